/*
 * Draws a semi-transparent dark mask over the whole view with a rounded, fully cleared window in
 * the middle, sized from ID-card dimensions in dp, then lets the parent image view draw on top.
 * init reads the rotation attribute and picks the window's pixel width and height by device type.
 * onSizeChanged allocates the offscreen bitmap the mask is painted into. onDraw clears that
 * bitmap, fills it, punches out the window and copies it to the screen, so onSizeChanged must run
 * before any draw.
 */
package com.hihonor.docscan.view;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.TwoStateImageView;

/**
 * 预览界面下的相机取景框View，用于取景的时候辅助用户将证件放入采集范围
 *
 */
public class TransparentRect extends TwoStateImageView {
    private static final String TAG = LogTagBuilder.build(
            "AcmeVision_DocScan_", "TransparentRect");

    /**
     * 身份证宽度
     */
    private float widthOfIdCard = 208.0f;

    /**
     * 身份证高度
     */
    private float heightOfIdCard = 328.0f;

    /**
     * 外部所设置的角度值
     */
    private int exRotation = 0;

    /**
     * Uses the CLEAR transfer mode, so whatever it draws into bitmapCanvas becomes fully
     * transparent; this is how the window is cut out of the mask.
     */
    private Paint eraserPaint;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * Window size in pixels; which dp value lands in which field depends on the device type, see
     * init and setSizeOfIdCard.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * 为true时，宽高按互换后的身份证尺寸计算
     */
    private boolean isWidthHeightInterconvert = false;


    private static final int OPACITY_70PERCENT_000000 = 0x4D000000;

    /**
     * 圆角半径
     */
    private static final float CORNER_RADIUS_OF_ID_CARD = 16.0f;

    private static final float HALF = 0.5f;

    public TransparentRect(Context context) {
        super(context);
        init(context, null);
    }

    public TransparentRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TransparentRect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化各个参数，获取xml中填写的属性值
     *
     * @param context context
     * @param attrs attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // 获取定义在xml文件中的参数
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.TransparentRect);
            try {
                exRotation = typedArray.getInteger(R.styleable.TransparentRect_exRotation, 0);
            } catch (Resources.NotFoundException e) {
                Logger2.warn(TAG,"Resources NotFound Exception occur");
            } finally {
                typedArray.recycle();
            }
        }

        eraserPaint = new Paint();
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 设置抗锯齿
        eraserPaint.setAntiAlias(true);

        // Tablets keep 208 dp wide by 328 dp tall; other devices swap these to 328 by 208 and set
        // the swap flag, so later calls to setSizeOfIdCard swap the same way.
        boolean isTable = DeviceUtil2.isTablet();
        mWidth = ScreenUtil.dpToPx(context, isTable ? widthOfIdCard : heightOfIdCard);
        mHeight = ScreenUtil.dpToPx(context, isTable ? heightOfIdCard : widthOfIdCard);
        isWidthHeightInterconvert = !isTable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // 将Bitmap画布填充清空
        bitmap.eraseColor(Color.TRANSPARENT);
        // 用半透明黑色（ARGB 0x4D000000）填充遮罩
        bitmapCanvas.drawColor(OPACITY_70PERCENT_000000);
        RectF rectF = new RectF();
        // Rotation 270 lays mWidth along x and mHeight along y, and any other value swaps them.
        // For example, with mWidth 900 and mHeight 600 px in a 1080x1920 view at rotation 0: left
        // is 540-300=240, right 840, top 960-450=510, bottom 1410.
        if (exRotation == 270) {
            rectF.left = w * HALF - mWidth * HALF;
            rectF.right = w * HALF + mWidth * HALF;
            rectF.top = h * HALF - mHeight * HALF;
            rectF.bottom = h * HALF + mHeight * HALF;
        } else {
            rectF.left = w * HALF - mHeight * HALF;
            rectF.right = w * HALF + mHeight * HALF;
            rectF.top = h * HALF - mWidth * HALF;
            rectF.bottom = h * HALF + mWidth * HALF;
        }
        float cornerRadius = ScreenUtil.dpToPx(getContext(), CORNER_RADIUS_OF_ID_CARD);
        bitmapCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, eraserPaint);

        // The mask is drawn before super.onDraw, so the image view's own content appears above it.
        canvas.drawBitmap(bitmap, 0, 0, null);

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw,
                                 int oldh) {
        // The bitmap is rebuilt only when the size really changes, so a relayout at the same size
        // keeps the existing buffer.
        if (w != oldw || h != oldh) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Read only in onDraw, so the new rotation shows at the next draw.
     */
    public void setExRotation(int exRotation) {
        this.exRotation = exRotation;
    }

    /**
     * Takes dp values and converts them right away; nothing here requests a redraw, so the new
     * window appears at the next onDraw.
     */
    public void setSizeOfIdCard(float widthOfIdCard, float heightOfIdCard) {
        this.widthOfIdCard = widthOfIdCard;
        this.heightOfIdCard = heightOfIdCard;
        if (isWidthHeightInterconvert) {
            mWidth = ScreenUtil.dpToPx(getContext(), heightOfIdCard);
            mHeight = ScreenUtil.dpToPx(getContext(), widthOfIdCard);
        } else {
            mWidth = ScreenUtil.dpToPx(getContext(), widthOfIdCard);
            mHeight = ScreenUtil.dpToPx(getContext(), heightOfIdCard);
        }
    }

}
