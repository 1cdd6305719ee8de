/*
 * Shows an assistant text bubble in the same way as the user bubble, through a TextPresenter built
 * in the constructor. It also keeps the card it most recently bound.
 */
package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import model.DialogCard;

import callback.DialogCallback;

import presenter.TextPresenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.lens.vqa.R;

public class RobotMsgViewHolder extends BaseViewHolder {

    public CustomTextView textView;
    public TextPresenter textPresenter;
    /**
     * Updated only for non-null cards, so a null bind leaves both this field and the screen
     * showing the previous card.
     */
    public DialogCard lastCard;

    public RobotMsgViewHolder(@NonNull View itemView, Context context, DialogCallback listener) {
        super(itemView, context, listener);
        setupTextView();
    }

    private void setupTextView() {
        this.textView = this.itemView.findViewById(R.id.tv_robot_text);
        // If no listener was supplied, the presenter receives null here.
        DialogCallback callback = getListener().orElse(null);
        this.textPresenter = new TextPresenter(this.textView, callback);
    }

    @Override
    public void bind(DialogCard model) {
        if (model == null) {
            return;
        }
        this.lastCard = model;
        this.textPresenter.bindText(model);
    }
}
