package com.hihonor.mmsearch.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SharedMemory;

import app.media.MultiMediaEntity;

import com.hihonor.mmsearch.model.manager.DataManager;
import com.hihonor.mmsearch.sdkmms.data.FileBlock;
import com.hihonor.mmsearch.sdkmms.data.MetaInfo;
import com.hihonor.mmsearch.sdkmms.transmit.TransmitConfig;

import ipc.transmit.ITransmit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** An authorized app binds the transmit service and pushes a media file and its metadata. */
@RunWith(RobolectricTestRunner.class)
public class TransmitServiceTest {
    private static final String DESCRIPTOR = "com.hihonor.mmsearch.sdkmms.connect.ITransmit";

    private static final String PKG = "com.example.client";

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        DataManager.getInstance(context).close();
        DataManager.instance = null;
    }

    @Test
    public void authorizedAppUploadsFileAndMeta() throws Exception {
        IBinder binder = bindAuthorized();
        ITransmit transmit = (ITransmit) binder.queryLocalInterface(DESCRIPTOR);
        assertTrue(transmit.setEnabled(true, PKG));

        // the config goes back over the binder the way the client library reads it
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(PKG);
        assertTrue(binder.transact(2, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(1, reply.readInt());
        assertEquals(50, TransmitConfig.CREATOR.createFromParcel(reply).maxGroupNum);

        byte[] content = "jpeg bytes of a photo".getBytes(StandardCharsets.UTF_8);
        String hash = sha256(content);
        assertEquals(1, transmit.uploadBlock(block(content, hash), PKG));
        assertTrue(new File(context.getFilesDir(), "transmitdir/" + PKG + "_" + hash).exists());

        MetaInfo meta = new MetaInfo("item1", "/sdcard/DCIM/a.jpg");
        meta.setMetaExtras("{\"h\":\"" + hash + "\",\"l\":" + content.length + ",\"i\":\"f1\"}");
        assertEquals(1, transmit.submitMetaInfo(meta, PKG));

        DataManager db = DataManager.getInstance(context);
        MultiMediaEntity row = db.getMultiMediaDao().findByHash(hash);
        assertEquals(PKG, row.authorize);
        assertEquals("image/jpeg", row.mimeType);
        assertTrue(new File(row.data).exists());
        assertNotNull(db.getCvStatusDao().findByHash(hash));
        assertFalse(transmit.setEnabled(false, PKG));
    }

    @Test
    public void refusesBadInput() throws Exception {
        ITransmit transmit = (ITransmit) bindAuthorized().queryLocalInterface(DESCRIPTOR);
        // empty meta
        assertEquals(405, transmit.submitMetaInfo(new MetaInfo(null, "/sdcard/DCIM/a.jpg"), PKG));
        // a block whose bytes do not match its hash
        byte[] content = "abc".getBytes(StandardCharsets.UTF_8);
        FileBlock bad = block(content, sha256(content));
        bad.blockHash = sha256(new byte[] {1});
        assertEquals(404, transmit.uploadBlock(bad, PKG));
        // meta for a file that was never uploaded
        MetaInfo meta = new MetaInfo("item2", "/sdcard/DCIM/b.jpg");
        meta.setMetaExtras("{\"h\":\"" + sha256(new byte[] {2}) + "\",\"l\":1}");
        assertEquals(407, transmit.submitMetaInfo(meta, PKG));
        // a package without an authorize row
        try {
            transmit.getTransmitConfig("com.other.app");
            fail();
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    /** Installs the client app and authorizes its signing certificate, then binds the service. */
    private IBinder bindAuthorized() throws Exception {
        Signature signature = new Signature(new byte[] {1, 2, 3, 4});
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.signatures = new Signature[] {signature};
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        ContentValues row = new ContentValues();
        row.put("auth", sha256(signature.toByteArray()));
        row.put("pkg", PKG);
        row.put("priority", 3);
        DataManager.getInstance(context).getOpenHelper().getWritableDatabase().insert("authorize", 5, row);
        return Robolectric.buildService(TransmitService.class).create().get()
                .onBind(new Intent().setClassName(context, TransmitService.class.getName()));
    }

    private static FileBlock block(byte[] content, String hash) throws Exception {
        SharedMemory memory = SharedMemory.create("block", content.length);
        memory.mapReadWrite().put(content);
        FileBlock block = new FileBlock(memory, 1, "t");
        block.fileHash = hash;
        block.blockHash = hash;
        block.length = content.length;
        return block;
    }

    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
