/*
 * Holds a LinearLayout root in a mutable field that callers assign; getRoot returns null until
 * that field is set.
 */
package com.hihonor.lens.codescan.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LensGrantPermissinsDialogBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
