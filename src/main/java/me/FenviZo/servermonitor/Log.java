package me.FenviZo.servermonitor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class Log {
	
	public ServerMonitor plugin;
	public Log() {
		this.plugin=ServerMonitor.instance;
	}
	
	/**
	 * Appends one line, date and time, level and message, to log.txt in the data folder.
	 */
	public void log(String message, String level) {
		try {
			FileWriter writer = new FileWriter(new File(plugin.getDataFolder(), "log.txt"), true);
			writer.write(plugin.format.format(new Date()) + " " + level + " " + message + System.lineSeparator());
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
