/*
 * Camera action button that shows and remembers the capture filter, stored as an int preference
 * under one key. When the view is attached, onAttachedToWindow loads the saved type and passes it
 * through setFilterType. setFilterType compares the old and new types to choose a JSON animation,
 * stores the new type, writes it back to preferences and rebuilds the accessibility description.
 * Before that first load, getFilterType falls back to the preference, because the field still
 * holds the unknown marker.
 */
package com.hihonor.lens.comp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.docscan.R;
import com.hihonor.lens.home.actionbar.CameraActionView;

import prefs.PrefsHolder;

public class FilterCameraActionView extends CameraActionView {
    private static final String FILTER_ON_OFF_PATH = "filter/filter_on_off_bold.json";

    private static final String FILTER_OFF_ON_PATH = "filter/filter_off_on_bold.json";

    public static final int FILTER_TYPE_ORIGINAL = -1;

    public static final int FILTER_TYPE_COLOR_ENHANCEMENT = 0;

    public static final int FILTER_TYPE_BLACK_WHITE = 1;

    public static final int FILTER_TYPE_GRAYSCALE = 2;

    public static final int FILTER_TYPE_UNKNOWN = -2;

    private static final String CAPTURE_MODE = "capture_mode";

    /**
     * Starts as FILTER_TYPE_UNKNOWN so that getFilterType can tell no type has been loaded yet.
     */
    private int filterType = FILTER_TYPE_UNKNOWN;

    public FilterCameraActionView(Context context) {
        super(context);
    }

    public FilterCameraActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterCameraActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used on the change path (currentStatus true): turning on picks the off-to-on file and
     * turning off picks the on-to-off file.
     */
    private String getFilterJsonPathByCurrentValue(boolean currentValue) {
        if (currentValue) {
            return FILTER_OFF_ON_PATH;
        } else {
            return FILTER_ON_OFF_PATH;
        }
    }

    /**
     * Used on the non-change path, with the mapping reversed from getFilterJsonPathByCurrentValue:
     * for example, newValue true gives the on-to-off file.
     */
    private String getFilterJsonPathByNewValue(boolean newValue) {
        if (newValue) {
            return FILTER_ON_OFF_PATH;
        } else {
            return FILTER_OFF_ON_PATH;
        }
    }

    private void setFilterButtonContentDesc(Context context, int filterType) {
        String viewDescription = getFilterViewDescription(context, filterType);
        setContentDescription(viewDescription);
    }

    /**
     * Appends a type-specific suffix to the shared color-effect prefix. Any value not listed falls
     * to the default branch and gets the original-filter suffix, including ORIGINAL (-1) and
     * UNKNOWN (-2).
     */
    private String getFilterViewDescription(Context context, int filterType) {
        String viewDescription = context.getString(R.string.camera_coloreffect_desc);
        switch (filterType) {
            default:
                viewDescription += context.getString(R.string.txt_filter_type_original_desc);
                break;
            case FILTER_TYPE_COLOR_ENHANCEMENT:
                viewDescription += context.getString(R.string.txt_filter_type_color_enhancement_desc);
                break;
            case FILTER_TYPE_BLACK_WHITE:
                viewDescription += context.getString(R.string.txt_filter_type_black_white_desc);
                break;
            case FILTER_TYPE_GRAYSCALE:
                viewDescription += context.getString(R.string.txt_filter_type_grayscale_desc);
                break;
        }
        return viewDescription;
    }

    /**
     * While the field is still UNKNOWN it reads the saved type, defaulting to COLOR_ENHANCEMENT
     * (0) when nothing is stored; otherwise it returns the field.
     */
    public int getFilterType() {
        Integer defaultFilterType =
                (Integer) PrefsHolder.getInstance()
                        .get(getContext(), CAPTURE_MODE, FILTER_TYPE_COLOR_ENHANCEMENT);
        return filterType == FILTER_TYPE_UNKNOWN ? defaultFilterType : filterType;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the field is set to the saved value before setFilterType runs, the old and new
        // types are equal and the non-change branch plays. For example, a saved 1 plays the
        // non-change animation with newValue true.
        filterType =
                (int) PrefsHolder.getInstance().get(
                        getContext(), CAPTURE_MODE, FILTER_TYPE_COLOR_ENHANCEMENT);
        setFilterType(filterType);
    }

    public void setAnimationForFilter(boolean newValue, boolean currentStatus) {
        if (currentStatus) {
            String filterJsonPath = getFilterJsonPathByCurrentValue(newValue);
            setAndPlayAnimation(filterJsonPath, false);
        } else {
            String filterJsonPath = getFilterJsonPathByNewValue(newValue);
            setAndPlayAnimation(filterJsonPath, true);
        }
    }

    /**
     * ORIGINAL to any other type animates on, and any other type to ORIGINAL animates off; an
     * unchanged type replays its current state. A switch between two non-original types matches no
     * branch: 0 to 2 only updates the field, the preference and the description. From UNKNOWN,
     * only a switch to ORIGINAL animates.
     */
    public void setFilterType(int filterType) {
        if (this.filterType == FILTER_TYPE_ORIGINAL && filterType != FILTER_TYPE_ORIGINAL) {
            setAnimationForFilter(true, true);
        } else if (this.filterType != FILTER_TYPE_ORIGINAL && filterType == FILTER_TYPE_ORIGINAL) {
            setAnimationForFilter(false, true);
        } else if (this.filterType == filterType) {
            setAnimationForFilter(filterType != FILTER_TYPE_ORIGINAL, false);
        }
        this.filterType = filterType;

        // 记录模式选择
        PrefsHolder.getInstance().put(getContext(), CAPTURE_MODE, filterType);
        setFilterButtonContentDesc(getContext(), filterType);
    }
}
