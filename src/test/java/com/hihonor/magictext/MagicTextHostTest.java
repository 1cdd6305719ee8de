package com.hihonor.magictext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.assistant.magicimage.activity.LibraryPopupActivity;
import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.entity.SupportEntityType;
import com.hihonor.magictext.parser.OcrResultParser;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.utils.BitmapUtil;
import com.hihonor.magictext.views.AbsMaskView;
import com.hihonor.magictext.views.texticon.MagicTextIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A host app loads the magic-text engine by reflection, hands it an image with drawn text and reads the entities. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicTextHostTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** The engine's package is preinstalled (a system package) on the devices the hosts run on. */
    @Before
    public void installEngineAsSystemPackage() {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.hihonor.lens")
            .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
    }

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
        canvas.drawText("Call 020 7946 0123 today", 40, 120, paint);
        canvas.drawText("greta.olsen@example.org", 40, 260, paint);

        CompletableFuture<Optional<MagicTextContent>> detect = CompletableFuture.supplyAsync(
            () -> MagicTextLoader.invokeEngineDetect(engine, image, context, 0));
        waitFor(detect::isDone);
        MagicTextContent content = detect.get().orElseThrow(AssertionError::new);
        MagicTextData data = OcrResultParser.ofJsonCompress(content.getMagicTextData()).orElseThrow(AssertionError::new);
        List<String> types = new ArrayList<>();
        for (EntityInfo entity : data.getEntityData().getEntities()) {
            types.add(entity.getEntityCategory());
            if ("phoneNum".equals(entity.getEntityCategory())) {
                assertEquals("020 7946 0123", entity.getOriginalTextInfo());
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

    @Test
    public void notepadShowsEntityBubblesThatReachTheAssistantAndCachesTheRow() throws Exception {
        EntityServices.install(context);
        prefs.MagicTextSettings.setSwitchState(context, 1);
        FrameLayout frame = new FrameLayout(context);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frame, new ViewGroup.LayoutParams(1000, 360));
        Object engine = MagicTextLoader.loadMagicTextEngine(context);
        MagicTextLoader.invokeEngineInit(engine, context, "1.0.0");
        waitFor(() -> SupportEntityType.getInstance().getSupportTypes().contains("phoneNum"));
        String session = MagicTextLoader.invokeEngineCreateSession(engine, frame);
        MagicTextLoader.invokePutExtraInfo(engine, session, "channel", "notepad");
        Rect full = new Rect(0, 0, 1000, 360);
        MagicTextLoader.invokeEngineUpdateMaskViewRect(engine, session, full, full);
        Bitmap image = Bitmap.createBitmap(1000, 360, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        new Canvas(image).drawText("Tel 020 7946 0123", 40, 120, paint);
        MagicTextLoader.invokeEngineDetectWithUI(engine, session, image, "note-1", 0, null, null, true);

        // the OCR result is cached in the mmsearch table, the magic-text icon shows over the image
        waitFor(() -> cachedPhone() != null);
        MagicTextIcon icon = (MagicTextIcon) frame.findViewWithTag("MagicTextIcon");
        waitFor(() -> icon != null && icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        AbsMaskView mask = (AbsMaskView) ((ViewGroup) frame.findViewWithTag("MaskLayout")).getChildAt(0);
        assertTrue(mask.drawEntity());

        // tapping the phone bubble hands it to the assistant, whose correction updates the cached row
        List<Point> box = mask.getEntityInfoList().get(0).getPositionInfos().get(0).getRect();
        float x = (box.get(0).x + box.get(2).x) / 2f;
        float y = (box.get(0).y + box.get(2).y) / 2f;
        long now = SystemClock.uptimeMillis();
        MagicTextLoader.invokeEngineHandleOnTouchEvent(engine, session, MotionEvent.obtain(now, now, 0, x, y, 0));
        MagicTextLoader.invokeEngineHandleOnTouchEvent(engine, session, MotionEvent.obtain(now, now + 50, 1, x, y, 0));
        Intent[] assistant = new Intent[1];
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> assistant[0] != null || (assistant[0] = shadowOf(context).getNextStartedActivity()) != null);
        assertEquals(new ComponentName("com.hihonor.assistant", LibraryPopupActivity.class.getName()),
            assistant[0].getComponent());
        assertEquals("020 7946 0123", assistant[0].getStringExtra("text"));
        assertEquals("call", assistant[0].getStringArrayListExtra("serviceList").get(0));
        context.sendBroadcast(new Intent("com.hihonor.magictext.action.YOYO_SEND_MESSAGE").putExtra("sessionId",
            assistant[0].getStringExtra("sessionId")).putExtra("originEntityValue", "020 7946 0123")
            .putExtra("correctedEntityValue", "020 7946 0124").putExtra("userOption", 2));
        waitFor(() -> "020 7946 0124".equals(cachedPhone()));

        // the settings switch turned off hides the icon
        prefs.MagicTextSettings.setSwitchState(context, 0);
        context.sendBroadcast(new Intent("com.hihonor.magictext.action.switch.change")
            .putExtra("magic_text_global_ability_enabled", false));
        waitFor(() -> icon.getVisibility() != View.VISIBLE);
        MagicTextLoader.invokeEngineDestroySession(engine, session);
        assertEquals("gallery", MagicTextEngineBase.getChannelValue(session));
    }

    @Test
    public void pictureStaysUsableAfterAnEntityOfItsFullHeightVerticalLineIsClipped() {
        // a decoded (immutable) picture whose one vertical text line runs from edge to edge
        Bitmap picture = Bitmap.createBitmap(120, 400, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        List<Point> box = new ArrayList<>(List.of(new Point(0, 0), new Point(120, 0), new Point(120, 400), new Point(0, 400)));
        LineInfo line = new LineInfo(box, "020 7946 0123", 0, 0, new ArrayList<>());
        line.setDirection(EntityInfo.Position.DIRECTION_90);
        Vector<EntityInfo.Position> positions = new Vector<>();
        positions.add(new EntityInfo.Position(0, 0, 0, EntityInfo.Position.DIRECTION_90));

        Bitmap clip = BitmapUtil.clipEntityZoneFromBitmap(picture, positions, List.of(line)).orElseThrow(AssertionError::new);
        assertEquals(400, clip.getWidth());
        assertFalse(picture.isRecycled());
    }

    @Test
    public void gallerySearchOnTheNextPhotoHighlightsOnlyItsOwnWords() throws Exception {
        EntityServices.install(context);
        prefs.MagicTextSettings.setSwitchState(context, 1);
        FrameLayout frame = new FrameLayout(context);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frame, new ViewGroup.LayoutParams(1000, 360));
        Object engine = MagicTextLoader.loadMagicTextEngine(context);
        MagicTextLoader.invokeEngineInit(engine, context, "1.0.0");
        String session = MagicTextLoader.invokeEngineCreateSession(engine, frame);
        Rect full = new Rect(0, 0, 1000, 360);
        MagicTextLoader.invokeEngineUpdateMaskViewRect(engine, session, full, full);

        // the gallery searched "apple": the first photo has it on the left
        MagicTextLoader.invokePutExtraInfo(engine, session, "gallery", new ArrayList<>(List.of("apple")));
        MagicTextLoader.invokeEngineDetectWithUI(engine, session, photo("apple", 40, 120), "photo-1", 0, null, null, true);
        waitFor(() -> frame.findViewWithTag("MaskLayout") != null
            && ((ViewGroup) frame.findViewWithTag("MaskLayout")).getChildCount() > 0);
        AbsMaskView mask = (AbsMaskView) ((ViewGroup) frame.findViewWithTag("MaskLayout")).getChildAt(0);
        waitFor(() -> highlighted(mask, 110, 100));

        // the next photo, searched for "pear", has only that word, on the right
        MagicTextLoader.invokePutExtraInfo(engine, session, "gallery", new ArrayList<>(List.of("pear")));
        MagicTextLoader.invokeEngineDetectWithUI(engine, session, photo("pear", 640, 260), "photo-2", 0, null, null, true);
        waitFor(() -> highlighted(mask, 700, 240));
        assertFalse(highlighted(mask, 110, 100));
        MagicTextLoader.invokeEngineDestroySession(engine, session);
    }

    private static Bitmap photo(String word, int x, int y) {
        Bitmap image = Bitmap.createBitmap(1000, 360, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        new Canvas(image).drawText(word, x, y, paint);
        return image;
    }

    /** Whether the mask view draws the search highlight colour at that point. */
    private static boolean highlighted(AbsMaskView mask, int x, int y) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Bitmap drawn = Bitmap.createBitmap(1000, 360, Bitmap.Config.ARGB_8888);
        mask.draw(new Canvas(drawn));
        return Color.red(drawn.getPixel(x, y)) > 128;
    }

    private String cachedPhone() {
        try (Cursor row = context.getContentResolver().query(Uri.parse("content://com.hihonor.mmsearch.databaseProvider/ocr_result"),
                null, "select magic_text from ocr_result where hash = 'note-1'", null, null)) {
            if (row == null || !row.moveToFirst()) {
                return null;
            }
            EntityInfo phone = OcrResultParser.ofJsonCompress(row.getString(0)).get().getEntityData().getEntities().get(0);
            return phone.getUserCorrectedText() != null ? phone.getUserCorrectedText() : phone.getOriginalTextInfo();
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
