/*
 * Holds one compile-time integer ID naming this app's mipmap resource.
 */
package com.hihonor.privacyregion;

public final class R$mipmap {
    public static final int ic_more = 2131689477;

    private R$mipmap() {
    }
}
