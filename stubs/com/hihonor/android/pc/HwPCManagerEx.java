package com.hihonor.android.pc;

/**
 * Stand-in for the maker's PC casting service (com.hihonor.android.pc.HwPCManagerEx): casting the
 * phone to a computer is a feature of the maker's system, so this device is never in a cast mode.
 */
public class HwPCManagerEx {
    private HwPCManagerEx() {
    }

    public static boolean isInWindowsCastMode() {
        return false;
    }

    public static boolean isInSinkWindowsCastMode() {
        return false;
    }

    public static boolean isModeSupportDrag() {
        return false;
    }

    public static boolean isYourPhoneMode() {
        return false;
    }
}
