/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
	private final World world;
	private final boolean playedBefore;
	private boolean op;

	public Player(String name, World world, boolean playedBefore, boolean op) {
		super(name);
		this.world = world;
		this.playedBefore = playedBefore;
		this.op = op;
	}

	public World getWorld() { return world; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public void setOp(boolean op) { this.op = op; }

	/** An operator has every permission, any other player none. */
	@Override
	public boolean hasPermission(String permission) { return op; }

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
	}
}
