package me.FenviZo.monitors;

import java.util.LinkedList;

public class Lag implements Runnable {
    // The times of the most recent ticks, in nanoseconds, at most 100.
    private static LinkedList<Long> ticks = new LinkedList<Long>();

    @Override
    public void run() {
        ticks.add(System.nanoTime());
        if (ticks.size() > 100) {
            ticks.removeFirst();
        }
    }

    /**
     * Ticks per second over the recorded ticks, at most 20, rounded to two decimals.
     */
    public static Double getTPS() {
        if (ticks.size() < 2) {
            return 20.0;
        }
        double seconds = (ticks.getLast() - ticks.getFirst()) / 1000000000.0;
        double tps = Math.min(20, (ticks.size() - 1) / seconds);
        return Math.round(tps * 100) / 100.0;
    }
}
