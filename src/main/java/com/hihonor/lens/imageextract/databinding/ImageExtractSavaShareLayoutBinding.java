/*
 * View binding whose root is a CardView; getRoot returns the value of the public root field.
 */
package com.hihonor.lens.imageextract.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ImageExtractSavaShareLayoutBinding implements ViewBinding {
    @NonNull
    public CardView root;

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }
}
