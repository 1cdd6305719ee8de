/*
 * Binds the power_saving_mode_view layout to typed fields. Its RelativeLayout root is exposed both
 * through getRoot() and as powerSavingModeView, along with the powerSavingText child. inflate
 * creates the view tree and passes its root to bind. bind does one id lookup and throws if that
 * view is missing.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;

public final class PowerSavingModeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout powerSavingModeView;

  @NonNull
  public final TextView powerSavingText;

  private PowerSavingModeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout powerSavingModeView, @NonNull TextView powerSavingText) {
    this.rootView = rootView;
    this.powerSavingModeView = powerSavingModeView;
    this.powerSavingText = powerSavingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerSavingModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerSavingModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.power_saving_mode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerSavingModeViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // powerSavingModeView is the root itself, taken by a cast instead of a lookup. A root that
      // is not a RelativeLayout therefore throws ClassCastException before any lookup runs.
      RelativeLayout powerSavingModeView = (RelativeLayout) rootView;

      id = R.id.power_saving_text;
      TextView powerSavingText = ViewBindings.findChildViewById(rootView, id);
      if (powerSavingText == null) {
        break missingId;
      }

      return new PowerSavingModeViewBinding((RelativeLayout) rootView, powerSavingModeView,
          powerSavingText);
    }
    // power_saving_text is the only id that can reach this point, so whenever bind fails on a
    // missing view the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
