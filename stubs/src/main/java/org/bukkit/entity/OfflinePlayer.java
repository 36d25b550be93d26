/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {
	private final String name;

	public OfflinePlayer(String name) { this.name = name; }

	public String getName() { return name; }

	/** The offline-mode UUID. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
}
