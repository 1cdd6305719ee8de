package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener of the awareness service: AJH receives the event that answers a request.
 */
public interface HY_2 extends IInterface {
    void AJH(WorkingEvent event) throws RemoteException;

    /**
     * Local implementation base of the listener.
     */
    abstract class HY_3 extends Binder implements HY_2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
