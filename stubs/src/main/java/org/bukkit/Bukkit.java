/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit;

import java.util.Collection;
import java.util.Set;

import org.bukkit.entity.OfflinePlayer;
import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	/**
	 * Replaces any server already set, unlike Bukkit, which throws once a server is set.
	 */
	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Set<OfflinePlayer> getOperators() { return server.getOperators(); }
	public static int getMaxPlayers() { return server.getMaxPlayers(); }
	public static String getBukkitVersion() { return server.getBukkitVersion(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static World getWorld(String name) { return server.getWorld(name); }
}
