package feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.function.Consumer;

/**
 * Captures what a page shows, for the feedback ("suggest") page: the page's window drawn into a
 * bitmap.
 */
public final class FeedbackBitmapProvider {
    private static final FeedbackBitmapProvider INSTANCE = new FeedbackBitmapProvider();

    private FeedbackBitmapProvider() {
    }

    public static FeedbackBitmapProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Draws the page as it is now and hands the bitmap over on the main thread; a page not laid
     * out yet gives null.
     *
     * @param activity the page
     * @param consumer receives the bitmap
     */
    public void requestBitmap(Activity activity, Consumer<Bitmap> consumer) {
        View root = activity.getWindow().getDecorView();
        root.post(() -> {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                consumer.accept(null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            consumer.accept(bitmap);
        });
    }
}
