/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.event.server;

public class ServerCommandEvent {
	private final String command;

	public ServerCommandEvent(String command) { this.command = command; }

	public String getCommand() { return command; }
}
