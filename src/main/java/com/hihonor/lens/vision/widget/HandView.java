/*
 * Image view that draws one selection handle, tinted with the theme accent and anchored to one
 * word and its line of recognised text. The anchor word supplies the point the handle sits at and
 * the edge of the word that faces it, chosen by whether this is the start handle and whether the
 * line is horizontal. The start handle is drawn mirrored vertically. Line and word indices, set
 * directly or from an OCR item, order two handles through compareTo. The anchor getters return
 * null until both a word with points and a line are set.
 */
package com.hihonor.lens.vision.widget;

import SYLELIA.ThemeColorUtil;

import app.text.TextModel;

import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.home.R;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.WordInfo;

/**
 * 选文选框的handle 摸样的视图
 *
 */
public class HandView extends androidx.appcompat.widget.AppCompatImageView implements Comparable<HandView> {
    public static final String tag = LogTagBuilder.build("HonorLens_MagicText_", "MagicTextHandView");
    public LineInfo anchorLine;
    public WordInfo anchorWord;
    public int handWidth;
    public Drawable handDrawable;
    public boolean start = false;
    /**
     * Set from outside and not derived from anchorLine; getAnchorWordLine tests the line itself
     * instead.
     */
    private boolean horizontal = false;
    /**
     * 被锚点字符所在的行索引
     */
    public int lineIndex = -1;
    /**
     * 被锚点字符，是单行所在的第几个字符
     */
    public int wordIndexInLine = -1;

    public HandView(Context context) {
        this(context, null);
    }

    public HandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        handDrawable =
                ContextCompat.getDrawable(getContext(), R.drawable.ic_handleview);
        // With no drawable, handWidth stays 0 and no image or tint is applied.
        if (null != handDrawable) {
            handWidth = handDrawable.getIntrinsicWidth();
            handDrawable.setFilterBitmap(true);
            setImageDrawable(handDrawable);
            // The tint goes on the drawable returned by getDrawable after the image has been set.
            getDrawable().setTint(ThemeColorUtil.getThemeColor(getContext(), android.R.attr.colorAccent));
        }
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getWordIndexInLine() {
        return wordIndexInLine;
    }

    public void setWordIndexInLine(int wordIndexInLine) {
        this.wordIndexInLine = wordIndexInLine;
    }

    /**
     * 锚点的handview是否在起点位置
     *
     * @return true是
     */
    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setAnchorWord(WordInfo anchorWord) {
        this.anchorWord = anchorWord;
    }

    /**
     * Anchors the hand to a word of the picture overlay's text model, at that word's line and
     * index, which order the two hands.
     */
    public void setAnchorWord(TextModel.OcrItem ocrItem) {
        // A null item clears the word but leaves lineIndex and wordIndexInLine at their previous
        // values, so compareTo still uses the old position.
        this.anchorWord = ocrItem == null ? null : new WordInfo(ocrItem.getPoints(), ocrItem.getText());
        if (ocrItem != null) {
            this.lineIndex = ocrItem.getLineIndex();
            this.wordIndexInLine = ocrItem.getWordIndex();
        }
    }

    public WordInfo getAnchorWord() {
        return this.anchorWord;
    }

    public void setAnchorLine(LineInfo anchorLine) {
        this.anchorLine = anchorLine;
    }

    public LineInfo getAnchorLine() {
        return anchorLine;
    }

    /**
     * 获取锚点的位置，起点取word的第0个点，终点取word的第2个点
     *
     * @return 如果锚点元素不存在的话返回null
     */
    @Nullable
    public Point getAnchorPoint() {
        // The line must also be set even though only the word's points are read; the end handle
        // needs at least three points.
        if (null != anchorWord && null != anchorLine && null != anchorWord.getPoints()) {
            if (start) {
                return anchorWord.getPoints().get(0);
            } else {
                return anchorWord.getPoints().get(2);
            }
        } else {
            return null;
        }
    }

    /**
     * 获取锚点word靠近手柄一侧的边，按行方向和起止位置取word的两个点
     *
     * @return 如果锚点元素不存在的话返回null
     */
    @Nullable
    public Pair<Point, Point> getAnchorWordLine() {
        if (null != anchorWord && null != anchorLine && null != anchorWord.getPoints()) {
            // Index pairs: on a horizontal line the start handle uses 0 and 3 and the end uses 1
            // and 2; otherwise the start uses 0 and 1 and the end uses 3 and 2. Every branch needs
            // four points.
            if (LineInfo.isHorizontal(anchorLine)) {
                if (start) {
                    return Pair.create(anchorWord.getPoints().get(0), anchorWord.getPoints().get(3));
                } else {
                    return Pair.create(anchorWord.getPoints().get(1), anchorWord.getPoints().get(2));
                }
            } else {
                if (start) {
                    return Pair.create(anchorWord.getPoints().get(0), anchorWord.getPoints().get(1));
                } else {
                    return Pair.create(anchorWord.getPoints().get(3), anchorWord.getPoints().get(2));
                }
            }
        } else {
            return null;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (start) {
            // 起点手柄上下翻转绘制
            canvas.translate(0, getHeight());
            canvas.scale(1, -1);
        }
        super.onDraw(canvas);
    }

    public int getHandWidth() {
        return handWidth;
    }

    /**
     * Height of the hand image, 0 when the drawable is missing, as for the width.
     */
    public int getHandHeight() {
        return handDrawable != null ? handDrawable.getIntrinsicHeight() : 0;
    }

    /**
     * Whether the anchored line runs horizontally; the overlay turns the hand 90 degrees more
     * for such lines.
     */
    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public int compareTo(HandView other) {
        int result = -1;
        if (null != other) {
            // 参数中的有行和字符索引信息，才比对
            if (other.getLineIndex() > -1 && other.getWordIndexInLine() > -1) {
                // handview基于行索引&单行字符索引的顺序比对
                if (getLineIndex() == other.getLineIndex()) {
                    // 行索引相同，则按照字符索引判断
                    result = getWordIndexInLine() - other.getWordIndexInLine();
                } else {
                    // 行索引不同，则按照行顺序排序
                    result = getLineIndex() - other.getLineIndex();
                }
            }
        }
        return result;
    }
}
