/*
 * Describes a shared-preferences file to clone by its name and the keys to copy from it, each with
 * a type code. CloneItemCache trims the contents to keys that exist and merges entries with the
 * same name through expandKeys.
 */
package com.hihonor.lens.clone.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 数据迁移kv item，负责定义sp类数据的迁移
 *
 */
public class KvItemBean extends ItemBean {
    /**
     * 对应sp文件名
     */
    private String name;

    /**
     * 包含的kv类型
     */
    private List<KvType> contents;

    public String getName() {
        return name;
    }

    public List<KvType> getContents() {
        return contents;
    }

    /**
     * 获取KvType类型的Map，key为KvType的key
     * @return Map KvType类型的Map
     */
    public Map<String, KvType> getValueTypeMap() {
        // Null or empty contents give an empty map. Null entries are skipped, and if two entries
        // share a key, the later one wins.
        if (contents == null || contents.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, KvType> result = new HashMap<>();
        contents.stream().filter(Objects::nonNull)
            .forEach(item -> result.put(item.getKey(), item));
        return result;
    }

    /**
     * 合并并扩张KV的Key
     *
     * @param keys key集合
     */
    public void expandKeys(List<KvType> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        // Contents may be absent in the parsed JSON, so the list is created on the first merge.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        contents.addAll(keys);
    }

    /**
     * KV类型
     */
    public static class KvType {

        private String key;

        private int type;

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof KvType)) {
                return false;
            }
            KvType kvType = (KvType) obj;
            // Equality needs both the key and the type code to match, the same fields hashed in
            // hashCode.
            return this.key.equals(kvType.key) && this.type == kvType.type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, type);
        }
    }
}
