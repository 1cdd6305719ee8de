package callback;

import android.content.Context;

/**
 * The view side of a vision presenter: presenters reach the context of the view they are bound
 * to through it (com.hihonor.lens.vision.presenter.VisionBasePresenter).
 */
public interface VisionCallback {
    /**
     * Context of the bound view.
     *
     * @return context
     */
    Context getContext();
}
