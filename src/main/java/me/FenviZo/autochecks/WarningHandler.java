/*
 * Keeps the active warnings keyed by type and delivers them to online players whose UUID is in the
 * configured admins list.
 */
package me.FenviZo.autochecks;

import java.util.HashMap;

import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WarningHandler {
    public ServerMonitor plugin = ServerMonitor.instance;

    public HashMap<String, String> warnings = new HashMap<String, String>();

    /**
     * Re-raising a type only replaces its stored message, so the checks can call this on every run
     * without repeating chat messages.
     */
    public void warnAdmins(String type, String msg) {
        // Only notify online admins the first time a warning of this type appears
        boolean isNew = !warnings.containsKey(type);
        warnings.put(type, msg);
        if (isNew) {
            // A new type sends every stored warning, not just the new one, in the map's unordered
            // iteration.
            tellAdminsOnline(null);
        }
    }

    public void removeWarning(String type) {
        warnings.remove(type);
    }

    /**
     * Null targets all online admins; a given player gets the warnings only if their UUID string
     * is listed, and a null list reaches nobody.
     */
    public void tellAdminsOnline(Player ps){
        if (ps == null) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (plugin.config.admins != null && plugin.config.admins.contains(p.getUniqueId().toString())) {
                    for (String s : plugin.warninghandler.warnings.keySet()) {
                        p.sendMessage(plugin.warninghandler.warnings.get(s));
                    }
                }
            }
        } else {if (plugin.config.admins != null && plugin.config.admins.contains(ps.getUniqueId().toString())) {
            for (String s : plugin.warninghandler.warnings.keySet()) {
                ps.sendMessage(plugin.warninghandler.warnings.get(s));
            }
        }}
    }
}
