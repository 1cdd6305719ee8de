/*
 * Holds typed references to the network error screen: a ConstraintLayout root and five children
 * found by id, namely an image, a LinearLayout, a text view, a nested ConstraintLayout and a
 * button. bind resolves the children in a fixed order and stops at the first one missing; the
 * constructor only stores its arguments.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public final class NetworkErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HwImageView wlanImage;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final HwTextView errorText;

  @NonNull
  public final ConstraintLayout networkError;

  @NonNull
  public final HwButton settingButton;

  /**
   * The settingNetworkButton parameter, named after its layout id, is stored in the settingButton
   * field; every other field keeps its parameter's name.
   */
  public NetworkErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwImageView wlanImage, @NonNull LinearLayout netErrorLayout,
      @NonNull HwTextView errorText, @NonNull ConstraintLayout networkError,
      @NonNull HwButton settingNetworkButton) {
    this.rootView = rootView;
    this.wlanImage = wlanImage;
    this.netErrorLayout = netErrorLayout;
    this.errorText = errorText;
    this.networkError = networkError;
    this.settingButton = settingNetworkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Lookups run in the order img_public_wlan, net_error_layout, net_error_text, network_error,
    // settingNetworkButton, and only the first absent one is reported; e.g. if net_error_text and
    // settingNetworkButton are both missing, the message names net_error_text.
    missingId: {
      id = R.id.img_public_wlan;
      HwImageView wlanImage = ViewBindings.findChildViewById(rootView, id);
      if (wlanImage == null) {
        break missingId;
      }

      id = R.id.net_error_layout;
      LinearLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.net_error_text;
      HwTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.network_error;
      ConstraintLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.settingNetworkButton;
      HwButton settingNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (settingNetworkButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups pass, so a root of another
      // type throws ClassCastException instead of the missing-view error.
      return new NetworkErrorLayoutBinding((ConstraintLayout) rootView, wlanImage, netErrorLayout,
          errorText, networkError, settingNetworkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
