/*
 * Holds the process-wide set of entity type names reported as supported, reached through a lazily
 * created singleton. onSupportEntitiesResult only adds names, so the set grows across calls and
 * duplicates collapse, and isSupported and the comma-joined string both read this same set.
 */
package com.hihonor.magictext.entity;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 支持的实体类型集合类
 *
 */
public class SupportEntityType {

    private static final String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "SupportEntityType");
    private static final Object SINGLE_LOCK = new Object();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static SupportEntityType instance;

    /**
     * Copy-on-write lets readers iterate while callbacks add entries, and it keeps insertion order
     * for the joined string.
     */
    private CopyOnWriteArraySet<String> supportTypes = new CopyOnWriteArraySet<>();


    private SupportEntityType() {
    }

    public static SupportEntityType getInstance() {
        if (instance == null) {
            synchronized (SINGLE_LOCK) {
                if (instance == null) {
                    instance = new SupportEntityType();
                }
            }
        }
        return instance;
    }

    public String getSupportNluEntities() {
        return String.join(",", supportTypes);
    }

    /**
     * Returns the live set, not a copy, so changes made by callers affect isSupported.
     */
    public Set<String> getSupportTypes() {
        return supportTypes;
    }

    /**
     * 判断实体类型是否支持
     *
     * @param entity 实体类型
     * @return 是否支持
     */
    public boolean isSupported(String entity) {
        return supportTypes.contains(entity);
    }

    /**
     * 设定AI大脑支持的数据类型的回调
     *
     * @param entities AI大脑支持的实体字符串
     */
    public void onSupportEntitiesResult(List<String> entities) {
        // Null or empty input leaves the set untouched, so earlier results are never cleared.
        if (entities == null || entities.isEmpty()) {
            Logger2.log(TAG, "BrainSupportTypes is null");
            return;
        }

        supportTypes.addAll(entities);
        Logger2.log(TAG, "get brain support entities = " + String.join(",", entities));
    }
}
