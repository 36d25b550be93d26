/*
 * Scheduled check that raises the memoryfree warning when free heap, in whole megabytes, is at or
 * below the configured threshold, and clears it otherwise.
 */
package me.FenviZo.autochecks;

import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.ChatColor;

public class Memory_C implements Runnable {
    public ServerMonitor plugin = ServerMonitor.instance;

    @Override
    public void run() {
        int warning = plugin.config.memoryfreewarning;
        // freeRam counts only unused space in the heap already allocated, not headroom up to the
        // maximum.
        if (plugin.memory.freeRam() <= warning) {
            plugin.warninghandler.warnAdmins("memoryfree", ChatColor.RED + "[Server Monitor] Free memory has dropped below " + plugin.config.memoryfreewarning + "mb!");
            plugin.log.log("Free memory has dropped below "+plugin.config.memoryfreewarning+"mb! Free memory: "+plugin.memory.freeRam(), "[Severe]");
        } else {
            plugin.warninghandler.removeWarning("memoryfree");
        }
    }
}
