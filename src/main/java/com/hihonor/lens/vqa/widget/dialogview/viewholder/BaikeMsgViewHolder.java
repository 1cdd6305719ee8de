/*
 * Default row holder for the dialog list: it shows an entry's text in a card that carries a fixed
 * reference label, a rounded search image and a CopyAndLikeView. It registers itself as the button
 * listener, but each callback is empty, so the buttons have no effect here.
 */
package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import chips.ChipsEntry;

import callback.DialogCallback;

import operation.CopyAndLikeListener;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.lens.vqa.R;
import com.hihonor.lens.vqa.widget.bottomview.view.RoundRectLayout;
import com.hihonor.lens.vqa.widget.dialogview.copylike.CopyAndLikeView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 百科搜索内容.
 */
public class BaikeMsgViewHolder extends BaseViewHolder implements CopyAndLikeListener {
    public HwTextView textView;

    public CopyAndLikeView copyAndLikeView;

    public RelativeLayout searchContainer;

    public HwTextView searchTitleText;

    public HwImageView searchImage;

    public BaikeMsgViewHolder(@NonNull View itemView, Context context, DialogCallback dialogListener) {
        super(itemView, context, dialogListener);
        this.rootView = itemView;
        this.context = context;

        initViews();
    }

    /**
     * Called once from the constructor after the superclass has set rootView and context, which
     * the lookups and the dimension read need.
     */
    public final void initViews() {
        textView = rootView.findViewById(R.id.dialog_textView);
        copyAndLikeView = rootView.findViewById(R.id.dialog_pause_view);
        copyAndLikeView.setOnOperatorListener(this);

        final LinearLayout referenceLayout = rootView.findViewById(R.id.dialog_reference_ll);
        final HwTextView referenceText = rootView.findViewById(R.id.dialog_reference_text);
        referenceText.setText("云端AI提供");
        searchContainer = rootView.findViewById(R.id.search_title_container);
        // The empty listener makes the search title area take clicks without doing anything.
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        searchTitleText = rootView.findViewById(R.id.identify_search_title);
        RoundRectLayout roundImage = rootView.findViewById(R.id.round_image);
        // The corner radius comes from an 8dp dimension resource, and the cast truncates it to
        // whole pixels.
        roundImage.setRadius((int) (context.getResources().getDimension(R.dimen.ui_8_dp)));
        searchImage = rootView.findViewById(R.id.identify_search_image);
        searchContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Overrides the base onBind, so the base cast to DialogCard is never reached and any
     * ChipsEntry can be shown. A null entry leaves the previous text in place; otherwise the text
     * is set before refresh is called on the entry.
     */
    @Override
    public void onBind(ChipsEntry message) {
        if (message == null) {
            return;
        }

        String text = message.getText();

        textView.setText(text);
        message.refresh();
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onResend() {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public void onNext() {
    }
}
