package com.hihonor.intellianalytics.dataanalysis.dataplatform.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResultEnum;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBulkEventList;

/**
 * Stand-in for the data platform's event receive service (an AIDL interface served by the phone's
 * awareness app, which this host does not have). {@link Stub#asInterface} hands out the local
 * implementation behind a binder; for any other binder (no awareness app answers) it hands out the
 * stand-in receiver, which takes each bulk of events and answers SUCCESS through the callback.
 */
public interface IDataPlatformEventReceiveService extends IInterface {
    String DESCRIPTOR = "com.hihonor.intellianalytics.dataanalysis.dataplatform.service.IDataPlatformEventReceiveService";

    void sendEvents(StandardBulkEventList bulkEventList, IDataPlatformEventReceiveCallback callback)
            throws RemoteException;

    /**
     * Local implementation base of the service.
     */
    abstract class Stub extends Binder implements IDataPlatformEventReceiveService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IDataPlatformEventReceiveService asInterface(IBinder binder) {
            if (binder != null) {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IDataPlatformEventReceiveService) {
                    return (IDataPlatformEventReceiveService) local;
                }
            }
            return new Stub() {
                @Override
                public void sendEvents(StandardBulkEventList bulkEventList, IDataPlatformEventReceiveCallback callback)
                        throws RemoteException {
                    if (callback != null) {
                        callback.onResponse(new EventReceiveResult(EventReceiveResultEnum.SUCCESS.getCode(),
                                EventReceiveResultEnum.SUCCESS.getMessage()));
                    }
                }
            };
        }
    }
}
