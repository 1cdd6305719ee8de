package com.hihonor.magictext;

import com.hihonor.magictext.utils.CommonValidator;

import LensLogger.LogTagBuilder;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * engine base
 */
public class MagicTextEngineBase {
    /**
     * The log tag is built once when the class loads and shared by all static helpers.
     */
    private static final String TAG =
        LogTagBuilder.buildTag("HonorLens_MagicText_", "MagicTextEngineBase");

    /**
     * Extra information with key-value pair.
     */
    protected static ConcurrentHashMap<String, Object> sExtraMap = new ConcurrentHashMap<>();

    /**
     * 本地来源 bitmap hash 值
     *
     * @param sessionId sessionId
     * @return String
     */
    public static String getBitmapHashValue(String sessionId) {
        return MagicTextEngineBase.getExtraInfo(sessionId + "bitmapHash")
                .map(obj -> obj instanceof String ? (String) obj : "").orElse("");
    }

    /**
     * channel 值
     *
     * @param sessionId sessionId
     * @return String
     */
    public static String getChannelValue(String sessionId) {
        String key = sessionId + "channel";
        String keySession = "channel";
        // A session-specific channel takes precedence. Otherwise the global "channel" entry is
        // used, and "gallery" is the result if that is missing or not a String.
        if (sExtraMap.containsKey(key)) {
            keySession = key;
        }
        return MagicTextEngineBase.getExtraInfo(keySession)
                .filter(obj -> obj instanceof String)
                .map(obj -> (String) obj)
                .orElse("gallery");
    }

    /**
     * Gets the given key's extra information or empty when can not found.
     *
     * @param key the key
     * @return the optional extra information
     */
    public static Optional<Object> getExtraInfo(String key) {
        // ConcurrentHashMap rejects null keys, so a null key is turned into an empty result here.
        // A null sessionId in the callers still concatenates to a non-null key such as
        // "nullgallery".
        if (CommonValidator.isParameterNull(TAG, "getExtraInfo", "key", key)) {
            return Optional.empty();
        }
        return Optional.ofNullable(sExtraMap.get(key));
    }

    /**
     * 是否中断图库的文本选择
     *
     * @param sessionId sessionId
     * @return boolean
     */
    public static boolean getInterruptSelectTextForGallery(String sessionId) {
        return MagicTextEngineBase.getExtraInfo(sessionId + "interruptSelectText")
                .map(obj -> obj instanceof Boolean ? (boolean) obj : false).orElse(false);
    }

    /**
     * 获取图库进入传入的关键词
     *
     * @param sessionId sessionId
     * @return Object
     */
    public static Object getSearchWords(String sessionId) {
        String key = sessionId + "gallery";
        String keyGallery;
        if (!sExtraMap.containsKey(key)) {
            keyGallery = "gallery";
        } else {
            keyGallery = key;
        }
        // The result is either a List or the String "gallery", so callers must check the type
        // before using it.
        return MagicTextEngineBase.getExtraInfo(keyGallery)
                .map(obj -> obj instanceof List ? (List) obj : "gallery")
                .orElse("gallery");
    }

    public void magicSwitchChange(boolean enable) {
    }
}
