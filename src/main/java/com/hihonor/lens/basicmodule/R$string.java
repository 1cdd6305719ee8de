/*
 * Maps string resource names to the int IDs that Android resource APIs take, with one public
 * static final field per name, each marked @StringRes. Callers hand a field to a lookup such as
 * Context.getString, which returns the text for the current configuration. The class holds no
 * mutable state and runs no code of its own. No two fields share a value, so each ID stands for
 * exactly one name here.
 */
package com.hihonor.lens.basicmodule;

import androidx.annotation.StringRes;

/**
 * Every member is a constant variable, so reading a field such as about never triggers
 * initialization of this class; the value is fixed when the reading code is compiled, and this
 * class need not even be loaded at run time.
 */
public final class R$string {
    @StringRes
    public static final int abc_action_bar_home_description = 2131886082;

    /**
     * Because each initializer is a literal, the number is copied into every class that reads the
     * field when that class is compiled; editing a value here leaves already compiled readers
     * holding the old number until they are recompiled.
     */
    @StringRes
    public static final int abc_action_bar_up_description = 2131886083;

    @StringRes
    public static final int abc_action_menu_overflow_description = 2131886084;

    @StringRes
    public static final int abc_action_mode_done = 2131886085;

    @StringRes
    public static final int abc_activity_chooser_view_see_all = 2131886086;

    @StringRes
    public static final int abc_activitychooserview_choose_application = 2131886087;

    @StringRes
    public static final int abc_capital_off = 2131886088;

    /**
     * Being constant variables, fields such as abc_capital_on can serve as case labels in a switch
     * over a resource ID; a case labelled with it matches the int 2131886089 and nothing else.
     */
    @StringRes
    public static final int abc_capital_on = 2131886089;

    @StringRes
    public static final int abc_menu_alt_shortcut_label = 2131886090;

    @StringRes
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;

    @StringRes
    public static final int abc_menu_delete_shortcut_label = 2131886092;

    @StringRes
    public static final int abc_menu_enter_shortcut_label = 2131886093;

    @StringRes
    public static final int abc_menu_function_shortcut_label = 2131886094;

    @StringRes
    public static final int abc_menu_meta_shortcut_label = 2131886095;

    @StringRes
    public static final int abc_menu_shift_shortcut_label = 2131886096;

    @StringRes
    public static final int abc_menu_space_shortcut_label = 2131886097;

    @StringRes
    public static final int abc_menu_sym_shortcut_label = 2131886098;

    @StringRes
    public static final int abc_prepend_shortcut_label = 2131886099;

    @StringRes
    public static final int abc_search_hint = 2131886100;

    @StringRes
    public static final int abc_searchview_description_clear = 2131886101;

    @StringRes
    public static final int abc_searchview_description_query = 2131886102;

    @StringRes
    public static final int abc_searchview_description_search = 2131886103;

    @StringRes
    public static final int abc_searchview_description_submit = 2131886104;

    @StringRes
    public static final int abc_searchview_description_voice = 2131886105;

    @StringRes
    public static final int abc_shareactionprovider_share_with = 2131886106;

    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 2131886107;

    @StringRes
    public static final int abc_toolbar_collapse_description = 2131886108;

    /**
     * An ID carries no name or text: code holding 2131886109 can get back the name about only
     * through a runtime query such as Resources.getResourceEntryName, and getting the text needs a
     * Context or Resources.
     */
    @StringRes
    public static final int about = 2131886109;

    @StringRes
    public static final int action_ai_image = 2131886118;

    @StringRes
    public static final int action_ai_obj = 2131886119;

    @StringRes
    public static final int action_ai_text = 2131886120;

    @StringRes
    public static final int androidx_startup = 2131886131;

    /**
     * None of these values is 0, which Android reserves as Resources.ID_NULL, so 0 can stand for
     * no string next to any field here without colliding with one.
     */
    @StringRes
    public static final int app_name = 2131886173;

    @StringRes
    public static final int appbar_scrolling_view_behavior = 2131886175;

    @StringRes
    public static final int bottom_sheet_behavior = 2131886181;

    @StringRes
    public static final int bottomsheet_action_collapse = 2131886182;

    @StringRes
    public static final int bottomsheet_action_expand = 2131886183;

    @StringRes
    public static final int bottomsheet_action_expand_halfway = 2131886184;

    @StringRes
    public static final int bottomsheet_drag_handle_clicked = 2131886185;

    @StringRes
    public static final int bottomsheet_drag_handle_content_description = 2131886186;

    @StringRes
    public static final int call_notification_answer_action = 2131886194;

    @StringRes
    public static final int call_notification_answer_video_action = 2131886195;

    @StringRes
    public static final int call_notification_decline_action = 2131886196;

    @StringRes
    public static final int call_notification_hang_up_action = 2131886197;

    @StringRes
    public static final int call_notification_incoming_text = 2131886198;

    @StringRes
    public static final int call_notification_ongoing_text = 2131886199;

    @StringRes
    public static final int call_notification_screening_text = 2131886200;

    /**
     * Context.getString(cancel) returns the text stored under this name for the current locale; if
     * the running package's resource table had no entry for 2131886206, Resources would throw
     * Resources.NotFoundException rather than return null.
     */
    @StringRes
    public static final int cancel = 2131886206;

    @StringRes
    public static final int character_counter_content_description = 2131886274;

    @StringRes
    public static final int character_counter_overflowed_content_description = 2131886275;

    @StringRes
    public static final int character_counter_pattern = 2131886276;

    @StringRes
    public static final int clear_text_end_icon_content_description = 2131886291;

    @StringRes
    public static final int content_inaccurate = 2131886306;

    @StringRes
    public static final int content_not_recognized = 2131886307;

    @StringRes
    public static final int context_empty = 2131886308;

    @StringRes
    public static final int cutout_mode_title = 2131886322;

    @StringRes
    public static final int delete = 2131886326;

    @StringRes
    public static final int dialog_ok = 2131886329;

    @StringRes
    public static final int error_a11y_label = 2131886349;

    @StringRes
    public static final int error_icon_content_description = 2131886350;

    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131886365;

    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131886370;

    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131886371;

    @StringRes
    public static final int hide_bottom_view_on_scroll_behavior = 2131886392;

    @StringRes
    public static final int hitouch_calendar = 2131886393;

    @StringRes
    public static final int hnbubble_cancel_button = 2131886400;

    @StringRes
    public static final int icon_content_description = 2131886410;

    /**
     * The same ID can resolve to different text after a locale or other configuration change, so
     * code that keeps the returned String rather than the ID goes on showing the text of the old
     * configuration.
     */
    @StringRes
    public static final int intelligent_recognition = 2131886437;

    @StringRes
    public static final int item_view_role_description = 2131886439;

    /**
     * Fields run in name order, with m3_ ahead of magic_ because digits sort before letters, and
     * values rise in that same order, from 2131886508 here to 2131886523 at
     * m3_sys_motion_easing_standard_decelerate.
     */
    @StringRes
    public static final int m3_exceed_max_badge_text_suffix = 2131886508;

    @StringRes
    public static final int m3_ref_typeface_brand_medium = 2131886509;

    @StringRes
    public static final int m3_ref_typeface_brand_regular = 2131886510;

    @StringRes
    public static final int m3_ref_typeface_plain_medium = 2131886511;

    @StringRes
    public static final int m3_ref_typeface_plain_regular = 2131886512;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized = 2131886513;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886514;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886515;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886516;

    @StringRes
    public static final int m3_sys_motion_easing_legacy = 2131886517;

    @StringRes
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886518;

    @StringRes
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886519;

    @StringRes
    public static final int m3_sys_motion_easing_linear = 2131886520;

    @StringRes
    public static final int m3_sys_motion_easing_standard = 2131886521;

    @StringRes
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886522;

    @StringRes
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886523;

    @StringRes
    public static final int magic_text_font_family_demibold = 2131886533;

    @StringRes
    public static final int magic_text_font_family_light = 2131886534;

    @StringRes
    public static final int magic_text_font_family_medium = 2131886535;

    @StringRes
    public static final int magic_text_font_family_regular = 2131886536;

    @StringRes
    public static final int material_clock_display_divider = 2131886558;

    @StringRes
    public static final int material_clock_toggle_content_description = 2131886559;

    @StringRes
    public static final int material_hour_24h_suffix = 2131886560;

    @StringRes
    public static final int material_hour_selection = 2131886561;

    @StringRes
    public static final int material_hour_suffix = 2131886562;

    @StringRes
    public static final int material_minute_selection = 2131886563;

    @StringRes
    public static final int material_minute_suffix = 2131886564;

    @StringRes
    public static final int material_motion_easing_accelerated = 2131886565;

    @StringRes
    public static final int material_motion_easing_decelerated = 2131886566;

    @StringRes
    public static final int material_motion_easing_emphasized = 2131886567;

    @StringRes
    public static final int material_motion_easing_linear = 2131886568;

    @StringRes
    public static final int material_motion_easing_standard = 2131886569;

    /**
     * The ID does not record whether its string takes format arguments; text holding specifiers
     * such as %1$s has to be read with getString(id, formatArgs), while a plain getString(id)
     * returns the specifiers unfilled.
     */
    @StringRes
    public static final int material_slider_range_end = 2131886570;

    @StringRes
    public static final int material_slider_range_start = 2131886571;

    @StringRes
    public static final int material_slider_value = 2131886572;

    @StringRes
    public static final int material_timepicker_am = 2131886573;

    @StringRes
    public static final int material_timepicker_clock_mode_description = 2131886574;

    @StringRes
    public static final int material_timepicker_hour = 2131886575;

    @StringRes
    public static final int material_timepicker_minute = 2131886576;

    @StringRes
    public static final int material_timepicker_pm = 2131886577;

    @StringRes
    public static final int material_timepicker_select_time = 2131886578;

    @StringRes
    public static final int material_timepicker_text_input_mode_description = 2131886579;

    @StringRes
    public static final int mtrl_badge_numberless_content_description = 2131886585;

    @StringRes
    public static final int mtrl_checkbox_button_icon_path_checked = 2131886586;

    @StringRes
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131886587;

    @StringRes
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131886588;

    @StringRes
    public static final int mtrl_checkbox_button_icon_path_name = 2131886589;

    @StringRes
    public static final int mtrl_checkbox_button_path_checked = 2131886590;

    @StringRes
    public static final int mtrl_checkbox_button_path_group_name = 2131886591;

    @StringRes
    public static final int mtrl_checkbox_button_path_name = 2131886592;

    @StringRes
    public static final int mtrl_checkbox_button_path_unchecked = 2131886593;

    @StringRes
    public static final int mtrl_checkbox_state_description_checked = 2131886594;

    @StringRes
    public static final int mtrl_checkbox_state_description_indeterminate = 2131886595;

    @StringRes
    public static final int mtrl_checkbox_state_description_unchecked = 2131886596;

    @StringRes
    public static final int mtrl_chip_close_icon_content_description = 2131886597;

    @StringRes
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886598;

    @StringRes
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886599;

    /**
     * The 37 fields from here through mtrl_picker_toggle_to_year_selection hold consecutive values
     * 2131886600 to 2131886636, but only the field names tie a number to a string, so looping over
     * that numeric range would depend on this exact numbering.
     */
    @StringRes
    public static final int mtrl_picker_a11y_next_month = 2131886600;

    @StringRes
    public static final int mtrl_picker_a11y_prev_month = 2131886601;

    @StringRes
    public static final int mtrl_picker_announce_current_range_selection = 2131886602;

    @StringRes
    public static final int mtrl_picker_announce_current_selection = 2131886603;

    @StringRes
    public static final int mtrl_picker_announce_current_selection_none = 2131886604;

    /**
     * Comparing IDs is not comparing text: cancel is 2131886206, mtrl_picker_cancel is 2131886605
     * and mtrl_timepicker_cancel is 2131886645, so these three are never equal as ints even if
     * their resolved strings read the same.
     */
    @StringRes
    public static final int mtrl_picker_cancel = 2131886605;

    @StringRes
    public static final int mtrl_picker_confirm = 2131886606;

    @StringRes
    public static final int mtrl_picker_date_header_selected = 2131886607;

    @StringRes
    public static final int mtrl_picker_date_header_title = 2131886608;

    @StringRes
    public static final int mtrl_picker_date_header_unselected = 2131886609;

    @StringRes
    public static final int mtrl_picker_day_of_week_column_header = 2131886610;

    @StringRes
    public static final int mtrl_picker_end_date_description = 2131886611;

    @StringRes
    public static final int mtrl_picker_invalid_format = 2131886612;

    @StringRes
    public static final int mtrl_picker_invalid_format_example = 2131886613;

    @StringRes
    public static final int mtrl_picker_invalid_format_use = 2131886614;

    @StringRes
    public static final int mtrl_picker_invalid_range = 2131886615;

    @StringRes
    public static final int mtrl_picker_navigate_to_current_year_description = 2131886616;

    @StringRes
    public static final int mtrl_picker_navigate_to_year_description = 2131886617;

    @StringRes
    public static final int mtrl_picker_out_of_range = 2131886618;

    @StringRes
    public static final int mtrl_picker_range_header_only_end_selected = 2131886619;

    @StringRes
    public static final int mtrl_picker_range_header_only_start_selected = 2131886620;

    @StringRes
    public static final int mtrl_picker_range_header_selected = 2131886621;

    @StringRes
    public static final int mtrl_picker_range_header_title = 2131886622;

    @StringRes
    public static final int mtrl_picker_range_header_unselected = 2131886623;

    @StringRes
    public static final int mtrl_picker_save = 2131886624;

    @StringRes
    public static final int mtrl_picker_start_date_description = 2131886625;

    @StringRes
    public static final int mtrl_picker_text_input_date_hint = 2131886626;

    @StringRes
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886627;

    @StringRes
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886628;

    @StringRes
    public static final int mtrl_picker_text_input_day_abbr = 2131886629;

    @StringRes
    public static final int mtrl_picker_text_input_month_abbr = 2131886630;

    @StringRes
    public static final int mtrl_picker_text_input_year_abbr = 2131886631;

    @StringRes
    public static final int mtrl_picker_today_description = 2131886632;

    @StringRes
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886633;

    @StringRes
    public static final int mtrl_picker_toggle_to_day_selection = 2131886634;

    @StringRes
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886635;

    @StringRes
    public static final int mtrl_picker_toggle_to_year_selection = 2131886636;

    @StringRes
    public static final int mtrl_switch_thumb_group_name = 2131886637;

    @StringRes
    public static final int mtrl_switch_thumb_path_checked = 2131886638;

    @StringRes
    public static final int mtrl_switch_thumb_path_morphing = 2131886639;

    @StringRes
    public static final int mtrl_switch_thumb_path_name = 2131886640;

    @StringRes
    public static final int mtrl_switch_thumb_path_pressed = 2131886641;

    @StringRes
    public static final int mtrl_switch_thumb_path_unchecked = 2131886642;

    @StringRes
    public static final int mtrl_switch_track_decoration_path = 2131886643;

    @StringRes
    public static final int mtrl_switch_track_path = 2131886644;

    @StringRes
    public static final int mtrl_timepicker_cancel = 2131886645;

    @StringRes
    public static final int mtrl_timepicker_confirm = 2131886646;

    /**
     * IDs are fixed when the package is built, so a number such as 2131886653 saved in a Bundle or
     * on disk may name a different string, or none, in another build of the package.
     */
    @StringRes
    public static final int network_instability = 2131886653;

    @StringRes
    public static final int network_not_connected = 2131886655;

    @StringRes
    public static final int network_setting = 2131886656;

    @StringRes
    public static final int network_unstabitily = 2131886657;

    @StringRes
    public static final int password_toggle_content_description = 2131886679;

    @StringRes
    public static final int path_password_eye = 2131886680;

    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131886681;

    @StringRes
    public static final int path_password_eye_mask_visible = 2131886682;

    @StringRes
    public static final int path_password_strike_through = 2131886683;

    /**
     * Resources.getText with this ID returns a CharSequence that keeps any styling spans in the
     * resource, whereas getString returns a plain String with that styling dropped.
     */
    @StringRes
    public static final int prompt_scan_copied = 2131886725;

    @StringRes
    public static final int recognize_nothing = 2131886738;

    @StringRes
    public static final int recognize_shopping = 2131886739;

    @StringRes
    public static final int recognize_things = 2131886742;

    @StringRes
    public static final int result_error = 2131886761;

    @StringRes
    public static final int save = 2131886763;

    @StringRes
    public static final int search_menu_title = 2131886802;

    @StringRes
    public static final int searchbar_scrolling_view_behavior = 2131886803;

    @StringRes
    public static final int searchview_clear_text_content_description = 2131886804;

    @StringRes
    public static final int searchview_navigation_content_description = 2131886805;

    @StringRes
    public static final int server_error = 2131886810;

    @StringRes
    public static final int server_error_prompt = 2131886811;

    @StringRes
    public static final int settings_button_screen_recognition = 2131886828;

    @StringRes
    public static final int shopping_mode_title = 2131886872;

    @StringRes
    public static final int side_sheet_accessibility_pane_title = 2131886902;

    @StringRes
    public static final int side_sheet_behavior = 2131886903;

    @StringRes
    public static final int status_bar_notification_info_overflow = 2131886908;

    @StringRes
    public static final int suggest = 2131886912;

    @StringRes
    public static final int table_extract = 2131886922;

    @StringRes
    public static final int take_photo_translate = 2131886939;

    @StringRes
    public static final int text_empty_privacy = 2131886945;

    @StringRes
    public static final int text_extraction = 2131886951;

    /**
     * Views can take these IDs directly, as TextView.setText(int) does, resolving the text against
     * the view's own Context at the moment of the call.
     */
    @StringRes
    public static final int text_id_copy = 2131886953;

    @StringRes
    public static final int text_id_search = 2131886955;

    @StringRes
    public static final int text_id_select_all = 2131886956;

    @StringRes
    public static final int text_id_share = 2131886958;

    @StringRes
    public static final int text_id_translate = 2131886959;

    @StringRes
    public static final int text_privacy_title = 2131886965;

    @StringRes
    public static final int the_ability_need_network = 2131886970;

    @StringRes
    public static final int touch_extract_info_image = 2131886981;

    @StringRes
    public static final int txt_magic_pre_tip_no_text = 2131887061;

    /**
     * weak_network_prompt holds 2131887101, the largest value in this class, so any int above it
     * matches no field here.
     */
    @StringRes
    public static final int weak_network_prompt = 2131887101;

    /**
     * Private and empty so that no instance can be created; there is no per-instance state to set
     * up.
     */
    private R$string() {
    }
}
