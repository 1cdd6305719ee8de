/*
 * Turns the activity_preview_card layout into an object with typed references to eight required
 * views. These are an action bar wrapped in its own binding, two buttons, a PreviewCardPager, a
 * radio group, two radio buttons and an HwColumnLinearLayout. inflate builds the tree and passes
 * the root to bind, which checks each id in the order written, throws on the first absent one, and
 * otherwise calls the private constructor.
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

import com.hihonor.docscan.R;
import com.hihonor.docscan.view.PreviewCardPager;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;

@SuppressWarnings({
    "unchecked", "deprecation"
})
public final class ActivityPreviewCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // Holds the binding made by PreviewCardActionbarBinding.bind from the action_bar view; the raw
  // view itself is not stored.
  @NonNull
  public final PreviewCardActionbarBinding actionBar;

  @NonNull
  public final HwButton addWmBg;

  @NonNull
  public final PreviewCardPager cardPager;

  @NonNull
  public final HnRadioGroup cardSubTab;

  @NonNull
  public final HwColumnLinearLayout cardSubTabParent;

  @NonNull
  public final HwButton editPic;

  // tabA4 and tabOnlyCard are looked up on their own, apart from cardSubTab, so bind requires both
  // ids to exist somewhere below the root.
  @NonNull
  public final HwRadioButton tabA4;

  @NonNull
  public final HwRadioButton tabOnlyCard;

  private ActivityPreviewCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewCardActionbarBinding actionBar, @NonNull HwButton addWmBg,
      @NonNull PreviewCardPager cardPager, @NonNull HnRadioGroup cardSubTab,
      @NonNull HwColumnLinearLayout cardSubTabParent, @NonNull HwButton editPic,
      @NonNull HwRadioButton tabA4, @NonNull HwRadioButton tabOnlyCard) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.addWmBg = addWmBg;
    this.cardPager = cardPager;
    this.cardSubTab = cardSubTab;
    this.cardSubTabParent = cardSubTabParent;
    this.editPic = editPic;
    this.tabA4 = tabA4;
    this.tabOnlyCard = tabOnlyCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Searches below rootView, not rootView itself. Kept as a plain View because it only feeds
      // the nested bind.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Called only after the null check. An exception from the nested bind ends this bind before
      // add_wm_bg is looked up.
      PreviewCardActionbarBinding binding_actionBar = PreviewCardActionbarBinding.bind(actionBar);

      id = R.id.add_wm_bg;
      HwButton addWmBg = ViewBindings.findChildViewById(rootView, id);
      if (addWmBg == null) {
        break missingId;
      }

      id = R.id.card_pager;
      // The assignment casts to PreviewCardPager, so an element with this id of another class
      // throws ClassCastException rather than taking the missing-view path.
      PreviewCardPager cardPager = ViewBindings.findChildViewById(rootView, id);
      if (cardPager == null) {
        break missingId;
      }

      id = R.id.card_sub_tab;
      HnRadioGroup cardSubTab = ViewBindings.findChildViewById(rootView, id);
      if (cardSubTab == null) {
        break missingId;
      }

      id = R.id.card_sub_tab_parent;
      HwColumnLinearLayout cardSubTabParent = ViewBindings.findChildViewById(rootView, id);
      if (cardSubTabParent == null) {
        break missingId;
      }

      id = R.id.edit_pic;
      HwButton editPic = ViewBindings.findChildViewById(rootView, id);
      if (editPic == null) {
        break missingId;
      }

      id = R.id.tab_a4;
      HwRadioButton tabA4 = ViewBindings.findChildViewById(rootView, id);
      if (tabA4 == null) {
        break missingId;
      }

      id = R.id.tab_only_card;
      HwRadioButton tabOnlyCard = ViewBindings.findChildViewById(rootView, id);
      if (tabOnlyCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException follows
      // even with every child present.
      return new ActivityPreviewCardBinding((ConstraintLayout) rootView, binding_actionBar, addWmBg,
          cardPager, cardSubTab, cardSubTabParent, editPic, tabA4, tabOnlyCard);
    }
    // Example: if tab_a4 is absent, the six earlier ids were found, id holds R.id.tab_a4, and
    // tab_only_card is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
