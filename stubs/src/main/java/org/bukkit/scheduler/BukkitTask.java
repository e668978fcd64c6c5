// Stand-in for the Bukkit API (not served here): a task that the server runs every period ticks until cancelled.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    public BukkitTask(Runnable task, long firstTick, long period) {
        this.task = task;
        this.nextTick = firstTick;
        this.period = period;
    }

    public void runIfDue(long tick) {
        if (!cancelled && tick >= nextTick) {
            nextTick = tick + Math.max(1, period);
            task.run();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
