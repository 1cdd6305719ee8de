/*
 * Maps the middle-sized shortcut item to typed references for its container, add icon, icon and
 * title, with no subtitle. inflate uses item_shortcut_middle_layout and passes the result to bind.
 * bind resolves the four children in turn and stops at the first one that is absent.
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

public final class ItemShortcutMiddleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from lens_item_shortcut, the same id the full-size shortcut binding uses for its
   * container.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final HwImageView addIcon;

  @NonNull
  public final HwImageView iconImage;

  @NonNull
  public final HwTextView titleText;

  public ItemShortcutMiddleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull HwImageView addIcon,
      @NonNull HwImageView iconImage, @NonNull HwTextView titleText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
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
  public static ItemShortcutMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the parent's layout params while
    // deferring attachment. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_shortcut_middle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortcutMiddleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always tracks the lookup in progress. If, say, lens_shortcut_title is the only view
    // missing, the first three lookups pass, and the break reports lens_shortcut_title.
    missingId: {
      id = R.id.lens_item_shortcut;
      ConstraintLayout lensItemShortcut = ViewBindings.findChildViewById(rootView, id);
      if (lensItemShortcut == null) {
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

      return new ItemShortcutMiddleLayoutBinding((ConstraintLayout) rootView, lensItemShortcut,
          addIcon, iconImage, titleText);
    }
    // The reported name comes from the id left by the failed lookup. It is wrapped in a
    // NullPointerException rather than returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
