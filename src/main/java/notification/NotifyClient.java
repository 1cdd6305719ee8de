package notification;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;

import java.util.Map;

/**
 * Sends one notice to the system brain service, which hands it on to the services that listen
 * for it (such as the media search StartupService), and reports the outcome as text.
 */
public class NotifyClient {
    private static final String CATEGORY = "notify";

    private static final long RESULT_TIMEOUT_MS = 5000L;

    private final BrainClient brainClient;

    public NotifyClient(Context context) {
        this.brainClient = new BrainClient(context);
    }

    /**
     * Receives the outcome of a notice.
     */
    public interface ResultListener {
        /**
         * @param result the brain's reply, or the reason the notice was not delivered
         */
        void onResult(String result);
    }

    /**
     * Connects to the brain and sends the notice with the given values.
     *
     * @param notice values of the notice, such as its type and sender
     * @param listener receives the reply, "timeout" or the reason the notice was not sent
     */
    public void startNotify(Map<String, Object> notice, ResultListener listener) {
        boolean connecting = brainClient.connect(() -> send(notice, listener));
        if (!connecting) {
            listener.onResult("brain service not connected");
        }
    }

    private void send(Map<String, Object> notice, ResultListener listener) {
        boolean sent = brainClient.executeTrigger(CATEGORY, CATEGORY, notice, new BrainCallback() {
            @Override
            public void onResult(Map data) throws RemoteException {
                listener.onResult(String.valueOf(data));
            }

            @Override
            public void onTimeout() {
                listener.onResult("timeout");
            }
        }, RESULT_TIMEOUT_MS);
        if (!sent) {
            listener.onResult("notify failed");
        }
    }
}
