/*
 * A selection handle image for the text mask. It remembers the word and line it is anchored to,
 * plus the line and word indexes that order it. The constructors load a tinted handle drawable
 * from the plugin resources. attachToMask places the handle in the mask's parent, and reset
 * detaches it and clears the anchor. The start flag decides which corner points of the anchor word
 * the getters return and mirrors the drawing vertically. compareTo orders handles by line index
 * and then by word index.
 */
package com.hihonor.magictext.views;

import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.WordInfo;
import com.hihonor.magictext.utils.ResourcesUtil;

import java.util.Optional;

/**
 * The Handle View
*/

public class MagicTextHandView extends AppCompatImageView implements Comparable<MagicTextHandView> {

    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "MagicTextHandView");

    /**
     * Empty when the plugin has no ic_handleview drawable; the handle then shows no image.
     */
    private Optional<Drawable> mHandImage;

    private WordInfo anchorWord;

    private LineInfo anchorLine;

    private boolean start = false;

    /**
     * The drawable's intrinsic width, or 0 if the drawable could not be loaded.
     */
    private int mHandWidth;

    /**
     * A value of -1 means unset, and compareTo treats another handle with either index at -1 as
     * unset.
     */
    private int lineIndex = -1;
    private int wordIndexInLine = -1;

    public MagicTextHandView(Context context) {
        this(context, null);
    }

    /**
     * Attach to mask.
     */
    public void attachToMask(AbsMaskView maskView) {
        // A view can have only one parent, so the handle is removed from any old parent before it
        // is added. Nothing happens while the mask itself is detached.
        ViewParent parent = maskView.getParent();
        if (parent == null) {
            return;
        }
        ViewGroup mParent = (ViewGroup) parent;
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        mParent.addView(this);

    }

    private void init() {
        mHandImage = ResourcesUtil.getInstance().getDrawable(getContext(), "ic_handleview");
        mHandImage.ifPresent(drawable -> {
            mHandWidth = drawable.getIntrinsicWidth();
            drawable.setFilterBitmap(true);
            setImageDrawable(drawable);
            // Tinted with the theme's colorAccent; if the attribute does not resolve,
            // getSystemColorId gives 0.
            getDrawable().setTint(ResourcesUtil.getSystemColorId(getContext(), android.R.attr.colorAccent));
        });

    }

    public MagicTextHandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Get the handle line info
     */

    public LineInfo getAnchorLine() {
        return anchorLine;
    }

    /**
     * Get the handle point
     */

    @Nullable
    public Point getAnchorPoint() {
        // The start handle anchors at point 0 of the word and the end handle at point 2. It
        // returns null until both a word with points and a line have been set.
        if (anchorWord == null || anchorLine == null || anchorWord.getPoints() == null) {
            return null;
        }
        if (isStart()) {
            return anchorWord.getPoints().get(0);
        } else {
            return anchorWord.getPoints().get(2);
        }
    }

    /**
     * Get the handle word info
     */

    public WordInfo getAnchorWord() {
        return anchorWord;
    }

    /**
     * Get the handle word line info
     */

    @Nullable
    public Pair<Point, Point> getAnchorWordLine() {
        if (anchorWord == null || anchorLine == null || anchorWord.getPoints()==null) {
            return null;
        }
        // For horizontal lines the start handle uses the edge from point 0 to point 3 and the end
        // handle the edge from point 1 to point 2. Otherwise the edges are points 0 to 1 and
        // points 3 to 2.
        if (LineInfo.isHorizontal(anchorLine)) {
            if (isStart()) {
                return Pair.create(anchorWord.getPoints().get(0), anchorWord.getPoints().get(3));
            } else {
                return Pair.create(anchorWord.getPoints().get(1), anchorWord.getPoints().get(2));
            }
        } else {
            if (isStart()) {
                return Pair.create(anchorWord.getPoints().get(0), anchorWord.getPoints().get(1));
            } else {
                return Pair.create(anchorWord.getPoints().get(3), anchorWord.getPoints().get(2));
            }
        }
    }

    /**
     * Get the hand image width.
     */

    public int getHandWidth() {
        return mHandWidth;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public int getWordIndexInLine() {
        return wordIndexInLine;
    }

    /**
     * Whether this is the start handle.
     */

    public boolean isStart() {
        return start;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For the start handle the canvas is moved down by the view height and flipped on y, so
        // the same image is drawn upside down.
        if(isStart()) {
            canvas.translate(0.0f, this.getHeight());
            canvas.scale(1.0f, -1.0f);
        }
        super.onDraw(canvas);
    }

    /**
     * Reset handle params.
     */
    public void reset() {
        // Also clears the indexes to -1, so other handles' compareTo treat this one as unset until
        // it is positioned again.
        lineIndex = -1;
        wordIndexInLine = -1;
        anchorWord = null;
        anchorLine = null;
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Set the handle line info
     */

    public void setAnchorLine(LineInfo anchorPoint) {
        this.anchorLine = anchorPoint;
    }

    /**
     * Set the handle word info
     */

    public void setAnchorWord(WordInfo anchorWord) {
        this.anchorWord = anchorWord;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    /**
     * The other two constructors chain to this one, so init runs exactly once for each instance.
     */
    public MagicTextHandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setWordIndexInLine(int wordIndexInLine) {
        this.wordIndexInLine = wordIndexInLine;
    }

    @Override
    public int compareTo(MagicTextHandView other) {
        if (other == null || other.getLineIndex() <= -1 || other.getWordIndexInLine() <= -1) {
            return -1;
        }
        if (this.getLineIndex() == other.getLineIndex()) {
            return this.getWordIndexInLine() - other.getWordIndexInLine();
        }
        return this.getLineIndex() - other.getLineIndex();
    }
}
