/*
 * Shows the picture the user asked about as a rounded thumbnail. initViews sizes and clips the
 * image view once, in the constructor, and bind copies the card's bitmap into it.
 */
package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import model.DialogCard;

import text.DensityUtils;

import callback.DialogCallback;

import logging.LensLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.lens.vqa.R;
import com.hihonor.lens.vqa.widget.bottomview.view.RoundRectLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class VqaDqaViewHolder extends BaseViewHolder {

    public HwImageView imageView;

    public RoundRectLayout picLayout;

    public VqaDqaViewHolder(@NonNull View itemView, Context context, DialogCallback listener) {
        super(itemView, context, listener);
        initViews();
    }

    private void initViews() {
        this.imageView = this.itemView.findViewById(R.id.iv_pic);
        this.picLayout = this.itemView.findViewById(R.id.ll_pic);
        // The picture is clipped to a 16 dp corner radius. Every size here is given in dp and
        // converted to pixels for this context.
        this.picLayout.setRadius(DensityUtils.dpToPx(this.context, 16.0f));
        int maxWidth = DensityUtils.dpToPx(this.context, 150.0f);
        int size = DensityUtils.dpToPx(this.context, 54.0f);
        // With adjustViewBounds and FIT_CENTER, the view keeps the bitmap's aspect ratio inside a
        // 150 dp square and never shrinks below 54 dp on a side. For example, a 2:1 wide picture
        // shows at about 150 by 75 dp.
        this.imageView.setAdjustViewBounds(true);
        this.imageView.setMaxWidth(maxWidth);
        this.imageView.setMaxHeight(maxWidth);
        this.imageView.setMinimumWidth(size);
        this.imageView.setMinimumHeight(size);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void bind(DialogCard model) {
        if (model == null) {
            // A null card is only logged, and the image stays as it was.
            LensLogger.info("VqaDqaViewHolder", "view entry is null or card is null");
        } else {
            showPicture(model);
        }
    }

    public final void showPicture(DialogCard model) {
        Bitmap bitmap = model.getBitmap();
        // A card without a bitmap leaves the image view unchanged; on a reused holder, that is the
        // previously bound picture.
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
