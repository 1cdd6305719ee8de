/*
 * Wraps an IdsEngine and passes each call straight through to it, with no checks or changes: the
 * argument, the return value and any RemoteException.
 */
package app.ids;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Forwards every call to the bound ids engine.
 *
 */
public class IdsEngineForwarder implements IdsEngine {
    /**
     * Set by the constructor. The wrapper adds no null check, so callers must pass a non-null
     * engine.
     */
    public IdsEngine engine;

    public IdsEngineForwarder(IdsEngine iArServiceEngine) {
        engine = iArServiceEngine;
    }

    @Override
    public String query(String params) throws RemoteException {
        return engine.query(params);
    }

    @Override
    public String update(String params) throws RemoteException {
        return engine.update(params);
    }

    @Override
    public String delete(String params) throws RemoteException {
        return engine.delete(params);
    }

    @Override
    public String queryDialogHistory(String keys) throws RemoteException {
        return engine.queryDialogHistory(keys);
    }

    @Override
    public String updateDialogHistory(String jsonArray) throws RemoteException {
        return engine.updateDialogHistory(jsonArray);
    }

    @Override
    public void destroy() throws RemoteException {
        engine.destroy();
    }

    @Override
    public String updateHotWords(String value) throws RemoteException {
        return engine.updateHotWords(value);
    }

    @Override
    public String deleteHotWords(String value) throws RemoteException {
        return engine.deleteHotWords(value);
    }

    @Override
    public String queryHotWords(String value) throws RemoteException {
        return engine.queryHotWords(value);
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped engine's binder rather than a binder of its own.
        return engine.asBinder();
    }
}
