package com.hihonor.lens.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.vision.common.transfer.BitmapBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Feedback: the feedback component the app registers builds the intent that opens the feedback app. */
@RunWith(RobolectricTestRunner.class)
public class ThirdCompTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final IThirdComp thirdComp = CompManager.getFirstComp(IThirdComp.class).get();

    @Test
    public void feedbackIntentCarriesDescriptionAndScreenshots() throws Exception {
        Bitmap screen = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.BLUE);
        Bitmap crop = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.RED);

        Intent intent = thirdComp.getFeedBackActivityIntent(context, "wrong plant name", Arrays.asList(screen, crop));

        assertEquals("com.hihonor.detectrepair.FEEDBACK_ENTRY", intent.getAction());
        assertEquals("com.hihonor.detectrepair", intent.getPackage());
        assertEquals("1030", intent.getStringExtra("classify"));
        assertEquals("wrong plant name", intent.getStringExtra("description"));
        BitmapBinder binder = BitmapBinder.Stub.asInterface(intent.getExtras().getBinder("BitmapBinder"));
        assertEquals(Arrays.asList(screen, crop), binder.getBitmapList());
    }

    @Test
    public void feedbackWithoutScreenshotsCarriesNoBinder() {
        Intent intent = thirdComp.getFeedBackActivityIntent(context, "no result", Collections.emptyList());
        assertEquals("no result", intent.getStringExtra("description"));
        assertNull(intent.getExtras().getBinder("BitmapBinder"));
    }
}
