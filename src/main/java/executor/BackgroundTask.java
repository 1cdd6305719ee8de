package executor;

/**
 * A unit of background work for BackgroundExecutor, with a type and a tag for logs.
 */
public interface BackgroundTask extends Runnable {
    /**
     * The kind of work; 0 unless a task says otherwise.
     */
    default int getTaskType() {
        return 0;
    }

    default String getTag() {
        return getClass().getName();
    }
}
