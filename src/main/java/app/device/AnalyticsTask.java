package app.device;

import executor.TaskExecutor;

/**
 * A unit of analytics work (record an event, send a batch) run by TaskExecutor.
 */
public interface AnalyticsTask extends Runnable {
}
