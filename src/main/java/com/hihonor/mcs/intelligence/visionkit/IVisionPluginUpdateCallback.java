/*
 * Binder interface for plugin update progress and status. Proxy writes the interface token and the
 * arguments in a fixed order and calls transact with a code for each method. Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls onProgress or onStatus.
 * The codes, DESCRIPTOR and argument order must stay identical on both sides, or calls reach the
 * wrong method or read wrong values.
 */
package com.hihonor.mcs.intelligence.visionkit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件升级回调AIDL
 *
 */
public interface IVisionPluginUpdateCallback extends IInterface {
    /**
     * Client and server both use this token.
     */
    String DESCRIPTOR = "com.hihonor.mcs.intelligence.visionkit.IVisionPluginUpdateCallback";

    /**
     * 升级进度
     *
     * @param taskId 任务ID
     * @param progress 进度（0-100）
     * @throws RemoteException remote communication exception
     */
    void onProgress(int taskId, int progress) throws RemoteException;

    /**
     * 升级状态
     *
     * @param taskId 任务ID
     * @param status 状态码
     * @param message 状态描述
     * @throws RemoteException remote communication exception
     */
    void onStatus(int taskId, int status, String message) throws RemoteException;

    /**
     * The local class implementation of the IVisionPluginUpdateCallback interface.
     *
     */
    abstract class Stub extends Binder implements IVisionPluginUpdateCallback {
        /**
         * onProgress is the first call code and onStatus the next. Reordering either breaks
         * clients built against these values.
         */
        static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Constructs the Stub object
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so that asInterface in the same process
            // returns the Stub itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Convert obj into the interface: the Stub itself in the same process, else a Proxy.
         *
         * @param obj IBinder object
         * @return interface object
         */
        public static IVisionPluginUpdateCallback asInterface(IBinder obj) {
            // A null binder gives null.
            if (obj == null) {
                return null;
            }
            // A local binder is used directly. A remote one gets a Proxy that turns each call into
            // a transaction.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IVisionPluginUpdateCallback) {
                return (IVisionPluginUpdateCallback) iInterface;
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
                case TRANSACTION_onProgress:
                    // The token is checked before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first int read is taskId and
                    // the second is progress, matching the write order in Proxy.onProgress.
                    onProgress(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStatus:
                    // Reads taskId, status and message in the order Proxy.onStatus writes them.
                    data.enforceInterface(DESCRIPTOR);
                    onStatus(data.readInt(), data.readInt(), data.readString());
                    // Signals no exception, so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of a remote callback.
         */
        private static class Proxy implements IVisionPluginUpdateCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onProgress(int taskId, int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Writes the token first, because enforceInterface on the receiving side reads
                    // it before the arguments.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeInt(progress);
                    // Flag 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(TRANSACTION_onProgress, data, reply, 0);
                    // Rethrows here any exception the remote side recorded.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatus(int taskId, int status, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeInt(status);
                    // The message is written as a string and read back with readString. A null
                    // here arrives as null.
                    data.writeString(message);
                    // Uses the onStatus code, so the receiver reads three values instead of two.
                    mRemote.transact(TRANSACTION_onStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled whether or not the transaction threw.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
