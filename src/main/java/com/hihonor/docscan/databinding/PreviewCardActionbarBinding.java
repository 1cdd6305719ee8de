/*
 * Binds the preview_card_actionbar layout, a LinearLayout root, to its save button and its
 * toolbar. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * head_save and then toolbar by id, and builds the binding only if both exist.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public final class PreviewCardActionbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwButton headSave;

  @NonNull
  public final HwToolbar toolbar;

  private PreviewCardActionbarBinding(@NonNull LinearLayout rootView, @NonNull HwButton headSave,
      @NonNull HwToolbar toolbar) {
    this.rootView = rootView;
    this.headSave = headSave;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewCardActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params during inflation. The root is attached afterwards when
   * attachToParent is true, and in that case the parent must be non-null.
   */
  @NonNull
  public static PreviewCardActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_card_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewCardActionbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run head_save first, then toolbar. If head_save is missing, toolbar is never
    // searched and the error names head_save.
    missingId: {
      id = R.id.head_save;
      HwButton headSave = ViewBindings.findChildViewById(rootView, id);
      if (headSave == null) {
        break missingId;
      }

      id = R.id.toolbar;
      HwToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children are found, so a wrong root type
      // shows up here as ClassCastException.
      return new PreviewCardActionbarBinding((LinearLayout) rootView, headSave, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
