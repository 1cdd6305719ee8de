package awarenessservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;

/**
 * Interface of the awareness service (signed and no-signed bindings): it takes a request and
 * answers it later through the request's listener.
 */
public interface IAwarenessService extends IInterface {
    String DESCRIPTOR = "awarenessservice.IAwarenessService";

    void sendRequest(AwarenessRequest request) throws RemoteException;

    /**
     * The service's side, and asInterface for the client.
     */
    abstract class Stub extends Binder implements IAwarenessService {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind a binder. Requests carry their listener object, so only a service
         * of this process can take them; any other binder gives null.
         *
         * @param obj binder of the service
         * @return the service, or null
         */
        public static IAwarenessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            return iInterface instanceof IAwarenessService ? (IAwarenessService) iInterface : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
