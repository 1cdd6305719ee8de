/*
 * A typed event-bus message whose payload maps string keys to media item lists; the constructor
 * stores one list under one key, and readers fetch it back with that same key.
 */
package com.hihonor.docscan.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event bus message type and parameter
 *
 */
public class BusMessage {
    public static final int TYPE_IMAGE_LIST = 1;

    public static final int TYPE_IMAGE_LIST_RETURN = 2;

    private int mType;

    private Map<String, List<MediaItem>> mMapMediaItem = new HashMap<>();

    public BusMessage(int type, String key, List<MediaItem> listMedia) {
        setType(type);
        setMapMediaItem(key, listMedia);
    }

    /**
     * HashMap.put replaces any earlier list stored under the same key.
     */
    private void setMapMediaItem(String key, List<MediaItem> listMedia) {
        mMapMediaItem.put(key, listMedia);
    }

    /**
     * Returns null for a key that was never stored.
     */
    public List<MediaItem> getListMediaItem(String key) {
        return mMapMediaItem.get(key);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
