/*
 * Binder interface with one call, executeTrigger, which passes a map and an optional
 * IBrainCallback. Stub is the receiving side: onTransact unparcels the map and the callback
 * binder, then calls the implementation. Proxy is the sending side and parcels the same arguments
 * in the same order. asInterface chooses between the two, and a process-wide default
 * implementation can stand in when a transaction is not handled.
 */
package com.hihonor.brain;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public interface IBrain extends android.os.IInterface {

    /**
     * Default implementation for IBrain.
     */
    public static class Default implements IBrain {

        @Override
        public void executeTrigger(Map actionItems, IBrainCallback callback) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IBrain {
        private static final java.lang.String DESCRIPTOR = "com.hihonor.brain.IBrain";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in this process return the stub itself
            // instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IBrain interface,
         * generating a proxy if needed.
         */
        public static IBrain asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local binder yields the object directly, so calls skip parceling. A remote binder
            // is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBrain))) {
                return ((IBrain) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
            int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's query for the interface descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_executeTrigger: {
                    // Rejects parcels whose interface token is not DESCRIPTOR, throwing
                    // SecurityException.
                    data.enforceInterface(descriptor);
                    java.util.Map _arg0;
                    // Map values are read with the stub's own class loader, so they must be of
                    // classes it can load.
                    ClassLoader cl = this.getClass().getClassLoader();
                    _arg0 = data.readHashMap(cl);
                    com.hihonor.brain.IBrainCallback _arg1;
                    // A null binder gives a null callback, which matches a caller that passed no
                    // callback.
                    _arg1 = com.hihonor.brain.IBrainCallback.Stub.asInterface(
                        data.readStrongBinder());
                    this.executeTrigger(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IBrain {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void executeTrigger(Map actionItems, IBrainCallback callback)
                throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The write order (token, map, callback binder) must match the read order in
                    // onTransact.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(actionItems);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 make this a blocking transaction that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_executeTrigger, _data,
                        _reply, 0);
                    // A false status means the remote side did not handle the code. In that case
                    // the default implementation handles the call instead, if one is set.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().executeTrigger(actionItems, callback);
                        return;
                    }
                    // Rethrows here any exception that the remote side wrote into the reply.
                    _reply.readException();
                }
                finally {
                    // Both parcels are returned to the pool on every path, including when an
                    // exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by every Proxy, set through setDefaultImpl.
             */
            public static IBrain sDefaultImpl;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION; this interface has only one call.
         */
        static final int TRANSACTION_executeTrigger = (android.os.IBinder.FIRST_CALL_TRANSACTION
            + 0);

        /**
         * Get default implementation impl for IBrain.
         */
        public static IBrain getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Overwrite default implementation for IBrain.
         */
        public static boolean setDefaultImpl(IBrain impl) {
            // The value can be set only once: a second call throws even when it passes null. A
            // null on the first call stores nothing and returns false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * execute trigger.
     */
    public void executeTrigger(Map actionItems, IBrainCallback callback)
        throws RemoteException;
}
