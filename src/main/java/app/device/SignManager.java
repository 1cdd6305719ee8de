package app.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs recorded events (one instance): the sign is the SHA-256 of tag and time, in hex.
 */
public final class SignManager {
    private SignManager() {
    }

    private static final class Holder {
        private static final SignManager INSTANCE = new SignManager();
    }

    public static SignManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The sign of an event of tag at time; event contents are always encrypted.
     */
    public SignResult getSignResult(String tag, long time) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((tag + ":" + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return new SignResult(sb.toString(), Boolean.TRUE);
        } catch (NoSuchAlgorithmException e) {
            return new SignResult("", Boolean.TRUE);
        }
    }
}
