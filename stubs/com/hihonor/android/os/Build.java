package com.hihonor.android.os;

/**
 * Stand-in for the maker's build information (com.hihonor.android.os.Build): this is not the
 * maker's system image, so its SDK level is 0, its display version is the platform's and it has no
 * device id of its own.
 */
public class Build {
    /**
     * The platform's display version.
     */
    public static final String DISPLAY = android.os.Build.DISPLAY;

    private Build() {
    }

    /**
     * The maker's device id: empty, since the platform has none to give.
     */
    public static String getUDID() {
        return "";
    }

    /**
     * Version of the maker's system.
     */
    public static class VERSION {
        /**
         * The maker's SDK level: 0 outside the maker's system image.
         */
        public static final int MAGIC_SDK_INT = 0;

        private VERSION() {
        }
    }
}
