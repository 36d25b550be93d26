/*
 * Scheduled check that warns admins once the server has run more than a day since its recorded
 * start.
 */
package me.FenviZo.autochecks;

import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.ChatColor;

public class Time_C implements Runnable {
    public ServerMonitor plugin = ServerMonitor.instance;

    @Override
    public void run() {
        if (plugin.time.lastServerRestartSeconds() == null) {
            // A missing start time, or one that fails to parse, returns early and leaves any
            // earlier serverrestart warning in place.
            return;
        }
        Integer seconds = plugin.time.lastServerRestartSeconds();
        if (seconds > 86400) {
            plugin.warninghandler.warnAdmins("serverrestart",ChatColor.RED + "[Server Monitor] Server hasn't been restarted in over a day!");
        } else {
            plugin.warninghandler.removeWarning("serverrestart");
        }
    }
}
