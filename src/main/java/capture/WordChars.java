package capture;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import logging.Logger2;

import java.util.function.Consumer;

/**
 * Takes a screenshot for feedback and recognition requests. Without the system screenshot service
 * it draws what this app shows: the window of the activity behind the given context. A context
 * that has no window (a service) gets null, as when the system refuses a capture. The consumer is
 * called on the main thread.
 */
public final class WordChars {
    private static final String TAG = "WordChars";

    private static final WordChars INSTANCE = new WordChars();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WordChars() {
    }

    public static WordChars getInstance() {
        return INSTANCE;
    }

    /**
     * Captures the screen and hands the bitmap (or null) to the consumer.
     *
     * @param context activity context, or any other context
     * @param consumer receives the screenshot
     */
    public void capture(Context context, Consumer<Bitmap> consumer) {
        if (consumer == null) {
            return;
        }
        mainHandler.post(() -> consumer.accept(drawWindow(findActivity(context))));
    }

    public void requestBitmap(Context context, Consumer<Bitmap> consumer) {
        capture(context, consumer);
    }

    public void fetchBitmap(Context context, Consumer<Bitmap> consumer) {
        capture(context, consumer);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    private static Bitmap drawWindow(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            Logger2.warn(TAG, "no window to capture");
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            Logger2.warn(TAG, "window is not laid out");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
