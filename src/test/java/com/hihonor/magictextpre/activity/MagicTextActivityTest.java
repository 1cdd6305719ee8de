package com.hihonor.magictextpre.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.presdk.MagicPreviewHelper;
import com.hihonor.magictext.presdk.MagicTextPreviewManager;
import com.hihonor.magictext.presdk.ParamsOption;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictextpre.R;
import com.hihonor.magictextpre.utils.EntityPopUtils;
import com.hihonor.magictextpre.views.PreviewMaskView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The camera opens the magic-text preview page with a bitmap binder; it shows the photo, reads its text and closes on screen-off while locked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicTextActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cameraOpensPreviewThatReadsTheTextAndClosesOnScreenOffWhileLocked() throws Exception {
        Bitmap photo = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        canvas.drawText("Magic text 2024", 60, 500, paint);
        Intent intent = previewIntent(photo);
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));

        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        MagicTextActivity page = Robolectric.buildActivity(MagicTextActivity.class, intent).setup().get();
        ImageView photoView = page.findViewById(R.id.magic_text_pre_photo_img_view);
        assertNotNull(photoView.getDrawable());
        String selectTip = page.getString(R.string.magic_text_pre_long_press_select_text);
        TextView note = page.findViewById(R.id.txt_note_view);
        for (int i = 0; i < 500 && !selectTip.contentEquals(note.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(selectTip, note.getText().toString());

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingBitmapOrUnlockedScreenKeepsThePage() {
        int[] error = {0};
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        ParamsOption noBitmap = new ParamsOption.Creator().setIconLocation(new Rect(40, 1900, 160, 2020))
            .setPreviewZone(new Rect(0, 300, 1080, 1740)).setShareElementView(new View(camera)).create();
        assertEquals(-3, MagicPreviewHelper.openPreviewDetectorPage(camera, noBitmap, callback(new Intent[1], error)));
        assertEquals(2, error[0]);

        // started without the binder: nothing to show; screen off while unlocked does not close it
        Intent bare = new Intent().setClassName(context, MagicTextActivity.class.getName());
        MagicTextActivity page = Robolectric.buildActivity(MagicTextActivity.class, bare).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(((ImageView) page.findViewById(R.id.magic_text_pre_photo_img_view)).getDrawable());
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
    }

    @Test
    public void addressEntityOpensTheMapWithTheWholeAddress() {
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(maps, geo);
        Intent bare = new Intent().setClassName(context, MagicTextActivity.class.getName());
        MagicTextActivity page = Robolectric.buildActivity(MagicTextActivity.class, bare).setup().get();

        String address = "1 Raffles Place #20-01 & #21-01, Singapore";
        EntityPopUtils.jumpOpenMap(page, address, null);
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertEquals("0,0?q=" + address, map.getData().getSchemeSpecificPart());
    }

    @Test
    public void phoneNumberInTheTextGetsACapsule() throws Exception {
        Bitmap photo = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        canvas.drawText("Call 13800138000", 60, 500, paint);
        MagicTextActivity page = Robolectric.buildActivity(MagicTextActivity.class, previewIntent(photo)).setup().get();
        PreviewMaskView mask = null;
        for (int i = 0; i < 500 && mask == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            mask = find(page.getWindow().getDecorView(), PreviewMaskView.class);
        }
        RegularTextInfo text = new RegularTextInfo(new ArrayList<>());
        text.setEntityResult(new CopyOnWriteArrayList<>(
                new EntityInfo[] {new EntityInfo("phoneNum", "phoneNum", "13800138000", "13800138000")}));
        mask.setOcrData(text, 900, 1200);
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(page.findViewById(R.id.magic_text_pre_bottom_container), "13800138000"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent previewIntent(Bitmap photo) {
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        ParamsOption option = new ParamsOption.Creator().setBitmap(photo).setIconLocation(new Rect(40, 1900, 160, 2020))
            .setPreviewZone(new Rect(0, 300, 1080, 1740)).setScreenOrientation(0)
            .setShareElementView(new View(camera)).create();
        Intent[] started = new Intent[1];
        assertEquals(0, MagicPreviewHelper.openPreviewDetectorPage(camera, option, callback(started, new int[1])));
        return started[0];
    }

    private static MagicTextPreviewManager.TextBlockDetectorResultCallback callback(Intent[] started, int[] error) {
        return new MagicTextPreviewManager.TextBlockDetectorResultCallback() {
            @Override
            public void onSuccess(Intent intent, ActivityOptionsCompat options) {
                started[0] = intent;
            }

            @Override
            public void onError(int errorCode) {
                error[0] = errorCode;
            }
        };
    }
}
