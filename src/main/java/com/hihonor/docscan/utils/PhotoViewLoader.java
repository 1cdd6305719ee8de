/*
 * Inflates the document-browse and view-pager layouts from ViewStubs, and returns the inflated
 * root only when it has the expected view type; otherwise it logs a warning and returns empty.
 */
package com.hihonor.docscan.utils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.view.View;
import android.view.ViewStub;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.view.PhotoBrowseView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.Optional;

/**
 * PhotoViewLoader
 */
public class PhotoViewLoader {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PhotoViewLoader");

    /**
     * The layout must be set before inflating. A ViewStub can be inflated only once because
     * inflation replaces it in its parent, so each stub serves one load call.
     */
    private static View loadView(ViewStub viewStub, int layoutId) {
        viewStub.setLayoutResource(layoutId);
        return viewStub.inflate();
    }

    /**
     * loadPhotoBrowseView
     *
     * @param viewStub viewStub
     * @return Optional<PhotoBrowseView>
     */
    public static Optional<PhotoBrowseView> loadPhotoBrowseView(ViewStub viewStub) {
        View rootView = loadView(viewStub, R.layout.phone_browse_view);
        // If the layout's root has another type, the inflated view stays in the hierarchy and only
        // the Optional is empty.
        if (rootView instanceof PhotoBrowseView) {
            return Optional.of((PhotoBrowseView) rootView);
        } else {
            Logger2.warn(TAG, "can not get PhotoBrowseView");
            return Optional.empty();
        }
    }

    /**
     * loadViewPager
     *
     * @param viewStub viewStub
     * @return Optional<HwViewPager>
     */
    public static Optional<HwViewPager> loadViewPager(ViewStub viewStub) {
        View rootView = loadView(viewStub, R.layout.phone_view_pager);
        if (rootView instanceof HwViewPager) {
            return Optional.of((HwViewPager) rootView);
        } else {
            Logger2.warn(TAG, "can not get HwViewPager");
            return Optional.empty();
        }
    }
}
