package common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * SHA-256 hashing of transmitted blocks and files. Hashes travel as lowercase hex strings.
 */
public class FileHashUtils {
    private static final String ALGORITHM = "SHA-256";

    public static MessageDigest newDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(ALGORITHM);
    }

    /**
     * @param bytes digest bytes
     * @return two lowercase hex digits per byte
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Hashes the whole file.
     *
     * @param file file to hash
     * @return the hex hash, or "" when the file cannot be read, which matches no real hash
     */
    public static String computeFileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = newDigest();
            byte[] buffer = new byte[BufferConfig.getDefaultSize()];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return toHexString(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
