/*
 * Holds one XML resource ID, readable as a parser through Resources.getXml.
 */
package com.hihonor.lens.basicmodule;

public final class R$xml {
    public static final int anim_bubble_show_and_dismiss = 2132082689;

    private R$xml() {
    }
}
