/*
 * Holds a flat table of named int constants for colors, grouped by name prefix, which other code
 * reads by name through static field access. Every member is a public static final int set to a
 * literal, so the table has no runtime state, no methods to call and no call order to keep. The
 * values are all distinct and rise down the list in the same order as the names sort
 * alphabetically. Some stretches step by exactly one and others have gaps. A private constructor
 * keeps the class a pure holder of these constants.
 */
package com.hihonor.lens.home;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated from outside, so each constant is reached as R$color.name. Because every field is a
 * constant variable, reading one does not trigger initialization of the class.
 */
public final class R$color {
    /**
     * Each field is a compile-time constant, so Java copies its literal into any class that reads
     * it when that class is compiled. Changing a number here leaves callers built earlier holding
     * the old value until they are recompiled as well.
     */
    public static final int bg_shortcut_guide_confirm_color = 2131099709;
    /**
     * Values are not contiguous at the top: bg_shortcut_guide_confirm_color is 2131099709 and
     * black is 2131099725, a step of 16. Code must not derive one constant from another by adding
     * an offset.
     */
    public static final int black = 2131099725;
    /**
     * Dark and light variants sit side by side only where their names sort together, as with
     * bottom_sheet_background_dark at 2131099739 and the light one just above at 2131099740. That
     * closeness follows from sort order, so a caller should name each variant directly rather than
     * add or subtract one to switch between them.
     */
    public static final int bottom_sheet_background_dark = 2131099739;
    public static final int bottom_sheet_background_light = 2131099740;
    public static final int bottom_sheet_drag_view_color = 2131099742;
    public static final int bottom_sheet_drag_view_color_normal = 2131099743;
    public static final int bottom_sheet_text_dark = 2131099747;
    public static final int bottom_sheet_text_light = 2131099748;
    public static final int camera_action_bar_ic_color = 2131099759;
    /**
     * All values are distinct constant expressions, so any of them can serve as case labels in a
     * single switch. A new constant reusing a number already listed would make such a switch fail
     * to compile with a duplicate label.
     */
    public static final int custom_camera_color_circle_button = 2131099810;
    public static final int custom_camera_color_circle_button_dark = 2131099811;
    public static final int custom_camera_color_zoom_bar_bg = 2131099812;
    /**
     * The step from custom_camera_color_zoom_bar_bg at 2131099812 to know_all_log_dark at
     * 2131100100 is 288. Neighbouring lines can therefore be far apart in value even when their
     * names are close.
     */
    public static final int know_all_log_dark = 2131100100;
    public static final int know_all_log_light = 2131100101;
    /**
     * The steps keep growing through this stretch: 2131100101 to 2131100619 is 518, and 2131100619
     * to 2131101139 is 520. Value order tracks name order only, not the size of any gap.
     */
    public static final int magic_camera_activated = 2131100619;
    public static final int magic_color_fg_dark = 2131101139;
    public static final int magic_text_primary_inverse = 2131101756;
    /**
     * From material_dynamic_neutral80 at 2131101829 down to material_timepicker_modebutton_tint at
     * 2131101968, each line is exactly one above the last. That makes 140 constants in one
     * unbroken run, since 2131101968 minus 2131101829 is 139.
     */
    public static final int material_dynamic_neutral80 = 2131101829;
    public static final int material_dynamic_neutral90 = 2131101830;
    public static final int material_dynamic_neutral95 = 2131101831;
    public static final int material_dynamic_neutral99 = 2131101832;
    public static final int material_dynamic_neutral_variant0 = 2131101833;
    public static final int material_dynamic_neutral_variant10 = 2131101834;
    public static final int material_dynamic_neutral_variant100 = 2131101835;
    public static final int material_dynamic_neutral_variant20 = 2131101836;
    public static final int material_dynamic_neutral_variant30 = 2131101837;
    public static final int material_dynamic_neutral_variant40 = 2131101838;
    public static final int material_dynamic_neutral_variant50 = 2131101839;
    public static final int material_dynamic_neutral_variant60 = 2131101840;
    public static final int material_dynamic_neutral_variant70 = 2131101841;
    public static final int material_dynamic_neutral_variant80 = 2131101842;
    public static final int material_dynamic_neutral_variant90 = 2131101843;
    public static final int material_dynamic_neutral_variant95 = 2131101844;
    public static final int material_dynamic_neutral_variant99 = 2131101845;
    /**
     * The tone suffixes sort as text, not as numbers: 0, 10, 100, 20 and on. So
     * material_dynamic_primary100 at 2131101848 sits between primary10 at 2131101847 and primary20
     * at 2131101849, and walking these by value gives the tones in that textual order.
     */
    public static final int material_dynamic_primary0 = 2131101846;
    public static final int material_dynamic_primary10 = 2131101847;
    public static final int material_dynamic_primary100 = 2131101848;
    public static final int material_dynamic_primary20 = 2131101849;
    public static final int material_dynamic_primary30 = 2131101850;
    public static final int material_dynamic_primary40 = 2131101851;
    public static final int material_dynamic_primary50 = 2131101852;
    public static final int material_dynamic_primary60 = 2131101853;
    public static final int material_dynamic_primary70 = 2131101854;
    public static final int material_dynamic_primary80 = 2131101855;
    public static final int material_dynamic_primary90 = 2131101856;
    public static final int material_dynamic_primary95 = 2131101857;
    public static final int material_dynamic_primary99 = 2131101858;
    public static final int material_dynamic_secondary0 = 2131101859;
    public static final int material_dynamic_secondary10 = 2131101860;
    public static final int material_dynamic_secondary100 = 2131101861;
    public static final int material_dynamic_secondary20 = 2131101862;
    public static final int material_dynamic_secondary30 = 2131101863;
    public static final int material_dynamic_secondary40 = 2131101864;
    public static final int material_dynamic_secondary50 = 2131101865;
    public static final int material_dynamic_secondary60 = 2131101866;
    public static final int material_dynamic_secondary70 = 2131101867;
    public static final int material_dynamic_secondary80 = 2131101868;
    public static final int material_dynamic_secondary90 = 2131101869;
    public static final int material_dynamic_secondary95 = 2131101870;
    public static final int material_dynamic_secondary99 = 2131101871;
    public static final int material_dynamic_tertiary0 = 2131101872;
    public static final int material_dynamic_tertiary10 = 2131101873;
    public static final int material_dynamic_tertiary100 = 2131101874;
    public static final int material_dynamic_tertiary20 = 2131101875;
    public static final int material_dynamic_tertiary30 = 2131101876;
    public static final int material_dynamic_tertiary40 = 2131101877;
    public static final int material_dynamic_tertiary50 = 2131101878;
    public static final int material_dynamic_tertiary60 = 2131101879;
    public static final int material_dynamic_tertiary70 = 2131101880;
    public static final int material_dynamic_tertiary80 = 2131101881;
    public static final int material_dynamic_tertiary90 = 2131101882;
    public static final int material_dynamic_tertiary95 = 2131101883;
    public static final int material_dynamic_tertiary99 = 2131101884;
    /**
     * The same textual sort holds here. material_grey_100 is 2131101885, material_grey_300 is
     * 2131101886 and material_grey_50 is 2131101887, so the value order does not follow the shade
     * number.
     */
    public static final int material_grey_100 = 2131101885;
    public static final int material_grey_300 = 2131101886;
    public static final int material_grey_50 = 2131101887;
    public static final int material_grey_600 = 2131101888;
    public static final int material_grey_800 = 2131101889;
    public static final int material_grey_850 = 2131101890;
    public static final int material_grey_900 = 2131101891;
    public static final int material_harmonized_color_error = 2131101892;
    public static final int material_harmonized_color_error_container = 2131101893;
    public static final int material_harmonized_color_on_error = 2131101894;
    public static final int material_harmonized_color_on_error_container = 2131101895;
    public static final int material_on_background_disabled = 2131101896;
    public static final int material_on_background_emphasis_high_type = 2131101897;
    public static final int material_on_background_emphasis_medium = 2131101898;
    public static final int material_on_primary_disabled = 2131101899;
    public static final int material_on_primary_emphasis_high_type = 2131101900;
    public static final int material_on_primary_emphasis_medium = 2131101901;
    public static final int material_on_surface_disabled = 2131101902;
    public static final int material_on_surface_emphasis_high_type = 2131101903;
    public static final int material_on_surface_emphasis_medium = 2131101904;
    public static final int material_on_surface_stroke = 2131101905;
    public static final int material_personalized__highlighted_text = 2131101906;
    public static final int material_personalized__highlighted_text_inverse = 2131101907;
    public static final int material_personalized_color_background = 2131101908;
    public static final int material_personalized_color_control_activated = 2131101909;
    public static final int material_personalized_color_control_highlight = 2131101910;
    public static final int material_personalized_color_control_normal = 2131101911;
    public static final int material_personalized_color_error = 2131101912;
    public static final int material_personalized_color_error_container = 2131101913;
    public static final int material_personalized_color_on_background = 2131101914;
    public static final int material_personalized_color_on_error = 2131101915;
    public static final int material_personalized_color_on_error_container = 2131101916;
    public static final int material_personalized_color_on_primary = 2131101917;
    public static final int material_personalized_color_on_primary_container = 2131101918;
    public static final int material_personalized_color_on_secondary = 2131101919;
    public static final int material_personalized_color_on_secondary_container = 2131101920;
    public static final int material_personalized_color_on_surface = 2131101921;
    public static final int material_personalized_color_on_surface_inverse = 2131101922;
    public static final int material_personalized_color_on_surface_variant = 2131101923;
    public static final int material_personalized_color_on_tertiary = 2131101924;
    public static final int material_personalized_color_on_tertiary_container = 2131101925;
    public static final int material_personalized_color_outline = 2131101926;
    public static final int material_personalized_color_outline_variant = 2131101927;
    /**
     * Inside the long run, adding or removing a name anywhere before a constant would shift every
     * later value by one if the sorted, one-step numbering were kept. Callers should therefore
     * hold these by name and never store the raw numbers in a form that outlives the table.
     */
    public static final int material_personalized_color_primary = 2131101928;
    public static final int material_personalized_color_primary_container = 2131101929;
    public static final int material_personalized_color_primary_inverse = 2131101930;
    public static final int material_personalized_color_primary_text = 2131101931;
    public static final int material_personalized_color_primary_text_inverse = 2131101932;
    public static final int material_personalized_color_secondary = 2131101933;
    public static final int material_personalized_color_secondary_container = 2131101934;
    public static final int material_personalized_color_secondary_text = 2131101935;
    public static final int material_personalized_color_secondary_text_inverse = 2131101936;
    public static final int material_personalized_color_surface = 2131101937;
    public static final int material_personalized_color_surface_bright = 2131101938;
    public static final int material_personalized_color_surface_container = 2131101939;
    public static final int material_personalized_color_surface_container_high = 2131101940;
    public static final int material_personalized_color_surface_container_highest = 2131101941;
    public static final int material_personalized_color_surface_container_low = 2131101942;
    public static final int material_personalized_color_surface_container_lowest = 2131101943;
    public static final int material_personalized_color_surface_dim = 2131101944;
    public static final int material_personalized_color_surface_inverse = 2131101945;
    public static final int material_personalized_color_surface_variant = 2131101946;
    public static final int material_personalized_color_tertiary = 2131101947;
    public static final int material_personalized_color_tertiary_container = 2131101948;
    public static final int material_personalized_color_text_hint_foreground_inverse = 2131101949;
    public static final int material_personalized_color_text_primary_inverse = 2131101950;
    public static final int material_personalized_color_text_primary_inverse_disable_only = 2131101951;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2131101952;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131101953;
    public static final int material_personalized_hint_foreground = 2131101954;
    public static final int material_personalized_hint_foreground_inverse = 2131101955;
    public static final int material_personalized_primary_inverse_text_disable_only = 2131101956;
    public static final int material_personalized_primary_text_disable_only = 2131101957;
    public static final int material_slider_active_tick_marks_color = 2131101958;
    public static final int material_slider_active_track_color = 2131101959;
    public static final int material_slider_halo_color = 2131101960;
    public static final int material_slider_inactive_tick_marks_color = 2131101961;
    public static final int material_slider_inactive_track_color = 2131101962;
    public static final int material_slider_thumb_color = 2131101963;
    public static final int material_timepicker_button_background = 2131101964;
    public static final int material_timepicker_button_stroke = 2131101965;
    public static final int material_timepicker_clock_text_color = 2131101966;
    public static final int material_timepicker_clockface = 2131101967;
    /**
     * This line closes the first run at 2131101968. The next constant starts at 2131101970, so
     * adding one to a value here does not always reach the next entry.
     */
    public static final int material_timepicker_modebutton_tint = 2131101968;
    /**
     * A second unbroken run begins here and climbs by one per line through
     * mtrl_textinput_hovered_box_stroke_color at 2131102034. That is 65 constants, since
     * 2131102034 minus 2131101970 is 64.
     */
    public static final int menu_background_color_selector = 2131101970;
    public static final int menu_background_color_selector_dark = 2131101971;
    public static final int menu_background_color_selector_translucent = 2131101972;
    public static final int menu_background_pressed_color = 2131101973;
    public static final int menu_background_pressed_color_dark = 2131101974;
    public static final int menu_background_pressed_color_translucent = 2131101975;
    public static final int mic_bottom_bg_color_dialog = 2131101976;
    public static final int mic_bottom_bg_color_temp = 2131101977;
    public static final int mic_bottom_icon_dialog_tint_color = 2131101978;
    public static final int mic_bottom_icon_tint_color = 2131101979;
    public static final int mtrl_btn_bg_color_selector = 2131101980;
    public static final int mtrl_btn_ripple_color = 2131101981;
    public static final int mtrl_btn_stroke_color_selector = 2131101982;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131101983;
    public static final int mtrl_btn_text_btn_ripple_color = 2131101984;
    public static final int mtrl_btn_text_color_disabled = 2131101985;
    public static final int mtrl_btn_text_color_selector = 2131101986;
    public static final int mtrl_btn_transparent_bg_color = 2131101987;
    public static final int mtrl_calendar_item_stroke_color = 2131101988;
    public static final int mtrl_calendar_selected_range = 2131101989;
    public static final int mtrl_card_view_foreground = 2131101990;
    public static final int mtrl_card_view_ripple = 2131101991;
    public static final int mtrl_chip_background_color = 2131101992;
    public static final int mtrl_chip_close_icon_tint = 2131101993;
    public static final int mtrl_chip_surface_color = 2131101994;
    public static final int mtrl_chip_text_color = 2131101995;
    public static final int mtrl_choice_chip_background_color = 2131101996;
    public static final int mtrl_choice_chip_ripple_color = 2131101997;
    public static final int mtrl_choice_chip_text_color = 2131101998;
    public static final int mtrl_error = 2131101999;
    public static final int mtrl_fab_bg_color_selector = 2131102000;
    public static final int mtrl_fab_icon_text_color_selector = 2131102001;
    public static final int mtrl_fab_ripple_color = 2131102002;
    public static final int mtrl_filled_background_color = 2131102003;
    public static final int mtrl_filled_icon_tint = 2131102004;
    public static final int mtrl_filled_stroke_color = 2131102005;
    public static final int mtrl_indicator_text_color = 2131102006;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131102007;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131102008;
    public static final int mtrl_navigation_bar_item_tint = 2131102009;
    public static final int mtrl_navigation_bar_ripple_color = 2131102010;
    public static final int mtrl_navigation_item_background_color = 2131102011;
    public static final int mtrl_navigation_item_icon_tint = 2131102012;
    public static final int mtrl_navigation_item_text_color = 2131102013;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131102014;
    public static final int mtrl_on_surface_ripple_color = 2131102015;
    public static final int mtrl_outlined_icon_tint = 2131102016;
    public static final int mtrl_outlined_stroke_color = 2131102017;
    public static final int mtrl_popupmenu_overlay_color = 2131102018;
    public static final int mtrl_scrim_color = 2131102019;
    public static final int mtrl_switch_thumb_icon_tint = 2131102020;
    public static final int mtrl_switch_thumb_tint = 2131102021;
    public static final int mtrl_switch_track_decoration_tint = 2131102022;
    public static final int mtrl_switch_track_tint = 2131102023;
    public static final int mtrl_tabs_colored_ripple_color = 2131102024;
    public static final int mtrl_tabs_icon_color_selector = 2131102025;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131102026;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131102027;
    public static final int mtrl_tabs_ripple_color = 2131102028;
    public static final int mtrl_text_btn_text_color_selector = 2131102029;
    public static final int mtrl_textinput_default_box_stroke_color = 2131102030;
    public static final int mtrl_textinput_disabled_color = 2131102031;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131102032;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131102033;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131102034;
    /**
     * The second run ends just above: no_picture_default_bg is 2131102036, skipping 2131102035.
     * From here on the steps are mostly one, broken by gaps of two to eight.
     */
    public static final int no_picture_default_bg = 2131102036;
    public static final int notification_action_color_filter = 2131102037;
    public static final int notification_icon_bg_color = 2131102038;
    public static final int notification_material_background_media_default_color = 2131102039;
    /**
     * After notification_material_background_media_default_color at 2131102039,
     * panel_button_bg_dark jumps to 2131102045, a step of 6. Any loop over a numeric range would
     * pass through values that match no constant.
     */
    public static final int panel_button_bg_dark = 2131102045;
    public static final int panel_button_bg_light = 2131102046;
    public static final int panel_button_dark = 2131102047;
    public static final int panel_button_light = 2131102048;
    public static final int panel_image_background_dark = 2131102049;
    public static final int panel_image_background_light = 2131102050;
    public static final int panel_logo_bg = 2131102051;
    public static final int panel_logo_text_dark = 2131102052;
    public static final int panel_logo_text_light = 2131102053;
    public static final int popup_menu_divider_background = 2131102057;
    public static final int popup_window_menu_divider = 2131102058;
    public static final int preference_fallback_accent_color = 2131102059;
    public static final int primary_dark_material_dark = 2131102060;
    public static final int primary_dark_material_light = 2131102061;
    public static final int primary_material_dark = 2131102062;
    public static final int primary_material_light = 2131102063;
    public static final int primary_text_default_material_dark = 2131102064;
    public static final int primary_text_default_material_light = 2131102065;
    public static final int primary_text_disabled_material_dark = 2131102066;
    public static final int primary_text_disabled_material_light = 2131102067;
    /**
     * purple_200, purple_500 and purple_700 take three consecutive values, 2131102068 to
     * 2131102070. Their numeric suffixes happen to sort the same way as text and as numbers.
     */
    public static final int purple_200 = 2131102068;
    public static final int purple_500 = 2131102069;
    public static final int purple_700 = 2131102070;
    public static final int recognize_menu_unpressed_bg = 2131102075;
    public static final int reference_bg_color = 2131102077;
    public static final int ripple_material_dark = 2131102079;
    public static final int ripple_material_light = 2131102080;
    public static final int scan_line_color = 2131102081;
    public static final int scan_strip_smegma = 2131102083;
    public static final int searchview_gradient_bg_color_first_dark = 2131102085;
    public static final int searchview_gradient_bg_color_first_light = 2131102086;
    public static final int searchview_gradient_bg_color_four_dark = 2131102087;
    public static final int searchview_gradient_bg_color_four_light = 2131102088;
    public static final int searchview_gradient_bg_color_second_dark = 2131102089;
    public static final int searchview_gradient_bg_color_second_light = 2131102090;
    public static final int searchview_gradient_bg_color_three_dark = 2131102091;
    public static final int searchview_gradient_bg_color_three_light = 2131102092;
    public static final int searchview_gradient_text_color_first = 2131102093;
    public static final int searchview_gradient_text_color_second = 2131102094;
    public static final int searchview_gradient_text_color_three = 2131102095;
    public static final int secondary_text_default_material_dark = 2131102096;
    public static final int secondary_text_default_material_light = 2131102097;
    public static final int secondary_text_disabled_material_dark = 2131102098;
    public static final int secondary_text_disabled_material_light = 2131102099;
    public static final int segment_radiobutton_bg = 2131102104;
    public static final int segment_radiobutton_immersive_bg = 2131102105;
    public static final int segment_radiogroup_bg = 2131102106;
    public static final int segment_radiogroup_immersive_bg = 2131102107;
    public static final int setting_card_no_press_bg_color = 2131102109;
    public static final int setting_card_press_bg_color = 2131102110;
    public static final int shadow_blur_ultra_thick_color = 2131102111;
    public static final int shadow_paint_start_color = 2131102112;
    /**
     * shadow_start_color0, shadow_start_color1 and shadow_start_color2 occupy 2131102113 to
     * 2131102115. Index-style suffixes still give no way to reach them by arithmetic once an index
     * passes 9, because text sorting would place 10 right after 1.
     */
    public static final int shadow_start_color0 = 2131102113;
    public static final int shadow_start_color1 = 2131102114;
    public static final int shadow_start_color2 = 2131102115;
    public static final int shortcut_add_done_text = 2131102116;
    public static final int shortcut_text_normal = 2131102117;
    public static final int shortcut_text_selected = 2131102118;
    public static final int shortcut_toolbar_title = 2131102119;
    public static final int shutterbutton_loading_ring_drawable_color = 2131102121;
    public static final int skill_dialog_icon_default = 2131102124;
    public static final int switch_thumb_disabled_material_dark = 2131102127;
    public static final int switch_thumb_disabled_material_light = 2131102128;
    public static final int switch_thumb_material_dark = 2131102129;
    public static final int switch_thumb_material_light = 2131102130;
    public static final int switch_thumb_normal_material_dark = 2131102131;
    public static final int switch_thumb_normal_material_light = 2131102132;
    /**
     * teal_200 is 2131102133 and teal_700 is 2131102134. Only two teal entries exist, so the
     * difference of one reflects adjacency in the list, not the gap between the shade numbers.
     */
    public static final int teal_200 = 2131102133;
    public static final int teal_700 = 2131102134;
    public static final int temp_full_window_shadow_color = 2131102135;
    public static final int text_select = 2131102142;
    public static final int textfield_bubble_bg_color = 2131102145;
    public static final int textfield_bubble_bg_color_dark = 2131102146;
    /**
     * textfield_bubble_bg_color_error at 2131102147 and textfield_bubble_bg_error_color at
     * 2131102149 are two separate constants with different values. A caller must pick the exact
     * name it means, because the two spellings do not alias each other.
     */
    public static final int textfield_bubble_bg_color_error = 2131102147;
    public static final int textfield_bubble_bg_color_error_dark = 2131102148;
    public static final int textfield_bubble_bg_error_color = 2131102149;
    public static final int textfield_bubble_bg_error_color_dark = 2131102150;
    public static final int textfield_bubble_stroke_color_error = 2131102151;
    public static final int textfield_bubble_stroke_color_error_dark = 2131102152;
    public static final int textfield_bubble_stroke_error_color = 2131102153;
    public static final int textfield_bubble_stroke_error_color_dark = 2131102154;
    public static final int textfield_linear_color = 2131102155;
    public static final int textfield_linear_color_actived = 2131102156;
    public static final int textfield_linear_color_actived_dark = 2131102157;
    public static final int textfield_linear_color_dark = 2131102158;
    public static final int textfield_linear_color_error = 2131102159;
    public static final int textfield_linear_color_error_dark = 2131102160;
    /**
     * Names are kept exactly as they appear, including their spelling. Renaming one means changing
     * every caller that refers to it, since lookup is by field name at compile time.
     */
    public static final int textfield_linear_color_preseed = 2131102161;
    public static final int textfield_linear_color_preseed_dark = 2131102162;
    public static final int textfield_linear_effect_bg = 2131102163;
    public static final int textfield_linear_effect_bg_dark = 2131102164;
    public static final int textfield_linear_error_color = 2131102165;
    public static final int textfield_linear_error_color_dark = 2131102166;
    public static final int textview_blur_color = 2131102167;
    public static final int thumbnail_background_color = 2131102168;
    public static final int thumbnail_dark_color = 2131102169;
    public static final int thumbnail_immersive_color = 2131102170;
    public static final int thumbnail_light_color = 2131102171;
    public static final int timer_reset_disable_color = 2131102172;
    public static final int tips_panel_background_color = 2131102175;
    public static final int toolbar_icon_color = 2131102176;
    public static final int tooltip_background_dark = 2131102177;
    public static final int tooltip_background_light = 2131102178;
    public static final int touch_image_view_bg = 2131102179;
    public static final int transparent_share = 2131102187;
    /**
     * Every value here is positive. The smallest is 2131099709 and the largest is 2131102200, so a
     * caller that uses 0 or a negative number as an unset marker cannot collide with any entry.
     */
    public static final int twenty_percent_black = 2131102188;
    public static final int vision_indicator_color_dark = 2131102192;
    public static final int vision_indicator_color_light = 2131102193;
    public static final int vqa_voice_mute_color = 2131102195;
    /**
     * The largest value, 2131102200, is 16381447 below Integer.MAX_VALUE (2147483647). Adding two
     * of these constants together would overflow int, so they should be compared and passed
     * around, not combined arithmetically.
     */
    public static final int white = 2131102197;
    public static final int yellow_icon_color = 2131102200;

    /**
     * This private, empty constructor is the only constructor. It stops code outside the class
     * from creating instances, which would carry no state anyway since every field is static.
     */
    private R$color() {
    }
}
