package com.hihonor.lens.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.agreement.AgreementManager;

import com.hihonor.docscan.R;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.db.LenAppRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** First-use consent: the welcome page the app opens for consent stores and logs the answer. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox, so SYLELIA.DeviceInfo reads the region set below when it loads (consent is asked in CN).
@Config(instrumentedPackages = "SYLELIA")
public class WelcomeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setChinaRegion() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        // The page fixes its density to the panel's, which a device states in this property.
        ShadowSystemProperties.override("ro.sf.lcd_density",
            String.valueOf(context.getResources().getDisplayMetrics().densityDpi));
    }

    @After
    public void closeDatabase() {
        LenAppRoomDatabase.closeInstance();
    }

    private WelcomeActivity openWelcome(boolean fromVisionService) {
        Intent intent = CompManager.getFirstComp(IAppComp.class).get().getWelcomeActivityIntent(context);
        intent.putExtra("is_vision_service", fromVisionService);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void agreeStoresConsentAndLogsThePrivacyVersion() throws Exception {
        SupportSQLiteDatabase db = LenAppRoomDatabase.getInstance(context).getOpenHelper().getReadableDatabase();
        assertFalse(AgreementManager.isAgreementAccepted(context));
        WelcomeActivity activity = openWelcome(false);
        activity.findViewById(R.id.ok_button).performClick();

        assertEquals(100, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(AgreementManager.isAgreementAccepted(context));
        String privacyVersion = context.getPackageManager().getApplicationInfo(context.getPackageName(),
            PackageManager.GET_META_DATA).metaData.getString("lens_privacy_statement_version");
        String query = "SELECT is_agree, version FROM len_app_agreement_log_info";
        for (int i = 0; i < 500 && rowCount(db, query) == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        try (Cursor cursor = db.query(query)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals(privacyVersion, cursor.getString(1));
        }
    }

    private static int rowCount(SupportSQLiteDatabase db, String query) {
        try (Cursor cursor = db.query(query)) {
            return cursor.getCount();
        }
    }

    @Test
    public void backAndDisagreeLeaveConsentUnset() {
        WelcomeActivity back = openWelcome(false);
        back.onBackPressed();
        assertEquals(102, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());

        WelcomeActivity disagree = openWelcome(false);
        disagree.findViewById(R.id.cancel_button).performClick();
        assertEquals(101, shadowOf(disagree).getResultCode());
        assertTrue(disagree.isFinishing());

        // The vision service hears the answer by local broadcast, half a second later.
        List<Integer> codes = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                codes.add(intent.getIntExtra("resultCode", 0));
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("services_to_welcome"));
        WelcomeActivity fromService = openWelcome(true);
        fromService.findViewById(R.id.cancel_button).performClick();
        assertTrue(codes.isEmpty());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of(101), codes);
        assertTrue(fromService.isFinishing());

        assertFalse(AgreementManager.isAgreementStored(context));
        assertFalse(AgreementManager.isAgreementAccepted(context));
    }
}
