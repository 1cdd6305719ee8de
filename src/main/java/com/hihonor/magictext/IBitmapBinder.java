/*
 * Defines a Binder interface with one call, getBitmap, in the standard AIDL shape. The serving
 * side extends Stub, which answers transaction 1 by writing the bitmap; Proxy marshals the call on
 * the client side; asInterface chooses between the two. A null bitmap travels as a 0 marker and a
 * present one as 1 followed by its parcel, so both ends must use the _Parcel helpers.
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
        /**
         * Reads the presence flag first; any nonzero value means an object follows.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }
    }

    public static abstract class Stub extends Binder implements IBitmapBinder {
        static final int TRANSACTION_getBitmap = 1;

        public static class Proxy implements IBitmapBinder {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IBitmapBinder.DESCRIPTOR;
            }

            public Bitmap getBitmap() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IBitmapBinder.DESCRIPTOR);
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side recorded, before the bitmap is read.
                    reply.readException();
                    return (Bitmap) _Parcel.readTypedObject(reply, Bitmap.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, IBitmapBinder.DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process and implements the
         * interface, which avoids marshaling; otherwise it wraps the binder in a Proxy.
         */
        public static IBitmapBinder asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IBitmapBinder.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IBitmapBinder)) {
                return new Proxy(iBinder);
            }
            return (IBitmapBinder) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 to 16777215 are call transactions and must start with this interface's
            // token; enforceInterface throws on a mismatch.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(IBitmapBinder.DESCRIPTOR);
            }
            // This code asks for the interface descriptor, which is written straight back.
            if (i == 1598968902) {
                parcel2.writeString(IBitmapBinder.DESCRIPTOR);
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                Bitmap bitmap = getBitmap();
                parcel2.writeNoException();
                // Flag 1 marks the write as a return value for the bitmap's writer.
                _Parcel.writeTypedObject(parcel2, bitmap, 1);
                return true;
            }
        }
    }

    public static class Default implements IBitmapBinder {
        public IBinder asBinder() {
            return null;
        }

        public Bitmap getBitmap() throws RemoteException {
            return null;
        }
    }
}
