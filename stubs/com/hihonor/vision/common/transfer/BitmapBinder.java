package com.hihonor.vision.common.transfer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the vision service SDK's bitmap transfer interface (not served by any registry): a
 * binder through which one process hands bitmaps to another.
 */
public interface BitmapBinder extends IInterface {
    String DESCRIPTOR = "com.hihonor.vision.common.transfer.BitmapBinder";

    Bitmap getBitmap() throws RemoteException;

    List<Bitmap> getBitmapList() throws RemoteException;

    /**
     * Side that holds the bitmaps.
     */
    abstract class Stub extends Binder implements BitmapBinder {
        static final int TRANSACTION_getBitmap = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_getBitmapList = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static BitmapBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BitmapBinder) {
                return (BitmapBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getBitmap) {
                data.enforceInterface(DESCRIPTOR);
                Bitmap bitmap = getBitmap();
                reply.writeNoException();
                reply.writeTypedObject(bitmap, 0);
                return true;
            }
            if (code == TRANSACTION_getBitmapList) {
                data.enforceInterface(DESCRIPTOR);
                List<Bitmap> bitmaps = getBitmapList();
                reply.writeNoException();
                reply.writeTypedList(bitmaps);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Side that asks for the bitmaps from another process.
         */
        private static class Proxy implements BitmapBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bitmap getBitmap() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBitmap, data, reply, 0);
                    reply.readException();
                    return reply.readTypedObject(Bitmap.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<Bitmap> getBitmapList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBitmapList, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Bitmap.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
