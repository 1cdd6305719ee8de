package com.hihonor.lens.touch.presenter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import app.tellaren.TellaRen;

import com.hihonor.lens.archmvp.presenter.BasePresenter;

/**
 * Presenter of the smart touch and vision pages (TellaRen views). Bound to the page's lifecycle:
 * when the page goes, the result panel's pending request is dropped and the view let go.
 */
public class LensTouchPresenter extends BasePresenter<TellaRen> {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "LensTouchPresenter");

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger2.info(TAG, "page destroyed, clear its result");
        getIViewOpt().ifPresent(TellaRen::clearResult);
        detachIView();
    }
}
