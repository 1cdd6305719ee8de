package com.hihonor.lens.imageextract.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import app.agreement.AgreementManager;

import com.hihonor.lens.overlay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Image cut-out, the subject of a photo found by segmentation (its own outline, holes included), saved as PNG to the caller's uri, result 200. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageExtractPreviewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void subjectIsCutOutAndReturnedToTheCaller() throws Exception {
        AgreementManager.saveVersions(context);
        AgreementManager.setAgreementAccepted(context, true);
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 230, 230));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 30, 30));
        Canvas canvas = new Canvas(photo);
        canvas.drawRect(250, 150, 550, 450, paint);
        // a ring: the square's middle is background again
        paint.setColor(Color.rgb(230, 230, 230));
        canvas.drawRect(325, 225, 475, 375, paint);
        File source = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File target = new File(context.getCacheDir(), "matting.png");
        // the extras ImageExtractModelPresenter.startPreviewForUri puts, from a cross-device caller
        Intent intent = new Intent(context, ImageExtractPreviewActivity.class)
            .putExtra("lastPicImageExtractPreviewTemp", Uri.fromFile(source).toString())
            .putExtra("imgSourceType", "import_img")
            .putExtra("mattingUri", Uri.fromFile(target).toString())
            .putExtra("KEY_CLOSE_AIPLUGIN", false)
            .putExtra("lensTab", "image_extract")
            .putExtra("channel", "CrossDeviceShareSingleEntry");
        ImageExtractPreviewActivity activity =
            Robolectric.buildActivity(ImageExtractPreviewActivity.class, intent).setup().get();
        waitFor(() -> activity.overlayLayout.getVisionData() != null
            && activity.overlayLayout.getVisionData().getObjList().size() == 1);

        activity.segmentMenu.menuView.findViewById(R.id.select_all).performClick();
        activity.segmentMenu.menuView.findViewById(R.id.save_image).performClick();
        waitFor(activity::isFinishing);
        assertEquals(200, Shadows.shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(target.getPath());
        // the ring alone, opaque red inside a transparent margin, transparent in its hole
        int margin = (saved.getWidth() - 300) / 2;
        assertEquals(Color.rgb(200, 30, 30), saved.getPixel(margin + 35, saved.getHeight() / 2));
        assertEquals(0, Color.alpha(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
        assertTrue(saved.getWidth() < 800 && saved.getWidth() >= 300);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
