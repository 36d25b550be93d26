/*
 * Watches commands and player joins and reports them to the plugin.
 */
package me.FenviZo.servermonitor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class Listeners implements Listener {

	
	public ServerMonitor plugin;
	public Listeners() {
		this.plugin=ServerMonitor.instance;
	}
	
	@EventHandler
	public void reloadCommand(PlayerCommandPreprocessEvent e) {
		// Only an exact "/reload" in any letter case matches; arguments such as "/reload confirm"
		// are not caught. The flag set here makes `onDisable` keep the start time.
		if (e.getMessage().equalsIgnoreCase("/reload")) {
			plugin.setReload(true);
		}
	}
	
	@EventHandler
	public void reloadServerCommand(ServerCommandEvent e) {
		if (e.getCommand().equalsIgnoreCase("reload")) {
			plugin.setReload(true);
		}
	}
	
	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// First joins raise the new-player counter. Players who have joined before are passed to
		// the warning handler instead.
		if (!p.hasPlayedBefore()) {
			plugin.addNewPlayer();
		} else {
			plugin.warninghandler.tellAdminsOnline(p);
		}
	}
}
