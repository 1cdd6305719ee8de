/*
 * Holds one compile-time integer ID naming this app's XML resource.
 */
package com.hihonor.privacyregion;

public final class R$xml {
    public static final int anim_bubble_show_and_dismiss = 2132082689;

    private R$xml() {
    }
}
