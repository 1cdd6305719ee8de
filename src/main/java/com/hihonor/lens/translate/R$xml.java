/*
 * Holds int identifiers for four xml resources, each a literal constant, in a final class that is
 * never instantiated.
 */
package com.hihonor.lens.translate;

public final class R$xml {
    public static final int anim_bubble_show_and_dismiss = 2132082689;
    public static final int anim_scroll_list_to_top = 2132082691;
    public static final int bottomsheet_mq = 2132082692;
    public static final int hwviewpager_scene = 2132082694;

    private R$xml() {
    }
}
