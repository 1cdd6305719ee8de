package com.hihonor.privacyregion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import SYLELIA.JsonSerializer;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.photoview.PhotoView;

import com.hihonor.magictext.EntityServices;
import com.hihonor.magictext.entity.SupportEntityType;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutBlock;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.privacyregion.presenter.PrivacyRegionPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** An image shared to the privacy mosaic page (ACTION_SEND image/*) or handed on by the vision page comes back covered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "SYLELIA")
public class PrivacyRegionActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void consentAndStorage() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        AgreementManager.setAgreementAccepted(context, true);
        EntityServices.install(context);
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sharedImageIsCoveredWhereTheTextIsAndSaved() throws Exception {
        Bitmap chat = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(chat);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        canvas.drawText("Tom Smith", 60, 150, paint);
        canvas.drawText("020 7946 0123", 60, 300, paint);
        canvas.drawText("greta.olsen@example.org", 60, 450, paint);
        File file = new File(context.getCacheDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            chat.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).setPackage(context.getPackageName());
        List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(PrivacyRegionActivity.class.getName(), targets.get(0).activityInfo.name);

        // the entity types the number is found by, as the magic-text service has them once it ran
        CompManager.getFirstComp(IbrainSupport.class).get().getSupportEntities(context);
        waitFor(() -> !SupportEntityType.getInstance().getSupportNluEntities().isEmpty());
        PrivacyRegionActivity page = start(share).get();
        ImageView shown = page.findViewById(R.id.imageview);
        // the covered bitmap replaces the decoded one: the phone number and e-mail rows differ from the source,
        // the name row and a blank row do not
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
            && covered(((BitmapDrawable) shown.getDrawable()).getBitmap(), chat, 280)
            && covered(((BitmapDrawable) shown.getDrawable()).getBitmap(), chat, 430));
        Bitmap result = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertFalse(covered(result, chat, 130));
        assertEquals(chat.getPixel(450, 560), result.getPixel(450, 560));

        page.onOptionsItemSelected(new RoboMenuItem(R.id.privacy_save));
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        waitFor(() -> !resolver.getInsertStatements().isEmpty());
        ShadowContentResolver.InsertStatement row = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals("image/jpeg", row.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void shareWithoutImageFinishes() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
            .setClassName(context, PrivacyRegionActivity.class.getName());
        PrivacyRegionActivity page = start(share).get();
        waitFor(page::isFinishing);

        Uri missing = Uri.fromFile(new File(context.getCacheDir(), "missing.png"));
        PrivacyRegionActivity other = start(new Intent(share).putExtra(Intent.EXTRA_STREAM, missing)).get();
        waitFor(other::isFinishing);
    }

    @Test
    public void visionPageBlockIsUncoveredByATapAndTheSharedCopyGoesOnExit() throws Exception {
        Bitmap chat = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        chat.eraseColor(Color.WHITE);
        new Canvas(chat).drawRect(110, 100, 130, 200, new Paint());
        Point[] corners = {new Point(100, 100), new Point(400, 100), new Point(400, 200), new Point(100, 200)};
        VisionLayoutInfo layout = new VisionLayoutInfo(VisionLayoutCategory.CHAT, List.of(new VisionLayoutBlock(1, corners)));
        Intent fromVision = new Intent().setClassName(context, PrivacyRegionActivity.class.getName())
            .putExtras(BitmapBundleUtils.createBitmapBundle(chat)).putExtra("ocrInfo", true)
            .putExtra("privacyInfo", JsonSerializer.toJsonOptional(layout).get());
        ActivityController<PrivacyRegionActivity> controller = start(fromVision);
        PhotoView shown = controller.get().findViewById(R.id.imageview);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
            && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(120, 150) != chat.getPixel(120, 150));

        RectF image = shown.getDisplayRect();
        controller.get().onViewTap(shown, image.left + image.width() * 120 / 900, image.top + image.height() / 4);
        waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(120, 150) == chat.getPixel(120, 150));

        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.privacy_share));
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Uri shared = shadowOf(controller.get()).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = context.getContentResolver().openInputStream(shared)) {
            assertEquals(chat.getPixel(120, 150), BitmapFactory.decodeStream(in).getPixel(120, 150));
        }
        controller.pause().stop().destroy();
        waitFor(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(shared)) {
                return false;
            } catch (IOException gone) {
                return true;
            }
        });
    }

    @Test
    public void aPointInsideABlockOrAWordGivesThatRegionNotANearbyWord() throws Exception {
        Bitmap chat = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(chat);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        canvas.drawText("020 7946 0123", 60, 120, paint);
        canvas.drawText("greta.olsen@example.org", 60, 190, paint);
        canvas.drawRect(310, 360, 330, 440, new Paint());
        Point[] corners = {new Point(300, 350), new Point(700, 350), new Point(700, 450), new Point(300, 450)};
        VisionLayoutInfo layout = new VisionLayoutInfo(VisionLayoutCategory.CHAT, List.of(new VisionLayoutBlock(1, corners)));
        Intent fromVision = new Intent().setClassName(context, PrivacyRegionActivity.class.getName())
            .putExtras(BitmapBundleUtils.createBitmapBundle(chat))
            .putExtra("privacyInfo", JsonSerializer.toJsonOptional(layout).get());
        CompManager.getFirstComp(IbrainSupport.class).get().getSupportEntities(context);
        waitFor(() -> !SupportEntityType.getInstance().getSupportNluEntities().isEmpty());
        PrivacyRegionActivity page = start(fromVision).get();
        ImageView shown = page.findViewById(R.id.imageview);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
            && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(320, 400) != chat.getPixel(320, 400)
            && covered(((BitmapDrawable) shown.getDrawable()).getBitmap(), chat, 105)
            && covered(((BitmapDrawable) shown.getDrawable()).getBitmap(), chat, 175));

        // the region the adjust guide's bubble points at, for a point in image coordinates
        PrivacyRegionPresenter presenter = ReflectionHelpers.getField(page, "presenter");
        // inside the block: the block's top middle and height, not the nearest number or e-mail word
        assertArrayEquals(new int[] {500, 350, 100}, presenter.getClickedRegionBounds(new Point(500, 400)));
        // inside the number's first word: that word, on the number's line, not a nearby e-mail word
        int[] word = presenter.getClickedRegionBounds(new Point(80, 105));
        assertTrue(Arrays.toString(word), word[0] < 150 && word[1] > 60 && word[1] < 125);
    }

    private static ActivityController<PrivacyRegionActivity> start(Intent intent) {
        ActivityController<PrivacyRegionActivity> controller = Robolectric.buildActivity(PrivacyRegionActivity.class, intent);
        // a real activity's context is tied to its display (getDisplay); Robolectric's is not
        Context base = controller.get().getBaseContext();
        ReflectionHelpers.setField(base, "mContextType",
            ReflectionHelpers.getStaticField(base.getClass(), "CONTEXT_TYPE_DISPLAY_CONTEXT"));
        // started by this app's own pages, as the system names the starting app
        ReflectionHelpers.setField(controller.get(), "mReferrer", base.getPackageName());
        return controller.setup();
    }

    private static boolean covered(Bitmap shown, Bitmap source, int y) {
        int changed = 0;
        for (int x = 60; x < 500; x += 4) {
            if (shown.getPixel(x, y) != source.getPixel(x, y)) {
                changed++;
            }
        }
        return changed > 20;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
