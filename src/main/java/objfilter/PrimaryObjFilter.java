package objfilter;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.hihonor.lens.overlaynew.entity.VisionObj;

import hittest.HitFilter;
import views.TextBlock2.VisionObjType;

/**
 * First hit test of a tap on the identify and shopping pictures: a segmented object (SEGMENT) is
 * hit only inside its outline, or inside its bounds when it has no outline.
 */
public class PrimaryObjFilter implements HitFilter {
    @Override
    public boolean matches(Matrix matrix, VisionObj obj, float x, float y) {
        if (obj == null || obj.getObjType() != VisionObjType.SEGMENT) {
            return false;
        }
        RectF bounds = obj.getBounds();
        if (bounds == null || !bounds.contains(x, y)) {
            return false;
        }
        Path path = obj.getPath();
        if (path == null || path.isEmpty()) {
            return true;
        }
        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        Region clip = new Region((int) Math.floor(pathBounds.left), (int) Math.floor(pathBounds.top),
                (int) Math.ceil(pathBounds.right), (int) Math.ceil(pathBounds.bottom));
        Region region = new Region();
        region.setPath(path, clip);
        return region.contains((int) x, (int) y);
    }
}
