/*
 * Handles the sm command: with no arguments it shows help, report and reload take one argument,
 * and addadmin takes a player name. Each subcommand passes if the sender holds its own permission
 * node or servermonitor.admin. Denials and unmatched input return false, which Bukkit answers by
 * showing the command's usage, while successful actions return true.
 */
package me.FenviZo.commands;

import java.util.ArrayList;
import java.util.List;

import me.FenviZo.servermonitor.Config;
import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AdminCommands implements CommandExecutor {
    public ServerMonitor plugin = ServerMonitor.instance;
    @Override
    public boolean onCommand(CommandSender p, Command cmd, String commandLabel, String[] args) {
        if (commandLabel.equalsIgnoreCase("sm")) {
            if (args.length == 0) {
                if (!p.hasPermission("servermonitor.sm") && !p.hasPermission("servermonitor.admin")) {
                    p.sendMessage(ChatColor.RED+"[Server Monitor] You do not have permissions to do this!");
                    return false;
                }
                p.sendMessage(ChatColor.RED+"---------------- { Server Monitor } ----------------");
                p.sendMessage(ChatColor.DARK_AQUA+"/sm addadmin <username> - Add a user to the config");
                p.sendMessage(ChatColor.DARK_AQUA+"/sm report - Get a full report of the servers condition");
                p.sendMessage(ChatColor.DARK_AQUA+"/sm reload - Reload the configuration");
                p.sendMessage(ChatColor.RED+"----------------------- { v1.0 } ------------------------");
                return true;
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("report")) {
                    if (!p.hasPermission("servermonitor.report") && !p.hasPermission("servermonitor.admin")) {
                        p.sendMessage(ChatColor.RED+"[Server Monitor] You do not have permissions to do this!");
                        return false;
                    }
                    plugin.generateReport(p);
                    return true;
                } else if(args[0].equalsIgnoreCase("reload")) {
                    if (!p.hasPermission("servermonitor.reload") && !p.hasPermission("servermonitor.admin")) {
                        p.sendMessage(ChatColor.RED+"[Server Monitor] You do not have permissions to do this!");
                        return false;
                    }
                    // reloadConfig re-reads the configuration file from disk, and a fresh Config
                    // object then replaces the plugin's current one.
                    plugin.reloadConfig();
                    plugin.config = new Config();
                    p.sendMessage(ChatColor.DARK_AQUA+"[Server Monitor] Configuration has been reloaded.");
                    return true;
                }
            } else if (args.length == 2) {
                // With two arguments, a first word other than addadmin ends in return false
                // without a message.
                if (args[0].equalsIgnoreCase("addadmin")) {
                    if (!p.hasPermission("servermonitor.addadmin") && !p.hasPermission("servermonitor.admin")) {
                        p.sendMessage(ChatColor.RED+"[Server Monitor] You do not have permissions to do this!");
                        return false;
                    }
                    if (args[1] == null) {
                        return false;
                    }
                    // The target is resolved to an online player so their UUID can be stored;
                    // offline names get an error and fall through to return false.
                    if (Bukkit.getPlayer(args[1]) != null) {
                        if (plugin.getConfig().contains("admins")) {
                            // Entries are UUID strings, so a repeat is refused before anything is
                            // written.
                            if (plugin.getConfig().getStringList("admins").contains(Bukkit.getPlayer(args[1]).getUniqueId().toString())) {
                                p.sendMessage(ChatColor.RED+"[Server Monitor] Player is already an admin!");
                                return false;
                            }
                            // The stored list is copied into a new list before appending, then
                            // written back under admins.
                            List<String> ids = new ArrayList<String>();
                            ids.addAll(plugin.getConfig().getStringList("admins"));
                            ids.add(Bukkit.getPlayer(args[1]).getUniqueId().toString());
                            plugin.getConfig().set("admins", ids);
                        } else {
                            // Without an admins key, the list starts with only this player.
                            List<String> ids = new ArrayList<String>();
                            ids.add(Bukkit.getPlayer(args[1]).getUniqueId().toString());
                            plugin.getConfig().set("admins", ids);
                        }
                        // saveConfig writes the change to disk; the Config object built at reload
                        // time is not rebuilt here.
                        plugin.saveConfig();
                        p.sendMessage(ChatColor.DARK_AQUA+"[Server Monitor] Player has been added to the admins list.");
                        return true;
                    } else {
                        p.sendMessage(ChatColor.RED+"[Server Monitor] Player must be online to add them to the list!");
                    }
                }
            } else {
                // Three or more arguments land here.
                p.sendMessage(ChatColor.RED+"No Command");
            }
        }
        return false;
    }
}
