/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Object[]> listeners = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(new Object[] {listener, plugin});
	}

	/** Drops the listeners of a plug-in that is disabled. */
	public void unregister(JavaPlugin plugin) {
		listeners.removeIf(l -> l[1] == plugin);
	}

	/** Each @EventHandler method whose one parameter takes the event receives it. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Object[] l : new ArrayList<Object[]>(listeners)) {
			for (Method m : l[0].getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(l[0], event);
				}
			}
		}
	}
}
