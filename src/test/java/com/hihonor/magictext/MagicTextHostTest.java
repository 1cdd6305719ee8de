package com.hihonor.magictext;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.entity.SupportEntityType;
import com.hihonor.magictext.parser.OcrResultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/** J30: a host app loads the magic-text engine by reflection, hands it an image with drawn text and reads the entities. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicTextHostTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void hostDetectsPhoneAndEmailEntities() throws Exception {
        EntityServices.install(context);

        Object engine = MagicTextLoader.loadMagicTextEngine(context);
        assertNotNull(engine);
        MagicTextLoader.invokeEngineInit(engine, context, "1.0.0");
        waitFor(() -> SupportEntityType.getInstance().getSupportTypes().contains("phoneNum"));

        Bitmap image = Bitmap.createBitmap(1000, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        canvas.drawText("Tel 13812345678", 40, 120, paint);
        canvas.drawText("mail tom@example.com", 40, 260, paint);

        CompletableFuture<Optional<MagicTextContent>> detect = CompletableFuture.supplyAsync(
            () -> MagicTextLoader.invokeEngineDetect(engine, image, context, 0));
        waitFor(detect::isDone);
        MagicTextContent content = detect.get().orElseThrow(AssertionError::new);
        MagicTextData data = OcrResultParser.ofJsonCompress(content.getMagicTextData()).orElseThrow(AssertionError::new);
        List<String> types = new ArrayList<>();
        for (EntityInfo entity : data.getEntityData().getEntities()) {
            types.add(entity.getEntityCategory());
            if ("phoneNum".equals(entity.getEntityCategory())) {
                assertTrue(entity.getOriginalTextInfo(), entity.getOriginalTextInfo().contains("13812345678"));
                assertFalse(entity.getPositionInfos().isEmpty());
            }
        }
        assertTrue(types.toString(), types.contains("phoneNum"));
        assertTrue(types.toString(), types.contains("email"));

        // the host's size rule, and an image without text: no entities
        assertFalse(MagicTextLoader.invokeEngineIsSupportedMediaSize(engine, 100, 1000, true));
        assertTrue(MagicTextLoader.invokeEngineIsSupportedMediaSize(engine, image.getWidth(), image.getHeight(), true));
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        CompletableFuture<Optional<MagicTextContent>> none = CompletableFuture.supplyAsync(
            () -> MagicTextLoader.invokeEngineDetect(engine, blank, context, 0));
        waitFor(none::isDone);
        assertFalse(none.get().map(MagicTextContent::getMagicTextData).flatMap(OcrResultParser::ofJsonCompress)
            .map(d -> !d.getEntityData().getEntities().isEmpty()).orElse(false));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
