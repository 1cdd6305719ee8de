/*
 * A View that lays over an image and works with OCR text on it. It draws a dim mask with the text
 * lines cut out and glowing, lets the user long-press to select words, drag two handles to change
 * the selection, and act on it from a floating menu. It also underlines detected entities and
 * highlights search hits. OCR geometry stays in bitmap coordinates; recalculate stores the scale
 * and offsets that coordinatePoint uses to convert between bitmap, mask and parent space.
 * setOcrData must come before recalculate, drawing and touch handling, because most paths read
 * mSortOcrResult without a null check. Touches enter through handleOnTouchEvent, which sends
 * handle drags to onTouchEvent and everything else to the gesture detectors.
 */
package com.hihonor.magictext.views;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import operation.OperationType;

import geometry.GeometryUtils;

import SYLELIA.IntentParams;
import SYLELIA.HapticUtils;
import SYLELIA.CjkTextUtil;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;
import common.RegionUtil;
import SYLELIA.RectUtil;
import SYLELIA.DragShadowHelper;

import app.lens.tracking.MagicTextReporter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import drag.DragCallback;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Magnifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.magictext.MagicTextEngineBase;
import com.hihonor.magictext.Resources;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.entity.SupportEntityType;
import com.hihonor.magictext.regulardata.BlockInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.ParagraphInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;
import com.hihonor.magictext.utils.MagicUtils;
import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.utils.ToastUtil;
import com.hihonor.magictext.views.funcInterface.ICoordinatePoint;
import com.hihonor.magictext.views.menu.MagicTextMenu;
import com.hihonor.magictext.views.menu.MenuAction;
import com.hihonor.magictext.views.menu.MenuItem;
import com.hihonor.magictext.views.texticon.MagicTextIcon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view is its own gesture, double-tap and scale listener, so the detectors built in init call
 * back into it. As DragCallback it hides the handles and menu while a system drag is running.
 */
public class AbsMaskView extends View implements
        GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener,
        DragCallback {
    /**
     * 无效值
     */
    protected static final int INVALID_VALUE = -1;
    private static final String TAG = LogTagBuilder.build(
            "PixLens_MagicText_", "MaskView");
    /**
     * Stroke width in dp for the block and line outlines drawn by drawBlockRect.
     */
    private static final int STROKE_WIDTH = 1;
    // 绘制头部放大镜左右间距
    private static final int LINE_HEIGHT_MARGIN_2 = 2;
    /**
     * Label text size in dp used by drawBlockRect.
     */
    private static final int BLOCK_TEXT_SIZE = 10;
    private static final int BLOCK_POINT_SIZE = 4;
    private static final int DRAW_BLOCK_OFFSET = 4;
    /**
     * Pixels added below the text bottom when drawing entity underlines, so the line sits just
     * under the glyphs.
     */
    private static final int DRAW_ENTITY_LINE_OFFSET = 2;
    /**
     * Blur radius of the OUTER BlurMaskFilter on mHighlightPaint, which puts a glow outside each
     * text line.
     */
    private static final int SHADOW_RADIUS = 24;
    /**
     * Shadow x and y offset of searchWordPaint's shadow layer.
     */
    private static final int LAYER_OFFSET = 5;
    /**
     * Width and height are multiplied by lrmargin2 (2dp in pixels) in initMagnifier, so the
     * magnifier is 100dp by 48dp.
     */
    private static final int MAGNIFIER_WIDTH = 50;
    private static final int MAGNIFIER_HEIGHT = 24;
    // 放大镜弹出位置的竖直偏移，向上偏移
    private static final int MAGNIFIER_OFFSET = -60;
    // 文字高度阈值，低于该值时提高放大倍数
    private static final int MAGNIFIER_MINHEIGHT = 20;
    /**
     * Zoom used while the dragged word is at most lrmargin2 * MAGNIFIER_MINHEIGHT pixels tall.
     * Taller words use MAGNIFIER_ZOOM_1.
     */
    private static final float MAGNIFIER_ZOOM_2 = 1.2f;
    private static final int MAGNIFIER_ZOOM_1 = 1;
    /**
     * A handle move is handled only after the finger is more than this many pixels from the
     * ACTION_DOWN point.
     */
    private static final int TOUCH_MOVE_MINDISTANCE = 10;
    /**
     * Appended to mSelectText when the selection enters a new block or paragraph.
     */
    private static final String LINE_TEXT_SPLIT = System.lineSeparator();
    // 移动溢出参考数
    private static final int TOUCH_MOVE_GAP = 3;
    private static final int ALPHA_VALUE_255 = 255;
    /**
     * Final maskPaint alpha reached by startSelectTextAnimation, out of 255.
     */
    private static final int MASK_ALPHA_END = 26;
    private static final float START_VALUE = 0f; //动画起始值
    private static final float END_VALUE = 1f; //动画结束值
    private static final int ANIMATION_DURATION = 200; //动画时长
    /**
     * Value passed to mSelectAllFunction when the whole text is selected. An empty string is
     * passed otherwise.
     */
    private static final String SELECT_ALL = "selectAll"; //全选
    private static final int INT_ONE = 1;
    private static final int INT_TWO = 2;
    /**
     * Initial content of mSelectText and the value getSelectText returns when the buffer is empty,
     * so consumers never get an empty string.
     */
    private static final String DEFAULT_EMPTY_SELECT_TEXT = " ";
    /**
     * Starts as NORMAL. selectArea sets PRESS_SELECT_TEXT and resetMaskViewStatus sets NORMAL
     * again. drawMask draws the selection fill and handle lines only in PRESS_SELECT_TEXT.
     */
    protected Status mCurrentMode;
    protected GestureDetector gestureDetector;
    /**
     * OCR result in bitmap coordinates, set by setOcrData. Selection, search, entity and
     * select-all code dereference it directly.
     */
    protected RegularTextInfo mSortOcrResult;
    /**
     * Line that the selection guide points at. calAllPath picks the middle line when this is still
     * null.
     */
    protected LineInfo mSelectTextGuideLine;

    /**
     * Text of the current selection. calAllPath clears and rebuilds it each time it runs.
     */
    protected StringBuilder mSelectText = new StringBuilder(DEFAULT_EMPTY_SELECT_TEXT);
    protected ICoordinatePoint coordinatePoint;
    protected Paint mSelectedPaint;
    /**
     * Created lazily by createHandView and set to null by resetMaskViewStatus. The start flag of
     * each hand can flip in updateHandInfo when the handles cross, so mStartHand is not always the
     * start of the selection.
     */
    protected MagicTextHandView mStartHand;
    protected MagicTextHandView mEndHand;
    /**
     * View pixels per bitmap pixel. recalculate sets it to the ratio of the short sides of the
     * mask rect and the bitmap.
     */
    protected float mScale = 1;
    protected MaskViewListener mMaskViewListener;
    /**
     * 选择引导提示
     */
    protected MagicTextSelectGuideTips magicTextSelectGuideTips;
    protected ScaleGestureDetector scaleGestureDetector;
    /**
     * Original bitmap size from setOcrData. Until it is set, recalculate keeps the old scale
     * because the short side is not positive.
     */
    protected int mOrigBitmapWidth = -1;
    protected int mOrigBitmapHeight = -1;
    /**
     * 高亮path,表示整个实况文本
     */
    private final Path mHighlightPath = new Path();
    /**
     * Word boxes of the current selection in bitmap coordinates. Many methods treat an empty path
     * as "nothing selected".
     */
    private final Path mSelectedPath = new Path();
    /**
     * Full alpha of searchWordPaint after the fade-in, and the alpha of highAlphaSelectPaint once
     * its words are large enough on screen.
     */
    private final int selectedAlpha = 127;
    /**
     * A search hit whose measured edge is under 1% of the bitmap width counts as small and goes
     * into highAlphaSearchWordPath.
     */
    private final float widthRatio = 0.01f;
    private MagicTextIcon magicTextIcon;
    /**
     * Copy of the bitmapRect last given to recalculate. Its left and top shift coordinates, and
     * its short side sets mScale. It stays null until recalculate runs, and every coordinatePoint
     * conversion reads it.
     */
    private Rect mBitmapRect;
    /**
     * Target rect from recalculate. It is passed to the menu when the menu is laid out.
     */
    private Rect mTargetRect;
    /**
     * When set, drawMask draws this bitmap under the highlight instead of filling with
     * mHighlightBgColor.
     */
    private Bitmap mBackGroundBitmap;
    private Paint mBackgroundBitmapPaint;
    private Paint mHighlightPaint;
    private Paint maskPaint;
    /**
     * Full-bitmap rectangle with every search hit cut out by XOR. Filling it with maskPaint
     * darkens everything except the hits.
     */
    private Path selectedMaskPath;
    private int mHighlightBgColor;
    private Paint mEntityLinePaint;
    private Paint mWordLinePaint;
    private Paint searchWordPaint;
    private Path searchWordPath;
    private Path highAlphaSearchWordPath;
    /**
     * Top-left of targetRect intersected with bitmapRect. Drawing translates by mBitmapRect.left -
     * mOldLeft, and touch and menu coordinates add or subtract these values to move between mask
     * and parent space.
     */
    private int mOldLeft;
    private int mOldTop;
    private int maskBgColor;
    /**
     * Corner radius, given in dp and converted to pixels in place by init. It rounds search hit
     * paths and sets the shadow radius of searchWordPaint.
     */
    private int rect_radius = 2;
    /**
     * Set after a long press creates a selection, or when handleOnTouchEvent finds a touch on a
     * handle. While it is true, all events go to onTouchEvent. It is cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean isDragSelectArea;
    /**
     * Stays null unless initMagnifier is called, and onTouchEvent then skips the magnifier.
     */
    private Magnifier mMagnifier;

    private boolean isShowMask = false;
    private Paint highAlphaSelectPaint;
    private List<String> searchLightWords;
    /**
     * 当前拖动的游标
     */
    private MagicTextHandView mTouchHand = null;
    /**
     * Offset from the touched handle's anchor to the finger at ACTION_DOWN, in view pixels. Moves
     * subtract 1.5 times this offset.
     */
    private int touchHandDiffx = 0;
    private int touchHandDiffy = 0;
    /**
     * Where the current gesture started. Move distance is measured from here.
     */
    private Point mTouchInScreenPointDown = null;
    /**
     * Counts ACTION_MOVE events while a handle is held. It resets to 0 whenever a move is handled.
     */
    private int mWorkGap;
    /**
     * 2dp in pixels, computed in init. It is the margin for line hit tests and the unit for the
     * magnifier's size and zoom threshold.
     */
    private int lrmargin2;
    /**
     * Callback told about select-all state: it receives SELECT_ALL or an empty string after
     * gestures, menu actions and taps outside the selection.
     */
    private Consumer<String> mSelectAllFunction;

    /**
     * Volatile because prepareHighlightBitmap writes it on a worker thread and drawMask reads it
     * on the UI thread.
     */
    private volatile Bitmap selectHighlighBitmap = null;
    private boolean mClearCanvas = false;
    /**
     * Smallest edge length among the current search hits, in bitmap pixels. 0 means none has been
     * measured yet.
     */
    private float minDistanceSelectWord;
    private boolean isShowSearchLight = true;
    /**
     * False while showSearchWords computes hit paths in the background. drawMask draws hits only
     * after getSearchWordsPath sets it to true.
     */
    private volatile boolean isAllSearchPath;
    /**
     * Set by onDoubleTap and cleared on the ACTION_UP of the double-tap sequence. A long press
     * during that time clears the selection instead of selecting.
     */
    private boolean mIsDoubleTap = false;


    public AbsMaskView(Context context) {
        this(context, null);
    }

    public AbsMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The converters below read mScale, mBitmapRect, mOldLeft and
     * mOldTop at call time, so they always use the latest recalculate values. They throw if called
     * before recalculate sets mBitmapRect.
     */
    public AbsMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The reduc* methods pass values to RectUtil.unscalePoint and the scale* methods to
        // RectUtil.scaleAndOffsetPoint. The *AndTransVertex variants also add mOldLeft/mOldTop to
        // the negated bitmap offset, giving coordinates relative to the mask view instead of the
        // bitmap rect.
        coordinatePoint = new ICoordinatePoint() {
            @Override
            public Point reducPoint(Point touchPoint) {
                return RectUtil.unscalePoint(touchPoint, mScale, -mBitmapRect.left, -mBitmapRect.top);
            }

            @Override
            public Point reducPointAndTransVertex(Point touchPoint) {
                return RectUtil.unscalePoint(touchPoint, mScale, mOldLeft - mBitmapRect.left, mOldTop - mBitmapRect.top);
            }

            @Override
            public Point scalePoint(Point touchPoint) {
                return RectUtil.scaleAndOffsetPoint(touchPoint, mScale, -mBitmapRect.left, -mBitmapRect.top);
            }

            @Override
            public Point scalePointAndTransVertex(Point touchPoint) {
                return RectUtil.scaleAndOffsetPoint(touchPoint, mScale, mOldLeft - mBitmapRect.left, mOldTop - mBitmapRect.top);
            }
        };
        init();
    }

    /**
     * 判断是否有遮罩功能
     *
     * @return boolean
     */
    public boolean drawEntity() {
        // Always true here. drawMask uses it to decide on entity underlines, and
        // onSingleTapConfirmed passes it as needShowCard, so a subclass that overrides it turns
        // both off.
        return true;
    }

    /**
     * 绘制选中部分的path和手柄
     *
     * @param canvas 画布
     */
    public void drawMask(Canvas canvas) {
        // Layers are drawn in order: dim mask and glow, selection fill, handle lines, entity
        // underlines, guide tips, search hits. Each restore() drops back to the state onDraw saved
        // and each save() pushes it again, so every layer starts untransformed. This depends on
        // onDraw calling save() first.
        if (isShowMask()) {
            // Maps bitmap coordinates into this view. For example, with the bitmap rect at left
            // 100 and mOldLeft 40, bitmap x 0 lands at view x 60 before scaling.
            canvas.translate(mBitmapRect.left - mOldLeft, mBitmapRect.top - mOldTop);
            canvas.scale(mScale, mScale);
            //画已选中区域
            if (selectHighlighBitmap == null) {
                // Without the prepared highlight bitmap, the text lines are clipped out so the dim
                // fill leaves the image visible under them. With the bitmap, the whole area is
                // dimmed and the text pixels are drawn back on top.
                canvas.clipOutPath(mHighlightPath);
            }
            if (mBackGroundBitmap != null) {
                canvas.drawBitmap(mBackGroundBitmap, 0, 0, mBackgroundBitmapPaint);
            } else {
                canvas.drawColor(mHighlightBgColor);
            }
            // Fills the line regions with the blurred OUTER filter, which produces the glow around
            // each line.
            canvas.drawPath(mHighlightPath, mHighlightPaint);
            if (selectHighlighBitmap != null) {
                canvas.drawBitmap(selectHighlighBitmap, 0f, 0f, mBackgroundBitmapPaint);
            }
            // Drops the translate, scale and clip before the next layer.
            canvas.restore();
            canvas.save();
        }
        //画实况选中区域
        if (mCurrentMode == Status.PRESS_SELECT_TEXT) {
            // The selection fill uses the same bitmap-to-view transform as the mask.
            canvas.translate(mBitmapRect.left - mOldLeft, mBitmapRect.top - mOldTop);
            canvas.scale(mScale, mScale);
            canvas.drawPath(mSelectedPath, mSelectedPaint);
            canvas.restore();
            canvas.save();
        }
        //画游标
        if (mCurrentMode == Status.PRESS_SELECT_TEXT) {
            // The two handle bars run across each anchor word. Their end points are converted with
            // scalePointAndTransVertex, so they are drawn without a canvas transform.
            if (mStartHand != null && mStartHand.getVisibility() == View.VISIBLE && mEndHand != null &&
                    mEndHand.getVisibility() == View.VISIBLE && coordinatePoint != null) {
                Pair<Point, Point> startPoint = mStartHand.getAnchorWordLine();
                Pair<Point, Point> endPoint = mEndHand.getAnchorWordLine();
                if (startPoint != null && endPoint != null) {
                    Point startLeft = coordinatePoint.scalePointAndTransVertex(startPoint.first);
                    Point startRight = coordinatePoint.scalePointAndTransVertex(startPoint.second);
                    Point endLeft = coordinatePoint.scalePointAndTransVertex(endPoint.first);
                    Point endRight = coordinatePoint.scalePointAndTransVertex(endPoint.second);
                    canvas.drawLine(startLeft.x, startLeft.y, startRight.x, startRight.y, mWordLinePaint);
                    canvas.drawLine(endLeft.x, endLeft.y, endRight.x, endRight.y, mWordLinePaint);
                }
            }
        }
        // 实体信息绘制
        if (MagicUtils.sYOYO_INSTALLED && this.drawEntity()) {
            // Entity underlines are drawn only when MagicUtils.sYOYO_INSTALLED is set and
            // drawEntity returns true.
            this.drawEntityLine(canvas);
            canvas.restore();
            canvas.save();
        }
        // 添加选择文字引导提示，高亮显示
        if (isShowMask() && this.mSelectTextGuideLine != null && MagicTextSelectGuideTips.sIsShowedGuideTips) {
            // Draws the guide for the chosen guide line and shows the guide tip next to the text
            // icon.
            this.magicTextSelectGuideTips.drawSelectTextGuide(canvas, this.mSelectTextGuideLine);
            magicTextSelectGuideTips.showMagictextGuideTips(this.mSelectTextGuideLine, magicTextIcon, false);
            canvas.save();
            canvas.restore();

        }
        // Hits are drawn only after the background search has finished building the paths.
        if (searchLightWords != null && isShowSearchLight && isAllSearchPath) {
            canvas.translate(mBitmapRect.left - mOldLeft, mBitmapRect.top - mOldTop);
            canvas.scale(mScale, mScale);
            Logger2.d(TAG, "drawMask scale " + mScale);
            // Small hits become fully opaque while they are still small on screen. With a bitmap
            // 1000 wide the threshold is 10: a smallest edge of 8 at scale 1 gives 8 < 10 and
            // alpha 255, and at scale 2 it gives 16 and alpha 127.
            if (minDistanceSelectWord * mScale < mOrigBitmapWidth * widthRatio) {
                highAlphaSelectPaint.setAlpha(ALPHA_VALUE_255);
            } else {
                highAlphaSelectPaint.setAlpha(selectedAlpha);
            }
            // With no hits, the darkening mask is skipped too. The canvas is left for onDraw's
            // restore.
            if (searchWordPath.isEmpty() && highAlphaSearchWordPath.isEmpty()) {
                return;
            }
            canvas.drawPath(searchWordPath, searchWordPaint);
            canvas.drawPath(highAlphaSearchWordPath, highAlphaSelectPaint);
            // Darkens everything except the hits. Its alpha is animated in from 0 by
            // startSelectTextAnimation.
            canvas.drawPath(selectedMaskPath, maskPaint);
        }
    }

    /**
     * 绘制实体信息的下划线
     *
     * @param canvas 画布
     */
    public void drawEntityLine(Canvas canvas) {
        // Underlines every position of each entity whose category SupportEntityType reports as
        // supported. Null entities and empty position lists are skipped.
        CopyOnWriteArrayList<EntityInfo> entityInfoList = getEntityInfoList();
        if (null == entityInfoList || entityInfoList.isEmpty()) {
            return;
        }
        int index = 0;
        // isFirst is true only for positions of the list's element 0, so the entity tip can only
        // point at that entity.
        EntityInfo firstEntityInfo = entityInfoList.get(index);
        for (EntityInfo entityInfo : entityInfoList) {
            if (entityInfo != null && SupportEntityType.getInstance().isSupported(entityInfo.getEntityCategory())) {
                List<EntityInfo.Position> positions = entityInfo.getPositionInfos();
                if (positions != null && !positions.isEmpty()) {
                    for (EntityInfo.Position position : positions) {
                        drawEntityLine(canvas, position, entityInfo == firstEntityInfo);
                    }
                }
            }
        }
    }

    /**
     * 绘制单个实体位置的下划线
     *
     * @param canvas 画布
     * @param isFirst 是否是第一条实体
     */
    private void drawEntityLine(Canvas canvas, EntityInfo.Position position, boolean isFirst) {
        // Draws one underline in mask-view coordinates. Directions above 3 are skipped, and so are
        // positions whose bottom points do not convert.
        if (position == null) {
            return;
        }
        int entityDirection = position.getDirection();
        if (entityDirection > 3) {
            return;
        }
        // Converts the position's bottom and rect points from bitmap space into this view.
        Point leftBottomPoint = coordinatePoint.scalePointAndTransVertex(position.getLeftBottomPoint());
        Point rightBottomPoint = coordinatePoint.scalePointAndTransVertex(position.getRightBottomPoint());
        if ((leftBottomPoint == null) || (rightBottomPoint == null)) {
            return;
        }
        // Rect points 2 and 3 supply the x range of the underline. The y values come from the
        // bottom points plus DRAW_ENTITY_LINE_OFFSET.
        Point leftTopPoint = coordinatePoint.scalePointAndTransVertex(position.getRect().get(2));
        Point rightTopPoint = coordinatePoint.scalePointAndTransVertex(position.getRect().get(3));
        // The position's line id is used directly as an index into getLineInfos().
        LineInfo lineInfo = mSortOcrResult.getLineInfos().get(position.getLinedId());
        boolean isArabic = lineInfo.getLanguageType() == LineInfo.LANGUAGE_ARABIC;
        float endX = rightTopPoint.x;
        float endY = leftBottomPoint.y + DRAW_ENTITY_LINE_OFFSET;
        float startX = leftTopPoint.x;
        float startY = rightBottomPoint.y + DRAW_ENTITY_LINE_OFFSET;
        // For Arabic lines the underline is measured from points 2 and 3 of the first and last
        // words of the entity rather than from the position rect.
        if (isArabic) {
            WordInfo firstWord = lineInfo.getWords().get(position.getStartWordIndex());
            WordInfo lastWord = lineInfo.getWords().get(position.getEndWordIndex());
            List<Point> lines = new ArrayList<>();
            lines.add(coordinatePoint.scalePointAndTransVertex(firstWord.getPoints().get(2)));
            lines.add(coordinatePoint.scalePointAndTransVertex(firstWord.getPoints().get(3)));
            lines.add(coordinatePoint.scalePointAndTransVertex(lastWord.getPoints().get(2)));
            lines.add(coordinatePoint.scalePointAndTransVertex(lastWord.getPoints().get(3)));
            Point startPoint = lines.get(0);
            Point endPoint = lines.get(0);
            int direction = lineInfo.getDirection();
            // Keeps the extreme points among the four candidates: smallest and largest x for
            // directions 0 and 2, smallest and largest y for 1 and 3. The line then covers both
            // words whatever their order. Other directions leave both ends at the first point.
            if (direction == 0 || direction == 2) {
                for (Point currentPoint : lines) {
                    if (currentPoint.x < startPoint.x) {
                        startPoint = currentPoint;
                    } else if (currentPoint.x > endPoint.x) {
                        endPoint = currentPoint;
                    }
                }
            } else if (lineInfo.getDirection() == 1 || lineInfo.getDirection() == 3) {
                for (Point currentPoint : lines) {
                    if (currentPoint.y < startPoint.y) {
                        startPoint = currentPoint;
                    } else if (currentPoint.y > endPoint.y) {
                        endPoint = currentPoint;
                    }
                }
            }
            // Draws the underline DRAW_ENTITY_LINE_OFFSET pixels below the chosen extreme points.
            canvas.drawLine(startPoint.x, startPoint.y + DRAW_ENTITY_LINE_OFFSET, endPoint.x, endPoint.y + DRAW_ENTITY_LINE_OFFSET, mEntityLinePaint);
        } else {
            canvas.drawLine(endX, endY, startX, startY, mEntityLinePaint);
        }
        // The entity tip appears once: only for direction 0, only for the first entity, only after
        // the select tips have been shown and only while the entity tips have not. Its height is
        // the y distance from rect point 0 to rect point 3 after scaling.
        if (entityDirection == 0 && !MagicTextTips.sIsShowedEntityTips && isFirst && MagicTextSelectGuideTips.sIsShowedSelectTips) {
            Point leftTopPointTemp = coordinatePoint.scalePointAndTransVertex(position.getRect().get(0));
            int entityHeight = rightTopPoint.y - leftTopPointTemp.y;
            showEntityTips(endX, endY, startX, startY, entityHeight);
        }
    }

    public boolean isShowMask() {
        return isShowMask;
    }

    /**
     * True between a selecting long press (or a handle hit in handleOnTouchEvent) and the next
     * ACTION_UP or CANCEL.
     */
    public boolean getDragSelectArea() {
        return isDragSelectArea;
    }

    /**
     * Returns null when no OCR data has been set.
     */
    @Nullable
    public CopyOnWriteArrayList<EntityInfo> getEntityInfoList() {
        RegularTextInfo regularData = mSortOcrResult;
        if (regularData != null) {
            return regularData.getEntityResult();
        } else {
            return null;
        }
    }

    /**
     * Returns the parent's menu found by tag, creating it and adding it to the parent on first
     * use, so every call shares one menu per parent. Returns null when the parent is not a
     * ViewGroup. Because of this, closeMenu and showMenu can also create the menu.
     */
    @Nullable
    public MagicTextMenu getMagicTextMenu() {
        MagicTextMenu magicTextMenu = null;
        if (getParent() instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) getParent();
            magicTextMenu = vg.findViewWithTag(MagicTextMenu.TAG);
            if (magicTextMenu == null) {
                magicTextMenu = new MagicTextMenu(getContext());
                magicTextMenu.init(getDataList());
                magicTextMenu.setTag(MagicTextMenu.TAG);
                // Menu clicks go to actionItemClicked, and show and hide events go to the
                // overridable menuDisplay and menuHide hooks.
                magicTextMenu.setOnMenuItemClickListener(this::actionItemClicked);
                magicTextMenu.setOnMenuListener(new MagicTextMenu.MenuListener() {
                    @Override
                    public void onHide() {
                        menuHide();
                    }

                    @Override
                    public void onShow() {
                        menuDisplay();
                    }
                });
                vg.addView(magicTextMenu);
            }
        }
        return magicTextMenu;
    }

    /**
     * Copy is always listed. Select all is left out for the "GlobalLasso" channel. The "collect"
     * channel stops after those two. Translate needs a China region and sYOYO_INSTALLED. Share and
     * search close the list. Items are numbered 0 to 4 in that order.
     */
    private List<MenuItem> getDataList() {
        String copy = Resources.TEXT_ID_COPY_STR;
        String selectAll = Resources.TEXT_ID_SELECT_ALL_STR;
        String translate = Resources.TEXT_ID_TRANSLATE_STR;
        String share = Resources.TEXT_ID_SHARE_STR;
        String search = Resources.TEXT_ID_SEARCH_STR;
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(MenuAction.ID_COPY, copy, 0));
        if (!"GlobalLasso".equals(MagicTextEngineBase.getChannelValue(getSessionId()))) {
            list.add(new MenuItem(MenuAction.ID_SELECT_ALL, selectAll, INT_ONE));
        }
        if (MagicTextEngineBase.getChannelValue(getSessionId()).equals("collect")) {
            return list;
        }
        if (!RegionUtil.isNotChinaRegion() && MagicUtils.sYOYO_INSTALLED) {
            list.add(new MenuItem(MenuAction.ID_TRANSLATE, translate, INT_TWO));
        }
        list.add(new MenuItem(MenuAction.ID_SHARE, share, 3));
        list.add(new MenuItem(MenuAction.ID_SEARCH, search, 4));
        return list;
    }

    /**
     * Without a listener, an IntentParams built from null is returned so report calls always get
     * an object.
     */
    public IntentParams getReportIntent() {
        if (mMaskViewListener != null) {
            return mMaskViewListener.getReportIntent();
        }
        return new IntentParams(null);
    }

    /**
     * 获取查找单词的路径
     */
    public void getSearchWordsPath(List<String> searchWords) {
        // Called on a background thread by showSearchWords. It rebuilds searchWordPath,
        // highAlphaSearchWordPath and selectedMaskPath from scratch and does nothing when the
        // words or OCR text are missing.
        if (searchWords == null || mSortOcrResult == null || mSortOcrResult.getValue() == null) {
            return;
        }
        searchWordPath.reset();
        highAlphaSearchWordPath.reset();
        minDistanceSelectWord = 0;
        for (int searchWordI = 0; searchWordI < searchWords.size(); searchWordI++) {
            // Any search word not found in the lowercased OCR text is skipped before any line is
            // scanned.
            String allText = mSortOcrResult.getValue().toLowerCase();
            String searchWordRaw = searchWords.get(searchWordI);
            if (!allText.contains(searchWordRaw)) {
                continue;
            }
            List<LineInfo> lineInfos = mSortOcrResult.getLines();
            int searchWordLength = searchWordRaw.length();
            // True only when the whole search word is one run of ASCII digits or one run of ASCII
            // letters. For example "abc" gives true and "ab12" gives false.
            Pattern pattern = Pattern.compile("[0-9]+|[A-Za-z]+");
            Matcher simpleMatcher = pattern.matcher(searchWordRaw);
            boolean isSimpleSearchWord = simpleMatcher.matches();
            // Rebuilt for each matching word from the full bitmap rectangle. The hit paths
            // accumulate across words, so the last rebuild cuts out every hit found so far.
            selectedMaskPath.reset();
            selectedMaskPath.addRect(new RectF(START_VALUE, START_VALUE, mOrigBitmapWidth, mOrigBitmapHeight), Path.Direction.CW);
            for (int lineI = 0; lineI < lineInfos.size(); lineI++) {
                LineInfo currLine = lineInfos.get(lineI);
                String allTextForLine = currLine.getText().toLowerCase();
                // Lines that do not contain the word as a substring are skipped.
                if (!allTextForLine.contains(searchWordRaw)) {
                    continue;
                }
                // Chinese, Japanese and Korean lines are searched by substring. Other lines match
                // only by whole-word equality in findSearchWords.
                if (currLine.getLanguageType() == LineInfo.LANGUAGE_CN
                        || currLine.getLanguageType() == LineInfo.LANGUAGE_JP
                        || currLine.getLanguageType() == LineInfo.LANGUAGE_KO) {
                    Logger2.d(TAG, "searchWords length " + searchWordLength);
                    SpannableString spannableStr = new SpannableString(allTextForLine);
                    // Pattern.quote makes the search word match literally, even when it contains
                    // regex characters.
                    Matcher matcher = Pattern.compile(Pattern.quote(searchWordRaw)).matcher(spannableStr);
                    while (matcher.find()) {
                        int[] wordIndex = searchWordIndex(currLine, matcher, searchWordRaw, isSimpleSearchWord);
                        // Matches whose computed word indices fall outside the line's word list
                        // are dropped.
                        if (wordIndex[0] >= currLine.getWords().size() || wordIndex[0] < 0) {
                            continue;
                        }
                        if (wordIndex[1] < 0 || wordIndex[1] >= currLine.getWords().size()) {
                            continue;
                        }
                        WordInfo startWord = currLine.getWords().get(wordIndex[0]);
                        WordInfo endWord = currLine.getWords().get(wordIndex[1]);
                        Logger2.d(TAG, "currLine length " + currLine.getText().length() + " start index " + wordIndex[0] + " end index " + wordIndex[1]);
                        Path wordRangePath;
                        // A simple search word is highlighted only when the start word equals it
                        // exactly. Otherwise an empty path is used, though its word is still
                        // measured in fillSearchWordPath.
                        if (isSimpleSearchWord && !startWord.getWord().toLowerCase().equals(searchWordRaw)) {
                            wordRangePath = new Path();
                        } else {
                            //获取选中文字对应path
                            wordRangePath = RectUtil.wordRangeToPath(startWord, endWord, rect_radius);
                        }
                        fillSearchWordPath(startWord, wordRangePath);
                    }
                } else {
                    // Non-CJK lines are matched word by word.
                    findSearchWords(currLine, searchWordRaw);
                }
            }
            // XOR with the hit paths cuts the hits out of the full rectangle, leaving the
            // darkening area.
            selectedMaskPath.op(highAlphaSearchWordPath, Path.Op.XOR);
            selectedMaskPath.op(searchWordPath, Path.Op.XOR);
        }
        // postInvalidate because this runs off the UI thread. Drawing of hits starts from here.
        isAllSearchPath = true;
        postInvalidate();
    }

    /**
     * 获取选中的文字
     */
    public String getSelectText() {
        // Returns a single space rather than an empty string, so clipboard, share and report calls
        // always get text.
        String lastSelectText = mSelectText.toString();
        if (TextUtils.isEmpty(lastSelectText)) {
            return DEFAULT_EMPTY_SELECT_TEXT;
        }
        return lastSelectText;
    }

    /**
     * Returns null without a listener. getChannelValue and the report calls receive that null.
     */
    @Nullable
    public String getSessionId() {
        if (mMaskViewListener != null) {
            return mMaskViewListener.getSessionId();
        }
        return null;
    }

    public void menuDisplay() {
    }

    public void menuHide() {
    }

    /**
     * After a drag ends the menu and handles come back, and the drag listener is cleared.
     */
    @Override
    public void onActionDragEnded() { // 反馈拖拽结束用
        this.showMenu();
        showSelectHand(); // 反馈拖拽结束用
        setOnDragListener(null);
    }

    /**
     * While a system drag runs, the menu and handles are hidden.
     */
    @Override
    public void onActionDragStarted() { // 反馈拖拽发生用
        this.closeMenu();
        hideSelectHand(); // 反馈拖拽发生用
    }

    /**
     * Only records the double tap. onLongPress reads the flag and clears the selection instead of
     * selecting.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        this.mIsDoubleTap = true;
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        // 由于onDoubleTap和onDoubleTapEvent处理函数都在主线程中，所以不需要考虑线程问题
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.mIsDoubleTap = false;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onDragListenerSet(OnDragListener listener) {
    }

    @Override
    public void onDragShadowUpdate(DragShadowHelper helper) {
        updateDragShadow(helper);
    }

    /**
     * Brackets drawMask with save/restore, which its internal restore/save pairs need. It also
     * logs the draw time.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long onDrawStartTime = System.currentTimeMillis();
        canvas.save();
        drawMask(canvas);
        canvas.restore();
        long onDrawEndTime = System.currentTimeMillis();
        Logger2.i(TAG, "OnDraw mCurrentMode：" + mCurrentMode + ", showMask:" + isShowMask() + ",cost time:" + (onDrawEndTime - onDrawStartTime));
    }

    /**
     * 快速滑动，不处理
     *
     * @param e1        MotionEvent
     * @param e2        MotionEvent
     * @param velocityX X轴速度
     * @param velocityY Y轴速度
     * @return boolean
     */
    @Override
    public boolean onFling(@Nullable MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * p is in view space and scaledPoint in bitmap space. Order matters: a double tap cancels
     * first, then touches outside text are ignored, then a press inside the selection starts a
     * drag of it. Otherwise, if no entity was hit, words are selected. With vibrate false,
     * isTouchInEntity vibrates when it opens a card.
     */
    @Override
    public void onLongPress(MotionEvent motionEvent) {
        setShowSearchLight(false);
        invalidate();
        Point p = GeometryUtils.pointFromEvent(motionEvent);
        Point scaledPoint = coordinatePoint.reducPoint(p);
        //有处于双击状态的手势时，则直接取消选区
        if (this.mIsDoubleTap) {
            closeMenu();
            resetMaskViewStatus();
            return;
        }

        // 仅在文字区域内响应长按事件
        if (!isInTextArea(p)) {
            Logger2.w(TAG, "not touch on text area");
            return;
        }

        if (isInSelectedTextArea(scaledPoint)) {
            if (this.mMaskViewListener != null) {
                // The drag point is moved from mask space into the parent's space before it is
                // handed to the listener with the selection path.
                p.x -= mOldLeft;
                p.y -= mOldTop;
                this.mMaskViewListener.onDragSelectArea(this.mSelectedPath, getSelectText(), p, mScale);
                reportDragEvent(scaledPoint);
            }
        } else if (!isTouchInEntity(scaledPoint, true, false)) {
            selectText(scaledPoint);
            if (!mSelectedPath.isEmpty()) {
                // Setting this makes handleOnTouchEvent send the rest of the gesture to
                // onTouchEvent, where the end hand follows the finger.
                isDragSelectArea = true;
            }
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    /**
     * Returning true lets the scale gesture continue. While it runs, handleOnTouchEvent does not
     * feed the tap and long-press detector.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (mMaskViewListener != null) {
            mMaskViewListener.unZoom();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Any scroll hides the menu. Returning false leaves the scroll unconsumed.
     */
    @Override
    public boolean onScroll(@Nullable MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.closeMenu();
        return false;
    }

    public void onSelectAll() {
        if (mSelectAllFunction != null) {
            mSelectAllFunction.accept(SELECT_ALL);
        }
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * Three outcomes. A tap on an entity opens its card when drawEntity allows it. A tap inside
     * the selection toggles the menu. A tap anywhere else clears the selection and tells the
     * listener and the select-all consumer.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        Point touchP = GeometryUtils.pointFromEvent(event);
        touchP = coordinatePoint.reducPoint(touchP);
        if (isTouchInEntity(touchP, drawEntity(), true)) {
            Logger2.d(TAG, "isTouchInEntity");
        } else if (isInSelectedTextArea(touchP)) {
            Logger2.d(TAG, "click in selected text area");
            // Posted, so the menu is toggled and laid out after the current event has been
            // dispatched.
            this.post(() -> {
                MagicTextMenu menu = this.getMagicTextMenu();
                if (menu != null) {
                    menu.toggle();
                    updateMenu();
                }
            });
        } else {
            Logger2.d(TAG, "click in other area");
            this.closeMenu();
            this.resetMaskViewStatus();
            if (this.mMaskViewListener != null) {
                this.mMaskViewListener.selectTextAreaOutSide();
            }
            if (this.mSelectAllFunction != null) {
                this.mSelectAllFunction.accept("");
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * 框选
     *
     * @param event 触屏事件
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Event coordinates are in mask space; handleOnTouchEvent shifts them by mOldLeft/mOldTop
        // before calling. The return value is true only while a handle is held.
        Point touchPoint = GeometryUtils.pointFromEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchInScreenPointDown = touchPoint;
                // 判断是否触摸到游标，设置 mTouchHand
                if (touchInHand(mStartHand, event)) {
                    // Both hands are tested, so the end hand wins when the two hit areas overlap.
                    mTouchHand = mStartHand;
                }
                if (touchInHand(mEndHand, event)) {
                    mTouchHand = mEndHand;
                }
                // Records the finger-to-anchor offset so later moves track the anchor rather than
                // the finger. The menu is hidden and the parent may not intercept during the drag.
                if (mTouchHand != null) {
                    if (mTouchHand.getAnchorPoint() != null) {
                        Point anchorPoint = coordinatePoint.scalePointAndTransVertex(mTouchHand.getAnchorPoint());
                        touchHandDiffx = touchPoint.x - anchorPoint.x;
                        touchHandDiffy = touchPoint.y - anchorPoint.y;
                    }
                    closeMenu();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // distance stays 0 when there was no ACTION_DOWN, so the distance test then blocks
                // the move.
                double distance = 0;
                if (mTouchInScreenPointDown != null) {
                    distance = GeometryUtils.distance(mTouchInScreenPointDown, touchPoint);
                }
                // mWorkGap increases only while a handle is held, because of short-circuiting. For
                // example, moves 1 to 3 are skipped and move 4 is handled if the finger is more
                // than 10 pixels from the down point, after which the count restarts.
                if (mTouchHand != null && ++mWorkGap > TOUCH_MOVE_GAP && distance > TOUCH_MOVE_MINDISTANCE) {
                    mWorkGap = 0;
                    // 游标坐标偏移
                    touchPoint.x = (int) (touchPoint.x - (float) touchHandDiffx * 1.5f);
                    // Subtracts 1.5 times the initial offset. With the anchor at y 100 and the
                    // finger down at 120, the offset is 20, so a finger at y 150 is treated as 150
                    // - 30 = 120.
                    touchPoint.y = (int) (touchPoint.y - (float) touchHandDiffy * 1.5f);
                    // 获得抠图后的点坐标
                    Point untranslate = coordinatePoint.reducPointAndTransVertex(touchPoint);
                    // The shifted point is converted to bitmap space, then the nearest line and
                    // the word on it are found. The start hand passes 3 and the end hand passes 2
                    // to nearestWordIndexAt.
                    int lineIndex = RectUtil.findNearestLineIndex(mSortOcrResult,
                            untranslate, lrmargin2, mScale);
                    // 更新游标移动的文字信息
                    if (lineIndex != -1) {
                        LineInfo line = mSortOcrResult.getLines().get(lineIndex);
                        int wordIndex = RectUtil.nearestWordIndexAt(line, untranslate,
                                mTouchHand.isStart() ? 3 : 2);
                        if (wordIndex != -1) {
                            // Re-anchors the handle, which may swap handle roles, then rebuilds
                            // only the selection path and text before redrawing.
                            updateHandInfo(mTouchHand, lineIndex, wordIndex);
                            calAllPath(false, true);
                            invalidate();
                        }

                        if (mMagnifier != null) {
                            Pair<Point, Point> wordPoint = mTouchHand.getAnchorWordLine();
                            if (wordPoint != null) {
                                Point leftPoint = coordinatePoint.scalePointAndTransVertex(wordPoint.first);
                                Point rightPoint = coordinatePoint.scalePointAndTransVertex(wordPoint.second);

                                // Word height in view pixels is the length of the anchor word's
                                // bar.
                                float height = GeometryUtils.distance(leftPoint, rightPoint);
                                // The threshold is lrmargin2 * 20. At a density of 3, lrmargin2 is
                                // 6 pixels, so words taller than 120 pixels get zoom 1 and shorter
                                // ones get 1.2.
                                if (height > (float) (lrmargin2 * MAGNIFIER_MINHEIGHT)) {
                                    mMagnifier.setZoom(MAGNIFIER_ZOOM_1);
                                } else {
                                    mMagnifier.setZoom(MAGNIFIER_ZOOM_2);
                                }

                                // The magnifier hides once the finger is more than two word
                                // heights from the bar's first end point.
                                if (GeometryUtils.distance(leftPoint, touchPoint) > height * INT_TWO) {
                                    mMagnifier.dismiss();
                                } else {
                                    float postx;
                                    float posty;
                                    // On horizontal lines it follows the finger's x and centres on
                                    // the word vertically. On vertical lines it stays on the
                                    // word's x and follows the finger's y.
                                    if (LineInfo.isHorizontal(mTouchHand.getAnchorLine())) {
                                        postx = event.getX();
                                        posty = leftPoint.y + height / 2;
                                    } else {
                                        postx = leftPoint.x;
                                        posty = event.getY() - height / 2;
                                    }
                                    mMagnifier.show(postx, posty);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift with a selection reopens the menu. CANCEL only cleans up.
                if (event.getAction() == MotionEvent.ACTION_UP && !this.mSelectedPath.isEmpty()) {
                    this.showMenu();
                }

                // Ends the drag state. This runs for every ACTION_UP and CANCEL, not only for
                // handle drags.
                getParent().requestDisallowInterceptTouchEvent(false);
                mTouchHand = null;
                touchHandDiffx = 0;
                touchHandDiffy = 0;
                isDragSelectArea = false;
                if (mMagnifier != null) {
                    mMagnifier.dismiss();
                }

                // After every gesture the consumer learns whether the selection now covers all the
                // text.
                if (isSelectAll()) {
                    onSelectAll();
                } else {
                    onUnSelectAll();
                }
                break;
            default:
                break;
        }
        return (mTouchHand != null);
    }

    public void onUnSelectAll() {
        if (this.mSelectAllFunction != null) {
            this.mSelectAllFunction.accept("");
        }
    }

    /**
     * 复制
     */
    public void popCopy() {
        // Copies the selection, shows a confirmation toast, hides the menu and clears the
        // selection. Nothing happens when the clipboard service is unavailable. In the
        // "GlobalLasso" channel the listener is first told the selection area was left.
        String copyStr = ResourcesUtil.getInstance().getString(
                getContext(), "text_copied_to_clipboard");
        ClipboardManager cmb = (ClipboardManager)
                getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", this.getSelectText());
        if (cmb != null) {
            if ((mMaskViewListener != null) && ("GlobalLasso".equals(MagicTextEngineBase.getChannelValue(getSessionId())))) {
                mMaskViewListener.selectTextAreaOutSide();
            }
            cmb.clearPrimaryClip();
            cmb.setPrimaryClip(clipData);
            ToastUtil.showToast(getContext(), copyStr);
            closeMenu();
            resetMaskViewStatus();
        }
    }

    /**
     * 全选
     */
    public void popSelectAll() {
        List<LineInfo> mLines = mSortOcrResult.getLines();
        int size = mLines.size() - 1;
        selectArea(0, 0, size, mLines.get(size).getWords().size() - 1);
        this.onSelectAll();
    }

    /**
     * 准备选中实况文本的bitmap
     */
    @WorkerThread
    public void prepareHighlightBitmap() {
        // Runs off the UI thread. It draws the listener's source bitmap clipped to mHighlightPath
        // into a new ARGB_8888 bitmap, then keeps a copy and recycles the temporary one. The path
        // is in bitmap coordinates and the source is drawn at the origin unscaled. mHighlightPath
        // must already be built, or the clip is empty and the result transparent.
        if (mMaskViewListener == null) {
            return;
        }
        Bitmap largeSrcBitmap = mMaskViewListener.getSourceBitmap();
        if (largeSrcBitmap != null) {
            Bitmap emptyBitmap = Bitmap.createBitmap(largeSrcBitmap.getWidth(), largeSrcBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(emptyBitmap);
            canvas.save();
            canvas.clipPath(mHighlightPath);
            canvas.drawBitmap(largeSrcBitmap, 0, 0, mBackgroundBitmapPaint);
            canvas.restore();
            selectHighlighBitmap = Bitmap.createBitmap(emptyBitmap);
            emptyBitmap.recycle();
        }
    }

    /**
     * 重新计算mask
     * 1.计算缩放
     * 2.计算偏移
     * 3.计算原始坐标到画布的转换坐标
     */
    public void recalculate(Rect targetRect, Rect bitmapRect) {
        // Stores the placement of the bitmap in this view. If scale, rect origin or offset
        // changed, it rebuilds paths and refreshes handles and the menu. targetRect is copied
        // before its null check.
        mTargetRect = targetRect;
        Rect maskRect = new Rect(bitmapRect);
        float scale = mScale;

        // 计算缩放
        float maskShortSide = Math.min(maskRect.width(), maskRect.height());
        // The short sides set the scale. A 540 x 960 mask over a 1080 x 1920 bitmap gives 540 /
        // 1080 = 0.5. Before setOcrData the previous scale is kept.
        float bitmapShortSide = Math.min(mOrigBitmapWidth, mOrigBitmapHeight);
        if (bitmapShortSide > 0) {
            scale = maskShortSide / bitmapShortSide;
        }

        // 目标mask的区域
        Rect offsetRect = new Rect(targetRect);
        // Rect.intersect leaves offsetRect unchanged when the two do not overlap, so
        // mOldLeft/mOldTop then come from targetRect.
        if (targetRect != null) {
            offsetRect.intersect(maskRect);
        }

        // A rect change counts only when a previous rect exists, so the first call is detected
        // through the scale or the offset.
        boolean isScaleChanged = (scale != mScale);
        boolean isRectChanged = (mBitmapRect != null) && (mBitmapRect.left != maskRect.left
                || mBitmapRect.top != maskRect.top);
        boolean isOffsetChanged = (mOldLeft != offsetRect.left || mOldTop != offsetRect.top);
        mBitmapRect = maskRect;
        mScale = scale;
        mOldLeft = offsetRect.left;
        mOldTop = offsetRect.top;

        if (isScaleChanged || isRectChanged || isOffsetChanged) {
            // The line path is in bitmap coordinates and is built only while empty. The selection
            // path is kept, so calAllPath returns at once when the line path already exists.
            calAllPath(mHighlightPath.isEmpty(), false);
            // Nothing is redrawn or moved while the view is not shown.
            if (isShown()) {
                if (!mHighlightPath.isEmpty() || !mSelectedPath.isEmpty()) {
                    invalidate();
                }

                if (!mSelectedPath.isEmpty()) {
                    layoutHand(mStartHand);
                    layoutHand(mEndHand);
                    updateMenu();
                }
            }
        }
    }

    /**
     * Clears the selection text and path, detaches both handles and returns to NORMAL. The
     * select-all consumer is told only if a selection existed.
     */
    public void resetMaskViewStatus() {
        mSelectText.delete(0, mSelectText.length());
        if (!mSelectedPath.isEmpty()) {
            mSelectedPath.reset();
            onUnSelectAll();
        }
        if (mStartHand != null) {
            mStartHand.reset();
            mStartHand = null;
        }
        if (mEndHand != null) {
            mEndHand.reset();
            mEndHand = null;
        }
        mCurrentMode = Status.NORMAL;
        invalidate();
    }

    /**
     * 根据属性变化重置状态
     */
    public void resetStatus() {
        // When the fold-screen state no longer matches the menu, the menu is removed so the next
        // getMagicTextMenu builds a new one, and the selection is cleared. Calling this also
        // creates a menu if none exists.
        MagicTextMenu menu = this.getMagicTextMenu();
        boolean mIsFullScreen = DeviceUtil2.isFoldScreen();
        if (menu != null && mIsFullScreen != menu.isFullScreen()) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(menu);
                this.resetMaskViewStatus();
            }

            Logger2.d(TAG, "update menu layout for screen size");
        }
    }

    /**
     * 长按选中文字并进行埋点上报
     */
    public void selectText(Point p) {
        // p is in bitmap coordinates. Nothing is selected when text selection is interrupted for
        // this channel or no line is near the point. The selection is made, then the device
        // vibrates and the press is reported.
        if (needInterruptSelectText()) {
            return;
        }
        List<LineInfo> lineInfoList = mSortOcrResult.getLines();
        // 找到最近的匹配行
        int touchLineIndex = RectUtil.getNearestLineIndex(mSortOcrResult, p,
                false, lrmargin2, mScale, getMarginScale());
        // The margin scale comes from getMarginScale, so the gallery channel without a mask uses a
        // tighter hit area.
        if (touchLineIndex == -1) {
            return;
        }
        Logger2.v(TAG, "firstSelectText::touchLineIndex = " + touchLineIndex);
        LineInfo currentLine = lineInfoList.get(touchLineIndex);
        if (currentLine == null) {
            return;
        }
        // Word rules: a touch past the words selects the whole line, a word without Chinese
        // selects itself, and a Chinese word selects three words around it clamped to the line.
        int wordIndexStart = 0;
        int wordIndexEnd = 0;
        List<WordInfo> wordList = currentLine.getNonemptyWords();
        int currentWordIndex = RectUtil.getTouchWordIndex(currentLine, p, true);
        if (currentWordIndex == -1) { // 点击超出文字范围
            // wordIndexStart stays 0, so the whole line from its first word is selected.
            wordIndexEnd = wordList.size() - 1;
        } else if (!CjkTextUtil.containsChinese(wordList.get(currentWordIndex).getWord())) { // 非CJK单词
            wordIndexStart = wordIndexEnd = currentWordIndex;
        } else { // CJK单词
            // With five words, touching 0 selects 0 to 2, touching 4 selects 2 to 4 and touching 2
            // selects 1 to 3. Lines under three words are selected whole.
            if (wordList.size() >= 3) { // 3字以上长按选中
                if (currentWordIndex == 0) {
                    wordIndexStart = 0;
                    wordIndexEnd = wordIndexStart + 2;
                } else if (currentWordIndex == wordList.size() - 1) {
                    wordIndexEnd = wordList.size() - 1;
                    wordIndexStart = wordIndexEnd - 2;
                } else {
                    wordIndexStart = currentWordIndex - 1;
                    wordIndexEnd = currentWordIndex + 1;
                }
            } else {
                wordIndexStart = 0;
                wordIndexEnd = wordList.size() - 1;
            }
        }
        Logger2.d(TAG, "firstSelectText::wordIndexTempStart = " + wordIndexStart + "  wordIndexTempEnd = " + wordIndexEnd);
        selectArea(touchLineIndex, wordIndexStart, touchLineIndex, wordIndexEnd);
        vibrate();
        // 埋点上报
        int textLength = (mSortOcrResult.getValue() == null) ? 0 : mSortOcrResult.getValue().length();
        MagicTextReporter.reportLongPressSelect(getContext(), getReportIntent(),
                true, textLength, getSelectText().length());
    }

    public void setClearCanvas(boolean isShowSelect) {
        this.mClearCanvas = isShowSelect;
    }

    /**
     * 设置遮罩层背景图
     */
    public void setMaskViewBackground(Bitmap bitmap) {
        // The bitmap is drawn only while the mask is shown.
        this.mBackGroundBitmap = bitmap;
    }

    public void setMaskViewListener(MaskViewListener listener) {
        this.mMaskViewListener = listener;
    }

    /**
     * Must run before recalculate, so the scale can be derived, and before any drawing, touch or
     * search that reads the OCR data.
     */
    public void setOcrData(RegularTextInfo regularData, int width, int height) {
        mSortOcrResult = regularData;
        mOrigBitmapWidth = width;
        mOrigBitmapHeight = height;
    }

    public void setSelectAllFunction(Consumer<String> consumer) {
        this.mSelectAllFunction = consumer;
    }

    /**
     * Turning the mask on also asks the listener to save the image to the cloud and replays the
     * guide animation.
     */
    public void setShowMask(boolean isShow) {
        isShowMask = isShow;
        if (isShow) {
            if (this.mMaskViewListener != null) {
                this.mMaskViewListener.saveImageToCloud();
            }
            magicTextSelectGuideTips.selectGuideAnimation();
        }
    }

    public void setShowSearchLight(boolean showLight) {
        this.isShowSearchLight = showLight;
    }

    // 展示选择文本引导提示
    public void showMagicTextGuidTips(boolean isShowGuidFromMagicText) {
        // Shows the guide tip at the current guide line, then plays its animation.
        if (magicTextSelectGuideTips != null) {
            magicTextSelectGuideTips.showMagictextGuideTips(mSelectTextGuideLine, magicTextIcon, isShowGuidFromMagicText);
            magicTextSelectGuideTips.selectGuideAnimation();
        }
    }

    public void showMenu() {
        MagicTextMenu menu = this.getMagicTextMenu();
        if (menu != null) {
            menu.show();
        }
    }

    /**
     * Stores the words and marks the paths as incomplete so drawMask skips hits. The paths are
     * built on BackgroundExecutor, and getSearchWordsPath then sets the flag and redraws.
     */
    public void showSearchWords(List<String> searchWords) {
        this.searchLightWords = searchWords;
        isAllSearchPath = false;
        BackgroundExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public int getTaskType() {
                return 1;
            }

            @Override
            public void run() {
                isAllSearchPath = false;
                getSearchWordsPath(searchWords);
            }
        });
    }

    /**
     * Makes both existing handles visible again and redraws their bars.
     */
    public void showSelectHand() {
        if (this.mStartHand != null) {
            this.mStartHand.setVisibility(VISIBLE);
        }

        if (this.mEndHand != null) {
            this.mEndHand.setVisibility(VISIBLE);
        }

        this.invalidate();
    }

    /**
     * 开始执行动画
     */
    public void startSelectTextAnimation() {
        // Fades search hits and the darkening mask in over 200 ms: searchWordPaint goes from 0 to
        // 127 alpha and maskPaint from 0 to 26. At value 0.5 they are 63 and 13. init starts it
        // once.
        ValueAnimator animator = ValueAnimator.ofFloat(START_VALUE, END_VALUE);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            searchWordPaint.setAlpha((int) (value * selectedAlpha));
            maskPaint.setAlpha((int) (value * MASK_ALPHA_END));
            postInvalidate();
        });
        animator.start();
    }

    /**
     * 判断选中区域是否为全部实况文本
     *
     * @return boolean
     */
    public boolean isSelectAll() {
        // Compares lengths only, after removing spaces and "\n". For example, OCR text "ab cd" and
        // selection "ab\ncd" are both 4 long, so this returns true. mSortOcrResult must be set,
        // since every ACTION_UP calls this.
        String mValue = this.mSortOcrResult.getValue();
        String selectedText = this.mSelectText.toString();
        if (!TextUtils.isEmpty(mValue) && !TextUtils.isEmpty(selectedText)) {
            selectedText = selectedText.replaceAll(" ", "").replaceAll("\n", "");
            mValue = mValue.replaceAll(" ", "").replaceAll("\n", "");
            int lengthSelect = selectedText.length();
            int lengthValue = mValue.length();
            return lengthValue != 0 && lengthSelect == lengthValue;
        }
        return false;
    }

    /**
     * NORMAL means no selection. PRESS_SELECT_TEXT means selectArea has placed the handles.
     */
    public enum Status {
        NORMAL, PRESS_SELECT_TEXT
    }

    // the coordinate point's field is  bitmap coordinate system
    private void drawBlockRect(Canvas canvas) {
        // Outlines each four-point block in red with its id, and each line of at least four points
        // in blue with its block, paragraph, line and direction. Coordinates are taken as they
        // are, so the canvas needs the bitmap transform.
        long startTime = System.currentTimeMillis();
        Logger2.d(TAG, "OnDraw mask line start time:" + startTime);
        List<BlockInfo> blockInfoList = mSortOcrResult.getBlockInfos();
        if (null != blockInfoList) {
            Paint p = new Paint();
            p.setColor(Color.RED);
            p.setStrokeWidth(ScreenUtil.dpToPx(getContext(), STROKE_WIDTH));
            p.setTextSize(ScreenUtil.dpToPx(getContext(), BLOCK_TEXT_SIZE));
            for (int i = 0; i < blockInfoList.size(); i++) {
                Logger2.d(TAG, "OnDraw mask Blockid:" + blockInfoList.get(i).getBlockId());
                List<Point> mCurWordPoint = blockInfoList.get(i).getPoints();
                if ((mCurWordPoint != null) && (mCurWordPoint.size() == BLOCK_POINT_SIZE)) {
                    this.drawRect(canvas, mCurWordPoint, DRAW_BLOCK_OFFSET, p);
                    canvas.drawText("B " + blockInfoList.get(i).getBlockId(), mCurWordPoint.get(1).x - 30, mCurWordPoint.get(1).y, p);
                }
                List<ParagraphInfo> paragraphInfoList = blockInfoList.get(i).getParagraphList();
                if (null != paragraphInfoList) {
                    for (int j = 0; j < paragraphInfoList.size(); j++) {
                        List<LineInfo> lineInfoList = paragraphInfoList.get(j).getLineList();
                        if (null != lineInfoList) {
                            Paint pLine = new Paint();
                            pLine.setColor(Color.BLUE);
                            pLine.setStrokeWidth(ScreenUtil.dpToPx(getContext(), STROKE_WIDTH));
                            pLine.setTextSize(ScreenUtil.dpToPx(getContext(), BLOCK_TEXT_SIZE));
                            for (int k = 0; k < lineInfoList.size(); k++) {
                                List<Point> mCurLinePoint = lineInfoList.get(k).getPoints();
                                if ((mCurLinePoint != null) && (mCurLinePoint.size() >= BLOCK_POINT_SIZE)) {
                                    this.drawRect(canvas, mCurLinePoint, 0, pLine);
                                    canvas.drawText("B--" + lineInfoList.get(k).getBlockId() + "--P--" + lineInfoList.get(k).getParagraphId()
                                            + "--L--" + lineInfoList.get(k).getLineId() + "--D--" + lineInfoList.get(k).getDirection(),
                                            mCurLinePoint.get(0).x, mCurLinePoint.get(0).y - 5, pLine);
                                }

                            }
                        }
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        Logger2.d(TAG, "OnDraw mask Line cost time:" + (endTime - startTime));
    }

    /**
     * Joins points 0, 1, 2 and 3 into a closed outline and pushes the corners outward by offset.
     * With offset 4, point 0 moves by (-4, -4), points 1 and 2 by (+4, +4), and point 3 by (-4,
     * +4).
     */
    private void drawRect(Canvas canvas, List<Point> mCurWordPoint, int offset, Paint mCurPaint) {
        canvas.drawLine(mCurWordPoint.get(0).x - offset, mCurWordPoint.get(0).y - offset,
                mCurWordPoint.get(1).x + offset, mCurWordPoint.get(1).y + offset, mCurPaint);
        canvas.drawLine(mCurWordPoint.get(1).x + offset, mCurWordPoint.get(1).y + offset,
                mCurWordPoint.get(2).x + offset, mCurWordPoint.get(2).y + offset, mCurPaint);
        canvas.drawLine(mCurWordPoint.get(2).x + offset, mCurWordPoint.get(2).y + offset,
                mCurWordPoint.get(3).x - offset, mCurWordPoint.get(3).y + offset, mCurPaint);
        canvas.drawLine(mCurWordPoint.get(3).x - offset, mCurWordPoint.get(3).y + offset,
                mCurWordPoint.get(0).x - offset, mCurWordPoint.get(0).y - offset, mCurPaint);
    }

    /**
     * Adds one hit to the right path by its edge from point 0 to point 3. With a bitmap 1000 wide,
     * an edge under 10 goes into the high-alpha path. The same edge updates the running minimum
     * that drawMask uses to choose alpha.
     */
    private void fillSearchWordPath(WordInfo startWord, Path wordRangePath) {
        float distance = GeometryUtils.distance(startWord.getPoints().get(0),
                startWord.getPoints().get(3));
        // 0 means no word has been measured yet. The minimum is reset at the start of each search.
        if (minDistanceSelectWord == 0) {
            minDistanceSelectWord = distance;
        } else {
            minDistanceSelectWord = Math.min(minDistanceSelectWord, distance);
        }
        if (distance < mOrigBitmapWidth * widthRatio) {
            highAlphaSearchWordPath.op(wordRangePath, Path.Op.UNION);
        } else {
            searchWordPath.op(wordRangePath, Path.Op.UNION);
        }
    }

    /**
     * Adds every word on the line whose lowercase text equals the search word. Null words are
     * skipped, and partial matches inside longer words are not highlighted.
     */
    private void findSearchWords(LineInfo currLine, String searchWordRaw) {
        List<WordInfo> words = currLine.getWords();
        int size = words.size();
        for (int wordIndex = 0; wordIndex < size; wordIndex++) {
            WordInfo currentWord = words.get(wordIndex);
            if (currentWord == null) {
                continue;
            }
            String wordString = currentWord.getWord().toLowerCase();
            boolean isTargetWord = TextUtils.equals(wordString, searchWordRaw);
            if (isTargetWord) {
                Logger2.d(TAG, String.format(Locale.ROOT, "langType %d currLine length %d start index %d",
                        currLine.getLanguageType(), currLine.getText().length(), wordIndex));
                //获取选中文字对应path
                fillSearchWordPath(currentWord, RectUtil.wordRangeToPath(currentWord, currentWord, rect_radius));
            }
        }
    }

    /**
     * Any hand other than mStartHand maps to mStartHand, including null.
     */
    private MagicTextHandView getAnotherHand(MagicTextHandView hand) {
        return (hand == mStartHand) ? mEndHand : mStartHand;
    }

    /**
     * Widens the hand's hit rect by one hand width. The start hand widens up and left and the end
     * hand down and right, toward their drawn grips. If that would cross this view's top or bottom
     * edge, it also widens the opposite way. A start rect (100,200,140,240) with width 40 becomes
     * (60,160,140,240).
     */
    private Rect getHandRectClick(MagicTextHandView hand) {
        Rect hit = new Rect();
        hand.getHitRect(hit);
        if (hand.isStart()) {
            hit.top -= hand.getHandWidth();
            hit.left -= hand.getHandWidth();
            if (hit.top < getTop()) {
                hit.right += hand.getHandWidth();
                hit.bottom += hand.getHandWidth();
            }
        } else {
            hit.right += hand.getHandWidth();
            hit.bottom += hand.getHandWidth();
            if (hit.bottom > getBottom()) {
                hit.top -= hand.getHandWidth();
                hit.left -= hand.getHandWidth();
            }
        }
        return hit;
    }

    /**
     * Returns 8 in the "gallery" channel while the mask is hidden and 15 otherwise. The value goes
     * to RectUtil.getNearestLineIndex.
     */
    private int getMarginScale() {
        if (("gallery".equals(MagicTextEngineBase.getChannelValue(getSessionId())))
                && (!isShowMask)) {
            return 8;
        }
        return 15;
    }

    /**
     * 初始化画笔、路径和手势检测
     */
    public void init() {
        // Called from the constructor, before any OCR data exists, and meant to run once. It
        // creates the detectors that call back into this view, then the paints and paths, then
        // starts the search fade-in.
        gestureDetector = new GestureDetector(getContext(), this);
        scaleGestureDetector = new ScaleGestureDetector(getContext(), this);
        mEntityLinePaint = new Paint();
        mEntityLinePaint.setColor(Resources.ENTITY_LINE_COLOR);
        mEntityLinePaint.setStyle(Paint.Style.STROKE);
        mEntityLinePaint.setStrokeWidth(ScreenUtil.dpToPx(getContext(), 1));
        mHighlightPaint = new Paint();
        mHighlightPaint.setColor(Resources.TEXT_SHADOW_COLOR);
        BlurMaskFilter blurFilter = new BlurMaskFilter(SHADOW_RADIUS, BlurMaskFilter.Blur.OUTER);
        mHighlightPaint.setMaskFilter(blurFilter);
        mBackgroundBitmapPaint = new Paint();
        maskBgColor = Resources.OCR_SELECT_MASK_COLOR;
        // Converts the dp radius to pixels in place, before the shadow layer below reads it. A
        // second call would convert it again.
        rect_radius = ScreenUtil.dpToPx(getContext(), rect_radius);
        mSelectedPaint = new Paint();
        mSelectedPaint.setColor(Resources.OCR_HIGHLIGHT_SELECT_COLOR);
        mSelectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        searchWordPaint = new Paint();
        searchWordPaint.setColor(Resources.SEARCH_WORD_SOLID_COLOR);
        searchWordPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Starts transparent. startSelectTextAnimation raises the alpha.
        searchWordPaint.setAlpha(0);
        searchWordPaint.setShadowLayer(rect_radius, LAYER_OFFSET, LAYER_OFFSET, maskBgColor);
        highAlphaSelectPaint = new Paint();
        highAlphaSelectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highAlphaSelectPaint.setColor(Resources.SEARCH_WORD_SOLID_COLOR);
        mWordLinePaint = new Paint();
        mWordLinePaint.setColor(ResourcesUtil.getSystemColorId(getContext(), android.R.attr.colorAccent));
        mWordLinePaint.setStrokeWidth(6.0f);
        highAlphaSearchWordPath = new Path();
        mCurrentMode = Status.NORMAL;
        mHighlightBgColor = Color.parseColor("#66666666");
        lrmargin2 = ScreenUtil.dpToPx(getContext(), LINE_HEIGHT_MARGIN_2);
        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAlpha(0);
        selectedMaskPath = new Path();
        searchWordPath = new Path();
        // mSelectTextGuideLine is still null here. calAllPath chooses it later.
        magicTextSelectGuideTips = new MagicTextSelectGuideTips(this, getContext(), mSelectTextGuideLine);
        magicTextSelectGuideTips.initTipsStatus();
        // Needs searchWordPaint and maskPaint, so it comes after they are created.
        startSelectTextAnimation();
    }

    // 初始化放大镜
    public void initMagnifier() {
        // Builds the magnifier used during handle drags. Magnifier.Builder exists from API level
        // 29. At a density of 3, lrmargin2 is 6, so the size is 300 by 144 pixels.
        Magnifier.Builder builder = new Magnifier.Builder(this);
        builder.setInitialZoom(MAGNIFIER_ZOOM_1);
        builder.setCornerRadius(lrmargin2);
        builder.setSize(MAGNIFIER_WIDTH * lrmargin2, MAGNIFIER_HEIGHT * lrmargin2);
        builder.setDefaultSourceToMagnifierOffset(0, ScreenUtil.dpToPx(getContext(), MAGNIFIER_OFFSET));
        builder.setClippingEnabled(false);
        mMagnifier = builder.build();
    }

    /**
     * 判断坐标点是否在已选择的文本区域内
     *
     * @param p 坐标点
     * @return boolean 是否在已选择的文本区域内
     */
    public boolean isInSelectedTextArea(@NonNull Point p) {
        // p is in bitmap coordinates. The hands are put in document order first, since after
        // dragging mStartHand may come after mEndHand.
        if (mSelectedPath.isEmpty()) {
            return false;
        }
        MagicTextHandView start = mStartHand;
        MagicTextHandView end = mEndHand;
        if (start == null || end == null ||
                start.getLineIndex() == -1 || end.getLineIndex() == -1) {
            return false;
        }
        if (start.compareTo(end) > 0) {
            start = mEndHand;
            end = mStartHand;
        }
        return RectUtil.isPointInWordRange(mSortOcrResult, start.getLineIndex(), start.getWordIndexInLine(),
                end.getLineIndex(), end.getWordIndexInLine(), p, lrmargin2, mScale);
    }

    /**
     * 判断指定的点坐标是否在文字区域内
     */
    public boolean isInTextArea(@NonNull Point p) {
        // p is in view coordinates and is converted here. Any point near a line counts, using the
        // same margins as selectText.
        Point redPoint = coordinatePoint.reducPoint(p);
        return RectUtil.getNearestLineIndex(mSortOcrResult, redPoint, false,
                lrmargin2, mScale, getMarginScale()) != -1;
    }

    /**
     * 判断某个点是否在实体信息位置内
     *
     * @param p            点击坐标
     * @param needShowCard 是否需要展示卡片
     * @param vibrate      为false时震动
     * @return boolean
     */
    public boolean isTouchInEntity(Point p, boolean needShowCard, boolean vibrate) {
        // p is in bitmap coordinates. A point hits an entity when its signed distance to the
        // position polygon is below 20% of the polygon's edge from point 0 to point 3: an edge of
        // 50 gives a snap of 10. Returns true on the first hit. Cards are suppressed when
        // selection is interrupted for the channel.
        if (this.needInterruptSelectText()) {
            needShowCard = false;
        }
        CopyOnWriteArrayList<EntityInfo> entityInfoList = this.getEntityInfoList();
        if (entityInfoList != null) {
            for (EntityInfo entityInfo : entityInfoList) {
                List<EntityInfo.Position> positions = entityInfo.getPositionInfos();
                if (positions == null) {
                    continue;
                }
                for (EntityInfo.Position entityPosition : positions) {
                    if (entityPosition == null || this.mSortOcrResult == null) {
                        continue;
                    }
                    float snap = GeometryUtils.distance(entityPosition.getRect().get(0),
                            entityPosition.getRect().get(3)) * 0.2F;
                    if (RectUtil.signedDistanceToPolygon(p, entityPosition.getRect()) < snap) {
                        if (needShowCard && this.mMaskViewListener != null) {
                            // The card opens only after the keyguard check. vibrate false makes it
                            // vibrate before the card.
                            boolean finalVibrate = vibrate;
                            EntityInfo finalEntityInfo = entityInfo;
                            clickByCheckKeyguard(getContext(), () -> {
                                if (!finalVibrate) {
                                    this.vibrate();
                                }
                                this.mMaskViewListener.onClickEntityInfo(finalEntityInfo, finalVibrate, this.coordinatePoint, MagicUtils.sYOYO_INSTALLED);
                            });
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据anchorPoint和anchorWord更新游标的位置
     */
    public void layoutHand(MagicTextHandView hand) {
        // Places a hand at its anchor: the start hand sits above the anchor and the end hand
        // below, both centred on it. Each hand's pivot is the anchor, so rotation turns around it.
        // Hands go GONE when there is no selection or anchor.
        if (hand == null) {
            return;
        }

        if (this.mSelectedPath.isEmpty() || hand.getAnchorPoint() == null) {
            hand.setVisibility(GONE);
            return;
        }

        hand.setVisibility(VISIBLE);
        // Uses scalePoint, which leaves out the mOldLeft/mOldTop shift that the drawing
        // conversions add.
        Point anchorPoint = coordinatePoint.scalePoint(hand.getAnchorPoint());
        Point leftTop = hand.getAnchorWord().getPoints().get(0);
        Point rightTop = hand.getAnchorWord().getPoints().get(1);
        Point rightBottom = hand.getAnchorWord().getPoints().get(2);
        Point leftBottom = hand.getAnchorWord().getPoints().get(3);
        double degree;
        if (hand.isStart()) {
            hand.layout(
                    anchorPoint.x - hand.getHandWidth() / 2,
                    anchorPoint.y - hand.getHandWidth(),
                    anchorPoint.x + hand.getHandWidth() / 2,
                    anchorPoint.y
            );
            hand.setPivotX(hand.getHandWidth() / 2);
            hand.setPivotY(hand.getHandWidth());
            // The angle comes from the anchor word's side edge, the left edge for start and the
            // right edge for end. On a horizontal line with leftTop (10,0) and leftBottom (10,20),
            // atan2(-20, 0) is -90 degrees, and adding 90 gives no rotation.
            degree = Math.atan2(leftTop.y - leftBottom.y, leftTop.x - leftBottom.x);
        } else {
            hand.layout(
                    anchorPoint.x - hand.getHandWidth() / 2,
                    anchorPoint.y,
                    anchorPoint.x + hand.getHandWidth() / 2,
                    anchorPoint.y + hand.getHandWidth()
            );
            hand.setPivotX(hand.getHandWidth() / 2);
            hand.setPivotY(0f);
            degree = Math.atan2(rightTop.y - rightBottom.y, rightTop.x - rightBottom.x);
        }

        if (LineInfo.isHorizontal(hand.getAnchorLine())) {
            hand.setRotation((float) Math.toDegrees(degree) + 90f);
        } else {
            hand.setRotation((float) Math.toDegrees(degree));
        }
    }

    /**
     * Hides the menu. Because getMagicTextMenu creates it when absent, this may add the menu to
     * the parent first.
     */
    public void closeMenu() {
        MagicTextMenu menu = this.getMagicTextMenu();
        if (menu != null) {
            menu.hide();
        }

    }

    /**
     * Creates only the missing hands. Only the first is flagged as start. Both stay GONE until
     * layoutHand sees a selection.
     */
    public void createHandView() {
        if (mStartHand == null) {
            mStartHand = new MagicTextHandView(getContext());
            mStartHand.setContentDescription("text_start");
            mStartHand.setStart(true);
            mStartHand.attachToMask(this);
            mStartHand.setVisibility(View.GONE);
        }
        if (mEndHand == null) {
            mEndHand = new MagicTextHandView(getContext());
            mEndHand.setContentDescription("text_end");
            mEndHand.attachToMask(this);
            mEndHand.setVisibility(GONE);
        }
    }

    private boolean actionItemClicked(MenuItem item) {
        // Copy and select all run at once. Share, translate and search wait for the keyguard
        // check, close the menu, open their target and clear the selection. Unknown actions return
        // false and are neither forwarded nor reported.
        final MenuAction actionId = item.getAction();
        String copyStr = "";
        boolean add = true;
        if (actionId == MenuAction.ID_COPY) {
            popCopy();
        } else if (actionId == MenuAction.ID_SELECT_ALL) {
            copyStr = SELECT_ALL;
            popSelectAll();
        } else if (actionId == MenuAction.ID_SHARE
                || actionId == MenuAction.ID_TRANSLATE
                || actionId == MenuAction.ID_SEARCH) {
            clickByCheckKeyguard(getContext(), () -> {
                closeMenu();
                if (actionId == MenuAction.ID_SHARE) {
                    MagicUtils.popShare(getContext(), getSelectText());
                    resetMaskViewStatus();
                } else if (actionId == MenuAction.ID_TRANSLATE) {
                    MagicUtils.popTranslate(getContext(), getSelectText(), MagicUtils.sYOYO_INSTALLED);
                    resetMaskViewStatus();
                } else if (actionId == MenuAction.ID_SEARCH) {
                    MagicUtils.popSearch(getContext(), getSelectText());
                    resetMaskViewStatus();
                } else {
                    Logger2.d(TAG, "no match item");
                }
            });
        } else {
            add = false;
        }
        // With a listener, the consumer gets SELECT_ALL for select all and an empty string for the
        // other actions, and the action is reported.
        if (mMaskViewListener != null && add) {
            if (mSelectAllFunction != null) {
                mSelectAllFunction.accept(copyStr);
            }
            reportToolbarOperation(actionId);
        }
        return add;
    }

    /**
     * The device counts as open unless it is locked with a secure lock.
     */
    private boolean isCanOpen(KeyguardManager keyguardManager) {
        if (keyguardManager.isKeyguardLocked()) {
            return !keyguardManager.isKeyguardSecure();
        }
        return true;
    }

    /**
     * 图库、相机、备忘录渠道下按配置拦截文字选择
     */
    private boolean needInterruptSelectText() {
        // True only in the "gallery", "camera" or "notepad" channels when the engine's interrupt
        // flag is on for the session. False without a listener.
        if (mMaskViewListener == null) {
            return false;
        }
        return ("gallery".equals(MagicTextEngineBase.getChannelValue(getSessionId()))
                || "camera".equals(MagicTextEngineBase.getChannelValue(getSessionId()))
                || "notepad".equals(MagicTextEngineBase.getChannelValue(getSessionId())))
                && MagicTextEngineBase.getInterruptSelectTextForGallery(getSessionId());
    }

    /**
     * 上报拖拽事件
     *
     * @param p 点击坐标
     */
    private void reportDragEvent(Point p) {
        // Reports a drag of the selection on a background task, passing the full OCR text length
        // and the selection length twice.
        if (p == null) {
            Logger2.d(TAG, "bitMap point is null");
            return;
        }
        BackgroundExecutor.getInstance().execute(new BackgroundTask() { // 长按文字框选功能 子线程运行
            @Override
            public int getTaskType() {
                return 1;
            }

            @Override
            public void run() {
                int textLength = (mSortOcrResult.getValue() == null) ? 0 : mSortOcrResult.getValue().length();
                MagicTextReporter.reportLongPressDragSelect(
                        getContext(), getReportIntent(), true, textLength,
                        getSelectText().length(), getSelectText().length(), false);
            }
        });
    }

    /**
     * Maps the menu action to its report type. Any other action is reported as NON_OPERATION.
     */
    private void reportToolbarOperation(MenuAction menuAction) {
        OperationType operationType = OperationType.NON_OPERATION;
        switch (menuAction) {
            case ID_COPY:
                operationType = OperationType.COPY;
                break;
            case ID_SELECT_ALL:
                operationType = OperationType.SELECT_ALL;
                break;
            case ID_SHARE:
                operationType = OperationType.SHARE;
                break;
            case ID_TRANSLATE:
                operationType = OperationType.TRANSLATE;
                break;
            case ID_SEARCH:
                operationType = OperationType.SEARCH;
                break;
            default:
                break;
        }
        int textLength = (mSortOcrResult.getValue() == null) ? 0 : mSortOcrResult.getValue().length();
        MagicTextReporter.reportToolbarOperation(getContext(), getReportIntent(), operationType, true,
                textLength, getSelectText().length());
    }

    /**
     * Turns the character range of a match in a CJK line into word indices. Each run of ASCII
     * digits, each run of ASCII letters and each single character in the listed ranges counts as
     * one word. Any other character counts as one word too.
     */
    private int[] searchWordIndex(LineInfo currLine, Matcher matcher, String searchWord, boolean isSimpleSearchWord) {
        // The prefix adjustment runs only when the line contains an ASCII letter or digit.
        // Otherwise each character's offset is already its word index.
        boolean mixNum = Pattern.compile(".*\\d+.*").matcher(currLine.getText()).matches();
        boolean mixEn = Pattern.compile(".*[a-zA-Z]+.*").matcher(currLine.getText()).matches();
        boolean mixSearchNum = Pattern.compile(".*\\d+.*").matcher(searchWord).matches();
        boolean mixSearchEn = Pattern.compile(".*[a-zA-Z]+.*").matcher(searchWord).matches();
        int wordIndex = -1;
        int substringSkipCount = 0;
        int wordIndexTempStart;
        int wordIndexTempEnd;
        // end is inclusive, one less than the matcher's end.
        wordIndexTempStart = matcher.start();
        wordIndexTempEnd = matcher.end() - 1;
        int countNum = 0;

        // Tokens before the match are counted, and their lengths are summed. The start index is
        // then offset - characters + tokens. For line "ab cd" matching "cd" at offset 3, the
        // prefix "ab " has one token of length 2, so the index is 3 - 2 + 1 = 2: the space is word
        // 1 and "cd" is word 2.
        Pattern scriptPattern = Pattern.compile("[0-9]+|[A-Za-z]+|[\\u4e00-\\u9fa5]|[\\u0800-\\u4e00]|[\\uAC00-\\uD7A3]");
        if ((mixEn || mixNum) && wordIndexTempStart != 0) {
            Matcher wordIndexMatcher = scriptPattern.matcher(currLine.getText().substring(0, wordIndexTempStart));
            // 获取匹配位置之前有几组字符串
            while (wordIndexMatcher.find()) {
                countNum = countNum + 1;
                substringSkipCount += wordIndexMatcher.group().length();
            }
        }
        // A simple search word is one token, so start and end are the same word.
        if (isSimpleSearchWord) {
            wordIndexTempStart = wordIndexTempStart - substringSkipCount + countNum;
            wordIndexTempEnd = wordIndexTempStart;
        } else {
            // A search word without ASCII letters or digits maps start and end through the same
            // adjustment.
            if (!(mixSearchEn || mixSearchNum)) {
                wordIndexTempStart = wordIndexTempStart - substringSkipCount + countNum;
                wordIndexTempEnd = wordIndexTempEnd - substringSkipCount + countNum;
            } else {
                // For mixed search words, wordIndex ends as the last token's index. If the first
                // token equals the start word, the match covers that many more words; otherwise it
                // covers one less. For "ab12" (two tokens) with "ab" as the start word, the end is
                // start + 1.
                int countSearchNum = 0;
                Matcher wordIndexSearchMatcher = scriptPattern.matcher(searchWord);
                boolean isFirstTokenStartWord = false;
                if (wordIndexSearchMatcher != null) {
                    while (wordIndexSearchMatcher.find()) {
                        wordIndex = countSearchNum;
                        if (countSearchNum == 0) {
                            int currWordIndex = wordIndexTempStart - substringSkipCount + countNum;
                            if (currWordIndex >= 0) {
                                if (wordIndexSearchMatcher.group() != null && wordIndexSearchMatcher.group()
                                        .equals(currLine.getWords().get(currWordIndex).getWord().toLowerCase())) {
                                    isFirstTokenStartWord = true;
                                }
                            }
                        }
                        countSearchNum = countSearchNum + 1;
                    }
                }
                wordIndexTempStart = wordIndexTempStart - substringSkipCount + countNum;
                if (isFirstTokenStartWord) {
                    wordIndexTempEnd = wordIndexTempStart + wordIndex;
                } else {
                    wordIndexTempEnd = wordIndexTempStart + wordIndex - 1;
                }

            }
        }
        return new int[]{wordIndexTempStart, wordIndexTempEnd};
    }

    /**
     * 选择从(startLineId, startWordIndex)到(endLineId, endWordIndex)的文本,此函数假设这四个参数已经是合理的
     *
     * @param startLineId    开始的行id,从0开始
     * @param startWordIndex 开始的词的index,从0开始
     * @param endLineId      结束的行id,从0开始
     * @param endWordIndex   结束的词的index,从0开始
     */
    private void selectArea(int startLineId, int startWordIndex,
                            int endLineId, int endWordIndex) {
        // Indices are assumed valid. Only -1 values are rejected, and updateHandInfo silently
        // ignores other out-of-range values. It puts both hands in place, rebuilds the selection,
        // lays out the hands and redraws. The menu opens unless a handle drag is in progress.
        if (startLineId == -1 || startWordIndex == -1 ||
                endLineId == -1 || endWordIndex == -1) {
            return;
        }
        createHandView();
        updateHandInfo(mStartHand, startLineId, startWordIndex);
        updateHandInfo(mEndHand, endLineId, endWordIndex);
        calAllPath(false, true);
        mCurrentMode = Status.PRESS_SELECT_TEXT;
        layoutHand(mStartHand);
        layoutHand(mEndHand);
        invalidate();
        if (mTouchHand == null) {
            showMenu();
        }
    }

    /**
     * 根据游标当前的行和词索引重新更新游标信息
     */
    private void updateHandInfo(MagicTextHandView hand) {
        // Reapplies the hand's stored indices so its anchor and layout match its possibly flipped
        // start flag.
        if ((hand == null) || (hand.getLineIndex() == -1) || (hand.getWordIndexInLine() == -1)) {
            return;
        }
        updateHandInfo(hand, hand.getLineIndex(), hand.getWordIndexInLine());
    }

    /**
     * 更新游标所在的word, 以及确定判断是否有效
     */
    private void updateHandInfo(MagicTextHandView mHand, int lineIndex, int wordIndex) {
        // Rejects negative indices, a missing line or a word index past the line's words, leaving
        // the hand unchanged.
        if ((mHand == null) || (lineIndex < 0) || (wordIndex < 0)) {
            return;
        }
        List<LineInfo> mLines = mSortOcrResult.getLines();
        if (mLines == null || mLines.isEmpty()
                || (lineIndex > mLines.size() - 1) || (mLines.get(lineIndex) == null)
                || (mLines.get(lineIndex).getWords() == null)
                || (wordIndex > mLines.get(lineIndex).getWords().size() - 1)) {
            return;
        }
        // Stores the anchor line, line index, word index and anchor word together, since drawing
        // and hit tests read them as a set.
        mHand.setAnchorLine(mLines.get(lineIndex));
        mHand.setLineIndex(lineIndex);
        mHand.setWordIndexInLine(wordIndex);
        mHand.setAnchorWord(mLines.get(lineIndex).getWords().get(wordIndex));

        // When this hand has passed the other one, its start flag flips and the other hand goes
        // through this method again, which flips that hand's flag as well. The two hands then swap
        // roles, and the second pass stops because their order matches their flags.
        MagicTextHandView mAnotherHand = getAnotherHand(mHand);
        if (mAnotherHand != null) {
            if ((mHand.isStart() && mHand.compareTo(mAnotherHand) > 0)
                    || (!mHand.isStart() && mHand.compareTo(mAnotherHand) < 0)) {
                mHand.setStart(!mHand.isStart());
                updateHandInfo(mAnotherHand);
            }
            layoutHand(mHand);
            mHand.invalidate();
        }
    }

    /**
     * 震动
     */
    private void vibrate() {
        // Plays the haptic effect named by this id string.
        HapticUtils.performHaptic("haptic.common.long_press_context_menu");
    }

    /**
     * 计算所有的path,指整个实况文本和选中文本
     *
     * @param calAllText 是否需要计算整个实况文本区域
     * @param calSelect  是否需要计算选中区域
     */
    public void calAllPath(boolean calAllText, boolean calSelect) {
        // Rebuilds the line path, the selection path, or both, in one pass over the lines, and
        // always rebuilds mSelectText when either is requested. Selected lines add their words.
        // The middle lines add their full text. A line separator is added when the block or
        // paragraph changes from the previous selected line.
        if (!calAllText && !calSelect) {
            return;
        }
        if (calAllText) {
            if (!mHighlightPath.isEmpty()) {
                mHighlightPath.reset();
            }
        }
        if (calSelect) {
            if (!mSelectedPath.isEmpty()) {
                mSelectedPath.reset();
            }
        }
        // The text is cleared even when only the line path is rebuilt, and it is refilled only
        // when calSelect is true.
        mSelectText.delete(0, mSelectText.length());
        List<LineInfo> mLines = mSortOcrResult.getLines();
        int lineId = -1;
        int lastParagraphId = -1;
        for (int i = 0; i < mLines.size(); i++) {
            LineInfo line = mLines.get(i);
            if (calAllText) {
                if (line.getPoints() != null) {
                    RectUtil.appendLinePath(line, mHighlightPath, lrmargin2);
                }
            }

            // 寻找判断引导语区域
            if (mSelectTextGuideLine == null && i == mLines.size() / 2) {
                // For 7 lines the guide line is index 3. It is chosen once and kept.
                mSelectTextGuideLine = line;
            }

            if (calSelect) {
                // Without two placed hands nothing is selected, and the selection path stays
                // empty.
                if ((mStartHand != null) && (mEndHand != null) &&
                        (mStartHand.getLineIndex() >= 0) && (mEndHand.getLineIndex() >= 0)) {
                    MagicTextHandView start = mStartHand;
                    MagicTextHandView end = mEndHand;
                    // Puts the hands in order so the range runs from the earlier one to the later
                    // one.
                    if (start.compareTo(end) > 0) {
                        start = mEndHand;
                        end = mStartHand;
                    }
                    LineInfo startLine = mLines.get(start.getLineIndex());
                    LineInfo endLine = mLines.get(end.getLineIndex());
                    // Block and paragraph tracking start from the first selected line, so no
                    // separator comes before the first line.
                    if (lineId == -1) {
                        lineId = startLine.getBlockId();
                    }
                    if (lastParagraphId == -1) {
                        lastParagraphId = startLine.getParagraphId();
                    }
                    // 绘制选中path
                    if ((i >= start.getLineIndex()) && (i <= end.getLineIndex())) {
                        int wordIdStart;
                        int wordIdEnd;
                        boolean isMaskSelect = false;
                        // 选中短行
                        if (start.getLineIndex() == end.getLineIndex()
                                && (i == start.getLineIndex())) {
                            // On a single line the range runs between the two hands. The first
                            // line of a longer range runs to its last word, the last line starts
                            // at word 0, and lines between are taken whole.
                            wordIdStart = start.getWordIndexInLine();
                            wordIdEnd = end.getWordIndexInLine();
                        } else if (i == start.getLineIndex()) { //选中长行第一行
                            wordIdStart = start.getWordIndexInLine();
                            wordIdEnd = line.getWords().size() - 1;
                        } else if (i == end.getLineIndex()) { //选中长行最后一行
                            wordIdStart = 0;
                            wordIdEnd = end.getWordIndexInLine();
                        } else { //选中长中间的行
                            wordIdStart = 0;
                            wordIdEnd = line.getWords().size() - 1;
                            isMaskSelect = true;
                        }

                        if ((wordIdStart > -1) && (wordIdEnd > -1)) {
                            // 添加空行
                            if (lineId != line.getBlockId()) {
                                lineId = line.getBlockId();
                                mSelectText.append(LINE_TEXT_SPLIT);
                                lastParagraphId = line.getParagraphId();
                            } else {
                                if (lastParagraphId != line.getParagraphId()) {
                                    lastParagraphId = line.getParagraphId();
                                    mSelectText.append(LINE_TEXT_SPLIT);
                                }
                            }
                            List<WordInfo> words = line.getWords();
                            // Invalid word data stops the whole rebuild. The path and text then
                            // hold only the lines before this one.
                            if ((words == null) || (words.size() == 0) || (wordIdStart < 0) ||
                                    (wordIdStart > wordIdEnd) || (wordIdEnd > words.size() - 1)) {
                                return;
                            }

                            if (isMaskSelect) {
                                mSelectText.append(line.getText());
                            } else {
                                for (int j = wordIdStart; j < wordIdEnd + 1; j++) {
                                    mSelectText.append(words.get(j).getWord());
                                }
                            }

                            //设置换行空格
                            if (i != endLine.getLineId()) {
                                // Adds a space after a line whose last word CjkTextUtil reports as
                                // breakable and which does not end in a hyphen. The check compares
                                // the loop index with the end line's line id.
                                WordInfo lastWord = words.get(words.size() - 1);
                                if (lastWord != null && CjkTextUtil.isLineBreakable(lastWord.getWord())
                                        && !CjkTextUtil.endsWithHyphen(lastWord.getWord())) {
                                    mSelectText.append(" ");
                                }
                            }

                            //获取选中文字对应path
                            RectUtil.appendWordRangePath(line, mSelectedPath, wordIdStart, wordIdEnd);
                        }
                    }
                    // The menu is re-laid out for every line processed while a selection exists.
                    updateMenu();
                }
            }
        }
    }

    /**
     * Runs once the keyguard has been dismissed, or at once when no secure lock blocks the action.
     */
    public interface DismissCallBack {
        void onDismissSucceeded();
    }

    private void updateMenu() {
        // Converts the selection bounds from bitmap space to mask space, then adds
        // mOldLeft/mOldTop to reach the parent's space. Top and bottom are extended by the hand
        // widths and every edge is clamped at 0.
        if (!mSelectedPath.isEmpty()) {
            RectF rec = new RectF();
            mSelectedPath.computeBounds(rec, true);
            Point topLeft = coordinatePoint.scalePointAndTransVertex(new Point((int) rec.left, (int) rec.top));
            Point bottomRight = coordinatePoint.scalePointAndTransVertex(new Point((int) rec.right, (int) rec.bottom));
            Rect anchor = new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
            int anchorLeft = Math.max(anchor.left + mOldLeft, 0);
            int anchorTop = Math.max(anchor.top + mOldTop, 0);
            if (mStartHand != null) {
                anchorTop = Math.max(anchor.top - mStartHand.getHandWidth() + mOldTop, 0);
            }
            int anchorRight = Math.max(anchor.right + mOldLeft, 0);
            int anchorBottom = Math.max(anchor.bottom + mOldTop, 0);
            if (mEndHand != null) {
                anchorBottom = Math.max(anchor.bottom + mEndHand.getHandWidth() + mOldTop, 0);
            }
            MagicTextMenu menu = this.getMagicTextMenu();
            if (menu != null) {
                // The menu is anchored at the horizontal centre: for a left edge of 100 and a
                // right edge of 300 that is 200.
                menu.layoutTop(
                        anchorLeft + (anchorRight - anchorLeft) / INT_TWO,
                        anchorTop,
                        mTargetRect,
                        anchorBottom,
                        mMaskViewListener);
            }
        }
    }

    /**
     * On a locked, secure device with an Activity context, the callback runs only after the user
     * unlocks. With any other context it runs at once. A null context does nothing.
     */
    public void clickByCheckKeyguard(Context context, DismissCallBack dismissCallBack) {
        if (context == null) {
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (!isCanOpen(keyguardManager) && context instanceof Activity) {
            Activity activity = ((Activity) context);
            showAuthenticationScreen(activity, dismissCallBack, keyguardManager);
            return;
        }
        dismissCallBack.onDismissSucceeded();
    }

    /**
     * requestDismissKeyguard needs API level 26. Errors do nothing. Cancelling sets the window
     * back to fullscreen when the listener reports the action bar as shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showAuthenticationScreen(Activity activity, DismissCallBack dismissCallBack, KeyguardManager keyguardManager) {
        keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissError() {
                super.onDismissError();
            }

            @Override
            public void onDismissSucceeded() {
                super.onDismissSucceeded();
                dismissCallBack.onDismissSucceeded();
            }

            @Override
            public void onDismissCancelled() {
                super.onDismissCancelled();
                if (mMaskViewListener != null && mMaskViewListener.isShowActionBar()) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });
    }

    /**
     * The tip is 20% taller than the entity: an entity 50 high gives 60. Its width is endX -
     * startX and its vertical centre is the midpoint of the two y values.
     */
    private void showEntityTips(float startX, float startY, float endX, float endY, float heightInt) {
        MagicTextTips magicTextTips = MagicTextTips.getInstance(getContext());
        int height = (int) (heightInt * 0.2F + heightInt);
        int width = (int) (endX - startX);
        int left = (int) startX;
        int centerY = (int) ((startY + endY) / INT_TWO);
        magicTextTips.showEntityTips(getContext(), getReportIntent(), this, height, width, left, centerY);
    }

    /**
     * Event coordinates are in mask space. Adding mOldLeft/mOldTop moves them into the hand hit
     * rects' space.
     */
    private boolean touchInHand(MagicTextHandView hand, @NonNull MotionEvent event) {
        if (hand != null) {
            Rect hit = getHandRectClick(hand);
            return hit.contains((int) (event.getX() + mOldLeft),
                    (int) (event.getY() + mOldTop));
        }
        return false;
    }

    /**
     * Tests raw event coordinates before handleOnTouchEvent shifts them. It never clears
     * mTouchHand, so a hand set earlier still makes it return true.
     */
    private boolean touchInHandOutSideMaskView(@NonNull MotionEvent event) {
        if (mStartHand != null && mEndHand != null) {
            Rect hitStart = getHandRectClick(mStartHand);
            Rect hitEnd = getHandRectClick(mEndHand);
            if (hitStart.contains((int) event.getX(),
                    (int) event.getY())) {
                mTouchHand = mStartHand;
            }
            if (hitEnd.contains((int) event.getX(),
                    (int) event.getY())) {
                mTouchHand = mEndHand;
            }
        }
        return mTouchHand != null;
    }

    /**
     * 认领事件处理
     *
     * @param event 事件
     * @return boolean
     */
    public boolean handleOnTouchEvent(MotionEvent event) {
        // 直接认领已选中的文本拖动弹出窗口
        if (touchInHandOutSideMaskView(event)) {
            // Entry point for touch events, with coordinates in the parent's space. A touch on a
            // handle, or a long-press selection still in progress, keeps the whole gesture in drag
            // mode.
            isDragSelectArea = true;
        }

        // 先响应拖动，然后双指缩放
        if (isDragSelectArea) {
            // A drag that began from a long press has no touched hand, so the end hand follows the
            // finger.
            if (mTouchHand == null) {
                mTouchHand = mEndHand;
            }
            // setLocation changes the caller's event in place, moving it into this view's space
            // before onTouchEvent reads it.
            event.setLocation(event.getX() - mOldLeft, event.getY() - mOldTop);
            this.onTouchEvent(event);
            return true;
        }

        // The scale detector always sees the event. The tap and long-press detector sees it only
        // while no scale is in progress, and its result is returned then.
        boolean handled = this.scaleGestureDetector.onTouchEvent(event);
        return (!this.scaleGestureDetector.isInProgress())
                ? this.gestureDetector.onTouchEvent(event) : handled;
    }

    /**
     * Hides both handles without clearing the selection. showSelectHand brings them back.
     */
    public void hideSelectHand() {
        if (this.mStartHand != null) {
            this.mStartHand.setVisibility(GONE);
        }
        if (this.mEndHand != null) {
            this.mEndHand.setVisibility(GONE);
        }
        invalidate();
    }
}
