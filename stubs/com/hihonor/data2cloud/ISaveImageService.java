package com.hihonor.data2cloud;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the image-to-cloud library's save service interface (AIDL; its SaveImageService is
 * not in this app). {@link Stub#asInterface} hands out the local implementation behind a binder;
 * for any other binder it hands out the stand-in service, which copies the image bundle into the
 * collected images of {@link Data2CloudEngine}.
 */
public interface ISaveImageService extends IInterface {
    String DESCRIPTOR = "com.hihonor.data2cloud.ISaveImageService";

    void saveImage(Bundle bundle) throws RemoteException;

    /**
     * Local implementation base of the service.
     */
    abstract class Stub extends Binder implements ISaveImageService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ISaveImageService asInterface(IBinder binder) {
            if (binder != null) {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof ISaveImageService) {
                    return (ISaveImageService) local;
                }
            }
            return new Stub() {
                @Override
                public void saveImage(Bundle bundle) {
                    if (bundle != null) {
                        Data2CloudEngine.collect(new Bundle(bundle));
                    }
                }
            };
        }
    }
}
