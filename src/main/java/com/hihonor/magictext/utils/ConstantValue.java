/*
 * Holds shared limits and keys for the text-recognition image path: pixel ranges, size status
 * codes, JSON description keys with a default description, a content URI and the accepted image
 * MIME types. Its only behaviour is getMagicTextSupportedMimeTypes, which returns the list built
 * once at class load.
 */
package com.hihonor.magictext.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Program Constants
 */
public class ConstantValue {

    /**
     * Three channels are required
     */
    public static final int BITMAP_MAX_SIZE_MUL = 3;

    /**
     * Abscissa and ordinate coordinate pixel coverage of picture
     */
    public static final int[] MAGIC_TEXT_MIN_PIXEL = {240, 240};
    /**
     * Upper bound per axis, paired with MAGIC_TEXT_MIN_PIXEL in the same x, y order.
     */
    public static final int[] MAGIC_TEXT_MAX_PIXEL = {20000, 20000};

    /**
     * Four distinct status codes, 0 to 3, for the result of a size or type check.
     */
    public static final int BITMAP_NORMAL = 0;
    public static final int BITMAP_TOOBIG = 1;
    public static final int BITMAP_TOOSMALL = 2;
    public static final int BITMAP_TYPEERROR = 3;
    public static final int CIRCLE_ANGLE_360 = 360;
    /**
     * The same prefix BasicLog puts before every tag, kept here as a constant.
     */
    public static final String TAG_PREFIX = "HiHonor_";
    public static final String QUERY_MAGIC_TEXT_URI = "content://com.hihonor.lens.provider.MagicTextContentProvider";
    /**
     * Maximum image pixel limit
     */
    public static final int BITMAP_MAX_SIZE = 8000;
    /**
     * Minimum image pixel limit
     */
    public static final int BITMAP_MIN_SIZE = 224;
    /**
     * Maximum image aspect ratio
     */
    public static final float MAX_HEIGHT_WIDTH_RATIO = 5.0F;
    /**
     * Constant description parameter
     */
    public static final String MAGICTEXT_DESC_OCRVERSION = "ocr_version";

    /**
     * Trigger mode
     */
    public static final String MAGICTEXT_DESC_TRIGGERMODE = "ocr_trigger_mode";

    /**
     * Default parameters
     */
    public static final String MAGICTEXT_DESC_DEFAULT = "{"
            + "\"" + MAGICTEXT_DESC_OCRVERSION + "\": 1, "
            + "\"" + MAGICTEXT_DESC_TRIGGERMODE + "\": " + 0
            + " }";

    /*
     * Constant description parameter
     */
    public static final String MAGICTEXT_DESC_OCRPROB = "ocr_prob";

    /*
     * Constant description parameter
     */
    public static final String MAGICTEXT_DESC_IMAGEID = "image_id";

    /*
     * Constant description parameter
     */
    public static final String MAGICTEXT_DESC_OCRVALUE = "ocr_value";

    private static final String MIME_TYPE_JPEG = "image/jpeg";

    private static final String MIME_TYPE_JPG = "image/jpg";

    private static final String MIME_TYPE_PNG = "image/png";

    private static final String MIME_TYPE_BMP = "image/x-ms-bmp";

    private static final String MIME_TYPE_WEBP = "image/webp";

    /**
     * Arrays.asList gives a fixed-size list backed by an array: add or remove throws
     * UnsupportedOperationException, while set would change it for every caller.
     */
    private static List<String> magicTextSupportedMimeTypes = Arrays
            .asList(MIME_TYPE_JPEG, MIME_TYPE_JPG, MIME_TYPE_PNG, MIME_TYPE_BMP, MIME_TYPE_WEBP);

    private ConstantValue() {
    }

    /**
     * Get The supported format
     *
     * @return List<String>
     */
    public static List<String> getMagicTextSupportedMimeTypes() {
        // Returns the shared list itself rather than a copy.
        return magicTextSupportedMimeTypes;
    }
}
