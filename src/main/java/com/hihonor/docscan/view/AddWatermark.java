package com.hihonor.docscan.view;

import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;

public class AddWatermark extends View {
    private final static String TAG = LogTagBuilder.build("VisionKit_DocScan_",
            "AddWatermark");
    // Tilt angle of the watermark text.
    private static final float TILT_ANGLE_WATERMARK = 40;
    // The spacing between the watermark text lines is unified.
    private static final int WATERMARK_TEXT_LINE_SPACE = 188;
    /**
     * Black with a low alpha, so the text stays faint.
     */
    private static final String WATERMARK_COLOR = "#1A000000";
    private static final float WATERMARK_TEXT_SIZE = 36;
    private static final String BLANK_STRING = " ";
    private static final int BLANK_STRING_MUN = 8;
    private static final int INPUT_MAX_LENGTH = 100;
    private static final int THREE = 3;
    private static final float THREES = 3.0f;
    private static final int DOUBLE = 2;
    private Paint mPaint;
    private String waterMarkString = "";

    public AddWatermark(Context context){
        super(context);
        init(context, null);
    }

    public AddWatermark(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet set){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//paint 画笔
        mPaint.setColor(Color.parseColor(WATERMARK_COLOR));
    }


    public String getWaterMarkString() {
        return waterMarkString;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int currentWidth = getWidth();
        int currentHeight = getHeight();

        mPaint.setTextSize(WATERMARK_TEXT_SIZE);   // Set the size of the watermark text.
        // Repeat the watermark text, separated by a run of blanks.
        StringBuilder add = new StringBuilder();
        String joinSpace = String.join("", Collections.nCopies(BLANK_STRING_MUN, BLANK_STRING));
        // Disposal null value
        if(waterMarkString == null || waterMarkString.length() == 0){
            waterMarkString = BLANK_STRING;
        }
        // Copy count is 200 divided by text length. Example: 10 characters give 20 copies, each
        // followed by 8 blanks. Text longer than 200 characters gives no copies.
        for (int i = 0; i < INPUT_MAX_LENGTH * DOUBLE / waterMarkString.length(); i++) {
            add.append(waterMarkString);
            add.append(joinSpace);
        }
        String addSpace = "";
        // Lines are 188 px apart until width plus height is covered, so the tilted lines reach
        // every corner. Example: 1080x1920 draws 16 lines.
        for (int i = 0; i * WATERMARK_TEXT_LINE_SPACE < currentWidth + currentHeight; i++) {
            int line = i * WATERMARK_TEXT_LINE_SPACE;
            // The leading indent cycles 0, 2, 5 blanks (i%3/3*8, truncated), which staggers
            // neighbouring lines.
            addSpace = String.join("", Collections.nCopies((int) ((i % THREE / THREES) * BLANK_STRING_MUN), BLANK_STRING));

            drawTextAtAngle(
                    canvas,
                    addSpace + add,
                    0,
                    line,
                    mPaint);
        }
        canvas.save();
        super.onDraw(canvas);
    }

    /**
     * Set the content of the watermark text content.
     * @param content
     */
    public void setWaterMarkString(String content){
        waterMarkString = content;
        invalidate();
    }

    /**
     * Rotate the canvas at a specified angle and draw the body.
     *
     * @param canvas Canvas
     * @param text Character string
     * @param circleCenterX Rotate the center point of the canvas.
     * @param circleCenterY Rotate the center point of the canvas.
     * @param paint Paint
     */
    private void drawTextAtAngle(
            Canvas canvas,
            String text,
            float circleCenterX,
            float circleCenterY,
            Paint paint) {
        // Pivoting at the line's start keeps it anchored at the left edge. Negative degrees rotate
        // counterclockwise on a Canvas.
        canvas.rotate(-TILT_ANGLE_WATERMARK, circleCenterX, circleCenterY);//逆时针旋转40
        canvas.drawText(text, circleCenterX, circleCenterY, paint);
        // Rotating back restores the canvas, so each line starts from an unrotated state.
        canvas.rotate(TILT_ANGLE_WATERMARK, circleCenterX, circleCenterY);
    }

}
