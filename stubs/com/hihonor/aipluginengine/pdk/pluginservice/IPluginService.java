/*
 * Declares five plugin-service calls and marshals them over a binder. Stub.asInterface returns the
 * local object when the binder belongs to this process, and otherwise wraps it in Proxy. Proxy
 * writes the interface token and then either the inquiry list or one int id, with none for
 * getHostBinder. It transacts, checks the reply for an exception and reads the result. onTransact
 * reads the same layout on the service side. Transaction codes count up from
 * FIRST_CALL_TRANSACTION, and codes outside that range go to Binder.
 */
package com.hihonor.aipluginengine.pdk.pluginservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the AI plugin engine's plugin service interface (a system service's binder, not
 * served by any registry): the calls the SDK makes on it, marshalled as a binder interface.
 */
public interface IPluginService extends IInterface {
    String DESCRIPTOR = "com.hihonor.aipluginengine.pdk.pluginservice.IPluginService";

    int checkPluginInstalled(List<PluginInquiryBody> inquiries) throws RemoteException;

    IBinder getHostBinder() throws RemoteException;

    IBinder getSplitBinder(int apiId) throws RemoteException;

    String getSplitBinderName(int apiId) throws RemoteException;

    String getPluginName(int apiId) throws RemoteException;

    /**
     * Service side of the interface.
     */
    abstract class Stub extends Binder implements IPluginService {
        static final int TRANSACTION_checkPluginInstalled = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_getHostBinder = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_getSplitBinder = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_getSplitBinderName = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_getPluginName = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPluginService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPluginService) {
                return (IPluginService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_checkPluginInstalled || code > TRANSACTION_getPluginName) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_checkPluginInstalled:
                    int installed = checkPluginInstalled(data.createTypedArrayList(PluginInquiryBody.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(installed);
                    return true;
                case TRANSACTION_getHostBinder:
                    IBinder host = getHostBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(host);
                    return true;
                case TRANSACTION_getSplitBinder:
                    IBinder split = getSplitBinder(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(split);
                    return true;
                case TRANSACTION_getSplitBinderName:
                    String splitName = getSplitBinderName(data.readInt());
                    reply.writeNoException();
                    reply.writeString(splitName);
                    return true;
                default:
                    String pluginName = getPluginName(data.readInt());
                    reply.writeNoException();
                    reply.writeString(pluginName);
                    return true;
            }
        }

        /**
         * Client side of the remote service.
         */
        private static class Proxy implements IPluginService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, List<PluginInquiryBody> inquiries, int apiId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (inquiries != null) {
                        data.writeTypedList(inquiries);
                    } else if (code != TRANSACTION_getHostBinder) {
                        data.writeInt(apiId);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public int checkPluginInstalled(List<PluginInquiryBody> inquiries) throws RemoteException {
                Parcel reply = call(TRANSACTION_checkPluginInstalled, inquiries, 0);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public IBinder getHostBinder() throws RemoteException {
                Parcel reply = call(TRANSACTION_getHostBinder, null, 0);
                try {
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public IBinder getSplitBinder(int apiId) throws RemoteException {
                Parcel reply = call(TRANSACTION_getSplitBinder, null, apiId);
                try {
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getSplitBinderName(int apiId) throws RemoteException {
                Parcel reply = call(TRANSACTION_getSplitBinderName, null, apiId);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getPluginName(int apiId) throws RemoteException {
                Parcel reply = call(TRANSACTION_getPluginName, null, apiId);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
