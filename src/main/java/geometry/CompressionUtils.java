/*
 * Turns a string into compact Base64 text and back. compress takes the UTF-8 bytes, deflates them
 * in zlib format through a DeflaterOutputStream into a byte buffer, and Base64-encodes the result;
 * decompress reverses these steps in the opposite order. Both return null for null or empty input,
 * and log and return null when a step fails.
 */
package geometry;

import logging.LensLogger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

public class CompressionUtils {

    /**
     * One shared encoder and decoder serve all calls, so compress output uses the standard Base64
     * alphabet that decompress expects.
     */
    public static final Base64.Encoder encoder = Base64.getEncoder();
    public static final Base64.Decoder decoder = Base64.getDecoder();

    public static String compress(String text) {
        if (text == null || "".equals(text)) return null;

        ByteArrayOutputStream baos = null;
        DeflaterOutputStream dios = null;
        String s = null;

        try {
            baos = new ByteArrayOutputStream();
            dios = new DeflaterOutputStream(baos);
            dios.write(text.getBytes("UTF8"));
            // finish writes the remaining compressed data and the stream trailer; without it the
            // buffer holds truncated data that decompress cannot inflate.
            dios.finish();
            dios.flush();
            return encoder.encodeToString(baos.toByteArray());
        } catch (IOException e) {
            // s is still null here, so a failed compression returns null.
            LensLogger.error("DeflaterUtils", "zip fail: " + e);
        } finally {
            closeQuietly(baos);
            closeQuietly(dios);
        }

        return s;
    }

    /**
     * An IOException from close is logged and not rethrown, so a finally block that closes two
     * streams always reaches the second one.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LensLogger.error("DeflaterUtils", "IOException: " + e);
            }
        }
    }

    public static String decompress(String string) {
        if (string == null || "".equals(string)) return null;

        ByteArrayOutputStream baos = null;
        InflaterOutputStream iios = null;
        String s = null;

        try {
            baos = new ByteArrayOutputStream();
            iios = new InflaterOutputStream(baos);
            // Text that is not valid Base64 throws IllegalArgumentException here, which the first
            // catch turns into a null result.
            byte[] b = decoder.decode(string);
            iios.write(b);
            // Input that decodes as Base64 but is not valid deflate data fails while inflating
            // with an IOException, giving null.
            iios.finish();
            iios.flush();
            s = new String(baos.toByteArray(), "UTF8");
        } catch (IllegalArgumentException e) {
            LensLogger.error("DeflaterUtils", "decode fail: " + e);
            return s;
        } catch (IOException e) {
            LensLogger.error("DeflaterUtils", "unzip fail: " + e);
            return s;
        } finally {
            closeQuietly(baos);
            closeQuietly(iios);
        }

        return s;
    }
}
