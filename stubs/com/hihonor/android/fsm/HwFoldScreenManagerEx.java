package com.hihonor.android.fsm;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Stand-in for the maker's fold screen service (com.hihonor.android.fsm.HwFoldScreenManagerEx): a
 * device folds when its system properties describe a fold display; the stand-in knows no inward
 * vertical fold.
 */
public class HwFoldScreenManagerEx {
    private static final String FOLD_DISPLAY = "msc.config.fold_disp";

    private static final String FOLD_DISP_SIZE = "persist.sys.fold.disp.size";

    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return !TextUtils.isEmpty(SystemProperties.get(FOLD_DISPLAY))
                || !TextUtils.isEmpty(SystemProperties.get(FOLD_DISP_SIZE));
    }

    public static boolean isVerticalInwardFoldDevice() {
        return false;
    }
}
