/*
 * Holds the paints, paths, corner points and pixel sizes used to draw a crop frame over a view.
 * The constructor sets up both stroke paints and reads three dimension resources from the view's
 * resources, from which it derives the handle size and the bounds margin. computeCropBounds maps
 * corner 0 and corner 2 through a matrix and writes the padded result into the shared cropBounds
 * rectangle. getTransformedBounds copies that rectangle and maps the copy once more with the flag
 * set to true.
 */
package overlay;

import geometry.GeometryMapper;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.hihonor.lens.home.R;
import com.hihonor.lens.vision.widget.MultiObjOverlayView;

import java.util.ArrayList;
import java.util.List;

public class CropOverlay {

    public static final int OVERLAY_COLOR = Color.parseColor("#33FFFFFF");

    @NonNull
    public Paint borderPaint = new Paint();

    @NonNull
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @NonNull
    public Path borderPath = new Path();

    public final List<PointF> cornerPoints = new ArrayList<>();

    public final List<PointF> edgePoints = new ArrayList<>();

    public final Path outlinePath = new Path();

    public final Path regionPath = new Path();

    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF cropBounds = new RectF();

    public PathMeasure pathMeasure = new PathMeasure();

    public int boundsMargin;

    public int cornerRadius;

    public int cropLineSize;

    public int borderThickness;

    public int lineWidth;

    public int handleSize;

    public int handleOffset;

    public boolean visible = true;

    public CropOverlay(MultiObjOverlayView view) {
        strokePaint.setStrokeWidth(6.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        // With the SOLID blur style the stroke stays opaque and a 40-pixel glow spreads outside
        // it.
        strokePaint.setMaskFilter(new BlurMaskFilter(40.0f, BlurMaskFilter.Blur.SOLID));
        strokePaint.setPathEffect(new CornerPathEffect(6.0f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        cornerRadius = view.getResources().getDimensionPixelSize(R.dimen.corner_radius);
        cropLineSize = view.getResources().getDimensionPixelSize(R.dimen.crop_line);
        borderThickness = view.getResources().getDimensionPixelSize(R.dimen.crop_line_border);

        // Three crop-line widths plus two border widths; for example, a 4 px line and a 2 px
        // border give 4*3 + 2*2 = 16 px.
        handleSize = cropLineSize * 3 + borderThickness * 2;
        // The bounds grow by one crop-line width on every side.
        boundsMargin = cropLineSize;
        cornerPaint.setStrokeWidth(borderThickness);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setAntiAlias(true);
    }

    @NonNull
    public RectF computeCropBounds(Matrix matrix) {
        // Exactly four corners are required, with index 0 used as top-left and index 2 as
        // bottom-right. Any other count yields an empty rectangle.
        if (cornerPoints.size() == 4) {
            PointF topLeft = GeometryMapper.mapPoint(cornerPoints.get(0), matrix, false);
            PointF bottomRight = GeometryMapper.mapPoint(cornerPoints.get(2), matrix, false);
            // For example, top-left (100,200), bottom-right (300,400) and a margin of 4 give
            // (96,196,304,404).
            cropBounds.set(topLeft.x - boundsMargin, topLeft.y - boundsMargin,
                    bottomRight.x + boundsMargin, bottomRight.y + boundsMargin);
        } else {
            cropBounds.setEmpty();
        }
        // This is the shared field, so a caller holding it sees it change on the next call.
        return cropBounds;
    }

    public boolean hasFourCorners() {
        return cornerPoints.size() == 4;
    }

    @NonNull
    public RectF getTransformedBounds(Matrix matrix) {
        RectF bounds = new RectF();
        if (cornerPoints.size() == 4) {
            // Copying keeps the second mapping from altering cropBounds. With fewer or more than
            // four corners a new empty RectF comes back.
            bounds.set(computeCropBounds(matrix));
            GeometryMapper.mapRect(bounds, matrix, true);
        }
        return bounds;
    }
}
