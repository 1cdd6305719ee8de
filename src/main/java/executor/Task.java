package executor;

/**
 * A unit of work handed to BackgroundExecutor.getExecutor().
 */
public interface Task extends BackgroundTask {
}
