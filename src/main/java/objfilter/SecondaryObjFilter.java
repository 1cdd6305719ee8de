package objfilter;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.hihonor.lens.overlaynew.entity.VisionObj;

import hittest.HitFilter;

/**
 * Second hit test of a tap, tried when {@link PrimaryObjFilter} hit nothing: any object (segment,
 * code, text) whose bounds hold the point.
 */
public class SecondaryObjFilter implements HitFilter {
    @Override
    public boolean matches(Matrix matrix, VisionObj obj, float x, float y) {
        if (obj == null) {
            return false;
        }
        RectF bounds = obj.getBounds();
        return bounds != null && bounds.contains(x, y);
    }
}
