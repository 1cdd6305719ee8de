/*
 * Holds 280 named int constants as public static final fields of a final class whose only
 * constructor is private, so the class is read through its name and is not extended or
 * instantiated from outside. Each field is initialized with an int literal, so each is a
 * compile-time constant: the compiler copies the value into any class that reads it, a changed
 * value reaches those classes only when they are recompiled, and any field can serve as a switch
 * case label. Within the file all 280 values are distinct, and apart from about they appear in
 * strictly ascending order from 2131886082 to 2131887118, with gaps between runs. There are no
 * methods and no mutable state.
 */
package com.hihonor.lens.codescan;

/**
 * The dollar sign is an ordinary character of this top-level class name, so code in this package
 * names the class exactly as R$string, as in R$string.copy, which yields 2131886312; because that
 * is a constant variable, reading it does not even trigger initialization of this class at run
 * time.
 */
public final class R$string {
    /**
     * Placed first although both its name and its value 2131886109 would sort after
     * abc_toolbar_collapse_description (2131886108); the value still matches no other field, so
     * the placement changes nothing for comparisons or switch labels.
     */
    public static final int about = 2131886109;
    /**
     * The abc_ group runs without gaps from 2131886082 to 2131886108, 27 consecutive values, so a
     * constant added anywhere in this group must take a value outside that run to keep every value
     * in the file distinct.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    /**
     * abc_capital_off and abc_capital_on differ by exactly 1 (2131886088 and 2131886089), as do
     * v7_preference_off and v7_preference_on further down; nothing in the class ties these pairs
     * together, so each should be read as an independent constant rather than computed from its
     * partner.
     */
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    public static final int abc_menu_function_shortcut_label = 2131886094;
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    public static final int abc_menu_space_shortcut_label = 2131886097;
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    public static final int abc_prepend_shortcut_label = 2131886099;
    public static final int abc_search_hint = 2131886100;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;
    /**
     * The three action_ai_ values are consecutive, 2131886118 to 2131886120, and then
     * androidx_startup jumps to 2131886131, so adding an offset to one of these does not reliably
     * reach a neighbouring field.
     */
    public static final int action_ai_image = 2131886118;
    public static final int action_ai_obj = 2131886119;
    public static final int action_ai_text = 2131886120;
    public static final int androidx_startup = 2131886131;
    public static final int app_name = 2131886173;
    public static final int appbar_scrolling_view_behavior = 2131886175;
    public static final int bottom_sheet_behavior = 2131886181;
    public static final int bottomsheet_action_collapse = 2131886182;
    public static final int bottomsheet_action_expand = 2131886183;
    public static final int bottomsheet_action_expand_halfway = 2131886184;
    public static final int bottomsheet_drag_handle_clicked = 2131886185;
    public static final int bottomsheet_drag_handle_content_description = 2131886186;
    /**
     * The button_ constants fill 2131886187 through 2131886193 directly after the bottomsheet_ run
     * that ends at 2131886186, so the two groups share no value and can be mixed in one switch
     * without duplicate labels.
     */
    public static final int button_connect_wlan = 2131886187;
    public static final int button_go_to_setting = 2131886188;
    public static final int button_inquired_always_go = 2131886189;
    public static final int button_inquired_only_once = 2131886190;
    public static final int button_open_wlan = 2131886191;
    public static final int button_scan_cancel = 2131886192;
    public static final int button_scan_copy = 2131886193;
    /**
     * The call_notification_ constants take seven consecutive values, 2131886194 to 2131886200,
     * starting right after button_scan_copy at 2131886193.
     */
    public static final int call_notification_answer_action = 2131886194;
    public static final int call_notification_answer_video_action = 2131886195;
    public static final int call_notification_decline_action = 2131886196;
    public static final int call_notification_hang_up_action = 2131886197;
    public static final int call_notification_incoming_text = 2131886198;
    public static final int call_notification_ongoing_text = 2131886199;
    public static final int call_notification_screening_text = 2131886200;
    /**
     * cancel (2131886206) is one of several cancel-named fields, alongside button_scan_cancel,
     * hnbubble_cancel_button, mtrl_picker_cancel and mtrl_timepicker_cancel; each holds a
     * different value, so swapping one for another changes what a caller receives and what a
     * comparison matches.
     */
    public static final int cancel = 2131886206;
    /**
     * Values step from 2131886206 at cancel to 2131886274 here, leaving 67 unused numbers between
     * them; gaps like this recur through the file, so a field's position tells nothing about how
     * far its value is from its neighbour's.
     */
    public static final int character_counter_content_description = 2131886274;
    public static final int character_counter_overflowed_content_description = 2131886275;
    public static final int character_counter_pattern = 2131886276;
    public static final int clear_text_end_icon_content_description = 2131886291;
    public static final int code_scan_open_scanned = 2131886296;
    public static final int code_scan_popup_tips_cn = 2131886297;
    public static final int code_scan_top_tips = 2131886300;
    public static final int content_inaccurate = 2131886306;
    public static final int content_not_recognized = 2131886307;
    public static final int context_empty = 2131886308;
    public static final int continue_to_visit_url = 2131886311;
    /**
     * copy, copy_text, copy_url, button_scan_copy and text_id_copy are five separate values
     * (2131886312, 2131886316, 2131886318, 2131886193, 2131886953), so code comparing against one
     * of them will not match the others.
     */
    public static final int copy = 2131886312;
    public static final int copy_text = 2131886316;
    public static final int copy_url = 2131886318;
    public static final int cutout_mode_title = 2131886322;
    public static final int default_payment_application = 2131886325;
    public static final int delete = 2131886326;
    public static final int dialog_ok = 2131886329;
    public static final int error_a11y_label = 2131886349;
    public static final int error_icon_content_description = 2131886350;
    public static final int esim_not_supported = 2131886351;
    public static final int expand_button_title = 2131886353;
    public static final int exposed_dropdown_menu_content_description = 2131886365;
    public static final int fab_transformation_scrim_behavior = 2131886370;
    public static final int fab_transformation_sheet_behavior = 2131886371;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886392;
    public static final int hitouch_calendar = 2131886393;
    public static final int hnbubble_cancel_button = 2131886400;
    public static final int icon_content_description = 2131886410;
    public static final int import_wechat_qr_code_image_tip = 2131886429;
    public static final int intelligent_recognition = 2131886437;
    public static final int item_view_role_description = 2131886439;
    /**
     * The m3_ constants take the contiguous block 2131886508 to 2131886523, sixteen values, and
     * magic_code follows at 2131886524 with no gap before it.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131886508;
    public static final int m3_ref_typeface_brand_medium = 2131886509;
    public static final int m3_ref_typeface_brand_regular = 2131886510;
    public static final int m3_ref_typeface_plain_medium = 2131886511;
    public static final int m3_ref_typeface_plain_regular = 2131886512;
    public static final int m3_sys_motion_easing_emphasized = 2131886513;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886514;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886515;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886516;
    public static final int m3_sys_motion_easing_legacy = 2131886517;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886518;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886519;
    public static final int m3_sys_motion_easing_linear = 2131886520;
    public static final int m3_sys_motion_easing_standard = 2131886521;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886522;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886523;
    public static final int magic_code = 2131886524;
    public static final int magic_text_font_family_demibold = 2131886533;
    public static final int magic_text_font_family_light = 2131886534;
    public static final int magic_text_font_family_medium = 2131886535;
    public static final int magic_text_font_family_regular = 2131886536;
    public static final int malice_url_hint = 2131886555;
    /**
     * The material_ constants fill 2131886558 to 2131886579, twenty-two consecutive values; the
     * numbers 2131886580 to 2131886584 belong to no field before the mtrl_ run begins.
     */
    public static final int material_clock_display_divider = 2131886558;
    public static final int material_clock_toggle_content_description = 2131886559;
    public static final int material_hour_24h_suffix = 2131886560;
    public static final int material_hour_selection = 2131886561;
    public static final int material_hour_suffix = 2131886562;
    public static final int material_minute_selection = 2131886563;
    public static final int material_minute_suffix = 2131886564;
    public static final int material_motion_easing_accelerated = 2131886565;
    public static final int material_motion_easing_decelerated = 2131886566;
    public static final int material_motion_easing_emphasized = 2131886567;
    public static final int material_motion_easing_linear = 2131886568;
    public static final int material_motion_easing_standard = 2131886569;
    public static final int material_slider_range_end = 2131886570;
    public static final int material_slider_range_start = 2131886571;
    public static final int material_slider_value = 2131886572;
    public static final int material_timepicker_am = 2131886573;
    public static final int material_timepicker_clock_mode_description = 2131886574;
    public static final int material_timepicker_hour = 2131886575;
    public static final int material_timepicker_minute = 2131886576;
    public static final int material_timepicker_pm = 2131886577;
    public static final int material_timepicker_select_time = 2131886578;
    public static final int material_timepicker_text_input_mode_description = 2131886579;
    /**
     * The mtrl_ constants form the longest unbroken run in the file: 62 consecutive values from
     * 2131886585 to 2131886646.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886585;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131886586;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131886587;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131886588;
    public static final int mtrl_checkbox_button_icon_path_name = 2131886589;
    public static final int mtrl_checkbox_button_path_checked = 2131886590;
    public static final int mtrl_checkbox_button_path_group_name = 2131886591;
    public static final int mtrl_checkbox_button_path_name = 2131886592;
    public static final int mtrl_checkbox_button_path_unchecked = 2131886593;
    public static final int mtrl_checkbox_state_description_checked = 2131886594;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131886595;
    public static final int mtrl_checkbox_state_description_unchecked = 2131886596;
    public static final int mtrl_chip_close_icon_content_description = 2131886597;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886598;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886599;
    /**
     * Inside that run the mtrl_picker_ constants span 2131886600 to 2131886636, thirty-seven
     * values in the same order as their fields.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886600;
    public static final int mtrl_picker_a11y_prev_month = 2131886601;
    public static final int mtrl_picker_announce_current_range_selection = 2131886602;
    public static final int mtrl_picker_announce_current_selection = 2131886603;
    public static final int mtrl_picker_announce_current_selection_none = 2131886604;
    public static final int mtrl_picker_cancel = 2131886605;
    public static final int mtrl_picker_confirm = 2131886606;
    public static final int mtrl_picker_date_header_selected = 2131886607;
    public static final int mtrl_picker_date_header_title = 2131886608;
    public static final int mtrl_picker_date_header_unselected = 2131886609;
    public static final int mtrl_picker_day_of_week_column_header = 2131886610;
    public static final int mtrl_picker_end_date_description = 2131886611;
    public static final int mtrl_picker_invalid_format = 2131886612;
    public static final int mtrl_picker_invalid_format_example = 2131886613;
    public static final int mtrl_picker_invalid_format_use = 2131886614;
    public static final int mtrl_picker_invalid_range = 2131886615;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131886616;
    public static final int mtrl_picker_navigate_to_year_description = 2131886617;
    public static final int mtrl_picker_out_of_range = 2131886618;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886619;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886620;
    public static final int mtrl_picker_range_header_selected = 2131886621;
    public static final int mtrl_picker_range_header_title = 2131886622;
    public static final int mtrl_picker_range_header_unselected = 2131886623;
    public static final int mtrl_picker_save = 2131886624;
    public static final int mtrl_picker_start_date_description = 2131886625;
    public static final int mtrl_picker_text_input_date_hint = 2131886626;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886627;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886628;
    public static final int mtrl_picker_text_input_day_abbr = 2131886629;
    public static final int mtrl_picker_text_input_month_abbr = 2131886630;
    public static final int mtrl_picker_text_input_year_abbr = 2131886631;
    public static final int mtrl_picker_today_description = 2131886632;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886633;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886634;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886635;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886636;
    public static final int mtrl_switch_thumb_group_name = 2131886637;
    public static final int mtrl_switch_thumb_path_checked = 2131886638;
    public static final int mtrl_switch_thumb_path_morphing = 2131886639;
    public static final int mtrl_switch_thumb_path_name = 2131886640;
    public static final int mtrl_switch_thumb_path_pressed = 2131886641;
    public static final int mtrl_switch_thumb_path_unchecked = 2131886642;
    public static final int mtrl_switch_track_decoration_path = 2131886643;
    public static final int mtrl_switch_track_path = 2131886644;
    public static final int mtrl_timepicker_cancel = 2131886645;
    public static final int mtrl_timepicker_confirm = 2131886646;
    public static final int network_instability = 2131886653;
    public static final int network_not_connected = 2131886655;
    public static final int network_setting = 2131886656;
    /**
     * network_unstabitily (2131886657) and network_instability (2131886653) are separate constants
     * four apart, with network_not_connected and network_setting between them in value, so the
     * spelling chosen decides which value a caller gets.
     */
    public static final int network_unstabitily = 2131886657;
    public static final int nfc_set_ok = 2131886659;
    public static final int not_set = 2131886661;
    public static final int not_support_wechat_code_server = 2131886662;
    public static final int open_wechat = 2131886671;
    public static final int password_toggle_content_description = 2131886679;
    public static final int path_password_eye = 2131886680;
    public static final int path_password_eye_mask_strike_through = 2131886681;
    public static final int path_password_eye_mask_visible = 2131886682;
    public static final int path_password_strike_through = 2131886683;
    public static final int permission_get_scan_code_service_desc = 2131886689;
    public static final int permission_get_scan_code_service_title = 2131886690;
    public static final int preference_copied = 2131886705;
    /**
     * The prompt_ constants are not one block: values run 2131886714 to 2131886717, skip to
     * 2131886720 through 2131886723, and skip again to prompt_scan_copied at 2131886725, so their
     * order in the file cannot serve as an index.
     */
    public static final int prompt_camera_focus_on_object = 2131886714;
    public static final int prompt_camera_scan = 2131886715;
    public static final int prompt_detail_reason_of_using_camera = 2131886716;
    public static final int prompt_jump_to_third_app = 2131886717;
    public static final int prompt_multi_code = 2131886720;
    public static final int prompt_no_app_available = 2131886721;
    public static final int prompt_reason_of_open_wlan = 2131886722;
    public static final int prompt_reason_of_using_camera = 2131886723;
    public static final int prompt_scan_copied = 2131886725;
    public static final int qr_code_not_found = 2131886733;
    public static final int recognize_nothing = 2131886738;
    public static final int recognize_shopping = 2131886739;
    public static final int recognize_things = 2131886742;
    public static final int restriction_change_wifi = 2131886760;
    public static final int result_error = 2131886761;
    public static final int save = 2131886763;
    public static final int save_and_open = 2131886764;
    public static final int scan_result_show_text = 2131886794;
    public static final int scan_result_show_url = 2131886795;
    public static final int scan_result_toast_not_support_share_screen = 2131886797;
    public static final int screen_recognition_wechat_qr_code_tip = 2131886800;
    public static final int search_menu_title = 2131886802;
    public static final int searchbar_scrolling_view_behavior = 2131886803;
    public static final int searchview_clear_text_content_description = 2131886804;
    public static final int searchview_navigation_content_description = 2131886805;
    public static final int select_wechat_qr_code = 2131886809;
    public static final int server_error = 2131886810;
    public static final int server_error_prompt = 2131886811;
    public static final int settings_button_screen_recognition = 2131886828;
    public static final int shopping_mode_title = 2131886872;
    public static final int shortcut_created_toast = 2131886877;
    public static final int shortcut_dialog_message = 2131886878;
    public static final int shortcut_dialog_title = 2131886879;
    /**
     * shortcut_menu_title resumes the shortcut_ names at 2131886896 after shortcut_dialog_title at
     * 2131886879, with 16 unused values between them, so the shortcut_ constants form two separate
     * runs rather than one.
     */
    public static final int shortcut_menu_title = 2131886896;
    public static final int shortcut_mode_title = 2131886897;
    public static final int shortcut_mode_title_desc = 2131886898;
    public static final int shortcut_title = 2131886899;
    public static final int show_more = 2131886901;
    public static final int side_sheet_accessibility_pane_title = 2131886902;
    public static final int side_sheet_behavior = 2131886903;
    public static final int status_bar_notification_info_overflow = 2131886908;
    public static final int suggest = 2131886912;
    public static final int summary_collapsed_preference_list = 2131886913;
    public static final int table_extract = 2131886922;
    public static final int take_photo_translate = 2131886939;
    /**
     * The first, second and third constants are consecutive (2131886940, 2131886941, 2131886942),
     * so first + 1 equals second here, but first + 3 gives 2131886943, which is
     * tallback_title_flashlight rather than a fourth result.
     */
    public static final int tallback_scan_result_first_qrcode = 2131886940;
    public static final int tallback_scan_result_second_qrcode = 2131886941;
    public static final int tallback_scan_result_third_qrcode = 2131886942;
    public static final int tallback_title_flashlight = 2131886943;
    public static final int text_empty_privacy = 2131886945;
    public static final int text_extraction = 2131886951;
    /**
     * The text_id_ values are 2131886953, 2131886955, 2131886956, 2131886958 and 2131886959;
     * 2131886954 and 2131886957 belong to no field in this file, so these five cannot be walked
     * with a fixed step.
     */
    public static final int text_id_copy = 2131886953;
    public static final int text_id_search = 2131886955;
    public static final int text_id_select_all = 2131886956;
    public static final int text_id_share = 2131886958;
    public static final int text_id_translate = 2131886959;
    public static final int text_privacy_title = 2131886965;
    public static final int the_ability_need_network = 2131886970;
    public static final int title_open_camera_permission = 2131886972;
    public static final int title_open_in_third_app = 2131886973;
    public static final int title_scan_result = 2131886974;
    public static final int touch_extract_info_image = 2131886981;
    /**
     * Largest step between neighbours in the file: from touch_extract_info_image at 2131886981 to
     * 2131887061, a difference of 80, and every value after this one stays above 2131887060.
     */
    public static final int txt_magic_pre_tip_no_text = 2131887061;
    public static final int v7_preference_off = 2131887097;
    public static final int v7_preference_on = 2131887098;
    public static final int weak_network_prompt = 2131887101;
    public static final int wechat_code = 2131887102;
    public static final int wifi_connect_title_wlan = 2131887115;
    public static final int wifi_disabled_wifi_failure = 2131887116;
    public static final int wifi_name = 2131887117;
    /**
     * Highest value in the file, 2131887118, which is still 15,596,529 below Integer.MAX_VALUE
     * (2147483647), so all 280 constants are positive ints spanning 1,037 possible numbers of
     * which 280 are used.
     */
    public static final int wifi_security = 2131887118;

    /**
     * Private and empty, so only code inside this class could call it and the shown class never
     * does; no instance is needed because every field is static.
     */
    private R$string() {
    }
}
