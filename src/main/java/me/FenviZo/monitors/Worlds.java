/*
 * Turns the world names listed in the plug-in's config into loaded Bukkit worlds and formats a
 * one-line coloured count of players and entities for a given world.
 */
package me.FenviZo.monitors;

import java.util.ArrayList;
import java.util.List;

import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;

public class Worlds {
    /**
     * Read from ServerMonitor.instance once, when a Worlds object is constructed; a later change
     * to that static field does not reach an existing object.
     */
    public ServerMonitor plugin = ServerMonitor.instance;

    /**
     * The loaded worlds named in monitors.worldMonitor.worlds; a name not loaded is left out.
     */
    public List<World> getWorlds() {
        List<World> worlds = new ArrayList<World>();
        for (String name : plugin.config.monitoredworlds) {
            World w = Bukkit.getWorld(name);
            if (w != null) {
                worlds.add(w);
            }
        }
        return worlds;
    }

    public String worldInfo(World w) {
        return ChatColor.GRAY + "Players: " + ChatColor.DARK_AQUA + w.getPlayers().size() + ChatColor.GRAY + " Entities: " + ChatColor.DARK_AQUA + w.getEntities().size();
    }
}
