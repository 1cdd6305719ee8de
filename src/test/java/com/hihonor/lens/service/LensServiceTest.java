package com.hihonor.lens.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;

import com.hihonor.lens.comp.CodeScanRouteTest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Another app binds the code-scan service, sends an image (message 106) and gets its codes (reply 107). */
@RunWith(RobolectricTestRunner.class)
public class LensServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final List<Message> replies = new ArrayList<>();

    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            replies.add(copy);
        }
    });

    private IBinder bind(String callerPackage) {
        Intent intent = new Intent().setClassName(app, "com.hihonor.lens.service.LensService");
        intent.putExtra("PACKAGE_CLIENT", callerPackage);
        LensService service = Robolectric.buildService(LensService.class, intent).create().get();
        return service.onBind(intent);
    }

    private Message request(boolean withImage) throws Exception {
        Bitmap qr = CodeScanRouteTest.qrBitmap("https://example.org/shared");
        File png = new File(app.getCacheDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Message msg = Message.obtain(null, 106);
        msg.replyTo = client;
        Bundle data = new Bundle();
        data.putString("DATA_CLIENT", "{\"width\":300,\"height\":300,\"bitmap\":true}");
        data.putInt("client_yuv_width", 300);
        data.putInt("client_yuv_height", 300);
        if (withImage) {
            data.putParcelable("client_pfd", ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY));
        }
        msg.setData(data);
        return msg;
    }

    private void waitForReply() throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 10000;
        while (replies.isEmpty() && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void imageFromAnAllowedAppIsAnsweredWithItsCodes() throws Exception {
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), "com.hihonor.lens");
        new Messenger(bind("com.hihonor.lens")).send(request(true));
        waitForReply();

        assertEquals(1, replies.size());
        assertEquals(107, replies.get(0).what);
        JSONArray codes = new JSONArray(replies.get(0).getData().getString("DATA_SERVER"));
        assertEquals(1, codes.length());
        assertEquals("https://example.org/shared", codes.getJSONObject(0).getString("codeValue"));
    }

    @Test
    public void theImageDescriptorIsClosedOnceTheRequestIsAnswered() throws Exception {
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), "com.hihonor.lens");
        Message msg = request(true);
        ParcelFileDescriptor image = msg.getData().getParcelable("client_pfd");
        new Messenger(bind("com.hihonor.lens")).send(msg);
        waitForReply();

        assertEquals(1, replies.size());
        assertFalse(image.getFileDescriptor().valid());
    }

    @Test
    public void unlistedCallersGetNothingAndAMissingImageGetsAnEmptyReply() throws Exception {
        assertNull(bind("com.example.other"));

        IBinder binder = bind("com.hihonor.lens");
        assertNotNull(binder);
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), "com.example.other");
        new Messenger(binder).send(request(true));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(replies.isEmpty());

        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), "com.hihonor.lens");
        new Messenger(binder).send(request(false));
        waitForReply();
        assertEquals(107, replies.get(0).what);
        assertEquals("", replies.get(0).getData().getString("DATA_SERVER"));
    }
}
