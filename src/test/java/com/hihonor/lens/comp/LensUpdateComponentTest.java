/*
 * Asks the first registered update component for the current version info and reads the result
 * code from its response. It does so under three setups: market installed and online, no market,
 * and market without an active network. installMarket registers a market package whose provider
 * answers update queries and creates that provider. goOnline gives the active network internet
 * capability. The settings test presses the check card and waits for the latest-version toast.
 */
package com.hihonor.lens.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import api.UpdateResult;

import com.hihonor.appmarket.AppMarketUpdateProvider;
import com.hihonor.docscan.R;
import com.hihonor.lens.comp.update.ILensUpdateComp;
import com.hihonor.lens.comp.update.model.LensVersionInfo;
import com.hihonor.lens.settings.LensSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** J7: app update: the update component the app registers asks the installed app market for a new version. */
@RunWith(RobolectricTestRunner.class)
public class LensUpdateComponentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The response is cast to UpdateResult, so every case tested here expects the component to put
     * that type in the response.
     */
    private static int checkVersion(Context context) {
        ILensUpdateComp<?> updateComp = CompManager.getFirstComp(ILensUpdateComp.class).get();
        LensVersionInfo<?> info = updateComp.getCurrentVersionInfo(context);
        return ((UpdateResult) info.response).getResultCode();
    }

    /** Installs the market app with its update-query provider (the store stand-in answers "no update"). */
    private void installMarket() {
        // The provider info carries the authority and the market's application info, and the
        // package lists the provider, so the authority resolves to the market package.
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
        // Creating the provider with this same info registers it under that authority for the
        // resolver.
        Robolectric.buildContentProvider(AppMarketUpdateProvider.class).create(provider);
    }

    private void goOnline() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Only the internet capability is added, and it is set on the network that is currently
        // active.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void installedMarketAnswersNoNewVersion() {
        goOnline();
        installMarket();
        assertEquals(3, checkVersion(context));
    }

    @Test
    public void checkEndsEarlyWithoutMarketOrNetwork() {
        goOnline();
        // Online with no market installed, the code is 10. With the market installed but no active
        // network, it is 4. Each missing piece therefore has its own code.
        assertEquals(10, checkVersion(context));

        installMarket();
        // Clearing the active network info after installing the market isolates the network case.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(4, checkVersion(context));
    }

    @Test
    public void settingsCheckWithCurrentAppAndPluginsSaysLatest() throws Exception {
        goOnline();
        installMarket();
        Intent settings = new Intent().setComponent(
            new ComponentName(context, "com.hihonor.lens.settings.LensSettingsActivity"));
        LensSettingsActivity activity = Robolectric.buildActivity(LensSettingsActivity.class, settings).setup().get();
        // The card is clicked before the looper runs. The check itself starts later, from the
        // page's idle handler.
        activity.findViewById(R.id.check_update_card).performClick();
        String latest = context.getString(R.string.vision_plugin_already_latest_version);
        // Up to 1500 rounds of 20 ms, about 30 seconds, until the latest toast shows the
        // latest-version text.
        for (int i = 0; i < 1500 && !latest.equals(ShadowToast.getTextOfLatestToast()); i++) {
            // a message lets the main queue go idle again, which runs the page's idle handler that starts the check
            new Handler(Looper.getMainLooper()).post(() -> { });
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
        // No update dialog fragment is left on the page when the app and its plugins are current.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("VisionPluginUpdateDialogFragment"));
    }
}
