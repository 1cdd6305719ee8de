/*
 * Draws and drives a text-selection layer over an image whose text has been recognized. A
 * worker-thread result call stores the recognized lines and builds the highlight path, guide
 * points and entity underlines, and onDraw paints the selection and entity marks through the
 * shared draw matrix. Touches go through dispatchTouch and then handleTouch, which pick a hand to
 * drag, move it on every sixth move call, rebuild the selected text and outline, and show or hide
 * a floating action menu. Long presses select a word, drag the selection as an image, or open an
 * entity, and taps open entities. Two hand views mark the selection ends by line and word index;
 * their start and end roles can swap as they cross, so code that needs order compares them first.
 */
package com.hihonor.lens.vision.widget;

import operation.OperationType;

import SYLELIA.CjkTextUtil;
import SYLELIA.DeviceUtil2;
import SYLELIA.DragShadowHelper;
import SYLELIA.HapticUtils;
import common.UriFileWriter;
import SYLELIA.RectUtil;
import SYLELIA.ReferenceThrottle;
import SYLELIA.ScreenUtil;
import SYLELIA.ThemeColorUtil;

import app.lens.tracking.ReportUtils;

import overlay.DetectedObject;
import overlay.TextOverlay;

import popup.ActionMenu;
import popup.ModePageWrapper;

import callback.MenuClickListener;

import geometry.GeometryMapper;

import app.channel.ChannelType;

import geometry.BitmapUtils2;
import geometry.GeometryUtils;

import drag.DragCallback;

import logging.Logger2;

import keyguard.KeyguardUtils;

import executor.BackgroundExecutor;

import mode.ModeHelper;

import app.mmkv.MmkvStore;

import imaging.StatusBarMasker;

import toast.ToastHelper;

import com.hihonor.magictext.views.menu.MenuAction;
import menu.MenuItem;

import detect.DetectResult2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Magnifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.common.view.drag.DragImageView;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IMagicUtilComp;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.home.R;
import com.hihonor.lens.vision.presenter.OcrPresenter;
import com.hihonor.lens.vision.view.VisionBaseView;
import com.hihonor.lens.vision.widget.guide.OcrSelectGuideView;
import com.hihonor.lens.vision.widget.labelmark.EntityMarkView;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;
import com.hihonor.magictext.yoyowrap.IYoYoCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import overlay.RecognitionResult.Insets2;

/**
 * Keeps one selection at a time in selectionState, outlined in image coordinates, and reports
 * changes made by touch, select-all and clearing to onOcrResultListener as the two hands' line and
 * word indices plus a type from getSelectionType. GeometryMapper converts between image and view
 * coordinates with the draw matrix; callers pass true when mapping a touch into the image and
 * false when mapping image points onto the view.
 */
public class OcrOverlayView extends VisionBaseView implements MenuClickListener, IYoYoCallback,
        ModePageWrapper {

    private static final String TAG = "VisionConfig";

    /**
     * Optional component looked up in initPaints. Copy and share skip their work when it is null,
     * and taps and long presses on entities are ignored; several paths also require isYoYoExist
     * before using it.
     */
    public IMagicUtilComp magicUtil;
    /**
     * Gate that showEntityInfo passes this view to; when shouldProcess refuses, the entity request
     * is dropped, which filters out a second touch that arrives too soon.
     */
    public final ReferenceThrottle doubleTapGuard = new ReferenceThrottle();

    /**
     * Entity last opened by showEntityInfo; receiveYoYoMessage writes the corrected text into it,
     * so a message is expected only after an entity has been shown.
     */
    public EntityInfo selectedEntity;

    /**
     * Recognized text and the current selection with its paints.
     */
    public TextOverlay selectionState = new TextOverlay();
    /**
     * One mark view per entity that got a background in setEntities, kept in entity order;
     * drawEntityMarks and shouldShowEntityMark index it by position, so when two marks overlap the
     * earlier one wins.
     */
    public List<EntityMarkView> entityMarkViews = new ArrayList<>();
    /**
     * Bitmap last passed to recognize, after optional status-bar masking; it is clipped for the
     * drag shadow, sizes the centered guide and goes along with entity info.
     */
    public Bitmap sourceBitmap;
    /**
     * Outline of all recognized lines in image coordinates, rebuilt on a worker thread by
     * buildHighlightPath; other threads read it through getHighlightPath, and both methods
     * synchronize on this view.
     */
    @NonNull
    public Path highlightPath = new Path();
    /**
     * Underline segments of detected entities in image coordinates, built by buildEntityUnderlines
     * on the worker thread and stroked with fillPaint in drawEntityPath.
     */
    public Path entityUnderlinePath = new Path();
    /**
     * Created once in initHands. startHand begins in the start role and endHand in the end role,
     * but updateHandPosition can flip isStart, so these fields name objects, not positions in the
     * text.
     */
    public HandView startHand;
    public HandView endHand;
    /**
     * Where the finger first touch
     */
    public Point downPoint = new Point();
    /**
     * The point for moving.
     */
    public Point movePoint = new Point();

    /**
     * The hand dragging currently
     */
    public HandView activeHand;

    /**
     * Becomes true once the finger has travelled beyond the platform touch slop from downPoint;
     * after that, moves drive the hand and hide the menu, and on ACTION_UP it suppresses the tap
     * handling.
     */
    public boolean hasMoved;

    /**
     * Whether the touch went down on recognized text.
     */
    public boolean downInTextArea;

    /**
     * Whether the touch went down inside the current selection.
     */
    public boolean downInSelectArea;

    /**
     * Guide shown for text selection.
     */
    public OcrSelectGuideView selectGuideView;

    /**
     * Smallest word height on the guide line.
     */
    public float wordHeight;

    /**
     * Built in initMagnifier with a size derived from touchTolerance, shown by updateMagnifier
     * while a hand moves, and dismissed on ACTION_UP or ACTION_CANCEL.
     */
    public Magnifier magnifier;

    /**
     * Floating menu whose view is moved into the parent by initActionMenu; it calls back into
     * onMenuClick with the clicked item's MenuAction ordinal.
     */
    public ActionMenu actionMenu;

    /**
     * Created and bound in initPaints, so it exists from construction on; recognize delegates to
     * it and cancelOcr, isOcrRunning and isCloudDetect query it.
     */
    public OcrPresenter presenter;

    /**
     * guide line points.
     */
    public List<Point> guidePoints;

    /**
     * 2dp in pixels, set in initPaints. It is the hit slack for line and word lookups and the unit
     * for the magnifier's size, which is why initPaints has to run before initMagnifier.
     */
    public int touchTolerance;

    /**
     * Renders and starts the drag of the selected region; its callbacks arrive through
     * dragCallback.
     */
    public DragImageView dragImageView;

    /**
     * Smallest view x and y at which an entity mark may appear; marks left of leftBound or above
     * topBound stay hidden. Both are read from theme dimensions in initPaints.
     */
    public int leftBound;

    public int topBound;


    /**
     * Pointer count at touch down.
     */
    public int pointerCount;


    /**
     * Counts calls to moveActiveHand while a hand is active; the sixth call resets it to 0 and
     * does the work, so hand updates run on one move in six.
     */
    public int moveCount;

    /**
     * The listener for the selection
     */
    public OnOcrResultListener onOcrResultListener;

    /**
     * A single instance is kept so handleTouch can remove a pending post before posting again;
     * running it calls showMenu.
     */
    public Runnable menuShowRunnable;

    public OcrOverlayView(Context context) {
        this(context, null);
    }

    public OcrOverlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaints runs here rather than on attach, so the paints, presenter and touchTolerance
     * already exist when onAttachedToWindow creates the hands, menu, drag helper and magnifier.
     */
    public OcrOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuShowRunnable = this::showMenu;
        initPaints();
    }

    /**
     * Hands, menu, drag helper and guide are created only while their fields are null, so
     * attaching again reuses them; the magnifier is built anew on every attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initHands();
        initActionMenu();
        initDragImageView();
        initMagnifier();
        initGuide();
    }

    /**
     * The menu is hidden at once and shown again through a post, so refreshMenu runs only after
     * this callback has returned.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideMenu();
        post(this::refreshMenu);
    }

    /**
     * The selection is drawn first; entity underlines and marks follow only while the config's
     * showEntityMark flag is on, which hideMarks and showMarks toggle.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        drawSelectionLayer(canvas);
        if (getVisionConfig().showEntityMark) {
            drawEntityPath(canvas);
        }
    }

    /**
     * After the matrix changes, both hands are re-laid out by re-running updateHandPosition on
     * their stored indices; a hand without indices is skipped.
     */
    @Override
    public void setDrawMatrix(Matrix matrix) {
        super.setDrawMatrix(matrix);
        refreshHandAnchor(startHand);
        refreshHandAnchor(endHand);
    }

    /**
     * A null list keeps the current marks. Otherwise every previous mark view is detached and the
     * list rebuilt; a mark whose background is still null after setEntityInfo is dropped, and new
     * marks start GONE until drawEntityMarks shows them.
     */
    public void setEntities(CopyOnWriteArrayList<EntityInfo> entityInfos) {
        if (entityInfos == null) {
            return;
        }
        for (EntityMarkView view : entityMarkViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        entityMarkViews.clear();
        for (int i = 0; i < entityInfos.size(); i++) {
            EntityInfo entityInfo = entityInfos.get(i);
            EntityMarkView mark = new EntityMarkView(getContext());
            mark.setEntityInfo(entityInfo);
            if (mark.getBackground() == null) {
                continue;
            }
            moveToParent(mark);
            mark.setVisibility(GONE);
            entityMarkViews.add(mark);
        }
    }

    public List<EntityMarkView> getEntityMarkViews() {
        return entityMarkViews;
    }

    public void hideMenu() {
        if (actionMenu != null) {
            actionMenu.hide();
        }
    }

    public void hideHands() {
        if (startHand != null) {
            startHand.setVisibility(GONE);
        }

        if (endHand != null) {
            endHand.setVisibility(GONE);
        }
        invalidate();
    }

    public void setOnOcrResultListener(OnOcrResultListener onOcrResultListener) {
        this.onOcrResultListener = onOcrResultListener;
    }

    /**
     * Callback for dragging the selected text.
     */
    public DragCallback dragCallback = new DragCallback() {
        // While dragging, config is enabled and the menu and hands are hidden; onActionDragEnded
        // undoes each of these steps, so the selection itself survives the drag.
        @Override
        public void onActionDragStarted() {
            OcrOverlayView.this.setConfigEnabled(true);
            OcrOverlayView.this.hideMenu();
            OcrOverlayView.this.hideHands();
        }

        @Override
        public void onActionDragEnded() {
            OcrOverlayView.this.setConfigEnabled(false);
            OcrOverlayView.this.showSelectionMenu();
            OcrOverlayView.this.showHands();
        }

        @Override
        public void onDragShadowUpdate(DragShadowHelper shadowBuilder) {
            OcrOverlayView.this.updateDragShadow(shadowBuilder);
        }

        // The drag helper supplies its listener and this view installs it, so drag events over
        // this view are delivered to the helper.
        @Override
        public void onDragListenerSet(View.OnDragListener onDragListener) {
            OcrOverlayView.this.setOnDragListener(onDragListener);
        }
    };

    /**
     * isOcrReady
     *
     * @return true if ready
     */
    public final boolean isOcrReady() {
        // All three conditions must hold; drawEntityPath relies on this check, so without the
        // component or recognized text nothing entity-related is drawn.
        return magicUtil != null && magicUtil.isYoYoExist() && selectionState.getTextInfo() != null;
    }

    /**
     * Rebuilds the selected text and its outline from the two hands. Both outputs are cleared
     * first, so they come back empty when a hand is missing or unplaced. Lines are walked in order
     * and only those between the ordered hands contribute. The last step recomputes
     * selectionState.bounds from selectionState.outlinePath, which is the path every caller in
     * this class passes as selectionBox; updateMenuBounds reads those bounds.
     */
    public final void updateSelection(@NonNull Path selectionBox,
                                      @NonNull StringBuilder textBuffer) {
        textBuffer.delete(0, textBuffer.length());
        selectionBox.reset();
        RegularTextInfo textInfo = selectionState.getTextInfo();
        if (textInfo != null) {
            List<LineInfo> lines = textInfo.getLines();
            // -1 means not set yet; both ids are seeded from the start line on the first pass, so
            // the first selected line never gets a leading separator.
            int lastBlockId = -1;
            int lastParagraphId = -1;
            for (int index = 0; index < lines.size(); index++) {
                LineInfo line = lines.get(index);
                HandView start = startHand;
                HandView end = endHand;
                if (start == null || end == null) {
                    continue;
                }
                int startLineIndex = start.getLineIndex();
                int endLineIndex = end.getLineIndex();
                if (startLineIndex < 0 || endLineIndex < 0) {
                    continue;
                }
                // Order is checked on every line because the startHand field can hold the later
                // end once the hands have crossed.
                if (start.compareTo(end) > 0) {
                    // Swap point
                    HandView temp = start;
                    start = end;
                    end = temp;
                }

                final LineInfo startLineInfo = lines.get(start.getLineIndex());
                final LineInfo endLineInfo = lines.get(end.getLineIndex());
                if (lastBlockId == -1) {
                    lastBlockId = startLineInfo.getBlockId();
                }

                if (lastParagraphId == -1) {
                    lastParagraphId = startLineInfo.getParagraphId();
                }

                if (index < start.getLineIndex() || index > end.getLineIndex()) {
                    continue;
                }

                boolean fullLine = false;
                int wordStart;
                int wordEnd;
                if (start.getLineIndex() == end.getLineIndex() && index == start.getLineIndex()) {
                    wordStart = start.getWordIndexInLine();
                    wordEnd = end.getWordIndexInLine();
                } else if (index == start.getLineIndex()) {
                    wordStart = start.getWordIndexInLine();
                    wordEnd = line.getWords().size() - 1;
                } else if (index == end.getLineIndex()) {
                    wordStart = 0;
                    wordEnd = end.getWordIndexInLine();
                } else {
                    fullLine = true;
                    wordStart = 0;
                    wordEnd = line.getWords().size() - 1;
                }

                if (wordStart <= -1 || wordEnd <= -1) {
                    continue;
                }

                // A separator is added when the block changes, or when the paragraph changes
                // within a block. A new block also takes this line's paragraph, so the next line of
                // the same paragraph is joined directly.
                if (lastBlockId != line.getBlockId()) {
                    lastBlockId = line.getBlockId();
                    lastParagraphId = line.getParagraphId();
                    textBuffer.append(TextOverlay.LINE_SEPARATOR);
                } else if (lastParagraphId != line.getParagraphId()) {
                    lastParagraphId = line.getParagraphId();
                    textBuffer.append(TextOverlay.LINE_SEPARATOR);
                }

                // Unlike the earlier checks this uses return, not continue, so a bad word range
                // ends the whole rebuild: later lines are dropped and the bounds step at the end
                // is skipped.
                List<WordInfo> words = line.getWords();
                if (words == null || words.size() == 0 || wordStart < 0 || wordStart > wordEnd
                        || wordEnd > (words.size() - 1)) {
                    return;
                }

                if (fullLine) {
                    textBuffer.append(line.getText());
                } else {
                    for (int wordIdx = wordStart; wordIdx < (wordEnd + 1); wordIdx++) {
                        textBuffer.append(words.get(wordIdx).getWord());
                    }
                }
                // A space joins this line to the next when its last word is line-breakable per
                // CjkTextUtil and does not end in a hyphen; no space is added when index equals
                // the end line's id.
                if (index != endLineInfo.getLineId() && words.get(words.size() - 1) != null
                        && CjkTextUtil.isLineBreakable(words.get(words.size() - 1).getWord())
                        && !CjkTextUtil.endsWithHyphen(words.get(words.size() - 1).getWord())) {
                    textBuffer.append(" ");
                }

                // The outline grows one word range at a time in image coordinates;
                // drawSelectionLayer later draws it with the draw matrix applied.
                RectUtil.appendWordRangePath(line, selectionBox, wordStart, wordEnd);
            }
        }

        // When the outline is empty the previous bounds are left unchanged.
        if (!selectionState.outlinePath.isEmpty()) {
            selectionState.outlinePath.computeBounds(selectionState.bounds, true);
        }
    }

    /**
     * Clears the selection and notifies the listener.
     */
    public void notifySelectionChanged() {
        // Only the outline and text are cleared; the hands keep their indices, so the listener
        // still receives the old positions, and since the text is now empty getSelectionType
        // yields 0.
        hideMenu();
        hideHands();
        selectionState.outlinePath.reset();

        StringBuilder stringBuilder = selectionState.typedText;
        stringBuilder.delete(0, stringBuilder.length());
        if (onOcrResultListener != null) {
            onOcrResultListener.onSelectionChanged(
                    new Insets2(startHand.getLineIndex(), startHand.getWordIndexInLine(),
                            endHand.getLineIndex(), endHand.getWordIndexInLine(),
                            getSelectionType(
                                    selectionState.getTextInfo())));
        }
    }

    /**
     * Handles a drag move given in view coordinates. The point is mapped into the image, the
     * nearest line and an anchor word are found, the active hand moves there and the selection is
     * rebuilt. When no anchor word is found the hand stays put, but the magnifier and listener are
     * still updated; when no line is found nothing else happens.
     */
    public final void moveActiveHand(Point point) {
        Point translatedPoint = GeometryMapper.mapPoint(point, getDrawMatrix(), true);
        if (translatedPoint == null) {
            return;
        }
        if (activeHand != null) {
            moveCount++;
        } else {
            return;
        }
        // Example: calls 1 to 5 return here, call 6 resets the counter and continues, and the
        // cycle repeats.
        if (moveCount <= 5) {
            return;
        }
        moveCount = 0;
        RegularTextInfo textInfo = selectionState.getTextInfo();
        float scale = GeometryMapper.getScale(getDrawMatrix(), 0);
        int index = RectUtil.findNearestLineIndex(textInfo, translatedPoint,
                touchTolerance, scale);
        if (index == -1 || textInfo == null) {
            return;
        }

        LineInfo line = textInfo.getLines().get(index);
        int position = -1;
        // Start and end hands pass different mode arguments to getAnchorWordIndex; which one is
        // used follows the hand's current isStart role, not which field holds it.
        if (activeHand.isStart()) {
            position = RectUtil.getAnchorWordIndex(line, translatedPoint, 3);
        } else {
            position = RectUtil.getAnchorWordIndex(line, translatedPoint, 2);
        }

        if (position != -1) {
            updateHandPosition(activeHand, index, position);
            updateSelection(selectionState.outlinePath, selectionState.typedText);
            invalidate();
        }

        updateMagnifier(translatedPoint);
        onOcrResultListener.onSelectionChanged(
                new Insets2(startHand.getLineIndex(), startHand.getWordIndexInLine(),
                        endHand.getLineIndex(), endHand.getWordIndexInLine(),
                        getSelectionType(selectionState.getTextInfo())));
    }

    /**
     * An out-of-range index, a missing line or a missing word list leaves the hand unchanged.
     * After the anchor is stored, a hand that now sits on the wrong side of the other has its role
     * flipped and the other hand refreshed; that refresh repeats this check on the other hand,
     * which then flips too. Example: dragging the end hand before the start makes it the start and
     * the old start the end.
     */
    public final void updateHandPosition(HandView hand, int lineIndex, int wordIndex) {
        if (hand == null || lineIndex < 0 || wordIndex < 0) {
            return;
        }

        RegularTextInfo textInfo = selectionState.getTextInfo();
        if (textInfo == null) {
            return;
        }

        List<LineInfo> lineInfos = textInfo.getLines();
        if (lineInfos == null || lineInfos.isEmpty() || lineIndex > lineInfos.size() - 1 || lineInfos.get(
                lineIndex) == null
                || lineInfos.get(lineIndex).getWords() == null
                || wordIndex > lineInfos.get(lineIndex).getWords().size() - 1) {
            return;
        }

        hand.setAnchorLine(lineInfos.get(lineIndex));
        hand.setLineIndex(lineIndex);
        hand.setWordIndexInLine(wordIndex);
        hand.setAnchorWord(lineInfos.get(lineIndex).getWords().get(wordIndex));

        HandView other = getOtherHand(hand);
        if (other != null) {
            if ((hand.isStart() && hand.compareTo(other) > 0) || (!hand.isStart()
                    && hand.compareTo(other) < 0)) {
                hand.setStart(!hand.isStart());
                refreshHandAnchor(other);
            }

            // Layout and invalidate happen only when another hand is found; getOtherHand returns
            // startHand for any hand that is not startHand.
            layoutHand(hand);
            hand.invalidate();
        }
    }

    /**
     * Re-applies the anchor line and word from the hand's stored indices and lays the hand out
     * again, which keeps it in place after the matrix or text changes; an unplaced hand is
     * ignored.
     */
    public final void refreshHandAnchor(HandView hand) {
        if (hand == null || hand.getLineIndex() == -1 || hand.getWordIndexInLine() == -1) {
            return;
        }

        updateHandPosition(hand, hand.getLineIndex(), hand.getWordIndexInLine());
    }

    /**
     * Uses the enlarged rectangle from getHandHitRect, so a touch up to one hand width outside the
     * visible hand still grabs it; a hidden hand never matches.
     */
    public final boolean isTouchOnHand(HandView hand, @NonNull MotionEvent event) {
        if (hand == null || hand.getVisibility() != VISIBLE) {
            return false;
        }
        Rect handBounds = getHandHitRect(hand);
        return handBounds.contains((int) event.getX(), (int) event.getY());
    }

    public final HandView getOtherHand(HandView hand) {
        return hand == startHand ? endHand : startHand;
    }


    /**
     * Hit-tests a point in image coordinates against the marks. When markers are enabled, a point
     * closer than markRadiusInBitmap to the first corner of an entity's first position wins first,
     * recording a start touch if the mark is shown and an end touch otherwise. Failing that, each
     * position polygon is tried and the first entity hit is returned with an end touch; null means
     * no entity was hit.
     */
    @Nullable
    public final EntityMarkView findEntityAt(Point point, List<EntityMarkView> markViews) {
        if (getVisionConfig().baseParams.entityMarkersEnabled) {
            for (EntityMarkView markView : markViews) {
                EntityInfo entity = markView.getEntityInfo();
                if (entity == null || entity.getPositionInfos() == null
                        || entity.getPositionInfos().size() <= 0) {
                    continue;
                }
                EntityInfo.Position pos = entity.getPositionInfos().firstElement();
                List<Point> corners = pos.getRect();
                Point startPoint = corners.get(0);
                if (GeometryUtils.distance(point, startPoint) < markRadiusInBitmap) {
                    if (markView.isShown()) {
                        markView.setTouchOnStart();
                    } else {
                        markView.setTouchOnEnd();
                    }
                    return markView;
                }
            }
        }
        for (EntityMarkView markView : markViews) {
            EntityInfo entity = markView.getEntityInfo();
            if (entity == null || entity.getPositionInfos() == null
                    || entity.getPositionInfos().size() <= 0) {
                continue;
            }
            //There could be several rects belongs to one entity, use them to hit test.
            for (EntityInfo.Position pos : entity.getPositionInfos()) {
                if (pos == null) {
                    continue;
                }
                // Slack is 20% of the distance from corner 0 to corner 3; for an edge of 50 units
                // the test passes while the signed distance stays below 10.
                float bias = 0.2f * GeometryUtils.distance(pos.getRect().get(0), pos.getRect().get(3));
                float distance = (float) RectUtil.signedDistanceToPolygon(point, pos.getRect());
                if (distance < bias) {
                    markView.setTouchOnEnd();
                    return markView;
                }
            }
        }
        return null;
    }

    /**
     * Shows the hand only while a selection outline exists and the hand has an anchor point. The
     * start hand is a square of handWidth whose bottom centre sits on the anchor, the end hand one
     * whose top centre does, and the pivot is put on that same point so that rotation turns the
     * hand around the anchor.
     */
    public final void layoutHand(HandView hand) {
        if (hand == null) {
            return;
        }
        if (!selectionState.outlinePath.isEmpty() && (hand.getAnchorPoint() != null)) {
            hand.setVisibility(VISIBLE);
        } else {
            hand.setVisibility(GONE);
            return;
        }

        // adjust position
        Point anchorPoint = GeometryMapper.mapPoint(hand.getAnchorPoint(), getDrawMatrix(), false);
        WordInfo word = hand.getAnchorWord();
        Point leftTopPoint = word.getPoints().get(0);
        Point rightTopPoint = word.getPoints().get(1);
        Point rightBottomPoint = word.getPoints().get(2);
        Point leftBottomPoint = word.getPoints().get(3);
        // The angle follows the word's left edge for the start hand and its right edge for the end
        // hand, measured from bottom corner to top corner.
        double angle = 0;

        if (hand.isStart()) {
            hand.layout(anchorPoint.x - hand.getHandWidth() / 2, anchorPoint.y - hand.getHandWidth(),
                    anchorPoint.x + hand.getHandWidth() / 2, anchorPoint.y);
            hand.setPivotX(hand.getHandWidth() / 2);
            hand.setPivotY(hand.getHandWidth());

            double dy = leftTopPoint.y - leftBottomPoint.y;
            double dx = leftTopPoint.x - leftBottomPoint.x;
            angle = Math.atan2(dy, dx);
        } else {
            hand.layout(anchorPoint.x - hand.getHandWidth() / 2, anchorPoint.y,
                    anchorPoint.x + hand.getHandWidth() / 2, anchorPoint.y + hand.getHandWidth());
            hand.setPivotX(hand.getHandWidth() / 2);
            hand.setPivotY(0);

            double dy = rightTopPoint.y - rightBottomPoint.y;
            double dx = rightTopPoint.x - rightBottomPoint.x;
            angle = Math.atan2(dy, dx);
        }

        // For an upright word the top corner is above the bottom one, for example dy = -20 and dx
        // = 0, so atan2 gives -90 degrees and adding 90 leaves a hand on a horizontal line
        // unrotated; other lines use the raw angle.
        if (LineInfo.isHorizontal(hand.getAnchorLine())) {
            hand.setRotation((float) Math.toDegrees(angle) + 90f);
        } else {
            hand.setRotation((float) Math.toDegrees(angle));
        }
    }

    /**
     * Grows the hand's hit rectangle by one hand width on the side away from the text: up and left
     * for the start hand, right and down for the end hand. If that passes this view's top or
     * bottom, it also grows the opposite way. Example: a start hand with width 48 and hit rect
     * 100,200,148,248 gets 52,152,148,248.
     */
    public final Rect getHandHitRect(HandView handView) {
        Rect rect = new Rect();
        handView.getHitRect(rect);

        if (handView.isStart()) {
            rect.top -= handView.getHandWidth();
            rect.left -= handView.getHandWidth();

            if (rect.top < getTop()) {
                rect.right += handView.getHandWidth();
                rect.bottom += handView.getHandWidth();
            }
        } else {
            rect.right += handView.getHandWidth();
            rect.bottom += handView.getHandWidth();
            if (rect.bottom > getBottom()) {
                rect.top -= handView.getHandWidth();
                rect.left -= handView.getHandWidth();
            }
        }

        return rect;
    }

    /**
     * Copy and select-all run at once; share, translate and search first go through
     * KeyguardUtils.runWithUnlock. The index is reported afterwards in every case, including
     * indices that match no action.
     */
    @Override
    public void onMenuClick(int menuIndex) {
        if (MenuAction.ID_COPY.ordinal() == menuIndex) {
            //Copy to clipboard
            Logger2.d(TAG, "copy clicked");
            String selectText = selectionState.typedText.toString();
            copyToClipboard(selectText);
        } else if (MenuAction.ID_SELECT_ALL.ordinal() == menuIndex) {
            selectAll();
        } else if (MenuAction.ID_SHARE.ordinal() == menuIndex || MenuAction.ID_TRANSLATE.ordinal() == menuIndex
                || MenuAction.ID_SEARCH.ordinal() == menuIndex) {
            KeyguardUtils.runWithUnlock(getContext(), () -> dispatchMenuItem(menuIndex));
        }
        reportMenuClick(menuIndex);
    }

    /**
     * The menu passes a MenuAction ordinal, which is mapped back through the enum's constants; an
     * index outside that array stays UNKNOWN and is reported as NON_OPERATION.
     */
    public final void reportMenuClick(int index) {
        MenuAction id = MenuAction.UNKNOWN;
        MenuAction[] values = MenuAction.class.getEnumConstants();
        if (values != null && (index >= 0 && index < values.length)) {
            id = values[index];
        }
        OperationType type = OperationType.NON_OPERATION;
        switch (id) {
            case ID_COPY:
                type = OperationType.COPY;
                break;
            case ID_SHARE:
                type = OperationType.SHARE;
                break;
            case ID_TRANSLATE:
                type = OperationType.TRANSLATE;
                break;
            case ID_SEARCH:
                type = OperationType.SEARCH;
                break;
            case ID_SELECT_ALL:
                type = OperationType.SELECT_ALL;
                break;
            default:
                break;
        }
        // The lengths reported are those of the whole recognized text and of the current selected
        // text; the first is 0 without text info, and nothing is sent unless the context is an
        // Activity.
        int totalLength = 0;
        if (selectionState.getTextInfo() != null && selectionState.getTextInfo().getValue() != null) {
            totalLength = selectionState.getTextInfo().getValue().length();
        }
        if (getContext() instanceof Activity) {
            ReportUtils.reportMagicTextToolbar((Activity) getContext(), type, true, totalLength,
                    selectionState.typedText.toString().length());
        }
    }

    public void dismissGuide() {
        if (selectGuideView != null) {
            selectGuideView.dismissBubble();
        }
    }

    public void cancelOcr() {
        if (presenter != null) {
            presenter.cancel();
        }
    }

    public boolean isOcrRunning() {
        if (presenter != null) {
            return presenter.isRunning();
        }
        return false;
    }

    /**
     * Any -1 index skips the whole call. Otherwise both hands move, the outline and text are
     * rebuilt, the selection is marked active so drawSelectionLayer draws it, and both hands are
     * laid out again; the listener is not notified here, so callers such as selectAll do that
     * themselves.
     */
    public void selectRange(int startLineIndex, int startWordIndex, int endLineIndex, int endWordIndex) {
        if (startLineIndex == -1 || startWordIndex == -1 || endLineIndex == -1 || endWordIndex == -1) {
            return;
        }

        updateHandPosition(startHand, startLineIndex, startWordIndex);
        updateHandPosition(endHand, endLineIndex, endWordIndex);
        updateSelection(selectionState.outlinePath, selectionState.typedText);
        selectionState.selectionActive = true;
        layoutHand(startHand);
        layoutHand(endHand);
        invalidate();
    }

    /**
     * select All
     */
    public void selectAll() {
        if (selectionState.getTextInfo() == null) {
            return;
        }
        boolean currentMatched = selectionState.isTextMatched();
        if (!currentMatched) {
            hideMenu();
        }
        List<LineInfo> lineInfos = selectionState.getTextInfo().getLines();
        int lastLineIndex = lineInfos.size() - 1;
        int lastWordIndex = lineInfos.get(lastLineIndex).getWords().size() - 1;
        selectRange(0, 0, lastLineIndex, lastWordIndex);
        // The menu is shown only when it has no anchor, and the listener gets selection type 2
        // directly instead of going through getSelectionType.
        if (actionMenu.getAnchor() == null) {
            Logger2.d(TAG, "is select all " + currentMatched);
            showSelectionMenu();
        }
        if (onOcrResultListener != null) {
            onOcrResultListener.onSelectionChanged(
                    new Insets2(0, 0, lastLineIndex, lastWordIndex, 2));
        }
    }


    /**
     * Selects the word under the given point.
     *
     * @param point The point coordinates in the original image,
     *                      the origin of the coordinate is the upper-left corner of the image.
     */
    public void selectWordAt(Point point) {
        // The point must already be in image coordinates; handleLongPress maps the down position
        // before calling here.
        RegularTextInfo textInfo = selectionState.getTextInfo();
        if (textInfo == null) {
            return;
        }
        List<LineInfo> lines = textInfo.getLines();
        float scale = GeometryMapper.getScale(getDrawMatrix(), 0);

        int lineIdx = RectUtil.findNearestLine(textInfo, point, false, touchTolerance, scale);
        if (lineIdx == -1) {
            return;
        }
        LineInfo line = lines.get(lineIdx);
        if (line == null) {
            return;
        }
        List<WordInfo> words = line.getNonemptyWords();
        int wordIndex = RectUtil.getNearestWordIndex(line, point, true);
        int startWordIndex;
        int endWordIndex;
        // With no word hit the whole line is selected, a word without Chinese characters is
        // selected alone, and a Chinese word is widened to three words, shifted at the line ends.
        // Example with 5 words: hit 0 selects 0 to 2, hit 4 selects 2 to 4, hit 2 selects 1 to 3;
        // a line of fewer than 3 words is selected whole.
        if (wordIndex == -1) {
            startWordIndex = 0;
            endWordIndex = words.size() - 1;
        } else {
            if (!CjkTextUtil.containsChinese(words.get(wordIndex).getWord())) {
                startWordIndex = wordIndex;
                endWordIndex = wordIndex;
            } else {
                if (words.size() < 3) {
                    startWordIndex = 0;
                    endWordIndex = words.size() - 1;
                } else if (wordIndex == 0) {
                    startWordIndex = wordIndex;
                    endWordIndex = wordIndex + 2;
                } else if (wordIndex == words.size() - 1) {
                    startWordIndex = wordIndex - 2;
                    endWordIndex = wordIndex;
                } else {
                    startWordIndex = wordIndex - 1;
                    endWordIndex = wordIndex + 1;
                }
            }
        }
        selectRange(lineIdx, startWordIndex, lineIdx, endWordIndex);
        // After a long-press selection the end hand becomes active, so later move events of the
        // same press drag the end and extend the selection.
        if (activeHand == null && startHand.getAnchorPoint() != null
                && endHand.getAnchorPoint() != null) {
            activeHand = endHand;
        }
    }

    /**
     * Takes a point in image coordinates; touchTolerance and the draw scale are passed on to the
     * line search.
     */
    public final boolean isPointInText(@NonNull Point point) {
        float scale = GeometryMapper.getScale(getDrawMatrix(), 0);
        return RectUtil.findNearestLine(selectionState.getTextInfo(), point, false,
                touchTolerance, scale) != -1;
    }

    /**
     * False with no outline or with an unplaced hand. The hands are ordered first, since the
     * startHand field may hold the later end, and then the point is tested against that word
     * range.
     */
    public boolean isPointInSelection(@NonNull Point point) {
        if (selectionState.outlinePath.isEmpty()) {
            return false;
        }

        HandView anchorHand = startHand;
        HandView pointerHand = endHand;

        if (anchorHand == null || pointerHand == null || anchorHand.getLineIndex() == -1
                || pointerHand.getLineIndex() == -1) {
            return false;
        }

        if (anchorHand.compareTo(pointerHand) > 0) {
            // Swap point
            HandView temp = anchorHand;
            anchorHand = pointerHand;
            pointerHand = temp;
        }

        float scale = GeometryMapper.getScale(getDrawMatrix(), 0);
        return RectUtil.isPointInWordRange(selectionState.getTextInfo(), anchorHand.getLineIndex(),
                anchorHand.getWordIndexInLine(), pointerHand.getLineIndex(),
                pointerHand.getWordIndexInLine(), point, touchTolerance, scale);
    }

    public void showHands() {
        if (startHand != null) {
            startHand.setVisibility(VISIBLE);
        }

        if (endHand != null) {
            endHand.setVisibility(VISIBLE);
        }

        invalidate();
    }

    /**
     * Whether the text detector may use the cloud (its wait is longer).
     */
    public boolean isCloudDetect() {
        return presenter != null && presenter.isCloudOcrSupported();
    }

    public boolean isTextSelected() {
        return !selectionState.outlinePath.isEmpty();
    }

    /**
     * Hides the entity marks, hands and menu (capture mode).
     */
    public void hideMarks() {
        // Clearing the shared showEntityMark flag stops onDraw from drawing entities, and
        // refreshEntityMarks then hides every mark view.
        getVisionConfig().showEntityMark = false;
        hideMenu();
        hideHands();
        refreshEntityMarks();
    }

    /**
     * Shows the entity marks again.
     */
    public void showMarks() {
        // All mark views are made visible here, but the next drawEntityMarks pass hides those that
        // fail shouldShowEntityMark.
        getVisionConfig().showEntityMark = true;
        for (EntityMarkView markView : entityMarkViews) {
            markView.setVisibility(VISIBLE);
        }
        invalidate();
    }

    /**
     * Moves the overlay with the image while it is dragged.
     */
    public void translateBy(float dx, float dy) {
        // The offsets are added to the current translation, so callers pass per-step deltas rather
        // than totals.
        setTranslationX(getTranslationX() + dx);
        setTranslationY(getTranslationY() + dy);
    }

    public void refreshEntityMarks() {
        invalidate();
        if (!getVisionConfig().showEntityMark) {
            for (EntityMarkView markView : entityMarkViews) {
                markView.setVisibility(GONE);
            }
        }
    }

    /**
     * The outline is drawn in image coordinates with the draw matrix set. The canvas is then
     * restored, and the two anchor-word edge lines are mapped to view coordinates and drawn with
     * highlightPaint, so their 6-pixel width does not scale with zoom.
     */
    public final void drawSelectionLayer(Canvas canvas) {
        if (selectionState.selectionActive && !selectionState.outlinePath.isEmpty()) {
            canvas.save();
            canvas.setMatrix(getDrawMatrix());
            canvas.drawPath(selectionState.outlinePath, selectionState.outlinePaint);
            canvas.restore();
            if (startHand != null && endHand != null) {
                Pair<Point, Point> startLine = startHand.getAnchorWordLine();
                Pair<Point, Point> endLine = endHand.getAnchorWordLine();
                if (startLine != null && endLine != null) {
                    Point startFrom = GeometryMapper.mapPoint(startLine.first, getDrawMatrix(), false);
                    Point startTo = GeometryMapper.mapPoint(startLine.second, getDrawMatrix(), false);
                    Point endFrom = GeometryMapper.mapPoint(endLine.first, getDrawMatrix(), false);
                    Point endTo = GeometryMapper.mapPoint(endLine.second, getDrawMatrix(), false);
                    canvas.drawLine(startFrom.x, startFrom.y, startTo.x, startTo.y,
                            selectionState.highlightPaint);
                    canvas.drawLine(endFrom.x, endFrom.y, endTo.x, endTo.y,
                            selectionState.highlightPaint);
                }
            }
        }
    }

    /**
     * Underlines are stroked under the draw matrix, so their 1dp stroke scales with zoom; marks
     * are drawn inside the same transformed canvas before it is restored.
     */
    public final void drawEntityPath(Canvas canvas) {
        if (magicUtil != null && isOcrReady()) {
            canvas.save();
            canvas.setMatrix(getDrawMatrix());
            canvas.drawPath(entityUnderlinePath, selectionState.fillPaint);
            if (getVisionConfig().baseParams.entityMarkersEnabled) {
                drawEntityMarks(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Every mark is set GONE first and shown again only if it passes shouldShowEntityMark, which
     * checks the visibility that earlier marks received in this same pass, so visibility is
     * rebuilt in list order on each draw. A null mapped point ends the whole pass, leaving later
     * marks hidden.
     */
    public final void drawEntityMarks(Canvas canvas) {
        float scale = GeometryMapper.getScale(getDrawMatrix(), 0);

        for (int i = 0; i < entityMarkViews.size(); i++) {

            EntityMarkView markView = entityMarkViews.get(i);
            markView.setVisibility(GONE);
            EntityInfo info = markView.getEntityInfo();
            if (info == null || info.getPositionInfos() == null
                    || info.getPositionInfos().size() <= 0) {
                continue;
            }

            EntityInfo.Position pos = info.getPositionInfos().firstElement();
            List<Point> corners = pos.getRect();
            Point positionPoint = corners.get(0);
            if (!shouldShowEntityMark(i, positionPoint, scale)) {
                continue;
            }

            canvas.drawPath(markView.getEntityRectPath(), selectionState.textPaint);
            markView.setVisibility(VISIBLE);

            Point point = GeometryMapper.mapPoint(positionPoint, getDrawMatrix(), false);

            if (point == null) {
                return;
            }

            // The mark view becomes a square with side 2 * scaledRadius, centred on the entity's
            // first corner in view coordinates.
            markView.layout((int) (point.x - scaledRadius), (int) (point.y - scaledRadius),
                    (int) (point.x + scaledRadius), (int) (point.y + scaledRadius));

        }
    }

    /**
     * Runs on the background executor from initPaints; entity support is loaded only when the
     * component reports YoYo present for this context.
     */
    public final void loadYoYoComp() {
        if (magicUtil != null && magicUtil.checkYoYoExist(getContext())) {
            CompManager.getFirstComp(IbrainSupport.class).ifPresent(this::loadSupportEntities);
        }
    }

    public final void loadSupportEntities(IbrainSupport support) {
        support.getSupportEntities(getContext().getApplicationContext());
    }

    /**
     * The text info and highlight path are stored before any early return, so a null result clears
     * both. Entity work then needs an Activity context, non-empty text, a channel other than
     * cross-device PC and YoYo support. Entities are detected once, those overlapping detected QR
     * objects are removed, and the rest are sorted and turned into underlines.
     */
    @WorkerThread
    public void onOcrResult(@Nullable RegularTextInfo regularTextInfo,
                            List<DetectedObject> detectedObjectList) {
        Logger2.d(TAG, "OcrOverlayView：：onOcrResult()::regularTextInfo::" + regularTextInfo);
        selectionState.setTextInfo(regularTextInfo);
        buildHighlightPath(regularTextInfo, highlightPath);
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        if (regularTextInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(regularTextInfo.getValue()) && !ChannelType.isCrossDevicePc(
                ChannelType.getChannel(activity))) {
            if (magicUtil == null || !magicUtil.isYoYoExist()) {
                return;
            }
            // detect entity one time.
            magicUtil.detectAndSaveEntity(getContext(), regularTextInfo,
                    regularTextInfo.getValue().length());
            // qrcode entity need remove from entity list.
            filterQrCodeEntities(detectedObjectList, regularTextInfo);
            if (regularTextInfo.getEntityResult() != null) {
                Collections.sort(regularTextInfo.getEntityResult());
                buildEntityUnderlines(regularTextInfo.getEntityResult(), entityUnderlinePath);
            }
        }
    }

    /**
     * Each entity's positions are inflated by 2dp and joined into one path; if that path
     * intersects any detected object's corner path, the entity is removed and the remaining
     * objects are not checked for it. Removing inside the loop works because a
     * CopyOnWriteArrayList iterator walks a snapshot.
     */
    public final void filterQrCodeEntities(List<DetectedObject> detectedObjectList,
                                           RegularTextInfo textInfo) {
        if (detectedObjectList == null || textInfo == null || detectedObjectList.isEmpty()
                || textInfo.getEntityResult() == null || textInfo.getEntityResult().isEmpty()) {
            Logger2.d(TAG, "filterQrCodeOcrEntity do nothing");
            return;
        }
        CopyOnWriteArrayList<EntityInfo> entityInfoList = textInfo.getEntityResult();
        for (EntityInfo entityInfo : entityInfoList) {
            Path entityPath = new Path();
            int miniPath = ScreenUtil.dpToPx(getContext(), 2);
            for (EntityInfo.Position pos : entityInfo.getPositionInfos()) {
                entityPath.addPath(RectUtil.buildInflatedPath(pos.getRect(), miniPath));
            }
            for (DetectedObject detectedObject : detectedObjectList) {
                Path textBlockCornerPath = detectedObject.getCornerPath();
                // A copy is intersected so that entityPath stays whole for the next detected
                // object.
                Path intersectPath = new Path(entityPath);
                intersectPath.op(textBlockCornerPath, Path.Op.INTERSECT);
                if (!intersectPath.isEmpty()) {
                    Logger2.d(
                            TAG, "remove entity correctedText = " + entityInfo.getTextInfo());
                    entityInfoList.remove(entityInfo);
                    break;
                }
            }
        }
    }

    /**
     * The path is reset first, so without the component or a list it ends up empty. Each entity
     * position adds one segment from its left-bottom to its right-bottom point, and only while
     * text info is set.
     */
    @WorkerThread
    public final void buildEntityUnderlines(@Nullable CopyOnWriteArrayList<EntityInfo> entityInfoList,
                                            @NonNull Path underlinePath) {
        underlinePath.reset();
        if (magicUtil == null || !magicUtil.isYoYoExist() || entityInfoList == null) {
            return;
        }
        for (int i = 0; i < entityInfoList.size(); i++) {
            for (EntityInfo.Position pos : entityInfoList.get(i).getPositionInfos()) {
                Point lbPoint = pos.getLeftBottomPoint();
                Point rbPoint = pos.getRightBottomPoint();
                RegularTextInfo textInfo = selectionState.getTextInfo();
                if (textInfo != null) {
                    LineInfo line = textInfo.getLineInfos().get(pos.getLinedId());
                    // For lines of language type 16 the words' real bottom points are used as anchors.
                    if (line != null && line.getLanguageType() == 16) {
                        WordInfo start = line.getWords().get(pos.getStartWordIndex());
                        WordInfo end = line.getWords().get(pos.getEndWordIndex());
                        List<Point> realBottomPoints = new ArrayList<>();
                        realBottomPoints.add(start.getPoints().get(2));
                        realBottomPoints.add(start.getPoints().get(3));
                        realBottomPoints.add(end.getPoints().get(2));
                        realBottomPoints.add(end.getPoints().get(3));
                        // For directions 0 and 2 the outermost bottom corners are chosen by x, for
                        // 1 and 3 by y; because of the else-if, a single corner can move only one
                        // end of the segment.
                        if (line.getDirection() == 0 || line.getDirection() == 2) {
                            for (Point point : realBottomPoints) {
                                if (point.x < lbPoint.x) {
                                    lbPoint = point;
                                } else if (point.x > rbPoint.x) {
                                    rbPoint = point;
                                }
                            }
                        } else if (line.getDirection() == 1 || line.getDirection() == 3) {
                            for (Point point : realBottomPoints) {
                                if (point.y < lbPoint.y) {
                                    lbPoint = point;
                                } else if (point.y > rbPoint.y) {
                                    rbPoint = point;
                                }
                            }
                        }
                    }
                    underlinePath.moveTo(lbPoint.x, lbPoint.y);
                    underlinePath.lineTo(rbPoint.x, rbPoint.y);
                }
            }
        }
    }

    /**
     * Synchronized with getHighlightPath so that a reader never copies a half-built path. Each
     * line that has points adds its outline, with 2dp in pixels passed to RectUtil.buildLinePath.
     */
    @WorkerThread
    public final synchronized void buildHighlightPath(@Nullable RegularTextInfo textInfo,
                                                      @NonNull Path highlightPath) {
        highlightPath.reset();

        if (textInfo == null) {
            return;
        }

        List<LineInfo> lines = textInfo.getLines();

        int miniPath = ScreenUtil.dpToPx(getContext(), 2);

        for (int i = 0; i < lines.size(); i++) {
            LineInfo line = lines.get(i);
            if (line.getPoints() != null) {
                RectUtil.buildLinePath(line, highlightPath, miniPath);
            }

            // The middle line, index size / 2 (2 for both 4 and 5 lines), supplies guidePoints in
            // the view coordinates of the current matrix; with no lines the old guidePoints are
            // kept.
            if (i == lines.size() / 2) {
                guidePoints = computeGuidePoints(line);
                Logger2.d(TAG, "guide line index: " + i);
            }
        }
    }

    /**
     * Builds the guide line in view coordinates from the line's words: the first word adds the
     * middle of its left edge, the last word the middle of its right edge, and the others the
     * average of their four corners. Words without exactly 4 points are skipped. Example: a middle
     * word with corners (0,0), (10,0), (10,4), (0,4) adds (5,2); as a first word it would add
     * (0,2). A one-word line gets only its left-edge point.
     */
    public final List<Point> computeGuidePoints(LineInfo lineInfo) {
        List<Point> guideLinePoints = new ArrayList<>();

        if (lineInfo == null) {
            return guideLinePoints;
        }

        List<WordInfo> wordInfos = lineInfo.getWords();
        for (int i = 0; i < wordInfos.size(); i++) {
            if (wordInfos.get(i) == null || wordInfos.get(i).getPoints() == null) {
                continue;
            }

            List<Point> textRectPoints = wordInfos.get(i).getPoints();
            if (textRectPoints == null || textRectPoints.size() != 4) {
                continue;
            }

            Point leftTopPoint = GeometryMapper.mapPoint(textRectPoints.get(0), getDrawMatrix(),
                    false);
            Point rightTopPoint = GeometryMapper.mapPoint(textRectPoints.get(1), getDrawMatrix(),
                    false);
            Point rightBottomPoint = GeometryMapper.mapPoint(textRectPoints.get(2), getDrawMatrix(),
                    false);
            Point leftBottomPoint = GeometryMapper.mapPoint(textRectPoints.get(3), getDrawMatrix(),
                    false);

            if (i == 0) {
                guideLinePoints.add(new Point((leftTopPoint.x + leftBottomPoint.x) / 2,
                        (leftTopPoint.y + leftBottomPoint.y) / 2));
            } else if (i == wordInfos.size() - 1) {
                guideLinePoints.add(new Point((rightTopPoint.x + rightBottomPoint.x) / 2,
                        (rightTopPoint.y + rightBottomPoint.y) / 2));
            } else {
                guideLinePoints.add(new Point(
                        (leftTopPoint.x + rightTopPoint.x + rightBottomPoint.x + leftBottomPoint.x)
                                / 4,
                        (leftTopPoint.y + rightTopPoint.y + rightBottomPoint.y + leftBottomPoint.y)
                                / 4));
            }

            // wordHeight is a field that is never reset here, so it keeps the smallest left-edge
            // length seen across calls; 0 means nothing has been measured yet.
            if (wordHeight > 0) {
                wordHeight = Math.min(wordHeight, GeometryUtils.distance(leftTopPoint, leftBottomPoint));
            } else {
                wordHeight = GeometryUtils.distance(leftTopPoint, leftBottomPoint);
            }
        }

        return guideLinePoints;
    }

    /**
     * Chooses a single action by priority: a press inside the current selection starts a drag,
     * otherwise a hit on an entity opens it after unlock, otherwise a press on text selects a word
     * and reports it. The stored down position is used, not the event's, and false is returned in
     * every case.
     */
    public boolean handleLongPress(MotionEvent event) {
        Point entityTestPoint = GeometryMapper.mapPoint(downPoint, getDrawMatrix(), true);
        EntityMarkView view = findEntityAt(entityTestPoint, entityMarkViews);
        Logger2.d(TAG, "onLongPress()::mDownInSelectTextArea::" + downInSelectArea
                + ",mDownInTextArea:" + downInTextArea + ",mDownInEntityArea:" + (view != null));

        if (downInSelectArea) {
            startDragSelection(selectionState.outlinePath, selectionState.typedText.toString(),
                    downPoint);
        } else if (view != null && magicUtil != null) {
            KeyguardUtils.runWithUnlock(getContext(), () -> onEntityLongPress(view));
            performLongPressHaptic();
        } else if (downInTextArea) {
            Point pointInBitmap = GeometryMapper.mapPoint(downPoint, getDrawMatrix(), true);
            selectWordAt(pointInBitmap);
            if (onOcrResultListener != null) {
                onOcrResultListener.onSelectionChanged(
                        new Insets2(startHand.getLineIndex(), startHand.getWordIndexInLine(),
                                endHand.getLineIndex(), endHand.getWordIndexInLine(),
                                getSelectionType(selectionState.getTextInfo())));
                int totalLength = 0;
                if (selectionState.getTextInfo() != null
                        && selectionState.getTextInfo().getValue() != null) {
                    totalLength = selectionState.getTextInfo().getValue().length();
                }
                if (getContext() instanceof Activity) {
                    ReportUtils.reportLongPressSelectText((Activity) getContext(), true, totalLength,
                            selectionState.typedText.toString().length());
                }
            }
            performLongPressHaptic();
        }
        return false;
    }

    public boolean canDragSelection() {
        return downInTextArea && selectionState.selectionActive;
    }

    /**
     * Only entities react to a tap; the tap is mapped into the image and ignored when it hits no
     * entity or the component is missing.
     */
    public void handleTap(float tapX, float tapY) {
        Point bitmapPoint = GeometryMapper.mapPoint(new Point((int) tapX, (int) tapY),
                getDrawMatrix(), true);
        EntityMarkView markView = findEntityAt(bitmapPoint, entityMarkViews);
        if (markView == null || magicUtil == null) {
            return;
        }
        KeyguardUtils.runWithUnlock(getContext(), () -> onEntityClick(markView));
    }

    public final void onEntityClick(EntityMarkView view) {
        showEntityInfo(view);
        String entityType = view.getEntityInfo().getEntityType();
        if (getContext() instanceof Activity) {
            ReportUtils.reportEnterAllFunctions((Activity) getContext(), OperationType.CLK,
                    false, entityType);
        }
    }

    /**
     * Corners of the entity's first position are mapped to view coordinates and shifted by this
     * view's location in the window; with the view at 0,200, a corner mapped to 100,50 becomes
     * 100,250. The touch place recorded by findEntityAt is handed over and then cleared, even when
     * the entity has no positions.
     */
    public final void showEntityInfo(EntityMarkView view) {
        if (!doubleTapGuard.shouldProcess(this)) {
            Logger2.w(TAG, "Touch entity twice in 500ms.");
            return;
        }

        selectedEntity = view.getEntityInfo();
        if (selectedEntity != null && selectedEntity.getPositionInfos() != null
                && selectedEntity.getPositionInfos().size() > 0) {
            EntityInfo.Position pos = selectedEntity.getPositionInfos().firstElement();
            List<Point> corners = pos.getRect();
            ArrayList<Point> cornersOnPage = new ArrayList<>();
            int[] xyWin = new int[2];
            getLocationInWindow(xyWin);
            for (Point corner : corners) {
                Point cornerOnPagePoint = new Point();
                Point point = GeometryMapper.mapPoint(corner, getDrawMatrix(), false);
                cornerOnPagePoint.x = point.x + xyWin[0];
                cornerOnPagePoint.y = point.y + xyWin[1];
                cornersOnPage.add(cornerOnPagePoint);
            }
            magicUtil.showEntityInfo(getContext(), selectionState.getTextInfo(), sourceBitmap,
                    selectedEntity, this, cornersOnPage, view.getTouchPlace());
        }
        view.clearTouchPlace();
    }

    public final void onEntityLongPress(EntityMarkView view) {
        showEntityInfo(view);
        String entityType = view.getEntityInfo().getEntityType();
        if (getContext() instanceof Activity) {
            ReportUtils.reportEnterAllFunctions((Activity) getContext(), OperationType.LONG_PRESS,
                    false, entityType);
        }
    }

    /**
     * Stores the payload on the entity set by the last showEntityInfo; the id, request code and
     * result code are not read.
     */
    @Override
    public void receiveYoYoMessage(String id, String requestCode, String payload, int resultCode) {
        selectedEntity.setUserCorrectedText(payload);
    }

    /**
     * Compares lengths only, after removing spaces and newlines from both texts, so the spaces
     * added between lines while assembling the selection do not count. Example: text "ab cd" gives
     * 4 and a selection spanning "ab" and "cd" gives 4, hence 2; selecting "ab" alone gives 1;
     * empty text or selection gives 0.
     */
    public final int getSelectionType(RegularTextInfo textInfo) {
        /*
        0-未选中
        1-部分选中
        2-全选
         */
        int result = 0;
        String selection = selectionState.typedText.toString();
        if (textInfo == null) {
            return result;
        }
        String total = textInfo.getValue().replaceAll(" ", "").replaceAll("\n", "");
        String selectionStr = selection.replaceAll(" ", "").replaceAll("\n", "");
        int lengthTotal = total.length();
        int lengthSelected = selectionStr.length();
        if (lengthTotal != 0 && lengthSelected == lengthTotal) {
            result = 2;
        } else if (lengthTotal != 0 && lengthSelected != 0) {
            result = 1;
        }
        return result;
    }

    /**
     * Returns a copy of the highlight path.
     *
     * @return The copied highlight path.
     */
    @NonNull
    public synchronized Path getHighlightPath() {
        // A fresh copy is returned under the lock, so a caller can keep or change it while the
        // worker rebuilds the original.
        return new Path(highlightPath);
    }

    /**
     * In centered mode the guide is laid out at the bitmap's pixel size and scaled into a
     * rectangle narrowed by the middle margin on each side, keeping the aspect ratio. Example: a
     * 1000 by 2000 bitmap with margin 24 gives width 952, height 952 * 2000 / 1000 = 1904 and
     * offsetY 48, so the guide is scaled by 0.952 from the top-left. Otherwise it fills this view;
     * either way it then receives the guide points and smallest word height.
     */
    public void layoutGuide() {
        if (selectGuideView == null || BitmapUtils2.isBitmapEmpty(sourceBitmap)) {
            return;
        }

        if (getVisionConfig().guideCentered) {
            int horizontalMiddle = (int) getResources().getDimension(
                    R.dimen.magic_dimens_element_horizontal_middle);
            int orgInputHeight = sourceBitmap.getHeight();
            int orgInputWidth = sourceBitmap.getWidth();
            int centerInput = orgInputWidth - horizontalMiddle * 2;
            int centerInputHeight = centerInput * sourceBitmap.getHeight() / sourceBitmap.getWidth();
            int offsetY = (orgInputHeight - centerInputHeight) / 2;
            RectF src = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            RectF dst = new RectF(0, 0, sourceBitmap.getWidth() - horizontalMiddle * 2,
                    sourceBitmap.getHeight() - offsetY * 2);
            selectGuideView.layout((int) src.left, (int) src.top, (int) src.right,
                    (int) src.bottom);
            Matrix matrix = new Matrix();
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            selectGuideView.setAnimationMatrix(matrix);
        } else {
            selectGuideView.layout(0, 0, getWidth(), getHeight());
        }

        selectGuideView.updateGuidePath(guidePoints, wordHeight, getWidth());
    }

    /**
     * Unless the status-bar overlay flag is set, the status bar area is masked first. The
     * resulting bitmap becomes sourceBitmap before the presenter runs, and translation setup
     * starts on the background executor at the same time.
     */
    @WorkerThread
    public DetectResult2<RegularTextInfo> recognize(@NonNull Bitmap bitmap) {
        if (!getVisionConfig().baseParams.statusBarOverlay) {
            Logger2.d(TAG, "need mask status bar.");
            bitmap = StatusBarMasker.maskStatusBar(getContext(), bitmap);
        }
        sourceBitmap = bitmap;
        BackgroundExecutor.getInstance().execute(this::initTranslateComp);
        return presenter.recognize(getContext(), bitmap);
    }

    /**
     * Run through menuShowRunnable after a tap inside the selection.
     */
    public final void showMenu() {
        if (actionMenu != null) {
            updateMenuBounds();
            showSelectionMenu();
        }
    }

    /**
     * Does nothing unless the context is a live Activity; the bounds are refreshed before each
     * show so the menu follows the current selection.
     */
    public void showSelectionMenu() {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
            return;
        }
        updateMenuBounds();
        if (actionMenu != null) {
            actionMenu.show(buildMenuItems((Activity) getContext()));
        }
    }

    /**
     * Maps the selection bounds from the image into the view and extends them up and down by one
     * hand width, so the menu region also clears both hands. Example: with width 48, a top of 100
     * and a bottom of 300 become 52 and 348.
     */
    public final void updateMenuBounds() {
        if (actionMenu == null) {
            return;
        }

        int offset = 0;
        if (startHand != null) {
            offset = startHand.getHandWidth();
        }

        RectF rect = new RectF(selectionState.bounds);
        GeometryMapper.mapRectF(rect, getDrawMatrix(), false);
        actionMenu.setBounds((int) rect.left, (int) rect.top - offset, (int) rect.right,
                (int) rect.bottom + offset);
    }

    /**
     * Called from the constructor. Besides the paints, it fixes touchTolerance at 2dp, reads the
     * theme bounds for entity marks, creates and binds the presenter, looks up the component and
     * loads YoYo support on the background executor.
     */
    public void initPaints() {
        selectionState.fillPaint.setColor(TextOverlay.DEFAULT_TEXT_COLOR);
        selectionState.fillPaint.setStyle(Paint.Style.STROKE);
        selectionState.fillPaint.setStrokeWidth(ScreenUtil.dpToPx(getContext(), 1));
        selectionState.textPaint.setColor(Color.WHITE);
        selectionState.textPaint.setStyle(Paint.Style.STROKE);
        selectionState.textPaint.setStrokeWidth(ScreenUtil.dpToPx(getContext(), 1));
        selectionState.textPaint.setPathEffect(
                new CornerPathEffect(ScreenUtil.dpToPx(getContext(), 2)));
        selectionState.outlinePaint.setColor(TextOverlay.HIGHLIGHT_COLOR);
        selectionState.outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectionState.outlinePaint.setAntiAlias(true);
        selectionState.highlightPaint.setColor(
                ThemeColorUtil.getThemeColor(getContext(), android.R.attr.colorAccent));
        selectionState.highlightPaint.setStrokeWidth(6);
        touchTolerance = ScreenUtil.dpToPx(getContext(), 2);
        leftBound = DeviceUtil2.getThemeDimensionPixelSize(getContext(), 33620168);
        topBound = DeviceUtil2.getThemeDimensionPixelSize(getContext(), 33620171);
        presenter = new OcrPresenter(getContext());
        bindPresenter(presenter, OcrOverlayView.this);
        magicUtil = CompManager.getFirstComp(IMagicUtilComp.class).orElse(null);
        BackgroundExecutor.getInstance().execute(this::loadYoYoComp);
    }

    /**
     * Only the start hand gets setStart(true); the end hand keeps HandView's default role. Both
     * hands are placed in the parent view and stay hidden until a selection lays them out.
     */
    public final void initHands() {
        if (startHand == null) {
            startHand = new HandView(getContext());
            startHand.setContentDescription("text_start");
            startHand.setStart(true);
            moveToParent(startHand);
            startHand.setVisibility(GONE);
        }

        if (endHand == null) {
            endHand = new HandView(getContext());
            endHand.setContentDescription("text_end");
            moveToParent(endHand);
            endHand.setVisibility(GONE);
        }
    }

    public final void initDragImageView() {
        if (dragImageView == null) {
            dragImageView = new DragImageView(getContext());
            dragImageView.setDragCallBack(dragCallback);
            dragImageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public final void initTranslateComp() {
        final ItranslateComp translateComp =
                CompManager.getFirstComp(ItranslateComp.class).orElse(null);
        if (translateComp != null) {
            initTranslate(translateComp);
        }
    }

    public final void initTranslate(ItranslateComp translateComp) {
        translateComp.init(getContext().getApplicationContext());
    }

    /**
     * The magnifier is a 76dp square, 38 times touchTolerance, rounded by a very large corner
     * radius, and by default it sits 60dp above the source point. Clipping is turned off so it may
     * extend past the window.
     */
    public final void initMagnifier() {
        Magnifier.Builder magnifierBuilder = new Magnifier.Builder(this);
        //set the zoomFactor
        magnifierBuilder.setInitialZoom(1.0f);
        magnifierBuilder.setCornerRadius(10000);
        magnifierBuilder.setSize(touchTolerance * 38, touchTolerance * 38);
        magnifierBuilder.setDefaultSourceToMagnifierOffset(0,
                ScreenUtil.dpToPx(getContext(), -60));
        magnifierBuilder.setClippingEnabled(false);
        magnifier = magnifierBuilder.build();
    }

    /**
     * Zoom scales the anchor word's edge line to 24dp. At density 3 that is 72 pixels, so a
     * 36-unit line gives zoom 2, and lines shorter than 25 units count as 25, giving 2.88. The
     * magnifier closes once the point is farther from the line start than twice the line length.
     */
    public final void updateMagnifier(Point point) {
        if (magnifier == null) {
            return;
        }
        Pair<Point, Point> line = activeHand.getAnchorWordLine();
        if (line == null) {
            return;
        }
        float distance = GeometryUtils.distance(line.first, line.second);
        float magnifierSize = ScreenUtil.dpToPx(getContext(), 24);
        float zoom;
        if (distance >= 25.0f) {
            zoom = magnifierSize / distance;
        } else {
            zoom = 1.0f * magnifierSize / 25.0f;
        }
        magnifier.setZoom(zoom);
        if (GeometryUtils.distance(line.first, point) > distance * 2) {
            magnifier.dismiss();
        } else {
            float[] pointArray = new float[]{point.x, point.y};
            GeometryMapper.mapPoints(pointArray, getDrawMatrix(), false);
            // The threshold is half the magnifier's height (19 times touchTolerance) plus 60dp; at
            // density 3 that is 114 + 180 = 294 pixels. Below it the default offset puts the
            // magnifier above the finger; nearer the top it is drawn 60dp below the source
            // instead.
            if (pointArray[1] >= touchTolerance * 19
                    - ScreenUtil.dpToPx(getContext(), -60)) {
                magnifier.show(pointArray[0], pointArray[1]);
            } else {
                magnifier.show(pointArray[0], pointArray[1],
                        pointArray[0], pointArray[1] - ScreenUtil.dpToPx(getContext(), -60));
            }
        }
    }

    /**
     * Created once; the menu's view is moved into the parent and this view receives its clicks.
     */
    public final void initActionMenu() {
        if (actionMenu == null) {
            actionMenu = new ActionMenu();
            actionMenu.init(getContext());
            actionMenu.setCallback(this);
            moveToParent(actionMenu.getView());
        }
    }

    /**
     * The guide view is created only while the stored flag, false by default, is still false.
     */
    public final void initGuide() {
        boolean guideShown = MmkvStore.getBoolean(getContext(), OcrSelectGuideView.MAGIC_TEXT_GUIDE_KEY, Boolean.FALSE)
                .booleanValue();
        if (selectGuideView == null && !guideShown) {
            selectGuideView = new OcrSelectGuideView(getContext());
            moveToParent(selectGuideView);
        }
    }

    /**
     * A mark is hidden while any selection exists, when its view position is left of leftBound or
     * above topBound, or when an earlier visible mark lies closer than twice markRadiusInBitmap
     * after the image distance is multiplied by the draw scale. Example at scale 2: marks 15 image
     * units apart are 30 apart, so with a radius of 20 the later one is hidden.
     */
    public final boolean shouldShowEntityMark(int currentPos, Point currentPoint, float scale) {
        // Gone when exists selection
        if (!selectionState.outlinePath.isEmpty()) {
            return false;
        }

        Point point = GeometryMapper.mapPoint(currentPoint, getDrawMatrix(), false);

        //Not shown when it touches the left and top boundaries
        if (point.x < leftBound || point.y < topBound) {
            return false;
        }

        // not show when intersect with other entity mark
        for (int i = currentPos - 1; i >= 0; i--) {
            EntityMarkView markView = entityMarkViews.get(i);
            EntityInfo.Position firstPos = markView.getEntityInfo().getPositionInfos()
                    .firstElement();

            Point firstPoint = firstPos.getRect().get(0);
            if (markView.getVisibility() != VISIBLE ) {
                continue;
            }
            double dis = GeometryUtils.distance(currentPoint, firstPoint) * scale;

            if (dis < markRadiusInBitmap * 2.0f) {
                return false;
            }
        }
        return true;
    }

    public final void performLongPressHaptic() {
        HapticUtils.performHaptic("haptic.common.long_press_context_menu");
    }

    /**
     * The primary clip is cleared and then set, a toast confirms the copy, and
     * notifySelectionChanged then drops the selection. Without the component or a clipboard
     * service only a log line is written.
     */
    public final void copyToClipboard(String text) {
        if (magicUtil != null) {
            String copiedTip = getResources().getString(magicUtil.getCopyResId());
            ClipboardManager clipboardManager =
                    (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            if (clipboardManager != null) {
                clipboardManager.clearPrimaryClip();
                clipboardManager.setPrimaryClip(clipData);
                new ToastHelper(getContext()).show(copiedTip);
                notifySelectionChanged();
            } else {
                Logger2.d(TAG, "ClipboardManager is null");
            }
        } else {
            Logger2.d(TAG, "mMagicUtilComp is null");
        }
    }

    /**
     * selectRect first holds the outline bounds in image pixels, then round overwrites it with the
     * bounds in view space, so both setters receive the view rectangle while the clip uses the
     * image bounds together with sourceBitmap.
     */
    public void startDragSelection(Path selectionOutlinePath, String selectedText,
                                   Point startPoint) {
        if (selectionOutlinePath.isEmpty()) {
            return;
        }
        RectF dragRegion = new RectF();
        selectionOutlinePath.computeBounds(dragRegion, true);
        final Rect selectRect = new Rect((int) dragRegion.left, (int) dragRegion.top,
                (int) dragRegion.right, (int) dragRegion.bottom);
        RectF viewRect = new RectF(selectRect);
        GeometryMapper.mapRect(viewRect, getDrawMatrix(), false);
        viewRect.round(selectRect);
        dragImageView.setSelectRect(selectRect);
        dragImageView.setSelectRectInScreen(selectRect);
        dragImageView.setClippedBitmap(dragRegion, selectionOutlinePath, sourceBitmap);
        dragImageView.startDrag(this, selectedText, startPoint);
        int totalLength = 0;
        if (selectionState.getTextInfo() != null
                && selectionState.getTextInfo().getValue() != null) {
            totalLength = selectionState.getTextInfo().getValue().length();
        }
        if (getContext() instanceof Activity) {
            ReportUtils.reportDragSelectText((Activity) getContext(), true, totalLength,
                    selectionState.typedText.toString().length(),
                    selectionState.typedText.toString().length(), false);
        }
    }

    /**
     * Cross-device channels get an empty list. Otherwise the order is copy, select all, translate,
     * share, search, each tied to its MenuAction, whose ordinal comes back through onMenuClick.
     */
    public final List<MenuItem> buildMenuItems(Activity activity) {
        List<MenuItem> menuItems = new ArrayList<>();
        if (ChannelType.isCrossDevice(ChannelType.getChannel(activity))) {
            return menuItems;
        }

        String copy = getContext().getString(R.string.text_id_copy);
        String selectAll = getContext().getString(R.string.text_id_select_all);
        String translate = getContext().getString(R.string.text_id_translate);
        String share = getContext().getString(R.string.text_id_share);
        String search = getContext().getString(R.string.text_id_search);

        menuItems.add(new MenuItem(MenuAction.ID_COPY, copy));
        menuItems.add(new MenuItem(MenuAction.ID_SELECT_ALL, selectAll));
        menuItems.add(new MenuItem(MenuAction.ID_TRANSLATE, translate));
        menuItems.add(new MenuItem(MenuAction.ID_SHARE, share));
        menuItems.add(new MenuItem(MenuAction.ID_SEARCH, search));
        return menuItems;
    }

    public final void refreshMenu() {
        showSelectionMenu();
    }

    /**
     * Updates touch state per action and then hands the event to handleTouch. Returns true only
     * when a hand is active and the pointer count recorded at ACTION_DOWN is 1.
     */
    public boolean dispatchTouch(View view, MotionEvent event) {
        movePoint.set((int) event.getX(), (int) event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                downPoint.set((int) event.getX(), (int) event.getY());
                // record press  number
                pointerCount = event.getPointerCount();
                activeHand = null;

                // Hands are tested before text, so a touch on a hand grabs it even over the
                // selection; the selection and text flags are recomputed only when no hand is hit
                // and otherwise keep their previous values.
                if (isTouchOnHand(startHand, event)) {
                    activeHand = startHand;
                } else if (isTouchOnHand(endHand, event)) {
                    activeHand = endHand;
                } else {
                    Point point = GeometryMapper.mapPoint(GeometryUtils.pointFromEvent(event),
                            getDrawMatrix(), true);
                    downInSelectArea = isPointInSelection(point);
                    downInTextArea = isPointInText(point);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The first moves only test the touch slop; the event that crosses it sets
                // hasMoved, and only later events hide the menu and move the hand.
                if (!hasMoved) {
                    int movedDis = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    hasMoved = GeometryUtils.distance(downPoint, movePoint) > movedDis;
                } else {
                    hideMenu();
                    updateMenuBounds();
                    if (activeHand != null || !selectionState.outlinePath.isEmpty()) {
                        moveActiveHand(movePoint);
                    }
                }

                break;

            // ACTION_UP and ACTION_CANCEL fall through to default, and both dismiss the magnifier,
            // but handleTouch acts only on ACTION_UP.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (magnifier != null) {
                    magnifier.dismiss();
                }
            default:
        }

        handleTouch(event);

        return activeHand != null && pointerCount == 1;
    }

    /**
     * On ACTION_UP after a hand drag the menu is shown. A tap inside the selection shows it after
     * 200 ms, with any pending post removed first so that repeated taps give a single show, and a
     * tap elsewhere clears the selection. A moved touch without a hand does nothing here.
     */
    public final void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!downInSelectArea) {
                hideMenu();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activeHand != null) {
                showSelectionMenu();
            } else if (!hasMoved) {
                if (downInSelectArea) {
                    removeCallbacks(menuShowRunnable);
                    postDelayed(menuShowRunnable, 200L);
                } else {
                    notifySelectionChanged();
                }
            }
        }
    }

    /**
     * Runs the share, translate or search action of a menu item.
     */
    public final void executeMenuAction(int itemId) {
        // Search also clears the selection afterwards, even without the component; share and
        // translate leave it in place, and translate additionally needs YoYo support.
        if (MenuAction.ID_SHARE.ordinal() == itemId) {
            if (magicUtil != null) {
                magicUtil.popShare(getContext(), selectionState.typedText.toString());
            }
        } else if (MenuAction.ID_TRANSLATE.ordinal() == itemId) {
            //translate
            Logger2.d(TAG, "translate clicked");
            if (magicUtil != null && magicUtil.isYoYoExist()) {
                magicUtil.popTranslate(getContext(), selectionState.typedText.toString(), true);
            }
        } else if (MenuAction.ID_SEARCH.ordinal() == itemId) {
            //search
            if (magicUtil != null) {
                magicUtil.popSearch(getContext(), selectionState.typedText.toString());
            }
            notifySelectionChanged();
        } else {
            Logger2.d(TAG, "no match item");
        }
    }

    /**
     * Runs the action of the clicked menu item.
     */
    public final void dispatchMenuItem(int itemId) {
        executeMenuAction(itemId);
    }

    /**
     * For a cross-device PC channel the selected text is sent and nothing else happens. Otherwise
     * the text is written to the URI given for the text-extract mode page, and a positive write
     * result sets the activity result with the built intent and finishes the activity.
     */
    public void handleExternalIntent(Activity activity) {
        String channel = ChannelType.getChannel(activity);
        boolean pc = ChannelType.isCrossDevicePc(channel);
        if (pc) {
            if (magicUtil != null) {
                magicUtil.popSend(getContext(), selectionState.typedText.toString());
            }
            return;
        }
        if (activity.getIntent() == null) {
            return;
        }
        String uriString = ModeHelper.getModePath(activity, "TextExtractModePage", "TXT");

        if (uriString == null) {
            return;
        }

        Intent intent = ModeHelper.buildResultIntent(activity, "TextExtractModePage", uriString);

        int pcRes = UriFileWriter.writeText(activity, Uri.parse(uriString),
                selectionState.typedText.toString());
        if (pcRes > 0) {
            activity.setResult(2101, intent);
            activity.finish();
        }
    }

    /**
     * Implemented by the host to learn of selection changes; calls come from touch handling,
     * select-all, long presses and clearing.
     */
    public interface OnOcrResultListener {

        /**
         * Callback function when ocr selection change
         *
         * @param selection OcrSelection
         */
        @UiThread
        void onSelectionChanged(Insets2 selection);

    }
}
