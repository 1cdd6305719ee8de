package screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.function.Consumer;

/**
 * Tells a page when the screen turns on or off (a secure page closes itself when it turns off).
 */
public class ScreenStateManager {
    private BroadcastReceiver receiver;

    /**
     * @param context context the receiver is registered with
     * @param listener gets true when the screen turns on, false when it turns off
     */
    public void observe(Context context, Consumer<Boolean> listener) {
        release(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                listener.accept(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void release(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
