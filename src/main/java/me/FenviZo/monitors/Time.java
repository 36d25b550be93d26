/*
 * Formats the current time and how long ago the plugin's stored start and reload stamps were. The
 * stamps are strings parsed with a month/day/year pattern in the default time zone, so they must
 * be written in that form. Elapsed time is either split into days, hours, minutes and seconds for
 * display or kept as raw seconds for the restart check.
 */
package me.FenviZo.monitors;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.ChatColor;

public class Time {
    public ServerMonitor plugin = ServerMonitor.instance;

    public String getDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

    /**
     * Returns N/A when no start stamp is stored and Error when it does not parse.
     */
    public String lastServerRestart() {
        if (plugin.serverStarted == null) {
            return "N/A";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date d1;
        Date d2 = new Date();
        try {
            d1 = format.parse(plugin.serverStarted);

            long diff = d2.getTime() - d1.getTime();

            long dS = diff / 1000 % 60;
            long dM = diff / (60 * 1000) % 60;
            // Each unit is the remainder after the larger ones: 90,061,000 ms gives 1d 1h 1m 1s.
            long dH = diff / (60 * 60 * 1000) % 24;
            long dD = diff / (24 * 60 * 60 * 1000);

            // The ampersand codes become Bukkit color codes, with numbers in dark aqua and unit
            // letters in gray.
            return ChatColor.translateAlternateColorCodes('&', "&3" + dD + "&7d " + "&3" + dH + "&7h " + "&3" + dM + "&7m " + "&3" + dS + "&7s");
        } catch (ParseException e) {
            e.printStackTrace();
            return "Error";
        }
    }

    /**
     * Total whole seconds since start, cast to int; null for a missing or unparsable stamp, which
     * the restart check treats as a skip.
     */
    public Integer lastServerRestartSeconds() {
        if (plugin.serverStarted == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date d1;
        Date d2 = new Date();
        try {
            d1 = format.parse(plugin.serverStarted);

            long diff = d2.getTime() - d1.getTime();

            long dS = diff / 1000;

            return (int) dS;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same breakdown as lastServerRestart, but for the reload stamp and without an N/A case.
     */
    public String lastServerReload() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date d1;
        Date d2 = new Date();
        try {
            d1 = format.parse(plugin.serverReloaded);

            long diff = d2.getTime() - d1.getTime();

            long dS = diff / 1000 % 60;
            long dM = diff / (60 * 1000) % 60;
            long dH = diff / (60 * 60 * 1000) % 24;
            long dD = diff / (24 * 60 * 60 * 1000);

            return ChatColor.translateAlternateColorCodes('&', "&3" + dD + "&7d " + "&3" + dH + "&7h " + "&3" + dM + "&7m " + "&3" + dS + "&7s");
        } catch (ParseException e) {
            e.printStackTrace();
            return "Error";
        }
    }
}
