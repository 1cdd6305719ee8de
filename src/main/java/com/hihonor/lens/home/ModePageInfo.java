/*
 * Holds one camera mode's home-screen settings as public fields with matching accessors, and
 * defines the order in which modes are ranked. MODE_PAGE_ORDER is a fixed table of mode
 * descriptors. compareTo ranks two instances by which of their modeKey values appears first among
 * the descriptors' pageName values, so sorting a list of these objects follows that table. Fields
 * start with defaults (opaque text colors, visible preview and save area, photo view enabled,
 * thumbnail invisible) and change through setters or direct writes to the public fields.
 */
package com.hihonor.lens.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.hihonor.lens.home.actionbar.CameraActionView;

import java.util.List;

/**
 * 多模拍照模式基础配置类
 */
public class ModePageInfo implements Comparable {
    // 各模式的默认配置，数组顺序即模式的排序
    public static final HomePage.ModeDescriptor[] MODE_PAGE_ORDER = {
        new HomePage.ModeDescriptor("ShoppingModePage", "shopping",
            HomePage.ModeDescriptor.ShoppingMode.modeIds, "/shopping_object"),
        new HomePage.ModeDescriptor("IdentifyModePage", "identify_object",
            HomePage.ModeDescriptor.IdentifyMode.modeIds, "/identify_object"),
        new HomePage.ModeDescriptor("ImageExtractModePage", "image_extract",
            HomePage.ModeDescriptor.ImageExtractMode.modeIds, "/image_extract",
            HomePage.ModeDescriptor.ImageExtractMode.servicePackages),
        new HomePage.ModeDescriptor("TextExtractModePage", "text_extract",
            HomePage.ModeDescriptor.TextExtractMode.modeIds, "/text_extract"),
        new HomePage.ModeDescriptor("CodeScanModePage", "code_scan",
            HomePage.ModeDescriptor.CodeScanMode.modeIds, "/code_scan",
            HomePage.ModeDescriptor.CodeScanMode.servicePackages),
        new HomePage.ModeDescriptor("VisionModePage", "vision_object",
            HomePage.ModeDescriptor.VisionMode.modeIds, "/vision_object",
            HomePage.ModeDescriptor.VisionMode.servicePackages),
        new HomePage.ModeDescriptor("TranslateModePage", "translate",
            HomePage.ModeDescriptor.TranslateMode.modeIds, "/transLate"),
        new HomePage.ModeDescriptor("DocScanModePage", "doc_scan",
            HomePage.ModeDescriptor.DocScanMode.modeIds, "/doc_scan",
            HomePage.ModeDescriptor.DocScanMode.servicePackages),
        new HomePage.ModeDescriptor("CardScanModePage", "card_scan",
            HomePage.ModeDescriptor.CardScanMode.modeIds, "/card_scan",
            HomePage.ModeDescriptor.CardScanMode.servicePackages),
        new HomePage.ModeDescriptor("PaperEraseModePage", "paper_erase",
            HomePage.ModeDescriptor.PaperEraseMode.modeIds, "/pager_erase",
            HomePage.ModeDescriptor.PaperEraseMode.servicePackages),
    };
    /**
     * Set by the constructor. compareTo matches this value, not pageName, against each
     * descriptor's pageName.
     */
    public String modeKey;
    public String pageName;

    public boolean selected;

    /**
     * parseColor on a six-digit #RRGGBB string yields an ARGB int with alpha 0xFF, so both default
     * text colors are fully opaque.
     */
    @ColorInt
    public int textSelectedColor = Color.parseColor("#FFB100");

    @ColorInt
    public int textUnSelectColor = Color.parseColor("#FFFFFF");

    public List<CameraActionView> cameraActions;

    /**
     * There is no setter, so getDefaultScaleFactor returns 1 unless the public field is written
     * directly.
     */
    public float defaultScaleFactor = 1f;

    public int viewType;

    /**
     * Stored and exposed but never read by compareTo, which ranks by position in MODE_PAGE_ORDER
     * instead.
     */
    public int sortOrder;

    public HomePage page;

    public boolean hideManualFocusIndicator;
    public boolean takePhotoViewEnable = true;

    public boolean lensSwitchEnabled;

    public boolean previewVisible = true;

    public boolean locked = false;

    /**
     * Defaults to View.INVISIBLE until setThumbnailVisibility is called.
     */
    public int thumbnailVisibility = View.INVISIBLE;

    /**
     * Starts as View.VISIBLE, unlike thumbnailVisibility, which starts invisible.
     */
    public int saveAreaVisibility = View.VISIBLE;

    /**
     * Measured size of the mode's item in the mode carousel (0 until measured).
     */
    public int itemWidth;

    /**
     * Paired with itemWidth and likewise 0 until setItemHeight is called.
     */
    public int itemHeight;

    /**
     * 构造方法
     *
     * @param modeKey 模式key
     */
    public ModePageInfo(String modeKey) {
        // Only modeKey is set here, so pageName stays null until setPageName is called.
        this.modeKey = modeKey;
    }

    public HomePage getPage() {
        return page;
    }

    public void setPage(HomePage page) {
        this.page = page;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String name) {
        pageName = name;
    }

    @ColorInt
    public int getTextSelectedColor() {
        return textSelectedColor;
    }

    @ColorInt
    public int getTextUnSelectColor() {
        return textUnSelectColor;
    }

    public List<CameraActionView> getCameraActions() {
        return cameraActions;
    }

    /**
     * Stores the caller's list reference as given, and getCameraActions returns that same
     * reference.
     */
    public void setCameraActions(List<CameraActionView> cameraActions) {
        this.cameraActions = cameraActions;
    }

    public String getModeKey() {
        return modeKey;
    }

    public float getDefaultScaleFactor() {
        return defaultScaleFactor;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isTakePhotoViewEnable() {
        return takePhotoViewEnable;
    }

    public void setTakePhotoViewEnable(boolean enable) {
        this.takePhotoViewEnable = enable;
    }

    public boolean isHideManualFocusIndicator() {
        return hideManualFocusIndicator;
    }

    public void setHideManualFocusIndicator(boolean hideManualFocusIndicator) {
        this.hideManualFocusIndicator = hideManualFocusIndicator;
    }

    public boolean isLensSwitchEnabled() {
        return lensSwitchEnabled;
    }

    public void setLensSwitchEnabled(boolean lensSwitchEnabled) {
        this.lensSwitchEnabled = lensSwitchEnabled;
    }

    public boolean isPreviewVisible() {
        return previewVisible;
    }

    public void setPreviewVisible(boolean visible) {
        previewVisible = visible;
    }

    public int getSaveAreaVisibility() {
        return saveAreaVisibility;
    }

    public void setSaveAreaVisibility(int visibility) {
        saveAreaVisibility = visibility;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // instanceof is false for null, so both a null argument and a foreign type end in this
        // RuntimeException rather than a cast or null-pointer failure.
        if (!(o instanceof ModePageInfo)) {
            throw new RuntimeException("compare obj must be ModePageInfo class and not null!");
        }
        String objKey = getModeKey();
        String compareKey = ((ModePageInfo) o).getModeKey();

        // TextUtils.equals is null-safe: two null keys, or two equal keys, return 0 without
        // scanning the table.
        if (TextUtils.equals(objKey, compareKey)) {
            return 0;
        }

        // The first descriptor that matches either key decides the result. Example: if this key
        // matches the descriptor at index 1 and the other key matches the one at index 4, the loop
        // reaches index 1 first and returns -1.
        for (int i = 0; i < MODE_PAGE_ORDER.length; i++) {
            String keyName = MODE_PAGE_ORDER[i].pageName;
            // A descriptor with a null pageName would throw NullPointerException here. A null
            // objKey or compareKey simply never matches.
            if (keyName.equals(objKey)) {
                return -1;
            } else if (keyName.equals(compareKey)) {
                // Also reached when this key is absent from the table but the other key is
                // present, so keys that are not in the table sort after listed ones.
                return 1;
            }
        }

        // Reached only when neither key matches any descriptor's pageName.
        throw new IllegalArgumentException("MODE_PAGE_ORDER data wrong, pls check it!");
    }

    public int getThumbnailVisibility() {
        return thumbnailVisibility;
    }

    public void setThumbnailVisibility(int thumbnailVisibility) {
        this.thumbnailVisibility = thumbnailVisibility;
    }

    @Override
    public String toString() {
        // Prints only a subset of the state: modeKey, viewType, sortOrder, locked and the
        // visibility and size fields are left out.
        return "ModePageInfo{"
            + "pageName='"
            + pageName
            + '\''
            + ", selected="
            + selected
            + ", textSelectedColor="
            + textSelectedColor
            + ", textUnSelectColor="
            + textUnSelectColor
            + ", cameraActions="
            + cameraActions
            + ", defaultScaleFactor="
            + defaultScaleFactor
            + ", hideManualFocusIndicator="
            + hideManualFocusIndicator
            + ", takePhotoViewEnable="
            + takePhotoViewEnable
            + '}';
    }
}
