/*
 * Shows an animated loading placeholder card. bind ignores the card and only resumes the Lottie
 * animation, so a null card is accepted.
 */
package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import model.DialogCard;

import callback.DialogCallback;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.lens.vqa.R;

public class LoadingCardViewHolder extends BaseViewHolder {

    /**
     * Field initializers run after the superclass constructor returns, so this lookup reads
     * rootView as BaseViewHolder's constructor left it.
     */
    public LottieAnimationView loadingImage = rootView.findViewById(R.id.loading_image);

    public LoadingCardViewHolder(@NonNull View itemView, Context context, DialogCallback listener) {
        super(itemView, context, listener);
    }

    @Override
    public void bind(DialogCard model) {
        this.loadingImage.resumeAnimation();
    }
}
