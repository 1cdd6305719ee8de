package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener of the awareness service: onResult receives the event that answers a request.
 */
public interface IRequestListener extends IInterface {
    void onResult(WorkingEvent event) throws RemoteException;

    /**
     * Local implementation base of the listener.
     */
    abstract class Stub extends Binder implements IRequestListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
