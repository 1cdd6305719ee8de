/*
 * Builds drop-shadowed bitmaps from a Drawable using a RenderScript Gaussian blur. createShadow
 * paints the drawable, inset by an offset, into a transparent ARGB_8888 bitmap. It recolours the
 * drawable's painted pixels with the shadow colour and blurs them in place through blurBitmap. The
 * public createShadowedBitmap overloads then paint the drawable again on top, so the blurred
 * silhouette shows around its edges. The RenderScript context and blur script are static, created
 * lazily under INIT_BLUR_LOCK, and blurBitmap waits on a gate that opens only when
 * executeInitScriptBlurAsyncTask has built them, so that task must run before any blur completes.
 */
package com.hihonor.docscan.utils;

import logging.Logger2;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.ConditionVariable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import java.util.Optional;

public class ShadowUtil {
    private static final String TAG = "ShadowUtil";

    public static final int DRAWABLE_DEFAULT_ALPHA = 255;

    /**
     * Multiplier for the offset, which pads both sides of each dimension.
     */
    public static final int NUMBER_DOUBLE = 2;

    private static final int DEFAULT_SHADOW_RADIUS = 2;

    /**
     * Together with SHADOW_RADIUS_MAX this bounds blur radii to 1..25, the range
     * ScriptIntrinsicBlur accepts.
     */
    private static final int SHADOW_RADIUS_MIN = 1;

    private static final int SHADOW_RADIUS_MAX = 25;

    public static final int SHADOW_1_RADIUS = DEFAULT_SHADOW_RADIUS;

    public static final int SHADOW_2_RADIUS = DEFAULT_SHADOW_RADIUS;

    /**
     * Alpha 0x99 is 153 of 255, roughly 60% opaque black.
     */
    private static final int DEFAULT_SHADOW_COLOR = 0x99000000;

    public static final int SHADOW_1_COLOR = DEFAULT_SHADOW_COLOR;

    public static final int SHADOW_2_COLOR = DEFAULT_SHADOW_COLOR;

    /**
     * Starts closed, so blurBitmap blocks until the init task opens it; the task also closes it
     * while building the script.
     */
    private static ConditionVariable waitScriptBlur = new ConditionVariable(false);

    /**
     * Shared by every blur call, created by initRenderScript and initScriptBlur and guarded by
     * INIT_BLUR_LOCK.
     */
    private static RenderScript renderScript;

    private static ScriptIntrinsicBlur scriptIntrinsicBlur;

    private static final Object INIT_BLUR_LOCK = new Object();

    private static ArgbEvaluator evaluator = new ArgbEvaluator();

    private ShadowUtil() {
    }

    /**
     * Blurs bitmap in place with the shared script. It first waits on waitScriptBlur, then holds
     * INIT_BLUR_LOCK for the whole run because the single script instance keeps its radius and
     * input between calls, and concurrent blurs would overwrite each other's settings. The bitmap
     * must be ARGB_8888 to match the U8_4 element the script was created with.
     */
    public static void blurBitmap(Context context, int radius, Bitmap bitmap) {
        if (context.getApplicationContext() == null) {
            return;
        }
        // Returns at once after the init task has opened the gate; before that the calling thread
        // waits.
        waitScriptBlur.block();
        synchronized (INIT_BLUR_LOCK) {
            // Copy the bitmap into an input allocation for the blur script
            Allocation input = Allocation.createFromBitmap(renderScript,
                    bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            input.copyFrom(bitmap);
            // Set the blur radius
            scriptIntrinsicBlur.setRadius(Util.clamp(radius, SHADOW_RADIUS_MIN, SHADOW_RADIUS_MAX));
            // The radius set just above is passed through Util.clamp with bounds 1 and 25, so an
            // offset of 0 blurs with radius 1 and 30 with 25.
            scriptIntrinsicBlur.setInput(input);
            // Output has the same type, size and element, as the input so it can be copied
            // straight back into the source bitmap.
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            scriptIntrinsicBlur.forEach(output);
            output.copyTo(bitmap);
            // Allocations are destroyed on each call; only the script and RenderScript context
            // persist.
            input.destroy();
            output.destroy();
        }
    }

    /**
     * Returns empty for a null drawable or a non-positive width or height, otherwise a new bitmap
     * holding the blurred, colour-filled silhouette. The drawable's bounds are saved and restored
     * around drawing, so callers see them unchanged.
     */
    private static Optional<Bitmap> createShadow(Context context,
            Drawable drawableBitmap, int inWidth, int inHeight, int drawableOffset,
            int colorFilter) {
        Optional<Bitmap> outBitmap = Optional.empty();
        if (drawableBitmap == null) {
            return outBitmap;
        }
        if (inWidth <= 0) {
            return outBitmap;
        }

        if (inHeight <= 0) {
            return outBitmap;
        }

        Bitmap tmpBitmap = Bitmap.createBitmap(inWidth, inHeight, Bitmap.Config.ARGB_8888);
        Canvas drawableCanvas = new Canvas(tmpBitmap);
        // Clears to fully transparent so the SRC_ATOP colour fill below touches only pixels the
        // drawable painted.
        drawableCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Rect temolateRect = drawableBitmap.copyBounds();
        // Inset by the offset on every side: for a 44x34 bitmap with offset 2 the drawable
        // occupies (2,2)-(42,32), leaving room for the blur to spread.
        drawableBitmap.setBounds(drawableOffset, drawableOffset, inWidth
                - drawableOffset,
                inHeight - drawableOffset);
        drawableBitmap.draw(drawableCanvas);
        drawableBitmap.setBounds(temolateRect);

        // draw the filter, radius of shadow is specified by drawable offset
        drawableCanvas.drawColor(colorFilter, PorterDuff.Mode.SRC_ATOP);

        // blur the shadow
        ShadowUtil.blurBitmap(context, drawableOffset, tmpBitmap);
        outBitmap = Optional.of(tmpBitmap);
        return outBitmap;
    }

    /**
     * createShadowedBitmap.
     * @param context context
     * @param travellingPointTemplate travellingPointTemplate
     * @return Bitmap
     */
    public static Bitmap createShadowedBitmap(Context context, Drawable travellingPointTemplate) {
        // Uses offset 2 and colour 0x99000000, so a 40x30 drawable yields a 44x34 bitmap.
        return createShadowedBitmap(context, travellingPointTemplate, SHADOW_1_RADIUS,
                SHADOW_1_COLOR);
    }

    /**
     * evaluateShadowColor.
     * @param rawAlpha rawAlpha
     * @param fullAlphaColor fullAlphaColor
     * @return int
     */
    public static int evaluateShadowColor(int rawAlpha, int fullAlphaColor) {
        // Fades from fully transparent (0) towards fullAlphaColor by rawAlpha/255: 255 returns
        // fullAlphaColor, 0 returns 0, and with 0x99000000 a rawAlpha of 51 gives an alpha of
        // about 31.
        return (int) evaluator.evaluate(rawAlpha / 255.0f, 0, fullAlphaColor);
    }

    /**
     * executeInitScriptBlurAsyncTask.
     * @param context context
     */
    public static void executeInitScriptBlurAsyncTask(final Context context) {
        // Runs the lazy initialisation off the caller's thread; closing then opening the gate
        // makes blurBitmap calls that arrive meanwhile wait for the finished script.
        HandlerThreadUtil.SINGLE_THREAD_EXECUTOR.execute(() -> {
            if (context == null) {
                return;
            }
            waitScriptBlur.close();
            initScriptBlur(context);
            waitScriptBlur.open();
        });
    }

    /**
     * Creates the RenderScript context only on first use and logs how many milliseconds creation
     * took.
     */
    private static RenderScript initRenderScript(Context context) {
        synchronized (INIT_BLUR_LOCK) {
            if (renderScript == null) {
                long time = System.currentTimeMillis();
                renderScript = RenderScript.create(context);
                Logger2.logD(TAG,
                        "RenderScript.create cost " + (System.currentTimeMillis() - time));
            }
            return renderScript;
        }
    }

    /**
     * Ensures the context exists first because the blur script is created from it; Java locks are
     * reentrant, so the nested synchronized in initRenderScript does not deadlock.
     */
    private static ScriptIntrinsicBlur initScriptBlur(Context context) {
        synchronized (INIT_BLUR_LOCK) {
            initRenderScript(context);
            if (scriptIntrinsicBlur == null) {
                long time = System.currentTimeMillis();
                scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
                        Element.U8_4(renderScript));
                Logger2.logD(TAG, "ScriptIntrinsicBlur.create cost "
                        + (System.currentTimeMillis() - time));
            }
            return scriptIntrinsicBlur;
        }
    }

    /**
     * createShadowedBitmap.
     * @param context context
     * @param nonNullDrawable nonNullDrawable
     * @param drawableOffset drawableOffset
     * @param shadowColor shadowColor
     * @return Bitmap
     */
    public static Bitmap createShadowedBitmap(Context context,
            @NonNull Drawable nonNullDrawable, int drawableOffset,
            int shadowColor) {
        // Pads the intrinsic size by the offset on both sides, e.g. offset 3 on a 20-wide drawable
        // gives 26.
        int size = nonNullDrawable.getIntrinsicWidth() + drawableOffset * NUMBER_DOUBLE;
        int height = nonNullDrawable.getIntrinsicHeight() + drawableOffset * NUMBER_DOUBLE;
        return createShadowedBitmap(context, nonNullDrawable, size,
                height, drawableOffset, shadowColor);
    }

    /**
     * Draws the drawable a second time over the blurred silhouette at the same inset, so the sharp
     * image sits on its shadow, then restores its bounds. When createShadow yields nothing, the
     * code falls back to creating a blank bitmap of outWidth by outHeight.
     */
    public static Bitmap createShadowedBitmap(Context context,
            @NonNull Drawable nonNullDrawable, int outWidth, int outHeight, int drawableOffset,
            int shadowColor) {
        Bitmap bitmap;

        Optional<Bitmap> modifyBitmap =
                createShadow(context, nonNullDrawable, outWidth, outHeight, drawableOffset,
                        shadowColor);
        if (modifyBitmap.isPresent()) {
            bitmap = modifyBitmap.get();
            Canvas travellingPointCanvas = new Canvas(bitmap);
            // draw template
            Rect temolateRect = nonNullDrawable.copyBounds();
            nonNullDrawable.setBounds(drawableOffset, drawableOffset,
                    outWidth - drawableOffset,
                    outHeight - drawableOffset);

            nonNullDrawable.draw(travellingPointCanvas);
            nonNullDrawable.setBounds(temolateRect);
        } else {
            bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        return bitmap;
    }
}
