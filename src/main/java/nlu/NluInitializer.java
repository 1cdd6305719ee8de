package nlu;

import android.content.Context;

/**
 * Keeps one NLU connection open while OCR results are turned into entities: preInit before a
 * run, release after it. Runs that overlap share the connection, which is closed when the last
 * one releases. {@link #getReadyClient()} hands the connection to the entity recognition.
 */
public class NluInitializer {
    private static final Object LOCK = new Object();

    private static NluClient sharedClient;

    private static int users;

    private boolean isHolding;

    /**
     * Opens (or joins) the shared NLU connection.
     *
     * @param context  context
     * @param callback hears the connection result, status 0 when connected
     */
    public void preInit(Context context, LensServiceProvider callback) {
        if (context == null) {
            return;
        }
        synchronized (LOCK) {
            if (isHolding) {
                return;
            }
            isHolding = true;
            users++;
            if (sharedClient == null) {
                sharedClient = new NluClient();
                sharedClient.connect(context.getApplicationContext() == null ? context
                        : context.getApplicationContext(), callback);
                return;
            }
        }
        if (callback != null && sharedClient.isReady()) {
            callback.onServiceConnect(0, "connected");
        }
    }

    /**
     * Leaves the shared connection; the last user closes it.
     */
    public void release() {
        synchronized (LOCK) {
            if (!isHolding) {
                return;
            }
            isHolding = false;
            users--;
            if (users <= 0 && sharedClient != null) {
                users = 0;
                sharedClient.release();
                sharedClient = null;
            }
        }
    }

    /**
     * The shared client when it is connected.
     *
     * @return client, or null while no connection is ready
     */
    public static NluClient getReadyClient() {
        synchronized (LOCK) {
            return sharedClient != null && sharedClient.isReady() ? sharedClient : null;
        }
    }
}
