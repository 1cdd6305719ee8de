/*
 * Holds a menu entry's display name, icon resource and action id. Equality and hashing use all
 * three fields, so list operations such as removeAll and contains match items by value rather than
 * identity. setName is the only setter, and it lets the select-all label be switched in place.
 */
package com.hihonor.lens.touch.widget.menu;

import java.util.Objects;

/**
 * 描述：菜单项
 *
 */
public class MenuItem2 {
    /**
     * 菜单动作的id，用于归类使用
     */
    public enum MenuId {
        /**
         * 图片提取
         */
        IMAGE_EXTRACT,
        /**
         * 添加至日历
         */
        CALENDAR,
        /**
         * 隐私信息
         */
        PRIVACY,
        /**
         * 全屏翻译
         */
        TRANSLATE,
        /**
         * 全选
         */
        SELECT,
        /**
         * 更多
         */
        MORE,
        ;

        /**
         * 获取全部ID
         * @return 所有菜单动作的id
         */
        public static MenuId[] allIds() {
            // Returns a new array on each call, in declaration order.
            return new MenuId[] {
                IMAGE_EXTRACT,
                CALENDAR,
                PRIVACY,
                TRANSLATE,
                SELECT,
                MORE,
            };
        }
    }

    /**
     * 菜单显示的名称
     */
    public String name;
    /**
     * 菜单显示的图标
     */
    public int iconRes;
    /**
     * 菜单动作的id
     */
    public MenuId menuId;

    public MenuItem2(String name, int iconRes, MenuId menuId) {
        this.name = name;
        this.iconRes = iconRes;
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public MenuId getMenuId() {
        return menuId;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so an instance of a subclass never equals a MenuItem2.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MenuItem2 other = (MenuItem2) o;
        return iconRes == other.iconRes && Objects.equals(name, other.name)
                && menuId == other.menuId;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items always have equal
        // hashes.
        return Objects.hash(name, iconRes, menuId);
    }

    @Override
    public String toString() {
        return "MenuItem{" + "name='" + name + '\'' + ", icon=" + iconRes
                + ", menuId=" + menuId + '}';
    }
}
