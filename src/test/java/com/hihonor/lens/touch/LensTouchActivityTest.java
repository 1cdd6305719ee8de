package com.hihonor.lens.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.process.BitmapBundleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

/** J27: the rules screen recognition starts on: consent first, and a restored page without its screenshot closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "SYLELIA")
public class LensTouchActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void chinaRegion() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
    }

    @Test
    public void noConsentGoesToWelcomeAndARestoredPageWithoutScreenshotCloses() {
        LensTouchActivity page = Robolectric.buildActivity(LensTouchActivity.class,
            touchIntent().putExtras(BitmapBundleUtils.createBitmapBundle(Bitmap.createBitmap(64, 64,
                Bitmap.Config.ARGB_8888)))).setup().get();
        Intent welcome = shadowOf(context).getNextStartedActivity();
        assertEquals("com.hihonor.lens.welcome.WelcomeActivity", welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("is_touch", false));
        assertTrue(page.isFinishing());

        AgreementManager.setAgreementAccepted(context, true);
        LensTouchActivity restored = Robolectric.buildActivity(LensTouchActivity.class, touchIntent())
            .setup(new Bundle()).get();
        assertTrue(restored.isFinishing());
    }

    private Intent touchIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hn://com.hihonor.lens/touch_main"));
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(LensTouchActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
