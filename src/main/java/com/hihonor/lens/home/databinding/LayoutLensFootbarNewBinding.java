/*
 * Maps the footbar layout to typed references for the take-photo view and two thumbnail groups,
 * import and voice. Each group has a thumbnail, a layout and a label. There is no inflate here, so
 * callers must pass an already inflated tree to bind. bind runs seven lookups in order and builds
 * the immutable binding only when every one succeeds.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.widget.TakePhotoNewView;
import com.hihonor.lens.home.widget.ThumbNailView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class LayoutLensFootbarNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns both from one cast of the root instead of looking
   * up an id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TakePhotoNewView takePhoto;

  @NonNull
  public final ThumbNailView importThumbnail;

  @NonNull
  public final ConstraintLayout importLayout;

  @NonNull
  public final HwTextView importText;

  @NonNull
  public final ThumbNailView voiceThumbnail;

  @NonNull
  public final ConstraintLayout voiceLayout;

  @NonNull
  public final HwTextView voiceText;

  public LayoutLensFootbarNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TakePhotoNewView takePhoto,
      @NonNull ThumbNailView importThumbnail, @NonNull ConstraintLayout importLayout,
      @NonNull HwTextView importText, @NonNull ThumbNailView voiceThumbnail,
      @NonNull ConstraintLayout voiceLayout, @NonNull HwTextView voiceText) {
    this.rootView = rootView;
    this.container = container;
    this.takePhoto = takePhoto;
    this.importThumbnail = importThumbnail;
    this.importLayout = importLayout;
    this.importText = importText;
    this.voiceThumbnail = voiceThumbnail;
    this.voiceLayout = voiceLayout;
    this.voiceText = voiceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLensFootbarNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the missing-view path can be reached.
      LinearLayout container = (LinearLayout) rootView;

      // From here on, id is updated before each lookup, and a null result breaks out with that id
      // kept. For example, if only lens_home_thumbnail_voice_layout is missing, the first five
      // lookups pass and the sixth triggers the error.
      id = R.id.lens_home_take_photo;
      TakePhotoNewView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.lens_home_thumbnail_import;
      ThumbNailView importThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (importThumbnail == null) {
        break missingId;
      }

      id = R.id.lens_home_thumbnail_import_layout;
      ConstraintLayout importLayout = ViewBindings.findChildViewById(rootView, id);
      if (importLayout == null) {
        break missingId;
      }

      id = R.id.lens_home_thumbnail_import_text;
      HwTextView importText = ViewBindings.findChildViewById(rootView, id);
      if (importText == null) {
        break missingId;
      }

      id = R.id.lens_home_thumbnail_voice;
      ThumbNailView voiceThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (voiceThumbnail == null) {
        break missingId;
      }

      id = R.id.lens_home_thumbnail_voice_layout;
      ConstraintLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      id = R.id.lens_home_thumbnail_voice_text;
      HwTextView voiceText = ViewBindings.findChildViewById(rootView, id);
      if (voiceText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: the take-photo view, then the import
      // group, then the voice group, each as thumbnail, layout and label.
      return new LayoutLensFootbarNewBinding((LinearLayout) rootView, container, takePhoto,
          importThumbnail, importLayout, importText, voiceThumbnail, voiceLayout, voiceText);
    }
    // The missing id is turned into its resource name and thrown as a NullPointerException, so
    // bind never returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
