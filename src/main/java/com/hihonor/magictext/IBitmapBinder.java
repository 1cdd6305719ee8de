/*
 * Binder interface for fetching a Bitmap from another process. Stub.asInterface returns the local
 * object when the binder is in the same process, and otherwise wraps it in a Proxy.
 * Proxy.getBitmap writes the interface token, sends transaction 1 and reads back an exception
 * status followed by a null-marked Bitmap. Stub.onTransact checks the token, calls the real
 * getBitmap and writes the reply in that same layout. The _Parcel helpers give both sides one
 * encoding for a possibly null object: an int marker, then the object.
 */
package com.hihonor.magictext;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IBitmapBinder extends IInterface {
    public static final String DESCRIPTOR = "com.hihonor.magictext.IBitmapBinder";

    Bitmap getBitmap() throws RemoteException;

    public static class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // A nonzero marker means an object follows; 0 means null and nothing else is read.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    public static abstract class Stub extends Binder implements IBitmapBinder {
        /**
         * Equals FIRST_CALL_TRANSACTION, so onTransact enforces the interface token for this call.
         */
        static final int TRANSACTION_getBitmap = 1;

        public static class Proxy implements IBitmapBinder {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IBitmapBinder.DESCRIPTOR;
            }

            public Bitmap getBitmap() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because the stub's enforceInterface checks it
                    // before reading anything else.
                    data.writeInterfaceToken(IBitmapBinder.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getBitmap, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the bitmap payload is
                    // read.
                    reply.readException();
                    return _Parcel.readTypedObject(reply, Bitmap.CREATOR);
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, IBitmapBinder.DESCRIPTOR);
        }

        public static IBitmapBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IBitmapBinder.DESCRIPTOR);
            // A same-process binder is returned directly, so calls skip parceling; any other
            // binder is wrapped in a Proxy.
            if (localInterface == null || !(localInterface instanceof IBitmapBinder)) {
                return new Proxy(binder);
            }
            return (IBitmapBinder) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only these calls must carry the interface token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IBitmapBinder.DESCRIPTOR);
            }
            // Answers with the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IBitmapBinder.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_getBitmap) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The result is written only after writeNoException, matching the Proxy's
                // readException and then readTypedObject.
                Bitmap bitmap = getBitmap();
                reply.writeNoException();
                // A null bitmap is written as the 0 marker.
                _Parcel.writeTypedObject(reply, bitmap, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
        }
    }

    /**
     * Fallback implementation that returns null from both methods.
     */
    public static class Default implements IBitmapBinder {
        public IBinder asBinder() {
            return null;
        }

        public Bitmap getBitmap() throws RemoteException {
            return null;
        }
    }
}
