/*
 * Holds a flat table of named int constants, each one a color resource identifier that Android
 * code passes to resource lookups in place of a literal color value. Nothing here computes
 * anything or holds mutable state. All 297 fields are public static final ints with constant
 * initializers, so the Java compiler copies each value into any class that reads it. The values
 * rise by exactly one per field, from 0x7f0601fa on the first field to 0x7f060322 on the last, in
 * the same order as the field names sorted as text. An identifier only resolves at run time if the
 * packaged resource table maps that same number, so values here cannot be changed on their own.
 */
package com.hihonor.lens.home;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no state because every member is static. Readers
 * reach fields through the class name. Because each field is a compile-time constant, changing a
 * value here does not change classes already compiled against the old value until they are
 * rebuilt.
 */
public final class R$color {
    /**
     * The first three fields hold the lowest values in the table: 0x7f0601fa, then 0x7f0601fb and
     * 0x7f0601fc, one apart. Inserting a field anywhere means renumbering every field after it to
     * keep the one-step sequence that the whole table follows.
     */
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0601fa;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0601fb;
    public static final int m3_navigation_bar_ripple_color_selector = 0x7f0601fc;
    /**
     * These four fields run from 0x7f0601fd to 0x7f060200. The step from
     * m3_navigation_item_ripple_color at 0x7f0601ff to m3_navigation_item_text_color at 0x7f060200
     * carries into the next hex digit, but it is still a plus-one step. Code that compares
     * identifiers numerically has to treat them as whole ints, not as separate bytes.
     */
    public static final int m3_navigation_item_background_color = 0x7f0601fd;
    public static final int m3_navigation_item_icon_tint = 0x7f0601fe;
    public static final int m3_navigation_item_ripple_color = 0x7f0601ff;
    public static final int m3_navigation_item_text_color = 0x7f060200;
    /**
     * The navigation entries sort as text on the word after "navigation_": bar, then item, then
     * rail, because b < i < r. That is why this group, at 0x7f060201 to 0x7f060203, comes after
     * the item group.
     */
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f060201;
    public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7f060202;
    public static final int m3_navigation_rail_ripple_color_selector = 0x7f060203;
    /**
     * The names m3_popupmenu..., m3_primary... and m3_radiobutton... follow plain letter
     * comparison: "po" sorts before "pr", and "pr" before "ra". That gives 0x7f060204, 0x7f060205,
     * and then the radiobutton pair at 0x7f060206 and 0x7f060207.
     */
    public static final int m3_popupmenu_overlay_color = 0x7f060204;
    public static final int m3_primary_text_disable_only = 0x7f060205;
    public static final int m3_radiobutton_button_tint = 0x7f060206;
    public static final int m3_radiobutton_ripple_tint = 0x7f060207;
    /**
     * The palette block opens with m3_ref_palette_black because "black" sorts before "dynamic".
     * For the same reason m3_ref_palette_white closes the block after every tertiary entry.
     */
    public static final int m3_ref_palette_black = 0x7f060208;
    /**
     * The numeric suffix is part of the name and sorts as text, not as a number. So neutral0,
     * neutral10, neutral100 and neutral12 take 0x7f060209, 0x7f06020a, 0x7f06020b and 0x7f06020c:
     * "100" precedes "12" because '0' < '2' at the third character. Code cannot compute an
     * identifier from the suffix arithmetically.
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
     * A one-digit suffix lands between two-digit ones. neutral4 follows neutral30 (0x7f060211) and
     * precedes neutral40 (0x7f060213), so it holds 0x7f060212.
     */
    public static final int m3_ref_palette_dynamic_neutral4 = 0x7f060212;
    public static final int m3_ref_palette_dynamic_neutral40 = 0x7f060213;
    public static final int m3_ref_palette_dynamic_neutral50 = 0x7f060214;
    /**
     * neutral6 is placed the same way. It sits after neutral50 (0x7f060214) and before neutral60
     * (0x7f060216), taking 0x7f060215.
     */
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
    public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060220;
    /**
     * This block repeats the 24 suffixes of the block above in the same order, so each field here
     * is its counterpart plus 24. For example, dynamic_neutral0 is 0x7f060209 and
     * dynamic_neutral_variant0 is 0x7f060221, a gap of 0x18. dynamic_neutral99 at 0x7f060220
     * against dynamic_neutral_variant99 at 0x7f060238 shows the same gap. The match comes only
     * from the shared suffix list; no field links the two.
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
     * The primary, secondary and tertiary dynamic blocks each hold 13 suffixes: 0, 10, 100, 20
     * through 90, then 95 and 99. Each block therefore starts 13 after the one before: primary0 is
     * 0x7f060239, secondary0 0x7f060246, and tertiary0 0x7f060253.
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
     * The secondary entries follow the primary ones because "primary" sorts before "secondary".
     * They keep the same suffix order, so secondary50 at 0x7f06024c is primary50 at 0x7f06023f
     * plus 13.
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
    /**
     * tertiary99 at 0x7f06025f is the last name containing "dynamic" in the palette. The next
     * field, error0, takes 0x7f060260.
     */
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
     * The palette names without "dynamic" come after every dynamic one, since "dynamic" sorts
     * before "error", "neutral", "primary", "secondary" and "tertiary". The error block uses the
     * same 13 suffixes as the dynamic primary block.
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
     * This neutral block uses the same 24 suffixes as dynamic_neutral. Exactly 100 fields lie
     * between the two starts (24 + 24 + 13 × 3 + 13), so neutral0 at 0x7f06026d is
     * dynamic_neutral0 at 0x7f060209 plus 0x64.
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
     * The neutral_variant block has 13 entries with the primary-style suffix list, while
     * dynamic_neutral_variant above has 24. Code that builds names for both from one suffix list
     * would find no neutral_variant12 or neutral_variant4 field here.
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
     * Primary, secondary and tertiary repeat the 13-suffix pattern. Their starts are 0x7f060292,
     * 0x7f06029f and 0x7f0602ac, each 13 apart.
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
     * m3_ref_palette_white, at 0x7f0602b9, sits right after tertiary99 at 0x7f0602b8 and ends the
     * palette run, which began with black at 0x7f060208.
     */
    public static final int m3_ref_palette_white = 0x7f0602b9;
    /**
     * "selection" sorts before "simple" because 'e' < 'i' at the second letter. So the
     * selection-control ripple takes 0x7f0602ba and the simple-item ripple 0x7f0602bb.
     */
    public static final int m3_selection_control_ripple_color_selector = 0x7f0602ba;
    public static final int m3_simple_item_ripple_color = 0x7f0602bb;
    /**
     * A name sorts directly before any longer name that starts with it. So each "_legacy" field
     * follows its shorter twin: active_track_color is 0x7f0602bc and active_track_color_legacy is
     * 0x7f0602bd, and the same holds for the inactive track and thumb pairs.
     */
    public static final int m3_slider_active_track_color = 0x7f0602bc;
    public static final int m3_slider_active_track_color_legacy = 0x7f0602bd;
    public static final int m3_slider_halo_color_legacy = 0x7f0602be;
    public static final int m3_slider_inactive_track_color = 0x7f0602bf;
    public static final int m3_slider_inactive_track_color_legacy = 0x7f0602c0;
    public static final int m3_slider_thumb_color = 0x7f0602c1;
    public static final int m3_slider_thumb_color_legacy = 0x7f0602c2;
    /**
     * The switch thumb and track tints, at 0x7f0602c3 and 0x7f0602c4, are the last fields before
     * the sys_color groups. That is because "switch" sorts before "sys".
     */
    public static final int m3_switch_thumb_tint = 0x7f0602c3;
    public static final int m3_switch_track_tint = 0x7f0602c4;
    /**
     * The dark group holds 34 names in text order: background, error, error_container, the inverse
     * names, the on_ names, outline, primary, secondary, the surface names and tertiary. Names
     * beginning with "on_" fall between "inverse" and "outline" purely by letter order.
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
    public static final int m3_sys_color_dark_primary = 0x7f0602d8;
    public static final int m3_sys_color_dark_primary_container = 0x7f0602d9;
    public static final int m3_sys_color_dark_secondary = 0x7f0602da;
    public static final int m3_sys_color_dark_secondary_container = 0x7f0602db;
    /**
     * Within the surface family, shorter prefixes sort first. surface precedes surface_bright,
     * surface_container precedes its high, highest, low and lowest forms, and high precedes
     * highest. That puts surface_container at 0x7f0602de, high at 0x7f0602df and highest at
     * 0x7f0602e0.
     */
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
     * The dynamic dark group repeats the 34 dark names with "dynamic_" inserted, so each field is
     * its dark counterpart plus 34. For example, dark_background is 0x7f0602c5 and
     * dynamic_dark_background is 0x7f0602e7, a gap of 0x22. The whole group follows the plain dark
     * group because "dark" sorts before "dynamic".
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
     * The dynamic light group starts 34 after dynamic dark: dynamic_dark_background 0x7f0602e7
     * plus 0x22 gives dynamic_light_background at 0x7f060309. Its names keep the same order as the
     * dark groups, so light_primary at 0x7f06031c is dynamic_dark_primary at 0x7f0602fa plus 34.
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
    /**
     * The surface names here keep the same prefix-first order as in the dark groups, so surface at
     * 0x7f060320 comes before surface_bright at 0x7f060321.
     */
    public static final int m3_sys_color_dynamic_light_surface = 0x7f060320;
    public static final int m3_sys_color_dynamic_light_surface_bright = 0x7f060321;
    /**
     * This last field holds 0x7f060322, the highest value in the table. It lies 0x128 (296) steps
     * above the first field's 0x7f0601fa, which matches the 297 fields declared.
     */
    public static final int m3_sys_color_dynamic_light_surface_container = 0x7f060322;
}
