package com.hihonor.lens.textextract;

import static org.junit.Assert.assertEquals;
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
import app.text.TextModel;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.overlaynew.OcrOverlayView;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.magictext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Text extraction from a photo, the extracted text (a whole line or a part of it) copied to the clipboard with its spaces. */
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
    public void photoTextIsExtractedAndCopiedWithItsSpaces() throws Exception {
        Intent intent = new Intent(context, TextExtractActivity.class);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(textBitmap("CALL 020 7946 0123")));
        intent.putExtra("imgSourceType", 1);
        intent.putExtra("lensTab", "textExtract");
        TextExtractActivity activity = Robolectric.buildActivity(TextExtractActivity.class, intent).setup().get();
        TextExtractFragment fragment = (TextExtractFragment)
            activity.getSupportFragmentManager().findFragmentByTag("TextExtractFragment");
        assertNotNull(fragment);
        waitFor(() -> !fragment.getExtractedText().isEmpty());
        String text = fragment.getExtractedText();
        assertTrue(text, text.contains("CALL 020 7946 0123"));

        ViewGroup buttons = activity.findViewById(R.id.tool_button_show_layout);
        buttons.getChildAt(0).performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("CALL 020 7946 0123"));

        // a part of the line: the number's words and the blanks between them
        OcrOverlayView overlay = ((VisionOverlayLayout) activity.findViewById(R.id.text_extract_overlay)).getOcrOverlayView();
        List<TextModel.OcrItem> words = overlay.ocrData.getLines().get(0).getItems();
        TextModel.OcrItem first = words.stream().filter(word -> word.getText().equals("020")).findFirst().get();
        overlay.selectRange(first, words.get(words.size() - 1));
        buttons.getChildAt(0).performClick();
        assertEquals("020 7946 0123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    static Bitmap textBitmap(String text) {
        Bitmap bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(text, 40, 180, paint);
        return bitmap;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }
}
