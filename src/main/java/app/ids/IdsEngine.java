/*
 * Carries nine string-in, string-out engine calls across a Binder. A caller wraps an engine binder
 * with asInterface: in the same process it gets the stub itself, otherwise a Proxy that writes the
 * interface token and one string argument into a Parcel, transacts synchronously, then reads an
 * exception marker and a string result. On the receiving side onTransact checks the token, reads
 * the argument, dispatches by code to the abstract methods a subclass implements, and writes back
 * the marker and result. destroy carries neither argument nor result, so both sides handle it on
 * its own path.
 */
package app.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the IDS (intelligent data service) engine: a key-value store of user data
 * with dialog history and hot words. Every call takes and returns JSON text. IdsEngineStub is the
 * receiving side; asInterface gives a proxy for a remote engine binder.
 */
public interface IdsEngine extends IInterface {
    String query(String params) throws RemoteException;

    String update(String params) throws RemoteException;

    String delete(String params) throws RemoteException;

    String queryDialogHistory(String keys) throws RemoteException;

    String updateDialogHistory(String jsonArray) throws RemoteException;

    void destroy() throws RemoteException;

    String updateHotWords(String value) throws RemoteException;

    String deleteHotWords(String value) throws RemoteException;

    String queryHotWords(String value) throws RemoteException;

    /**
     * Receiving side. Transaction codes follow the method order above, from FIRST_CALL_TRANSACTION.
     */
    abstract class IdsEngineStub extends Binder implements IdsEngine {
        /**
         * The proxy writes this string as the interface token, enforceInterface checks it, and
         * attachInterface registers under it, so both processes must use the same value.
         */
        static final String DESCRIPTOR = "app.ids.IdsEngine";

        /**
         * The codes must stay contiguous and in this order: onTransact treats every code from
         * TRANSACTION_QUERY to TRANSACTION_QUERY_HOT_WORDS as its own, and its default branch
         * sends any unmatched code in that range to queryHotWords, so adding a method means
         * shifting codes on both sides together.
         */
        static final int TRANSACTION_QUERY = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_UPDATE = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_DELETE = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_QUERY_DIALOG_HISTORY = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_UPDATE_DIALOG_HISTORY = IBinder.FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_DESTROY = IBinder.FIRST_CALL_TRANSACTION + 5;

        static final int TRANSACTION_UPDATE_HOT_WORDS = IBinder.FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_DELETE_HOT_WORDS = IBinder.FIRST_CALL_TRANSACTION + 7;

        static final int TRANSACTION_QUERY_HOT_WORDS = IBinder.FIRST_CALL_TRANSACTION + 8;

        public IdsEngineStub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface hand it back directly to callers in the same process, with no parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * @return the local engine when the binder lives in this process, a proxy otherwise, or
         *     null for a null binder
         */
        public static IdsEngine asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process returns null here, so the instanceof check fails and a
            // Proxy wraps it.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IdsEngine) {
                return (IdsEngine) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered before any
            // token check or argument read.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range go to Binder's default handling, which returns false for
            // codes it does not know.
            if (code < TRANSACTION_QUERY || code > TRANSACTION_QUERY_HOT_WORDS) {
                return super.onTransact(code, data, reply, flags);
            }
            // A caller whose token differs gets a SecurityException here, before any argument is
            // read.
            data.enforceInterface(DESCRIPTOR);
            // destroy is handled before reading a string because Proxy.destroy writes only the
            // token; its reply holds only the no-exception marker, which is all Proxy.destroy
            // reads back.
            if (code == TRANSACTION_DESTROY) {
                destroy();
                reply.writeNoException();
                return true;
            }
            // Every other code carries exactly one string after the token, in the layout
            // Proxy.call writes; a null argument arrives as null.
            String arg = data.readString();
            String result;
            switch (code) {
                case TRANSACTION_QUERY:
                    result = query(arg);
                    break;
                case TRANSACTION_UPDATE:
                    result = update(arg);
                    break;
                case TRANSACTION_DELETE:
                    result = delete(arg);
                    break;
                case TRANSACTION_QUERY_DIALOG_HISTORY:
                    result = queryDialogHistory(arg);
                    break;
                case TRANSACTION_UPDATE_DIALOG_HISTORY:
                    result = updateDialogHistory(arg);
                    break;
                case TRANSACTION_UPDATE_HOT_WORDS:
                    result = updateHotWords(arg);
                    break;
                case TRANSACTION_DELETE_HOT_WORDS:
                    result = deleteHotWords(arg);
                    break;
                // Only TRANSACTION_QUERY_HOT_WORDS can reach here, since the range check excludes
                // other codes and destroy has already returned.
                default:
                    result = queryHotWords(arg);
                    break;
            }
            // The marker must come before the result, because Proxy.call reads it with
            // readException before readString.
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        /**
         * Calling side for a remote engine.
         */
        private static final class Proxy implements IdsEngine {
            /**
             * The remote engine's binder; asBinder hands this back rather than the proxy itself.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared by the eight string calls, writing the token and then the argument in the
             * order onTransact reads them. Flags 0 makes the call synchronous, so the calling
             * thread blocks until the engine answers; readException rethrows an exception the
             * other side wrote, otherwise the result string follows.
             */
            private String call(int code, String arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(arg);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String query(String params) throws RemoteException {
                return call(TRANSACTION_QUERY, params);
            }

            @Override
            public String update(String params) throws RemoteException {
                return call(TRANSACTION_UPDATE, params);
            }

            @Override
            public String delete(String params) throws RemoteException {
                return call(TRANSACTION_DELETE, params);
            }

            @Override
            public String queryDialogHistory(String keys) throws RemoteException {
                return call(TRANSACTION_QUERY_DIALOG_HISTORY, keys);
            }

            @Override
            public String updateDialogHistory(String jsonArray) throws RemoteException {
                return call(TRANSACTION_UPDATE_DIALOG_HISTORY, jsonArray);
            }

            @Override
            public void destroy() throws RemoteException {
                // Same exchange as call but with no argument and no result, matching the destroy
                // branch of onTransact.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_DESTROY, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String updateHotWords(String value) throws RemoteException {
                return call(TRANSACTION_UPDATE_HOT_WORDS, value);
            }

            @Override
            public String deleteHotWords(String value) throws RemoteException {
                return call(TRANSACTION_DELETE_HOT_WORDS, value);
            }

            @Override
            public String queryHotWords(String value) throws RemoteException {
                return call(TRANSACTION_QUERY_HOT_WORDS, value);
            }
        }
    }
}
