/*
 * Encrypts text with AES-GCM under a Base64 key. It puts a fresh random IV in front of the cipher
 * text, so the output carries what decryption needs.
 */
package app.device;

import android.util.Base64;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts event contents with AES-GCM.
 */
public final class EncryptUtil {
    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;

    private EncryptUtil() {
    }

    /**
     * (true, Base64 of iv followed by the cipher text) on success; (false, content) when the key
     * is unusable or encryption fails.
     */
    public static Pair<Boolean, String> encrypt(String content, String base64Key) {
        if (content == null || base64Key == null) {
            return new Pair<>(Boolean.FALSE, content);
        }
        try {
            // Bad Base64, or a key that does not decode to 16, 24 or 32 bytes, throws here or in
            // init, and the catch returns (false, content).
            byte[] key = Base64.decode(base64Key, Base64.NO_WRAP);
            // A new IV on each call, because GCM must not reuse an IV with the same key.
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // The layout is IV, then cipher text with the 16-byte tag that GCM appends. Example: 5
            // content bytes give 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
            return new Pair<>(Boolean.TRUE, Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new Pair<>(Boolean.FALSE, content);
        }
    }
}
