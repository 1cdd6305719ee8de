package utils;

import com.hihonor.android.app.MagicKeyManagerEx;

public class MagicKeyUtils {
    /**
     * Whether magic key is supported.
     *
     * @return true when magic key is supported
     * false when magic key is not supported
     */
    public static boolean isMagicKeySupported() {
        // Each call delegates again, and nothing is cached here.
        return MagicKeyManagerEx.isSupportMagicKey();
    }
}
