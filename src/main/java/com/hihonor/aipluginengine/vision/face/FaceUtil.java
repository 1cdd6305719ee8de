package com.hihonor.aipluginengine.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.visionkit.face.Face;

import java.util.List;

/**
 * Face parameter checks
 *
 */
public class FaceUtil {
    private FaceUtil() {
    }

    /**
     * Faces to rate must be given and each box must lie inside the image.
     *
     * @param faces faces
     * @param image image
     * @return true if the faces can be used with the image
     */
    public static boolean checkFace(List<Face> faces, InputImage image) {
        if (faces == null || faces.isEmpty() || image == null || image.getBitmap() == null) {
            return false;
        }
        Bitmap bitmap = image.getBitmap();
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (Face face : faces) {
            if (face == null || face.getFaceRect() == null || !bounds.contains(face.getFaceRect())) {
                return false;
            }
        }
        return true;
    }
}
