/*
 * Holds int IDs of XML resources for calls such as Resources.getXml, each 0x7f15 plus an entry
 * index, in a class that cannot be instantiated.
 */
package com.hihonor.aolens;

public final class R$xml {
    public static final int accessibility_config = 0x7f150000;
    public static final int anim_bubble_show_and_dismiss = 0x7f150001;
    public static final int anim_dots_page_indicator = 0x7f150002;
    public static final int anim_scroll_list_to_top = 0x7f150003;
    public static final int bottomsheet_mq = 0x7f150004;
    public static final int hwviewpager_scene = 0x7f150006;

    private R$xml() {
    }
}
