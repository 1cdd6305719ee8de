/*
 * Maps the shortcut item layout to typed references for its inner container, add icon, icon,
 * subtitle and title. inflate builds the view tree from item_shortcut_layout and hands it to bind,
 * which looks up each child by id and builds the immutable binding. A binding is returned only
 * when all five children are found; otherwise bind throws.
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

public final class ItemShortcutLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the lens_item_shortcut id, so it is a child looked up under the root rather than
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final HwImageView addIcon;

  @NonNull
  public final HwImageView iconImage;

  @NonNull
  public final HwTextView subtitleText;

  @NonNull
  public final HwTextView titleText;

  public ItemShortcutLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull HwImageView addIcon,
      @NonNull HwImageView iconImage, @NonNull HwTextView subtitleText,
      @NonNull HwTextView titleText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.addIcon = addIcon;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so the parent can still supply layout params,
    // and it is added by hand only when attachToParent is true. In that case parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_shortcut_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortcutLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and id is reassigned before each one. A break therefore
    // leaves id holding the view that was missing. For example, if lens_shortcut_icon is absent,
    // the first two lookups succeed, id is set to lens_shortcut_icon, and the exception names that
    // resource.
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

      id = R.id.lens_shortcut_sub_title;
      HwTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.lens_shortcut_title;
      HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is cast, so passing a view that is not a ConstraintLayout ends in a
      // ClassCastException instead of the missing-view error.
      return new ItemShortcutLayoutBinding((ConstraintLayout) rootView, lensItemShortcut, addIcon,
          iconImage, subtitleText, titleText);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
