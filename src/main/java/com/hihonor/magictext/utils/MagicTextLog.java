package com.hihonor.magictext.utils;

/**
 * Log Tool Class
 */
public class MagicTextLog {
    /**
     * BasicLog adds its own prefix, so tag "Foo" is logged as "HiHonor_MagicText_Foo". A null tag
     * becomes "MagicText_null", so only a null msg is dropped.
     */
    private static final String TAG_PREFIX = "MagicText_";

    private MagicTextLog() {
    }

    /**
     * d
     *
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        // Subject to BasicLog's debug flag; while that flag is off, nothing is printed. The -1
        // result is discarded.
        BasicLog.d(
            TAG_PREFIX + tag,
            msg
        );
    }

    /**
     * e
     *
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        BasicLog.e(
            TAG_PREFIX + tag,
            msg
        );
    }

    /**
     * i
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        BasicLog.i(
            TAG_PREFIX + tag,
            msg
        );
    }

    /**
     * v
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        // Subject to BasicLog's verbose flag, so this prints only when ISVLOGCANPRINT is true.
        BasicLog.v(
            TAG_PREFIX + tag,
            msg
        );
    }

    /**
     * w
     *
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        BasicLog.w(
            TAG_PREFIX + tag,
            msg
        );
    }
}
