/*
 * Maps the VQA footbar layout to typed references for a close thumbnail, a status text, a voice
 * thumbnail and an interrupt group. The root LinearLayout doubles as the container. There is no
 * inflate, so callers pass an inflated tree to bind. bind returns a binding only if all four
 * children are found.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.widget.ThumbNailView;

public final class LayoutPreviewflowVqaFootbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ThumbNailView vqaFootbarClose;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HwTextView vqaStatusText;

  @NonNull
  public final ThumbNailView vqaFootbarVoice;

  @NonNull
  public final LinearLayout vqaInterrupt;

  /**
   * Parameter names differ from the fields they fill: closeButton goes to vqaFootbarClose, tipText
   * to vqaStatusText, voiceThumbnail to vqaFootbarVoice, and interruptLayout to vqaInterrupt.
   */
  public LayoutPreviewflowVqaFootbarBinding(@NonNull LinearLayout rootView,
      @NonNull ThumbNailView closeButton, @NonNull LinearLayout container,
      @NonNull HwTextView tipText, @NonNull ThumbNailView voiceThumbnail,
      @NonNull LinearLayout interruptLayout) {
    this.rootView = rootView;
    this.vqaFootbarClose = closeButton;
    this.container = container;
    this.vqaStatusText = tipText;
    this.vqaFootbarVoice = voiceThumbnail;
    this.vqaInterrupt = interruptLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewflowVqaFootbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vqa_footbar_close;
      ThumbNailView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast only after the close lookup succeeds. If vqa_footbar_close is missing,
      // the missing-view exception is raised even when the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.vqa_footbar_tip;
      HwTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.vqa_footbar_voice;
      ThumbNailView voiceThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (voiceThumbnail == null) {
        break missingId;
      }

      id = R.id.vqa_interrupt;
      LinearLayout interruptLayout = ViewBindings.findChildViewById(rootView, id);
      if (interruptLayout == null) {
        break missingId;
      }

      // Both rootView and container receive the same LinearLayout here.
      return new LayoutPreviewflowVqaFootbarBinding((LinearLayout) rootView, closeButton, container,
          tipText, voiceThumbnail, interruptLayout);
    }
    // id still names the lookup that returned null. For example, a missing vqa_interrupt is
    // reported after the three earlier lookups pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
