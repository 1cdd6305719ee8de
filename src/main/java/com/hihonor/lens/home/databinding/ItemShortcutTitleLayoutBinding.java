/*
 * Maps the shortcut section title layout to its root container and a single title text. inflate
 * uses item_shortcut_title_layout and delegates to bind. bind needs only one child lookup, because
 * the container is the root view itself.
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

public final class ItemShortcutTitleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the one cast of the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HwTextView titleText;

  public ItemShortcutTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull HwTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortcutTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_shortcut_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortcutTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done here, so this cast cannot trigger the missing-view path. A
      // non-ConstraintLayout root throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lens_shortcut_title;
      HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemShortcutTitleLayoutBinding((ConstraintLayout) rootView, container, titleText);
    }
    // The only lookup is lens_shortcut_title, so it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
