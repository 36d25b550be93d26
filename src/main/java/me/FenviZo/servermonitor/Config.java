/*
 * Loads the plugin's monitor settings from the Bukkit configuration into public fields when it is
 * constructed. `checkConfig` then turns off the backup monitor if its folder is absent. The
 * constructor reads `ServerMonitor.instance`, so it must run after `onEnable` has set that field.
 */
package me.FenviZo.servermonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Config {
	

	
	public ServerMonitor plugin;
	public Config(){
		
		// Every getter below goes through this instance, so a null `instance` fails on the first
		// read.
		this.plugin = ServerMonitor.instance;
		
		// Setup Configuration Variables
		timemonitor = plugin.getConfig().getBoolean("monitors.timeMonitor.enabled");
		memorymonitor=plugin.getConfig().getBoolean("monitors.memoryMonitor.enabled");
		memoryfreewarning=plugin.getConfig().getInt("monitors.memoryMonitor.memoryFreeWarning");
		diskmonitor=plugin.getConfig().getBoolean("monitors.diskMonitor.enabled");
		backupmonitor=plugin.getConfig().getBoolean("monitors.backupMonitor.enabled");
		backupsfolder=plugin.getConfig().getString("monitors.backupMonitor.backupFolder");
		// `backupsfolder` is static and shared by every `Config`, while `backupsfolderns` keeps
		// this object's own copy of the path read here.
		backupsfolderns=backupsfolder;
		foldersizewarning=plugin.getConfig().getInt("monitors.backupMonitor.folderSizeWarning");
		worldmonitor=plugin.getConfig().getBoolean("monitors.worldMonitor.enabled");
		monitoredworlds=plugin.getConfig().getStringList("monitors.worldMonitor.worlds");
		playermonitor=plugin.getConfig().getBoolean("monitors.playerMonitor.enabled");
		servermonitor=plugin.getConfig().getBoolean("monitors.serverMonitor.enabled");

		// Without an "admins" key the field keeps its empty list rather than taking whatever the
		// getter returns for a missing path.
		if (plugin.getConfig().contains("admins"))
			admins=plugin.getConfig().getStringList("admins");
	}
	
	public void checkConfig(){
		// Checks the static path, so the check reflects the last `Config` constructed.
		if (!new File(Config.backupsfolder).exists()) {
			// The change is saved to disk, so the backup monitor stays off on later loads until
			// the config is edited.
			plugin.getConfig().set("monitors.backupMonitor.enabled", false);
			backupmonitor=false;
			plugin.saveConfig();
		}
	}
	
	public Boolean timemonitor;
	public Boolean memorymonitor;
	public Integer memoryfreewarning;
	public Boolean diskmonitor;
	public Boolean backupmonitor;
	public static String backupsfolder;
	public String backupsfolderns;
	public Integer foldersizewarning;
	public Boolean worldmonitor;
	public List<String> monitoredworlds = new ArrayList<String>();
	public Boolean playermonitor;
	public Boolean servermonitor;
	public List<String> admins = new ArrayList<String>();
	
}
