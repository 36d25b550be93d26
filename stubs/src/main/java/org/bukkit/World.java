/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public class World {
	private final String name;

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public List<Player> getPlayers() {
		return Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).collect(Collectors.toList());
	}

	/** The stand-in's worlds hold no entities but their players. */
	public List<Player> getEntities() { return getPlayers(); }
}
