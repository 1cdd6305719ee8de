/*
 * Binder interface with two calls: onNotify pushes a map, and request sends a string and gets a
 * string back. Stub dispatches each incoming code to the matching method, and Proxy marshals the
 * arguments and, for request, reads the result. asInterface returns the local object or a Proxy,
 * and AbstractReceiverService implements Stub to serve both calls.
 */
package com.hihonor.brain;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public interface INotify extends android.os.IInterface {

    /**
     * Default implementation for INotify.
     */
    public static class Default implements INotify {

        @Override
        public void onNotify(Map data) throws RemoteException {
        }

        @Override
        public String request(String queryCondition) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements INotify {
        private static final java.lang.String DESCRIPTOR = "com.hihonor.brain.INotify";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR makes same-process lookups return this object.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an INotify interface,
         * generating a proxy if needed.
         */
        public static INotify asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local object is called directly. Otherwise calls go through a Proxy over the
            // binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INotify))) {
                return ((INotify) iin);
            }
            return new INotify.Stub.Proxy(obj);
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
                // Framework descriptor query.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onNotify: {
                    // Checks the interface token before reading the map.
                    data.enforceInterface(descriptor);
                    java.util.Map _arg0;
                    ClassLoader cl = this.getClass().getClassLoader();
                    // The map is read with this class's loader, so its values must be of classes
                    // that loader can resolve.
                    _arg0 = data.readHashMap(cl);
                    this.onNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_request: {
                    // Checks the token, then reads the single string argument.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.request(_arg0);
                    // No-exception marker first, then the result; Proxy.request reads them in that
                    // order.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements INotify {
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
             * notify.
             */
            public void onNotify(Map data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The map follows the token; onTransact reads it back in this order.
                    _data.writeMap(data);
                    // A blocking call, because flags is 0. A false status falls through to the
                    // default implementation if one is set.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onNotify, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onNotify(data);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * request.
             */
            public java.lang.String request(java.lang.String queryCondition)
                throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The query string is the only argument, written after the token.
                    _data.writeString(queryCondition);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // When the remote side did not handle the code, the result comes from the
                        // fallback instead.
                        return getDefaultImpl().request(queryCondition);
                    }
                    // An exception from the receiver is rethrown before the result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    // Parcels are recycled even when readException throws. The result is returned
                    // only after this block.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Process-wide fallback used by every Proxy.
             */
            public static INotify sDefaultImpl;
        }

        /**
         * onNotify is code FIRST_CALL_TRANSACTION + 0 and request is + 1. Proxy and Stub must
         * agree on these values.
         */
        static final int TRANSACTION_onNotify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_request = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Get default implementation impl for INotify.
         */
        public static INotify getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Overwrite default implementation for INotify.
         */
        public static boolean setDefaultImpl(INotify impl) {
            // Can be set once: any second call throws, and a null first call returns false without
            // storing anything.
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
     * notify.
     */
    public void onNotify(Map data) throws RemoteException;

    /**
     * request.
     */
    public java.lang.String request(java.lang.String queryCondition) throws RemoteException;
}
