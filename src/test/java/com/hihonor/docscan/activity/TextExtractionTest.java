package com.hihonor.docscan.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.extract.TextExtractionResultHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import prefs.MagicTextSettings;

/** Text extraction on a scanned page in the preview reads its text and shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowUnseekableOs.class)
public class TextExtractionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        MagicTextSettings.setAgreementAccepted(context, true);
    }

    @Test
    public void extractionReadsAndShowsThePageText() throws Exception {
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.DKGRAY);
        canvas.clipRect(60, 60, 540, 740);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(72);
        paint.setAntiAlias(true);
        canvas.drawText("HELLO", 140, 300, paint);
        canvas.drawText("WORLD", 140, 450, paint);
        File file = new File(context.getFilesDir(), "text.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ArrayList<Uri> pages = new ArrayList<>();
        pages.add(Uri.fromFile(file));
        Intent intent = new Intent("com.hihonor.docscan.action.ThirdPreview").setPackage(context.getPackageName());
        intent.putParcelableArrayListExtra("key_scan_uri_list", pages);

        ThirdPreviewTest.openDocumentEngine(context);
        PreviewActivity activity = ThirdPreviewTest.start(context, intent, "com.hihonor.lens");
        // The page's tools take taps once its auto-crop is done (until then a tap is dropped).
        ThirdPreviewTest.waitFor(() -> activity.findViewById(R.id.action_text_extraction) != null
                && activity.findViewById(R.id.action_text_extraction).isEnabled());
        MediaItem item = activity.mPreviewController.getMediaItem();
        activity.findViewById(R.id.action_text_extraction).performClick();
        TextExtractionResultHelper results = TextExtractionResultHelper.getInstance();
        ThirdPreviewTest.waitFor(() -> results.isExtractResult("com.hihonor.lens", item));
        String text = results.getOcrResult("com.hihonor.lens", item);
        assertTrue(text, text.contains("HELLO") && text.contains("WORLD"));
        TextView shown = activity.findViewById(R.id.extraction_content);
        ThirdPreviewTest.waitFor(() -> text.equals(shown.getText().toString()));
    }
}
