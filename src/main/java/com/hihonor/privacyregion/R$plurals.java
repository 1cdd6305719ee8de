/*
 * Holds one plurals ID, read through quantity-aware lookup rather than plain strings.
 */
package com.hihonor.privacyregion;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131755010;

    private R$plurals() {
    }
}
