/*
 * Holds integer identifiers for color resources, one public static final int per named color, with
 * no methods and no mutable state. Callers pass a field to an Android resource lookup such as
 * Resources.getColor or ContextCompat.getColor, which resolves the identifier to an actual color
 * for the current configuration. Fields are listed in ascending order of name, compared as ASCII
 * text, and each value is exactly one greater than the one before it. Many names come in sets that
 * differ only by a _dark or _translucent suffix. Each suffix is a separate identifier, and nothing
 * in this class chooses among them.
 */
package com.hihonor.lens;

/**
 * Every field is a constant variable: it is static, final, of type int, and set from a constant
 * expression. Java therefore copies each value into the classes that read it when they are
 * compiled. A caller compiled against one set of numbers keeps those numbers until it is rebuilt.
 * The class is final, so it cannot be subclassed, but it declares no constructor of its own.
 */
public final class R$color {
	
	/**
	 * The values run in an unbroken sequence that shares the high half 0x7f06, and only the low
	 * half changes. Here 0x7f06076f is followed by 0x7f060770 on the next line: the low byte
	 * carries from 6f to 70 and the next digit rises by one.
	 */
	public static final int magic_launchercard_public_bg_color9_end_dark = 0x7f06076f;
	public static final int magic_launchercard_public_bg_color9_start = 0x7f060770;
	public static final int magic_launchercard_public_bg_color9_start_dark = 0x7f060771;
	/**
	 * color_end sorts after color9_start_dark because names are compared character by character,
	 * and the digit 9 (0x39) comes before the underscore (0x5f). That is why the color9 set,
	 * ending at 0x7f060771, comes before this plain set starting at 0x7f060772.
	 */
	public static final int magic_launchercard_public_bg_color_end = 0x7f060772;
	public static final int magic_launchercard_public_bg_color_end_dark = 0x7f060773;
	public static final int magic_launchercard_public_bg_color_start = 0x7f060774;
	public static final int magic_launchercard_public_bg_color_start_dark = 0x7f060775;
	/**
	 * Within each start/end pair, the light and _dark names sit side by side. For example,
	 * gray1_end is 0x7f060776 and gray1_end_dark is 0x7f060777. Adjacency holds here only because
	 * no other suffix sorts between the base name and _dark.
	 */
	public static final int magic_launchercard_public_bg_gray1_end = 0x7f060776;
	public static final int magic_launchercard_public_bg_gray1_end_dark = 0x7f060777;
	public static final int magic_launchercard_public_bg_gray1_start = 0x7f060778;
	public static final int magic_launchercard_public_bg_gray1_start_dark = 0x7f060779;
	/**
	 * The numbered blur names each pair with a _dark twin, so blur_1 through blur_3 take six
	 * consecutive values, 0x7f06077a to 0x7f06077f. Nothing in the numbering relates blur_1 to
	 * blur_2 beyond their sort order.
	 */
	public static final int magic_launchercard_public_blur_1 = 0x7f06077a;
	public static final int magic_launchercard_public_blur_1_dark = 0x7f06077b;
	public static final int magic_launchercard_public_blur_2 = 0x7f06077c;
	public static final int magic_launchercard_public_blur_2_dark = 0x7f06077d;
	public static final int magic_launchercard_public_blur_3 = 0x7f06077e;
	public static final int magic_launchercard_public_blur_3_dark = 0x7f06077f;
	/**
	 * Here a base name and its _dark twin are not adjacent. btn_bg is 0x7f060780, but btn_bg_dark
	 * is 0x7f060785, because btn_bg_1, btn_bg_1_dark, btn_bg_2 and btn_bg_2_dark sort in between:
	 * digits come before the letter d. Code that derives a dark ID by adding one to a light ID
	 * would pick up btn_bg_1 instead.
	 */
	public static final int magic_launchercard_public_btn_bg = 0x7f060780;
	public static final int magic_launchercard_public_btn_bg_1 = 0x7f060781;
	public static final int magic_launchercard_public_btn_bg_1_dark = 0x7f060782;
	public static final int magic_launchercard_public_btn_bg_2 = 0x7f060783;
	public static final int magic_launchercard_public_btn_bg_2_dark = 0x7f060784;
	public static final int magic_launchercard_public_btn_bg_dark = 0x7f060785;
	/**
	 * btn_bg_disable and its _dark twin come after btn_bg_dark, since "dark" sorts before
	 * "disable" at the second letter (a before i).
	 */
	public static final int magic_launchercard_public_btn_bg_disable = 0x7f060786;
	public static final int magic_launchercard_public_btn_bg_disable_dark = 0x7f060787;
	public static final int magic_launchercard_public_btn_icon_bg = 0x7f060788;
	public static final int magic_launchercard_public_btn_icon_bg_dark = 0x7f060789;
	/**
	 * The unnumbered btn_text_icon is 0x7f06078a, while its _dark twin is 0x7f06079b, 0x11 (17)
	 * slots later. The sixteen numbered entries, _1 through _8 each with _dark, fill the values
	 * 0x7f06078b through 0x7f06079a.
	 */
	public static final int magic_launchercard_public_btn_text_icon = 0x7f06078a;
	public static final int magic_launchercard_public_btn_text_icon_1 = 0x7f06078b;
	public static final int magic_launchercard_public_btn_text_icon_1_dark = 0x7f06078c;
	public static final int magic_launchercard_public_btn_text_icon_2 = 0x7f06078d;
	public static final int magic_launchercard_public_btn_text_icon_2_dark = 0x7f06078e;
	public static final int magic_launchercard_public_btn_text_icon_3 = 0x7f06078f;
	public static final int magic_launchercard_public_btn_text_icon_3_dark = 0x7f060790;
	public static final int magic_launchercard_public_btn_text_icon_4 = 0x7f060791;
	public static final int magic_launchercard_public_btn_text_icon_4_dark = 0x7f060792;
	public static final int magic_launchercard_public_btn_text_icon_5 = 0x7f060793;
	public static final int magic_launchercard_public_btn_text_icon_5_dark = 0x7f060794;
	public static final int magic_launchercard_public_btn_text_icon_6 = 0x7f060795;
	public static final int magic_launchercard_public_btn_text_icon_6_dark = 0x7f060796;
	public static final int magic_launchercard_public_btn_text_icon_7 = 0x7f060797;
	public static final int magic_launchercard_public_btn_text_icon_7_dark = 0x7f060798;
	public static final int magic_launchercard_public_btn_text_icon_8 = 0x7f060799;
	public static final int magic_launchercard_public_btn_text_icon_8_dark = 0x7f06079a;
	public static final int magic_launchercard_public_btn_text_icon_dark = 0x7f06079b;
	/**
	 * Seven numbered public colors, each followed directly by its _dark twin, span fourteen values
	 * from 0x7f06079c to 0x7f0607a9. A missing number would shift every later value down, so the
	 * numbers must not be hardcoded elsewhere.
	 */
	public static final int magic_launchercard_public_color_1 = 0x7f06079c;
	public static final int magic_launchercard_public_color_1_dark = 0x7f06079d;
	public static final int magic_launchercard_public_color_2 = 0x7f06079e;
	public static final int magic_launchercard_public_color_2_dark = 0x7f06079f;
	public static final int magic_launchercard_public_color_3 = 0x7f0607a0;
	public static final int magic_launchercard_public_color_3_dark = 0x7f0607a1;
	public static final int magic_launchercard_public_color_4 = 0x7f0607a2;
	public static final int magic_launchercard_public_color_4_dark = 0x7f0607a3;
	public static final int magic_launchercard_public_color_5 = 0x7f0607a4;
	public static final int magic_launchercard_public_color_5_dark = 0x7f0607a5;
	public static final int magic_launchercard_public_color_6 = 0x7f0607a6;
	public static final int magic_launchercard_public_color_6_dark = 0x7f0607a7;
	public static final int magic_launchercard_public_color_7 = 0x7f0607a8;
	public static final int magic_launchercard_public_color_7_dark = 0x7f0607a9;
	/**
	 * secondary sorts before text_primary because s comes before t. Within the text_ names,
	 * primary, secondary and tertiary fall in alphabetical order, which happens to match the order
	 * their names suggest.
	 */
	public static final int magic_launchercard_public_color_secondary = 0x7f0607aa;
	public static final int magic_launchercard_public_color_secondary_dark = 0x7f0607ab;
	public static final int magic_launchercard_public_color_text_primary = 0x7f0607ac;
	public static final int magic_launchercard_public_color_text_primary_dark = 0x7f0607ad;
	public static final int magic_launchercard_public_color_text_secondary = 0x7f0607ae;
	public static final int magic_launchercard_public_color_text_secondary_dark = 0x7f0607af;
	public static final int magic_launchercard_public_color_text_tertiary = 0x7f0607b0;
	public static final int magic_launchercard_public_color_text_tertiary_dark = 0x7f0607b1;
	public static final int magic_launchercard_public_divider_horizontal = 0x7f0607b2;
	public static final int magic_launchercard_public_divider_horizontal_dark = 0x7f0607b3;
	/**
	 * gray10 and gray11 are compared as text, not as numbers. Here that gives the same order
	 * either way, because both have two digits.
	 */
	public static final int magic_launchercard_public_icon_gray10 = 0x7f0607b4;
	public static final int magic_launchercard_public_icon_gray10_dark = 0x7f0607b5;
	public static final int magic_launchercard_public_icon_gray11 = 0x7f0607b6;
	public static final int magic_launchercard_public_icon_gray11_dark = 0x7f0607b7;
	/**
	 * The inverse text names continue the light and _dark pairing at 0x7f0607b8 through
	 * 0x7f0607bd. These are the last magic_launchercard_public_ entries before the list moves on
	 * to shorter magic_ prefixes.
	 */
	public static final int magic_launchercard_public_text_primary_inverse = 0x7f0607b8;
	public static final int magic_launchercard_public_text_primary_inverse_dark = 0x7f0607b9;
	public static final int magic_launchercard_public_text_secondary_inverse = 0x7f0607ba;
	public static final int magic_launchercard_public_text_secondary_inverse_dark = 0x7f0607bb;
	public static final int magic_launchercard_public_text_tertiary_inverse = 0x7f0607bc;
	public static final int magic_launchercard_public_text_tertiary_inverse_dark = 0x7f0607bd;
	/**
	 * This prefix switches from the light and _dark pairing to a set of three: plain, _dark and
	 * _translucent. _dark sorts before _translucent, so for list_separator_text the three values
	 * are 0x7f0607be, 0x7f0607bf and 0x7f0607c0, in that order.
	 */
	public static final int magic_list_separator_text = 0x7f0607be;
	public static final int magic_list_separator_text_dark = 0x7f0607bf;
	public static final int magic_list_separator_text_translucent = 0x7f0607c0;
	public static final int magic_listcard_bg = 0x7f0607c1;
	public static final int magic_listcard_bg_dark = 0x7f0607c2;
	public static final int magic_listcard_bg_translucent = 0x7f0607c3;
	/**
	 * The mask sets follow alphabetical order: extrathick, regular, thick, thin. The sequence of
	 * values therefore carries no ordering by strength. regular (0x7f0607c7) falls between
	 * extrathick (0x7f0607c4) and thick (0x7f0607ca).
	 */
	public static final int magic_mask_extrathick = 0x7f0607c4;
	public static final int magic_mask_extrathick_dark = 0x7f0607c5;
	public static final int magic_mask_extrathick_translucent = 0x7f0607c6;
	public static final int magic_mask_regular = 0x7f0607c7;
	public static final int magic_mask_regular_dark = 0x7f0607c8;
	public static final int magic_mask_regular_translucent = 0x7f0607c9;
	public static final int magic_mask_thick = 0x7f0607ca;
	public static final int magic_mask_thick_dark = 0x7f0607cb;
	public static final int magic_mask_thick_translucent = 0x7f0607cc;
	public static final int magic_mask_thin = 0x7f0607cd;
	public static final int magic_mask_thin_dark = 0x7f0607ce;
	public static final int magic_mask_thin_translucent = 0x7f0607cf;
	public static final int magic_menu_bg = 0x7f0607d0;
	public static final int magic_menu_bg_dark = 0x7f0607d1;
	public static final int magic_menu_separator = 0x7f0607d2;
	public static final int magic_menu_separator_dark = 0x7f0607d3;
	/**
	 * navigationbar_bg_dark (0x7f0607d8) comes after all three bg_blur variants (0x7f0607d5 to
	 * 0x7f0607d7), because blur sorts before dark. So a base name and its _dark form may be
	 * separated by unrelated entries.
	 */
	public static final int magic_navigationbar_bg = 0x7f0607d4;
	public static final int magic_navigationbar_bg_blur = 0x7f0607d5;
	public static final int magic_navigationbar_bg_blur_dark = 0x7f0607d6;
	public static final int magic_navigationbar_bg_blur_translucent = 0x7f0607d7;
	public static final int magic_navigationbar_bg_dark = 0x7f0607d8;
	public static final int magic_navigationbar_bg_translucent = 0x7f0607d9;
	/**
	 * pageindicator_dot_normal appears here with no _dark or _translucent twin. Looking up a
	 * suffixed form of this name would need a field that this class does not declare.
	 */
	public static final int magic_pageindicator_dot_normal = 0x7f0607da;
	/**
	 * placeholder and placeholder_inverse each have _dark and _translucent forms. The plain
	 * placeholder_translucent (0x7f0607e0) lands after all the inverse entries, because "inverse"
	 * sorts before "translucent".
	 */
	public static final int magic_placeholder = 0x7f0607db;
	public static final int magic_placeholder_dark = 0x7f0607dc;
	public static final int magic_placeholder_inverse = 0x7f0607dd;
	public static final int magic_placeholder_inverse_dark = 0x7f0607de;
	public static final int magic_placeholder_inverse_translucent = 0x7f0607df;
	public static final int magic_placeholder_translucent = 0x7f0607e0;
	/**
	 * The magic_pre_ names each appear once, with no suffixed variants. They sort before
	 * magic_primary because at the third character of the second word, e (pre) comes before i
	 * (pri).
	 */
	public static final int magic_pre_bottom_menu_bg_color = 0x7f0607e1;
	public static final int magic_pre_dark_text_color = 0x7f0607e2;
	public static final int magic_pre_icon_bg_color = 0x7f0607e3;
	public static final int magic_pre_preview_zone_bg_color = 0x7f0607e4;
	public static final int magic_pre_text_black_30 = 0x7f0607e5;
	public static final int magic_pre_toast_text_color = 0x7f0607e6;
	public static final int magic_pre_twenty_percent_black = 0x7f0607e7;
	/**
	 * primary and primary_inverse follow the same three-way pattern as placeholder. The plain
	 * primary_translucent (0x7f0607ed) again follows the inverse set.
	 */
	public static final int magic_primary = 0x7f0607e8;
	public static final int magic_primary_dark = 0x7f0607e9;
	public static final int magic_primary_inverse = 0x7f0607ea;
	public static final int magic_primary_inverse_dark = 0x7f0607eb;
	public static final int magic_primary_inverse_translucent = 0x7f0607ec;
	public static final int magic_primary_translucent = 0x7f0607ed;
	public static final int magic_progress_bar_color = 0x7f0607ee;
	public static final int magic_segmented_immersive_text_color = 0x7f0607ef;
	public static final int magic_segmented_text_color = 0x7f0607f0;
	/**
	 * An int color ID by itself does not show whether the resource behind it is a single color or
	 * a state list. Both kinds use this same type of identifier, so the selector_ names cannot be
	 * told apart from the plain colors by their values.
	 */
	public static final int magic_selector_button_default = 0x7f0607f1;
	public static final int magic_selector_button_default_dark = 0x7f0607f2;
	public static final int magic_selector_button_default_translucent = 0x7f0607f3;
	public static final int magic_selector_color_primary = 0x7f0607f4;
	public static final int magic_selector_color_primary_dark = 0x7f0607f5;
	public static final int magic_selector_color_primary_translucent = 0x7f0607f6;
	public static final int magic_selector_color_secondary = 0x7f0607f7;
	public static final int magic_selector_color_secondary_dark = 0x7f0607f8;
	public static final int magic_selector_color_secondary_translucent = 0x7f0607f9;
	public static final int magic_selector_color_tertiary = 0x7f0607fa;
	public static final int magic_selector_color_tertiary_dark = 0x7f0607fb;
	public static final int magic_selector_color_tertiary_translucent = 0x7f0607fc;
	public static final int magic_selector_control_normal = 0x7f0607fd;
	public static final int magic_selector_control_normal_dark = 0x7f0607fe;
	public static final int magic_selector_control_normal_translucent = 0x7f0607ff;
	public static final int magic_selector_text_color_highlight = 0x7f060800;
	public static final int magic_selector_text_color_highlight_dark = 0x7f060801;
	public static final int magic_selector_text_color_highlight_translucent = 0x7f060802;
	/**
	 * The text_primary family mixes several qualifiers: disable_only, inverse_disable_only and
	 * nodisable. Each of these is separately crossed with the _dark and _translucent suffixes,
	 * giving distinct IDs from 0x7f060803 to 0x7f06080e that cannot be computed from one another.
	 */
	public static final int magic_selector_text_primary = 0x7f060803;
	public static final int magic_selector_text_primary_dark = 0x7f060804;
	public static final int magic_selector_text_primary_disable_only = 0x7f060805;
	public static final int magic_selector_text_primary_disable_only_dark = 0x7f060806;
	public static final int magic_selector_text_primary_disable_only_translucent = 0x7f060807;
	public static final int magic_selector_text_primary_inverse_disable_only = 0x7f060808;
	public static final int magic_selector_text_primary_inverse_disable_only_dark = 0x7f060809;
	public static final int magic_selector_text_primary_inverse_disable_only_translucent = 0x7f06080a;
	public static final int magic_selector_text_primary_nodisable = 0x7f06080b;
	public static final int magic_selector_text_primary_nodisable_dark = 0x7f06080c;
	public static final int magic_selector_text_primary_nodisable_translucent = 0x7f06080d;
	/**
	 * text_primary_translucent (0x7f06080e) appears only after every disable and nodisable
	 * variant, because "translucent" sorts after "disable_only", "inverse_disable_only" and
	 * "nodisable".
	 */
	public static final int magic_selector_text_primary_translucent = 0x7f06080e;
	public static final int magic_selector_text_secondary = 0x7f06080f;
	public static final int magic_selector_text_secondary_dark = 0x7f060810;
	public static final int magic_selector_text_secondary_nodisable = 0x7f060811;
	public static final int magic_selector_text_secondary_nodisable_dark = 0x7f060812;
	public static final int magic_selector_text_secondary_nodisable_translucent = 0x7f060813;
	public static final int magic_selector_text_secondary_translucent = 0x7f060814;
	public static final int magic_selector_text_tertiary = 0x7f060815;
	public static final int magic_selector_text_tertiary_dark = 0x7f060816;
	public static final int magic_selector_text_tertiary_translucent = 0x7f060817;
	public static final int magic_start_color = 0x7f060818;
	public static final int magic_start_color_dark = 0x7f060819;
	public static final int magic_start_color_translucent = 0x7f06081a;
	/**
	 * The subtab background has both a plain and a blur form, and each has _dark and _translucent
	 * variants. As with navigationbar, the plain subtab_bg_dark (0x7f06081f) sits after the three
	 * blur entries.
	 */
	public static final int magic_subtab_bg = 0x7f06081b;
	public static final int magic_subtab_bg_blur = 0x7f06081c;
	public static final int magic_subtab_bg_blur_dark = 0x7f06081d;
	public static final int magic_subtab_bg_blur_translucent = 0x7f06081e;
	public static final int magic_subtab_bg_dark = 0x7f06081f;
	public static final int magic_subtab_bg_translucent = 0x7f060820;
	public static final int magic_subtab_line_on = 0x7f060821;
	public static final int magic_subtab_line_on_dark = 0x7f060822;
	public static final int magic_subtab_line_on_translucent = 0x7f060823;
	public static final int magic_subtab_text_off = 0x7f060824;
	public static final int magic_subtab_text_off_dark = 0x7f060825;
	public static final int magic_subtab_text_off_translucent = 0x7f060826;
	public static final int magic_subtab_text_on = 0x7f060827;
	public static final int magic_subtab_text_on_dark = 0x7f060828;
	public static final int magic_subtab_text_on_translucent = 0x7f060829;
	/**
	 * Only the _dark form of text_alert_dialog_list_item is declared. Its light counterpart has no
	 * field here.
	 */
	public static final int magic_text_alert_dialog_list_item_dark = 0x7f06082a;
	public static final int magic_text_disabled = 0x7f06082b;
	public static final int magic_text_disabled_dark = 0x7f06082c;
	public static final int magic_text_disabled_translucent = 0x7f06082d;
	public static final int magic_text_highlight_inverse = 0x7f06082e;
	public static final int magic_text_highlight_inverse_dark = 0x7f06082f;
	public static final int magic_text_highlight_inverse_translucent = 0x7f060830;
	/**
	 * text_hint and text_hint_inverse each have dark and translucent forms. The ordering puts
	 * text_hint_translucent (0x7f060836) after the whole inverse set, the same placement rule seen
	 * for placeholder.
	 */
	public static final int magic_text_hint = 0x7f060831;
	public static final int magic_text_hint_dark = 0x7f060832;
	public static final int magic_text_hint_inverse = 0x7f060833;
	public static final int magic_text_hint_inverse_dark = 0x7f060834;
	public static final int magic_text_hint_inverse_translucent = 0x7f060835;
	public static final int magic_text_hint_translucent = 0x7f060836;
	public static final int magic_text_inverse_disable = 0x7f060837;
	public static final int magic_text_inverse_disable_dark = 0x7f060838;
	public static final int magic_text_inverse_disable_translucent = 0x7f060839;
	/**
	 * text_primary and text_primary_inverse follow the same plain, _dark, inverse and _translucent
	 * interleaving, using 0x7f06083a to 0x7f06083f.
	 */
	public static final int magic_text_primary = 0x7f06083a;
	public static final int magic_text_primary_dark = 0x7f06083b;
	public static final int magic_text_primary_inverse = 0x7f06083c;
	public static final int magic_text_primary_inverse_dark = 0x7f06083d;
	public static final int magic_text_primary_inverse_translucent = 0x7f06083e;
	public static final int magic_text_primary_translucent = 0x7f06083f;
	public static final int magic_text_secondary_inverse = 0x7f060840;
	public static final int magic_text_secondary_inverse_dark = 0x7f060841;
	public static final int magic_text_secondary_inverse_translucent = 0x7f060842;
	public static final int magic_text_tertiary_inverse = 0x7f060843;
	public static final int magic_text_tertiary_inverse_dark = 0x7f060844;
	public static final int magic_text_tertiary_inverse_translucent = 0x7f060845;
	public static final int magic_toast_bg = 0x7f060846;
	public static final int magic_toast_bg_dark = 0x7f060847;
	public static final int magic_toast_bg_translucent = 0x7f060848;
	/**
	 * toolbar_bg_blur has an extra variant, _maskcolor, which sorts between _dark and _translucent
	 * because m falls between d and t. That places it at 0x7f06084c and pushes blur_translucent to
	 * 0x7f06084d.
	 */
	public static final int magic_toolbar_bg = 0x7f060849;
	public static final int magic_toolbar_bg_blur = 0x7f06084a;
	public static final int magic_toolbar_bg_blur_dark = 0x7f06084b;
	public static final int magic_toolbar_bg_blur_maskcolor = 0x7f06084c;
	public static final int magic_toolbar_bg_blur_translucent = 0x7f06084d;
	public static final int magic_toolbar_bg_dark = 0x7f06084e;
	public static final int magic_toolbar_bg_translucent = 0x7f06084f;
	/**
	 * For toolbar icons, actived and pressed each carry _dark and _translucent forms. The icon's
	 * own _dark (0x7f060854) and _translucent (0x7f060858) are split apart by the pressed set.
	 */
	public static final int magic_toolbar_icon = 0x7f060850;
	public static final int magic_toolbar_icon_actived = 0x7f060851;
	public static final int magic_toolbar_icon_actived_dark = 0x7f060852;
	public static final int magic_toolbar_icon_actived_translucent = 0x7f060853;
	public static final int magic_toolbar_icon_dark = 0x7f060854;
	public static final int magic_toolbar_icon_pressed = 0x7f060855;
	public static final int magic_toolbar_icon_pressed_dark = 0x7f060856;
	public static final int magic_toolbar_icon_pressed_translucent = 0x7f060857;
	public static final int magic_toolbar_icon_translucent = 0x7f060858;
	/**
	 * toolbar_text mirrors the toolbar_icon layout exactly, so corresponding entries sit at the
	 * same offset. toolbar_icon is 0x7f060850 and toolbar_text is 0x7f060859, nine slots apart,
	 * and each later entry keeps that gap of nine.
	 */
	public static final int magic_toolbar_text = 0x7f060859;
	public static final int magic_toolbar_text_actived = 0x7f06085a;
	public static final int magic_toolbar_text_actived_dark = 0x7f06085b;
	public static final int magic_toolbar_text_actived_translucent = 0x7f06085c;
	public static final int magic_toolbar_text_dark = 0x7f06085d;
	public static final int magic_toolbar_text_pressed = 0x7f06085e;
	public static final int magic_toolbar_text_pressed_dark = 0x7f06085f;
	public static final int magic_toolbar_text_pressed_translucent = 0x7f060860;
	public static final int magic_toolbar_text_translucent = 0x7f060861;
	public static final int magic_tooltips_text_actived = 0x7f060862;
	public static final int magic_tooltips_text_actived_dark = 0x7f060863;
	/**
	 * magic_white (0x7f060864) comes before magicimage_icon_bg (0x7f060865) because the underscore
	 * (0x5f) sorts before the letter i (0x69). For the same reason, every magic_ name precedes
	 * every magicimage and magicui name.
	 */
	public static final int magic_white = 0x7f060864;
	public static final int magicimage_icon_bg = 0x7f060865;
	/**
	 * The _2 suffix attaches in different places across the four hovered names. hovered_color_2 is
	 * 0x7f060867, but the dark form of it is hovered_color_dark_2 at 0x7f060869, not
	 * hovered_color_2_dark.
	 */
	public static final int magicui_hovered_color = 0x7f060866;
	public static final int magicui_hovered_color_2 = 0x7f060867;
	public static final int magicui_hovered_color_dark = 0x7f060868;
	public static final int magicui_hovered_color_dark_2 = 0x7f060869;
	public static final int magicui_hovered_color_translucent = 0x7f06086a;
	public static final int magicui_hovered_color_translucent_2 = 0x7f06086b;
	/**
	 * mask_view_bg_color starts the names that no longer begin with "magic". It sorts after every
	 * magicui entry because s (in "mask") comes after g (in "magic") at the third letter.
	 */
	public static final int mask_view_bg_color = 0x7f06086c;
	/**
	 * The numbered material_ names are sorted as text, which here also matches numeric order
	 * because all three numbers in each set have the same width: 800, 900, 950, then 200, 500.
	 */
	public static final int material_blue_grey_800 = 0x7f06086d;
	public static final int material_blue_grey_900 = 0x7f06086e;
	public static final int material_blue_grey_950 = 0x7f06086f;
	public static final int material_cursor_color = 0x7f060870;
	public static final int material_deep_teal_200 = 0x7f060871;
	public static final int material_deep_teal_500 = 0x7f060872;
	public static final int material_divider_color = 0x7f060873;
	/**
	 * The dynamic error colors are grouped by dark and then light before the role names, so all
	 * four dark entries (0x7f060874 to 0x7f060877) precede all four light ones.
	 */
	public static final int material_dynamic_color_dark_error = 0x7f060874;
	public static final int material_dynamic_color_dark_error_container = 0x7f060875;
	public static final int material_dynamic_color_dark_on_error = 0x7f060876;
	public static final int material_dynamic_color_dark_on_error_container = 0x7f060877;
	public static final int material_dynamic_color_light_error = 0x7f060878;
	public static final int material_dynamic_color_light_error_container = 0x7f060879;
	public static final int material_dynamic_color_light_on_error = 0x7f06087a;
	public static final int material_dynamic_color_light_on_error_container = 0x7f06087b;
	/**
	 * The tone numbers sort as text, not as numbers. neutral100 (0x7f06087e) falls between
	 * neutral10 (0x7f06087d) and neutral20 (0x7f06087f), so a value's position does not follow the
	 * numeric order of the tone.
	 */
	public static final int material_dynamic_neutral0 = 0x7f06087c;
	public static final int material_dynamic_neutral10 = 0x7f06087d;
	public static final int material_dynamic_neutral100 = 0x7f06087e;
	public static final int material_dynamic_neutral20 = 0x7f06087f;
	public static final int material_dynamic_neutral30 = 0x7f060880;
	public static final int material_dynamic_neutral40 = 0x7f060881;
	public static final int material_dynamic_neutral50 = 0x7f060882;
	public static final int material_dynamic_neutral60 = 0x7f060883;
	public static final int material_dynamic_neutral70 = 0x7f060884;
	public static final int material_dynamic_neutral80 = 0x7f060885;
	public static final int material_dynamic_neutral90 = 0x7f060886;
	public static final int material_dynamic_neutral95 = 0x7f060887;
	public static final int material_dynamic_neutral99 = 0x7f060888;
	/**
	 * neutral_variant repeats the neutral tone list in the same text order, from 0 to 99, at
	 * 0x7f060889 through 0x7f060895. The thirteen entries keep the same offsets as the plain
	 * neutral set.
	 */
	public static final int material_dynamic_neutral_variant0 = 0x7f060889;
	public static final int material_dynamic_neutral_variant10 = 0x7f06088a;
	public static final int material_dynamic_neutral_variant100 = 0x7f06088b;
	public static final int material_dynamic_neutral_variant20 = 0x7f06088c;
	public static final int material_dynamic_neutral_variant30 = 0x7f06088d;
	public static final int material_dynamic_neutral_variant40 = 0x7f06088e;
	public static final int material_dynamic_neutral_variant50 = 0x7f06088f;
	public static final int material_dynamic_neutral_variant60 = 0x7f060890;
	public static final int material_dynamic_neutral_variant70 = 0x7f060891;
	public static final int material_dynamic_neutral_variant80 = 0x7f060892;
	public static final int material_dynamic_neutral_variant90 = 0x7f060893;
	public static final int material_dynamic_neutral_variant95 = 0x7f060894;
	public static final int material_dynamic_neutral_variant99 = 0x7f060895;
	/**
	 * primary follows the same thirteen-tone pattern, so primary100 (0x7f060898) again sits right
	 * after primary10 (0x7f060897). The last tone, primary99, is 0x7f0608a2.
	 */
	public static final int material_dynamic_primary0 = 0x7f060896;
	public static final int material_dynamic_primary10 = 0x7f060897;
	public static final int material_dynamic_primary100 = 0x7f060898;
	public static final int material_dynamic_primary20 = 0x7f060899;
	public static final int material_dynamic_primary30 = 0x7f06089a;
	public static final int material_dynamic_primary40 = 0x7f06089b;
	public static final int material_dynamic_primary50 = 0x7f06089c;
	public static final int material_dynamic_primary60 = 0x7f06089d;
	public static final int material_dynamic_primary70 = 0x7f06089e;
	public static final int material_dynamic_primary80 = 0x7f06089f;
	public static final int material_dynamic_primary90 = 0x7f0608a0;
	public static final int material_dynamic_primary95 = 0x7f0608a1;
	public static final int material_dynamic_primary99 = 0x7f0608a2;
	/**
	 * The secondary tones continue the sequence: secondary0 is 0x7f0608a3, and secondary20, the
	 * last field declared here, is 0x7f0608a6.
	 */
	public static final int material_dynamic_secondary0 = 0x7f0608a3;
	public static final int material_dynamic_secondary10 = 0x7f0608a4;
	public static final int material_dynamic_secondary100 = 0x7f0608a5;
	public static final int material_dynamic_secondary20 = 0x7f0608a6;

}
