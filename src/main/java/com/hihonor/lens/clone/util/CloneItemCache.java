/*
 * Keeps three maps of clone items (databases, shared preferences and files), each keyed by the
 * text that later becomes the tail of a content URI. For backup, configCloneItems reads the
 * clone.json asset, keeps only entries whose data exists on this device and merges duplicates.
 * getStructuredList and getFileList then turn the keys into URIs, and backupExtraData packs the
 * maps, the OS version and the extra params into one JSON string. For restore,
 * restoreFromExtraData parses that string, works out the version difference and adds back the
 * items allowed for that direction of change. All methods share the same HashMaps, and clear
 * empties all three.
 */
package com.hihonor.lens.clone.util;

import geometry.WordChars;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import extraparams.ExtraParamsManager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.lens.clone.data.CloneConstant;
import com.hihonor.lens.clone.data.DbItemBean;
import com.hihonor.lens.clone.data.FileItemBean;
import com.hihonor.lens.clone.data.ItemBean;
import com.hihonor.lens.clone.data.KvItemBean;
import com.hihonor.lens.clone.data.KvItemBean.KvType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 负责数据迁移相关数据的缓存以及包转换
 *
 */
public class CloneItemCache {

    private static final String TAG = LogTagBuilder.build("HonorLens_Clone_", "CloneItemCache");

    private static final String URI_SEPARATOR = "/";

    private static final String DEFAULT_CLONE_FILE = "clone.json";

    private static final String MAGIC_UI_VERSION = "magic_ui_version";

    /**
     * Keyed by "dbName/tableName"; a later config entry for the same table is merged into the
     * stored bean rather than replacing it.
     */
    private Map<String, DbItemBean> dbItemMap = new HashMap<>();

    /**
     * Keyed by the preference file name; each value keeps only the keys found on this device.
     */
    private Map<String, KvItemBean> kvItemMap = new HashMap<>();

    /**
     * Keyed by the pack path for directory items and by the relative path for single files.
     */
    private Map<String, FileItemBean> fileItemMap = new HashMap<>();

    /**
     * 获取DbItem表Map
     *
     * @return Map
     */
    public Map<String, DbItemBean> getDbItemMap() {
        return dbItemMap;
    }

    /**
     * 根据itemName和type获取ItemBean
     *
     * @param itemName item名字
     * @param type item类型
     * @return 对应的ItemBean，不存在或类型不支持时为null
     */
    @Nullable
    public <T> T getItemInfo(String itemName, String type) {
        if (TextUtils.isEmpty(itemName) || TextUtils.isEmpty(type)) {
            // 获取item的名字为空的情况，忽略
            return null;
        }
        // The type string picks the map; the cast is unchecked, so asking for the wrong bean type
        // fails with a ClassCastException where the caller assigns the result.
        switch (type) {
            case CloneConstant.DATABASES:
                return (T) dbItemMap.get(itemName);
            case CloneConstant.SHARED_PREFS:
                return (T) kvItemMap.get(itemName);
            case CloneConstant.FILES:
                return (T) fileItemMap.get(itemName);
            default:
                Logger2.warn(TAG, "not support data type " + type);
                break;
        }
        return null;
    }

    /**
     * 备份信息
     *
     * @param context 上下文
     * @return String
     */
    public String backupExtraData(Context context) {
        JsonObject result = new JsonObject();
        // Each map is stored as a JSON string nested in the result, not as an object, which is why
        // the restore methods read it with getAsString and parse it again; an empty map is left
        // out entirely.
        if (!dbItemMap.isEmpty()) {
            result.addProperty(CloneConstant.DATABASES, JsonUtil.beanToJson(dbItemMap));
        }
        if (!kvItemMap.isEmpty()) {
            result.addProperty(CloneConstant.SHARED_PREFS, JsonUtil.beanToJson(kvItemMap));
        }
        if (!fileItemMap.isEmpty()) {
            result.addProperty(CloneConstant.FILES, JsonUtil.beanToJson(fileItemMap));
        }
        // The OS version is written on every backup so that restore can compare it with the target
        // device's version.
        result.addProperty(MAGIC_UI_VERSION, CloneUtil.getMagicOsVersion());

        // 备份extra params data
        String paramStr = ExtraParamsManager.backup(context);
        if (!TextUtils.isEmpty(paramStr)) {
            result.addProperty(CloneConstant.EXTRA_PARAMS_DATA, paramStr);
        }
        return result.toString();
    }

    /**
     * 清空
     */
    public void clear() {
        dbItemMap.clear();
        kvItemMap.clear();
        fileItemMap.clear();
    }

    /**
     * 加载数据迁移配置
     */
    public void configCloneItems() {
        Logger2.warn(TAG, "[ts]start parse config");
        // Asset lines are joined with no separator, so line breaks inside the JSON are simply
        // dropped.
        String configStr = WordChars.readLines(EnvUtil.getInstance().getContext().getAssets(), DEFAULT_CLONE_FILE)
            .stream().collect(Collectors.joining());
        Logger2.info(TAG, "configStr:" + configStr);
        if (TextUtils.isEmpty(configStr)) {
            Logger2.debug(TAG, "no data need to clone");
            return;
        }
        JsonObject configJson = JsonUtil.parseJson(configStr);
        if (configJson == null) {
            Logger2.warn(TAG, "parse config error");
            return;
        }
        // The three sections are handled independently; a missing section is skipped without
        // affecting the others.
        if (configJson.has(CloneConstant.DATABASES)) {
            parseAndCheckDbData(configJson);
        }
        if (configJson.has(CloneConstant.SHARED_PREFS)) {
            parseAndCheckKvData(configJson);
        }
        if (configJson.has(CloneConstant.FILES)) {
            parseAndCheckFileData(configJson);
        }
        Logger2.debug(TAG, "[ts]end parse and check config");
    }

    /**
     * 获取需要备份的db和kv的uri列表
     *
     * @return ArrayList
     */
    public ArrayList<String> getStructuredList() {
        // Database URIs take the form prefix/dbName/tableName and preference URIs
        // prefix/shared_prefs/name; e.g. key "a.db/t" becomes ".../CloneProvider/a.db/t". File
        // items are listed separately by getFileList.
        ArrayList<String> uriList = new ArrayList<>(dbItemMap.size() + kvItemMap.size());
        dbItemMap.keySet().stream().forEach(key ->
            uriList.add(makeUri(CloneConstant.URI_PREFIX, key)));
        kvItemMap.keySet().stream().forEach(key ->
            uriList.add(makeUri(CloneConstant.URI_PREFIX, CloneConstant.SHARED_PREFS, key)));
        return uriList;
    }

    /**
     * 获取文件列表
     *
     * @return ArrayList
     */
    public ArrayList<String> getFileList() {

        ArrayList<String> uriList = new ArrayList<>(fileItemMap.size());
        for (Entry<String, FileItemBean> entry : fileItemMap.entrySet()) {
            // File URIs are prefix/key, where the key is the pack path or relative path chosen
            // during parsing.
            uriList.add(makeUri(CloneConstant.URI_PREFIX, entry.getKey()));
        }
        return uriList;
    }

    /**
     * 恢复备份的额外数据
     *
     * @param context 上下文
     * @param extraData 额外数据
     */
    public void restoreFromExtraData(Context context, String extraData) {
        if (TextUtils.isEmpty(extraData)) {
            Logger2.warn(TAG, "there is no any business, or extra data is null");
            return;
        }
        JsonObject backupData = JsonUtil.parseJson(extraData);
        if (backupData == null || backupData.size() == 0) {
            return;
        }
        int orgMagicOsVersion = backupData.get(MAGIC_UI_VERSION).getAsInt();
        // Positive means the backup came from a lower OS version than this device, negative from a
        // higher one; e.g. backup 40 on a device at 41 gives 1, and every restore step filters
        // items by this sign.
        int newDiff = CloneUtil.getMagicOsVersion() - orgMagicOsVersion;
        Logger2.debug(TAG, "newDiff is :" + newDiff);
        // The first three steps only add to the maps and do not clear them, so entries already
        // present stay unless the backup holds the same key.
        restoreDb(backupData, newDiff);
        restoreSp(backupData, newDiff);
        restoreFile(backupData, newDiff);
        restoreParams(context, backupData, newDiff);
    }

    /**
     * Loads database entries from the config, skips tables that do not exist here and merges
     * entries that share the same dbName/tableName key into the first stored bean.
     */
    private void parseAndCheckDbData(JsonObject configJson) {
        List<DbItemBean> dbItemList = JsonUtil.fromJsonArray(
                configJson.getAsJsonArray(CloneConstant.DATABASES), DbItemBean.class);
        for (DbItemBean item : dbItemList) {
            if (item == null) {
                continue;
            }
            if (!CloneUtil.isDbDataExists(item.getTableName())) {
                Logger2.debug(TAG, "TableName is not exist:" + item.getTableName());
                continue;
            }
            String uri = makeUri(item.getDbName(), item.getTableName());
            if (!dbItemMap.containsKey(uri)) {
                dbItemMap.put(uri, item);
            } else {
                DbItemBean dbItem = dbItemMap.get(uri);
                // Example: "a=?" [1] then "b=?" [2] ends as "(a=?) or (b=?)" [1, 2]; once any
                // entry clears the condition, later expansions return early and the whole table
                // stays selected.
                if (item.isHasCondition()) {
                    dbItem.expandCondition(item.getSelections(), item.getSelectionArgs());
                } else {
                    // 无条件时清空条件，即备份表中全部数据
                    dbItem.clearCondition();
                }
            }
        }
        Logger2.debug(TAG, "parseAndCheckDbData() dbItemMap.size:" + dbItemMap.size());
    }

    /**
     * The same version always passes; a positive difference needs toHigh and a negative one needs
     * toLow; e.g. diff -2 with toLow false rejects the item.
     */
    private boolean checkMagicVersion(int newDiff, boolean toHigh, boolean toLow) {
        if (newDiff == 0) {
            return true;
        }
        if (newDiff > 0 && toHigh) {
            return true;
        }
        return newDiff < 0 && toLow;
    }

    /**
     * Trims each preference entry to the keys present on this device, drops entries left with no
     * keys and merges entries with the same file name through expandKeys.
     */
    private void parseAndCheckKvData(JsonObject configJson) {
        List<KvItemBean> kvItemList = JsonUtil.fromJsonArray(
                configJson.getAsJsonArray(CloneConstant.SHARED_PREFS), KvItemBean.class);
        Logger2.info(TAG, "kvItemList.size:" + kvItemList);
        for (KvItemBean item : kvItemList) {
            if (item == null) {
                continue;
            }
            // 只保留存在的key
            String kvName = item.getName();
            List<KvType> useKvList = item.getContents();
            if (useKvList == null || useKvList.isEmpty()) {
                continue;
            }
            Iterator<KvType> it = useKvList.iterator();
            while (it.hasNext()) {
                KvType kvType = it.next();
                // Each key is checked against this device's preferences; removing through the
                // iterator avoids a ConcurrentModificationException while looping.
                if (!CloneUtil.isKvDataExists(kvName, kvType.getKey())) {
                    it.remove();
                }
            }
            if (useKvList.isEmpty()) {
                Logger2.info(TAG, "isKvDataExists IN isEmpty");
                continue;
            }
            if (!kvItemMap.containsKey(kvName)) {
                kvItemMap.put(kvName, item);
            } else {
                kvItemMap.get(kvName).expandKeys(item.getContents());
            }
        }
    }

    /**
     * Joins the parts with "/" and adds no leading or trailing slash; e.g. ("a", "b") gives "a/b".
     */
    private String makeUri(String... argv) {
        StringJoiner stringJoiner = new StringJoiner(URI_SEPARATOR);
        for (String element : argv) {
            stringJoiner.add(element);
        }
        return stringJoiner.toString();
    }

    /**
     * Keeps file entries whose relative path is well formed, whose data exists here and whose
     * parent folder is not already covered by a stored key.
     */
    private void parseAndCheckFileData(JsonObject configJson) {
        List<FileItemBean> fileList = JsonUtil.fromJsonArray(
                configJson.getAsJsonArray(CloneConstant.FILES), FileItemBean.class);
        String relativePath;
        for (FileItemBean item : fileList) {
            if (item == null) {
                continue;
            }
            relativePath = item.getRelativePath();
            // Only word characters split by single slashes, with an optional dotted last name, are
            // allowed; e.g. "files/a.txt" passes while "../x" or "/x" fails.
            if (!Pattern.matches("^(\\w+\\/?)+(\\w+\\.?\\w+)*$", relativePath)) {
                Logger2.warn(TAG, relativePath + " is not valid relative path");
                continue;
            }
            if (!CloneUtil.isFileDataExists(relativePath)) {
                continue;
            }
            String dirName = "";
            // Takes the parent folder; e.g. "files/sub/a.txt" gives "files/sub", while a name with
            // no separator leaves it empty.
            int index = relativePath.lastIndexOf(File.separator);
            if (index != -1) {
                dirName = relativePath.substring(0, index);
            }
            // A nested item is kept only if no stored key is a text prefix of its parent folder;
            // e.g. with "files" stored, "files/sub/a.txt" is skipped. This depends on order, since
            // a folder listed after its children does not remove them.
            if (TextUtils.isEmpty(dirName)
                || fileItemMap.keySet().stream().filter(dirName::startsWith).count() == 0) {
                if (item.isDir()) {
                    fileItemMap.put(item.getPackPath(), item);
                } else {
                    fileItemMap.put(relativePath, item);
                }
            }
        }
    }

    private void restoreDb(JsonObject backupData, int newDiff) {
        // A missing section becomes an empty string; nothing is added when jsonToBean returns an
        // empty Optional.
        String dbStr = Optional.ofNullable(backupData.get(CloneConstant.DATABASES))
            .map(JsonElement::getAsString).orElse("");
        Logger2.debug(TAG, "restoreDb dbStr:" + dbStr);
        Optional<HashMap<String, DbItemBean>> opt = JsonUtil.jsonToBean(dbStr,
            new TypeToken<HashMap<String, DbItemBean>>() {
            }.getType());
        opt.ifPresent(restoreMap -> {
            for (Entry<String, DbItemBean> entry : restoreMap.entrySet()) {
                DbItemBean dbItem = entry.getValue();
                // A database item is restored only if the version direction allows it and its
                // table exists on this device; the key from the backup is reused unchanged.
                if (dbItem == null
                    || !checkMagicVersion(newDiff, dbItem.isToHigh(), dbItem.isToLow())
                    || !CloneUtil.isTableExists(dbItem.getTableName())) {
                    continue;
                }
                Logger2.debug(TAG, "restoreDb entry.getKey():" + entry.getKey());
                dbItemMap.put(entry.getKey(), entry.getValue());
            }
        });
    }

    private void restoreSp(JsonObject backupData, int newDiff) {
        String kvStr = Optional.ofNullable(backupData.get(CloneConstant.SHARED_PREFS))
            .map(JsonElement::getAsString).orElse("");
        Logger2.debug(TAG, "restoreSp kvStr:" + kvStr);
        Optional<HashMap<String, KvItemBean>> opt = JsonUtil.jsonToBean(kvStr,
            new TypeToken<HashMap<String, KvItemBean>>() {
            }.getType());
        opt.ifPresent(restoreMap -> {
            for (Entry<String, KvItemBean> entry : restoreMap.entrySet()) {
                ItemBean kvItemBean = entry.getValue();
                // Preference items are filtered by version alone, with no check that the keys
                // exist here.
                if (kvItemBean == null
                    || !checkMagicVersion(newDiff, kvItemBean.isToHigh(), kvItemBean.isToLow())) {
                    continue;
                }
                kvItemMap.put(entry.getKey(), entry.getValue());
                Logger2.debug(TAG, "restoreSp kvItemMap.put:" + entry.getValue());
            }
        });
    }

    private void restoreFile(JsonObject backupData, int newDiff) {
        String fileStr = Optional.ofNullable(backupData.get(CloneConstant.FILES))
            .map(JsonElement::getAsString).orElse("");
        Logger2.debug(TAG, "restoreFile fileStr:" + fileStr);
        Optional<HashMap<String, FileItemBean>> opt = JsonUtil.jsonToBean(
            fileStr, new TypeToken<HashMap<String, FileItemBean>>() {
            }.getType());
        opt.ifPresent(restoreMap -> {
            for (Entry<String, FileItemBean> entry : restoreMap.entrySet()) {
                FileItemBean fileItem = entry.getValue();
                if (fileItem == null) {
                    continue;
                }
                Logger2.debug(TAG, "fileItem.getRelativePath:" + fileItem.getRelativePath());
                // File items are also filtered by version alone and keep the key they were backed
                // up under.
                if (!checkMagicVersion(newDiff, fileItem.isToHigh(), fileItem.isToLow())) {
                    continue;
                }
                Logger2.debug(TAG, "restoreFile entry.getKey():" + entry.getKey());
                Logger2.debug(TAG, "restoreFile entry.getValue():" + entry.getValue().toString());
                fileItemMap.put(entry.getKey(), fileItem);
            }
        });
    }

    private void restoreParams(Context context, JsonObject backupData, int newDiff) {
        String paramStr = Optional.ofNullable(backupData.get(CloneConstant.EXTRA_PARAMS_DATA))
            .map(JsonElement::getAsString).orElse("");
        Logger2.debug(TAG, "restoreParams paramsStr:" + paramStr);
        // The extra params are handed to ExtraParamsManager only when the backup holds a non-empty
        // value for them.
        if (!TextUtils.isEmpty(paramStr)) {
            ExtraParamsManager.restore(context, paramStr);
        }
    }
}
