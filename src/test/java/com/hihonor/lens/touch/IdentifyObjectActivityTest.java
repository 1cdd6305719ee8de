package com.hihonor.lens.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.fragment.IdentifyObjectFragment;
import com.hihonor.lens.identify.IdentifyCloudServer;
import com.hihonor.lens.identify.view.IdentifyObjectView;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.overlaynew.entity.VisionObj;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import views.TextBlock2.VisionObjType;

/** Identify object, the cloud's label of a photographed shape and the summary of its entry reach the result view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifyObjectActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private IdentifyCloudServer server;

    @Before
    public void setUp() throws Exception {
        AgreementManager.saveVersions(context);
        AgreementManager.setAgreementAccepted(context, true);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        server = IdentifyCloudServer.start(context.getString(R.string.identify_cloud_url));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void greenShapeIsIdentifiedByTheCloud() throws Exception {
        VisionOverlayLayout layout = start(Color.rgb(30, 170, 50)).viewBinding.visionLayout;
        for (int i = 0; i < 500 && !hasLabel(layout, "plant"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(server.getRequestCount() > 0);
        assertTrue(hasLabel(layout, "plant"));
    }

    @Test
    public void cardShowsTheSummaryOfTheObjectsEntryAndItsTitleOpensTheEntryInTheSearchApp() throws Exception {
        ComponentName search = new ComponentName("com.baidu.searchbox", "com.baidu.searchbox.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        Shadows.shadowOf(context.getPackageManager()).addActivityIfNotPresent(search);
        Shadows.shadowOf(context.getPackageManager()).addIntentFilterForActivity(search, filter);
        IdentifyObjectFragment fragment = start(Color.rgb(30, 170, 50));
        IdentifyObjectView card = fragment.viewBinding.objectView;
        String summary = summary(card);
        assertTrue(summary, summary.startsWith("A green plant "));
        card.searchTitleContainer.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(server.getUrl() + "/entry/green%20plant", opened.getDataString());
        assertEquals("com.baidu.searchbox", opened.getPackage());

        // another picture, another object: its own entry
        IdentifyObjectView other = start(Color.rgb(200, 30, 30)).viewBinding.objectView;
        String otherSummary = summary(other);
        assertTrue(otherSummary, otherSummary.startsWith("A red food "));
    }

    @Test
    public void aSummaryStillComingForTheFirstObjectIsNotShownForTheNextOne() throws Exception {
        IdentifyObjectFragment fragment = start(Color.rgb(30, 170, 50));
        IdentifyObjectView card = fragment.viewBinding.objectView;
        // task by task, until the card shows the object's entry and its summary is asked for
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 5000 && card.searchTitle.getText().length() == 0; i++) {
            main.runOneTask();
            Thread.sleep(2);
        }
        assertTrue(card.searchTitle.getText().length() > 0);
        // the phone goes offline as the user drags the box onto a part of the object
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(),
            ShadowNetworkCapabilities.newInstance());
        VisionObj part = new VisionObj();
        part.setType(VisionObjType.ADJUST_SEGMENT);
        part.setRect(new RectF(150, 150, 300, 300));
        fragment.viewBinding.visionLayout.segmentView.adjustRectListener.onAdjustRectChanged(part);
        for (int i = 0; i < 250 && card.wikiContent.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("", card.wikiContent.getText().toString());
    }

    private static String summary(IdentifyObjectView card) throws InterruptedException {
        for (int i = 0; i < 500 && card.wikiContent.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return card.wikiContent.getText().toString();
    }

    private IdentifyObjectFragment start(int color) {
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(150, 150, 450, 450, paint);
        Intent intent = new Intent(context, IdentifyObjectActivity.class);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(bitmap));
        IdentifyObjectActivity activity =
            Robolectric.buildActivity(IdentifyObjectActivity.class, intent).setup().get();
        return (IdentifyObjectFragment)
            activity.getSupportFragmentManager().findFragmentByTag("IdentifyObjectFragment");
    }

    private static boolean hasLabel(VisionOverlayLayout layout, String word) {
        return layout.getData() != null && layout.getData().stream()
            .anyMatch(obj -> obj.getLabel() != null && obj.getLabel().contains(word));
    }
}
