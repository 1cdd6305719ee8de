package hittest;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.hihonor.lens.overlay.VisionOverLayout;
import com.hihonor.lens.overlay.entity.VisionObj;

/**
 * Hits an object when the point lies in its bounds on an opaque pixel of the overlay's cut-out
 * mask, so a selected object is hit only on its own pixels.
 */
public class MaskHitTester implements HitTester {
    @Override
    public boolean hitTest(VisionOverLayout layout, VisionObj obj, float x, float y) {
        if (obj.getBounds() == null || !obj.getBounds().contains(x, y)) {
            return false;
        }
        Bitmap mask = layout.getMaskBitmap();
        if (mask == null || mask.isRecycled()) {
            return false;
        }
        int px = (int) x;
        int py = (int) y;
        if (px < 0 || py < 0 || px >= mask.getWidth() || py >= mask.getHeight()) {
            return false;
        }
        return Color.alpha(mask.getPixel(px, py)) > 0;
    }
}
