package com.hihonor.lens.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hihonor.data2cloud.Data2CloudEngine;
import com.hihonor.data2cloud.service.SaveImageService;

import datacollect.SaveImageSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import prefs.MagicTextSettings;

/** An image handed to Data2cloudComp reaches the data-collection save service once, only with the experience switch on and the service there. */
@RunWith(RobolectricTestRunner.class)
public class Data2cloudCompTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void bindSaveService() {
        Data2CloudEngine.RXZJAPL(context);
        SaveImageSender.sentBitmapHashes.clear();
        ComponentName name = new ComponentName("com.hihonor.lens", "com.hihonor.data2cloud.service.SaveImageService");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                Robolectric.buildService(SaveImageService.class).create().get().onBind(new Intent().setComponent(name)));
    }

    @Test
    public void imageIsCollectedOncePerHash() throws Exception {
        MagicTextSettings.setExperienceState(context, 1);
        new Data2cloudComp().saveImage2cloud(context, image("hash1"));
        new Data2cloudComp().saveImage2cloud(context, image("hash1"));
        waitForCollected(1);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, Data2CloudEngine.getCollected().size());
        Bundle sent = Data2CloudEngine.getCollected().get(0);
        assertEquals("hash1", sent.getString("bitmapHash"));
        assertEquals("text on the photo", sent.getString("textValue"));
        assertNotNull(sent.getParcelable("bitmap"));
    }

    @Test
    public void nothingIsCollectedWithTheSwitchOffOrWithoutABundle() throws Exception {
        MagicTextSettings.setExperienceState(context, 0);
        new Data2cloudComp().saveImage2cloud(context, image("hash2"));
        new Data2cloudComp().saveImage2cloud(context, null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(0, Data2CloudEngine.getCollected().size());
        // the switch gates only the regular strategy; strategy 1 is sent regardless
        Bundle forced = image("hash2");
        forced.putInt("dataUploadStrategy", 1);
        new Data2cloudComp().saveImage2cloud(context, forced);
        waitForCollected(1);
        assertEquals(1, Data2CloudEngine.getCollected().size());
    }

    @Test
    public void nothingIsCollectedWithoutTheSaveService() throws Exception {
        MagicTextSettings.setExperienceState(context, 1);
        // the data-collection library is not installed: the bind connects without a binder
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.hihonor.lens", "com.hihonor.data2cloud.service.SaveImageService"), null);
        new Data2cloudComp().saveImage2cloud(context, image("hash3"));
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, Data2CloudEngine.getCollected().size());
    }

    private static Bundle image(String hash) {
        Bundle bundle = new Bundle();
        bundle.putString("bitmapHash", hash);
        bundle.putString("textValue", "text on the photo");
        bundle.putParcelable("bitmap", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        return bundle;
    }

    private static void waitForCollected(int count) throws InterruptedException {
        for (int i = 0; i < 500 && Data2CloudEngine.getCollected().size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
