package com.hihonor.lens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The result router opens the Wi-Fi or text result page for a value another component passes. */
@RunWith(RobolectricTestRunner.class)
public class LensRouterActivityTest {
    private static final String RESULT_PAGE = "com.hihonor.lens.activity.QRCodeTextResultActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<LensRouterActivity> route(Integer type, String value) {
        Intent intent = new Intent().setClassName(app, "com.hihonor.lens.activity.LensRouterActivity");
        if (type != null) {
            intent.putExtra("router_value_type", type);
        }
        intent.putExtra("router_value", value);
        return Robolectric.buildActivity(LensRouterActivity.class, intent).setup();
    }

    @Test
    public void wifiValueOpensTheWifiResultPage() {
        LensRouterActivity router = route(1002, "WIFI:S:HomeNet;T:WPA;P:secret123;;").get();
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(RESULT_PAGE, started.getComponent().getClassName());
        assertEquals(1003, started.getIntExtra("scene", 0));
        assertEquals("WIFI:S:HomeNet;T:WPA;P:secret123;;", started.getStringExtra("code_value"));
        assertTrue(router.isFinishing());
    }

    @Test
    public void otherOrMissingTypeShowsTextAndEmptyValueStartsNothing() {
        for (Integer type : new Integer[] {1001, null}) {
            LensRouterActivity router = route(type, "hello").get();
            Intent started = shadowOf(router).getNextStartedActivity();
            assertEquals(RESULT_PAGE, started.getComponent().getClassName());
            assertEquals(1004, started.getIntExtra("scene", 0));
            assertEquals("hello", started.getStringExtra("code_value"));
        }

        LensRouterActivity empty = route(1002, "").get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }
}
