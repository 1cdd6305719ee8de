/*
 * Holds integer identifiers for color resources, one public static final int per named color,
 * which callers hand to Android's resource lookups to fetch the color each one names. Nothing runs
 * at run time: every value is a literal, the class keeps no instance state, and no method reads or
 * changes the fields. Fields run in lexical order of their names, and values mostly rise by one
 * from one field to the next, so the numbering follows name order rather than any meaning in the
 * names.
 */
package com.hihonor.lens.home;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. Code
 * therefore reads the fields through the class name, and the only shared state is these constants,
 * fixed at class initialization.
 */
public final class R$color {
    /**
     * Each initializer is a constant expression, so the Java compiler copies the number into every
     * class that reads the field instead of loading it from here at run time. If a value changes,
     * dependent classes keep the old number until they are recompiled too. This literal,
     * 0x7f0601fa, is 2131100154 in decimal.
     */
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0601fa;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0601fb;
    /**
     * Because the fields are compile-time constants they can serve as case labels in a switch over
     * a resource id. Such a switch compiles only while its labels stay distinct, and the literals
     * shown here never repeat, since each one is larger than the one before it.
     */
    public static final int m3_navigation_bar_ripple_color_selector = 0x7f0601fc;
    public static final int m3_navigation_item_background_color = 0x7f0601fd;
    public static final int m3_navigation_item_icon_tint = 0x7f0601fe;
    /**
     * The field type is plain int, so nothing in the type system ties this value to colors; it can
     * be passed to any method that takes an int, and the resource lookup picks the entry by the
     * number alone. Keep the field name and the lookup kind matched by hand.
     */
    public static final int m3_navigation_item_ripple_color = 0x7f0601ff;
    public static final int m3_navigation_item_text_color = 0x7f060200;
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f060201;
    public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7f060202;
    public static final int m3_navigation_rail_ripple_color_selector = 0x7f060203;
    public static final int m3_popupmenu_overlay_color = 0x7f060204;
    public static final int m3_primary_text_disable_only = 0x7f060205;
    public static final int m3_radiobutton_button_tint = 0x7f060206;
    public static final int m3_radiobutton_ripple_tint = 0x7f060207;
    /**
     * The palette black sits ahead of every dynamic entry because the names are compared character
     * by character, and "black" beats "dynamic" at the first differing letter, b before d. Its
     * value, 0x7f060208, is one more than the radio button ripple tint just above it.
     */
    public static final int m3_ref_palette_black = 0x7f060208;
    /**
     * Shade suffixes sort as text, not as numbers: neutral0, neutral10, neutral100, then neutral12
     * receive 0x209, 0x20a, 0x20b and 0x20c. Code that loops over shades must list the fields by
     * name; stepping the id by one does not walk the shades from dark to light or in any numeric
     * order.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 0x7f060209;
    public static final int m3_ref_palette_dynamic_neutral10 = 0x7f06020a;
    public static final int m3_ref_palette_dynamic_neutral100 = 0x7f06020b;
    public static final int m3_ref_palette_dynamic_neutral12 = 0x7f06020c;
    public static final int m3_ref_palette_dynamic_neutral17 = 0x7f06020d;
    public static final int m3_ref_palette_dynamic_neutral20 = 0x7f06020e;
    public static final int m3_ref_palette_dynamic_neutral22 = 0x7f06020f;
    public static final int m3_ref_palette_dynamic_neutral24 = 0x7f060210;
    public static final int m3_ref_palette_dynamic_neutral30 = 0x7f060211;
    /**
     * neutral4 lands after neutral30, at 0x7f060212, because its first digit 4 compares greater
     * than 3, while neutral40 follows it since the shorter name is a prefix of the longer one. The
     * same rule places neutral6 after neutral50 two lines below.
     */
    public static final int m3_ref_palette_dynamic_neutral4 = 0x7f060212;
    public static final int m3_ref_palette_dynamic_neutral40 = 0x7f060213;
    public static final int m3_ref_palette_dynamic_neutral50 = 0x7f060214;
    public static final int m3_ref_palette_dynamic_neutral6 = 0x7f060215;
    public static final int m3_ref_palette_dynamic_neutral60 = 0x7f060216;
    public static final int m3_ref_palette_dynamic_neutral70 = 0x7f060217;
    public static final int m3_ref_palette_dynamic_neutral80 = 0x7f060218;
    public static final int m3_ref_palette_dynamic_neutral87 = 0x7f060219;
    public static final int m3_ref_palette_dynamic_neutral90 = 0x7f06021a;
    public static final int m3_ref_palette_dynamic_neutral92 = 0x7f06021b;
    public static final int m3_ref_palette_dynamic_neutral94 = 0x7f06021c;
    public static final int m3_ref_palette_dynamic_neutral95 = 0x7f06021d;
    public static final int m3_ref_palette_dynamic_neutral96 = 0x7f06021e;
    public static final int m3_ref_palette_dynamic_neutral98 = 0x7f06021f;
    /**
     * Checking the run: neutral0 is 0x209 and this last plain dynamic neutral entry is 0x220, so
     * 0x220 − 0x209 + 1 = 24 fields, matching the 24 lines of this group. The count holds only
     * because no value is skipped inside the group.
     */
    public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060220;
    /**
     * The neutral_variant names follow every plain neutral name because the underscore (0x5f)
     * compares greater than any digit (0x30 to 0x39), so neutral_variant0 comes after neutral99.
     * The variant group starts at 0x221, one past neutral99.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060221;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f060222;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f060223;
    public static final int m3_ref_palette_dynamic_neutral_variant12 = 0x7f060224;
    public static final int m3_ref_palette_dynamic_neutral_variant17 = 0x7f060225;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f060226;
    public static final int m3_ref_palette_dynamic_neutral_variant22 = 0x7f060227;
    public static final int m3_ref_palette_dynamic_neutral_variant24 = 0x7f060228;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f060229;
    public static final int m3_ref_palette_dynamic_neutral_variant4 = 0x7f06022a;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f06022b;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06022c;
    public static final int m3_ref_palette_dynamic_neutral_variant6 = 0x7f06022d;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f06022e;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f06022f;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060230;
    public static final int m3_ref_palette_dynamic_neutral_variant87 = 0x7f060231;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060232;
    public static final int m3_ref_palette_dynamic_neutral_variant92 = 0x7f060233;
    public static final int m3_ref_palette_dynamic_neutral_variant94 = 0x7f060234;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060235;
    public static final int m3_ref_palette_dynamic_neutral_variant96 = 0x7f060236;
    public static final int m3_ref_palette_dynamic_neutral_variant98 = 0x7f060237;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060238;
    /**
     * Dynamic primary has only 13 shades (0, 10, 100, 20 through 90, 95, 99), fewer than the 24 of
     * the neutral groups, so it spans 0x239 to 0x245: 0x245 − 0x239 + 1 = 13. Group sizes differ,
     * so one group's length cannot be assumed from another's.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 0x7f060239;
    public static final int m3_ref_palette_dynamic_primary10 = 0x7f06023a;
    public static final int m3_ref_palette_dynamic_primary100 = 0x7f06023b;
    public static final int m3_ref_palette_dynamic_primary20 = 0x7f06023c;
    public static final int m3_ref_palette_dynamic_primary30 = 0x7f06023d;
    public static final int m3_ref_palette_dynamic_primary40 = 0x7f06023e;
    public static final int m3_ref_palette_dynamic_primary50 = 0x7f06023f;
    public static final int m3_ref_palette_dynamic_primary60 = 0x7f060240;
    public static final int m3_ref_palette_dynamic_primary70 = 0x7f060241;
    public static final int m3_ref_palette_dynamic_primary80 = 0x7f060242;
    public static final int m3_ref_palette_dynamic_primary90 = 0x7f060243;
    public static final int m3_ref_palette_dynamic_primary95 = 0x7f060244;
    public static final int m3_ref_palette_dynamic_primary99 = 0x7f060245;
    /**
     * Secondary picks up at 0x246, exactly one past primary99 at 0x245, so adjacent groups abut
     * with no spare ids between them. Adding a shade to one group would therefore collide with the
     * first id of the next group unless every later value moves up as well.
     */
    public static final int m3_ref_palette_dynamic_secondary0 = 0x7f060246;
    public static final int m3_ref_palette_dynamic_secondary10 = 0x7f060247;
    public static final int m3_ref_palette_dynamic_secondary100 = 0x7f060248;
    public static final int m3_ref_palette_dynamic_secondary20 = 0x7f060249;
    public static final int m3_ref_palette_dynamic_secondary30 = 0x7f06024a;
    public static final int m3_ref_palette_dynamic_secondary40 = 0x7f06024b;
    public static final int m3_ref_palette_dynamic_secondary50 = 0x7f06024c;
    public static final int m3_ref_palette_dynamic_secondary60 = 0x7f06024d;
    public static final int m3_ref_palette_dynamic_secondary70 = 0x7f06024e;
    public static final int m3_ref_palette_dynamic_secondary80 = 0x7f06024f;
    public static final int m3_ref_palette_dynamic_secondary90 = 0x7f060250;
    public static final int m3_ref_palette_dynamic_secondary95 = 0x7f060251;
    public static final int m3_ref_palette_dynamic_secondary99 = 0x7f060252;
    public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f060253;
    public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f060254;
    public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f060255;
    public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f060256;
    public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f060257;
    public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f060258;
    public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f060259;
    public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f06025a;
    public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f06025b;
    public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f06025c;
    public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f06025d;
    public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f06025e;
    public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f06025f;
    /**
     * The error palette follows the dynamic tertiary set because "error" sorts after "dynamic" at
     * the first letter, e after d. It reuses the 13-shade pattern of primary, running from 0x260
     * to 0x26c.
     */
    public static final int m3_ref_palette_error0 = 0x7f060260;
    public static final int m3_ref_palette_error10 = 0x7f060261;
    public static final int m3_ref_palette_error100 = 0x7f060262;
    public static final int m3_ref_palette_error20 = 0x7f060263;
    public static final int m3_ref_palette_error30 = 0x7f060264;
    public static final int m3_ref_palette_error40 = 0x7f060265;
    public static final int m3_ref_palette_error50 = 0x7f060266;
    public static final int m3_ref_palette_error60 = 0x7f060267;
    public static final int m3_ref_palette_error70 = 0x7f060268;
    public static final int m3_ref_palette_error80 = 0x7f060269;
    public static final int m3_ref_palette_error90 = 0x7f06026a;
    public static final int m3_ref_palette_error95 = 0x7f06026b;
    public static final int m3_ref_palette_error99 = 0x7f06026c;
    /**
     * The plain neutral group repeats the 24 shades of the dynamic neutral group in the same
     * order, so here neutral10 is neutral0 + 1, just as there. Within these two groups the
     * position of a shade matches, but that pairing does not hold for every pair of groups.
     */
    public static final int m3_ref_palette_neutral0 = 0x7f06026d;
    public static final int m3_ref_palette_neutral10 = 0x7f06026e;
    public static final int m3_ref_palette_neutral100 = 0x7f06026f;
    public static final int m3_ref_palette_neutral12 = 0x7f060270;
    public static final int m3_ref_palette_neutral17 = 0x7f060271;
    public static final int m3_ref_palette_neutral20 = 0x7f060272;
    public static final int m3_ref_palette_neutral22 = 0x7f060273;
    public static final int m3_ref_palette_neutral24 = 0x7f060274;
    public static final int m3_ref_palette_neutral30 = 0x7f060275;
    public static final int m3_ref_palette_neutral4 = 0x7f060276;
    public static final int m3_ref_palette_neutral40 = 0x7f060277;
    public static final int m3_ref_palette_neutral50 = 0x7f060278;
    public static final int m3_ref_palette_neutral6 = 0x7f060279;
    public static final int m3_ref_palette_neutral60 = 0x7f06027a;
    public static final int m3_ref_palette_neutral70 = 0x7f06027b;
    public static final int m3_ref_palette_neutral80 = 0x7f06027c;
    public static final int m3_ref_palette_neutral87 = 0x7f06027d;
    public static final int m3_ref_palette_neutral90 = 0x7f06027e;
    public static final int m3_ref_palette_neutral92 = 0x7f06027f;
    public static final int m3_ref_palette_neutral94 = 0x7f060280;
    public static final int m3_ref_palette_neutral95 = 0x7f060281;
    public static final int m3_ref_palette_neutral96 = 0x7f060282;
    public static final int m3_ref_palette_neutral98 = 0x7f060283;
    public static final int m3_ref_palette_neutral99 = 0x7f060284;
    /**
     * The plain neutral_variant group has 13 shades while its dynamic counterpart has 24, for
     * instance there is no neutral_variant12 here. So neutral_variant20 is the group start + 3
     * (0x288 − 0x285) here but start + 5 (0x226 − 0x221) in the dynamic group; do not index one
     * group by another's offsets.
     */
    public static final int m3_ref_palette_neutral_variant0 = 0x7f060285;
    public static final int m3_ref_palette_neutral_variant10 = 0x7f060286;
    public static final int m3_ref_palette_neutral_variant100 = 0x7f060287;
    public static final int m3_ref_palette_neutral_variant20 = 0x7f060288;
    public static final int m3_ref_palette_neutral_variant30 = 0x7f060289;
    public static final int m3_ref_palette_neutral_variant40 = 0x7f06028a;
    public static final int m3_ref_palette_neutral_variant50 = 0x7f06028b;
    public static final int m3_ref_palette_neutral_variant60 = 0x7f06028c;
    public static final int m3_ref_palette_neutral_variant70 = 0x7f06028d;
    public static final int m3_ref_palette_neutral_variant80 = 0x7f06028e;
    public static final int m3_ref_palette_neutral_variant90 = 0x7f06028f;
    public static final int m3_ref_palette_neutral_variant95 = 0x7f060290;
    public static final int m3_ref_palette_neutral_variant99 = 0x7f060291;
    /**
     * Plain primary repeats the 13-shade order of dynamic primary, starting at 0x292 right after
     * neutral_variant99 at 0x291. The two primary groups therefore differ by a fixed 0x292 − 0x239
     * = 0x59, which is just where they happen to fall in name order here.
     */
    public static final int m3_ref_palette_primary0 = 0x7f060292;
    public static final int m3_ref_palette_primary10 = 0x7f060293;
    public static final int m3_ref_palette_primary100 = 0x7f060294;
    public static final int m3_ref_palette_primary20 = 0x7f060295;
    public static final int m3_ref_palette_primary30 = 0x7f060296;
    public static final int m3_ref_palette_primary40 = 0x7f060297;
    public static final int m3_ref_palette_primary50 = 0x7f060298;
    public static final int m3_ref_palette_primary60 = 0x7f060299;
    public static final int m3_ref_palette_primary70 = 0x7f06029a;
    public static final int m3_ref_palette_primary80 = 0x7f06029b;
    public static final int m3_ref_palette_primary90 = 0x7f06029c;
    public static final int m3_ref_palette_primary95 = 0x7f06029d;
    public static final int m3_ref_palette_primary99 = 0x7f06029e;
    public static final int m3_ref_palette_secondary0 = 0x7f06029f;
    public static final int m3_ref_palette_secondary10 = 0x7f0602a0;
    public static final int m3_ref_palette_secondary100 = 0x7f0602a1;
    public static final int m3_ref_palette_secondary20 = 0x7f0602a2;
    public static final int m3_ref_palette_secondary30 = 0x7f0602a3;
    public static final int m3_ref_palette_secondary40 = 0x7f0602a4;
    public static final int m3_ref_palette_secondary50 = 0x7f0602a5;
    public static final int m3_ref_palette_secondary60 = 0x7f0602a6;
    public static final int m3_ref_palette_secondary70 = 0x7f0602a7;
    public static final int m3_ref_palette_secondary80 = 0x7f0602a8;
    public static final int m3_ref_palette_secondary90 = 0x7f0602a9;
    public static final int m3_ref_palette_secondary95 = 0x7f0602aa;
    public static final int m3_ref_palette_secondary99 = 0x7f0602ab;
    public static final int m3_ref_palette_tertiary0 = 0x7f0602ac;
    public static final int m3_ref_palette_tertiary10 = 0x7f0602ad;
    public static final int m3_ref_palette_tertiary100 = 0x7f0602ae;
    public static final int m3_ref_palette_tertiary20 = 0x7f0602af;
    public static final int m3_ref_palette_tertiary30 = 0x7f0602b0;
    public static final int m3_ref_palette_tertiary40 = 0x7f0602b1;
    public static final int m3_ref_palette_tertiary50 = 0x7f0602b2;
    public static final int m3_ref_palette_tertiary60 = 0x7f0602b3;
    public static final int m3_ref_palette_tertiary70 = 0x7f0602b4;
    public static final int m3_ref_palette_tertiary80 = 0x7f0602b5;
    public static final int m3_ref_palette_tertiary90 = 0x7f0602b6;
    public static final int m3_ref_palette_tertiary95 = 0x7f0602b7;
    public static final int m3_ref_palette_tertiary99 = 0x7f0602b8;
    /**
     * white is the last palette entry because w follows t, putting it after all of tertiary; with
     * black at 0x208 and white at 0x2b9, every palette field in this file lies between those two
     * values.
     */
    public static final int m3_ref_palette_white = 0x7f0602b9;
    public static final int m3_selection_control_ripple_color_selector = 0x7f0602ba;
    public static final int m3_simple_item_ripple_color = 0x7f0602bb;
    /**
     * Each slider color and its _legacy twin are adjacent, 0x2bc and 0x2bd here, only because
     * appending a suffix keeps a name directly after its stem when no other name falls between
     * them. thumb_color and thumb_color_legacy follow the same rule at 0x2c1 and 0x2c2.
     */
    public static final int m3_slider_active_track_color = 0x7f0602bc;
    public static final int m3_slider_active_track_color_legacy = 0x7f0602bd;
    public static final int m3_slider_halo_color_legacy = 0x7f0602be;
    public static final int m3_slider_inactive_track_color = 0x7f0602bf;
    public static final int m3_slider_inactive_track_color_legacy = 0x7f0602c0;
    public static final int m3_slider_thumb_color = 0x7f0602c1;
    public static final int m3_slider_thumb_color_legacy = 0x7f0602c2;
    public static final int m3_switch_thumb_tint = 0x7f0602c3;
    public static final int m3_switch_track_tint = 0x7f0602c4;
    /**
     * The dark system color group holds 34 names, from background at 0x2c5 to tertiary_container
     * at 0x2e6, because 0x2e6 − 0x2c5 + 1 = 34. The dynamic dark and dynamic light groups below
     * list the same 34 suffixes in the same order.
     */
    public static final int m3_sys_color_dark_background = 0x7f0602c5;
    public static final int m3_sys_color_dark_error = 0x7f0602c6;
    public static final int m3_sys_color_dark_error_container = 0x7f0602c7;
    public static final int m3_sys_color_dark_inverse_on_surface = 0x7f0602c8;
    public static final int m3_sys_color_dark_inverse_primary = 0x7f0602c9;
    public static final int m3_sys_color_dark_inverse_surface = 0x7f0602ca;
    public static final int m3_sys_color_dark_on_background = 0x7f0602cb;
    public static final int m3_sys_color_dark_on_error = 0x7f0602cc;
    public static final int m3_sys_color_dark_on_error_container = 0x7f0602cd;
    public static final int m3_sys_color_dark_on_primary = 0x7f0602ce;
    public static final int m3_sys_color_dark_on_primary_container = 0x7f0602cf;
    public static final int m3_sys_color_dark_on_secondary = 0x7f0602d0;
    public static final int m3_sys_color_dark_on_secondary_container = 0x7f0602d1;
    public static final int m3_sys_color_dark_on_surface = 0x7f0602d2;
    public static final int m3_sys_color_dark_on_surface_variant = 0x7f0602d3;
    public static final int m3_sys_color_dark_on_tertiary = 0x7f0602d4;
    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0602d5;
    public static final int m3_sys_color_dark_outline = 0x7f0602d6;
    public static final int m3_sys_color_dark_outline_variant = 0x7f0602d7;
    /**
     * Worked offset between matching groups: dark_primary is 0x2d8 and dynamic_dark_primary is
     * 0x2fa, a difference of 0x22, which is 34, the size of the dark group. That equality only
     * reflects the present numbering; look values up by name instead of adding offsets.
     */
    public static final int m3_sys_color_dark_primary = 0x7f0602d8;
    public static final int m3_sys_color_dark_primary_container = 0x7f0602d9;
    public static final int m3_sys_color_dark_secondary = 0x7f0602da;
    public static final int m3_sys_color_dark_secondary_container = 0x7f0602db;
    public static final int m3_sys_color_dark_surface = 0x7f0602dc;
    public static final int m3_sys_color_dark_surface_bright = 0x7f0602dd;
    public static final int m3_sys_color_dark_surface_container = 0x7f0602de;
    public static final int m3_sys_color_dark_surface_container_high = 0x7f0602df;
    public static final int m3_sys_color_dark_surface_container_highest = 0x7f0602e0;
    public static final int m3_sys_color_dark_surface_container_low = 0x7f0602e1;
    public static final int m3_sys_color_dark_surface_container_lowest = 0x7f0602e2;
    public static final int m3_sys_color_dark_surface_dim = 0x7f0602e3;
    public static final int m3_sys_color_dark_surface_variant = 0x7f0602e4;
    public static final int m3_sys_color_dark_tertiary = 0x7f0602e5;
    public static final int m3_sys_color_dark_tertiary_container = 0x7f0602e6;
    /**
     * dynamic_dark starts at 0x2e7, one past dark_tertiary_container, because "dynamic" sorts
     * after "dark": the names agree on d, and a precedes y. Its 34 entries end at 0x308.
     */
    public static final int m3_sys_color_dynamic_dark_background = 0x7f0602e7;
    public static final int m3_sys_color_dynamic_dark_error = 0x7f0602e8;
    public static final int m3_sys_color_dynamic_dark_error_container = 0x7f0602e9;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0602ea;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0602eb;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0602ec;
    public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0602ed;
    public static final int m3_sys_color_dynamic_dark_on_error = 0x7f0602ee;
    public static final int m3_sys_color_dynamic_dark_on_error_container = 0x7f0602ef;
    public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f0602f0;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0602f1;
    public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f0602f2;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0602f3;
    public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f0602f4;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0602f5;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0602f6;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0602f7;
    public static final int m3_sys_color_dynamic_dark_outline = 0x7f0602f8;
    public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7f0602f9;
    public static final int m3_sys_color_dynamic_dark_primary = 0x7f0602fa;
    public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f0602fb;
    public static final int m3_sys_color_dynamic_dark_secondary = 0x7f0602fc;
    public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f0602fd;
    public static final int m3_sys_color_dynamic_dark_surface = 0x7f0602fe;
    public static final int m3_sys_color_dynamic_dark_surface_bright = 0x7f0602ff;
    public static final int m3_sys_color_dynamic_dark_surface_container = 0x7f060300;
    public static final int m3_sys_color_dynamic_dark_surface_container_high = 0x7f060301;
    public static final int m3_sys_color_dynamic_dark_surface_container_highest = 0x7f060302;
    public static final int m3_sys_color_dynamic_dark_surface_container_low = 0x7f060303;
    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7f060304;
    public static final int m3_sys_color_dynamic_dark_surface_dim = 0x7f060305;
    public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f060306;
    public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f060307;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060308;
    /**
     * dynamic_light follows dynamic_dark because l sorts after d at the first differing letter,
     * and starts at 0x309. With 34 entries it would end at 0x32a, as the tertiary container field
     * further down confirms.
     */
    public static final int m3_sys_color_dynamic_light_background = 0x7f060309;
    public static final int m3_sys_color_dynamic_light_error = 0x7f06030a;
    public static final int m3_sys_color_dynamic_light_error_container = 0x7f06030b;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f06030c;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f06030d;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f06030e;
    public static final int m3_sys_color_dynamic_light_on_background = 0x7f06030f;
    public static final int m3_sys_color_dynamic_light_on_error = 0x7f060310;
    public static final int m3_sys_color_dynamic_light_on_error_container = 0x7f060311;
    public static final int m3_sys_color_dynamic_light_on_primary = 0x7f060312;
    public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f060313;
    public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f060314;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060315;
    public static final int m3_sys_color_dynamic_light_on_surface = 0x7f060316;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060317;
    public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f060318;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060319;
    public static final int m3_sys_color_dynamic_light_outline = 0x7f06031a;
    public static final int m3_sys_color_dynamic_light_outline_variant = 0x7f06031b;
    public static final int m3_sys_color_dynamic_light_primary = 0x7f06031c;
    public static final int m3_sys_color_dynamic_light_primary_container = 0x7f06031d;
    public static final int m3_sys_color_dynamic_light_secondary = 0x7f06031e;
    public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f06031f;
    public static final int m3_sys_color_dynamic_light_surface = 0x7f060320;
    public static final int m3_sys_color_dynamic_light_surface_bright = 0x7f060321;
    public static final int m3_sys_color_dynamic_light_surface_container = 0x7f060322;

    /**
     * The blank line above has no effect on the values: surface_container is 0x322 and this field
     * is 0x323, continuing the run by one.
     */
    public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7f060323;
    public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7f060324;
    public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7f060325;
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f060326;
    public static final int m3_sys_color_dynamic_light_surface_dim = 0x7f060327;
    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f060328;
    public static final int m3_sys_color_dynamic_light_tertiary = 0x7f060329;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f06032a;
    /**
     * These fixed names sort after dynamic_light because "on_primary_fixed" begins with o, which
     * follows l. The on_ names precede primary_fixed, secondary_fixed and tertiary_fixed because o
     * comes before p, s and t.
     */
    public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f06032b;
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f06032c;
    public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f06032d;
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f06032e;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f06032f;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f060330;
    public static final int m3_sys_color_dynamic_primary_fixed = 0x7f060331;
    public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f060332;
    public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f060333;
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f060334;
    public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f060335;
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f060336;
    /**
     * The plain light group mirrors dark: light_primary is 0x34a against dark_primary at 0x2d8, a
     * gap of 0x72. That gap is 34 dark entries, 34 dynamic dark, 34 dynamic light and 12 dynamic
     * fixed entries, which adds up to 114, or 0x72.
     */
    public static final int m3_sys_color_light_background = 0x7f060337;
    public static final int m3_sys_color_light_error = 0x7f060338;
    public static final int m3_sys_color_light_error_container = 0x7f060339;
    public static final int m3_sys_color_light_inverse_on_surface = 0x7f06033a;
    public static final int m3_sys_color_light_inverse_primary = 0x7f06033b;
    public static final int m3_sys_color_light_inverse_surface = 0x7f06033c;
    public static final int m3_sys_color_light_on_background = 0x7f06033d;
    public static final int m3_sys_color_light_on_error = 0x7f06033e;
    public static final int m3_sys_color_light_on_error_container = 0x7f06033f;
    public static final int m3_sys_color_light_on_primary = 0x7f060340;
    public static final int m3_sys_color_light_on_primary_container = 0x7f060341;
    public static final int m3_sys_color_light_on_secondary = 0x7f060342;
    public static final int m3_sys_color_light_on_secondary_container = 0x7f060343;
    public static final int m3_sys_color_light_on_surface = 0x7f060344;
    public static final int m3_sys_color_light_on_surface_variant = 0x7f060345;
    public static final int m3_sys_color_light_on_tertiary = 0x7f060346;
    public static final int m3_sys_color_light_on_tertiary_container = 0x7f060347;
    public static final int m3_sys_color_light_outline = 0x7f060348;
    public static final int m3_sys_color_light_outline_variant = 0x7f060349;
    public static final int m3_sys_color_light_primary = 0x7f06034a;
    public static final int m3_sys_color_light_primary_container = 0x7f06034b;
    public static final int m3_sys_color_light_secondary = 0x7f06034c;
    public static final int m3_sys_color_light_secondary_container = 0x7f06034d;
    public static final int m3_sys_color_light_surface = 0x7f06034e;
    public static final int m3_sys_color_light_surface_bright = 0x7f06034f;
    public static final int m3_sys_color_light_surface_container = 0x7f060350;
    public static final int m3_sys_color_light_surface_container_high = 0x7f060351;
    public static final int m3_sys_color_light_surface_container_highest = 0x7f060352;
    public static final int m3_sys_color_light_surface_container_low = 0x7f060353;
    public static final int m3_sys_color_light_surface_container_lowest = 0x7f060354;
    public static final int m3_sys_color_light_surface_dim = 0x7f060355;
    public static final int m3_sys_color_light_surface_variant = 0x7f060356;
    public static final int m3_sys_color_light_tertiary = 0x7f060357;
    public static final int m3_sys_color_light_tertiary_container = 0x7f060358;
    /**
     * The twelve plain fixed colors run from 0x359 to 0x364, matching the twelve dynamic fixed
     * ones at 0x32b to 0x336 name for name; each pair differs by 0x2e. They sort after light
     * because o follows l at the first differing letter.
     */
    public static final int m3_sys_color_on_primary_fixed = 0x7f060359;
    public static final int m3_sys_color_on_primary_fixed_variant = 0x7f06035a;
    public static final int m3_sys_color_on_secondary_fixed = 0x7f06035b;
    public static final int m3_sys_color_on_secondary_fixed_variant = 0x7f06035c;
    public static final int m3_sys_color_on_tertiary_fixed = 0x7f06035d;
    public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7f06035e;
    public static final int m3_sys_color_primary_fixed = 0x7f06035f;
    public static final int m3_sys_color_primary_fixed_dim = 0x7f060360;
    public static final int m3_sys_color_secondary_fixed = 0x7f060361;
    public static final int m3_sys_color_secondary_fixed_dim = 0x7f060362;
    public static final int m3_sys_color_tertiary_fixed = 0x7f060363;
    public static final int m3_sys_color_tertiary_fixed_dim = 0x7f060364;
    /**
     * After the system colors the remaining component colors resume name order: tabs, then
     * text_button, then textfield, then timepicker. Each _secondary variant sits right after its
     * base because nothing else sorts between them.
     */
    public static final int m3_tabs_icon_color = 0x7f060365;
    public static final int m3_tabs_icon_color_secondary = 0x7f060366;
    public static final int m3_tabs_ripple_color = 0x7f060367;
    public static final int m3_tabs_ripple_color_secondary = 0x7f060368;
    public static final int m3_tabs_text_color = 0x7f060369;
    public static final int m3_tabs_text_color_secondary = 0x7f06036a;
    public static final int m3_text_button_background_color_selector = 0x7f06036b;
    public static final int m3_text_button_foreground_color_selector = 0x7f06036c;
    public static final int m3_text_button_ripple_color_selector = 0x7f06036d;
    /**
     * textfield entries follow text_button ones because at the position where the names first
     * differ, f in textfield is compared with the underscore in text_button, and the underscore
     * (0x5f) is lower than f (0x66).
     */
    public static final int m3_textfield_filled_background_color = 0x7f06036e;
    public static final int m3_textfield_indicator_text_color = 0x7f06036f;
    public static final int m3_textfield_input_text_color = 0x7f060370;
    public static final int m3_textfield_label_color = 0x7f060371;
    public static final int m3_textfield_stroke_color = 0x7f060372;
    public static final int m3_timepicker_button_background_color = 0x7f060373;
    public static final int m3_timepicker_button_ripple_color = 0x7f060374;
    public static final int m3_timepicker_button_text_color = 0x7f060375;
    public static final int m3_timepicker_clock_text_color = 0x7f060376;
    public static final int m3_timepicker_display_background_color = 0x7f060377;
    public static final int m3_timepicker_display_ripple_color = 0x7f060378;
    public static final int m3_timepicker_display_text_color = 0x7f060379;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f06037a;
    public static final int m3_timepicker_secondary_text_button_text_color = 0x7f06037b;
    public static final int m3_timepicker_time_input_stroke_color = 0x7f06037c;
    public static final int m3_tonal_button_ripple_color_selector = 0x7f06037d;
    /**
     * These camelCase names sort ahead of every magic_ name because uppercase C (0x43) is lower
     * than the underscore (0x5f). Within them magicColor10 (0x37f) comes before magicColor4
     * (0x380) since 1 is compared with 4.
     */
    public static final int magicColor1 = 0x7f06037e;
    public static final int magicColor10 = 0x7f06037f;
    public static final int magicColor4 = 0x7f060380;
    /**
     * Variant ids are not evenly spaced: magic_accent is 0x381 and magic_accent_dark 0x382, but
     * magic_accent_pressed is 0x388 because the _inverse and _light names sort in between. So one
     * variant's id cannot be computed from another's; read each field by name.
     */
    public static final int magic_accent = 0x7f060381;
    public static final int magic_accent_dark = 0x7f060382;
    public static final int magic_accent_inverse = 0x7f060383;
    public static final int magic_accent_inverse_dark = 0x7f060384;
    public static final int magic_accent_inverse_light = 0x7f060385;
    public static final int magic_accent_inverse_translucent = 0x7f060386;
    public static final int magic_accent_light = 0x7f060387;
    public static final int magic_accent_pressed = 0x7f060388;
    public static final int magic_accent_pressed_dark = 0x7f060389;
    public static final int magic_accent_pressed_translucent = 0x7f06038a;
    public static final int magic_accent_translucent = 0x7f06038b;
    public static final int magic_accent_translucent_contrast = 0x7f06038c;
    /**
     * magic_activated_end and _start each carry their own _dark and _translucent entries, and
     * because e sorts before s all end entries (0x38f to 0x391) come before all start entries
     * (0x392 to 0x394). The plain translucent field follows them at 0x395.
     */
    public static final int magic_activated = 0x7f06038d;
    public static final int magic_activated_dark = 0x7f06038e;
    public static final int magic_activated_end = 0x7f06038f;
    public static final int magic_activated_end_dark = 0x7f060390;
    public static final int magic_activated_end_translucent = 0x7f060391;
    public static final int magic_activated_start = 0x7f060392;
    public static final int magic_activated_start_dark = 0x7f060393;
    public static final int magic_activated_start_translucent = 0x7f060394;
    public static final int magic_activated_translucent = 0x7f060395;
    public static final int magic_animationIcon_clickeffic_color = 0x7f060396;
    public static final int magic_animationIcon_clickeffic_color_dark = 0x7f060397;
    public static final int magic_animationIcon_clickeffic_color_translucent = 0x7f060398;
    /**
     * Another uneven spacing example: magic_appbar_bg is 0x399 but magic_appbar_bg_dark is 0x39d,
     * four higher, because the three _blur names (b before d) fall between them.
     */
    public static final int magic_appbar_bg = 0x7f060399;
    public static final int magic_appbar_bg_blur = 0x7f06039a;
    public static final int magic_appbar_bg_blur_dark = 0x7f06039b;
    public static final int magic_appbar_bg_blur_translucent = 0x7f06039c;
    public static final int magic_appbar_bg_dark = 0x7f06039d;
    public static final int magic_appbar_bg_translucent = 0x7f06039e;
    public static final int magic_appbar_icon = 0x7f06039f;
    public static final int magic_appbar_icon_dark = 0x7f0603a0;
    public static final int magic_appbar_icon_pressed = 0x7f0603a1;
    public static final int magic_appbar_icon_pressed_dark = 0x7f0603a2;
    public static final int magic_appbar_icon_pressed_translucent = 0x7f0603a3;
    public static final int magic_appbar_icon_translucent = 0x7f0603a4;
    public static final int magic_appbar_subtitle = 0x7f0603a5;
    public static final int magic_appbar_subtitle_dark = 0x7f0603a6;
    public static final int magic_appbar_subtitle_translucent = 0x7f0603a7;
    public static final int magic_appbar_title = 0x7f0603a8;
    public static final int magic_appbar_title_dark = 0x7f0603a9;
    public static final int magic_appbar_title_translucent = 0x7f0603aa;
    public static final int magic_badge_red = 0x7f0603ab;
    public static final int magic_badge_red_dark = 0x7f0603ac;
    public static final int magic_badge_red_translucent = 0x7f0603ad;
    public static final int magic_black = 0x7f0603ae;
    /**
     * The bottombar icon names mix numbered and suffixed forms. _bg_1 and _bg_2 each have a _dark
     * partner, and the pairs sort as _bg_1, _bg_1_dark, _bg_2, _bg_2_dark, since a name is always
     * followed by its own longer forms before the next digit.
     */
    public static final int magic_bottombar_icon_off = 0x7f0603af;
    public static final int magic_bottombar_icon_off_bg_1 = 0x7f0603b0;
    public static final int magic_bottombar_icon_off_bg_1_dark = 0x7f0603b1;
    public static final int magic_bottombar_icon_off_bg_2 = 0x7f0603b2;
    public static final int magic_bottombar_icon_off_bg_2_dark = 0x7f0603b3;
    public static final int magic_bottombar_icon_off_dark = 0x7f0603b4;
    public static final int magic_bottombar_icon_off_overlay_1 = 0x7f0603b5;
    public static final int magic_bottombar_icon_off_overlay_1_dark = 0x7f0603b6;
    public static final int magic_bottombar_icon_off_overlay_2 = 0x7f0603b7;
    public static final int magic_bottombar_icon_off_overlay_2_dark = 0x7f0603b8;
    public static final int magic_bottombar_icon_off_translucent = 0x7f0603b9;
    public static final int magic_bottombar_icon_on = 0x7f0603ba;
    public static final int magic_bottombar_icon_on_dark = 0x7f0603bb;
    public static final int magic_bottombar_icon_on_overlay = 0x7f0603bc;
    public static final int magic_bottombar_icon_on_overlay_dark = 0x7f0603bd;
    public static final int magic_bottombar_icon_on_translucent = 0x7f0603be;
    public static final int magic_bottombar_text_off = 0x7f0603bf;
    public static final int magic_bottombar_text_off_dark = 0x7f0603c0;
    public static final int magic_bottombar_text_off_translucent = 0x7f0603c1;
    public static final int magic_bottombar_text_on = 0x7f0603c2;
    public static final int magic_bottombar_text_on_dark = 0x7f0603c3;
    public static final int magic_bottombar_text_on_translucent = 0x7f0603c4;
    /**
     * The button default colors run 0x3c5 to 0x3ca: base, _dark, _disabled with its _dark and
     * _translucent, then the plain _translucent, because "disabled" sorts before "translucent" (d
     * before t).
     */
    public static final int magic_button_default = 0x7f0603c5;
    public static final int magic_button_default_dark = 0x7f0603c6;
    public static final int magic_button_default_disabled = 0x7f0603c7;
    public static final int magic_button_default_disabled_dark = 0x7f0603c8;
    public static final int magic_button_default_disabled_translucent = 0x7f0603c9;
    public static final int magic_button_default_translucent = 0x7f0603ca;
    public static final int magic_camera_activated;
    /**
     * card_bg_2 at 0x3ce sorts before card_bg_dark at 0x3d1 because the digit 2 is lower than the
     * letter d, so all the numbered card backgrounds come before the dark and translucent variants
     * of the unnumbered one.
     */
    public static final int magic_card_bg = 0x7f0603cd;
    public static final int magic_card_bg_2 = 0x7f0603ce;
    public static final int magic_card_bg_2_dark = 0x7f0603cf;
    public static final int magic_card_bg_2_translucent = 0x7f0603d0;
    public static final int magic_card_bg_dark = 0x7f0603d1;
    public static final int magic_card_bg_translucent = 0x7f0603d2;
    public static final int magic_center_color = 0x7f0603d3;
    public static final int magic_center_color_dark = 0x7f0603d4;
    public static final int magic_center_color_translucent = 0x7f0603d5;
    /**
     * hover has no _dark or _translucent partners, unlike default and listcard, so callers
     * choosing a variant by appending a suffix must check that the field exists. hover sits
     * between default_translucent at 0x3d8 and listcard at 0x3da.
     */
    public static final int magic_clickeffic_default_color = 0x7f0603d6;
    public static final int magic_clickeffic_default_color_dark = 0x7f0603d7;
    public static final int magic_clickeffic_default_color_translucent = 0x7f0603d8;
    public static final int magic_clickeffic_hover_color = 0x7f0603d9;
    public static final int magic_clickeffic_listcard_color = 0x7f0603da;
    public static final int magic_clickeffic_listcard_color_dark = 0x7f0603db;
    public static final int magic_clickeffic_listcard_color_translucent = 0x7f0603dc;
    /**
     * magic_color_1 is at 0x3dd, yet its shades such as magic_color_1_100 only start at 0x41a,
     * because magic_color_10, _11 and _12 and all their shades sort between them. Digits after the
     * 1 come before the underscore, so the whole 10 to 12 range is placed first.
     */
    public static final int magic_color_1 = 0x7f0603dd;
    public static final int magic_color_10 = 0x7f0603de;
    public static final int magic_color_10_100 = 0x7f0603df;
    public static final int magic_color_10_200 = 0x7f0603e0;
    public static final int magic_color_10_300 = 0x7f0603e1;
    public static final int magic_color_10_300_dark = 0x7f0603e2;
    public static final int magic_color_10_400 = 0x7f0603e3;
    public static final int magic_color_10_400_dark = 0x7f0603e4;
    public static final int magic_color_10_400_light = 0x7f0603e5;
    /**
     * magic_color_10_50 (0x3e6) lands between _400_light and _500: 5 is greater than 4, and "50"
     * is a prefix of "500", so the shorter name comes first. The 50 shade is therefore not first
     * in its family despite being the smallest number.
     */
    public static final int magic_color_10_50 = 0x7f0603e6;
    public static final int magic_color_10_500 = 0x7f0603e7;
    public static final int magic_color_10_500_dark = 0x7f0603e8;
    public static final int magic_color_10_500_light = 0x7f0603e9;
    public static final int magic_color_10_600 = 0x7f0603ea;
    public static final int magic_color_10_600_dark = 0x7f0603eb;
    public static final int magic_color_10_700 = 0x7f0603ec;
    public static final int magic_color_10_700_dark = 0x7f0603ed;
    public static final int magic_color_10_800 = 0x7f0603ee;
    public static final int magic_color_10_800_dark = 0x7f0603ef;
    public static final int magic_color_10_800_light = 0x7f0603f0;
    public static final int magic_color_10_900 = 0x7f0603f1;
    public static final int magic_color_10_900_dark = 0x7f0603f2;
    /**
     * The bare _dark and _translucent forms of color 10 come after every numbered shade because
     * the letters d and t are higher than any digit. The _variant entries follow them, since v is
     * higher still.
     */
    public static final int magic_color_10_dark = 0x7f0603f3;
    public static final int magic_color_10_translucent = 0x7f0603f4;
    public static final int magic_color_10_variant_400 = 0x7f0603f5;
    public static final int magic_color_10_variant_400_dark = 0x7f0603f6;
    public static final int magic_color_10_variant_600 = 0x7f0603f7;
    public static final int magic_color_10_variant_600_dark = 0x7f0603f8;
    public static final int magic_color_10_variant_700 = 0x7f0603f9;
    public static final int magic_color_10_variant_700_dark = 0x7f0603fa;
    /**
     * Color 11 does not offer the same set of variants as color 10: for example 10 has a 300_dark
     * (0x3e2) while 11 has a 300_light (0x400), and 11 has variant_100 and variant_300 where 10
     * has variant_400. Check the field list before assuming a variant exists.
     */
    public static final int magic_color_11 = 0x7f0603fb;
    public static final int magic_color_11_100 = 0x7f0603fc;
    public static final int magic_color_11_200 = 0x7f0603fd;
    public static final int magic_color_11_200_dark = 0x7f0603fe;
    public static final int magic_color_11_300 = 0x7f0603ff;
    public static final int magic_color_11_300_light = 0x7f060400;
    public static final int magic_color_11_400 = 0x7f060401;
    public static final int magic_color_11_400_dark = 0x7f060402;
    public static final int magic_color_11_400_light = 0x7f060403;
    public static final int magic_color_11_50 = 0x7f060404;
    public static final int magic_color_11_500 = 0x7f060405;
    public static final int magic_color_11_500_dark = 0x7f060406;
    public static final int magic_color_11_600 = 0x7f060407;
    public static final int magic_color_11_700 = 0x7f060408;
    public static final int magic_color_11_700_dark = 0x7f060409;
    public static final int magic_color_11_800 = 0x7f06040a;
    public static final int magic_color_11_900 = 0x7f06040b;
    public static final int magic_color_11_900_dark = 0x7f06040c;
    public static final int magic_color_11_dark = 0x7f06040d;
    public static final int magic_color_11_translucent = 0x7f06040e;
    public static final int magic_color_11_variant_100 = 0x7f06040f;
    public static final int magic_color_11_variant_100_dark = 0x7f060410;
    public static final int magic_color_11_variant_300 = 0x7f060411;
    public static final int magic_color_11_variant_300_dark = 0x7f060412;
    public static final int magic_color_11_variant_600 = 0x7f060413;
    public static final int magic_color_11_variant_600_dark = 0x7f060414;
    public static final int magic_color_11_variant_700 = 0x7f060415;
    public static final int magic_color_11_variant_700_dark = 0x7f060416;
    /**
     * magic_color_12 (0x417) precedes magic_color_1_100 (0x41a) because at the position after the
     * shared "magic_color_1", 2 (0x32) is lower than the underscore (0x5f). Its only variants are
     * _dark and _translucent.
     */
    public static final int magic_color_12 = 0x7f060417;
    public static final int magic_color_12_dark = 0x7f060418;
    public static final int magic_color_12_translucent = 0x7f060419;
    /**
     * Worked example: the shades of color 1 start here at 0x41a, directly after
     * magic_color_12_translucent at 0x419, and run on through 0x43a. That is 0x43a − 0x41a + 1 =
     * 33 fields, from this line to the last variant_600_dark line.
     */
    public static final int magic_color_1_100 = 0x7f06041a;
    public static final int magic_color_1_200 = 0x7f06041b;
    public static final int magic_color_1_300 = 0x7f06041c;
    public static final int magic_color_1_300_dark = 0x7f06041d;
    public static final int magic_color_1_400 = 0x7f06041e;
    public static final int magic_color_1_400_dark = 0x7f06041f;
    public static final int magic_color_1_400_light = 0x7f060420;
    public static final int magic_color_1_50 = 0x7f060421;
    public static final int magic_color_1_500 = 0x7f060422;
    public static final int magic_color_1_500_dark = 0x7f060423;
    public static final int magic_color_1_500_light = 0x7f060424;
    /**
     * magic_color_1_50_dark (0x425) follows all three _500 entries because it is compared with
     * "500" at the third character of the shade, where the underscore (0x5f) beats 0 (0x30). By
     * contrast the plain _50 (0x421) comes before _500 since it is a prefix of it.
     */
    public static final int magic_color_1_50_dark = 0x7f060425;
    public static final int magic_color_1_600 = 0x7f060426;
    public static final int magic_color_1_600_dark = 0x7f060427;
    public static final int magic_color_1_600_light = 0x7f060428;
    public static final int magic_color_1_700 = 0x7f060429;
    public static final int magic_color_1_700_dark = 0x7f06042a;
    public static final int magic_color_1_700_light = 0x7f06042b;
    public static final int magic_color_1_800 = 0x7f06042c;
    public static final int magic_color_1_800_dark = 0x7f06042d;
    public static final int magic_color_1_800_light = 0x7f06042e;
    public static final int magic_color_1_900 = 0x7f06042f;
    public static final int magic_color_1_900_dark = 0x7f060430;
    public static final int magic_color_1_dark = 0x7f060431;
    public static final int magic_color_1_translucent = 0x7f060432;
    public static final int magic_color_1_variant_100 = 0x7f060433;
    public static final int magic_color_1_variant_100_dark = 0x7f060434;
    public static final int magic_color_1_variant_300 = 0x7f060435;
    public static final int magic_color_1_variant_300_dark = 0x7f060436;
    public static final int magic_color_1_variant_400 = 0x7f060437;
    public static final int magic_color_1_variant_400_dark = 0x7f060438;
    public static final int magic_color_1_variant_600 = 0x7f060439;
    public static final int magic_color_1_variant_600_dark = 0x7f06043a;
    /**
     * Color 2 begins at 0x43b, right after color 1's last variant. Unlike color 1 it sorts no
     * two-digit family in between, because names like magic_color_20 do not appear, so its shades
     * follow its base directly.
     */
    public static final int magic_color_2 = 0x7f06043b;
    public static final int magic_color_2_100 = 0x7f06043c;
    public static final int magic_color_2_200 = 0x7f06043d;
    public static final int magic_color_2_200_dark = 0x7f06043e;
    public static final int magic_color_2_300 = 0x7f06043f;
    public static final int magic_color_2_300_dark = 0x7f060440;
    public static final int magic_color_2_300_light = 0x7f060441;
    public static final int magic_color_2_400 = 0x7f060442;
    public static final int magic_color_2_400_dark = 0x7f060443;
    public static final int magic_color_2_400_light = 0x7f060444;
    public static final int magic_color_2_50 = 0x7f060445;
    public static final int magic_color_2_500 = 0x7f060446;
    public static final int magic_color_2_500_dark = 0x7f060447;
    public static final int magic_color_2_500_light = 0x7f060448;
    public static final int magic_color_2_600 = 0x7f060449;
    public static final int magic_color_2_600_dark = 0x7f06044a;
    public static final int magic_color_2_700 = 0x7f06044b;
    public static final int magic_color_2_700_dark = 0x7f06044c;
    public static final int magic_color_2_700_light = 0x7f06044d;
    public static final int magic_color_2_800 = 0x7f06044e;
    public static final int magic_color_2_800_dark = 0x7f06044f;
    public static final int magic_color_2_800_light = 0x7f060450;
    public static final int magic_color_2_900 = 0x7f060451;
    public static final int magic_color_2_900_dark = 0x7f060452;
    public static final int magic_color_2_dark = 0x7f060453;
    public static final int magic_color_2_translucent = 0x7f060454;
    public static final int magic_color_2_variant_100 = 0x7f060455;
    public static final int magic_color_2_variant_100_dark = 0x7f060456;
    public static final int magic_color_2_variant_300 = 0x7f060457;
    public static final int magic_color_2_variant_300_dark = 0x7f060458;
    public static final int magic_color_2_variant_600 = 0x7f060459;
    public static final int magic_color_2_variant_600_dark = 0x7f06045a;
    public static final int magic_color_2_variant_700 = 0x7f06045b;
    public static final int magic_color_2_variant_700_dark = 0x7f06045c;
    /**
     * Color 3 covers the most light/dark forms of the numbered colors: 100, 200, 300, 400, 700 and
     * 800 all have a _dark, and 200, 300, 400, 700 and 800 also have a _light. It runs from 0x45d
     * to 0x47f.
     */
    public static final int magic_color_3 = 0x7f06045d;
    public static final int magic_color_3_100 = 0x7f06045e;
    public static final int magic_color_3_100_dark = 0x7f06045f;
    public static final int magic_color_3_200 = 0x7f060460;
    public static final int magic_color_3_200_dark = 0x7f060461;
    public static final int magic_color_3_200_light = 0x7f060462;
    public static final int magic_color_3_300 = 0x7f060463;
    public static final int magic_color_3_300_dark = 0x7f060464;
    public static final int magic_color_3_300_light = 0x7f060465;
    public static final int magic_color_3_400 = 0x7f060466;
    public static final int magic_color_3_400_dark = 0x7f060467;
    public static final int magic_color_3_400_light = 0x7f060468;
    public static final int magic_color_3_50 = 0x7f060469;
    public static final int magic_color_3_500 = 0x7f06046a;
    public static final int magic_color_3_500_dark = 0x7f06046b;
    public static final int magic_color_3_600 = 0x7f06046c;
    public static final int magic_color_3_600_dark = 0x7f06046d;
    public static final int magic_color_3_700 = 0x7f06046e;
    public static final int magic_color_3_700_dark = 0x7f06046f;
    public static final int magic_color_3_700_light = 0x7f060470;
    public static final int magic_color_3_800 = 0x7f060471;
    public static final int magic_color_3_800_dark = 0x7f060472;
    public static final int magic_color_3_800_light = 0x7f060473;
    public static final int magic_color_3_900 = 0x7f060474;
    public static final int magic_color_3_900_dark = 0x7f060475;
    public static final int magic_color_3_dark = 0x7f060476;
    public static final int magic_color_3_translucent = 0x7f060477;
    public static final int magic_color_3_variant_100 = 0x7f060478;
    public static final int magic_color_3_variant_100_dark = 0x7f060479;
    public static final int magic_color_3_variant_300 = 0x7f06047a;
    public static final int magic_color_3_variant_300_dark = 0x7f06047b;
    public static final int magic_color_3_variant_600 = 0x7f06047c;
    public static final int magic_color_3_variant_600_dark = 0x7f06047d;
    public static final int magic_color_3_variant_700 = 0x7f06047e;
    public static final int magic_color_3_variant_700_dark = 0x7f06047f;
    /**
     * Color 4 starts at 0x480, immediately after color 3's variant_700_dark at 0x47f, and shows
     * only its 100, 200 and 300 shades here.
     */
    public static final int magic_color_4 = 0x7f060480;
    public static final int magic_color_4_100 = 0x7f060481;
    public static final int magic_color_4_200 = 0x7f060482;
    public static final int magic_color_4_300 = 0x7f060483;
    /**
     * The last field, 0x7f060484, is the highest value in this class and sits one above
     * magic_color_4_300 at 0x483, since _light extends that name without anything sorting in
     * between.
     */
    public static final int magic_color_4_300_light = 0x7f060484;
}
