/*
 * Binds the recognition error layout: a ConstraintLayout root holding a LinearLayout with id
 * recognize_error and an HwTextView with id recognize_error_text. bind looks both up in that order
 * and builds the object only when both exist, otherwise it throws naming the missing id.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class RecognizeErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout recognizeError;

  @NonNull
  public final HwTextView recognizeErrorText;

  public RecognizeErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout recognizeError, @NonNull HwTextView recognizeErrorText) {
    this.rootView = rootView;
    this.recognizeError = recognizeError;
    this.recognizeErrorText = recognizeErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecognizeErrorLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // id is set before each lookup so that, on break, it names the child that failed; e.g. if
    // recognize_error is found but recognize_error_text is not, the message ends in
    // id/recognize_error_text.
    missingId: {
      id = R.id.recognize_error;
      LinearLayout recognizeError = ViewBindings.findChildViewById(rootView, id);
      if (recognizeError == null) {
        break missingId;
      }

      id = R.id.recognize_error_text;
      HwTextView recognizeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (recognizeErrorText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException.
      return new RecognizeErrorLayoutBinding((ConstraintLayout) rootView, recognizeError,
          recognizeErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
