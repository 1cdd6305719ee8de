package com.hihonor.data2cloud;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the image-to-cloud library's save service interface (AIDL; its SaveImageService is
 * not in this app). {@link Stub#asInterface} answers as an AIDL interface does: null for no
 * binder, the local implementation behind a binder of this process, and a proxy that calls
 * saveImage through any other binder.
 */
public interface ISaveImageService extends IInterface {
    String DESCRIPTOR = "com.hihonor.data2cloud.ISaveImageService";

    void saveImage(Bundle bundle) throws RemoteException;

    /**
     * Local implementation base of the service.
     */
    abstract class Stub extends Binder implements ISaveImageService {
        static final int TRANSACTION_SAVE_IMAGE = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ISaveImageService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISaveImageService) {
                return (ISaveImageService) local;
            }
            return new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_SAVE_IMAGE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            saveImage(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements ISaveImageService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void saveImage(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(bundle == null ? 0 : 1);
                    if (bundle != null) {
                        bundle.writeToParcel(data, 0);
                    }
                    remote.transact(TRANSACTION_SAVE_IMAGE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
