/*
 * Defines the Binder contract of the vision engine and both of its ends. Stub receives
 * transactions in the service process and sends each code to the matching abstract method; Proxy,
 * returned by asInterface for a remote binder, turns each client call into a transaction. Both
 * ends share the transaction codes, the DESCRIPTOR token and the readBundle/writeBundle pair, so
 * the order in which Proxy writes arguments must match the order in which onTransact reads them.
 * Bundles cross as a presence int followed by the bundle, so null can travel too. Every Proxy call
 * blocks until the reply arrives and rethrows any exception the service reported.
 */
package com.hihonor.aipluginengine.vision.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 视觉引擎插件AIDL
 *
 */
public interface IAIPluginVisionEngine extends IInterface {
    /**
     * Client and server both use this token.
     */
    String DESCRIPTOR = "com.hihonor.aipluginengine.vision.common.IAIPluginVisionEngine";

    /**
     * 设置配置
     *
     * @param configuration configuration bundle
     * @throws RemoteException remote communication exception
     */
    void setConfiguration(Bundle configuration) throws RemoteException;

    /**
     * 设置客户端回调
     *
     * @param callback client callback
     * @throws RemoteException remote communication exception
     */
    void setClientBinder(IAIPluginVisionCallback callback) throws RemoteException;

    /**
     * 获取引擎能力
     *
     * @return ability bundle
     * @throws RemoteException remote communication exception
     */
    Bundle getAbility() throws RemoteException;

    /**
     * 准备引擎
     *
     * @return result code
     * @throws RemoteException remote communication exception
     */
    int prepare() throws RemoteException;

    /**
     * 处理请求，结果经回调返回
     *
     * @param request request bundle
     * @param callback result callback
     * @throws RemoteException remote communication exception
     */
    void process(Bundle request, IAIPluginVisionCallback callback) throws RemoteException;

    /**
     * 释放引擎
     *
     * @return result code
     * @throws RemoteException remote communication exception
     */
    int release() throws RemoteException;

    /**
     * The local class implementation of the IAIPluginVisionEngine interface.
     *
     */
    abstract class Stub extends Binder implements IAIPluginVisionEngine {
        /**
         * Transaction codes run consecutively from FIRST_CALL_TRANSACTION, so setConfiguration is
         * the lowest and release the highest; onTransact relies on this for its range check, and
         * reordering or inserting a code needs matching changes on both ends.
         */
        static final int TRANSACTION_setConfiguration = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_setClientBinder = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getAbility = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_prepare = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_process = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Constructs the Stub object
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when client and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Convert obj into the interface: the Stub itself in the same process, else a Proxy.
         *
         * @param obj IBinder object
         * @return interface object
         */
        public static IAIPluginVisionEngine asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy.
            if (obj == null) {
                return null;
            }
            // A caller in the same process gets the Stub itself and skips parceling; any other
            // binder is wrapped in a Proxy.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IAIPluginVisionEngine) {
                return (IAIPluginVisionEngine) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor so the other side can check
            // which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the six engine calls go to Binder's default handling, so the switch
            // below can treat every remaining code that is not one of the first five as release.
            if (code < TRANSACTION_setConfiguration || code > TRANSACTION_release) {
                return super.onTransact(code, data, reply, flags);
            }
            // A parcel whose leading token is not DESCRIPTOR is rejected here, before any engine
            // method runs.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setConfiguration:
                    setConfiguration(readBundle(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setClientBinder:
                    // The callback arrives as a strong binder and is wrapped through the callback
                    // interface's own asInterface.
                    setClientBinder(IAIPluginVisionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAbility:
                    // The exception header is written before the result because Proxy calls
                    // readException before it reads the bundle.
                    Bundle ability = getAbility();
                    reply.writeNoException();
                    writeBundle(reply, ability);
                    return true;
                case TRANSACTION_prepare:
                    int prepared = prepare();
                    reply.writeNoException();
                    reply.writeInt(prepared);
                    return true;
                case TRANSACTION_process:
                    // The request bundle is read before the callback binder because Proxy.process
                    // writes them in that order.
                    Bundle request = readBundle(data);
                    process(request, IAIPluginVisionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Only TRANSACTION_release can reach this branch, given the range check above.
                default:
                    int released = release();
                    reply.writeNoException();
                    reply.writeInt(released);
                    return true;
            }
        }

        static Bundle readBundle(Parcel parcel) {
            // A leading int of zero marks null; any other value means a Bundle follows. Example:
            // writeBundle with null writes just 0, and readBundle then returns null without
            // reading further.
            return parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
        }

        static void writeBundle(Parcel parcel, Bundle bundle) {
            if (bundle != null) {
                // The flag 1 comes first so that readBundle knows a bundle follows.
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        /**
         * Client side of a remote engine.
         */
        private static class Proxy implements IAIPluginVisionEngine {
            /**
             * Binder of the remote engine; every call transacts on it and asBinder returns it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends one call: the token, then what the writer adds; returns the reply for reading,
             * which the caller recycles.
             */
            private Parcel call(int code, ParcelWriter writer) throws RemoteException {
                // data is always recycled here; reply goes to the caller on success and is
                // recycled here only when the call fails, so each path releases both parcels
                // exactly once.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because onTransact checks it with enforceInterface
                    // before reading any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    writer.write(data);
                    // Flags 0 makes a blocking two-way call, so reply is filled when transact
                    // returns.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply, before any
                    // result is read.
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
            public void setConfiguration(Bundle configuration) throws RemoteException {
                // No result is read, so the reply is recycled at once.
                call(TRANSACTION_setConfiguration, data -> writeBundle(data, configuration)).recycle();
            }

            @Override
            public void setClientBinder(IAIPluginVisionCallback callback) throws RemoteException {
                // A null callback is sent as a null binder.
                call(TRANSACTION_setClientBinder,
                    data -> data.writeStrongBinder(callback != null ? callback.asBinder() : null)).recycle();
            }

            @Override
            public Bundle getAbility() throws RemoteException {
                // The lambda writes nothing, so the parcel carries only the interface token.
                Parcel reply = call(TRANSACTION_getAbility, data -> { });
                try {
                    // Reads the presence flag and bundle that onTransact wrote with writeBundle;
                    // the finally recycles the reply even if parsing throws.
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int prepare() throws RemoteException {
                Parcel reply = call(TRANSACTION_prepare, data -> { });
                try {
                    // Reads the int result that onTransact writes after the exception header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void process(Bundle request, IAIPluginVisionCallback callback) throws RemoteException {
                // Argument order here must match the reads in onTransact: bundle first, then
                // callback binder.
                call(TRANSACTION_process, data -> {
                    writeBundle(data, request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                }).recycle();
            }

            @Override
            public int release() throws RemoteException {
                Parcel reply = call(TRANSACTION_release, data -> { });
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }
        }

        /**
         * Writes the arguments of one call.
         */
        private interface ParcelWriter {
            /**
             * Receives the data parcel after the interface token has already been written.
             */
            void write(Parcel data);
        }
    }
}
