/*
 * Turns the activity_pdf_preview layout into an object holding typed references to eleven required
 * views, among them a recycler view, a select-all check box, a next button and a
 * WidgetBottomSheet. inflate builds the tree and passes the root to bind. bind finds each child by
 * id in the order written, throws on the first absent one, and otherwise calls the private
 * constructor. Each binding's fields refer only to the tree it was bound to.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.WidgetBottomSheet;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

@SuppressWarnings({
    "unchecked", "deprecation"
})
public final class ActivityPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final HwImageView bottomSheetImage;

  @NonNull
  public final WidgetBottomSheet bottomsheetAlbumPicker;

  @NonNull
  public final HwButton btNext;

  @NonNull
  public final HwCheckBox cbSelectAll;

  @NonNull
  public final ConstraintLayout constraintSelectAllTips;

  // Declared as plain View, so any class of view carrying fg_natigation1 passes bind, but callers
  // get only View methods without a cast.
  @NonNull
  public final View fgNatigation1;

  // Typed with the ImageView from com.hihonor.android.widget, not android.widget, so the layout
  // element must be that class or a subclass of it.
  @NonNull
  public final ImageView headSave;

  @NonNull
  public final HwRecyclerView recyclerView;

  @NonNull
  public final HwTextView tvSelected;

  @NonNull
  public final HwTextView tvSelectorNum;

  // Private, and bind calls it only after all eleven lookups have returned non-null views.
  private ActivityPdfPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetContainer, @NonNull HwImageView bottomSheetImage,
      @NonNull WidgetBottomSheet bottomsheetAlbumPicker, @NonNull HwButton btNext,
      @NonNull HwCheckBox cbSelectAll, @NonNull ConstraintLayout constraintSelectAllTips,
      @NonNull View fgNatigation1, @NonNull ImageView headSave,
      @NonNull HwRecyclerView recyclerView, @NonNull HwTextView tvSelected,
      @NonNull HwTextView tvSelectorNum) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetImage = bottomSheetImage;
    this.bottomsheetAlbumPicker = bottomsheetAlbumPicker;
    this.btNext = btNext;
    this.cbSelectAll = cbSelectAll;
    this.constraintSelectAllTips = constraintSelectAllTips;
    this.fgNatigation1 = fgNatigation1;
    this.headSave = headSave;
    this.recyclerView = recyclerView;
    this.tvSelected = tvSelected;
    this.tvSelectorNum = tvSelectorNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the root is added at most once. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfPreviewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_sheet_container;
      // The lookup searches below rootView, not rootView itself. The assignment casts the result,
      // so a view of the wrong class throws ClassCastException here rather than taking the
      // missing-view path.
      ConstraintLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_image;
      HwImageView bottomSheetImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImage == null) {
        break missingId;
      }

      id = R.id.bottomsheet_album_picker;
      WidgetBottomSheet bottomsheetAlbumPicker = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetAlbumPicker == null) {
        break missingId;
      }

      id = R.id.bt_next;
      HwButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      HwCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.constraint_select_all_tips;
      ConstraintLayout constraintSelectAllTips = ViewBindings.findChildViewById(rootView, id);
      if (constraintSelectAllTips == null) {
        break missingId;
      }

      id = R.id.fg_natigation1;
      View fgNatigation1 = ViewBindings.findChildViewById(rootView, id);
      if (fgNatigation1 == null) {
        break missingId;
      }

      id = R.id.head_save;
      ImageView headSave = ViewBindings.findChildViewById(rootView, id);
      if (headSave == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      HwRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      HwTextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tv_selector_num;
      HwTextView tvSelectorNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorNum == null) {
        break missingId;
      }

      // The root cast requires the layout's outermost element to be a ConstraintLayout. Any other
      // root type fails here with ClassCastException, even though all children were found.
      return new ActivityPdfPreviewBinding((ConstraintLayout) rootView, bottomSheetContainer,
          bottomSheetImage, bottomsheetAlbumPicker, btNext, cbSelectAll, constraintSelectAllTips,
          fgNatigation1, headSave, recyclerView, tvSelected, tvSelectorNum);
    }
    // Example: if bt_next is the first absent id, the three earlier views were found, id holds
    // R.id.bt_next and the exception message names it. The later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
