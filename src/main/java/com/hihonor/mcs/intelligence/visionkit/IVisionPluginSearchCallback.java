/*
 * Binder interface for the plugin search callback. Stub is the receiving side: onTransact checks
 * the interface token, rebuilds the Bundle and calls onSearchResult. Proxy is the calling side: it
 * writes the token, a presence flag and the Bundle into a Parcel and sends it through the remote
 * binder. Both sides must agree on DESCRIPTOR, the transaction code and the parcel layout.
 */
package com.hihonor.mcs.intelligence.visionkit;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件升级查询回调AIDL
 *
 */
public interface IVisionPluginSearchCallback extends IInterface {
    /**
     * Client and server both use this token.
     */
    String DESCRIPTOR = "com.hihonor.mcs.intelligence.visionkit.IVisionPluginSearchCallback";

    /**
     * 查询结果
     *
     * @param result "status", "message", "totalBytes" and the versions found
     * @throws RemoteException remote communication exception
     */
    void onSearchResult(Bundle result) throws RemoteException;

    /**
     * The local class implementation of the IVisionPluginSearchCallback interface.
     *
     */
    abstract class Stub extends Binder implements IVisionPluginSearchCallback {
        /**
         * The transaction code that Proxy sends and onTransact dispatches on, so both must use
         * this same value.
         */
        static final int TRANSACTION_onSearchResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Constructs the Stub object
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Convert obj into the interface: the Stub itself in the same process, else a Proxy.
         *
         * @param obj IBinder object
         * @return interface object
         */
        public static IVisionPluginSearchCallback asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy.
            if (obj == null) {
                return null;
            }
            // A binder from the same process returns the Stub itself, so calls skip the parcel
            // round trip. Any other binder gets wrapped in a Proxy.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IVisionPluginSearchCallback) {
                return (IVisionPluginSearchCallback) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a request for the interface name with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSearchResult:
                    // Rejects a parcel whose interface token is not DESCRIPTOR before any data is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int tells whether a Bundle follows: 0 gives null, anything else
                    // reads a Bundle. This mirrors what Proxy writes.
                    onSearchResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    // Marks success in the reply, so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of a remote callback.
         */
        private static class Proxy implements IVisionPluginSearchCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSearchResult(Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the Bundle, or only 0 for null, so the receiver knows
                    // whether to read a Bundle.
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(TRANSACTION_onSearchResult, data, reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even if
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
