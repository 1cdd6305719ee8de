package mvp;

import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * View of the picture translation pages: {@code ImageTransPresenter} hands each finished
 * translation to it on the UI thread.
 */
public interface TransView extends MvpView {
    /**
     * A whole picture has been translated (or has failed; the bitmap is then null).
     *
     * @param bitmap the translated picture
     */
    void onTranslateResult(Bitmap bitmap);

    /**
     * The segments of a long screenshot have been translated and joined again.
     *
     * @param bitmap the joined translated picture
     */
    default void onScrollTranslateResult(Bitmap bitmap) {
        onTranslateResult(bitmap);
    }

    /**
     * A preview of the translation is ready; views that show none ignore it.
     *
     * @param bitmap the preview
     */
    default void onTranslatePreview(Bitmap bitmap) {
    }
}
