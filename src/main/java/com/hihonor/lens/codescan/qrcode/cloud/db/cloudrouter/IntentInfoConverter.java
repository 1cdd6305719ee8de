package com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.lens.codescan.qrcode.entities.IntentInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Room type converter of the cloud router rules: a rule's intents are stored as one JSON array.
 */
public class IntentInfoConverter {
    private static final Gson GSON = new Gson();

    private static final Type LIST_TYPE = new TypeToken<List<IntentInfo>>() {
    }.getType();

    /**
     * @param json stored column text, may be null
     * @return the intents, a target scheme or host absent from the text read as ""; empty for null
     *     or malformed text
     */
    @TypeConverter
    public List<IntentInfo> toIntentInfoList(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<IntentInfo> list = GSON.fromJson(json, LIST_TYPE);
            if (list == null) {
                return new ArrayList<>();
            }
            for (IntentInfo info : list) {
                if (info.getTargetScheme() == null) {
                    info.setTargetScheme("");
                }
                if (info.getTargetHost() == null) {
                    info.setTargetHost("");
                }
            }
            return list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    /**
     * @param list intents, may be null
     * @return their JSON array text, or null to store NULL
     */
    @TypeConverter
    public String fromIntentInfoList(List<IntentInfo> list) {
        return list == null ? null : GSON.toJson(list, LIST_TYPE);
    }
}
