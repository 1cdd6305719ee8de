/*
 * Holds integer identifiers for animation and interpolator resources, with one public static final
 * int per resource so that code can refer to a resource by field name instead of by raw number.
 * Every value shares the high half 0x7f01 and differs only in the low half. The class holds no
 * state beyond these constants, and its private constructor blocks instances from outside.
 */
package com.hihonor.lens.overlaynew;

public final class R$anim {
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The low halves are not contiguous here: 0x7f01000b is followed by 0x7f01000f, and later gaps
     * such as 0x7f010026 to 0x7f01003a follow. Code must not derive one identifier from another by
     * adding offsets.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
    public static final int cubic_bezier_interpolator_alpha_exit = 0x7f01001b;
    public static final int cubic_bezier_interpolator_scale_exit = 0x7f01001c;
    /**
     * This field and the next have no initializer, so they are blank finals that the static block
     * below must assign exactly once. Unlike every other field here, they are therefore not
     * compile-time constants. Code that uses them reads the field at run time rather than
     * embedding the number, and they cannot serve as switch case labels.
     */
    public static final int cubic_bezier_interpolator_type_20_80;
    public static final int cubic_bezier_interpolator_type_33_33;
    public static final int design_bottom_sheet_slide_in = 0x7f010021;
    public static final int design_bottom_sheet_slide_out = 0x7f010022;
    public static final int design_snackbar_in = 0x7f010023;
    public static final int design_snackbar_out = 0x7f010024;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010026;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f01003a;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f01003b;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f01003c;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01003d;
    public static final int m3_bottom_sheet_slide_in = 0x7f01003e;
    public static final int m3_bottom_sheet_slide_out = 0x7f01003f;
    public static final int m3_motion_fade_enter = 0x7f010040;
    public static final int m3_motion_fade_exit = 0x7f010041;
    public static final int m3_side_sheet_enter_from_left = 0x7f010042;
    public static final int m3_side_sheet_enter_from_right = 0x7f010043;
    public static final int m3_side_sheet_exit_to_left = 0x7f010044;
    public static final int m3_side_sheet_exit_to_right = 0x7f010045;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01004b;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01004c;
    public static final int mtrl_card_lowers_interpolator = 0x7f01004d;
    public static final int popup_window_enter = 0x7f01004e;
    public static final int popup_window_exit = 0x7f01004f;

    static {
        // Neither assignment depends on the other, so their order is free. Dropping either one
        // would leave a blank final unassigned, and the class would not compile.
        cubic_bezier_interpolator_type_20_80 = 0x7f01001d;
        cubic_bezier_interpolator_type_33_33 = 0x7f01001f;
    }

    /**
     * Keeps the class a pure holder of constants, since no code outside it can create an instance.
     */
    private R$anim() {
    }
}
