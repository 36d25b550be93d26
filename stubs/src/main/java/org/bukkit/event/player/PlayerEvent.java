/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent {
	private final Player player;

	public PlayerEvent(Player player) { this.player = player; }

	public Player getPlayer() { return player; }
}
