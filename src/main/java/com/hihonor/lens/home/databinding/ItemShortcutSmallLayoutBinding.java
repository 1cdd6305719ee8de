/*
 * Maps the small shortcut item to typed references for a background container, add icon, icon and
 * title. inflate uses item_shortcut_small_layout and delegates to bind. bind checks the children
 * in order, builds the binding only when all four are present, and otherwise throws with the
 * missing id.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class ItemShortcutSmallLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from lens_item_shortcut_bg rather than lens_item_shortcut, which is the id the larger
   * shortcut bindings use.
   */
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final HwImageView addIcon;

  @NonNull
  public final HwImageView iconImage;

  @NonNull
  public final HwTextView titleText;

  public ItemShortcutSmallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull HwImageView addIcon,
      @NonNull HwImageView iconImage, @NonNull HwTextView titleText) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.addIcon = addIcon;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortcutSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, then added to parent only on request. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_shortcut_small_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortcutSmallLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view. For example, a missing
    // lens_item_shortcut_bg stops at the first step, and no later lookup runs.
    missingId: {
      id = R.id.lens_item_shortcut_bg;
      ConstraintLayout lensItemShortcutBg = ViewBindings.findChildViewById(rootView, id);
      if (lensItemShortcutBg == null) {
        break missingId;
      }

      id = R.id.lens_shortcut_add;
      HwImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.lens_shortcut_icon;
      HwImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.lens_shortcut_title;
      HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails with a
      // ClassCastException.
      return new ItemShortcutSmallLayoutBinding((ConstraintLayout) rootView, lensItemShortcutBg,
          addIcon, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
