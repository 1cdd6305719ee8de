/*
 * Defines a fixed table of named int color constants, with no methods and no instance state. The
 * values run without gaps from 0x7f06014e to 0x7f060270, each exactly one more than the one
 * declared before it. The names are listed in plain character-by-character string order, and the
 * values rise with that order. So where a name falls in that sort decides which of its neighbours
 * get the lower and higher numbers.
 */
package com.hihonor.lens;

/**
 * Every member is static, final and set from a literal, so Java treats each one as a compile-time
 * constant. Code that uses one has the number inlined where it is used. A changed value here
 * therefore reaches such code only after that code is built again.
 */
public final class R$color {
    /**
     * Lowest value in the table. Counting from here, a constant's value is 0x7f06014e plus its
     * zero-based position. The last of the 291 constants is 0x7f06014e + 290 = 0x7f060270.
     */
    public static final int hwbutton_functional_blue_translucent_disable = 0x7f06014e;
    /**
     * The three gradient names sort as disabled, end, start ('d' < 'e' < 's'), so they take
     * 0x7f06014f, 0x7f060150 and 0x7f060151 in that order.
     */
    public static final int hwbutton_gradient_disabled_color = 0x7f06014f;
    public static final int hwbutton_gradient_end_color = 0x7f060150;
    public static final int hwbutton_gradient_start_color = 0x7f060151;
    /**
     * The suffixes _A and _B are compared as characters, so _A takes the lower value, 0x7f060152,
     * and _B the next one.
     */
    public static final int hwbutton_light_color_A = 0x7f060152;
    public static final int hwbutton_light_color_B = 0x7f060153;
    /**
     * A name followed by the same name plus _dark always appear side by side, because the shorter
     * name sorts first. Here the plain name gets 0x7f060154 and its _dark partner 0x7f060155.
     */
    public static final int hwbutton_selector_color_default_magic = 0x7f060154;
    public static final int hwbutton_selector_color_default_magic_dark = 0x7f060155;
    public static final int hwbutton_selector_color_emphasize_magic = 0x7f060156;
    public static final int hwbutton_selector_color_emphasize_magic_dark = 0x7f060157;
    /**
     * When a name has both _dark and _translucent forms, they follow it in that order because 'd'
     * sorts before 't'. Here the three forms take 0x7f060158, 0x7f060159 and 0x7f06015a.
     */
    public static final int hwbutton_selector_functional_blue_disable = 0x7f060158;
    public static final int hwbutton_selector_functional_blue_disable_dark = 0x7f060159;
    public static final int hwbutton_selector_functional_blue_disable_translucent = 0x7f06015a;
    public static final int hwbutton_selector_gradient_state_color = 0x7f06015b;
    public static final int hwbutton_selector_magic_accent_disable = 0x7f06015c;
    public static final int hwbutton_selector_magic_accent_disable_dark = 0x7f06015d;
    public static final int hwbutton_selector_magic_accent_disable_translucent = 0x7f06015e;
    /**
     * The text_emphasize names come before text_magic_blur and text_normal ('e' < 'm' < 'n'). Each
     * keeps its own plain, _dark and _translucent run.
     */
    public static final int hwbutton_selector_text_emphasize_magic = 0x7f06015f;
    public static final int hwbutton_selector_text_emphasize_magic_dark = 0x7f060160;
    public static final int hwbutton_selector_text_emphasize_magic_translucent = 0x7f060161;
    public static final int hwbutton_selector_text_magic_blur = 0x7f060162;
    public static final int hwbutton_selector_text_magic_blur_dark = 0x7f060163;
    public static final int hwbutton_selector_text_normal_magic = 0x7f060164;
    public static final int hwbutton_selector_text_normal_magic_dark = 0x7f060165;
    public static final int hwbutton_selector_text_normal_magic_translucent = 0x7f060166;
    /**
     * Last of the hwbutton entries at 0x7f060167. The next group continues at 0x7f060168 with no
     * gap between prefixes.
     */
    public static final int hwbutton_shadow_color = 0x7f060167;
    /**
     * hwclickeffic sorts after every hwbutton name because 'c' comes after 'b' at the third letter
     * following "hw".
     */
    public static final int hwclickeffic_default_color_magic = 0x7f060168;
    public static final int hwclickeffic_default_color_magic_dark = 0x7f060169;
    /**
     * The hwedittext names start at 0x7f06016a. The names after the common prefix again sort by
     * character: color_click, color_control_highlight, color_cursor, and so on.
     */
    public static final int hwedittext_color_click = 0x7f06016a;
    public static final int hwedittext_color_control_highlight = 0x7f06016b;
    public static final int hwedittext_color_cursor = 0x7f06016c;
    public static final int hwedittext_color_cursor_dark = 0x7f06016d;
    public static final int hwedittext_color_error = 0x7f06016e;
    public static final int hwedittext_color_error_dark = 0x7f06016f;
    public static final int hwedittext_color_hint_dark = 0x7f060170;
    /**
     * selector_text_color_dark sorts before selector_text_color_hint because 'd' < 'h'. That is
     * why the hint entry takes the higher value, 0x7f060173.
     */
    public static final int hwedittext_selector_text_color = 0x7f060171;
    public static final int hwedittext_selector_text_color_dark = 0x7f060172;
    public static final int hwedittext_selector_text_color_hint = 0x7f060173;
    /**
     * The hwimagebutton block runs from 0x7f060174 to 0x7f06017f, mostly as alternating plain and
     * _dark pairs.
     */
    public static final int hwimagebutton_bg_pressed_color_layer = 0x7f060174;
    public static final int hwimagebutton_bg_pressed_color_layer_dark = 0x7f060175;
    public static final int hwimagebutton_focused_path_color = 0x7f060176;
    public static final int hwimagebutton_focused_path_color_dark = 0x7f060177;
    /**
     * circle_connected sorts before circle_default ('c' < 'd'), so the connected pair holds
     * 0x7f060178 and 0x7f060179.
     */
    public static final int hwimagebutton_selector_circle_connected_bg_color = 0x7f060178;
    public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 0x7f060179;
    public static final int hwimagebutton_selector_circle_default_bg_color = 0x7f06017a;
    public static final int hwimagebutton_selector_circle_default_bg_color_dark = 0x7f06017b;
    public static final int hwimagebutton_selector_handup_bg_color = 0x7f06017c;
    public static final int hwimagebutton_selector_handup_bg_color_dark = 0x7f06017d;
    public static final int hwimagebutton_selector_icon_color = 0x7f06017e;
    public static final int hwimagebutton_selector_icon_color_dark = 0x7f06017f;
    /**
     * Each hwprogressbar name is paired with its _dark form. The pairs are ordered background,
     * first, indeterminate, secondary, which fixes their values at 0x7f060180 through 0x7f060187.
     */
    public static final int hwprogressbar_background_color = 0x7f060180;
    public static final int hwprogressbar_background_color_dark = 0x7f060181;
    public static final int hwprogressbar_first_progress_color = 0x7f060182;
    public static final int hwprogressbar_first_progress_color_dark = 0x7f060183;
    public static final int hwprogressbar_indeterminate_color = 0x7f060184;
    public static final int hwprogressbar_indeterminate_color_dark = 0x7f060185;
    public static final int hwprogressbar_secondary_progress_color = 0x7f060186;
    public static final int hwprogressbar_secondary_progress_color_dark = 0x7f060187;
    public static final int hwradiobutton_invisiable_background = 0x7f060188;
    /**
     * The three thumb forms (plain, _dark, _translucent) come before track because 'h' < 'r'. So
     * track is last at 0x7f06018c.
     */
    public static final int hwscrollbarview_thumb = 0x7f060189;
    public static final int hwscrollbarview_thumb_dark = 0x7f06018a;
    public static final int hwscrollbarview_thumb_translucent = 0x7f06018b;
    public static final int hwscrollbarview_track = 0x7f06018c;
    /**
     * list_selector sorts before selector_item ('l' < 's'), so the list_selector pair takes
     * 0x7f06018d and 0x7f06018e.
     */
    public static final int hwspinner_list_selector_bg_focused_magic = 0x7f06018d;
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 0x7f06018e;
    public static final int hwspinner_selector_item_bg_magic = 0x7f06018f;
    public static final int hwspinner_selector_item_bg_magic_dark = 0x7f060190;
    public static final int hwspinner_selector_item_magic = 0x7f060191;
    public static final int hwspinner_selector_item_magic_dark = 0x7f060192;
    /**
     * The hwsubtab block covers 0x7f060193 to 0x7f0601ad, the longest run of one prefix before the
     * switch entries.
     */
    public static final int hwsubtab_accent = 0x7f060193;
    public static final int hwsubtab_bg_blur = 0x7f060194;
    public static final int hwsubtab_click_effect_color = 0x7f060195;
    public static final int hwsubtab_click_effect_color_dark = 0x7f060196;
    public static final int hwsubtab_click_effect_color_translucent = 0x7f060197;
    public static final int hwsubtab_color_bg = 0x7f060198;
    public static final int hwsubtab_color_bg_dark = 0x7f060199;
    public static final int hwsubtab_color_bg_translucent = 0x7f06019a;
    public static final int hwsubtab_focused_path_color = 0x7f06019b;
    public static final int hwsubtab_focused_path_color_dark = 0x7f06019c;
    public static final int hwsubtab_focused_path_color_translucent = 0x7f06019d;
    public static final int hwsubtab_indicator_color = 0x7f06019e;
    public static final int hwsubtab_indicator_color_dark = 0x7f06019f;
    public static final int hwsubtab_indicator_color_translucent = 0x7f0601a0;
    public static final int hwsubtab_selector_subtab_text_custom = 0x7f0601a1;
    /**
     * After title_magic and title_magic_dark come the headline forms, because "_headline" sorts
     * before "_translucent" ('h' < 't'). As a result, title_magic_translucent lands at 0x7f0601a7,
     * after the three headline entries (0x7f0601a4 to 0x7f0601a6), and not next to its own plain
     * name.
     */
    public static final int hwsubtab_selector_title_magic = 0x7f0601a2;
    public static final int hwsubtab_selector_title_magic_dark = 0x7f0601a3;
    public static final int hwsubtab_selector_title_magic_headline = 0x7f0601a4;
    public static final int hwsubtab_selector_title_magic_headline_dark = 0x7f0601a5;
    public static final int hwsubtab_selector_title_magic_headline_translucent = 0x7f0601a6;
    public static final int hwsubtab_selector_title_magic_translucent = 0x7f0601a7;
    /**
     * text_off sorts before text_on because 'f' < 'n' at the second letter. So the off trio holds
     * 0x7f0601a8 to 0x7f0601aa and the on trio 0x7f0601ab to 0x7f0601ad.
     */
    public static final int hwsubtab_subtab_text_off = 0x7f0601a8;
    public static final int hwsubtab_subtab_text_off_dark = 0x7f0601a9;
    public static final int hwsubtab_subtab_text_off_translucent = 0x7f0601aa;
    public static final int hwsubtab_subtab_text_on = 0x7f0601ab;
    public static final int hwsubtab_subtab_text_on_dark = 0x7f0601ac;
    public static final int hwsubtab_subtab_text_on_translucent = 0x7f0601ad;
    /**
     * The hwswitch names start at 0x7f0601ae. magic_ sorts before off_, selector_ and thumb_, so
     * the two magic_ entries come first.
     */
    public static final int hwswitch_magic_list_dark_disabled = 0x7f0601ae;
    public static final int hwswitch_magic_list_secondary_text_dark = 0x7f0601af;
    /**
     * The off_disable forms come before off_normal, and within each pair _dark comes before
     * _translucent_. That ordering places these four at 0x7f0601b0 to 0x7f0601b3.
     */
    public static final int hwswitch_off_disable_dark_magic = 0x7f0601b0;
    public static final int hwswitch_off_disable_translucent_magic = 0x7f0601b1;
    public static final int hwswitch_off_normal_dark_magic = 0x7f0601b2;
    public static final int hwswitch_off_normal_translucent_magic = 0x7f0601b3;
    /**
     * off_track_bg is a prefix of off_track_bg_contrast, so it sorts first and takes the lower
     * value, 0x7f0601b4.
     */
    public static final int hwswitch_off_track_bg = 0x7f0601b4;
    public static final int hwswitch_off_track_bg_contrast = 0x7f0601b5;
    public static final int hwswitch_selector_secondary_text_magic_dark = 0x7f0601b6;
    /**
     * Last name with the hw prefix, at 0x7f0601b7. Every i-prefixed name that follows is higher.
     */
    public static final int hwswitch_thumb_disable = 0x7f0601b7;
    /**
     * The zero-padded suffixes 01, 02 and 03 make string order match numeric order, so these three
     * take consecutive values 0x7f0601b8 to 0x7f0601ba.
     */
    public static final int ic_layer_01 = 0x7f0601b8;
    public static final int ic_layer_02 = 0x7f0601b9;
    public static final int ic_layer_03 = 0x7f0601ba;
    public static final int identify_back_bg = 0x7f0601bb;
    public static final int image_extract_color_gray_for_mask = 0x7f0601bc;
    public static final int image_extract_menu_bg_color = 0x7f0601bd;
    public static final int image_extract_photo_bg = 0x7f0601be;
    public static final int image_extract_tip_shadow_color = 0x7f0601bf;
    public static final int input_area_bg_color = 0x7f0601c0;
    public static final int input_layout_blur_bg_color = 0x7f0601c1;
    /**
     * item_mask_color_end sorts before item_mask_color_start ('e' < 's'), so the end color has the
     * lower value, 0x7f0601c2.
     */
    public static final int item_mask_color_end = 0x7f0601c2;
    public static final int item_mask_color_start = 0x7f0601c3;
    /**
     * know_all_log_dark comes before know_all_log_light ('d' < 'l'), at 0x7f0601c4 and 0x7f0601c5.
     */
    public static final int know_all_log_dark = 0x7f0601c4;
    public static final int know_all_log_light = 0x7f0601c5;
    public static final int lens_icon_off_background = 0x7f0601c6;
    public static final int lens_shortcut_title_color = 0x7f0601c7;
    public static final int light_shadow_color = 0x7f0601c8;
    public static final int loading_bg = 0x7f0601c9;
    public static final int logo_activated = 0x7f0601ca;
    /**
     * The m3 names start at 0x7f0601cb and continue through to the last line of the table.
     */
    public static final int m3_appbar_overlay_color = 0x7f0601cb;
    public static final int m3_assist_chip_icon_tint_color = 0x7f0601cc;
    public static final int m3_assist_chip_stroke_color = 0x7f0601cd;
    public static final int m3_bottom_sheet_drag_handle_color = 0x7f0601ce;
    /**
     * The four m3_button entries sort as background, foreground, outline, ripple. The plain ripple
     * name comes before its _selector form because it is a prefix of it.
     */
    public static final int m3_button_background_color_selector = 0x7f0601cf;
    public static final int m3_button_foreground_color_selector = 0x7f0601d0;
    public static final int m3_button_outline_color_selector = 0x7f0601d1;
    public static final int m3_button_ripple_color = 0x7f0601d2;
    public static final int m3_button_ripple_color_selector = 0x7f0601d3;
    public static final int m3_calendar_item_disabled_text = 0x7f0601d4;
    public static final int m3_calendar_item_stroke_color = 0x7f0601d5;
    public static final int m3_card_foreground_color = 0x7f0601d6;
    public static final int m3_card_ripple_color = 0x7f0601d7;
    public static final int m3_card_stroke_color = 0x7f0601d8;
    public static final int m3_checkbox_button_icon_tint = 0x7f0601d9;
    public static final int m3_checkbox_button_tint = 0x7f0601da;
    public static final int m3_chip_assist_text_color = 0x7f0601db;
    public static final int m3_chip_background_color = 0x7f0601dc;
    public static final int m3_chip_ripple_color = 0x7f0601dd;
    public static final int m3_chip_stroke_color = 0x7f0601de;
    public static final int m3_chip_text_color = 0x7f0601df;
    /**
     * The m3_dark names come before m3_default ('a' < 'e' at the second letter after "m3_d"). This
     * is why they take 0x7f0601e0 to 0x7f0601e4 ahead of the default texts.
     */
    public static final int m3_dark_default_color_primary_text = 0x7f0601e0;
    public static final int m3_dark_default_color_secondary_text = 0x7f0601e1;
    public static final int m3_dark_highlighted_text = 0x7f0601e2;
    public static final int m3_dark_hint_foreground = 0x7f0601e3;
    public static final int m3_dark_primary_text_disable_only = 0x7f0601e4;
    public static final int m3_default_color_primary_text = 0x7f0601e5;
    public static final int m3_default_color_secondary_text = 0x7f0601e6;
    /**
     * The m3_dynamic names follow every m3_default and m3_dark name because 'y' sorts after 'a'
     * and 'e'. They repeat the same set of text names under the dynamic prefix.
     */
    public static final int m3_dynamic_dark_default_color_primary_text = 0x7f0601e7;
    public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f0601e8;
    public static final int m3_dynamic_dark_highlighted_text = 0x7f0601e9;
    public static final int m3_dynamic_dark_hint_foreground = 0x7f0601ea;
    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f0601eb;
    public static final int m3_dynamic_default_color_primary_text = 0x7f0601ec;
    public static final int m3_dynamic_default_color_secondary_text = 0x7f0601ed;
    public static final int m3_dynamic_highlighted_text = 0x7f0601ee;
    public static final int m3_dynamic_hint_foreground = 0x7f0601ef;
    public static final int m3_dynamic_primary_text_disable_only = 0x7f0601f0;
    public static final int m3_efab_ripple_color_selector = 0x7f0601f1;
    public static final int m3_elevated_chip_background_color = 0x7f0601f2;
    public static final int m3_fab_efab_background_color_selector = 0x7f0601f3;
    public static final int m3_fab_efab_foreground_color_selector = 0x7f0601f4;
    public static final int m3_fab_ripple_color_selector = 0x7f0601f5;
    public static final int m3_filled_icon_button_container_color_selector = 0x7f0601f6;
    public static final int m3_highlighted_text = 0x7f0601f7;
    public static final int m3_hint_foreground = 0x7f0601f8;
    public static final int m3_icon_button_icon_color_selector = 0x7f0601f9;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0601fa;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0601fb;
    public static final int m3_navigation_bar_ripple_color_selector = 0x7f0601fc;
    public static final int m3_navigation_item_background_color = 0x7f0601fd;
    public static final int m3_navigation_item_icon_tint = 0x7f0601fe;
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
     * m3_ref_palette_black sorts before every m3_ref_palette_dynamic name ('b' < 'd'), so it opens
     * the palette run at 0x7f060208.
     */
    public static final int m3_ref_palette_black = 0x7f060208;
    /**
     * The number in each palette name is compared as text, not as a number. So dynamic_neutral100
     * (0x7f06020b) comes before dynamic_neutral12 (0x7f06020c), and dynamic_neutral4 (0x7f060212)
     * comes after dynamic_neutral30 (0x7f060211).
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
    public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060220;
    /**
     * Every plain dynamic_neutral number sorts before the dynamic_neutral_variant names because a
     * digit sorts before '_'. The variant run starts at 0x7f060221, right after dynamic_neutral99.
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
     * The dynamic_primary run has 13 names (0, 10, 100, 20 to 90, 95, 99). It lacks the 4, 6, 12,
     * 17, 22, 24, 87, 92, 94, 96 and 98 steps that the neutral runs carry, so it covers only
     * 0x7f060239 to 0x7f060245.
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
     * dynamic_secondary and dynamic_tertiary each repeat the same 13 steps as dynamic_primary, at
     * 0x7f060246 to 0x7f060252 and 0x7f060253 to 0x7f06025f.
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
     * error sorts after dynamic ('d' < 'e') and before neutral ('e' < 'n'). So the plain error
     * steps, which use the same 13 numbers as primary, fill 0x7f060260 to 0x7f06026c.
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
     * The plain neutral steps start at 0x7f06026d and follow the same text order as the dynamic
     * run: 0, 10, 100, 12.
     */
    public static final int m3_ref_palette_neutral0 = 0x7f06026d;
    public static final int m3_ref_palette_neutral10 = 0x7f06026e;
    public static final int m3_ref_palette_neutral100 = 0x7f06026f;
    /**
     * Highest value in the table, 0x7f060270, which equals the first value 0x7f06014e plus 290.
     */
    public static final int m3_ref_palette_neutral12 = 0x7f060270;
}
