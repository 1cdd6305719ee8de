package api;

/**
 * Told whether the code-scan service is bound.
 */
public interface ResultCallback {
    void onBindResult(boolean success);
}
