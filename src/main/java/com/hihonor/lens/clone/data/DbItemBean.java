/*
 * Holds one database clone entry, a database name, a table name and an optional SQL selection with
 * its arguments, and lets the cache merge repeated entries for the same table. A null selection or
 * argument list stands for the whole table. expandCondition ORs another selection into the current
 * one, and clearCondition widens the entry back to every row.
 */
package com.hihonor.lens.clone.data;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * 数据迁移中对应DbItem
 *
 */
public class DbItemBean extends ItemBean {
    private static final String TAG = LogTagBuilder.build("HonorLens_Clone_", "DbItemBean");

    private String dbName;

    private String tableName;

    private String selections;

    private List<String> selectionArgs;

    public String getDbName() {
        return dbName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getSelections() {
        return selections;
    }

    /**
     * 获取条件数组
     * @return selectionArgs String[]
     */
    @Nullable
    public String[] getSelectionArgs() {
        // An absent or empty list yields null, not an empty array.
        if (selectionArgs == null || selectionArgs.isEmpty()) {
            return null;
        }
        return selectionArgs.toArray(new String[0]);
    }

    /**
     * 判断dbItem是否拥有查询条件
     * @return boolean 是否拥有查询条件
     */
    public boolean isHasCondition() {
        // Both parts are needed: a selection with no arguments counts as no condition here.
        if (selections != null && selectionArgs != null && !selectionArgs.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 清空selection
     */
    public void clearCondition() {
        this.selections = null;
        this.selectionArgs = null;
    }

    /**
     * 根据selection和selectionArgs扩张当前条件
     *
     * @param selection selection
     * @param selectionArgs selectionArgs
     */
    public void expandCondition(String selection, String[] selectionArgs) {
        // A null selection or argument list already covers every row, so OR-ing in more rows adds
        // nothing and the whole-table state is kept.
        if (this.selections == null || this.selectionArgs == null) {
            // 当前没有条件（即全部数据），无需扩张
            return;
        }
        if (TextUtils.isEmpty(selection) || selectionArgs == null || selectionArgs.length == 0) {
            return;
        }
        // selection参数数量和selectionArgs数量不匹配时记录日志并忽略
        if (selectionArgs.length != selection.length() - selection.replace("?", "").length()) {
            Logger2.warn(TAG, "selection param is error");
            return;
        }
        // Parentheses keep each side's AND/OR grouping intact; e.g. "a=?" [1] expanded with "b=?"
        // [2] gives "(a=?) or (b=?)" [1, 2], args appended in placeholder order.
        this.selections = "(" + this.selections + ") or (" + selection + ")";
        this.selectionArgs.addAll(Arrays.asList(selectionArgs));
    }
}
