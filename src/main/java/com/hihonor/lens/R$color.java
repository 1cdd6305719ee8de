/*
 * Maps colour resource names to fixed int ids as a flat table of public static final int
 * constants, with no methods and no mutable state. Every value shares the high half 0x7f06. Within
 * each unbroken run, the low half rises by exactly one from field to field, following the plain
 * character-code order of the names. Because each field is a compile-time constant, javac copies
 * its number into every class that names it, and reading one does not initialise this class. The
 * values rise strictly down the whole table, so no two names share an id.
 */
package com.hihonor.lens;

/**
 * Declared final with no constructor written, so it gets the implicit public no-argument
 * constructor, and an instance would carry no data because every member is static. The names
 * matter only at compile time, since the values are inlined: renaming or renumbering a field here
 * changes nothing in an already-compiled caller until that caller is rebuilt.
 */
public final class R$color {
    /**
     * First id in the table is 0x7f06014e, which is 2131099982 in decimal, the form it takes in a
     * log or debugger. From here to m3_ref_palette_neutral12, each field is one more than the
     * field above. So a field's value is 0x7f06014e plus its distance from this one:
     * m3_appbar_overlay_color, 125 entries down, gets 0x14e + 125 = 0x1cb.
     */
    public static final int hwbutton_functional_blue_translucent_disable = 0x7f06014e;
    public static final int hwbutton_gradient_disabled_color = 0x7f06014f;
    public static final int hwbutton_gradient_end_color = 0x7f060150;
    public static final int hwbutton_gradient_start_color = 0x7f060151;
    public static final int hwbutton_light_color_A = 0x7f060152;
    /**
     * "_A" sorts before "_B" because uppercase letters compare by their character codes, giving
     * 0x152 and 0x153.
     */
    public static final int hwbutton_light_color_B = 0x7f060153;
    /**
     * A name and the same name with a suffix stay adjacent, because a shorter prefix sorts first:
     * selector_color_default_magic is 0x154 and its _dark form 0x155. Where both _dark and
     * _translucent forms exist, _dark comes first since 'd' precedes 't', as in the disable,
     * disable_dark, disable_translucent triple at 0x158 to 0x15a.
     */
    public static final int hwbutton_selector_color_default_magic = 0x7f060154;
    public static final int hwbutton_selector_color_default_magic_dark = 0x7f060155;
    public static final int hwbutton_selector_color_emphasize_magic = 0x7f060156;
    public static final int hwbutton_selector_color_emphasize_magic_dark = 0x7f060157;
    public static final int hwbutton_selector_functional_blue_disable = 0x7f060158;
    public static final int hwbutton_selector_functional_blue_disable_dark = 0x7f060159;
    public static final int hwbutton_selector_functional_blue_disable_translucent = 0x7f06015a;
    /**
     * gradient_state_color (0x15b) sorts between functional_blue_ and magic_accent_ under
     * hwbutton_selector_, since 'g' falls between 'f' and 'm'.
     */
    public static final int hwbutton_selector_gradient_state_color = 0x7f06015b;
    public static final int hwbutton_selector_magic_accent_disable = 0x7f06015c;
    public static final int hwbutton_selector_magic_accent_disable_dark = 0x7f06015d;
    public static final int hwbutton_selector_magic_accent_disable_translucent = 0x7f06015e;
    /**
     * text_emphasize (0x15f to 0x161) comes before text_magic_blur (0x162, 0x163), which comes
     * before text_normal (0x164 to 0x166), by 'e' < 'm' < 'n'. text_magic_blur has only a plain
     * and a _dark form, so the next name follows directly at 0x164.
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
     * hwbutton_shadow_color closes the hwbutton_ run at 0x167; the run spans 0x14e to 0x167, and
     * 0x167 - 0x14e + 1 = 26 entries.
     */
    public static final int hwbutton_shadow_color = 0x7f060167;
    /**
     * hwclickeffic_ sorts after hwbutton_ because 'c' follows 'b', and before hwedittext_ because
     * 'c' precedes 'e'.
     */
    public static final int hwclickeffic_default_color_magic = 0x7f060168;
    public static final int hwclickeffic_default_color_magic_dark = 0x7f060169;
    /**
     * The order click, control_highlight, cursor follows "cl" < "co", then "control" < "cursor" at
     * 'o' < 'u'. The ten hwedittext_ entries occupy 0x16a to 0x173.
     */
    public static final int hwedittext_color_click = 0x7f06016a;
    public static final int hwedittext_color_control_highlight = 0x7f06016b;
    public static final int hwedittext_color_cursor = 0x7f06016c;
    public static final int hwedittext_color_cursor_dark = 0x7f06016d;
    public static final int hwedittext_color_error = 0x7f06016e;
    public static final int hwedittext_color_error_dark = 0x7f06016f;
    /**
     * hint_dark at 0x170 sits after error_dark and before every hwedittext_selector_ entry, since
     * "color_" sorts before "selector_" at 'c' < 's'.
     */
    public static final int hwedittext_color_hint_dark = 0x7f060170;
    public static final int hwedittext_selector_text_color = 0x7f060171;
    public static final int hwedittext_selector_text_color_dark = 0x7f060172;
    /**
     * selector_text_color_hint (0x173) follows selector_text_color_dark (0x172) because, after the
     * shared prefix, 'd' < 'h'.
     */
    public static final int hwedittext_selector_text_color_hint = 0x7f060173;
    /**
     * The twelve hwimagebutton_ entries, 0x174 to 0x17f, come in pairs, each plain name followed
     * at the next value by its _dark form; selector_icon_color, for example, is 0x17e and its
     * _dark form 0x17f.
     */
    public static final int hwimagebutton_bg_pressed_color_layer = 0x7f060174;
    public static final int hwimagebutton_bg_pressed_color_layer_dark = 0x7f060175;
    public static final int hwimagebutton_focused_path_color = 0x7f060176;
    public static final int hwimagebutton_focused_path_color_dark = 0x7f060177;
    /**
     * circle_connected (0x178) precedes circle_default (0x17a) by 'c' < 'd', and handup (0x17c)
     * then icon (0x17e) follow because 'h' < 'i'.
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
     * hwprogressbar_ entries are again plain-then-_dark pairs, at 0x180 to 0x187. The order
     * background, first_progress, indeterminate, secondary_progress follows the first letters b,
     * f, i, s.
     */
    public static final int hwprogressbar_background_color = 0x7f060180;
    public static final int hwprogressbar_background_color_dark = 0x7f060181;
    public static final int hwprogressbar_first_progress_color = 0x7f060182;
    public static final int hwprogressbar_first_progress_color_dark = 0x7f060183;
    public static final int hwprogressbar_indeterminate_color = 0x7f060184;
    public static final int hwprogressbar_indeterminate_color_dark = 0x7f060185;
    public static final int hwprogressbar_secondary_progress_color = 0x7f060186;
    public static final int hwprogressbar_secondary_progress_color_dark = 0x7f060187;
    /**
     * hwradiobutton_invisiable_background is the single hwradiobutton_ entry, at 0x188. It sits
     * between hwprogressbar_ and hwscrollbarview_ because 'r' falls between 'p' and 's'.
     */
    public static final int hwradiobutton_invisiable_background = 0x7f060188;
    /**
     * thumb has plain, _dark and _translucent forms at 0x189 to 0x18b, and track (0x18c) follows
     * them because "thumb" sorts before "track" at 'h' < 'r'.
     */
    public static final int hwscrollbarview_thumb = 0x7f060189;
    public static final int hwscrollbarview_thumb_dark = 0x7f06018a;
    public static final int hwscrollbarview_thumb_translucent = 0x7f06018b;
    public static final int hwscrollbarview_track = 0x7f06018c;
    /**
     * The six hwspinner_ entries run from 0x18d to 0x192. list_selector sorts before selector_
     * ('l' < 's'), and selector_item_bg_magic (0x18f) precedes selector_item_magic (0x191) because
     * 'b' < 'm'.
     */
    public static final int hwspinner_list_selector_bg_focused_magic = 0x7f06018d;
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 0x7f06018e;
    public static final int hwspinner_selector_item_bg_magic = 0x7f06018f;
    public static final int hwspinner_selector_item_bg_magic_dark = 0x7f060190;
    public static final int hwspinner_selector_item_magic = 0x7f060191;
    public static final int hwspinner_selector_item_magic_dark = 0x7f060192;
    /**
     * hwsubtab_ holds 27 entries, 0x193 to 0x1ad. accent and bg_blur come first by their leading
     * 'a' and 'b'. Several names then appear as triples of plain, _dark and _translucent, in that
     * order.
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
    /**
     * The indicator_color triple (0x19e to 0x1a0) comes after focused_path_color because 'i'
     * follows 'f'.
     */
    public static final int hwsubtab_indicator_color = 0x7f06019e;
    public static final int hwsubtab_indicator_color_dark = 0x7f06019f;
    public static final int hwsubtab_indicator_color_translucent = 0x7f0601a0;
    /**
     * Under selector_, subtab_text_custom (0x1a1) precedes title_magic because 's' < 't'.
     * title_magic (0x1a2) and its _dark form (0x1a3) come before the headline triple (0x1a4 to
     * 0x1a6), since "dark" < "headline". title_magic_translucent (0x1a7) comes after that triple,
     * since 'h' < 't'.
     */
    public static final int hwsubtab_selector_subtab_text_custom = 0x7f0601a1;
    public static final int hwsubtab_selector_title_magic = 0x7f0601a2;
    public static final int hwsubtab_selector_title_magic_dark = 0x7f0601a3;
    public static final int hwsubtab_selector_title_magic_headline = 0x7f0601a4;
    public static final int hwsubtab_selector_title_magic_headline_dark = 0x7f0601a5;
    public static final int hwsubtab_selector_title_magic_headline_translucent = 0x7f0601a6;
    public static final int hwsubtab_selector_title_magic_translucent = 0x7f0601a7;
    /**
     * The text_off triple (0x1a8 to 0x1aa) precedes text_on (0x1ab to 0x1ad), because "off" and
     * "on" differ at their second letter and 'f' < 'n'.
     */
    public static final int hwsubtab_subtab_text_off = 0x7f0601a8;
    public static final int hwsubtab_subtab_text_off_dark = 0x7f0601a9;
    public static final int hwsubtab_subtab_text_off_translucent = 0x7f0601aa;
    public static final int hwsubtab_subtab_text_on = 0x7f0601ab;
    public static final int hwsubtab_subtab_text_on_dark = 0x7f0601ac;
    public static final int hwsubtab_subtab_text_on_translucent = 0x7f0601ad;
    /**
     * The ten hwswitch_ entries span 0x1ae to 0x1b7. magic_list_ sorts before off_ ('m' < 'o'),
     * and magic_list_dark_disabled precedes magic_list_secondary_text_dark because 'd' < 's'.
     */
    public static final int hwswitch_magic_list_dark_disabled = 0x7f0601ae;
    public static final int hwswitch_magic_list_secondary_text_dark = 0x7f0601af;
    /**
     * Here the dark or translucent word sits mid-name, before _magic, so the pairs order by that
     * word. off_disable_dark_magic (0x1b0) comes before off_disable_translucent_magic (0x1b1), and
     * the same two follow for off_normal_.
     */
    public static final int hwswitch_off_disable_dark_magic = 0x7f0601b0;
    public static final int hwswitch_off_disable_translucent_magic = 0x7f0601b1;
    public static final int hwswitch_off_normal_dark_magic = 0x7f0601b2;
    public static final int hwswitch_off_normal_translucent_magic = 0x7f0601b3;
    /**
     * off_track_bg (0x1b4) and off_track_bg_contrast (0x1b5) follow the off_normal_ pair ('t' >
     * 'n'), shorter name first. selector_ and thumb_disable end the hwswitch_ run at 0x1b6 and
     * 0x1b7.
     */
    public static final int hwswitch_off_track_bg = 0x7f0601b4;
    public static final int hwswitch_off_track_bg_contrast = 0x7f0601b5;
    public static final int hwswitch_selector_secondary_text_magic_dark = 0x7f0601b6;
    public static final int hwswitch_thumb_disable = 0x7f0601b7;
    /**
     * ic_layer_01 to ic_layer_03 take 0x1b8, 0x1b9 and 0x1ba; the zero padding keeps their
     * character order the same as their numeric order. "ic_" sorts before "identify_" because '_'
     * has a lower character code than 'd'.
     */
    public static final int ic_layer_01 = 0x7f0601b8;
    public static final int ic_layer_02 = 0x7f0601b9;
    public static final int ic_layer_03 = 0x7f0601ba;
    public static final int identify_back_bg = 0x7f0601bb;
    /**
     * The four image_extract_ entries, 0x1bc to 0x1bf, order by the word after the prefix: color,
     * menu, photo, tip. "identify" comes before "image" by 'd' < 'm', and "image" before "input"
     * by 'm' < 'n'.
     */
    public static final int image_extract_color_gray_for_mask = 0x7f0601bc;
    public static final int image_extract_menu_bg_color = 0x7f0601bd;
    public static final int image_extract_photo_bg = 0x7f0601be;
    public static final int image_extract_tip_shadow_color = 0x7f0601bf;
    public static final int input_area_bg_color = 0x7f0601c0;
    public static final int input_layout_blur_bg_color = 0x7f0601c1;
    /**
     * item_mask_color_end (0x1c2) precedes item_mask_color_start (0x1c3) purely because 'e' < 's'.
     */
    public static final int item_mask_color_end = 0x7f0601c2;
    public static final int item_mask_color_start = 0x7f0601c3;
    /**
     * know_all_log_dark and know_all_log_light take 0x1c4 and 0x1c5. The two lens_ names follow at
     * 0x1c6 and 0x1c7, icon_off before shortcut by 'i' < 's'.
     */
    public static final int know_all_log_dark = 0x7f0601c4;
    public static final int know_all_log_light = 0x7f0601c5;
    public static final int lens_icon_off_background = 0x7f0601c6;
    public static final int lens_shortcut_title_color = 0x7f0601c7;
    /**
     * light_shadow_color, loading_bg and logo_activated take 0x1c8 to 0x1ca; "loading" sorts
     * before "logo" because at the third letter 'a' < 'g'.
     */
    public static final int light_shadow_color = 0x7f0601c8;
    public static final int loading_bg = 0x7f0601c9;
    public static final int logo_activated = 0x7f0601ca;
    /**
     * The m3_ entries start at 0x1cb. They come before every magic_ name further down, because the
     * digit '3' has a lower character code than the letter 'a'.
     */
    public static final int m3_appbar_overlay_color = 0x7f0601cb;
    public static final int m3_assist_chip_icon_tint_color = 0x7f0601cc;
    public static final int m3_assist_chip_stroke_color = 0x7f0601cd;
    public static final int m3_bottom_sheet_drag_handle_color = 0x7f0601ce;
    /**
     * m3_button_ has background, foreground, outline, ripple_color and ripple_color_selector at
     * 0x1cf to 0x1d3; ripple_color is a prefix of ripple_color_selector and so comes first.
     */
    public static final int m3_button_background_color_selector = 0x7f0601cf;
    public static final int m3_button_foreground_color_selector = 0x7f0601d0;
    public static final int m3_button_outline_color_selector = 0x7f0601d1;
    public static final int m3_button_ripple_color = 0x7f0601d2;
    public static final int m3_button_ripple_color_selector = 0x7f0601d3;
    /**
     * calendar, card, checkbox and chip order by "ca" < "ch", "cal" < "car" ('l' < 'r') and
     * "checkbox" < "chip" ('e' < 'i'). Together these four groups fill 0x1d4 to 0x1df.
     */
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
     * m3_dark_ names (0x1e0 to 0x1e4) and m3_default_ names (0x1e5, 0x1e6) come before m3_dynamic_
     * (0x1e7 to 0x1f0). "dark" < "default" at the second letter, and "default" < "dynamic" at 'e'
     * < 'y'.
     */
    public static final int m3_dark_default_color_primary_text = 0x7f0601e0;
    public static final int m3_dark_default_color_secondary_text = 0x7f0601e1;
    public static final int m3_dark_highlighted_text = 0x7f0601e2;
    public static final int m3_dark_hint_foreground = 0x7f0601e3;
    public static final int m3_dark_primary_text_disable_only = 0x7f0601e4;
    public static final int m3_default_color_primary_text = 0x7f0601e5;
    public static final int m3_default_color_secondary_text = 0x7f0601e6;
    /**
     * The ten m3_dynamic_ text names split into a dynamic_dark_ block of five (0x1e7 to 0x1eb) and
     * five more (0x1ec to 0x1f0). The split falls where "dark_" gives way to "default_", then
     * "highlighted", "hint" and "primary".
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
    /**
     * efab, elevated, fab and filled order by "ef" < "el" < "f". fab_efab_ (0x1f3, 0x1f4) precedes
     * fab_ripple_ (0x1f5) because 'e' < 'r'.
     */
    public static final int m3_efab_ripple_color_selector = 0x7f0601f1;
    public static final int m3_elevated_chip_background_color = 0x7f0601f2;
    public static final int m3_fab_efab_background_color_selector = 0x7f0601f3;
    public static final int m3_fab_efab_foreground_color_selector = 0x7f0601f4;
    public static final int m3_fab_ripple_color_selector = 0x7f0601f5;
    public static final int m3_filled_icon_button_container_color_selector = 0x7f0601f6;
    public static final int m3_highlighted_text = 0x7f0601f7;
    public static final int m3_hint_foreground = 0x7f0601f8;
    public static final int m3_icon_button_icon_color_selector = 0x7f0601f9;
    /**
     * navigation_bar_ (0x1fa to 0x1fc) precedes navigation_item_ (0x1fd to 0x200), which precedes
     * navigation_rail_ (0x201 to 0x203), following b, i, r.
     */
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
    /**
     * popupmenu, primary and radiobutton order by "po" < "pr", then 'p' < 'r'. m3_ref_ comes after
     * m3_radiobutton_ because their second letters compare 'a' < 'e'.
     */
    public static final int m3_popupmenu_overlay_color = 0x7f060204;
    public static final int m3_primary_text_disable_only = 0x7f060205;
    public static final int m3_radiobutton_button_tint = 0x7f060206;
    public static final int m3_radiobutton_ripple_tint = 0x7f060207;
    /**
     * m3_ref_palette_black (0x208) opens the palette entries, ahead of dynamic_ and error_, since
     * 'b' < 'd' < 'e'.
     */
    public static final int m3_ref_palette_black = 0x7f060208;
    /**
     * The 24 dynamic_neutral tones run 0x209 to 0x220 in character order, not numeric order:
     * neutral10 (0x20a), neutral100 (0x20b), neutral12 (0x20c). Likewise neutral4 (0x212) lands
     * after neutral30 (0x211), and neutral6 (0x215) after neutral50, so a tone's position does not
     * follow its number.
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
     * dynamic_neutral_variant0 (0x221) follows dynamic_neutral99 (0x220) because '9' has a lower
     * character code than '_'. The variant block repeats the same 24 tones at 0x221 to 0x238. So a
     * tone's variant id is its plain id plus 0x18: neutral50 at 0x214 pairs with neutral_variant50
     * at 0x22c.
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
     * primary, secondary and tertiary each hold 13 tones (0, 10, 100, 20 to 90, 95, 99) in the
     * same layout, starting at 0x239, 0x246 and 0x253. Each block therefore starts 0xd after the
     * last, so primary40 is 0x23e, secondary40 is 0x23e + 0xd = 0x24b, and tertiary40 is 0x258.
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
     * The error tones use the same 13-tone layout, from 0x260 to 0x26c, with error40 at 0x265.
     * They sit after every dynamic_ entry because 'd' < 'e'.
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
     * neutral0, 10, 100 and 12 resume the character-order tone sequence at 0x26d to 0x270.
     * neutral12, at 0x7f060270 (2131100272), is the last value in this run; the magic_ values
     * below start higher, at 0x7f060396.
     */
    public static final int m3_ref_palette_neutral0 = 0x7f06026d;
    public static final int m3_ref_palette_neutral10 = 0x7f06026e;
    public static final int m3_ref_palette_neutral100 = 0x7f06026f;
    public static final int m3_ref_palette_neutral12 = 0x7f060270;

    // Colour resource IDs for the magic_* theme colours.
    public static final int magic_animationIcon_clickeffic_color=0x7f060396;
    /**
     * From magic_animationIcon_clickeffic_color at 0x7f060396 (2131100566), each field below is
     * one more than the field above, down to magic_color_8_300 at 0x7f0604f7 (2131100919), 354
     * values in all. The capital letter in "Icon" does not affect the order, since the names first
     * differ at "an" versus "ap" in magic_appbar_.
     */
    public static final int magic_animationIcon_clickeffic_color_dark=0x7f060397;
    public static final int magic_animationIcon_clickeffic_color_translucent=0x7f060398;
    /**
     * magic_appbar_bg, its blur forms, then its _dark and _translucent forms take 0x399 to 0x39e.
     * "bg_blur" sorts before "bg_dark" ('b' < 'd'), so all three blur ids sit between bg and
     * bg_dark.
     */
    public static final int magic_appbar_bg=0x7f060399;
    public static final int magic_appbar_bg_blur=0x7f06039a;
    public static final int magic_appbar_bg_blur_dark=0x7f06039b;
    public static final int magic_appbar_bg_blur_translucent=0x7f06039c;
    public static final int magic_appbar_bg_dark=0x7f06039d;
    public static final int magic_appbar_bg_translucent=0x7f06039e;
    /**
     * icon_pressed and its two suffixed forms (0x3a1 to 0x3a3) sit between icon_dark (0x3a0) and
     * icon_translucent (0x3a4), because "pressed" falls between "dark" and "translucent".
     */
    public static final int magic_appbar_icon=0x7f06039f;
    public static final int magic_appbar_icon_dark=0x7f0603a0;
    public static final int magic_appbar_icon_pressed=0x7f0603a1;
    public static final int magic_appbar_icon_pressed_dark=0x7f0603a2;
    public static final int magic_appbar_icon_pressed_translucent=0x7f0603a3;
    public static final int magic_appbar_icon_translucent=0x7f0603a4;
    /**
     * subtitle (0x3a5 to 0x3a7) precedes title (0x3a8 to 0x3aa) because 's' < 't'; each is a
     * plain, _dark, _translucent triple.
     */
    public static final int magic_appbar_subtitle=0x7f0603a5;
    public static final int magic_appbar_subtitle_dark=0x7f0603a6;
    public static final int magic_appbar_subtitle_translucent=0x7f0603a7;
    public static final int magic_appbar_title=0x7f0603a8;
    public static final int magic_appbar_title_dark=0x7f0603a9;
    public static final int magic_appbar_title_translucent=0x7f0603aa;
    /**
     * The magic_badge_red triple takes 0x3ab to 0x3ad, and magic_black stands alone at 0x3ae.
     * "badge" sorts before "black" at 'a' < 'l', and "black" before "bottombar" at 'l' < 'o'.
     */
    public static final int magic_badge_red=0x7f0603ab;
    public static final int magic_badge_red_dark=0x7f0603ac;
    public static final int magic_badge_red_translucent=0x7f0603ad;
    public static final int magic_black=0x7f0603ae;
    /**
     * icon_off and its forms take 11 ids, 0x3af to 0x3b9. The _bg_1 and _bg_2 pairs precede
     * icon_off_dark (0x3b4) because "bg" < "dark", and the _overlay_ pairs follow it since 'd' <
     * 'o'. icon_off_translucent (0x3b9) closes the set.
     */
    public static final int magic_bottombar_icon_off=0x7f0603af;
    public static final int magic_bottombar_icon_off_bg_1=0x7f0603b0;
    public static final int magic_bottombar_icon_off_bg_1_dark=0x7f0603b1;
    public static final int magic_bottombar_icon_off_bg_2=0x7f0603b2;
    public static final int magic_bottombar_icon_off_bg_2_dark=0x7f0603b3;
    public static final int magic_bottombar_icon_off_dark=0x7f0603b4;
    public static final int magic_bottombar_icon_off_overlay_1=0x7f0603b5;
    public static final int magic_bottombar_icon_off_overlay_1_dark=0x7f0603b6;
    public static final int magic_bottombar_icon_off_overlay_2=0x7f0603b7;
    public static final int magic_bottombar_icon_off_overlay_2_dark=0x7f0603b8;
    public static final int magic_bottombar_icon_off_translucent=0x7f0603b9;
    /**
     * icon_on (0x3ba to 0x3be) has a single overlay pair between its plain and _translucent ends.
     * text_off (0x3bf to 0x3c1) and text_on (0x3c2 to 0x3c4) follow because "icon" < "text".
     */
    public static final int magic_bottombar_icon_on=0x7f0603ba;
    public static final int magic_bottombar_icon_on_dark=0x7f0603bb;
    public static final int magic_bottombar_icon_on_overlay=0x7f0603bc;
    public static final int magic_bottombar_icon_on_overlay_dark=0x7f0603bd;
    public static final int magic_bottombar_icon_on_translucent=0x7f0603be;
    public static final int magic_bottombar_text_off=0x7f0603bf;
    public static final int magic_bottombar_text_off_dark=0x7f0603c0;
    public static final int magic_bottombar_text_off_translucent=0x7f0603c1;
    public static final int magic_bottombar_text_on=0x7f0603c2;
    public static final int magic_bottombar_text_on_dark=0x7f0603c3;
    public static final int magic_bottombar_text_on_translucent=0x7f0603c4;
    /**
     * magic_button_default runs 0x3c5 to 0x3ca: default, default_dark, the disabled triple, then
     * default_translucent, since "disabled" sorts between "dark" and "translucent".
     */
    public static final int magic_button_default=0x7f0603c5;
    public static final int magic_button_default_dark=0x7f0603c6;
    public static final int magic_button_default_disabled=0x7f0603c7;
    public static final int magic_button_default_disabled_dark=0x7f0603c8;
    public static final int magic_button_default_disabled_translucent=0x7f0603c9;
    public static final int magic_button_default_translucent=0x7f0603ca;
    /**
     * camera_activated and camera_inverse are 0x3cb and 0x3cc; "camera" precedes "card" because
     * 'm' < 'r'.
     */
    public static final int magic_camera_activated=0x7f0603cb;
    public static final int magic_camera_inverse=0x7f0603cc;
    /**
     * card_bg_2 and its forms (0x3ce to 0x3d0) come before card_bg_dark (0x3d1), because the digit
     * '2' sorts before 'd'.
     */
    public static final int magic_card_bg=0x7f0603cd;
    public static final int magic_card_bg_2=0x7f0603ce;
    public static final int magic_card_bg_2_dark=0x7f0603cf;
    public static final int magic_card_bg_2_translucent=0x7f0603d0;
    public static final int magic_card_bg_dark=0x7f0603d1;
    public static final int magic_card_bg_translucent=0x7f0603d2;
    /**
     * The center_color triple takes 0x3d3 to 0x3d5. clickeffic follows in the order d, h, l:
     * default (0x3d6 to 0x3d8), hover (0x3d9, a single entry) and listcard (0x3da to 0x3dc).
     */
    public static final int magic_center_color=0x7f0603d3;
    public static final int magic_center_color_dark=0x7f0603d4;
    public static final int magic_center_color_translucent=0x7f0603d5;
    public static final int magic_clickeffic_default_color=0x7f0603d6;
    public static final int magic_clickeffic_default_color_dark=0x7f0603d7;
    public static final int magic_clickeffic_default_color_translucent=0x7f0603d8;
    public static final int magic_clickeffic_hover_color=0x7f0603d9;
    public static final int magic_clickeffic_listcard_color=0x7f0603da;
    public static final int magic_clickeffic_listcard_color_dark=0x7f0603db;
    public static final int magic_clickeffic_listcard_color_translucent=0x7f0603dc;
    /**
     * magic_color_1 at 0x3dd (2131100637) is followed directly by magic_color_10, not
     * magic_color_1_100, because '0' has a lower character code than '_'. So the whole _10, _11
     * and _12 families sit between magic_color_1 and the rest of its own family, which resumes at
     * 0x41a.
     */
    public static final int magic_color_1=0x7f0603dd;
    /**
     * magic_color_10 and its suffixes fill 29 ids, 0x3de to 0x3fa. Shade numbers sort as text:
     * _10_100, _10_200 and onward to _10_400_light, then _10_50 (0x3e6) before _10_500 (0x3e7),
     * because "50" is a prefix of "500".
     */
    public static final int magic_color_10=0x7f0603de;
    public static final int magic_color_10_100=0x7f0603df;
    public static final int magic_color_10_200=0x7f0603e0;
    public static final int magic_color_10_300=0x7f0603e1;
    public static final int magic_color_10_300_dark=0x7f0603e2;
    /**
     * Within one shade the suffix order is plain, _dark, _light, as at _10_400 (0x3e3),
     * _10_400_dark (0x3e4) and _10_400_light (0x3e5). Some shades lack one or both suffixes, so
     * the id gap between consecutive shades varies.
     */
    public static final int magic_color_10_400=0x7f0603e3;
    public static final int magic_color_10_400_dark=0x7f0603e4;
    public static final int magic_color_10_400_light=0x7f0603e5;
    public static final int magic_color_10_50=0x7f0603e6;
    public static final int magic_color_10_500=0x7f0603e7;
    public static final int magic_color_10_500_dark=0x7f0603e8;
    public static final int magic_color_10_500_light=0x7f0603e9;
    public static final int magic_color_10_600=0x7f0603ea;
    public static final int magic_color_10_600_dark=0x7f0603eb;
    public static final int magic_color_10_700=0x7f0603ec;
    public static final int magic_color_10_700_dark=0x7f0603ed;
    public static final int magic_color_10_800=0x7f0603ee;
    public static final int magic_color_10_800_dark=0x7f0603ef;
    public static final int magic_color_10_800_light=0x7f0603f0;
    public static final int magic_color_10_900=0x7f0603f1;
    public static final int magic_color_10_900_dark=0x7f0603f2;
    /**
     * _10_dark (0x3f3) and _10_translucent (0x3f4) come after all the _10_ shades because any
     * digit sorts before any letter. The _variant_ entries follow _translucent since 't' < 'v'.
     */
    public static final int magic_color_10_dark=0x7f0603f3;
    public static final int magic_color_10_translucent=0x7f0603f4;
    public static final int magic_color_10_variant_400=0x7f0603f5;
    public static final int magic_color_10_variant_400_dark=0x7f0603f6;
    public static final int magic_color_10_variant_600=0x7f0603f7;
    public static final int magic_color_10_variant_600_dark=0x7f0603f8;
    public static final int magic_color_10_variant_700=0x7f0603f9;
    public static final int magic_color_10_variant_700_dark=0x7f0603fa;
    /**
     * The magic_color_11 family spans 28 ids, 0x3fb to 0x416, ordered the same way: shade numbers
     * as text, then _dark, _translucent and the _variant_ pairs.
     */
    public static final int magic_color_11=0x7f0603fb;
    public static final int magic_color_11_100=0x7f0603fc;
    public static final int magic_color_11_200=0x7f0603fd;
    public static final int magic_color_11_200_dark=0x7f0603fe;
    public static final int magic_color_11_300=0x7f0603ff;
    public static final int magic_color_11_300_light=0x7f060400;
    public static final int magic_color_11_400=0x7f060401;
    public static final int magic_color_11_400_dark=0x7f060402;
    public static final int magic_color_11_400_light=0x7f060403;
    /**
     * _11_50 at 0x404 lands between _11_400_light (0x403) and _11_500 (0x405), the same text-order
     * effect as in the _10 family.
     */
    public static final int magic_color_11_50=0x7f060404;
    public static final int magic_color_11_500=0x7f060405;
    public static final int magic_color_11_500_dark=0x7f060406;
    public static final int magic_color_11_600=0x7f060407;
    public static final int magic_color_11_700=0x7f060408;
    public static final int magic_color_11_700_dark=0x7f060409;
    public static final int magic_color_11_800=0x7f06040a;
    public static final int magic_color_11_900=0x7f06040b;
    public static final int magic_color_11_900_dark=0x7f06040c;
    public static final int magic_color_11_dark=0x7f06040d;
    public static final int magic_color_11_translucent=0x7f06040e;
    public static final int magic_color_11_variant_100=0x7f06040f;
    public static final int magic_color_11_variant_100_dark=0x7f060410;
    public static final int magic_color_11_variant_300=0x7f060411;
    public static final int magic_color_11_variant_300_dark=0x7f060412;
    public static final int magic_color_11_variant_600=0x7f060413;
    public static final int magic_color_11_variant_600_dark=0x7f060414;
    public static final int magic_color_11_variant_700=0x7f060415;
    public static final int magic_color_11_variant_700_dark=0x7f060416;
    /**
     * magic_color_12 has three entries, plain, _dark and _translucent, at 0x417 to 0x419.
     */
    public static final int magic_color_12=0x7f060417;
    public static final int magic_color_12_dark=0x7f060418;
    public static final int magic_color_12_translucent=0x7f060419;
    /**
     * magic_color_1_100 at 0x41a restarts the magic_color_1 family, whose 33 remaining ids run to
     * 0x43a. With magic_color_1 itself at 0x3dd, the family's 34 names form two blocks whose
     * starts are 0x3d (61) apart.
     */
    public static final int magic_color_1_100=0x7f06041a;
    public static final int magic_color_1_200=0x7f06041b;
    public static final int magic_color_1_300=0x7f06041c;
    public static final int magic_color_1_300_dark=0x7f06041d;
    public static final int magic_color_1_400=0x7f06041e;
    public static final int magic_color_1_400_dark=0x7f06041f;
    public static final int magic_color_1_400_light=0x7f060420;
    public static final int magic_color_1_50=0x7f060421;
    /**
     * _1_500_light (0x424) sorts ahead of _1_50_dark (0x425): after "_1_50", one name continues
     * with '0' and the other with '_', and '0' sorts first. So a shade and its _dark form need not
     * be adjacent: _1_50 is 0x421 and _1_50_dark is four ids later.
     */
    public static final int magic_color_1_500=0x7f060422;
    public static final int magic_color_1_500_dark=0x7f060423;
    public static final int magic_color_1_500_light=0x7f060424;
    public static final int magic_color_1_50_dark=0x7f060425;
    public static final int magic_color_1_600=0x7f060426;
    public static final int magic_color_1_600_dark=0x7f060427;
    public static final int magic_color_1_600_light=0x7f060428;
    public static final int magic_color_1_700=0x7f060429;
    public static final int magic_color_1_700_dark=0x7f06042a;
    public static final int magic_color_1_700_light=0x7f06042b;
    public static final int magic_color_1_800=0x7f06042c;
    public static final int magic_color_1_800_dark=0x7f06042d;
    public static final int magic_color_1_800_light=0x7f06042e;
    public static final int magic_color_1_900=0x7f06042f;
    public static final int magic_color_1_900_dark=0x7f060430;
    public static final int magic_color_1_dark=0x7f060431;
    public static final int magic_color_1_translucent=0x7f060432;
    /**
     * The magic_color_1 variants come in plain/_dark pairs for 100, 300, 400 and 600, at 0x433 to
     * 0x43a.
     */
    public static final int magic_color_1_variant_100=0x7f060433;
    public static final int magic_color_1_variant_100_dark=0x7f060434;
    public static final int magic_color_1_variant_300=0x7f060435;
    public static final int magic_color_1_variant_300_dark=0x7f060436;
    public static final int magic_color_1_variant_400=0x7f060437;
    public static final int magic_color_1_variant_400_dark=0x7f060438;
    public static final int magic_color_1_variant_600=0x7f060439;
    public static final int magic_color_1_variant_600_dark=0x7f06043a;
    /**
     * The magic_color_2 family has 34 ids, 0x43b to 0x45c. _2_dark (0x453) and _2_translucent
     * (0x454) come after the 900 shades, ahead of four variant pairs.
     */
    public static final int magic_color_2=0x7f06043b;
    public static final int magic_color_2_100=0x7f06043c;
    public static final int magic_color_2_200=0x7f06043d;
    public static final int magic_color_2_200_dark=0x7f06043e;
    public static final int magic_color_2_300=0x7f06043f;
    public static final int magic_color_2_300_dark=0x7f060440;
    public static final int magic_color_2_300_light=0x7f060441;
    public static final int magic_color_2_400=0x7f060442;
    public static final int magic_color_2_400_dark=0x7f060443;
    public static final int magic_color_2_400_light=0x7f060444;
    /**
     * _2_50 at 0x445 follows _2_400_light (0x444) and precedes _2_500 (0x446). Unlike _1 and _6,
     * this family has no _2_50_dark.
     */
    public static final int magic_color_2_50=0x7f060445;
    public static final int magic_color_2_500=0x7f060446;
    public static final int magic_color_2_500_dark=0x7f060447;
    public static final int magic_color_2_500_light=0x7f060448;
    public static final int magic_color_2_600=0x7f060449;
    public static final int magic_color_2_600_dark=0x7f06044a;
    public static final int magic_color_2_700=0x7f06044b;
    public static final int magic_color_2_700_dark=0x7f06044c;
    public static final int magic_color_2_700_light=0x7f06044d;
    public static final int magic_color_2_800=0x7f06044e;
    public static final int magic_color_2_800_dark=0x7f06044f;
    public static final int magic_color_2_800_light=0x7f060450;
    public static final int magic_color_2_900=0x7f060451;
    public static final int magic_color_2_900_dark=0x7f060452;
    public static final int magic_color_2_dark=0x7f060453;
    public static final int magic_color_2_translucent=0x7f060454;
    public static final int magic_color_2_variant_100=0x7f060455;
    public static final int magic_color_2_variant_100_dark=0x7f060456;
    public static final int magic_color_2_variant_300=0x7f060457;
    public static final int magic_color_2_variant_300_dark=0x7f060458;
    public static final int magic_color_2_variant_600=0x7f060459;
    public static final int magic_color_2_variant_600_dark=0x7f06045a;
    public static final int magic_color_2_variant_700=0x7f06045b;
    public static final int magic_color_2_variant_700_dark=0x7f06045c;
    /**
     * The magic_color_3 family has 35 ids, 0x45d to 0x47f. It includes _100_dark (0x45f) and
     * _200_light (0x462), so its per-shade offsets differ from magic_color_2's.
     */
    public static final int magic_color_3=0x7f06045d;
    public static final int magic_color_3_100=0x7f06045e;
    public static final int magic_color_3_100_dark=0x7f06045f;
    public static final int magic_color_3_200=0x7f060460;
    public static final int magic_color_3_200_dark=0x7f060461;
    public static final int magic_color_3_200_light=0x7f060462;
    public static final int magic_color_3_300=0x7f060463;
    public static final int magic_color_3_300_dark=0x7f060464;
    public static final int magic_color_3_300_light=0x7f060465;
    public static final int magic_color_3_400=0x7f060466;
    public static final int magic_color_3_400_dark=0x7f060467;
    public static final int magic_color_3_400_light=0x7f060468;
    public static final int magic_color_3_50=0x7f060469;
    public static final int magic_color_3_500=0x7f06046a;
    public static final int magic_color_3_500_dark=0x7f06046b;
    public static final int magic_color_3_600=0x7f06046c;
    public static final int magic_color_3_600_dark=0x7f06046d;
    public static final int magic_color_3_700=0x7f06046e;
    public static final int magic_color_3_700_dark=0x7f06046f;
    public static final int magic_color_3_700_light=0x7f060470;
    public static final int magic_color_3_800=0x7f060471;
    public static final int magic_color_3_800_dark=0x7f060472;
    public static final int magic_color_3_800_light=0x7f060473;
    public static final int magic_color_3_900=0x7f060474;
    public static final int magic_color_3_900_dark=0x7f060475;
    public static final int magic_color_3_dark=0x7f060476;
    public static final int magic_color_3_translucent=0x7f060477;
    public static final int magic_color_3_variant_100=0x7f060478;
    public static final int magic_color_3_variant_100_dark=0x7f060479;
    public static final int magic_color_3_variant_300=0x7f06047a;
    public static final int magic_color_3_variant_300_dark=0x7f06047b;
    public static final int magic_color_3_variant_600=0x7f06047c;
    public static final int magic_color_3_variant_600_dark=0x7f06047d;
    public static final int magic_color_3_variant_700=0x7f06047e;
    public static final int magic_color_3_variant_700_dark=0x7f06047f;
    /**
     * The magic_color_4 family has 30 ids, 0x480 to 0x49d. Shades 100 and 200 have no suffixed
     * forms, and its variants include a 500 pair (0x49a, 0x49b).
     */
    public static final int magic_color_4=0x7f060480;
    public static final int magic_color_4_100=0x7f060481;
    public static final int magic_color_4_200=0x7f060482;
    public static final int magic_color_4_300=0x7f060483;
    public static final int magic_color_4_300_light=0x7f060484;
    public static final int magic_color_4_400=0x7f060485;
    public static final int magic_color_4_400_light=0x7f060486;
    public static final int magic_color_4_50=0x7f060487;
    public static final int magic_color_4_500=0x7f060488;
    public static final int magic_color_4_500_dark=0x7f060489;
    public static final int magic_color_4_500_light=0x7f06048a;
    public static final int magic_color_4_600=0x7f06048b;
    public static final int magic_color_4_600_dark=0x7f06048c;
    public static final int magic_color_4_700=0x7f06048d;
    public static final int magic_color_4_700_dark=0x7f06048e;
    public static final int magic_color_4_700_light=0x7f06048f;
    public static final int magic_color_4_800=0x7f060490;
    public static final int magic_color_4_800_dark=0x7f060491;
    public static final int magic_color_4_800_light=0x7f060492;
    /**
     * _4_900 (0x493) is followed directly by _4_dark (0x494), because this family has no
     * _4_900_dark entry.
     */
    public static final int magic_color_4_900=0x7f060493;
    public static final int magic_color_4_dark=0x7f060494;
    public static final int magic_color_4_translucent=0x7f060495;
    public static final int magic_color_4_variant_100=0x7f060496;
    public static final int magic_color_4_variant_100_dark=0x7f060497;
    public static final int magic_color_4_variant_300=0x7f060498;
    public static final int magic_color_4_variant_300_dark=0x7f060499;
    public static final int magic_color_4_variant_500=0x7f06049a;
    public static final int magic_color_4_variant_500_dark=0x7f06049b;
    public static final int magic_color_4_variant_600=0x7f06049c;
    public static final int magic_color_4_variant_600_dark=0x7f06049d;
    /**
     * The magic_color_5 family has 22 ids, 0x49e to 0x4b3, and no _variant_ entries. So
     * _5_translucent (0x4b3) closes it, and magic_color_6 starts at 0x4b4.
     */
    public static final int magic_color_5=0x7f06049e;
    public static final int magic_color_5_100=0x7f06049f;
    public static final int magic_color_5_200=0x7f0604a0;
    public static final int magic_color_5_300=0x7f0604a1;
    public static final int magic_color_5_400=0x7f0604a2;
    public static final int magic_color_5_400_dark=0x7f0604a3;
    public static final int magic_color_5_400_light=0x7f0604a4;
    public static final int magic_color_5_50=0x7f0604a5;
    public static final int magic_color_5_500=0x7f0604a6;
    public static final int magic_color_5_500_dark=0x7f0604a7;
    public static final int magic_color_5_500_light=0x7f0604a8;
    public static final int magic_color_5_600=0x7f0604a9;
    public static final int magic_color_5_600_dark=0x7f0604aa;
    public static final int magic_color_5_700=0x7f0604ab;
    public static final int magic_color_5_700_dark=0x7f0604ac;
    public static final int magic_color_5_800=0x7f0604ad;
    public static final int magic_color_5_800_dark=0x7f0604ae;
    public static final int magic_color_5_800_light=0x7f0604af;
    public static final int magic_color_5_900=0x7f0604b0;
    public static final int magic_color_5_900_dark=0x7f0604b1;
    public static final int magic_color_5_dark=0x7f0604b2;
    public static final int magic_color_5_translucent=0x7f0604b3;
    /**
     * The magic_color_6 family has 32 ids, 0x4b4 to 0x4d3. As with _1, _6_50_dark (0x4c3) lands
     * after _6_500_light (0x4c2), four ids from _6_50 (0x4bf).
     */
    public static final int magic_color_6=0x7f0604b4;
    public static final int magic_color_6_100=0x7f0604b5;
    public static final int magic_color_6_100_dark=0x7f0604b6;
    public static final int magic_color_6_200=0x7f0604b7;
    public static final int magic_color_6_200_dark=0x7f0604b8;
    public static final int magic_color_6_300=0x7f0604b9;
    public static final int magic_color_6_300_dark=0x7f0604ba;
    public static final int magic_color_6_300_light=0x7f0604bb;
    public static final int magic_color_6_400=0x7f0604bc;
    public static final int magic_color_6_400_dark=0x7f0604bd;
    public static final int magic_color_6_400_light=0x7f0604be;
    public static final int magic_color_6_50=0x7f0604bf;
    public static final int magic_color_6_500=0x7f0604c0;
    public static final int magic_color_6_500_dark=0x7f0604c1;
    public static final int magic_color_6_500_light=0x7f0604c2;
    public static final int magic_color_6_50_dark=0x7f0604c3;
    public static final int magic_color_6_600=0x7f0604c4;
    public static final int magic_color_6_600_dark=0x7f0604c5;
    public static final int magic_color_6_700=0x7f0604c6;
    public static final int magic_color_6_700_light=0x7f0604c7;
    public static final int magic_color_6_800=0x7f0604c8;
    public static final int magic_color_6_800_dark=0x7f0604c9;
    public static final int magic_color_6_900=0x7f0604ca;
    public static final int magic_color_6_900_dark=0x7f0604cb;
    public static final int magic_color_6_dark=0x7f0604cc;
    public static final int magic_color_6_translucent=0x7f0604cd;
    /**
     * The _6 variants are 100, 200 and 300, each with a _dark form, at 0x4ce to 0x4d3.
     */
    public static final int magic_color_6_variant_100=0x7f0604ce;
    public static final int magic_color_6_variant_100_dark=0x7f0604cf;
    public static final int magic_color_6_variant_200=0x7f0604d0;
    public static final int magic_color_6_variant_200_dark=0x7f0604d1;
    public static final int magic_color_6_variant_300=0x7f0604d2;
    public static final int magic_color_6_variant_300_dark=0x7f0604d3;
    /**
     * The magic_color_7 family has 31 ids, 0x4d4 to 0x4f2. _7_50 is 0x4df and _7_50_dark is 0x4e2,
     * three ids apart, because only _7_500 and _7_500_dark fall between them.
     */
    public static final int magic_color_7=0x7f0604d4;
    public static final int magic_color_7_100=0x7f0604d5;
    public static final int magic_color_7_100_dark=0x7f0604d6;
    public static final int magic_color_7_200=0x7f0604d7;
    public static final int magic_color_7_200_dark=0x7f0604d8;
    public static final int magic_color_7_300=0x7f0604d9;
    public static final int magic_color_7_300_dark=0x7f0604da;
    public static final int magic_color_7_300_light=0x7f0604db;
    public static final int magic_color_7_400=0x7f0604dc;
    public static final int magic_color_7_400_dark=0x7f0604dd;
    public static final int magic_color_7_400_light=0x7f0604de;
    public static final int magic_color_7_50=0x7f0604df;
    public static final int magic_color_7_500=0x7f0604e0;
    public static final int magic_color_7_500_dark=0x7f0604e1;
    public static final int magic_color_7_50_dark=0x7f0604e2;
    public static final int magic_color_7_600=0x7f0604e3;
    public static final int magic_color_7_600_dark=0x7f0604e4;
    public static final int magic_color_7_600_light=0x7f0604e5;
    public static final int magic_color_7_700=0x7f0604e6;
    public static final int magic_color_7_700_dark=0x7f0604e7;
    public static final int magic_color_7_700_light=0x7f0604e8;
    public static final int magic_color_7_800=0x7f0604e9;
    public static final int magic_color_7_800_dark=0x7f0604ea;
    public static final int magic_color_7_900=0x7f0604eb;
    public static final int magic_color_7_900_dark=0x7f0604ec;
    public static final int magic_color_7_dark=0x7f0604ed;
    public static final int magic_color_7_translucent=0x7f0604ee;
    /**
     * The _7 variants are the 200 and 300 pairs, at 0x4ef to 0x4f2.
     */
    public static final int magic_color_7_variant_200=0x7f0604ef;
    public static final int magic_color_7_variant_200_dark=0x7f0604f0;
    public static final int magic_color_7_variant_300=0x7f0604f1;
    public static final int magic_color_7_variant_300_dark=0x7f0604f2;
    /**
     * magic_color_8 at 0x4f3 follows _7_variant_300_dark (0x4f2), and its shades begin at 0x4f4
     * with _8_100.
     */
    public static final int magic_color_8=0x7f0604f3;
    public static final int magic_color_8_100=0x7f0604f4;
    public static final int magic_color_8_200=0x7f0604f5;
    public static final int magic_color_8_200_dark=0x7f0604f6;
    /**
     * magic_color_8_300 at 0x7f0604f7 is the highest value in the class, 0x3a9 (937) above the
     * first field, hwbutton_functional_blue_translucent_disable at 0x7f06014e.
     */
    public static final int magic_color_8_300=0x7f0604f7;
}
