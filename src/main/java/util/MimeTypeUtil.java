package util;

import java.util.Locale;

/**
 * The picture types the camera home accepts from the gallery.
 */
public final class MimeTypeUtil {
    private static final String[] SUPPORTED = {
        "image/jpeg", "image/jpg", "image/png", "image/bmp", "image/x-ms-bmp", "image/webp", "image/heic", "image/heif"
    };

    private MimeTypeUtil() {
    }

    /**
     * @param mimeType type decoded from the picture, may be null
     * @return true for a still picture type the recognisers read
     */
    public static boolean isSupported(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        String type = mimeType.toLowerCase(Locale.ROOT);
        for (String supported : SUPPORTED) {
            if (supported.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
