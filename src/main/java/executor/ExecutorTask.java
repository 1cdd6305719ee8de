package executor;

/**
 * A unit of work for TaskExecutor; its tag lets TaskExecutor.cancel drop it before it starts.
 */
public interface ExecutorTask extends BackgroundTask {
}
