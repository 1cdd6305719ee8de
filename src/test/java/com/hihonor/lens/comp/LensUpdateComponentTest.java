package com.hihonor.lens.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.DialogFragment;

import api.UpdateResult;

import com.hihonor.appmarket.AppMarketUpdateProvider;
import com.hihonor.docscan.R;
import com.hihonor.lens.comp.update.ILensUpdateComp;
import com.hihonor.lens.comp.update.model.LensVersionInfo;
import com.hihonor.lens.settings.LensSettingsActivity;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

/** App update: the update component the app registers asks the installed app market for a new version. */
@RunWith(RobolectricTestRunner.class)
public class LensUpdateComponentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static int checkVersion(Context context) {
        ILensUpdateComp<?> updateComp = CompManager.getFirstComp(ILensUpdateComp.class).get();
        LensVersionInfo<?> info = updateComp.getCurrentVersionInfo(context);
        return ((UpdateResult) info.response).getResultCode();
    }

    /** Installs the market app with its update-query provider, which answers from its catalogue file. */
    private void installMarket() {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AppMarketUpdateProvider.AUTHORITY;
        provider.packageName = "com.hihonor.appmarket";
        provider.name = AppMarketUpdateProvider.class.getName();
        PackageInfo market = new PackageInfo();
        market.packageName = "com.hihonor.appmarket";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        provider.applicationInfo = market.applicationInfo;
        market.providers = new ProviderInfo[] {provider};
        shadowOf(context.getPackageManager()).installPackage(market);
        Robolectric.buildContentProvider(AppMarketUpdateProvider.class).create(provider);
    }

    private void goOnline() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Writes the market's catalogue: this app at the given version code. */
    private void offerApp(long versionCode) throws Exception {
        Files.write(new File(context.getFilesDir(), AppMarketUpdateProvider.CATALOGUE_FILE).toPath(),
            ("[{\"pkgName\":\"com.hihonor.lens\",\"appName\":\"Lens\",\"versionCode\":\"" + versionCode
                + "\",\"versionName\":\"82.0.0.07\",\"desc\":\"Faster scans\",\"apkSize\":1048576}]")
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void installedMarketAnswersFromItsCatalogue() throws Exception {
        goOnline();
        installMarket();
        assertEquals(3, checkVersion(context));
        // the installed version (the manifest's 82000006) is not newer than itself
        offerApp(82000006L);
        assertEquals(3, checkVersion(context));
        offerApp(82000007L);
        ILensUpdateComp<?> updateComp = CompManager.getFirstComp(ILensUpdateComp.class).get();
        LensVersionInfo<?> info = updateComp.getCurrentVersionInfo(context);
        assertEquals(0, ((UpdateResult) info.response).getResultCode());
        assertEquals("82000007", ((UpdateResult) info.response).getLatestVersion());
        assertEquals("82000006", info.currentVersion);
    }

    @Test
    public void checkEndsEarlyWithoutMarketOrNetwork() {
        goOnline();
        assertEquals(10, checkVersion(context));

        installMarket();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(4, checkVersion(context));
    }

    /** Opens the settings page, taps "check update" and runs the page until the condition holds. */
    private LensSettingsActivity checkInSettings(Predicate<LensSettingsActivity> until) throws Exception {
        goOnline();
        installMarket();
        Intent settings = new Intent().setComponent(
            new ComponentName(context, "com.hihonor.lens.settings.LensSettingsActivity"));
        LensSettingsActivity activity = Robolectric.buildActivity(LensSettingsActivity.class, settings).setup().get();
        // the update helper ignores a check within a second of the last one (of boot, at first)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, 1100 - SystemClock.elapsedRealtime())));
        activity.findViewById(R.id.check_update_card).performClick();
        for (int i = 0; i < 1500 && !until.test(activity); i++) {
            // a message lets the main queue go idle again, which runs the page's idle handler that starts the check
            new Handler(Looper.getMainLooper()).post(() -> { });
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void settingsCheckWithCurrentAppAndPluginsSaysLatest() throws Exception {
        String latest = context.getString(R.string.vision_plugin_already_latest_version);
        LensSettingsActivity activity = checkInSettings(page -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("VisionPluginUpdateDialogFragment"));
    }

    @Test
    public void settingsCheckWithNewerAppInTheMarketShowsTheUpdateDialog() throws Exception {
        offerApp(82000007L);
        checkInSettings(page -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context.getString(com.dorbebex.updater.upsdk.R.string.update_dialog_title, "82.0.0.07"),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void settingsCheckWithNewerPluginShowsThePluginDialogAndAgreedInstallsIt() throws Exception {
        Files.write(new File(context.getFilesDir(), VisionBinderClient.CATALOGUE_FILE).toPath(),
            "scene_classify=2\n".getBytes(StandardCharsets.UTF_8));
        LensSettingsActivity activity = checkInSettings(
            page -> page.getSupportFragmentManager().findFragmentByTag("VisionPluginUpdateDialogFragment") != null);
        DialogFragment dialog = (DialogFragment)
            activity.getSupportFragmentManager().findFragmentByTag("VisionPluginUpdateDialogFragment");
        assertNotNull(dialog);

        // agreed, the engine installs the catalogue's version
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String success = context.getString(R.string.vision_plugin_update_success);
        for (int i = 0; i < 500 && !success.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());

        // a check a while later finds the installed plugin at the catalogue's version
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String latest = context.getString(R.string.vision_plugin_already_latest_version);
        checkInSettings(page -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }
}
