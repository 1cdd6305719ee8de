package com.hihonor.mcs.intelligence.vision.multiclient;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * class to manage sessions
 *
 */
public class SessionManager implements ISessionManagerOperation {
    private static final String TAG = "SessionManager";

    private static final String DELIMITER = " ";

    /**
     * Keyed by client id. The map is concurrent, so add, get and remove need no outside lock. A
     * null id or context throws NullPointerException.
     */
    private final ConcurrentHashMap<String, EngineContext> clientMap = new ConcurrentHashMap<>();

    /**
     * Entries are appended with no separator between them. Iteration is weakly consistent, so
     * changes made meanwhile may or may not appear.
     */
    private String getSnapShot() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, EngineContext> entry : clientMap.entrySet()) {
            sb.append(entry.getKey()).append(DELIMITER).append(entry.getValue().getEngineInfo()).append(DELIMITER)
                .append(entry.getValue().getSnapshot());
        }
        return sb.toString();
    }

    /**
     * add client id and related engine context
     *
     * @param clientId client id
     * @param context  engine context such as session context
     */
    @Override
    public void addClient(String clientId, EngineContext context) {
        RunLog.i(TAG, "add clientId: " + clientId);
        // Replaces any context already held for the id. The old one is only logged and is not
        // released here.
        EngineContext previous = clientMap.put(clientId, context);
        if (previous == null) {
            RunLog.i(TAG, "not exited & add, clientMap: " + getSnapShot());
        } else {
            RunLog.i(TAG, "exited & update, clientMap: " + getSnapShot());
        }
    }

    /**
     * get num of clients
     *
     * @return num of clients
     */
    @Override
    public int getClientNum() {
        return clientMap.size();
    }

    /**
     * get EngineContext by client id
     *
     * @param clientId client id
     * @return session context
     */
    @Override
    public EngineContext getEngineContext(String clientId) {
        return clientMap.get(clientId);
    }

    /**
     * remove related engine context by client id
     *
     * @param clientId client id
     */
    @Override
    public void removeClient(String clientId) {
        // Removing an unknown id does nothing, but the map is still logged.
        clientMap.remove(clientId);
        RunLog.i(TAG, "remove: " + clientId + ", clientMap: " + getSnapShot());
    }
}
