/*
 * Lets tests run entity recognition without the device's system services. install() maps the bind
 * intents for the brain service and the NLU plugin service to in-process binders, and registers
 * the assistant's popup activity with the package manager. The brain binder answers two trigger
 * categories with fixed data. The NLU binder hands out a split binder that finds phone numbers and
 * e-mail addresses in the request text with regular expressions. install() has to run before the
 * code under test binds.
 */
package com.hihonor.magictext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Patterns;

import com.hihonor.brain.IBrain;
import com.hihonor.brain.IBrainCallback;
import com.hihonor.mcs.intelligence.visionkit.IPluginService;
import com.hihonor.mcs.intelligence.visionkit.IVisionPluginSearchCallback;
import com.hihonor.mcs.intelligence.visionkit.IVisionPluginUpdateCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import remote.IRemoteRecognizerListener;
import service.NluService;

/**
 * Test stand-ins for the system services entity recognition binds: the brain service (supported entity types, services),
 * the NLU engine (phone numbers and e-mail addresses found in the text) and the assistant app (YoYo).
 */
public final class EntityServices {
    /**
     * Only static members are used, so instances are not created.
     */
    private EntityServices() {
    }

    public static void install(Application context) {
        ComponentName brain = new ComponentName("com.hihonor.brain", "com.hihonor.brain.BrainService");
        // Robolectric matches this exact intent, with package, action and component, so the code
        // under test must bind with the same three to get the Brain binder.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(new Intent()
            .setPackage("com.hihonor.brain").setAction("com.hihonor.brain.action.BIND_BRAIN_SERVICE")
            .setComponent(brain), brain, new Brain());
        // The NLU bind intent carries only the component.
        ComponentName nlu = new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.CCNluPluginService");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(nlu), nlu,
            new NluPlugin());
        // The assistant's popup activity is registered so intents aimed at it resolve.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.hihonor.assistant",
            "com.hihonor.assistant.magicimage.activity.LibraryPopupActivity"));
    }

    /** The brain service: the entity types it supports and the services it ranks for a type. */
    private static final class Brain extends IBrain.Stub {
        @Override
        public void executeTrigger(Map actionItems, IBrainCallback callback) throws android.os.RemoteException {
            Map<String, Object> result = new HashMap<>();
            if ("com.hihonor.magictext.GET_SUPPORT_ENTITIES".equals(actionItems.get("category"))) {
                // Exactly three entity types are reported as supported.
                result.put("supportEntities", Arrays.asList("phoneNum", "email", "url"));
            }
            if ("com.hihonor.magictext.GET_RANKED_SERVICE_LIST".equals(actionItems.get("category"))) {
                // Each requested type maps to a serviceList holding only "copy"; for example
                // ["email"] yields {email: {serviceList: [copy]}}.
                for (Object type : (List<?>) actionItems.get("entityTypeList")) {
                    result.put((String) type, Collections.singletonMap("serviceList", new ArrayList<>(Arrays.asList("copy"))));
                }
            }
            // With a null callback the result is simply dropped.
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    /** The NLU engine: phone numbers and e-mail addresses found in the request text. */
    private static final class NluPlugin extends IPluginService.Stub {
        /**
         * This is the binder that getSplitBinderByEngineName returns for the NLU engine name.
         */
        private final NluService.NluServiceStub nlu = new NluService.NluServiceStub() {
            @Override
            public String execute(String methodName, String args, String clientName, Map<String, Object> meta,
                    IRemoteRecognizerListener listener) {
                try {
                    // Any method other than EXTRACT_ENTITY gets code 0 and an empty data object.
                    if (!"EXTRACT_ENTITY".equals(methodName)) {
                        return new JSONObject().put("code", 0).put("data", new JSONObject()).toString();
                    }
                    String text = new JSONObject(args).getString("text");
                    JSONObject entity = new JSONObject();
                    // A phone number is any run of 7 or more digits; for "call 5551234" the match
                    // is "5551234" at charOffset 5.
                    entity.put("phoneNum", find(Pattern.compile("\\d{7,}"), text));
                    entity.put("email", find(Patterns.EMAIL_ADDRESS, text));
                    return new JSONObject().put("code", 0).put("entity", entity).toString();
                } catch (JSONException e) {
                    // Args that are not JSON or lack a text field produce an empty string instead
                    // of a response object.
                    return "";
                }
            }
        };

        /**
         * Each match becomes an object with the matched text and its start index in the text; no
         * matches give an empty array.
         */
        private static JSONArray find(Pattern pattern, String text) throws JSONException {
            JSONArray items = new JSONArray();
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                items.put(new JSONObject().put("oriText", matcher.group()).put("charOffset", matcher.start()));
            }
            return items;
        }

        @Override
        public IBinder getSplitBinderByEngineName(String aid) {
            // Only the NLU engine name gets the binder; every other name gets null.
            return "central_control_nlu_binder".equals(aid) ? nlu : null;
        }

        @Override
        public Bundle searchVisionPluginUpdateAble(String engineName, IVisionPluginSearchCallback callback) {
            return null;
        }

        @Override
        public Bundle updateVisionPlugin(String engineName, IVisionPluginUpdateCallback callback, boolean isWifi) {
            return null;
        }

        @Override
        public Bundle searchVisionPluginsUpdateAble(List<String> engineNames, IVisionPluginSearchCallback callback) {
            return null;
        }

        @Override
        public Bundle updateVisionPlugins(List<String> engineNames, IVisionPluginUpdateCallback callback,
                boolean isWifi) {
            return null;
        }

        @Override
        public boolean cancelUpdateVisionPlugins(int taskId) {
            return false;
        }
    }
}
