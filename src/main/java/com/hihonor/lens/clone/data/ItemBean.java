/*
 * Base for clone items, with Gson-mapped flags that allow restoring to a lower or higher version;
 * by default only higher is allowed.
 */
package com.hihonor.lens.clone.data;

import com.google.gson.annotations.SerializedName;

/**
 * 数据迁移Item基类
 *
 */
public class ItemBean {
    @SerializedName("toLowVersion")
    private boolean isToLow = false;

    @SerializedName("toHighVersion")
    private boolean isToHigh = true;

    public boolean isToHigh() {
        return isToHigh;
    }

    public boolean isToLow() {
        return isToLow;
    }
}
