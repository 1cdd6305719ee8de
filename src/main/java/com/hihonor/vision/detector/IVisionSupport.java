package com.hihonor.vision.detector;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Vision service AIDL: which services an image supports, and starting one of them for an image.
 * The image travels as a file descriptor of its encoded bytes.
 */
public interface IVisionSupport extends IInterface {
    String DESCRIPTOR = "com.hihonor.vision.detector.IVisionSupport";

    /**
     * Analyses the image and returns the ordinals of the requested service types it supports.
     *
     * @param fd image
     * @param detectType ordinals of the service types to check
     * @param channel caller's business name
     * @param params extra information
     * @return ordinals of the supported service types
     * @throws RemoteException remote communication exception
     */
    int[] analysis(ParcelFileDescriptor fd, int[] detectType, String channel, Map<String, String> params)
        throws RemoteException;

    /**
     * Opens the service of the given type for the image.
     *
     * @param descriptor image, or null to reuse the last one
     * @param detectType ordinal of the service type
     * @param isTouchRequest whether the request comes from a touch and reuses the last image
     * @param channel caller's business name
     * @param params extra information
     * @throws RemoteException remote communication exception
     */
    void startLens(ParcelFileDescriptor descriptor, int detectType, boolean isTouchRequest, String channel,
        Map<String, String> params) throws RemoteException;

    /**
     * Service side of the interface.
     */
    abstract class Stub extends Binder implements IVisionSupport {
        static final int TRANSACTION_analysis = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_startLens = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The Stub itself in the same process, else a Proxy.
         *
         * @param obj binder
         * @return interface
         */
        public static IVisionSupport asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVisionSupport) {
                return (IVisionSupport) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_analysis) {
                data.enforceInterface(DESCRIPTOR);
                ParcelFileDescriptor fd = data.readTypedObject(ParcelFileDescriptor.CREATOR);
                int[] types = data.createIntArray();
                String channel = data.readString();
                int[] result = analysis(fd, types, channel, readMap(data));
                reply.writeNoException();
                reply.writeIntArray(result);
                return true;
            }
            if (code == TRANSACTION_startLens) {
                data.enforceInterface(DESCRIPTOR);
                ParcelFileDescriptor fd = data.readTypedObject(ParcelFileDescriptor.CREATOR);
                int type = data.readInt();
                boolean isTouch = data.readInt() != 0;
                String channel = data.readString();
                startLens(fd, type, isTouch, channel, readMap(data));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static Map<String, String> readMap(Parcel data) {
            int size = data.readInt();
            if (size < 0) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < size; i++) {
                map.put(data.readString(), data.readString());
            }
            return map;
        }

        static void writeMap(Parcel data, Map<String, String> map) {
            if (map == null) {
                data.writeInt(-1);
                return;
            }
            data.writeInt(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                data.writeString(entry.getKey());
                data.writeString(entry.getValue());
            }
        }

        /**
         * Client side of the remote service.
         */
        private static class Proxy implements IVisionSupport {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int[] analysis(ParcelFileDescriptor fd, int[] detectType, String channel,
                Map<String, String> params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(fd, 0);
                    data.writeIntArray(detectType);
                    data.writeString(channel);
                    writeMap(data, params);
                    mRemote.transact(TRANSACTION_analysis, data, reply, 0);
                    reply.readException();
                    return reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startLens(ParcelFileDescriptor descriptor, int detectType, boolean isTouchRequest,
                String channel, Map<String, String> params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(descriptor, 0);
                    data.writeInt(detectType);
                    data.writeInt(isTouchRequest ? 1 : 0);
                    data.writeString(channel);
                    writeMap(data, params);
                    mRemote.transact(TRANSACTION_startLens, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
