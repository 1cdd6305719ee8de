/*
 * Shared string constants for a native library's directory and file name and a gallery package.
 */
package com.hihonor.magictext;

public class Constant {
    public static final String MAGIC_TEXT_LIB_DIR_NAME = "libs";
    public static final String MAGIC_TEXT_LIB_NAME = "libmagictext-lib.so";
    public static final String PACKAGE_GALLERY = "com.hihonor.photos";
}
