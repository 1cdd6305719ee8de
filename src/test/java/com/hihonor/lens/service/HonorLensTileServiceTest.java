package com.hihonor.lens.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.IQSTileService;
import android.service.quicksettings.TileService;

import com.hihonor.lens.activity.HonorLensActivity;
import com.hihonor.lens.home2.LensHomeActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/**
 * A tap on the quick-settings tile opens Lens: the new home in China, the code scanner elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorLensTileServiceTest {
    @Test
    @Config(qualifiers = "zh-rCN")
    public void tileClickInChinaOpensTheHome() throws Exception {
        Intent started = clickTile();
        assertEquals(LensHomeActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals("quickSetting", started.getStringExtra("channel"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), started.getStringExtra("outer_calling_pkg"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void tileClickOutsideChinaOpensTheCodeScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = clickTile();
        assertEquals("com.hihonor.lens.action.QRCODE", started.getAction());
        assertEquals(HonorLensActivity.class.getName(),
            app.getPackageManager().resolveActivity(new Intent(started.getAction()), 0).activityInfo.name);
        assertEquals("quickSetting", started.getStringExtra("channel"));
    }

    /**
     * Binds the tile as the system's quick-settings panel does, taps it through the tile binder and, as the panel
     * does, sends the pending intent the tile hands back; returns the activity intent that was started.
     */
    private static Intent clickTile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Binder token = new Binder();
        Binder panel = new Binder();
        IQSService qsService = (IQSService) Proxy.newProxyInstance(IQSService.class.getClassLoader(),
            new Class<?>[] {IQSService.class}, (proxy, method, args) -> {
                if ("startActivity".equals(method.getName())) {
                    ((PendingIntent) args[1]).send();
                } else if ("asBinder".equals(method.getName())) {
                    return panel;
                }
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            });
        panel.attachInterface(qsService, IQSService.class.getName());
        Intent bind = new Intent(TileService.ACTION_QS_TILE).setClass(app, HonorLensTileService.class);
        bind.putExtra(TileService.EXTRA_SERVICE, (IBinder) panel).putExtra(TileService.EXTRA_TOKEN, (IBinder) token);

        IBinder tile = Robolectric.buildService(HonorLensTileService.class, bind).create().get().onBind(bind);
        IQSTileService.Stub.asInterface(tile).onClick(token);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }
}
