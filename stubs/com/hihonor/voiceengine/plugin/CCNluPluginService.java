package com.hihonor.voiceengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Patterns;

import com.hihonor.mcs.intelligence.visionkit.IPluginService;
import com.hihonor.mcs.intelligence.visionkit.IVisionPluginSearchCallback;
import com.hihonor.mcs.intelligence.visionkit.IVisionPluginUpdateCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import remote.IRemoteRecognizerListener;
import service.NluService;

/**
 * Stand-in for the speech engine's NLU plugin service (com.hihonor.voiceengine/.plugin.CCNluPluginService,
 * a system app that is not on this machine and not served by any registry), as NluServiceManager binds
 * it. Its split binder "central_control_nlu_binder" runs EXTRACT_ENTITY on the request's text: phone
 * numbers (digits, possibly split by single spaces or dashes), e-mail addresses and links (http, https
 * or www), each of the types the request's module list asks for, with its text and character offset.
 * Other methods find nothing.
 */
public class CCNluPluginService extends Service {
    private static final Pattern PHONE = Pattern.compile("(?<![\\w.@+-])\\+?\\d(?:[ -]?\\d){6,14}(?![\\w@])");
    private static final Pattern LINK = Pattern.compile("(?:https?://|www\\.)[\\w\\-.~:/?#@!$&'*+;=%]*[\\w/]");

    @Override
    public IBinder onBind(Intent intent) {
        return new IPluginService.Stub() {
            private final NluService.NluServiceStub nlu = new NluService.NluServiceStub() {
                @Override
                public String execute(String methodName, String args, String clientName, Map<String, Object> meta,
                        IRemoteRecognizerListener listener) {
                    try {
                        if (!"EXTRACT_ENTITY".equals(methodName)) {
                            return new JSONObject().put("code", 0).put("data", new JSONObject()).toString();
                        }
                        return new JSONObject().put("code", 0).put("entity", extract(new JSONObject(args))).toString();
                    } catch (JSONException e) {
                        return new JSONObject().toString();
                    }
                }
            };

            @Override
            public IBinder getSplitBinderByEngineName(String aid) {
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
        };
    }

    private static JSONObject extract(JSONObject request) throws JSONException {
        String text = request.getString("text");
        List<String> modules = Arrays.asList(request.optString("module").split(","));
        JSONObject entity = new JSONObject();
        if (modules.contains("phoneNum")) {
            entity.put("phoneNum", find(PHONE, text));
        }
        if (modules.contains("email")) {
            entity.put("email", find(Patterns.EMAIL_ADDRESS, text));
        }
        if (modules.contains("url")) {
            entity.put("url", find(LINK, text));
        }
        return entity;
    }

    private static JSONArray find(Pattern pattern, String text) throws JSONException {
        JSONArray items = new JSONArray();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            items.put(new JSONObject().put("oriText", matcher.group()).put("charOffset", matcher.start()));
        }
        return items;
    }
}
