/*
 * Binds fragment_voice, a LinearLayout root with two TextViews found under the ids close and
 * tv_show, and exposes them as closeText and contentText. inflate creates the tree and delegates
 * to bind, which throws a NullPointerException naming the first of those ids it cannot find.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;

public final class FragmentVoiceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final TextView contentText;

    /**
     * Arguments follow layout-id order, close first and tv_show second. Both are TextViews, so
     * swapping them still compiles.
     */
    public FragmentVoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
                                 @NonNull TextView tvShow) {
        this.rootView = rootView;
        this.closeText = close;
        this.contentText = tvShow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached. The addView below applies
        // the flag and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVoiceBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.tv_show;
            TextView tvShow = ViewBindings.findChildViewById(rootView, id);
            if (tvShow == null) {
                break missingId;
            }

            // The cast to LinearLayout runs after both lookups, so a root of another type fails
            // with ClassCastException, not the missing-view message.
            return new FragmentVoiceBinding((LinearLayout) rootView, close, tvShow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
