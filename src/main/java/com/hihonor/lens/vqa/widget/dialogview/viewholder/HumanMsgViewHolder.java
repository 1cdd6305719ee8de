/*
 * Shows a user's message bubble. The constructor finds the text view and wraps it in a
 * TextPresenter, and bind hands each non-null card to that presenter to render; a null card leaves
 * the bubble unchanged.
 */
package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import model.DialogCard;

import callback.DialogCallback;

import presenter.TextPresenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.lens.vqa.R;

public class HumanMsgViewHolder extends BaseViewHolder {

    public CustomTextView textView;
    public TextPresenter textPresenter;

    public HumanMsgViewHolder(@NonNull View itemView, Context context, DialogCallback listener) {
        super(itemView, context, listener);
        setupTextView();
    }

    private void setupTextView() {
        this.textView = this.itemView.findViewById(R.id.tv_human_text);
        // If the holder was created without a listener, the presenter gets a null callback.
        DialogCallback callback = getListener().orElse(null);
        this.textPresenter = new TextPresenter(this.textView, callback);
    }

    @Override
    public void bind(DialogCard model) {
        if (model == null) {
            return;
        }
        this.textPresenter.bindText(model);
    }
}
