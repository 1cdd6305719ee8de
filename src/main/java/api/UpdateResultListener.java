package api;

/**
 * Gets the result of an update check.
 */
public interface UpdateResultListener {
    void onResult(UpdateResult result);
}
