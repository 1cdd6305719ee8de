/*
 * Supplies the document-scan filter options as parallel arrays: type codes, drawable ids, title
 * and description string ids, and English titles, all in the same order. Each getter checks
 * DeviceUtil2.isSocSupported(). When it is true, the getter returns the full five-entry array.
 * Otherwise it returns a four-entry copy that drops the last entry, the clear-moire filter.
 * getFilterIndex maps a type code to its position, so callers can use that one index in every
 * other array.
 */
package com.hihonor.lens.comp.utils;

import SYLELIA.DeviceUtil2;

import com.hihonor.docscan.R;

import java.util.Arrays;

public class FilterUtil {
    private static final int FILTER_LENGTH_LOW = 4;
    /**
     * Types -1 to 3 match the arrays below by position. Keep all five arrays the same length and
     * order, or the titles, icons and descriptions will no longer line up with their types.
     */
    private static final int[] FILTER_TYPES = new int[]{-1, 0, 1, 2, 3};
    private static final int[] FILTER_DRAWABLE_RESOURCE_IDS = new int[]{
            R.drawable.filter_original,
            R.drawable.filter_color_enhancement,
            R.drawable.filter_black_white,
            R.drawable.filter_grayscale,
            R.drawable.filter_clear_moire
    };
    private static final int[] FILTER_TITLES = new int[]{
            R.string.filter_type_original,
            R.string.filter_type_color_enhancement,
            R.string.filter_type_black_white,
            R.string.filter_type_grayscale,
            R.string.filter_type_clear_moire
    };

    private static final int[] FILTER_DESC = new int[]{
            R.string.txt_filter_type_original_desc,
            R.string.txt_filter_type_color_enhancement_desc,
            R.string.txt_filter_type_black_white_desc,
            R.string.txt_filter_type_grayscale_desc,
            R.string.txt_filter_type_clear_moire_desc,
    };

    private static final String[] FILTER_EN_TITLES = new String[]{
            "original", "color_enhancement", "black_white", "grayscale", "clear_moire"
    };

    public static int[] getFilterDesc() {
        return DeviceUtil2.isSocSupported() ? FILTER_DESC : Arrays.copyOf(FILTER_DESC, FILTER_LENGTH_LOW);
    }

    /**
     * getFilterDrawableIds
     *
     * @return int[]
     */
    public static int[] getFilterDrawableIds() {
        return DeviceUtil2.isSocSupported() ? FILTER_DRAWABLE_RESOURCE_IDS : Arrays.copyOf(FILTER_DRAWABLE_RESOURCE_IDS, FILTER_LENGTH_LOW);
    }

    /**
     * getFilterEnTitles
     *
     * @return String[]
     */
    public static String[] getFilterEnTitles() {
        return DeviceUtil2.isSocSupported() ? FILTER_EN_TITLES : Arrays.copyOf(FILTER_EN_TITLES, FILTER_LENGTH_LOW);
    }

    public static int getFilterIndex(int type) {
        int[] filterTypes = getFilterTypes();
        // The result starts at 0, so an unknown type falls back to index 0, the original filter.
        // Type 3 also falls back to 0 when isSocSupported is false. Example: type 2 gives index 3,
        // and type 9 gives 0.
        int result = 0;
        for (int i = 0; i < filterTypes.length; i++) {
            if (type == filterTypes[i]) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * getFilterTitles
     *
     * @return int[]
     */
    public static int[] getFilterTitles() {
        return DeviceUtil2.isSocSupported() ? FILTER_TITLES : Arrays.copyOf(FILTER_TITLES, FILTER_LENGTH_LOW);
    }

    /**
     * getFilterTypes
     *
     * @return int[]
     */
    public static int[] getFilterTypes() {
        return DeviceUtil2.isSocSupported() ? FILTER_TYPES : Arrays.copyOf(FILTER_TYPES, FILTER_LENGTH_LOW);
    }
}
