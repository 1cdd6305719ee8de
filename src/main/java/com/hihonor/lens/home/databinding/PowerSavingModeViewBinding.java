/*
 * Inflates and binds the power-saving notice layout, whose RelativeLayout root also serves as the
 * container and holds a TextView with id power_saving_text. inflate builds the view tree and hands
 * its root to bind, which performs the lookup and creates the object.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;

public final class PowerSavingModeViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView powerSavingText;

  public PowerSavingModeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView powerSavingText) {
    this.rootView = rootView;
    this.container = container;
    this.powerSavingText = powerSavingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerSavingModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, which bind needs, while
    // parent still supplies layout params; parent must be non-null whenever attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.power_saving_mode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerSavingModeViewBinding bind(@NonNull View rootView) {
    // The root view doubles as the container; only the text must be looked up.
    int id;
    missingId: {
      // The cast precedes the lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before power_saving_text is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.power_saving_text;
      TextView powerSavingText = ViewBindings.findChildViewById(rootView, id);
      if (powerSavingText == null) {
        break missingId;
      }

      return new PowerSavingModeViewBinding((RelativeLayout) rootView, container, powerSavingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
