package com.hihonor.lens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.agreement.AgreementManager;

import com.hihonor.assistant.YoyoBusinessProvider;
import com.hihonor.docscan.R;
import com.hihonor.lens.db.LenAppRoomDatabase;

import hitouch.HitouchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import prefs.MagicTextSettings;

/** Settings: the lens settings page keeps its switches and opens only behind consent; About shows the app's version. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox, so SYLELIA.DeviceInfo reads the region set below when it loads (consent is asked in CN).
@Config(instrumentedPackages = "SYLELIA")
public class LensSettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** How another app starts the exported settings page: by its component. */
    private final Intent settingsIntent = new Intent().setComponent(
        new ComponentName(context, "com.hihonor.lens.settings.LensSettingsActivity"));

    @Before
    public void setChinaRegion() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        // A device with touch recognition, whose settings page shows the switch card.
        ShadowSystemProperties.override("msc.honorlens.hitouch_capability", "true");
    }

    @After
    public void closeDatabase() {
        LenAppRoomDatabase.closeInstance();
    }

    @Test
    public void switchesArePersisted() throws Exception {
        SupportSQLiteDatabase db = LenAppRoomDatabase.getInstance(context).getOpenHelper().getReadableDatabase();
        AgreementManager.setAgreementAccepted(context, true);
        // Let the background agreement log finish before the page opens.
        for (int i = 0; i < 500 && logRows(db) == 0; i++) {
            Thread.sleep(20);
        }
        LensSettingsActivity activity = Robolectric.buildActivity(LensSettingsActivity.class, settingsIntent)
            .setup().get();
        assertFalse(activity.isFinishing());
        CompoundButton experience = activity.findViewById(R.id.experience_bt);
        CompoundButton hitouch = activity.findViewById(R.id.hitouch_bt);
        assertTrue(experience.isShown());
        assertFalse(experience.isChecked());
        assertFalse(hitouch.isChecked());

        experience.performClick();
        assertEquals(1, MagicTextSettings.getExperienceState(context));
        experience.performClick();
        assertEquals(0, MagicTextSettings.getExperienceState(context));
        hitouch.performClick();
        assertEquals(1, HitouchHelper.getState(context));
        hitouch.performClick();
        assertEquals(0, HitouchHelper.getState(context));
    }

    private static int logRows(SupportSQLiteDatabase db) {
        try (Cursor cursor = db.query("SELECT id FROM len_app_agreement_log_info")) {
            return cursor.getCount();
        }
    }

    @Test
    public void withoutConsentOnlySystemSettingsOpensThePage() {
        LensSettingsActivity redirected = Robolectric.buildActivity(LensSettingsActivity.class, settingsIntent)
            .create().get();
        assertTrue(redirected.isFinishing());
        assertEquals(new ComponentName("com.hihonor.assistant",
                "com.hihonor.assistant.setting.activities.YoYoAssistantStartActivity"),
            shadowOf(redirected).getNextStartedActivity().getComponent());

        ActivityController<LensSettingsActivity> fromSettings =
            Robolectric.buildActivity(LensSettingsActivity.class, settingsIntent);
        shadowOf(fromSettings.get()).setCallingPackage("com.android.setting");
        LensSettingsActivity opened = fromSettings.setup().get();
        assertFalse(opened.isFinishing());
        assertNull(shadowOf(opened).getNextStartedActivity());
    }

    @Test
    public void aMapAppTheAssistantDidNotSaveIsNotShown() {
        AgreementManager.setAgreementAccepted(context, true);
        SettingPreferencesActivity preferences = Robolectric.buildActivity(SettingPreferencesActivity.class,
            new Intent(context, SettingPreferencesActivity.class)).setup().get();

        preferences.findViewById(R.id.commute_hnlistcardlayout).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(context.getString(R.string.to_schedule_default), preferences.mapNameView.getText().toString());
    }

    @Test
    public void preferencesKeepTheMapAppAndAboutWithdrawsConsent() {
        AgreementManager.setAgreementAccepted(context, true);
        for (String map : new String[] {"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo mapApp = new PackageInfo();
            mapApp.packageName = map;
            shadowOf(context.getPackageManager()).installPackage(mapApp);
        }
        ProviderInfo assistant = new ProviderInfo();
        assistant.authority = YoyoBusinessProvider.AUTHORITY;
        Robolectric.buildContentProvider(YoyoBusinessProvider.class).create(assistant);
        LensSettingsActivity settings = Robolectric.buildActivity(LensSettingsActivity.class, settingsIntent)
            .setup().get();

        settings.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        Intent preferences = shadowOf(settings).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(SettingPreferencesActivity.class, preferences).setup().get()
            .findViewById(R.id.commute_hnlistcardlayout).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        SettingPreferencesActivity reopened =
            Robolectric.buildActivity(SettingPreferencesActivity.class, preferences).setup().get();
        assertEquals(context.getString(R.string.magic_text_baidumap), reopened.mapNameView.getText().toString());

        settings.findViewById(R.id.about_card).performClick();
        Intent about = shadowOf(settings).getNextStartedActivityForResult().intent;
        LensAboutActivity aboutPage = Robolectric.buildActivity(LensAboutActivity.class, about).setup().get();
        assertTrue(((TextView) aboutPage.findViewById(R.id.version)).getText().toString().endsWith(" 82.0.0.06"));
        aboutPage.findViewById(R.id.cl_disclaimer).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment disclaimer = (DialogFragment) aboutPage.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) disclaimer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(aboutPage.isFinishing());
        assertFalse(AgreementManager.isAgreementStored(context));
        shadowOf(settings).receiveResult(about, shadowOf(aboutPage).getResultCode(), null);
        assertTrue(settings.isFinishing());
    }
}
