/*
 * Runs text extraction on a rendered image under native graphics. Consent is recorded before each
 * test, and the activity is started with the bitmap in its extras. The test waits until the
 * fragment reports text containing both words, then clicks the first tool button and reads the
 * clipboard. textBitmap and waitFor are package-private static helpers.
 */
package com.hihonor.lens.textextract;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.magictext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** J20: text extraction from a photo, the extracted text shown and copied to the clipboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextExtractActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        AgreementManager.saveVersions(context);
        AgreementManager.setAgreementAccepted(context, true);
    }

    @Test
    public void photoTextIsExtractedAndCopied() throws Exception {
        Intent intent = new Intent(context, TextExtractActivity.class);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(textBitmap("HELLO WORLD")));
        // imgSourceType is an int here, unlike the string passed to the image cut-out preview.
        intent.putExtra("imgSourceType", 1);
        intent.putExtra("lensTab", "textExtract");
        TextExtractActivity activity = Robolectric.buildActivity(TextExtractActivity.class, intent).setup().get();
        TextExtractFragment fragment = (TextExtractFragment)
            activity.getSupportFragmentManager().findFragmentByTag("TextExtractFragment");
        assertNotNull(fragment);
        // Recognition finishes off the main thread; the loop waits for non-empty text.
        waitFor(() -> !fragment.getExtractedText().isEmpty());
        String text = fragment.getExtractedText();
        // The text is the assert message, so a failure shows what was recognised.
        assertTrue(text, text.contains("HELLO") && text.contains("WORLD"));

        ViewGroup buttons = activity.findViewById(R.id.tool_button_show_layout);
        // The first child of the tool button row is the one expected to copy the text to the
        // clipboard.
        buttons.getChildAt(0).performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("HELLO"));
    }

    static Bitmap textBitmap(String text) {
        // A 900x300 white canvas with black anti-aliased text at size 72, baseline at (40,180).
        Bitmap bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(text, 40, 180, paint);
        return bitmap;
    }

    /**
     * Up to 500 rounds of 20 ms, then one more looper idle so work posted during the last round
     * runs before the final check.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }
}
