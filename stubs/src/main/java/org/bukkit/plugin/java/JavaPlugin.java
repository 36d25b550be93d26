/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	public PluginCommand getCommand(String name) { return commands.get(name); }

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		getConfig().save();
	}

	/** Copies the jar's config.yml into the data folder, unless a config.yml is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
