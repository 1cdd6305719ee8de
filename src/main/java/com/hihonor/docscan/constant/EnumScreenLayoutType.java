package com.hihonor.docscan.constant;

/**
 * ordinal() follows declaration order, so reordering these entries changes their ordinals.
 */
public enum EnumScreenLayoutType {
    TYPE_COMMON_PORTRAIT, // 竖屏单屏三分栏
    TYPE_COMMON_LANDSCAPE, // 横屏单屏三分栏
    TYPE_FOLD_LARGE, // 折叠屏
    TYPE_MULTIWINDOW_PORTRAIT, //多分屏
}
