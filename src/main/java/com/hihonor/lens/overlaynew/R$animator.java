/*
 * Maps animator resources, such as state-list animators, motion specs and fragment open, close and
 * fade transitions, to integer identifiers in the 0x7f02 range, one constant per resource. Every
 * field has an initializer, so each is a compile-time constant. Code that references a field
 * embeds the number when it is compiled, and it keeps the old value until it is recompiled if a
 * value here changes.
 */
package com.hihonor.lens.overlaynew;

public final class R$animator {
    /**
     * Low halves start at 0002 and skip ranges, for example from 000f to 0032. The numbers are not
     * a dense index and cannot be computed from neighbouring fields.
     */
    public static final int design_appbar_state_list_animator = 0x7f020002;
    public static final int design_fab_hide_motion_spec = 0x7f020003;
    public static final int design_fab_show_motion_spec = 0x7f020004;
    public static final int fragment_close_enter = 0x7f02000a;
    public static final int fragment_close_exit = 0x7f02000b;
    public static final int fragment_fade_enter = 0x7f02000c;
    public static final int fragment_fade_exit = 0x7f02000d;
    public static final int fragment_open_enter = 0x7f02000e;
    public static final int fragment_open_exit = 0x7f02000f;
    public static final int m3_appbar_state_list_animator = 0x7f020032;
    public static final int m3_btn_elevated_btn_state_list_anim = 0x7f020033;
    public static final int m3_btn_state_list_anim = 0x7f020034;
    public static final int m3_card_elevated_state_list_anim = 0x7f020035;
    public static final int m3_card_state_list_anim = 0x7f020036;
    public static final int m3_chip_state_list_anim = 0x7f020037;
    public static final int m3_elevated_chip_state_list_anim = 0x7f020038;
    public static final int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020039;
    public static final int m3_extended_fab_change_size_expand_motion_spec = 0x7f02003a;
    public static final int m3_extended_fab_hide_motion_spec = 0x7f02003b;
    public static final int m3_extended_fab_show_motion_spec = 0x7f02003c;
    public static final int m3_extended_fab_state_list_animator = 0x7f02003d;
    public static final int mtrl_btn_state_list_anim = 0x7f02003e;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02003f;
    public static final int mtrl_card_state_list_anim = 0x7f020040;
    public static final int mtrl_chip_state_list_anim = 0x7f020041;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020042;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020043;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020044;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f020045;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020046;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020047;
    public static final int mtrl_fab_show_motion_spec = 0x7f020048;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020049;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02004a;

    /**
     * The private constructor prevents outside code from instantiating this constants-only class.
     */
    private R$animator() {
    }
}
