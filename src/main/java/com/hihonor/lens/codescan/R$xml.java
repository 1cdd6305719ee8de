/*
 * Holds one int compile-time constant in a final, non-instantiable class.
 */
package com.hihonor.lens.codescan;

public final class R$xml {
    public static final int anim_bubble_show_and_dismiss = 2132082689;

    private R$xml() {
    }
}
