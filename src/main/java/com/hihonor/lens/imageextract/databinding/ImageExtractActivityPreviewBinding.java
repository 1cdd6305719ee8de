/*
 * View binding for the preview layout: getRoot returns the ConstraintLayout assigned to the public
 * root field.
 */
package com.hihonor.lens.imageextract.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageExtractActivityPreviewBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
