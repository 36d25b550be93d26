package me.FenviZo.monitors;

import org.bukkit.ChatColor;

public class Memory {
    public Long maxRam() {
        // Uses maxMemory, the most heap the JVM will use, in whole megabytes.
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }

    public Long usedRam() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
    }

    public Long freeRam() {
        return Runtime.getRuntime().freeMemory() / (1024 * 1024);
    }

    public String usedRamPercentage() {
        // Share of the maximum heap in use: 900 used of 1000 gives 90, which shows dark red.
        Double percB = (double) usedRam() / maxRam();
        Integer perc =(int) Math.round(percB * 100);
        if (perc >= 90) {
            return ""+ChatColor.DARK_RED+perc;
        } else {
            return ""+ChatColor.GREEN+perc;
        }
    }
}
