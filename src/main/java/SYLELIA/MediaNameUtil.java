/*
 * Builds media file names from a millisecond timestamp and checks MIME types against a fixed set
 * of image types. Both name methods share one lazily created formatter under LOCK. The formatter's
 * pattern carries a quoted %s through date formatting, and String.format then fills it with the
 * type prefix. formatUniqueName also remembers the last second it used, so repeated calls within
 * one second get numbered suffixes.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * image name utils.
 */
public class MediaNameUtil {
    public static final String TAG = LogTagBuilder.buildTag("ScanKit_Common_", "MediaNameUtil");
    /**
     * Guards the lazy creation of formatter and the lastTimestamp and sameSecondCount state, which
     * nextUniqueName reads and changes on each call.
     */
    public static final byte[] LOCK = new byte[0];
    public static TimestampNameFormatter formatter;

    /**
     * check is supported mime type.
     *
     * @param mimeType param mimeType mime type
     * @return is supported mime type
     */
    public static boolean isSupportedImageMimeType(String mimeType) {
        if (mimeType == null) {
            logging.Logger2.e(TAG, "mimeType null");
            return false;
        }
        switch (mimeType) {
            case "image/jpeg":
            case "image/bmp":
            case "image/png":
            case "image/webp":
            case "image/heif":
                return true;
            default:
                logging.Logger2.e(TAG, "unsupport mimeType " + mimeType);
                return false;
        }
    }

    /**
     * generate image name.
     *
     * @param timestamp the image time.
     * @return the image name.
     */
    public static String getImageName(long timestamp) {
        return formatUniqueName("IMG", timestamp);
    }

    public static String formatDateName(String type, long timestamp) {
        synchronized (LOCK) {
            if (formatter == null) {
                formatter = new TimestampNameFormatter("'%s'_yyyyMMdd_HHmmss");
            }
            String namePattern = formatter.formatDate(timestamp);
            // SimpleDateFormat outputs the quoted '%s' as a literal %s, so type "IMG" produces
            // IMG_yyyyMMdd_HHmmss with the date fields filled in.
            return String.format(namePattern, type);
        }
    }

    public static String formatUniqueName(String type, long timestamp) {
        synchronized (LOCK) {
            if (formatter == null) {
                formatter = new TimestampNameFormatter("'%s'_yyyyMMdd_HHmmss");
            }
            String namePattern = formatter.nextUniqueName(timestamp);
            return String.format(namePattern, type);
        }
    }

    public static class TimestampNameFormatter {
        public final SimpleDateFormat dateFormat;
        public long lastTimestamp;
        public int sameSecondCount;

        public TimestampNameFormatter(String pattern) {
            dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        }

        public String nextUniqueName(long timestamp) {
            String result = formatDate(timestamp);
            // See if the current time is in the same second as the last time.
            if (timestamp / 1000 == lastTimestamp / 1000) {
                sameSecondCount += 1;
                result += "_" + sameSecondCount;
            } else {
                lastTimestamp = timestamp;
                sameSecondCount = 0;
            }
            return result;
        }

        public String formatDate(long timestamp) {
            Date date = new Date(timestamp);
            String result;
            synchronized (dateFormat) {
                // The time zone is set again on every call, so names follow the current default
                // zone.
                dateFormat.setTimeZone(TimeZone.getDefault());
                result = dateFormat.format(date);
            }
            return result;
        }
    }
}
