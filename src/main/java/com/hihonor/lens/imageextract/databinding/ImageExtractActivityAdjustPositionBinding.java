/*
 * Holds a single root view in its public field; getRoot returns whatever is assigned there.
 */
package com.hihonor.lens.imageextract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageExtractActivityAdjustPositionBinding implements ViewBinding {
    @NonNull
    public View root;

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
