/*
 * Binder interface for handing a result map back to the caller of executeTrigger. Stub runs in the
 * process that receives the result, and its onTransact unparcels the map and calls onResult. Proxy
 * runs in the sending process and parcels the map. asInterface returns the local object or a
 * Proxy, and a static default implementation covers transactions the remote side does not handle.
 */
package com.hihonor.brain;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public interface IBrainCallback extends android.os.IInterface {

    /**
     * Default implementation for IBrainCallback.
     */
    public static class Default implements IBrainCallback {

        @Override
        public void onResult(Map data) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IBrainCallback {
        private static final java.lang.String DESCRIPTOR = "com.hihonor.brain.IBrainCallback";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Attaching under DESCRIPTOR is what lets queryLocalInterface find this object in the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IBrainCallback interface,
         * generating a proxy if needed.
         */
        public static IBrainCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the stub is called directly and the map is not copied through a
            // parcel.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBrainCallback))) {
                return ((IBrainCallback) iin);
            }
            return new IBrainCallback.Stub.Proxy(obj);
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
                // Framework descriptor query; it is not an onResult call.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onResult: {
                    // A parcel written for another interface fails here before any data is read.
                    data.enforceInterface(descriptor);
                    java.util.Map _arg0;
                    ClassLoader cl = this.getClass().getClassLoader();
                    // The map is read with this class's loader, so values must be of classes
                    // visible to it.
                    _arg0 = data.readHashMap(cl);
                    this.onResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IBrainCallback {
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

            /**
             * callback result.
             */
            public void onResult(Map data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Token first, then the map, which is the order that onTransact reads.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(data);
                    // The call blocks until the receiving side returns, because flags is 0.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    // Used only when the transaction reports it was not handled and a fallback has
                    // been set.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onResult(data);
                        return;
                    }
                    // Surfaces in this process any exception the receiver reported.
                    _reply.readException();
                }
                finally {
                    // The parcels are recycled on both the normal and the exceptional path.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so one fallback serves every Proxy in the process.
             */
            public static IBrainCallback sDefaultImpl;
        }

        /**
         * Transaction codes are scoped to each interface, so sharing this value with IBrain's code
         * does not clash.
         */
        static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Get default implementation impl for IBrainCallback.
         */
        public static IBrainCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Overwrite default implementation for IBrainCallback.
         */
        public static boolean setDefaultImpl(IBrainCallback impl) {
            // A second call throws even with null. A null first call leaves the fallback unset and
            // returns false.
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
     * callback result.
     */
    public void onResult(Map data) throws RemoteException;
}
