/*
 * Main plugin class. It builds the config, monitors and warning handler in `load`, registers
 * listeners and the "sm" command, and schedules repeating check tasks. It keeps a start time and a
 * new-player count across reloads. On disable, `setRestarted` writes either a "restarted" marker
 * or the start time and count to the config, and `setupTimings` reads them back on the next
 * enable. The `reload` flag, set by `Listeners`, picks which of the two is written.
 */
package me.FenviZo.servermonitor;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.FenviZo.autochecks.Backups_C;
import me.FenviZo.autochecks.Memory_C;
import me.FenviZo.autochecks.Time_C;
import me.FenviZo.autochecks.WarningHandler;
import me.FenviZo.commands.AdminCommands;
import me.FenviZo.monitors.Backups;
import me.FenviZo.monitors.Lag;
import me.FenviZo.monitors.Memory;
import me.FenviZo.monitors.Players;
import me.FenviZo.monitors.Server;
import me.FenviZo.monitors.Time;
import me.FenviZo.monitors.Worlds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerMonitor extends JavaPlugin implements Listener {
	
	/**
	 * Set first thing in `onEnable`; the other classes' constructors read it to reach the plugin.
	 */
	public static ServerMonitor instance;

	/**
	 * Reloadable Server Variables
	 * serverStarted
	 * serverReloaded
	 * newPlayers
	 * reload
	 */
	SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	/**
	 * Taken when the plugin object is created. It serves as the reload time and, after a real
	 * restart, as the start time.
	 */
	Date date = new Date();
	public String serverReloaded = format.format(date);
	public String serverStarted;
	public Integer newPlayers = 0;
	/**
	 * Stays false unless a reload command was seen. `setRestarted` reads it to tell a reload from
	 * a shutdown.
	 */
	private Boolean reload = false;
	
	/**
	 * Class Instances
	 */
	public Log log;
	public Config config;
	public Backups backups;
	public Memory memory;
	public Players players;
	public Server server;
	public Time time;
	public Worlds worlds;
	public EmailAPI eapi;
	public WarningHandler warninghandler;
	
	
	@Override
	public void onEnable() {
		ServerMonitor.instance = this;
		// The default config is written only when this file is absent, so an existing config is
		// never overwritten.
		if (!new File("plugins" + File.separator + "PerformanceMonitor" + File.separator + "config.yml").exists())
			this.saveDefaultConfig();
		load();
	}
	
	
	@Override
	public void onDisable() {
		// Re-reads the file from disk before `setRestarted` writes its keys, so unsaved in-memory
		// changes are dropped.
		this.reloadConfig();
		this.setRestarted();
		return;
	}
	
	
	public void generateReport(CommandSender p) {
		// Asks for a garbage collection before the memory figures below are read.
		System.gc();
		p.sendMessage(ChatColor.GRAY + "----------- { " + ChatColor.RED + "Server Monitor - Report" + ChatColor.GRAY + " } ------------");
		if (config.timemonitor) {
			p.sendMessage(ChatColor.GOLD + "Time Stats");
			p.sendMessage(ChatColor.GRAY + "  Server Time: " + ChatColor.DARK_AQUA + time.getDateTime());
			p.sendMessage(ChatColor.GRAY + "  Time Sense Last Reload: " + ChatColor.DARK_AQUA + time.lastServerReload());
			p.sendMessage(ChatColor.GRAY + "  Time Sense Last Restart: " + ChatColor.DARK_AQUA + time.lastServerRestart());
		}
		if (config.memorymonitor) {
			p.sendMessage(ChatColor.GOLD + "Memory");
			p.sendMessage(ChatColor.GRAY + "  Maximum: " + ChatColor.DARK_AQUA + memory.maxRam() + "mb");
			p.sendMessage(ChatColor.GRAY + "  Used: " + ChatColor.DARK_AQUA + memory.usedRam() + "mb" + " (" + memory.usedRamPercentage() + "%" +ChatColor.DARK_AQUA + ")");
			p.sendMessage(ChatColor.GRAY + "  Free: " + ChatColor.DARK_AQUA + memory.freeRam() + "mb");
		}
		if (config.worldmonitor) {
			p.sendMessage(ChatColor.GOLD + "World Stats");
			for(World w : worlds.getWorlds()) {
				p.sendMessage(ChatColor.GRAY + "  " + w.getName() + ": " + worlds.worldInfo(w));
			}
		}
		if (config.backupmonitor) {
			p.sendMessage(ChatColor.GOLD + "Backup Monitor");
			p.sendMessage(ChatColor.GRAY + "  Last Backup: " + backups.lastBackupDate());
			// The size is divided by 1024*1024 to get megabytes, so 5,242,880 becomes 5.
			p.sendMessage(ChatColor.GRAY + "  Total Backups: " + backups.amountOfBackups() + "(" + Backups.backupsSize(new File(Config.backupsfolder)) / (1024 * 1024) + "mb)");
		}
		if (config.playermonitor) {
			p.sendMessage(ChatColor.GOLD + "Player Monitor");
			p.sendMessage(ChatColor.GRAY + "  OPs: " + Bukkit.getOperators().size());
			p.sendMessage(ChatColor.GRAY + "  New Players Since Restart: " + players.playersSinceRestart());
			p.sendMessage(ChatColor.GRAY + "  Online: " + Bukkit.getOnlinePlayers().size() + "/" + Bukkit.getMaxPlayers());
		}
		if (config.servermonitor) {
			p.sendMessage(ChatColor.GOLD + "Server Stats");
			p.sendMessage(ChatColor.GRAY + "  Bukkit Version: " + ChatColor.DARK_AQUA + Bukkit.getBukkitVersion());
			p.sendMessage(ChatColor.GRAY + "  Loaded Plugins: " + ChatColor.DARK_AQUA + server.getPlugins());
			p.sendMessage(ChatColor.GRAY + "  TPS: " + server.getTps());
			p.sendMessage(ChatColor.GRAY + "  Server Health: " + server.getHealth());
		}
		p.sendMessage(ChatColor.GRAY + "------------------------ { " + ChatColor.RED + "v1.0" + ChatColor.GRAY + " } ---------------------");
	}
	
	
	public void registerListeners() {
		this.getServer().getPluginManager().registerEvents(new Listeners(), this);
	}
	
	
	public void registerCommands() {
		this.getCommand("sm").setExecutor(new AdminCommands());
	}
	
	public void startRepeaters() {
		// Intervals are in server ticks. This task starts after 100 ticks and then runs every
		// tick.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Lag(), 100, 1);
		if (config.timemonitor) {
			// Runs every 1200 ticks, which is one minute at 20 ticks a second. The backup and
			// memory checks below run every 100 ticks, five seconds at that rate.
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Time_C(), 10, 1200);
		}
		if (config.backupmonitor) {
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Backups_C(), 10, 100);
		}
		if (config.memorymonitor) {
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Memory_C(), 10, 100);
		}
	}
	
	
	public void setupTimings() {
		// With no "restarted" key, nothing is read or saved and `serverStarted` stays null.
		if (this.getConfig().contains("restarted")) {
			if (this.getConfig().getBoolean("restarted")) {
				// A real restart uses this load's time as the start time and clears the marker, so
				// a later reload keeps that time.
				this.setServerStarted(format.format(date));
				this.getConfig().set("restarted", false);
			} else {
				if (this.getConfig().contains("restartedTime")) {
					Date t = null;
					try {
						// After a reload, the start time and new-player count written by
						// `setRestarted` are restored. If the time fails to parse, both keep their
						// current values.
						t = format.parse(this.getConfig().getString("restartedTime"));
						this.serverStarted = format.format(t);
						this.newPlayers = this.getConfig().getInt("newPlayers");
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			// Saved after either branch so the cleared marker or restored values persist.
			this.saveConfig();
		}
	}
	
	
	public void setRestarted() {
		// When no reload was seen, this is a shutdown: the marker makes the next enable treat
		// itself as a fresh start.
		if (!reload) {
			this.getConfig().set("restarted",true);
			if (!(this.newPlayers == null))
				this.getConfig().set("newPlayers",this.newPlayers);
		} else {
			// On a reload the start time is stored so that `setupTimings` can parse it back with
			// the same format.
			this.getConfig().set("restarted",false);
			if (!(this.serverStarted == null))
				this.getConfig().set("restartedTime",this.serverStarted);
			// The count is read back after a reload, so it must be kept here too
			if (!(this.newPlayers == null))
				this.getConfig().set("newPlayers",this.newPlayers);
		}
		this.saveConfig();
	}


	public void setReload(Boolean t) {
		this.reload = t;
	}
	
	
	public void setServerStarted(String t) {
		this.serverStarted = t; 
	}
	
	
	public void addNewPlayer() {
		// Unboxes and reboxes the counter. It starts at 0 and may be replaced by the saved count
		// in `setupTimings`.
		this.newPlayers+=1;
	}
	
	
	/**
	 * Order matters. `Config` must exist before `checkConfig`, and timings must be restored before
	 * the monitors are built. The warning handler must exist before listeners can pass joins to
	 * it, and `startRepeaters` reads the config flags last.
	 */
	public void load() {
		this.log = new Log();
		this.config = new Config();
		// Runs before `startRepeaters`, so a missing backup folder stops the backup check from
		// being scheduled.
		this.config.checkConfig();
		this.setupTimings();
		this.backups = new Backups();
		this.memory = new Memory();
		this.players = new Players();
		this.server = new Server();
		this.time = new Time();
		this.worlds = new Worlds();
		this.eapi = new EmailAPI();
		this.warninghandler = new WarningHandler();
		this.registerListeners();
		this.registerCommands();
		this.startRepeaters();
	}
	
	
}
