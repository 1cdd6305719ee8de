/*
 * Holds one bitmap result, which can be set directly or taken over from another result with
 * setImageResult.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import android.graphics.Bitmap;

/**
 * 文档扫描处理后的图片（滤镜、矫正的结果）
 *
 */
public class DocScanImage {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 用另一个结果的图片替换本对象的图片
     *
     * @param image 结果
     */
    public void setImageResult(DocScanImage image) {
        // A null result leaves the current bitmap unchanged; the bitmap object is shared, not
        // copied.
        if (image != null) {
            this.bitmap = image.bitmap;
        }
    }
}
