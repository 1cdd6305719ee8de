/*
 * Client for an engine that handles key-value data, hot words and dialog history, reached through
 * IdsEngineConnector. The constructor creates the connector and a connection callback. init asks
 * the connector to bind the engine named ids_binder, and when the connection arrives the callback
 * wraps the received binder in an IdsEngineForwarder. Every operation checks that forwarder: if it
 * is set, the call goes to the engine; if not, the call logs and returns null, or "-1" for
 * destroy. A disconnect clears the forwarder, so calls take the not-connected path until a new
 * connection arrives.
 */
package app.ids;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import logging.Logger2;

/**
 * ids engine service client
 *
 */
public class IdsServiceClient {
    /**
     * The constructor always assigns this, and isEngineDead only tests it for null.
     */
    public IdsEngineConnector connector;
    /**
     * Null until the connection callback succeeds, and null again after a disconnect; the
     * operation methods treat it as the sign that the engine can be reached.
     */
    public IdsEngineForwarder forwarder = null;
    public IdsEngineConnector.ConnectionCallback2 connectionCallback;

    /**
     * constructor
     *
     * @param context context
     */
    public IdsServiceClient(Context context) {
        connector = new IdsEngineConnector(context);
        connectionCallback = new IdsEngineConnector.ConnectionCallback2() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Logger2.info("IdsServiceClient", "aiengine service ids connected");
                if (isEngineDead()) {
                    Logger2.error("IdsServiceClient", "service connected, but aiengine dead");
                    return;
                }

                try {
                    // asInterface turns the raw sub-binder into an IdsEngine. If it throws
                    // IllegalStateException or NullPointerException, the error is only logged and
                    // forwarder keeps its earlier value.
                    forwarder = new IdsEngineForwarder(IdsEngine.IdsEngineStub.asInterface(service));
                } catch (IllegalStateException | NullPointerException e) {
                    Logger2.error("IdsServiceClient", "init error");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger2.info("IdsServiceClient", "ids service disconnected");
                // Clearing it makes every operation return its not-connected result until a new
                // connection arrives.
                forwarder = null;
            }
        };
    }

    public final boolean isEngineDead() {
        return connector == null;
    }

    /**
     * bind the ids engine service
     */
    public void init() {
        Logger2.info("IdsServiceClient", "init called");
        if (isEngineDead()) {
            Logger2.error("IdsServiceClient", "init call dead aiengine");
            return;
        }
        // Binding is asynchronous: this returns before the callback sets forwarder, so an
        // operation called straight after init can still get null. A second init after a
        // successful bind is ignored by the connector.
        connector.bind("ids_binder", connectionCallback);
    }

    /**
     * update kv
     *
     * @param jsonArray the json of update filed
     * @return the state of update
     * @throws RemoteException exception
     */
    public String update(String jsonArray) throws RemoteException {
        // Returns whatever string the engine returns. A null result here means the engine was not
        // connected, and a RemoteException from the engine passes to the caller.
        Logger2.info("IdsServiceClient", "ids update called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + jsonArray);
            return forwarder.update(jsonArray);
        } else {
            Logger2.error("IdsServiceClient", "ids update error");
            return null;
        }
    }

    /**
     * delete kv
     *
     * @param jsonArray the json of delete field
     * @return the state of delete
     * @throws RemoteException exception
     */
    public String delete(String jsonArray) throws RemoteException {
        // Same pattern as update: the engine's result when connected, null otherwise.
        Logger2.info("IdsServiceClient", "ids delete kv called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + jsonArray);
            return forwarder.delete(jsonArray);
        } else {
            Logger2.error("IdsServiceClient", "ids delete error");
            return null;
        }
    }

    /**
     * query kv
     *
     * @param keys the key of value
     * @return the value infomation
     * @throws RemoteException exception
     */
    public String query(String keys) throws RemoteException {
        Logger2.info("IdsServiceClient", "ids query called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + keys);
            return forwarder.query(keys);
        } else {
            Logger2.error("IdsServiceClient", "ids query error");
            return null;
        }
    }

    /**
     * updateHotWrods
     *
     * @param value value
     * @return String
     * @throws RemoteException remoteException
     */
    public String updateHotWords(String value) throws RemoteException {
        // The hot-word calls follow the update pattern, with null meaning the engine was not
        // connected.
        Logger2.info("IdsServiceClient", "ids update HotWords called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + value);
            return forwarder.updateHotWords(value);
        } else {
            Logger2.error("IdsServiceClient", "ids update error");
            return null;
        }
    }

    /**
     * deleteHotWords
     *
     * @param value value
     * @return String
     * @throws RemoteException remoteException
     */
    public String deleteHotWords(String value) throws RemoteException {
        Logger2.info("IdsServiceClient", "ids delete HotWords called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + value);
            return forwarder.deleteHotWords(value);
        } else {
            Logger2.error("IdsServiceClient", "ids delete error");
            return null;
        }
    }

    /**
     * queryHotWords
     *
     * @param value value
     * @return string
     * @throws RemoteException remoteException
     */
    public String queryHotWords(String value) throws RemoteException {
        Logger2.info("IdsServiceClient", "ids query HotWords called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + value);
            return forwarder.queryHotWords(value);
        } else {
            Logger2.error("IdsServiceClient", "ids query error");
            return null;
        }
    }

    /**
     * queryDialogHistory
     *
     * @param jsonArray jsonArray
     * @return string
     * @throws RemoteException remoteException
     */
    public String queryDialogHistory(String jsonArray) throws RemoteException {
        // The dialog-history calls use the same forwarder check and return null when the engine is
        // not connected.
        Logger2.info("IdsServiceClient", "ids  queryDialogHistory called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + jsonArray);
            return forwarder.queryDialogHistory(jsonArray);
        } else {
            Logger2.error("IdsServiceClient", "ids queryDialogHistory error");
            return null;
        }
    }

    /**
     * updateDialogHistory
     *
     * @param jsonArray jsonArray
     * @return String
     * @throws RemoteException remoteException
     */
    public String updateDialogHistory(String jsonArray) throws RemoteException {
        Logger2.info("IdsServiceClient", "ids  updateDialogHistory called");
        if (forwarder != null) {
            Logger2.info("IdsServiceClient", "init, params: " + jsonArray);
            return forwarder.updateDialogHistory(jsonArray);
        } else {
            Logger2.error("IdsServiceClient", "ids updateDialogHistory error");
            return null;
        }
    }


    /**
     * destroy
     *
     * @return String
     * @throws RemoteException remoteException
     */
    public String destroy() throws RemoteException {
        // Unlike the other operations, this returns a status string: "0" after the engine's
        // destroy returns and "-1" when not connected. The forwarder stays set afterwards.
        Logger2.info("IdsServiceClient", "ids  destroy called");
        if (forwarder != null) {
            forwarder.destroy();
            return "0";
        } else {
            Logger2.error("IdsServiceClient", "ids delete error");
            return "-1";
        }
    }

}
