/*
 * Holds a caller-assigned LinearLayout root that is exposed through getRoot, which returns null
 * until the field has been set.
 */
package com.hihonor.lens.codescan.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LensGrantPermissionDialogActivityBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
