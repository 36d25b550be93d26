/* A stand-in for the Bukkit API: only the members that the plug-in calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	private static class Task {
		JavaPlugin owner;
		Runnable task;
		long next, period;
	}

	/** Delay and period are in ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		Task t = new Task();
		t.owner = plugin;
		t.task = task;
		t.next = tick + delay;
		t.period = period;
		tasks.add(t);
		return tasks.size();
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.owner == plugin);
	}

	/** One server tick: runs every task that is due. */
	public void tick() {
		tick++;
		for (Task t : new ArrayList<Task>(tasks)) {
			if (t.next <= tick) {
				t.next += t.period;
				t.task.run();
			}
		}
	}
}
