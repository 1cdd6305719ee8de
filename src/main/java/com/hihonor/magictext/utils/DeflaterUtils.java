/*
 * Compresses strings with Deflater and wraps the bytes in standard Base64, and reverses that.
 * zipBase64 encodes the text as UTF-8, deflates it into memory and Base64-encodes the result;
 * unzipBase64 Base64-decodes, inflates and rebuilds the UTF-8 string, so for a non-empty s,
 * unzipBase64(zipBase64(s)) gives s back. Both return null for null or empty input and for any
 * caught failure, after logging it.
 */
package com.hihonor.magictext.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

/**
 * Deflater Utils
 */
public class DeflaterUtils {
    private static final String TAG = "DeflaterUtils";

    private static final String UTF_8 = "UTF-8";

    private static final Base64.Encoder ENCODER = Base64.getEncoder();

    private static final Base64.Decoder DECODER = Base64.getDecoder();

    private DeflaterUtils() {
    }

    /**
     * Logs close failures instead of throwing, so the finally blocks can go on to close the second
     * stream.
     */
    private static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                MagicTextLog.e(TAG, "IOException: " + e);
            }
        }
    }

    /**
     * unzipBase64
     *
     * @param base64Str Base64 String
     * @return String
     */
    public static String unzipBase64(String base64Str) {
        // An empty string returns null, not an empty string.
        if (base64Str == null || "".equals(base64Str)) {
            return null;
        }
        String decodeStr = null;
        ByteArrayOutputStream baos = null;
        InflaterOutputStream izos = null;
        try {
            baos = new ByteArrayOutputStream();
            izos = new InflaterOutputStream(baos);
            // The basic decoder throws IllegalArgumentException for characters outside the Base64
            // alphabet, line breaks included, which is caught below.
            izos.write(DECODER.decode(base64Str));
            // finish pushes all inflated bytes into baos before they are read.
            izos.finish();
            izos.flush();
            // Bytes that are not valid UTF-8 are replaced rather than rejected.
            decodeStr = new String(baos.toByteArray(), UTF_8);
        } catch (IllegalArgumentException e) {
            MagicTextLog.e(TAG, "decode fail: " + e);
        } catch (IOException e) {
            MagicTextLog.e(TAG, "unzip fail: " + e);
        } finally {
            closeStream(baos);
            closeStream(izos);
        }
        return decodeStr;
    }

    /**
     * zipBase64
     *
     * @param sourceStr Source String
     * @return String
     */
    public static String zipBase64(String sourceStr) {
        if (sourceStr == null || "".equals(sourceStr)) {
            return null;
        }
        String encodeStr = null;
        ByteArrayOutputStream baos = null;
        DeflaterOutputStream dzos = null;
        try {
            baos = new ByteArrayOutputStream();
            dzos = new DeflaterOutputStream(baos);
            dzos.write(sourceStr.getBytes(UTF_8));
            // finish completes the deflate stream, trailer included, before baos is read; without
            // it the output would be cut short.
            dzos.finish();
            dzos.flush();
            // The basic encoder emits one line with no line breaks, which the decoder in
            // unzipBase64 accepts.
            encodeStr = ENCODER.encodeToString(baos.toByteArray());
        } catch (IOException e) {
            // Also covers UnsupportedEncodingException from getBytes, since it is an IOException.
            MagicTextLog.e(TAG, "zip fail: " + e);
        } finally {
            closeStream(baos);
            closeStream(dzos);
        }
        return encodeStr;
    }
}
