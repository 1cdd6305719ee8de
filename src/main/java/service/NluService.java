package service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import remote.IRemoteRecognizerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * AIDL interface of the NLU engine's service (the split binder "central_control_nlu_binder" of
 * the voice engine's plugin service): one call runs a named NLU method on its arguments and
 * answers with the result text, reporting a longer run to the listener.
 */
public interface NluService extends IInterface {
    String DESCRIPTOR = "service.NluService";

    /**
     * Runs an NLU method.
     *
     * @param methodName method, e.g. "INIT_ASSISTANT"
     * @param args       arguments (JSON text)
     * @param clientName package of the caller
     * @param meta       request meta data (SDK version ...)
     * @param listener   receives the progress of a longer run, may be null
     * @return the result text
     * @throws RemoteException when the engine is gone
     */
    String execute(String methodName, String args, String clientName, Map<String, Object> meta,
            IRemoteRecognizerListener listener) throws RemoteException;

    /**
     * The engine's side, and asInterface for the caller.
     */
    abstract class NluServiceStub extends Binder implements NluService {
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;

        public NluServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind a binder: the local object in the same process, else a proxy.
         *
         * @param obj binder of the service
         * @return service, or null for a null binder
         */
        public static NluService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof NluService) {
                return (NluService) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_execute: {
                    String methodName = data.readString();
                    String args = data.readString();
                    String clientName = data.readString();
                    Map<String, Object> meta = new HashMap<>();
                    data.readMap(meta, NluService.class.getClassLoader());
                    IRemoteRecognizerListener listener =
                            IRemoteRecognizerListener.Stub.asInterface(data.readStrongBinder());
                    String result = execute(methodName, args, clientName, meta, listener);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The caller's side of a service in another process.
         */
        private static class Proxy implements NluService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String execute(String methodName, String args, String clientName, Map<String, Object> meta,
                    IRemoteRecognizerListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(methodName);
                    data.writeString(args);
                    data.writeString(clientName);
                    data.writeMap(meta);
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    mRemote.transact(TRANSACTION_execute, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
