/*
 * Scheduled check that totals the backups folder in whole megabytes and compares it to the
 * configured size limit. It raises the backupmonitor warning through the shared warning handler,
 * which messages online admins only when the warning is new. The log line is written on every run
 * while the size stays high, and below the band the warning is cleared.
 */
package me.FenviZo.autochecks;

import java.io.File;

import me.FenviZo.monitors.Backups;
import me.FenviZo.servermonitor.Config;
import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.ChatColor;

public class Backups_C implements Runnable {
    public ServerMonitor plugin = ServerMonitor.instance;

    @Override
    public void run() {
        int warning = plugin.config.foldersizewarning;
        // Integer division truncates, so 1,572,863 bytes counts as 1 MB.
        int backupSize = (int) (Backups.backupsSize(new File(Config.backupsfolder)) / (1024 * 1024));
        // The warning band is the 350 MB below the limit. With a limit of 1000, sizes 650 to 999
        // count as nearing.
        if (backupSize >= warning - 350 && backupSize < warning) {
            plugin.warninghandler.warnAdmins("backupmonitor", ChatColor.RED + "[Server Monitor] Backups folder is nearing " + warning + "mb!");
            plugin.log.log("Backups folder is nearing "+warning+"mb! Current Size: "+backupSize+"mb", "[Severe]");
        } else if (backupSize >= warning) {
            // Sizes at or above the limit.
            plugin.warninghandler.warnAdmins("backupmonitor", ChatColor.RED + "[Server Monitor] Backups folder is at or above " + warning + "mb!");
            plugin.log.log("Backups folder is at or above "+warning+"mb! Current Size: "+backupSize+"mb", "[Severe]");
        } else {
            plugin.warninghandler.removeWarning("backupmonitor");
        }
    }
}
