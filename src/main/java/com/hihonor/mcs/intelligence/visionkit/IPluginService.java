package com.hihonor.mcs.intelligence.visionkit;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * 插件AIDL
 *
 */
public interface IPluginService extends IInterface {
    /**
     * Client and server both write and check this token, so they must use the same string or
     * enforceInterface rejects every call.
     */
    String DESCRIPTOR = "com.hihonor.mcs.intelligence.visionkit.IPluginService";

    /**
     * The local class implementation of the IPluginService interface.
     *
     */
    abstract class Stub extends Binder implements IPluginService {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match on client and server.
         * Renumbering or reordering them breaks callers built with other numbers.
         */
        static final int TRANSACTION_getSplitBinderByEngineName = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_searchVisionPluginUpdateAble = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_updateVisionPlugin = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_searchVisionPluginsUpdateAble = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_updateVisionPlugins = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_cancelUpdateVisionPlugins = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Constructs the Stub object
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it in the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Convert objIBinder into the corresponding interface object.
         * If the passed obj can be converted into an interface object, the interface object is directly returned.
         * Otherwise, return to the next new interface object in Stub.proxy mode.
         *
         * @param obj IBinder object
         * @return IPluginService Interface object for IPluginService
         */
        public static IPluginService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // In the same process this yields the Stub itself, so calls go straight to the
            // implementation with no parceling.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPluginService) {
                return (IPluginService) iInterface;
            }

            // Otherwise every call is marshalled through the remote binder by the Proxy.
            return new Stub.Proxy(obj);
        }

        /**
         * Returns the remote object of the interface.
         *
         * @return IBinder Remote object
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Invoke inter-task communication between the client and the server.
         *
         * @param code command sent by the client
         * @param data data sent by the client
         * @param reply reply data from the server
         * @param flags operation flags
         * @return if true, the call is successful. Otherwise, the call is unsuccessful.
         * @throws RemoteException remote communication exception
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry an interface token. System codes such as
            // INTERFACE_TRANSACTION arrive without one and must not be checked.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers descriptor queries with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSplitBinderByEngineName: {
                    // Each case reads arguments in exactly the order the matching Proxy method
                    // writes them. A Parcel has no field names, so one mismatch shifts every later
                    // read.
                    String aid = data.readString();
                    IBinder splitBinder = getSplitBinderByEngineName(aid);
                    // The no-exception header goes first, because Proxy calls readException before
                    // it reads the result.
                    reply.writeNoException();
                    reply.writeStrongBinder(splitBinder);
                    return true;
                }
                case TRANSACTION_searchVisionPluginUpdateAble: {
                    Bundle bundle = this.searchVisionPluginUpdateAble(data.readString(),
                            IVisionPluginSearchCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the bundle as a
                    // return value.
                    _Parcel.writeTypedObject(reply, bundle, 1);
                    return true;
                }
                case TRANSACTION_updateVisionPlugin: {
                    // The trailing int is the isWifi flag, and any nonzero value counts as true.
                    Bundle bundle = this.updateVisionPlugin(data.readString(),
                            IVisionPluginUpdateCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt() != 0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, bundle, 1);
                    return true;
                }
                case TRANSACTION_searchVisionPluginsUpdateAble: {
                    // createStringArrayList pairs with writeStringList on the client side.
                    Bundle bundle = this.searchVisionPluginsUpdateAble(data.createStringArrayList(),
                            IVisionPluginSearchCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, bundle, 1);
                    return true;
                }
                case TRANSACTION_updateVisionPlugins: {
                    Bundle bundle = this.updateVisionPlugins(data.createStringArrayList(),
                            IVisionPluginUpdateCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt() != 0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, bundle, 1);
                    return true;
                }
                case TRANSACTION_cancelUpdateVisionPlugins: {
                    int taskId = data.readInt();
                    boolean isCanceled = this.cancelUpdateVisionPlugins(taskId);
                    reply.writeNoException();
                    // Booleans cross the binder as int 1 or 0.
                    reply.writeInt(isCanceled ? 1 : 0);
                    return true;
                }
                default:
                    break;
            }

            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Stub.Proxy类，client端通过该Porxy类向server端发起请求
         *
         */
        public static class Proxy implements IPluginService {
            /**
             * Holds the remote binder. asBinder hands it back so callers can compare it or link to
             * it.
             */
            private IBinder mRemote;

            /**
             * Constructs the Proxy object.
             *
             * @param remote proxy server
             */
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns proxy service information.
             *
             * @return IBinder Proxy service information
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the service description information.
             *
             * @return String Service description
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Request to obtain the IBinder object of the split based on the engine name.
             *
             * @param aid engine name
             * @return IBinder Corresponding plug-in Binder
             * @throws RemoteException remote communication exception
             */
            @Override
            public IBinder getSplitBinderByEngineName(String aid) throws RemoteException {
                // Both parcels come from a pool, and the finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder result;
                try {
                    // The token must be written first so that the server's enforceInterface check
                    // passes.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(aid);
                    mRemote.transact(TRANSACTION_getSplitBinderByEngineName, data, reply, 0);
                    // Rethrows an exception reported by the server before any result is read.
                    reply.readException();
                    result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Query the upgrade information of a single plug-in based on the engine name.
             *
             * @param engineName engine name
             * @param callback search for callbacks
             * @return Bundle Data packet for search
             * @throws RemoteException remote communication exception
             */
            @Override
            public Bundle searchVisionPluginUpdateAble(String engineName,
                                                       IVisionPluginSearchCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(engineName);
                    // A null callback is written as a null binder, and the server's asInterface
                    // then yields null.
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_searchVisionPluginUpdateAble, data, reply, 0);
                    reply.readException();
                    // Reads the 1/0 presence marker written by writeTypedObject, so a 0 yields
                    // null.
                    result = _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Update a single plug-in based on the engine name.
             *
             * @param engineName engine name
             * @param callback upgrade callback
             * @param isWifi whether is Wifi network
             * @return Bundle Data package of the upgrade
             * @throws RemoteException remote communication exception
             */
            @Override
            public Bundle updateVisionPlugin(String engineName, IVisionPluginUpdateCallback callback,
                                             boolean isWifi) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(engineName);
                    data.writeStrongInterface(callback);
                    // The order must stay name, callback, isWifi to match what onTransact reads.
                    data.writeInt(isWifi ? 1 : 0);
                    mRemote.transact(TRANSACTION_updateVisionPlugin, data, reply, 0);
                    reply.readException();
                    result = _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Query the upgrade information of multiple plug-ins based on the engine names.
             *
             * @param engineNames engine name list
             * @param callback search for callbacks
             * @return Bundle Data packet for search
             * @throws RemoteException remote communication exception
             */
            @Override
            public Bundle searchVisionPluginsUpdateAble(List<String> engineNames,
                                                        IVisionPluginSearchCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(engineNames);
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_searchVisionPluginsUpdateAble, data, reply, 0);
                    reply.readException();
                    result = _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Update multiple plug-ins based on the engine names.
             *
             * @param engineNames engine name list
             * @param callback upgrade callback
             * @param isWifi whether is Wifi network
             * @return Bundle Data package of the upgrade
             * @throws RemoteException remote communication exception
             */
            @Override
            public Bundle updateVisionPlugins(List<String> engineNames, IVisionPluginUpdateCallback callback,
                                              boolean isWifi) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(engineNames);
                    data.writeStrongInterface(callback);
                    data.writeInt(isWifi ? 1 : 0);
                    mRemote.transact(TRANSACTION_updateVisionPlugins, data, reply, 0);
                    reply.readException();
                    result = _Parcel.readTypedObject(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Cancel updating multiple plug-ins with the same TaskId.
             *
             * @param taskId task id
             * @return if true, the call is successful. Otherwise, the call is unsuccessful.
             * @throws RemoteException remote communication exception
             */
            @Override
            public boolean cancelUpdateVisionPlugins(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    mRemote.transact(TRANSACTION_cancelUpdateVisionPlugins, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply counts as true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // The presence marker comes first: 0 means null and no body follows.
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                // Marker 1 is written before the body so that readTypedObject knows to call the
                // creator.
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }

        }
    }

    /**
     * Request to obtain the IBinder object of the split based on the engine name.
     *
     * @param aid engine name
     * @return IBinder Corresponding plug-in Binder
     * @throws RemoteException remote communication exception
     */
    IBinder getSplitBinderByEngineName(String aid) throws RemoteException;

    /**
     * Query the upgrade information of a single plug-in based on the engine name.
     *
     * @param engineName engine name
     * @param callback search for callbacks
     * @return Bundle Data packet for search
     * @throws RemoteException remote communication exception
     */
    Bundle searchVisionPluginUpdateAble(String engineName, IVisionPluginSearchCallback callback)
            throws RemoteException;

    /**
     * Update a single plug-in based on the engine name.
     *
     * @param engineName engine name
     * @param callback upgrade callback
     * @param isWifi whether is Wifi network
     * @return Bundle Data package of the upgrade
     * @throws RemoteException remote communication exception
     */
    Bundle updateVisionPlugin(String engineName, IVisionPluginUpdateCallback callback,
                              boolean isWifi) throws RemoteException;

    /**
     * Query the upgrade information of multiple plug-ins based on the engine names.
     *
     * @param engineNames engine name list
     * @param callback search for callbacks
     * @return Bundle Data packet for search
     * @throws RemoteException remote communication exception
     */
    Bundle searchVisionPluginsUpdateAble(List<String> engineNames, IVisionPluginSearchCallback callback)
            throws RemoteException;

    /**
     * Update multiple plug-ins based on the engine names.
     *
     * @param engineNames engine name list
     * @param callback upgrade callback
     * @param isWifi whether is Wifi network
     * @return Bundle Data package of the upgrade
     * @throws RemoteException remote communication exception
     */
    Bundle updateVisionPlugins(List<String> engineNames, IVisionPluginUpdateCallback callback,
                               boolean isWifi) throws RemoteException;

    /**
     * Cancel updating multiple plug-ins with the same TaskId.
     *
     * @param taskId task id
     * @return if true, the call is successful. Otherwise, the call is unsuccessful.
     * @throws RemoteException remote communication exception
     */
    boolean cancelUpdateVisionPlugins(int taskId) throws RemoteException;

    /**
     * Default implementation that does nothing.
     */
    class Default implements IPluginService {
        /**
         * These stubs return no binder, null bundles and a false cancel, and make no remote call.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean cancelUpdateVisionPlugins(int taskId) throws RemoteException {
            return false;
        }

        @Override
        public IBinder getSplitBinderByEngineName(String aid) throws RemoteException {
            return null;
        }

        @Override
        public Bundle searchVisionPluginUpdateAble(String engineName, IVisionPluginSearchCallback callback)
                throws RemoteException {
            return null;
        }

        @Override
        public Bundle searchVisionPluginsUpdateAble(List<String> engineNames, IVisionPluginSearchCallback callback)
                throws RemoteException {
            return null;
        }

        @Override
        public Bundle updateVisionPlugin(String engineName, IVisionPluginUpdateCallback callback, boolean isWifi)
                throws RemoteException {
            return null;
        }

        @Override
        public Bundle updateVisionPlugins(List<String> engineNames, IVisionPluginUpdateCallback callback,
                                          boolean isWifi) throws RemoteException {
            return null;
        }
    }
}
