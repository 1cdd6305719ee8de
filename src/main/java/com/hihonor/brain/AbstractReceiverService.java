/*
 * Base class for a bound service that receives pushes. onBind hands out an INotify binder whose
 * two calls forward to this service. Subclasses must supply onNotify and may override request.
 */
package com.hihonor.brain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public abstract class AbstractReceiverService extends Service {
    private static final String TAG = "BrainReceiverService";

    public abstract void onNotify(Map data);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind");
        // A fresh stub is made for each bind. Its calls arrive over binder and go straight to the
        // outer service instance.
        return new INotify.Stub() {
            @Override
            public void onNotify(Map data) throws RemoteException {
                AbstractReceiverService.this.onNotify(data);
            }

            @Override
            public String request(String queryCondition) throws RemoteException {
                return AbstractReceiverService.this.request(queryCondition);
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * The default answer is an empty string, not null.
     */
    public String request(String queryCondition) {
        Logger.info(TAG, "request");
        return "";
    }
}
