package com.hihonor.lens.translate.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.process.BitmapBundleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J21: photo translation, the result page refuses a start without a photo. */
@RunWith(RobolectricTestRunner.class)
public class ImageTransActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        AgreementManager.saveVersions(context);
        AgreementManager.setAgreementAccepted(context, true);
    }

    @Test
    public void withoutPictureFinishesAtOnce() {
        Intent intent = new Intent(context, ImageTransActivity.class);
        assertTrue(Robolectric.buildActivity(ImageTransActivity.class, intent).setup().get().isFinishing());
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(null));
        assertTrue(Robolectric.buildActivity(ImageTransActivity.class, intent).setup().get().isFinishing());
    }
}
