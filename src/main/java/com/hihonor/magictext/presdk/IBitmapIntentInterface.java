/*
 * Declares a Binder interface with one call that passes a Bitmap from the side that implements
 * Stub to a caller that holds only an IBinder. Callers wrap the binder with Stub.asInterface,
 * which returns the local object in the same process and a Proxy otherwise. The Proxy writes the
 * descriptor token and sends transaction 1. The Stub's onTransact checks that token, calls
 * getIntentBitmap and writes the result back. The _Parcel helpers give both sides the same layout
 * for a possibly null object, and Default answers null.
 */
package com.hihonor.magictext.presdk;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IBitmapIntentInterface extends IInterface {
    String DESCRIPTOR = "com.hihonor.magictext.presdk.IBitmapIntentInterface";

    class _Parcel {
        /**
         * Reads the int marker written by writeTypedObject: 0 means null was sent, and any other
         * value means the object's fields follow and are rebuilt by the creator.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * A null value is sent as the single int 0; otherwise 1 is written before the object
         * itself, so readTypedObject can tell the two cases apart.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IBitmapIntentInterface {
        static final int TRANSACTION_getIntentBitmap = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBitmapIntentInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // In the same process the binder is the Stub itself, so the local object is returned
            // and calls skip parceling; otherwise a Proxy forwards each call through transact.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IBitmapIntentInterface)) {
                return (IBitmapIntentInterface) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // User call codes must carry the interface token the Proxy wrote, and enforceInterface
            // throws if it differs; system codes such as INTERFACE_TRANSACTION skip the check.
            if ((code >= 1) && (code <= LAST_CALL_TRANSACTION)) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_getIntentBitmap:
                    Bitmap _result = getIntentBitmap();
                    // The no-exception header is written first because the Proxy calls
                    // readException before it reads the bitmap, which may be null.
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IBitmapIntentInterface {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bitmap getIntentBitmap() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bitmap _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIntentBitmap, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // bitmap is read; both parcels are recycled in finally whether or not that
                    // happens.
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Bitmap.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    Bitmap getIntentBitmap() throws RemoteException;

    /**
     * Answers null for both the bitmap and the binder.
     */
    class Default implements IBitmapIntentInterface {
        @Override
        public Bitmap getIntentBitmap() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
