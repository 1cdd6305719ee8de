/*
 * Holds generated integer identifiers for two drawable resources in this package.
 */
package com.hihonor.hnyoyoeffect;

public final class R$drawable {
    public static final int noise640 = 2131233016;
    public static final int yoyoscanstar = 2131233255;

    private R$drawable() {
    }
}
