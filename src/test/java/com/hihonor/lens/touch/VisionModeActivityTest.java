package com.hihonor.lens.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.vision.VisionConfig;
import com.hihonor.lens.home.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import panel.Boundary;

/** The auto vision mode recognises the text and the object of a photo and lays them over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionModeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        AgreementManager.saveVersions(context);
        AgreementManager.setAgreementAccepted(context, true);
    }

    @Test
    public void photoTextAndObjectReachTheOverlay() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        canvas.drawText("OPEN DAILY", 60, 140, paint);
        paint.setColor(Color.rgb(20, 160, 40));
        canvas.drawCircle(500, 520, 200, paint);
        Intent intent = new Intent(context, VisionModeActivity.class);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(bitmap));
        intent.putExtra("lensTab", "vision");
        VisionModeActivity activity = Robolectric.buildActivity(VisionModeActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.visionResult == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.visionResult);
        String text = activity.visionResult.getTextInfo().getResult().getValue();
        assertTrue(text, text.contains("OPEN"));
        assertNotNull(activity.overLayout.ocrOverlay.selectionState.getTextInfo());
        assertFalse(activity.visionResult.getMultiObjects().getResult().isEmpty());
    }

    @Test
    public void callerSettingsShapeTheOverlayAndMissingPictureIsReported() {
        Intent intent = new Intent(context, VisionModeActivity.class)
            .putExtra("key_single_panel_style", Boundary.SHOPPING.ordinal());
        VisionModeActivity activity = Robolectric.buildActivity(VisionModeActivity.class, intent).setup().get();
        VisionConfig config = activity.overLayout.getVisionConfig();
        assertEquals(Boundary.SHOPPING, config.sceneType);
        assertFalse(config.buttonConfig.showMenu);
        assertEquals(context.getString(R.string.context_empty), ShadowToast.getTextOfLatestToast());
        assertNull(activity.visionResult);

        intent = new Intent(context, VisionModeActivity.class).putExtra("lensTab", "text_extract");
        config = Robolectric.buildActivity(VisionModeActivity.class, intent).setup().get().overLayout.getVisionConfig();
        assertNull(config.sceneType);
        assertFalse(config.buttonConfig.showRecognizeButton);
    }
}
