/*
 * Holds what is uploaded for one image: the encoded files for the access request, the scale
 * between the original and the uploaded image, and the scaled bitmap. All three are set once at
 * construction and only read afterwards, for example to map results on the uploaded image back to
 * the original.
 */
package com.hihonor.mcs.intelligence.visionkit.api.cloud;

import android.graphics.Bitmap;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;

import java.util.List;

/**
 * 上云的图片文件：编码后的文件、缩放比例与缩放后的位图
 */
public class CloudFileInfo {
    private final List<IntelliAccessByteRequest.FileBytesInfo> fileList;

    private final float scale;

    private final Bitmap bitmap;

    /**
     * constructor
     *
     * @param fileList 上传的文件
     * @param scale 原图边长与上传图边长之比
     * @param bitmap 上传的（缩放后的）位图
     */
    public CloudFileInfo(List<IntelliAccessByteRequest.FileBytesInfo> fileList, float scale, Bitmap bitmap) {
        // The list is stored as given, not copied, so the caller must not change it afterwards.
        this.fileList = fileList;
        this.scale = scale;
        this.bitmap = bitmap;
    }

    public List<IntelliAccessByteRequest.FileBytesInfo> getFileList() {
        return fileList;
    }

    public float getScale() {
        return scale;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
