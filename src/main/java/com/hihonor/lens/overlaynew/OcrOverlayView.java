/*
 * Shows an OCR text overlay on top of an image: it fills the selected text, outlines recognised
 * entities and places two drag handles, a magnifier and a menu around the selection. setData
 * stores the OCR container and builds linePath and entityPath. Selection requests from selectWord,
 * selectAll and updateSelection end in selectRange, which binds the handles to words, rebuilds
 * selectPath and selectedText, lays out the handles and notifies the listener. Touches go through
 * handleTouchEvent: DOWN picks a handle, MOVE past the touch slop drags it through dragHand, and
 * UP lets updateMenuOnTouch show the menu or clear the selection. Geometry is mapped between view
 * and OCR coordinates through drawMatrix, which stays null until setDrawMatrix, and the handles
 * exist only after onAttachedToWindow.
 */
package com.hihonor.lens.overlaynew;

import overlay.OcrTextSelectChangeListener;
import overlay.MenuView;

import app.drag.DragHelper;

import text.DensityUtils;
import app.text.MagnifierController;
import app.text.CoordinateMapper;
import app.text.OcrSelectionUtils;
import app.text.WordTypeChecker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;

import java.util.ArrayList;
import java.util.List;
import app.text.TextModel;
import com.hihonor.lens.vision.widget.HandView;
import views.TextBlock2;

public class OcrOverlayView extends FrameLayout {
    private static final String TAG = "OcrOverlayView";
    public final int MOVE_THRESHOLD = 5;
    public DragHelper dragHelper = new DragHelper();
    /**
     * Holds the OCR lines, words and entities plus the current selected start and end words. It
     * stays null until setData receives non-null data, and most methods return early while it is
     * null.
     */
    public TextBlock2.NluEntityContainer ocrData;
    /**
     * Smallest p0-to-p3 distance seen by computeAnchorPoints, in view units. A value of 0 means
     * not yet set; afterwards it can only shrink and is never reset.
     */
    public float minLineHeight;
    /**
     * entityPath and selectPath hold OCR coordinates and are drawn with drawMatrix on the canvas.
     * An empty selectPath means nothing is selected, which layoutHand, showMenu, dragHand and
     * isPointInSelection all test.
     */
    public Path entityPath = new Path();
    public Path linePath = new Path();
    public Path selectPath = new Path();
    public MenuView selectionMenu;
    public HandView startHand; // 起点拖拽把手
    public HandView endHand; // 终点拖拽把手
    public HandView activeHand; // 当前激活拖拽的把手
    /**
     * Set by buildLinePath from the line at index size / 2, one point per word in view
     * coordinates.
     */
    public List<Point> anchorPoints;
    public boolean isMoving;
    public Point movePoint = new Point(); // 移动的位置
    public Point downPoint = new Point(); // 按下的位置
    /**
     * Recorded on ACTION_DOWN; handleTouchEvent claims the gesture only when it is 1.
     */
    public int pointerCount;
    public MagnifierController magnifier = new MagnifierController();
    public Paint selectPaint = new Paint();
    public Paint entityPaint = new Paint(); // 实体边框
    public Paint anchorPaint = new Paint(); // 把手端点连线
    /**
     * 2dp in pixels, set in initPaints. It is the unit for the hit margin (15 units), the line
     * shapes and the magnifier.
     */
    public int density;
    /**
     * Throttle counter for dragHand, which does real work only once every six calls.
     */
    public int moveCounter;

    /**
     * Rebuilt by buildSelectionPath and emptied by resetSelection, so its initial single space
     * lasts only until the first selection or reset.
     */
    public StringBuilder selectedText = new StringBuilder(" ");
    /**
     * Gate for dispatchTouch. selectWord sets it, and ACTION_UP or ACTION_CANCEL clears it.
     */
    public boolean handDragging = false;
    /**
     * Scratch rectangle reused by showMenu so that it allocates nothing.
     */
    public RectF tempRect = new RectF();
    public Matrix drawMatrix;
    public boolean touchInSelection;
    public OcrTextSelectChangeListener selectChangeListener;
    public boolean drawOcrEnable = true; // 是否绘制ocr界面。

    public OcrOverlayView(Context context) {
        this(context, null);
    }

    public OcrOverlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcrOverlayView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        setWillNotDraw(false);
    }


    private Matrix getDrawMatrix() {
        return drawMatrix;
    }

    /**
     * Converts 15 density units into OCR units by dividing by the X scale of drawMatrix. Example:
     * density 6 px and scale 2.0 give 6 * 15 / 2 = 45 OCR units. A zero scale returns -1 instead
     * of dividing by zero.
     */
    private float getExtendMargin() {
        float density = CoordinateMapper.getMatrixValue(getDrawMatrix(), Matrix.MSCALE_X);
        return density == 0 ? -1 : this.density * 15 / density;
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        Log.i(TAG, "hideMenu");
        if (selectionMenu != null) {
            selectionMenu.hide();
        }
    }

    /**
     * 隐藏拖动手柄（起始和结束）
     */
    public void hideHands() {
        if (startHand != null) {
            startHand.setVisibility(View.INVISIBLE);
        }

        if (endHand != null) {
            endHand.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 外部选中指定词
     *
     * @param wordInfo 要选中的词信息
     */
    public void selectWord(TextModel.OcrItem wordInfo) {
        // Needs ocrData and both handles to exist, since it dereferences them. Special word types
        // expand to a three-word window that is clamped at the line ends, and lines under three
        // words select the whole line. Example: in a 5-word line, index 0 selects words 0..2,
        // index 4 selects 2..4 and index 2 selects 1..3. All other words select only themselves.
        if (wordInfo != null && drawOcrEnable) {
            TextModel.OcrItem startWord = null, endWord = null;
            List<TextModel.OcrItem> lineInfoWords = ocrData.getLines().get(wordInfo.getLineIndex()).getWords();
            if (WordTypeChecker.isSpecialType(wordInfo.getType())) {
                if (lineInfoWords.size() < 3) {
                    startWord = lineInfoWords.get(0);
                    endWord = lineInfoWords.get(lineInfoWords.size() - 1);
                } else {
                    if (wordInfo.getWordIndex() == 0) {
                        startWord = wordInfo;
                        endWord = lineInfoWords.get(wordInfo.getWordIndex() + 2);
                    } else if (wordInfo.getWordIndex() == lineInfoWords.size() - 1) {
                        startWord = lineInfoWords.get(wordInfo.getWordIndex() - 2);
                        endWord = lineInfoWords.get(wordInfo.getWordIndex());
                    } else {
                        startWord = lineInfoWords.get(wordInfo.getWordIndex() - 1);
                        endWord = lineInfoWords.get(wordInfo.getWordIndex() + 1);
                    }
                }
            } else {
                startWord = wordInfo;
                endWord = wordInfo;
            }
            selectRange(startWord, endWord);
            // If no handle was grabbed, the end handle becomes active, so that the following MOVE
            // events forwarded by dispatchTouch extend the selection from its end.
            if (activeHand == null) {
                if (startHand.getAnchorPoint() != null && endHand.getAnchorPoint() != null) {
                    activeHand = endHand;
                }
            }
            handDragging = true;
        }
    }

    /**
     * 清除选区中的词（重置选区）
     */
    public void clearSelectionWords() {
        // With both words nulled, updateSelection takes its invalid branch and calls
        // resetSelection, which hides the handles and menu and clears the text.
        if (ocrData != null) {
            ocrData.setSelectedStartWord(null);
            ocrData.setSelectedEndWord(null);
            updateSelection(); // 更新选区显示
        }
    }

    @Nullable
    public TextModel.OcrItem findWordAt(float x, float y) {
        // Maps the touch into OCR coordinates, then finds the line by the raw x and y, because
        // findLineAt does its own mapping.
        Point point = CoordinateMapper.mapPoint(new Point((int) x, (int) y), getDrawMatrix(), true);
        if (ocrData == null) {
            return null;
        }
        TextModel.OcrLine line = findLineAt(x, y);
        return line != null ? OcrSelectionUtils.findWordInLine(line, point, true) : null;
    }

    /**
     * Builds one view-space point per word that has exactly four corners. The first word uses the
     * midpoint of corners 0 and 3, the last word the midpoint of corners 1 and 2, and middle words
     * the average of all four. A single-word line falls in the i == 0 case. Integer division
     * truncates: p0 (10,20) and p3 (11,41) give (10,30).
     */
    public final List<Point> computeAnchorPoints(TextModel.OcrLine lineInfo) {
        List<Point> anchorPoints = new ArrayList<>();
        if (lineInfo != null) {
            List<TextModel.OcrItem> words = lineInfo.getWords();

            for (int i = 0; i < words.size(); i++) {
                TextModel.OcrItem word = words.get(i);
                if (word != null && word.getCorners() != null) {
                    List<Point> absPoints = word.getCorners();
                    if (absPoints == null || absPoints.size() != 4) continue;
                    Point p0 = CoordinateMapper.mapPoint(absPoints.get(0), getDrawMatrix(), false);
                    Point p1 = CoordinateMapper.mapPoint(absPoints.get(1), getDrawMatrix(), false);
                    Point p2 = CoordinateMapper.mapPoint(absPoints.get(2), getDrawMatrix(), false);
                    Point p3 = CoordinateMapper.mapPoint(absPoints.get(3), getDrawMatrix(), false);
                    if (i == 0) {
                        int centerX = (p0.x + p3.x) / 2;
                        int centerY = (p0.y + p3.y) / 2;
                        anchorPoints.add(new Point(centerX, centerY));
                    } else if (i == words.size() - 1) {
                        int centerX = (p1.x + p2.x) / 2;
                        int centerY = (p1.y + p2.y) / 2;
                        anchorPoints.add(new Point(centerX, centerY));
                    } else {
                        // 中间单词：四个点的平均值
                        int centerX = (p0.x + p1.x + p2.x + p3.x) / 4;
                        int centerY = (p0.y + p1.y + p2.y + p3.y) / 4;
                        anchorPoints.add(new Point(centerX, centerY));
                    }
                    // 更新最小行高
                    if (minLineHeight > 0) {
                        minLineHeight = Math.min(minLineHeight, OcrSelectionUtils.pointDistance(p0, p3));
                    } else {
                        minLineHeight = OcrSelectionUtils.pointDistance(p0, p3);
                    }
                }
            }
        }
        return anchorPoints;
    }

    /**
     * 查找包含指定词的实体。
     */
    @Nullable
    public NluEntityInfo findEntityAt(TextModel.OcrItem wordInfo) {
        if (wordInfo == null) {
            Log.e(TAG, "touchInEntity wordInfo is null.");
            return null;
        }
        if (ocrData == null || ocrData.getEntities() == null) {
            Log.e(TAG, "touchInEntity ocrdata is null or entities is null.");
            return null;
        }
        List<NluEntityInfo> entityInfoList = ocrData.getEntities();
        for (NluEntityInfo entityInfo : entityInfoList) {
            TextModel.OcrItem eStartWord = entityInfo.getStartWord();
            TextModel.OcrItem eEndWord = entityInfo.getEndWord();
            // entity的行范围包含word所在行。
            if (eStartWord.getLineIndex() <= wordInfo.getLineIndex() &&
                    eEndWord.getLineIndex() >= wordInfo.getLineIndex()) {
                // entity 在一行
                if (eStartWord.getLineIndex() == eEndWord.getLineIndex()) {
                    if (wordInfo.getWordIndex() >= eStartWord.getWordIndex() && wordInfo.getWordIndex() <= eEndWord.getWordIndex()) {
                        return entityInfo;
                    }
                }
                // entity 跨多行
                else {
                    if (wordInfo.getLineIndex() == eStartWord.getLineIndex() && wordInfo.getWordIndex() >= eStartWord.getWordIndex()) {
                        return entityInfo;
                    }
                    if (wordInfo.getLineIndex() == eEndWord.getLineIndex() && wordInfo.getWordIndex() <= eEndWord.getWordIndex()) {
                        return entityInfo;
                    }
                    // 中间行
                    if (wordInfo.getLineIndex() != eStartWord.getLineIndex()
                            && wordInfo.getLineIndex() != eEndWord.getLineIndex()) {
                        return entityInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 选中ocr中的指定范围文字。
     *
     * @param selectStart 起始词
     * @param selectEnd   结束词
     */
    public void selectRange(TextModel.OcrItem selectStart, TextModel.OcrItem selectEnd) {
        // Neither word is null-checked. The work happens only when no line or word index is -1.
        // The handles are bound first because bindHandToWord writes the selected start and end
        // words into ocrData, which buildSelectionPath then reads.
        if (!drawOcrEnable) {
            Log.i(TAG, "selectText mDrawOcrEnable is false.");
            return;
        }
        if (selectStart.getLineIndex() != -1 && selectStart.getWordIndex() != -1 &&
                selectEnd.getLineIndex() != -1 && selectEnd.getWordIndex() != -1) {
            bindHandToWord(startHand, selectStart);
            bindHandToWord(endHand, selectEnd);

            OcrSelectionUtils.buildSelectionPath(ocrData, selectPath, selectedText);

            invalidate();
            layoutHand(startHand);
            layoutHand(endHand);
            notifySelectionChanged();
        }
    }

    /**
     * Looks the word up again by the indices stored on the handle and rebinds it, recomputing
     * anchor and layout against the current ocrData and matrix. Handles with a -1 index are
     * skipped.
     */
    public final void refreshHandAnchor(HandView hand) {
        if (hand == null || hand.getLineIndex() == -1 || hand.getWordIndexInLine() == -1) {
            return;
        }
        TextModel.OcrItem wordInfo = getWordInfo(ocrData, hand.getLineIndex(), hand.getWordIndexInLine());
        bindHandToWord(hand, wordInfo);
    }

    /**
     * The extend margin lets a touch slightly outside a line's box still hit that line.
     */
    @Nullable
    public final TextModel.OcrLine findLineAt(float x, float y) {
        Point point = CoordinateMapper.mapPoint(new Point((int) x, (int) y), getDrawMatrix(), true);
        return ocrData != null ? OcrSelectionUtils.findLineAt(ocrData, point, false, getExtendMargin()) : null;
    }

    /**
     * Forwards events only while handDragging is set, that is, from selectWord until the next UP
     * or CANCEL.
     */
    public boolean dispatchTouch(MotionEvent event) {
        return handDragging && handleTouchEvent(event);
    }

    /**
     * Lines without corners add no shape, but they still count for the middle-line choice.
     * Example: with 5 or 4 lines, anchorPoints comes from index 2. With no lines, anchorPoints
     * keeps its previous value.
     */
    public final void buildLinePath(@Nullable TextBlock2.NluEntityContainer data) {
        linePath.reset();
        if (data == null) return;
        List<TextModel.OcrLine> lines = data.getLines();

        for (int i = 0; i < lines.size(); i++) {
            TextModel.OcrLine line = lines.get(i);
            if (line.getCorners() != null) {
                OcrSelectionUtils.appendLineShape(line, linePath, density);
            }
            if (i == lines.size() / 2) {
                anchorPoints = computeAnchorPoints(line);
            }
        }
    }

    /**
     * A missing start or end word, or any -1 index, clears the whole selection. Otherwise the
     * order is normalised with compareTo, so selectRange always receives the earlier word first,
     * and then the menu is shown.
     */
    public void updateSelection() {
        if (ocrData == null) return;
        TextModel.OcrItem start = ocrData.getSelectedStartWord();
        TextModel.OcrItem end = ocrData.getSelectedEndWord();
        if (start == null || end == null || start.getLineIndex() == -1 || start.getWordIndex() == -1
                || end.getLineIndex() == -1 || end.getWordIndex() == -1) {
            resetSelection();
            return;
        }
        if (start.compareTo(end) > 0) {
            start = ocrData.getSelectedEndWord();
            end = ocrData.getSelectedStartWord();
        }
        selectRange(start, end);
        showMenu();
        invalidate();
    }

    /**
     * DOWN outside the selection hides the menu. UP shows it again if a handle was held, and
     * clears the selection only for a tap, meaning no movement past the slop, outside the
     * selection.
     */
    public final void updateMenuOnTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!touchInSelection) hideMenu();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activeHand != null) {
                showMenu();
            } else if (!isMoving && !touchInSelection) { // 点空白，取消划词
                resetSelection();
            }
        }

    }

    /**
     * Hides the handle when nothing is selected or it has no anchor. The start handle sits above
     * the anchor with its pivot at bottom centre, and the end handle sits below with its pivot at
     * top centre, so rotation turns it about the anchor. The angle comes from the unmapped word
     * edge: p3 to p0 for start, p2 to p1 for end. Example: p0 (0,0) and p3 (0,20) give atan2(-20,
     * 0) = -90°, and a horizontal line adds 90°, so there is no rotation.
     */
    public final void layoutHand(HandView hand) {
        if (hand == null) return;
        if (selectPath.isEmpty() || hand.getAnchorPoint() == null) {
            hand.setVisibility(View.INVISIBLE);
            return;
        }
        showHand(hand);
        Point anchorPoint = hand.getAnchorPoint();
        Point viewAnchor = CoordinateMapper.mapPoint(anchorPoint, getDrawMatrix(), false);
        Point p0 = hand.getAnchorWord().getPoints().get(0);
        Point p1 = hand.getAnchorWord().getPoints().get(1);
        Point p2 = hand.getAnchorWord().getPoints().get(2);
        Point p3 = hand.getAnchorWord().getPoints().get(3);
        double angle;
        if (hand.isStart()) {
            int left = viewAnchor.x - hand.getHandWidth() / 2;
            int top = viewAnchor.y - hand.getHandHeight();
            int right = viewAnchor.x + hand.getHandWidth() / 2;
            int bottom = viewAnchor.y;
            hand.layout(left, top, right, bottom);
            hand.setPivotX(hand.getHandWidth() / 2);
            hand.setPivotY(hand.getHandHeight());
            angle = Math.atan2(p0.y - p3.y, p0.x - p3.x);
        } else {
            int left = viewAnchor.x - hand.getHandWidth() / 2;
            int top = viewAnchor.y;
            int right = viewAnchor.x + hand.getHandWidth() / 2;
            int bottom = viewAnchor.y + hand.getHandHeight();
            hand.layout(left, top, right, bottom);
            hand.setPivotX(hand.getHandWidth() / 2);
            hand.setPivotY(0);
            angle = Math.atan2(p1.y - p2.y, p1.x - p2.x);
        }
        if (hand.isHorizontal()) {
            hand.setRotation((float) Math.toDegrees(angle) + 90);
        } else {
            hand.setRotation((float) Math.toDegrees(angle));
        }
    }

    /**
     * Runs from the constructor, so density is set before onAttachedToWindow passes it to the
     * magnifier.
     */
    public final void initPaints() {
        density = DensityUtils.dpToPx(2f);
        anchorPaint.setColor(TextConstants.OcrColors.ANCHOR_LINE);
        anchorPaint.setStrokeWidth(6f);

        selectPaint.setColor(TextConstants.OcrColors.SELECTION_FILL);
        selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectPaint.setAntiAlias(true);

        entityPaint.setColor(TextConstants.OcrColors.ENTITY_STROKE);
        entityPaint.setStyle(Paint.Style.STROKE);
        entityPaint.setStrokeWidth(DensityUtils.dpToPx(1f));
    }

    /**
     * The handles and menu are hidden while the selection is being dragged and restored when the
     * drag ends. The helper is reset before it receives the ended event itself.
     */
    public void onDrag(View view, DragEvent event) {
        int action = event.getAction();
        if (action == DragEvent.ACTION_DRAG_STARTED) {
            // Hide hands and menu.
            hideHands();
            hideMenu();
        } else if (action == DragEvent.ACTION_DRAG_ENDED) {
            // Show hands and menu.
            showHands();
            showMenu();
            dragHelper.reset();
        }
        dragHelper.onDragEvent(view, event);
    }

    /**
     * The shadow is built from selectPath and the view point of the last ACTION_DOWN.
     */
    public View.DragShadowBuilder createDragShadow(Bitmap sourceBitmap) {
        return dragHelper.buildDragShadow(selectPath, downPoint, getDrawMatrix(), sourceBitmap, this);
    }

    public void showHands() {
        showHand(startHand);
        showHand(endHand);
    }

    /**
     * Takes the bounds of selectPath in OCR space, maps them to view space and grows them by one
     * handle height above and below so the menu clears the handles. Example: top 100 and bottom
     * 200 with a handle height of 40 become 60..240.
     */
    public void showMenu() {
        Log.i(TAG, "showMenu");
        if (selectionMenu == null) {
            return;
        }
        if (selectPath == null || selectPath.isEmpty()) {
            return;
        }
        selectPath.computeBounds(tempRect, true);
        CoordinateMapper.mapRect(tempRect, getDrawMatrix(), false);
        int handHeight = startHand != null ? startHand.getHandHeight() : 0;
        tempRect.set(tempRect.left, tempRect.top - handHeight, tempRect.right, tempRect.bottom + handHeight);
        selectionMenu.setBounds(tempRect);
        selectionMenu.show();
    }

    /**
     * Dereferences the handle, so it must be called after ensureHands. While drawing is disabled
     * it leaves the visibility unchanged.
     */
    public final void showHand(HandView hand) {
        if (drawOcrEnable) {
            hand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one segment per covered line for each entity, from corner 3 of the first covered word
     * to corner 2 of the last. A multi-line entity runs from its start word to the line end, then
     * across whole middle lines, then from the line start to its end word. It reads ocrData lines,
     * so setData assigns ocrData before calling it.
     */
    public final void buildEntityPath(@Nullable List<NluEntityInfo> entities) {
        entityPath.reset();
        if (ocrData == null || entities == null) {
            return;
        }
        for (NluEntityInfo entityInfo : entities) {
            TextModel.OcrItem eStartWord = entityInfo.getStartWord();
            TextModel.OcrItem eEndWord = entityInfo.getEndWord();
            int startLineIndex = eStartWord.getLineIndex();
            int endLineIndex = eEndWord.getLineIndex();
            if (startLineIndex == endLineIndex) {
                entityPath.moveTo(eStartWord.getCorners().get(3).x, eStartWord.getCorners().get(3).y);
                entityPath.lineTo(eEndWord.getCorners().get(2).x, eEndWord.getCorners().get(2).y);
            } else {
                for (int i = startLineIndex; i <= endLineIndex; i++) {
                    TextModel.OcrItem sWord = null, eWord = null;
                    TextModel.OcrLine lineInfo = ocrData.getLines().get(i);
                    if (i == startLineIndex) {
                        sWord = eStartWord;
                        eWord = lineInfo.getWords().get(lineInfo.getWords().size() - 1);
                    } else if (i == endLineIndex) {
                        sWord = lineInfo.getWords().get(0);
                        eWord = eEndWord;
                    } else {
                        sWord = lineInfo.getWords().get(0);
                        eWord = lineInfo.getWords().get(lineInfo.getWords().size() - 1);
                    }
                    entityPath.moveTo(sWord.getCorners().get(3).x, sWord.getCorners().get(3).y);
                    entityPath.lineTo(eWord.getCorners().get(2).x, eWord.getCorners().get(2).y);
                }
            }

        }
    }

    public final void notifySelectionChanged() {
        if (selectChangeListener != null && ocrData != null) {
            selectChangeListener.onSelectionChanged(ocrData);
        }
    }

    /**
     * Enlarges the touch target by one handle width: up and left for the start handle, down and
     * right for the end handle. If that pushes past the view's top or bottom, it also extends the
     * other way. Example: end rect (100,300,140,360) with width 40 becomes right 180 and bottom
     * 400. If the view bottom is 380, left and top also become 60 and 260.
     */
    public final Rect getHandHitRect(HandView hand) {
        Rect hitRect = new Rect();
        hand.getHitRect(hitRect);
        if (hand.isStart()) {
            hitRect.top -= hand.getHandWidth();
            hitRect.left -= hand.getHandWidth();
            if (hitRect.top < getTop()) {
                hitRect.right += hand.getHandWidth();
                hitRect.bottom += hand.getHandWidth();
            }
        } else {
            hitRect.right += hand.getHandWidth();
            hitRect.bottom += hand.getHandWidth();
            if (hitRect.bottom > getBottom()) {
                hitRect.top -= hand.getHandWidth();
                hitRect.left -= hand.getHandWidth();
            }
        }
        return hitRect;
    }

    /**
     * Removing first means a repeated call does not try to add the same child twice.
     */
    public final void replaceView(View view, ViewGroup.LayoutParams params) {
        removeView(view);
        addView(view, params);
    }

    public boolean isTextSelectedAt(float x, float y) {
        return ocrData != null && isPointInSelection(CoordinateMapper.mapPoint(new Point((int) x, (int) y), getDrawMatrix(), true));
    }

    /**
     * The handles are created here, so handle-dependent calls such as selectWord and showHands
     * need the view to be attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHands();
        magnifier.attach(this, density);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideMenu();
        post(this::refreshMenu);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (drawOcrEnable) {
            drawSelection(canvas);
            drawEntities(canvas);
        }
    }

    public final void drawEntities(@NonNull Canvas canvas) {
        if (entityPath != null) {
            canvas.save();
            canvas.setMatrix(getDrawMatrix());
            canvas.drawPath(entityPath, entityPaint);
            canvas.restore();
        }
    }

    /**
     * Invisible handles cannot be grabbed, even if the touch falls within their enlarged hit
     * rectangle.
     */
    public final boolean isTouchOnHand(HandView hand, @NonNull MotionEvent event) {
        return hand != null && hand.getVisibility() == View.VISIBLE
                && getHandHitRect(hand).contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Only the start handle sets its start flag; the end handle keeps the HandView default. Both
     * start invisible until a selection lays them out.
     */
    public final void ensureHands() {
        if (startHand == null) {
            startHand = new HandView(getContext());
            startHand.setContentDescription("text_start");
            startHand.setStart(true);
            replaceView(startHand, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            startHand.setVisibility(INVISIBLE);
        }
        if (endHand == null) {
            endHand = new HandView(getContext());
            endHand.setContentDescription("text_end");
            replaceView(endHand, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            endHand.setVisibility(INVISIBLE);
        }
    }

    /**
     * Validates the indices against ocrData and anchors the handle to the word stored there. If
     * the handle crosses the other one, its start flag flips and rebinding the other handle flips
     * that one too, so the roles swap. Each handle then writes the passed word as ocrData's start
     * or end word. Nothing is written or laid out when the other handle is null.
     */
    public final void bindHandToWord(HandView hand, TextModel.OcrItem wordInfo) {
        if (hand == null || wordInfo == null || wordInfo.getLineIndex() < 0 || wordInfo.getWordIndex() < 0
                || ocrData == null) {
            return;
        }
        int lineIndex = wordInfo.getLineIndex();
        int wordIndex = wordInfo.getWordIndex();
        List<TextModel.OcrLine> lines = ocrData.getLines();
        if (lines == null || lines.isEmpty() || lineIndex > lines.size() - 1 || lines.get(lineIndex) == null
                || lines.get(lineIndex).getWords() == null || wordIndex > lines.get(lineIndex).getWords().size() - 1) {
            return;
        }
        boolean isHorizontal = OcrSelectionUtils.isHorizontalLine(lines.get(lineIndex));
        hand.setHorizontal(isHorizontal);
        hand.setAnchorWord(lines.get(lineIndex).getWords().get(wordIndex));
        HandView other = hand == startHand ? endHand : startHand;
        if (other != null) {
            if (hand.isStart() && hand.compareTo(other) > 0 || !hand.isStart() && hand.compareTo(other) < 0) {
                hand.setStart(!hand.isStart());
                refreshHandAnchor(other);
            }
            if (hand.isStart()) {
                ocrData.setSelectedStartWord(wordInfo);
            } else {
                ocrData.setSelectedEndWord(wordInfo);
            }
            layoutHand(hand);
            hand.invalidate();
        }
    }

    /**
     * Maps the point into OCR space. The counter makes only every sixth call do any work: calls 1
     * to 5 return and call 6 resets it. The start and end handles pass different values to the
     * word search. The magnifier and listener are updated on each processed call, even when no
     * word is found.
     */
    public final void dragHand(Point point) {
        Point ocrPoint = CoordinateMapper.mapPoint(point, getDrawMatrix(), true);
        if (ocrPoint == null || selectPath.isEmpty() || activeHand == null) {
            return;
        }
        ++moveCounter;
        if (moveCounter <= 5) {
            return;
        }
        moveCounter = 0;
        TextModel.OcrItem word = OcrSelectionUtils.findWordAt(ocrData, ocrPoint, getExtendMargin(),
                activeHand.isStart() ? 3 : 2);
        if (word != null) {
            bindHandToWord(activeHand, word);
            OcrSelectionUtils.buildSelectionPath(ocrData, selectPath, selectedText);
            invalidate();
        }
        magnifier.show(ocrPoint, activeHand.getAnchorWordLine(), getDrawMatrix(), density);
        notifySelectionChanged();
    }

    /**
     * Orders the handles by compareTo so the range passed on always runs from start to end.
     */
    public final boolean isPointInSelection(@NonNull Point p) {
        if (selectPath.isEmpty()) return false;
        HandView start = this.startHand;
        HandView end = this.endHand;
        if (start == null || end == null || start.getLineIndex() == -1 || end.getLineIndex() == -1) {
            return false;
        }
        if (start.compareTo(end) > 0) {
            start = this.endHand;
            end = this.startHand;
        }
        return OcrSelectionUtils.isPointInSelection(ocrData, start.getLineIndex(), start.getWordIndexInLine(),
                end.getLineIndex(), end.getWordIndexInLine(), p, getExtendMargin());
    }

    /**
     * Clears the path, text, ocrData's selected words, the handles and the menu, then notifies the
     * listener. activeHand and handDragging are left unchanged.
     */
    public void resetSelection() {
        hideMenu();
        selectPath.reset();
        selectedText.delete(0, selectedText.length());
        if (ocrData != null) {
            ocrData.setSelectedStartWord(null);
            ocrData.setSelectedEndWord(null);
        }
        hideHands();
        invalidate();
        notifySelectionChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    /**
     * Returns true only when a handle was hit on DOWN with a single pointer. Under the standard
     * Android touch rules, a false result on DOWN means the rest of that gesture is not delivered
     * here. Each MOVE before the slop is exceeded only measures the distance; the MOVE that
     * crosses it hides the menu, and dragging begins on the next one.
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        if (!drawOcrEnable) {
            return false;
        }
        movePoint.set((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                downPoint.set((int) event.getX(), (int) event.getY());
                pointerCount = event.getPointerCount();
                activeHand = null;
                if (isTouchOnHand(startHand, event)) {
                    activeHand = startHand;
                } else if (isTouchOnHand(endHand, event)) {
                    activeHand = endHand;
                } else {
                    Point mappedPoint = CoordinateMapper.mapPoint(new Point((int) event.getX(), (int) event.getY()), getDrawMatrix(), true);
                    touchInSelection = isPointInSelection(mappedPoint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoving) {
                    isMoving = OcrSelectionUtils.pointDistance(downPoint, movePoint) > ViewConfiguration.get(
                            getContext()).getScaledTouchSlop();
                    if (isMoving) hideMenu();
                } else {
                    dragHand(movePoint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                magnifier.hide();
                handDragging = false;
                break;
            default:
        }
        updateMenuOnTouch(event);
        return activeHand != null && pointerCount == 1;
    }

    public final void refreshMenu() {
        showMenu();
    }

    /**
     * A percentage of 0 skips the overlap-area check in the full overload.
     */
    @Nullable
    public Pair<TextModel.OcrItem, TextModel.OcrItem> getSlideSelectRegion(RectF displayRect) {
        return getSlideSelectRegion(displayRect, 0f);
    }



    /**
     * 滑词框选时使用，根据矩形范围返回实际的起始和结束词
     */
    @Nullable
    public Pair<TextModel.OcrItem, TextModel.OcrItem> getSlideSelectRegion(RectF displayRect, float percentage) {
        if (displayRect == null) {
            Log.e(TAG, "displayRect is null.");
            return null;
        }
        RectF ocrRect = new RectF(displayRect);
        CoordinateMapper.mapRect(ocrRect, getDrawMatrix(), true);
        if (ocrData == null) {
            Log.e(TAG, "ocrData is null.");
            return null;
        }
        Log.i(TAG, "getSlideSelectRegion percentage = " + percentage);
        TextModel.OcrLine sLine = OcrSelectionUtils.findLineInRect(ocrData, ocrRect, false);
        TextModel.OcrLine eLine = OcrSelectionUtils.findLineInRect(ocrData, ocrRect, true);
        if (sLine == null || eLine == null) {
            return null;
        }

        TextModel.OcrItem nearestFirstWord = OcrSelectionUtils.findNearestWord(sLine, ocrRect, false);
        TextModel.OcrItem nearestSecondWord = OcrSelectionUtils.findNearestWord(eLine, ocrRect, true);
        if (nearestFirstWord != null && nearestSecondWord != null) {
            if (percentage <= 0) {
                return new Pair<>(nearestFirstWord, nearestSecondWord);
            } else {
                Log.i(TAG, "calculating the area of the intersection area.");
                double intersectionArea = OcrSelectionUtils.overlapArea(linePath, ocrRect);
                double selectArea = ocrRect.width() * ocrRect.height();
                Log.i(TAG, "intersectionArea areas is " + intersectionArea + ", selectArea = " + selectArea);
                if (intersectionArea <= 0 || selectArea <= 0) {
                    Log.e(TAG, "intersectionArea or selectArea is 0.");
                    return null;
                }
                if (intersectionArea / selectArea >= percentage) {
                    return new Pair<>(nearestFirstWord, nearestSecondWord);
                }
            }
        }
        return null;
    }

    /**
     * Returns null for any bad index or missing line. refreshHandAnchor forwards that null to
     * bindHandToWord, which ignores it.
     */
    public final TextModel.OcrItem getWordInfo(TextBlock2.NluEntityContainer data, int lineIndex, int wordIndex) {
        if (data == null || lineIndex < 0 || wordIndex < 0) {
            Log.e(TAG, "getWordInfo by lineIndex and wordIndex error.");
            return null;
        }
        List<TextModel.OcrLine> textLines = data.getLines();
        if (textLines == null || textLines.size() <= lineIndex) {
            Log.e(TAG, "lines == null || size <= lineIndex");
            return null;
        }
        TextModel.OcrLine lineInfo = textLines.get(lineIndex);
        if (lineInfo != null && lineInfo.getWords().size() > wordIndex) {
            return lineInfo.getWords().get(wordIndex);
        }
        return null;
    }

    /**
     * Fills selectPath in OCR space under drawMatrix. After the restore, it draws the anchor lines
     * in view space by mapping their endpoints one by one.
     */
    public final void drawSelection(Canvas canvas) {
        if (selectPath.isEmpty()) return;
        canvas.save();
        canvas.setMatrix(getDrawMatrix());
        canvas.drawPath(selectPath, selectPaint);
        canvas.restore();

        if (startHand != null && endHand != null) {
            Pair<Point, Point> startLine = startHand.getAnchorWordLine();
            Pair<Point, Point> endLine = endHand.getAnchorWordLine();
            if (startLine != null && endLine != null) {
                Point p1 = CoordinateMapper.mapPoint(startLine.first, getDrawMatrix(), false);
                Point p2 = CoordinateMapper.mapPoint(startLine.second, getDrawMatrix(), false);
                Point p3 = CoordinateMapper.mapPoint(endLine.first, getDrawMatrix(), false);
                Point p4 = CoordinateMapper.mapPoint(endLine.second, getDrawMatrix(), false);
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, anchorPaint);
                canvas.drawLine(p3.x, p3.y, p4.x, p4.y, anchorPaint);
            }
        }
    }

    /**
     * 选中ocr中的所有文字。
     */
    public void selectAll() {
        if (ocrData != null) {
            ocrData.setSelectedStartWord(OcrSelectionUtils.getFirstWord(ocrData));
            ocrData.setSelectedEndWord(OcrSelectionUtils.getLastWord(ocrData));
            updateSelection();
        }
    }

    /**
     * Returns a copy, so callers cannot change linePath. When drawing is disabled the result is
     * empty.
     */
    public Path getHighlightPath() {
        if (!drawOcrEnable) {
            return new Path();
        }
        return new Path(linePath);
    }

    /**
     * Dereferences ocrData, so setData must have run first.
     */
    public int getOcrAllTextLength() {
        String allText = ocrData.getAllText();
        return TextUtils.isEmpty(allText) ? 0 : allText.length();
    }

    public String getSelectedText() {
        return selectedText.toString();
    }

    /**
     * Null data is ignored and the previous data kept. The current selection, handles and menu are
     * not reset here. ocrData is assigned before buildEntityPath, which returns early while it is
     * null.
     */
    public void setData(TextBlock2.NluEntityContainer data) {
        if (data == null) {
            Log.i(TAG, "data is null.");
            return;
        }
        this.ocrData = data;
        buildLinePath(data);
        buildEntityPath(data.getEntities());
        Log.d(TAG, data.toString());
        postInvalidate();
    }

    /**
     * Rebinds both handles so that their layout is recomputed under the new matrix.
     */
    public void setDrawMatrix(Matrix matrix) {
        this.drawMatrix = matrix;
        refreshHandAnchor(startHand);
        refreshHandAnchor(endHand);
        invalidate();
    }

    /**
     * Changing the flag hides, redraws or clears nothing; it takes effect on the next draw or
     * touch.
     */
    public void setDrawOcrEnable(boolean enable) {
        this.drawOcrEnable = enable;
        Log.i(TAG, "setDrawOcrEnable enable = " + enable);
    }

    public void setIMenuView(MenuView menu) {
        this.selectionMenu = menu;
    }

    public void setOnOcrTextSelectChangeListener(OcrTextSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }
}
