package com.hihonor.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.agreement.AgreementManager;

import com.hihonor.lens.welcome.WelcomeActivity;
import com.hihonor.vision.detector.IVisionSupport;
import com.hihonor.vision.detector.ServiceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

/**
 * Another app binds the vision service, asks what it can do with an image and starts the page; the support
 * provider lists the pages. Region CN, where consent is asked (its own sandbox, so the region is read fresh).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "SYLELIA")
public class VisionServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void chinaRegion() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
    }

    @Test
    public void analysisReportsTextAndTranslationForAnImageWithText() throws Exception {
        AgreementManager.setAgreementAccepted(context, true);
        IVisionSupport vision = bind();
        int[] types = {ServiceType.TEXT.ordinal(), ServiceType.PRIVACY_CODING.ordinal()};
        int[] found = analyse(vision, image("Hello World"), types);
        assertNotNull(found);
        ArrayList<Integer> ordinals = new ArrayList<>();
        for (int value : found) {
            ordinals.add(value);
        }
        assertTrue(ordinals.toString(), ordinals.contains(ServiceType.TEXT.ordinal()));
        assertTrue(ordinals.toString(), ordinals.contains(ServiceType.TRANSLATION.ordinal()));
        assertFalse(ordinals.contains(ServiceType.PRIVACY_CODING.ordinal()));

        // a descriptor that holds no image
        File text = new File(context.getCacheDir(), "not-an-image.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("plain text".getBytes());
        }
        assertNull(analyse(vision, text, types));
    }

    @Test
    public void withoutConsentAnalysisIsRefusedAndStartLensAsksForItFirst() throws Exception {
        IVisionSupport vision = bind();
        File image = image("Hello World");
        assertNull(analyse(vision, image, new int[] {ServiceType.TEXT.ordinal()}));

        vision.startLens(ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY),
            ServiceType.TEXT.ordinal(), false, "test", Collections.emptyMap());
        Intent welcome = shadowOf(context).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("is_vision_service", false));

        // the welcome page's answer: agreed -> the requested page opens
        AgreementManager.setAgreementAccepted(context, true);
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(new Intent("services_to_welcome").putExtra("resultCode", 100));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(context).getNextStartedActivity();
        assertNotNull(page);
        assertNotNull(context.getPackageManager().resolveActivity(page, 0));
    }

    @Test
    public void startLensAskedTwiceBeforeConsentOpensThePageOnce() throws Exception {
        IVisionSupport vision = bind();
        File image = image("Hello World");
        for (int i = 0; i < 2; i++) {
            vision.startLens(ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY),
                ServiceType.TEXT.ordinal(), false, "test", Collections.emptyMap());
        }
        shadowOf(context).clearNextStartedActivities();

        // the welcome page answers once; a later answer finds no request left waiting
        AgreementManager.setAgreementAccepted(context, true);
        for (int answer = 0; answer < 2; answer++) {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("services_to_welcome").putExtra("resultCode", 100));
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(shadowOf(context).getNextStartedActivity());
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void supportProviderListsThePages() {
        Uri home = Uri.parse("content://com.hihonor.lens.provider.LensSupportProvider/home");
        ArrayList<String> pages = context.getContentResolver().call(home, "inquireMultiPages", null, null)
            .getStringArrayList("supportPages");
        assertFalse(pages.isEmpty());
        Bundle query = new Bundle();
        query.putString("queryUri", home + "/inquireSinglePage?pageName=" + pages.get(0));
        assertTrue(context.getContentResolver().call(home, "inquireSinglePage", null, query).getBoolean(pages.get(0)));
        query.putString("queryUri", home + "/inquireSinglePage?pageName=NoSuchPage");
        assertFalse(context.getContentResolver().call(home, "inquireSinglePage", null, query).getBoolean("NoSuchPage"));
        assertNull(context.getContentResolver().call(home, "inquireSinglePage", null, new Bundle()));
    }

    private IVisionSupport bind() {
        Intent intent = new Intent().setClassName(context, "com.hihonor.lens.VisionService");
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        VisionService service = Robolectric.buildService(VisionService.class, intent).create().get();
        return IVisionSupport.Stub.asInterface(service.onBind(intent));
    }

    private int[] analyse(IVisionSupport vision, File file, int[] types) throws Exception {
        CompletableFuture<int[]> reply = CompletableFuture.supplyAsync(() -> {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                return vision.analysis(fd, types, "test", Collections.emptyMap());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        for (int i = 0; i < 1000 && !reply.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return reply.get();
    }

    private File image(String words) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        canvas.drawText(words, 40, 130, paint);
        File file = new File(context.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
