package helper;

import LensLogger.LogTagBuilder;
import SYLELIA.ActivityStarter;
import SYLELIA.BitmapFileUtils;
import logging.Logger2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.region.ContourPath;
import app.region.RegularTextResult;

import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.WordInfo;

import java.util.List;

/**
 * Geometry and file helpers of the privacy mosaic page: the regions to cover as paths, the order of
 * the recognized entities, saving and sharing the covered image.
 */
public final class PrivacyHelper {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "PrivacyHelper");

    private static final String ALBUM_DIR = "Lens";

    private PrivacyHelper() {
    }

    /**
     * Orders entities by where they start: line first, then word. Entities without positions come
     * last.
     *
     * @param positions positions of one entity
     * @param others positions of the other entity
     * @return negative, zero or positive as for a comparator
     */
    public static int comparePositions(@Nullable List<EntityInfo.Position> positions,
            @Nullable List<EntityInfo.Position> others) {
        boolean empty = positions == null || positions.isEmpty();
        boolean otherEmpty = others == null || others.isEmpty();
        if (empty || otherEmpty) {
            return Boolean.compare(empty, otherEmpty);
        }
        EntityInfo.Position first = positions.get(0);
        EntityInfo.Position otherFirst = others.get(0);
        if (first.getLinedId() != otherFirst.getLinedId()) {
            return Integer.compare(first.getLinedId(), otherFirst.getLinedId());
        }
        return Integer.compare(first.getStartWordIndex(), otherFirst.getStartWordIndex());
    }

    /**
     * Gives every contour of the result that has corner points but no path its rounded path, so
     * that clicks are tested against the same shape that is drawn.
     *
     * @param result privacy result
     */
    public static void prepareResult(@Nullable RegularTextResult result) {
        if (result == null || result.getPaths() == null) {
            return;
        }
        for (ContourPath contourPath : result.getPaths()) {
            if (contourPath == null || contourPath.getPath() != null || contourPath.getPoints() == null) {
                continue;
            }
            Path path = new Path();
            float radiusFactor = contourPath.getStartIndex() == 2 ? 0.02f : 0.11f;
            addRoundRectPath(0, 0, contourPath.getPoints(), path, radiusFactor);
            contourPath.setPath(path);
        }
    }

    /**
     * Adds the rounded bounding rectangle of the points, moved by the offset, to the path. The
     * corner radius is the factor times the shorter side.
     *
     * @param offsetX horizontal offset
     * @param offsetY vertical offset
     * @param points corner points
     * @param path target path
     * @param radiusFactor share of the shorter side used as corner radius
     */
    public static void addRoundRectPath(int offsetX, int offsetY, List<Point> points, Path path,
            float radiusFactor) {
        RectF rect = bounds(points);
        if (rect == null || path == null) {
            return;
        }
        rect.offset(offsetX, offsetY);
        float radius = Math.min(rect.width(), rect.height()) * radiusFactor;
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /**
     * Adds the rectangle around the words startWord..endWord of the line to the path. Indices out of
     * the line are clamped.
     *
     * @param line text line
     * @param startWord first word
     * @param endWord last word
     * @param path target path
     */
    public static void addWordRangePath(LineInfo line, int startWord, int endWord, Path path) {
        if (line == null || line.getWords() == null || line.getWords().isEmpty() || path == null) {
            return;
        }
        List<WordInfo> words = line.getWords();
        int start = Math.max(0, startWord);
        int end = Math.min(words.size() - 1, endWord);
        RectF range = null;
        for (int i = start; i <= end; i++) {
            RectF wordRect = bounds(words.get(i).getPoints());
            if (wordRect == null) {
                continue;
            }
            if (range == null) {
                range = wordRect;
            } else {
                range.union(wordRect);
            }
        }
        if (range != null) {
            path.addRect(range, Path.Direction.CW);
        }
    }

    /**
     * Saves the image as a new picture of the gallery.
     *
     * @param activity page
     * @param bitmap covered image
     * @return uri of the picture, or null when it could not be saved
     */
    @Nullable
    public static Uri saveImage(Activity activity, Bitmap bitmap) {
        Uri uri = BitmapFileUtils.saveBitmap(activity, bitmap, ALBUM_DIR);
        Logger2.info(TAG, "saveImage: " + (uri != null));
        return uri;
    }

    /**
     * Offers the image file to other apps through the system chooser.
     *
     * @param activity page
     * @param fileUri content uri of the image file
     */
    public static void shareImage(Activity activity, Uri fileUri) {
        if (fileUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityStarter.startActivity(activity, Intent.createChooser(intent, null));
    }

    @Nullable
    private static RectF bounds(@Nullable List<Point> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        RectF rect = null;
        for (Point point : points) {
            if (point == null) {
                continue;
            }
            if (rect == null) {
                rect = new RectF(point.x, point.y, point.x, point.y);
            } else {
                rect.union(point.x, point.y);
            }
        }
        return rect;
    }
}
