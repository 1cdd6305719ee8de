/*
 * Defines a one-method binder interface through which one side tells the other to run its
 * client-life callback. Stub is the receiving side: it turns an incoming transaction into a call
 * to onMonitor. Proxy is the calling side: it packs the call into a Parcel and sends it through
 * the remote IBinder. asInterface chooses between them, returning the local object when the binder
 * was created in this process with the same descriptor and wrapping any other binder in a Proxy. A
 * process-wide default implementation can be registered once, and Proxy falls back to it when a
 * transaction reports it was not handled.
 */
package com.hihonor.mcs.intelligence.vision.multiclient;

/**
 * this interface is for monitoring the object life of a client
 */
public interface IClientLifeMonitor extends android.os.IInterface
{
    /**
     * Default implementation.
     */
    class Default implements IClientLifeMonitor
    {
        /**
         * Default has no binder, so asBinder returns null and this object cannot be sent through
         * an IPC call.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onMonitor() throws android.os.RemoteException {
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IClientLifeMonitor
    {
        /**
         * Proxy writes this token into every request and onTransact checks it, so both sides must
         * use the same string or the call is rejected; it is also the key that queryLocalInterface
         * looks up.
         */
        private static final String DESCRIPTOR = "com.hihonor.mcs.intelligence.vision.multiclient.IClientLifeMonitor";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface on this binder
            // return it, which is what lets asInterface skip the Proxy for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.mcs.intelligence.vision.multiclient.IClientLifeMonitor interface,
         * generating a proxy if needed.
         */
        public static IClientLifeMonitor asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This returns non-null only for a binder attached in this process with the same
            // descriptor; a binder from another process yields null and falls through to a Proxy.
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IClientLifeMonitor))) {
                return ((IClientLifeMonitor) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only one code is handled here; every other code is passed on to the Binder base
            // class.
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's query for the interface name, answered
                // with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMonitor: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException when it does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.onMonitor();
                    // Writing no exception marks success, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IClientLifeMonitor
        {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            // monitor callback of the client
            @Override
            public void onMonitor() throws android.os.RemoteException {
                // Both parcels come from the framework pool and are returned in the finally block
                // even when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that blocks until the remote side has
                    // replied.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onMonitor, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only when a default is registered, does the call go to the default
                    // implementation instead.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onMonitor();
                        return;
                    }
                    // readException rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every Proxy in the process and written only through setDefaultImpl.
             */
            public static IClientLifeMonitor sDefaultImpl;
        }

        /**
         * Both Stub and Proxy use this code, so it must stay the same on both sides of the call.
         */
        static final int TRANSACTION_onMonitor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Once a non-null implementation is stored, any further call throws, even a call with
         * null; passing null while nothing is stored returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(IClientLifeMonitor impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IClientLifeMonitor getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * monitor callback of the client
     */
    public void onMonitor() throws android.os.RemoteException;
}
