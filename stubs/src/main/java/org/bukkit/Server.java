/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit;

import java.util.Collection;
import java.util.Set;

import org.bukkit.entity.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	Collection<Player> getOnlinePlayers();
	Set<OfflinePlayer> getOperators();
	int getMaxPlayers();
	String getBukkitVersion();
	Player getPlayer(String name);
	World getWorld(String name);
}
