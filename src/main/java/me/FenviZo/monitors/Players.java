/*
 * Returns the plugin's count of new players since restart, or 0 when that count is unset.
 */
package me.FenviZo.monitors;

import me.FenviZo.servermonitor.ServerMonitor;

public class Players {
    public ServerMonitor plugin = ServerMonitor.instance;

    public Integer playersSinceRestart() {
        if (plugin.newPlayers == null) {
            return 0;
        }
        return plugin.newPlayers;
    }
}
