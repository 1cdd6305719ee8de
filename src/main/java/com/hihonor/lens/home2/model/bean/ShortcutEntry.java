/*
 * Describes one row of a shortcut list: either a title row or an item of big, middle or small
 * size, with int values for its name, sub name, icons and guide text, plus a deep link, a service
 * name, two backgrounds and a selected flag. Static factories create an entry of a given type with
 * its required fields. The setters that return this (setSubName, setGuideInfo, setItemBackground)
 * let callers chain the optional parts onto a factory call. The class is Serializable, so its
 * fields travel with an entry when it is serialized.
 */
package com.hihonor.lens.home2.model.bean;

import com.hihonor.lens.home.R;

import java.io.Serializable;

/**
 * The annotation applies to the class declaration, so it covers the whole class, including the
 * literal type codes 1 to 4.
 */
@SuppressWarnings("checkstyle:MagicNumber")

/**
 * 执行入口
 */
public class ShortcutEntry implements Serializable {
    /**
     * 大图标item
     */
    public static final int TYPE_ITEM_BIG = 1;
    /**
     * 标题item
     */
    public static final int TYPE_TITLE = 2;
    /**
     * 中等大小item
     */
    public static final int TYPE_ITEM_MIDDLE = 3;

    /**
     * 小图标item
     */
    public static final int TYPE_ITEM_SMALL = 4;

    /**
     * Null on title entries, since getTitleEntry sets only the name and type; item factories set
     * it from their argument.
     */
    private String deepLink;

    // 名字
    private int name;

    // 子标题
    private int subName;

    // icon图标
    private int iconResId;

    // 引导图标
    private int guideIcon;

    // 引导文案
    private int guideDes;

    // 桌面图标
    private int desktopResId;

    // 1：大图标item，2：标题item，3：中等大小item，4：小图标item
    private int type;

    // 是否在页面中弹出二级页面
    private boolean isNewPage;

    /**
     * Default backgrounds for every new entry; setItemBackground replaces both together.
     */
    private int itemBgNormal = R.drawable.bg_shortcut_item_normal;

    private int itemBgSelected = R.drawable.bg_shortcut_item_type_blue_selected;

    /**
     * Starts unselected; only setSelected changes it.
     */
    private boolean isSelected = false;
    
    private String serviceName;

    /**
     * Despite its name, builds an entry of TYPE_ITEM_MIDDLE (3), not TYPE_ITEM_BIG.
     */
    public static ShortcutEntry getBig2Entry(int name, String deepLink, int iconResId,
                                             int desktopResId, boolean isNewPage, String serviceName) {
        return getItemEntry(name, deepLink, iconResId, desktopResId, TYPE_ITEM_MIDDLE, isNewPage, serviceName);
    }

    /**
     * Builds a TYPE_ITEM_BIG (1) entry with the other fields as in getItemEntry.
     */
    public static ShortcutEntry getBigItemEntry(int name, String deepLink, int iconResId,
                                                int desktopResId, boolean isNewPage, String serviceName) {
        return getItemEntry(name, deepLink, iconResId, desktopResId, TYPE_ITEM_BIG, isNewPage, serviceName);
    }

    /**
     * getItemEntry
     *
     * @param name        功能名称
     * @param deepLink    deeplink
     * @param iconResId   图标
     * @param desktopResId 桌面图标
     * @param type        图标类型
     * @param isNewPage   新页面
     * @param serviceName 服务名称
     * @return ShortcutEntry
     */
    public static ShortcutEntry getItemEntry(int name, String deepLink, int iconResId,
                                             int desktopResId, int type, boolean isNewPage, String serviceName) {
        // The returned entry has only name, icon, type, deep link, new-page flag, desktop icon and
        // service name set. Sub name, guide info and the other fields keep their defaults until the
        // chaining setters are called.
        ShortcutEntry entry = new ShortcutEntry();
        entry.setName(name);
        entry.setIconResId(iconResId);
        entry.setType(type);
        entry.setDeepLink(deepLink);
        entry.setNewPage(isNewPage);
        entry.setDesktopResId(desktopResId);
        entry.setServiceName(serviceName);
        return entry;
    }

    /**
     * Builds a TYPE_ITEM_SMALL (4) entry with the other fields as in getItemEntry.
     */
    public static ShortcutEntry getSmallItemEntry(int name, String deepLink, int iconResId,
                                                  int desktopResId, boolean isNewPage, String serviceName) {
        return getItemEntry(name, deepLink, iconResId, desktopResId, TYPE_ITEM_SMALL, isNewPage, serviceName);
    }

    /**
     * 获取title实例
     *
     * @param name title名称
     * @return ShortcutEntry
     */
    public static ShortcutEntry getTitleEntry(int name) {
        // A title entry gets only its name and type 2; deep link and service name stay null and
        // the icon ids stay 0, while the default backgrounds still apply.
        ShortcutEntry entry = new ShortcutEntry();
        entry.setName(name);
        entry.setType(TYPE_TITLE);
        return entry;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getDesktopResId() {
        return desktopResId;
    }

    public int getGuideDes() {
        return guideDes;
    }

    public int getGuideIcon() {
        return guideIcon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getItemBgNormal() {
        return itemBgNormal;
    }

    public int getItemBgSelected() {
        return itemBgSelected;
    }

    public int getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getSubName() {
        return subName;
    }

    public int getType() {
        return type;
    }

    public boolean isNewPage() {
        return isNewPage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDesktopResId(int desktopResId) {
        this.desktopResId = desktopResId;
    }

    public void setGuideDes(int guideDes) {
        this.guideDes = guideDes;
    }

    public void setGuideIcon(int guideIcon) {
        this.guideIcon = guideIcon;
    }

    /**
     * 设置引导图标和描述信息
     *
     * @param guideIcon 引导图标
     * @param guideDes  引导描述信息
     * @return ShortcutEntry
     */
    public ShortcutEntry setGuideInfo(int guideIcon, int guideDes) {
        // Both guide values are set in one call and the entry is returned, so it can be chained
        // onto a factory, for example getBigItemEntry(...).setGuideInfo(icon, des).
        setGuideIcon(guideIcon);
        setGuideDes(guideDes);
        return this;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * 设置背景图
     *
     * @param normal   正常背景
     * @param selected 选中背景
     * @return ShortcutEntry
     */
    public ShortcutEntry setItemBackground(int normal, int selected) {
        // Replaces both backgrounds at once; returning this allows the same chaining as
        // setGuideInfo.
        this.itemBgNormal = normal;
        this.itemBgSelected = selected;
        return this;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setNewPage(boolean newPage) {
        isNewPage = newPage;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * 设置子标题
     *
     * @param subName 二级标题
     * @return ShortcutEntry
     */
    public ShortcutEntry setSubName(int subName) {
        // No factory sets the sub name, so it stays 0 unless this is called.
        this.subName = subName;
        return this;
    }

    /**
     * Any int is accepted; nothing checks it against the four TYPE_ constants.
     */
    public void setType(int type) {
        this.type = type;
    }
}
