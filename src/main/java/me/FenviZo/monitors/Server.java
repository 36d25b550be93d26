/*
 * Reports ticks per second with a color, a Good or Bad health label derived from it, and the
 * number of plugin jars.
 */
package me.FenviZo.monitors;

import java.io.File;

import org.bukkit.ChatColor;

public class Server {
    public String getTps() {
        Double tps = Lag.getTPS();
        // Green from 17 up, yellow from 11 up to below 17, dark red below 11.
        if (tps >= 17) {
            return ""+ChatColor.GREEN+tps;
        } else if (tps >= 11) {
            return ""+ChatColor.YELLOW+tps;
        } else {
            return ""+ChatColor.DARK_RED+tps;
        }
    }

    public String getHealth() {
        // The color is stripped so the number parses; health needs 18, so a TPS of 17.5 shows
        // green yet Bad.
        if (Double.parseDouble(ChatColor.stripColor(getTps())) >= 18) {
            return ChatColor.GREEN + "Good";
        }
        return ChatColor.RED + "Bad";
    }

    public int getPlugins() {
        int count = 0;

        // Counts .jar names case-insensitively in the plugins folder relative to the working
        // directory.
        for (File s : new File("plugins").listFiles()) {
            if (s.getName().toLowerCase().endsWith(".jar")) {
                count++;
            }
        }

        return count;
    }
}
