package com.hihonor.lens.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.fragment.ShoppingFragment;
import com.hihonor.lens.identify.IdentifyCloudServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import panel.Boundary;

/** Shopping search, the shop page is opened with the token the token service issued for the photo. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ShoppingTokenServer server;

    private IdentifyCloudServer identifyServer;

    @Before
    public void setUp() throws Exception {
        identifyServer = IdentifyCloudServer.start(context.getString(R.string.identify_cloud_url));
        AgreementManager.saveVersions(context);
        AgreementManager.setAgreementAccepted(context, true);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    @After
    public void stopServers() {
        identifyServer.stop();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void shopPageCarriesTheIssuedToken() throws Exception {
        server = ShoppingTokenServer.start(context.getString(R.string.shopping_token_url));
        ShoppingActivity activity = start();
        ShoppingWebView web = findWebView(activity.getWindow().getDecorView());
        assertNotNull(web);
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        Uri url = Uri.parse(Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(server.getRequestCount() > 0);
        assertFalse(url.getQueryParameter("token").isEmpty());
        assertFalse("null".equals(url.getQueryParameter("token")));
        assertFalse(url.getQueryParameter("deviceId").isEmpty());
    }

    @Test
    public void unreachableTokenServiceShowsTheErrorPanel() throws Exception {
        ShoppingActivity activity = start();
        ShoppingFragment fragment = (ShoppingFragment)
            activity.getSupportFragmentManager().findFragmentByTag("ShoppingFragment");
        View error = fragment.binding.netErrorLayout.networkError;
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.binding.shoppingView.getVisibility());
    }

    @Test
    public void installGuideToastIsAnsweredAsShown() throws Exception {
        ShoppingActivity activity = start();
        ShoppingWebView web = findWebView(activity.getWindow().getDecorView());
        ShoppingWebView.JsBridge bridge =
            (ShoppingWebView.JsBridge) Shadows.shadowOf(web).getJavascriptInterface("HonorWebview");
        JSONObject answer = new JSONObject(bridge.showToast("{\"type\":\"guideDownloadTmall\"}"));
        assertEquals(activity.getString(R.string.pls_install_tmall), ShadowToast.getTextOfLatestToast());
        assertEquals(0, answer.getInt("code"));
    }

    @Test
    public void resultArrivingAfterThePageIsClosedIsDropped() {
        ActivityController<ShoppingActivity> controller = startController();
        ShoppingFragment fragment = (ShoppingFragment)
            controller.get().getSupportFragmentManager().findFragmentByTag("ShoppingFragment");
        controller.pause().stop().destroy();
        fragment.dispatchFetchResult(Boundary.SHOPPING, fragment.binding.shoppingView, null);
    }

    private ShoppingActivity start() {
        return startController().get();
    }

    private ActivityController<ShoppingActivity> startController() {
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 60, 200));
        new Canvas(bitmap).drawRect(150, 150, 450, 450, paint);
        Intent intent = new Intent(context, ShoppingActivity.class);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(bitmap));
        return Robolectric.buildActivity(ShoppingActivity.class, intent).setup();
    }

    private static ShoppingWebView findWebView(View view) {
        if (view instanceof ShoppingWebView) {
            return (ShoppingWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShoppingWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
