/*
 * Defines a Binder callback through which a vision component reports a result Bundle or an integer
 * error code to another process. Stub is the receiving side: onTransact checks the interface
 * token, reads the arguments from the Parcel and calls the local onResult or onError. Stub.Proxy
 * is the calling side: it writes the same token and arguments, makes a blocking transact, and
 * falls back to a process-wide default implementation when transact returns false. Both sides must
 * agree on the descriptor, the transaction codes and the argument layout. Default is a no-op
 * implementation.
 */
package com.hihonor.aipluginengine.vision.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * IAIPluginVisionCallback.
 * IAIPluginVisionCallback Callback interface for AI Plugin Vision Component.
 */
public interface IAIPluginVisionCallback extends IInterface {
    /**
     * Call on result return.
     *
     * @param result Bundle data to be return back
     * @throws RemoteException android Remote exception.
     */
    public void onResult(Bundle result) throws RemoteException;

    /**
     * Called on Error.
     *
     * @param code ErrorCode
     * @throws RemoteException android Remote exception.
     */
    public void onError(int code) throws RemoteException;

    public static abstract class Stub extends Binder implements IAIPluginVisionCallback {
        /**
         * Written first in every request and checked with enforceInterface; also the reply to
         * INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, and their order is the protocol. Reordering
         * the methods breaks peers built against the current numbering.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object so that queryLocalInterface in the same process returns it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAIPluginVisionCallback, generating a proxy if needed.
         *
         * @param obj obj
         * @return the local interface or a proxy, null if obj is null
         */
        public static IAIPluginVisionCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the local object is returned and calls skip parceling; otherwise
            // a Proxy marshals each call.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAIPluginVisionCallback))) {
                return ((IAIPluginVisionCallback) iin);
            }
            return new IAIPluginVisionCallback.Stub.Proxy(obj);
        }

        public static IAIPluginVisionCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IAIPluginVisionCallback impl) {
            // Once a default is set, any further call throws. Passing null before that returns
            // false and sets nothing.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Retrieves this remote object.
         *
         * @return IBinder
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
            int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case Stub.TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    android.os.Bundle result;
                    // An int flag comes before the Bundle: 1 means a Bundle follows, 0 means null.
                    if ((0 != data.readInt())) {
                        result = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }
                    this.onResult(result);
                    // Writes the no-exception marker that Proxy's readException expects. The
                    // Bundle is then sent back with the same flag layout, so changes made by
                    // onResult reach the caller.
                    reply.writeNoException();
                    if ((result != null)) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case Stub.TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode;
                    errorCode = data.readInt();
                    this.onError(errorCode);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not handled here are passed to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IAIPluginVisionCallback {
            /**
             * Shared by all Proxy instances and consulted only when transact returns false.
             */
            public static IAIPluginVisionCallback sDefaultImpl;

            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Call on result return.
             *
             * @param result Bundle data to be return back
             * @throws RemoteException android Remote exception.
             */
            @Override
            public void onResult(android.os.Bundle result) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // Layout must match Stub.onTransact: the token, then the presence flag, then
                    // the Bundle.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((result != null)) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call that blocks until the reply arrives.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onResult, data, reply, 0);
                    if (!status) {
                        if ((IAIPluginVisionCallback.Stub.getDefaultImpl() != null)) {
                            IAIPluginVisionCallback.Stub.getDefaultImpl().onResult(result);
                            return;
                        }
                    }
                    // Rethrows any exception the remote side wrote, then copies the returned
                    // Bundle back into result.
                    reply.readException();
                    if ((0 != reply.readInt())) {
                        result.readFromParcel(reply);
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Called on Error.
             *
             * @param code ErrorCode
             * @throws RemoteException android Remote exception.
             */
            @Override
            public void onError(int code) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // Same fallback and reply handling as onResult, with the error code as the
                    // only argument and nothing read back.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    if (!status) {
                        if ((IAIPluginVisionCallback.Stub.getDefaultImpl() != null)) {
                            IAIPluginVisionCallback.Stub.getDefaultImpl().onError(code);
                            return;
                        }
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op default implementation.
     */
    public static class Default implements IAIPluginVisionCallback {
        /**
         * Retrieves this remote object.
         *
         * @return IBinder
         */
        @Override
        public android.os.IBinder asBinder() {
            // Has no Binder behind it, so it cannot be passed to another process.
            return null;
        }

        /**
         * Call on result return.
         *
         * @param result Bundle data to be return back
         * @throws RemoteException android Remote exception.
         */
        @Override
        public void onResult(android.os.Bundle result) throws RemoteException {
        }

        /**
         * Called on Error.
         *
         * @param code ErrorCode
         * @throws RemoteException android Remote exception.
         */
        @Override
        public void onError(int code) throws RemoteException {
        }
    }
}
