/*
 * Keeps a reference to the running plugin instance.
 */
package me.FenviZo.servermonitor;

public class EmailAPI {
	
	public ServerMonitor plugin;
	
	public EmailAPI() {
		this.plugin=ServerMonitor.instance;
	}
}
