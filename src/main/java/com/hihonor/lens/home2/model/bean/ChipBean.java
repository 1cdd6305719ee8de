/*
 * Holds the display data of one chip: a name resource, an icon resource, a chip kind and an arrow
 * flag that starts false. Equality and the hash both use only nameResId, so two chips with the
 * same name resource count as the same chip whatever their icon, kind or arrow flag.
 */
package com.hihonor.lens.home2.model.bean;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * chip bean
 */
public class ChipBean {
    public int nameResId;

    public int iconResId;

    public boolean isDisplayArrow = false;

    public ChipEnum chipEnum;

    public ChipBean(int nameResId, int iconResId, ChipEnum chipEnum) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.chipEnum = chipEnum;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ChipBean)) {
            return false;
        }
        ChipBean chipBean = (ChipBean) obj;
        if (chipBean != null) {
            // Only the name resource is compared; icon, kind and arrow flag are ignored, matching
            // hashCode below.
            return this.nameResId == chipBean.nameResId;
        }

        return false;
    }

    public ChipEnum getChipEnum() {
        return chipEnum;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(nameResId);
    }

    public boolean isDisplayArrow() {
        return isDisplayArrow;
    }

    public void setChipEnum(ChipEnum chipEnum) {
        this.chipEnum = chipEnum;
    }

    public void setDisplayArrow(boolean displayArrow) {
        isDisplayArrow = displayArrow;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    @Override
    public String toString() {
        // Prints the chip kind's constant name, which is what chip lists show in log output;
        // chipEnum must be set or this throws.
        return chipEnum.name();
    }
}
