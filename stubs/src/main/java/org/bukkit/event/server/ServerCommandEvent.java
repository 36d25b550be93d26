/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;

public class ServerCommandEvent {
	private final CommandSender sender;
	private final String command;

	public ServerCommandEvent(CommandSender sender, String command) {
		this.sender = sender;
		this.command = command;
	}

	public CommandSender getSender() { return sender; }
	public String getCommand() { return command; }
}
