package app.device;

import executor.TaskExecutor;

/**
 * A unit of analytics background work run by TaskExecutor.
 */
public interface BaseTask extends Runnable {
}
