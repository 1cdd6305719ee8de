/*
 * Draws rounded highlight boxes behind slots, which are runs of text opened by U+00A0 and closed
 * by U+2006, and protects those slots while the user edits. Each onDraw calls rebuildRects, which
 * scans the text into spans and turns each span into rectangles from the current Layout: one box
 * when the span sits on one line, or a top and bottom pair when it wraps. The highlights are
 * painted before the text; the slot holding the cursor gets an outline over a background fill, and
 * the others get a solid fill. SlotTextWatcher reacts to deleted markers: removing a start marker
 * reverts to the earlier text, and removing an end marker cuts out the whole slot. setText posts
 * SelectionRestorer to place the cursor once a position has been requested.
 */
package com.hihonor.lens.vqa.widget.bottomview.edittext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.hihonor.lens.vqa.R;

import java.util.ArrayList;
import java.util.List;
import logging.Logger2;

public class PromptSlotEditText extends CustomEditText {
    /**
     * Pixel threshold: onDraw skips boxes narrower than this, and addSpanRects uses the same 10 to
     * spot an end-line piece that is almost empty.
     */
    public final int minWidth = 10;
    /**
     * Rebuilt on every draw; each span's end is exclusive and points one past its U+2006 marker.
     */
    public List<HighlightModel.HighlightSpan> spans = new ArrayList();
    /**
     * Each entry holds two rects, the first-line part and the last-line part of a wrapped slot,
     * drawn as one joined outline.
     */
    public List<List<HighlightModel.HighlightRect>> splitHighlights;
    public List<HighlightModel.HighlightRect> rects;
    public TextPaint fillPaint;
    public Paint bgPaint;
    public TextPaint strokePaint;
    public PromptSlotEditText.SlotTextWatcher textWatcher;
    /**
     * Starts true so the first non-empty setText after construction schedules SelectionRestorer;
     * it is cleared once the restorer runs.
     */
    public boolean selectionPending;
    /**
     * Zero means no explicit position, in which case SelectionRestorer falls back to the first end
     * marker.
     */
    public int pendingSelection;

    public PromptSlotEditText(Context context) {
        // Field initialisers and this body run only after super(...) returns, so any setText made
        // by the superclass constructor sees selectionPending as false and no textWatcher yet.
        super(context);
        this.splitHighlights = new ArrayList();
        this.rects = new ArrayList();
        this.selectionPending = true;
        this.splitHighlights = new ArrayList();
        this.rects = new ArrayList();
        this.pendingSelection = 0;
        this.init();
    }

    public PromptSlotEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.splitHighlights = new ArrayList();
        this.rects = new ArrayList();
        this.selectionPending = true;
        this.pendingSelection = 0;
        this.init();
    }

    public PromptSlotEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.splitHighlights = new ArrayList();
        this.rects = new ArrayList();
        this.selectionPending = true;
        this.pendingSelection = 0;
        this.init();
    }

    // A slot starts with a no-break space and ends with a six-per-em space
    public final void collectSpans(String text) {
        int start = text.indexOf("\u00a0");
        int end = text.indexOf("\u2006", start + 1);
        this.spans.add(new HighlightModel.HighlightSpan(start, end + 1));

        // The loop continues only while the last search found both markers and moved forward; once
        // no further start marker exists, start becomes -1, nothing is added and the loop ends.
        for (int searchFrom = end + 1; start >= 0 && end >= 0 && searchFrom > start; searchFrom = end + 1) {
            start = text.indexOf("\u00a0", searchFrom);
            end = text.indexOf("\u2006", start + 1);
            if (start >= 0 && end >= 0) {
                this.spans.add(new HighlightModel.HighlightSpan(start, end + 1));
            }
        }

    }

    public final boolean isSelectionInside(HighlightModel.HighlightSpan span) {
        // Strict bounds: for span (1, 5), the cursor counts as inside at offsets 2 to 4 but not at
        // 1 (before the start marker) or 5 (after the end marker).
        return this.getSelectionStart() > span.start && this.getSelectionStart() < span.end;
    }

    public final void rebuildRects() {
        // All three lists are cleared first, so repeated draws never pile up stale boxes.
        this.spans.clear();
        this.rects.clear();
        this.splitHighlights.clear();
        String text = this.getText().toString();
        // When either marker is missing, or the Layout has not been built yet, the lists stay
        // empty and onDraw paints no highlights.
        if (!TextUtils.isEmpty(text) && text.contains("\u00a0") && text.contains("\u2006")) {
            this.collectSpans(text);
            Layout layout = this.getLayout();
            if (layout != null) {
                for (HighlightModel.HighlightSpan span : this.spans) {
                    this.addSpanRects(span, this.getLineCount(), layout);
                }

            }
        }
    }

    public final void addSpanRects(HighlightModel.HighlightSpan span, int lineCount, Layout layout) {
        int startOffset = span.start;
        int endIndex = span.end;
        int startLineNum = layout.getLineForOffset(startOffset);
        // Because span.end lies one past the end marker, a marker that is the last character of a
        // line maps to the next line here; the check at the narrow-width step below corrects that
        // case.
        int endLineNum = layout.getLineForOffset(endIndex);
        if (this.isDifferentLine(startLineNum, endLineNum)) {
            List<HighlightModel.HighlightRect> rectList = new ArrayList();
            float left = layout.getPrimaryHorizontal(startOffset) + (float) this.getPaddingLeft();
            int top = layout.getLineTop(startLineNum) + this.getPaddingTop();
            int bottom = layout.getLineBottom(startLineNum) + this.getPaddingTop();
            // The first-line part runs from the start marker to the right content edge minus 1 dp,
            // and its bottom is trimmed by the extra line spacing.
            HighlightModel.HighlightRect startRect = new HighlightModel.HighlightRect(left, top, (float) (this.getWidth() - this.getPaddingRight() - this.getResources().getDimensionPixelSize(R.dimen.ui_1_dp)), (float) (bottom - this.getLineSpacingExtra()));
            startRect.span = span;
            int endLineStart = layout.getLineStart(endLineNum);
            layout.getLineEnd(endLineNum);
            float spanLeft = layout.getPrimaryHorizontal(endLineStart) + (float) this.getPaddingLeft();
            float spanRight = layout.getPrimaryHorizontal(span.end) + (float) this.getPaddingLeft() - (float) this.getResources().getDimensionPixelSize(R.dimen.ui_1_dp);
            int spanTop = layout.getLineTop(endLineNum) + this.getPaddingTop();
            int spanBottom = layout.getLineBottom(endLineNum) + this.getPaddingTop();
            // An end piece under 10 px on a span covering three or more lines means span.end fell
            // at the start of a later line. The box is then moved up one line height and stretched
            // to the start rect's right edge, so the line that actually holds the marker is
            // highlighted.
            if (spanRight - spanLeft < 10.0F && endLineNum - startLineNum > 1) {
                endLineNum = layout.getLineForOffset(endIndex - 1);
                spanRight = startRect.right;
                spanTop -= this.getLineHeight();
                spanBottom -= this.getLineHeight();
            }

            // The extra line spacing is trimmed from the bottom on every line except the text's
            // last one.
            if (endLineNum != lineCount - 1 && endLineNum < lineCount) {
                spanBottom = (int) ((float) spanBottom - (float) this.getLineSpacingExtra());
            }

            HighlightModel.HighlightRect endRect = new HighlightModel.HighlightRect(spanLeft, spanTop, spanRight, spanBottom);
            endRect.span = span;
            // On adjacent lines, if the start x is at or right of the end x, the two parts do not
            // overlap horizontally and are drawn as separate boxes. Example: a start at x=200 and
            // an end at x=80 gives two boxes.
            if (left >= spanRight && endLineNum - startLineNum == 1) {
                this.rects.add(startRect);
                this.rects.add(endRect);
            } else {
                // Otherwise each part grows by half the extra spacing toward the other. Since the
                // top of the next line equals the bottom of the previous one, the trimmed bottom
                // plus half meets the raised top exactly, and the joined path closes without a
                // gap.
                startRect.bottom += (float) this.getLineSpacingExtra() / 2.0F;
                rectList.add(startRect);
                endRect.top -= (float) this.getLineSpacingExtra() / 2.0F;
                rectList.add(endRect);
                this.splitHighlights.add(rectList);
            }
        } else {
            float startX = layout.getPrimaryHorizontal(startOffset) + (float) this.getPaddingLeft();
            // For a slot on one line, a single box spans from the start marker's x to the x just
            // past the end marker, minus 1 dp.
            float endX = layout.getPrimaryHorizontal(span.end) + (float) this.getPaddingLeft() - (float) this.getResources().getDimensionPixelSize(R.dimen.ui_1_dp);
            int startY = layout.getLineTop(startLineNum) + this.getPaddingTop();
            int endY = layout.getLineBottom(endLineNum) + this.getPaddingTop();
            if (endLineNum < lineCount - 1) {
                endY = (int) ((float) endY - (float) this.getLineSpacingExtra());
            }

            HighlightModel.HighlightRect rect = new HighlightModel.HighlightRect(startX, startY, endX, endY);
            rect.span = span;
            this.rects.add(rect);
        }

    }

    public final boolean isDifferentLine(int startLineNum, int endLineNum) {
        return startLineNum != endLineNum;
    }

    public final Path buildRectPath(HighlightModel.HighlightRect rect) {
        // A plain closed rectangle; the rounded corners come from the CornerPathEffect set on each
        // paint.
        Path path = new Path();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.left, rect.bottom);
        path.close();
        return path;
    }

    public final Path buildJoinedPath(HighlightModel.HighlightRect topRect, HighlightModel.HighlightRect bottomRect) {
        Path path = new Path();
        // Outlines the union of the two parts as eight vertices. With top (50,0)-(300,40) and
        // bottom (10,40)-(120,80), it goes
        // (50,0)→(300,0)→(300,40)→(120,40)→(120,80)→(10,80)→(10,40)→(50,40).
        path.moveTo(topRect.left, topRect.top);
        path.lineTo(topRect.right, topRect.top);
        path.lineTo(topRect.right, bottomRect.top);
        path.lineTo(bottomRect.right, bottomRect.top);
        path.lineTo(bottomRect.right, bottomRect.bottom);
        path.lineTo(bottomRect.left, bottomRect.bottom);
        path.lineTo(bottomRect.left, topRect.bottom);
        path.lineTo(topRect.left, topRect.bottom);
        path.close();
        return path;
    }

    public final void initPaints() {
        // Fill is used for idle slots and a 1 dp stroke for the slot holding the cursor; bgPaint
        // is painted under the stroke so that slot's inside shows the background colour. All three
        // share the 4 dp corner radius, so fills and outlines keep the same shape.
        this.fillPaint = new TextPaint();
        this.fillPaint.setColor(this.getResources().getColor(R.color.magic_color_listcard_highlight, (Resources.Theme) null));
        this.fillPaint.setStyle(Style.FILL);
        this.fillPaint.setPathEffect(new CornerPathEffect((float) this.getResources().getDimensionPixelSize(R.dimen.ui_4_dp)));
        this.strokePaint = new TextPaint();
        this.strokePaint.setColor(this.getResources().getColor(R.color.magic_accent, (Resources.Theme) null));
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setStrokeWidth((float) this.getResources().getDimensionPixelSize(R.dimen.ui_1_dp));
        this.strokePaint.setPathEffect(new CornerPathEffect((float) this.getResources().getDimensionPixelSize(R.dimen.ui_4_dp)));
        this.bgPaint = new Paint();
        this.bgPaint.setStyle(Style.FILL);
        this.bgPaint.setPathEffect(new CornerPathEffect((float) this.getResources().getDimensionPixelSize(R.dimen.ui_4_dp)));
        this.bgPaint.setColor(this.getResources().getColor(R.color.magic_color_bg, (Resources.Theme) null));
    }

    public final void addWatcher() {
        // The watcher is created only once and then reused.
        if (this.textWatcher == null) {
            this.textWatcher = new PromptSlotEditText.SlotTextWatcher(this);
        }

        this.addTextChangedListener(this.textWatcher);
    }

    public final void init() {
        this.initPaints();
        this.addWatcher();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(this.getText())) {
            // The geometry is rebuilt from the current layout on every frame, so wraps and edits
            // are always reflected. Drawing before super.onDraw keeps the text on top of the
            // boxes.
            this.rebuildRects();

            for (List<HighlightModel.HighlightRect> pair : this.splitHighlights) {
                if (pair == null) {
                    return;
                }

                HighlightModel.HighlightRect topRect = pair.get(0);
                canvas.save();
                Path path = this.buildJoinedPath(topRect, pair.get(1));
                TextPaint paint = this.isSelectionInside(topRect.span) ? this.strokePaint : this.fillPaint;
                if (paint == this.strokePaint) {
                    canvas.drawPath(path, this.bgPaint);
                }

                canvas.drawPath(path, paint);
                canvas.restore();
            }

            for (HighlightModel.HighlightRect rect : this.rects) {
                // Skips slivers, such as a box of near-zero width left by an end offset at a line
                // start.
                if (rect.right - rect.left < this.minWidth) {
                    continue;
                }

                canvas.save();
                Path path = this.buildRectPath(rect);
                TextPaint paint = this.isSelectionInside(rect.span) ? this.strokePaint : this.fillPaint;
                if (paint == this.strokePaint) {
                    canvas.drawPath(path, this.bgPaint);
                }

                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }

        super.onDraw(canvas);
    }

    public void setSelectionFromOut(int index) {
        // The position is only stored here; it is applied by SelectionRestorer on the next
        // non-empty setText.
        this.pendingSelection = index;
        this.selectionPending = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (this.selectionPending && !TextUtils.isEmpty(text)) {
            this.requestFocus();
            // Posting the restorer defers cursor placement until this setText call, including any
            // text watchers it triggers, has finished.
            this.post(new PromptSlotEditText.SelectionRestorer(text));
        }
    }

    public void setWatcherListener(PromptSlotEditText.WatcherListener listener) {
        if (this.textWatcher != null) {
            this.textWatcher.setListener(listener);
        }

    }

    /**
     * The static accessors let SelectionRestorer read and write the fields; the setters return the
     * value they assigned.
     */
    public static int getPendingSelection(PromptSlotEditText editText) {
        return editText.pendingSelection;
    }

    public static boolean setSelectionPending(PromptSlotEditText editText, boolean pending) {
        return editText.selectionPending = pending;
    }

    public static int setPendingSelection(PromptSlotEditText editText, int selection) {
        return editText.pendingSelection = selection;
    }

    public class SelectionRestorer implements Runnable {
        public final CharSequence text;

        public SelectionRestorer(CharSequence text) {
            this.text = text;
        }

        @Override
        public void run() {
            if (PromptSlotEditText.getPendingSelection(PromptSlotEditText.this) == 0 || PromptSlotEditText.getPendingSelection(PromptSlotEditText.this) == this.text.length()) {
                if (this.text.toString().contains("\u2006")) {
                    PromptSlotEditText.setPendingSelection(PromptSlotEditText.this, this.text.toString().indexOf("\u2006"));
                }
            }

            // The position is applied only if it is from 1 to the current length. It is then reset
            // to 0, and selectionPending turns false, so later setText calls leave the cursor
            // alone until setSelectionFromOut is called again.
            if (PromptSlotEditText.getPendingSelection(PromptSlotEditText.this) > 0 && PromptSlotEditText.getPendingSelection(PromptSlotEditText.this) <= PromptSlotEditText.this.getText().length()) {
                PromptSlotEditText.this.setSelection(PromptSlotEditText.getPendingSelection(PromptSlotEditText.this));
                PromptSlotEditText.setPendingSelection(PromptSlotEditText.this, 0);
            }

            PromptSlotEditText.setSelectionPending(PromptSlotEditText.this, false);
        }
    }

    public static class SlotTextWatcher implements TextWatcher {
        public PromptSlotEditText editText;
        /**
         * Holds the characters about to be replaced, as captured in beforeTextChanged;
         * previousText keeps the whole text from just before a start marker was removed.
         */
        public CharSequence changedText;
        public String previousText = "";

        public SlotTextWatcher(PromptSlotEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A positive count means existing characters are being replaced. A snapshot is taken
            // only when exactly a lone U+00A0 is going, and pure insertions reset changedText to
            // "" so that neither branch below fires.
            if (count > 0) {
                this.changedText = s.subSequence(start, start + count);
                if (TextUtils.equals(this.changedText, "\u00a0")) {
                    this.previousText = s.toString();
                }
            } else {
                this.changedText = "";
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            int cursor = this.editText.getSelectionEnd();
            if (this.changedText != null && TextUtils.equals(this.changedText, "\u00a0")) {
                // Deleting a slot's start marker restores the previous text
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(this.previousText)) {
                    // The nested setText fires this watcher again with the whole replaced text as
                    // changedText, so the marker branches match again only if that text is a lone
                    // marker.
                    this.editText.setText(this.previousText);
                    // The cursor captured after the deletion is reapplied only if it still fits
                    // the restored text.
                    if (cursor > 0 && cursor <= this.previousText.length()) {
                        this.editText.setSelection(cursor);
                    }
                }
            } else if (this.changedText != null && TextUtils.equals(this.changedText, "\u2006") && !TextUtils.isEmpty(text)) {
                // Deleting a slot's end marker removes the whole slot
                int cursorRight = this.editText.getSelectionEnd();
                this.changedText = null;
                String beforeCursor = text.substring(0, cursorRight);
                int startPos = beforeCursor.lastIndexOf("\u00a0", cursorRight);
                if (startPos >= 0) {
                    String result = text.substring(0, startPos) + text.substring(cursorRight);

                    // If the slot was the entire text, the field is cleared and the cursor goes to
                    // 0.
                    if (TextUtils.isEmpty(result)) {
                        this.editText.setText("");
                        this.editText.setSelection(0);
                        return;
                    }
                    this.editText.setText(result);
                    Logger2.log("PromptSlotEditText", "sb2 ==== " + result + " length == " + this.editText.getText().length() + " lastIndexOf ==" + startPos);

                    // The cursor lands where the removed slot began, which is 1 in the example
                    // above.
                    this.editText.setSelection(startPos);
                }
            }
        }

        public void setListener(PromptSlotEditText.WatcherListener listener) {
        }
    }

    public interface WatcherListener {
    }
}
