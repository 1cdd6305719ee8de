/*
 * Defines the binder contract for recognition callbacks. The engine holds a Proxy made by
 * Stub.asInterface, and each of its calls writes the interface token and the arguments into a
 * Parcel and sends it one-way. On the caller's side, Stub.onTransact checks the token, reads the
 * arguments back in the same order and calls the matching method. Both sides share the four
 * transaction codes, so their values and the order in which each call writes and reads its
 * arguments must stay in step. Within one process, asInterface returns the Stub itself, so calls
 * never go through a parcel.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface through which the remote NLU engine reports a running recognition back to the
 * caller: start, partial results, error and end.
 */
public interface IRemoteRecognizerListener extends IInterface {
    String DESCRIPTOR = "remote.IRemoteRecognizerListener";

    void onStart() throws RemoteException;

    void onPartialResult(String partialResult) throws RemoteException;

    void onError(int result, String data) throws RemoteException;

    void onEnd() throws RemoteException;

    /**
     * The caller's side: receives the engine's calls (one-way) and hands them to the methods.
     */
    abstract class Stub extends Binder implements IRemoteRecognizerListener {
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order. Proxy sends by these
         * constants and onTransact dispatches by them, so renumbering one changes which method a
         * peer built with these codes runs.
         */
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_onPartialResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_onEnd = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // finds it and callers in the same process get it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The listener behind a binder: the local object in the same process, else a proxy.
         *
         * @param obj binder of the listener
         * @return listener, or null for a null binder
         */
        public static IRemoteRecognizerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IRemoteRecognizerListener) {
                return (IRemoteRecognizerListener) iInterface;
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
                // Call codes must start with the DESCRIPTOR token that Proxy.obtain writes first;
                // a parcel from another interface throws here instead of being misread. Codes
                // outside this range, such as INTERFACE_TRANSACTION, carry no token.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStart:
                    onStart();
                    return true;
                case TRANSACTION_onPartialResult:
                    onPartialResult(data.readString());
                    return true;
                case TRANSACTION_onError:
                    // Reads the int before the string, matching the order in which Proxy.onError
                    // writes them.
                    onError(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onEnd:
                    onEnd();
                    return true;
                default:
                    // Codes not handled above go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The engine's side of a listener in another process: each call is sent one-way.
         */
        private static class Proxy implements IRemoteRecognizerListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStart() throws RemoteException {
                send(TRANSACTION_onStart, obtain());
            }

            @Override
            public void onPartialResult(String partialResult) throws RemoteException {
                Parcel data = obtain();
                data.writeString(partialResult);
                send(TRANSACTION_onPartialResult, data);
            }

            @Override
            public void onError(int result, String message) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(result);
                data.writeString(message);
                send(TRANSACTION_onError, data);
            }

            @Override
            public void onEnd() throws RemoteException {
                send(TRANSACTION_onEnd, obtain());
            }

            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    // With FLAG_ONEWAY, transact returns without waiting for the listener, so no
                    // reply parcel is passed and an exception thrown by the listener does not come
                    // back to the engine.
                    mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel comes from the pool of Parcel.obtain, so it goes back to the pool
                    // even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
