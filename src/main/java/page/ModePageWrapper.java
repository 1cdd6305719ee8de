package page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.hihonor.lens.archmvp.view.MvpView;

import pojo.LensPojo;

import java.util.function.Consumer;

/**
 * What the recognition pages, their result panels and their results show to the presenters and
 * reports that hold them. Each implementer answers for its own part; the rest keep these defaults.
 */
public interface ModePageWrapper extends MvpView {
    /**
     * Gets the result panel a mode page opens: a {@link panel.Boundary} ordinal.
     *
     * @return the panel style
     */
    default int getPanelStyle() {
        return panel.Boundary.THING.ordinal();
    }

    /**
     * Starts the recognition result page for a picture taken or picked on a mode page.
     *
     * @param intent the result page's intent, with the picture in its extras
     */
    default void startVisionModeActivityForResult(Intent intent) {
    }

    /**
     * Asks a result panel to fetch its data for a picture; the result comes to the consumer.
     *
     * @param context context
     * @param bitmap the picture
     * @param mode request id, e.g. the hash of the selected area
     * @param consumer receives the result
     */
    default void requestData(Context context, Bitmap bitmap, int mode, Consumer<LensPojo> consumer) {
    }

    /**
     * Shows the data a request fetched.
     *
     * @param pojo the result
     * @param context context
     */
    default void showData(LensPojo pojo, Context context) {
    }

    default void cancelRequest() {
    }

    default void cancelTimer() {
    }

    default void release(Context context) {
    }

    default Bitmap getPojoBitmap() {
        return null;
    }

    default View getView() {
        return null;
    }

    default void applyDarkTheme() {
    }

    default void applyLightTheme() {
    }

    default int getScrollViewId() {
        return 0;
    }

    /**
     * The code of a fetched result: 0 success, 1 no data, negative an error.
     *
     * @return the code
     */
    default int getErrorCode() {
        return 0;
    }

    /**
     * The content provider that answered.
     *
     * @return its name
     */
    default String getCpName() {
        return "";
    }

    /**
     * How long the fetch took.
     *
     * @return milliseconds
     */
    default long getCostTime() {
        return 0L;
    }

    default Object getData() {
        return null;
    }

    /**
     * Whether the result came from the cache rather than a new request.
     *
     * @return true for a cached result
     */
    default boolean isCache() {
        return false;
    }

    /**
     * The visual Q&A page hides its bar while the shortcut sheet is open.
     */
    default void onShowShortcutBottomSheet() {
    }

    /**
     * The first words of an answer have arrived.
     */
    default void onFirstInfoAnswer() {
    }
}
