package com.hihonor.brain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's brain service (com.hihonor.brain/.BrainService, a system app that is not
 * on this machine and not served by any registry), as BrainClient binds it. It answers the magic-text
 * triggers from the table it holds: GET_SUPPORT_ENTITIES gives the entity types of the table, and
 * GET_RANKED_SERVICE_LIST gives, for each asked type the table has, its services in rank order.
 */
public class BrainService extends Service {
    private static final Map<String, List<String>> SERVICES = new LinkedHashMap<>();

    static {
        SERVICES.put("phoneNum", Arrays.asList("call", "sendMessage", "addContact", "copy"));
        SERVICES.put("email", Arrays.asList("sendEmail", "addContact", "copy"));
        SERVICES.put("url", Arrays.asList("openLink", "copy"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IBrain.Stub() {
            @Override
            public void executeTrigger(Map actionItems, IBrainCallback callback) throws RemoteException {
                Map<String, Object> result = new HashMap<>();
                Object category = actionItems.get("category");
                if ("com.hihonor.magictext.GET_SUPPORT_ENTITIES".equals(category)) {
                    result.put("supportEntities", new ArrayList<>(SERVICES.keySet()));
                } else if ("com.hihonor.magictext.GET_RANKED_SERVICE_LIST".equals(category)
                        && actionItems.get("entityTypeList") instanceof List) {
                    for (Object type : (List<?>) actionItems.get("entityTypeList")) {
                        List<String> services = SERVICES.get(type);
                        if (services != null) {
                            Map<String, ArrayList<String>> ranked = new HashMap<>();
                            ranked.put("serviceList", new ArrayList<>(services));
                            result.put((String) type, ranked);
                        }
                    }
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };
    }
}
