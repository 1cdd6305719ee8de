package com.hihonor.android.app;

/**
 * Stand-in for the maker's magic key service (com.hihonor.android.app.MagicKeyManagerEx): the key
 * is hardware of the maker's phones, so this device has none.
 */
public class MagicKeyManagerEx {
    private MagicKeyManagerEx() {
    }

    public static boolean isSupportMagicKey() {
        return false;
    }
}
