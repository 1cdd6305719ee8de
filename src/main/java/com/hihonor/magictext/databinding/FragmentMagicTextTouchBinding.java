/*
 * Binds the fragment_magic_text_touch resource: a FrameLayout root holding one required ImageView.
 * Inflation follows the same detached-then-attach path as the other bindings, and bind fails with
 * a NullPointerException naming the resource id when the image view is absent.
 */
package com.hihonor.magictext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.magictext.R;

public final class FragmentMagicTextTouchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView touchMagicTextScreenshotImg;

    private FragmentMagicTextTouchBinding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView touchMagicTextScreenshotImg) {
        this.rootView = rootView;
        this.touchMagicTextScreenshotImg = touchMagicTextScreenshotImg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMagicTextTouchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMagicTextTouchBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_magic_text_touch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMagicTextTouchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for missing views: a failed lookup stores its id
        // and breaks, skipping the return, so reaching the code after the block always means an
        // exception.
        missingId:
        {
            // Searches the views below rootView for this id; null means the layout lacks it.
            ImageView touchMagicTextScreenshotImg =
                ViewBindings.findChildViewById(rootView, R.id.touch_magic_text_screenshot_img);
            if (touchMagicTextScreenshotImg == null) {
                id = R.id.touch_magic_text_screenshot_img;
                break missingId;
            }

            // A root that is not a FrameLayout fails here with a ClassCastException, after the
            // child lookup succeeded.
            return new FragmentMagicTextTouchBinding((FrameLayout) rootView, touchMagicTextScreenshotImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
