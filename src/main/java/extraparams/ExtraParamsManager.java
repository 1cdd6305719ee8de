package extraparams;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Moves the app's extra parameters (the "extra_params" preference file) to a new phone with the
 * clone. They travel as one JSON object whose values keep their type: numbers that fit an int
 * stay ints, other whole numbers longs, fractions floats.
 */
public final class ExtraParamsManager {
    private static final String PREFS_NAME = "extra_params";

    private ExtraParamsManager() {
    }

    /**
     * @return the JSON text of all extra parameters, or "" when there are none
     */
    public static String backup(Context context) {
        if (context == null) {
            return "";
        }
        Map<String, ?> all = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll();
        if (all.isEmpty()) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                if (!(entry.getValue() instanceof java.util.Set)) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /**
     * Writes the backed-up parameters on this phone; malformed text changes nothing.
     */
    public static void restore(Context context, String paramStr) {
        if (context == null || TextUtils.isEmpty(paramStr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(paramStr);
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Number) {
                    editor.putFloat(key, ((Number) value).floatValue());
                } else {
                    editor.putString(key, String.valueOf(value));
                }
            }
            editor.apply();
        } catch (JSONException e) {
            // nothing restored from text that is not a JSON object
        }
    }
}
