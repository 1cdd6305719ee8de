/*
 * Holds one int ID for each named string resource, as static final fields of a class that cannot
 * be instantiated, so other code can refer to a string by field name instead of by number. Some
 * fields get their value in the declaration and so are compile-time constants. The rest are blank
 * finals, each given its value once in the static initializer, which runs when the class is first
 * initialized and so before any outside read of them. Every field carries @StringRes, so Android
 * lint can flag an int used where a string resource ID is not expected. Read in declaration order,
 * the values strictly increase, from 2131886080 to 2131887101, but not by a fixed step.
 */
package com.hihonor.lens.home;

import androidx.annotation.StringRes;

/**
 * Final, with only a private constructor, so the class can be neither subclassed nor instantiated
 * and all its state is static. Reading any field from another class first initializes this class,
 * so the static initializer has always run before a blank-final field is read elsewhere.
 */
public final class R$string {
    /**
     * A blank final: declared without a value and set to 2131886080, the lowest ID here, in the
     * static initializer. Such a field is not a constant variable, so it cannot appear as a switch
     * case label or an annotation element value, and each read loads it from this class at
     * runtime.
     */
    @StringRes
    public static final int Dialog_FlashOff_BatteryLowTips;
    /**
     * Set to 2131886081 in the static initializer. The next field,
     * abc_action_bar_home_description, is 2131886082, so these neighbours differ by exactly one,
     * but that does not hold across the class. Never derive one ID from another by adding an
     * offset.
     */
    @StringRes
    public static final int Dialog_StartCamera_DialogContent;
    /**
     * First field with an inline value. Because an int literal initializer makes it a constant
     * variable, Java copies 2131886082 into each class that reads it at compile time. If this
     * number changes, those classes keep the old one until they are recompiled, unlike readers of
     * the blank-final fields.
     */
    @StringRes
    public static final int abc_action_bar_home_description = 2131886082;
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
    @StringRes
    public static final int abc_capital_on = 2131886089;
    /**
     * The abc_menu_*_shortcut_label fields and abc_prepend_shortcut_label take consecutive values
     * 2131886090 through 2131886099 in declaration order. Names that differ only in one middle
     * word still map to distinct IDs, so a mistyped field name compiles but selects a different
     * resource.
     */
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
     * about breaks the run of inline values. It is blank and gets 2131886109 in the static
     * initializer, exactly between abc_toolbar_collapse_description (2131886108) and
     * accessibility_review_thumbnail (2131886110). Whether a field is inline or blank says nothing
     * about where its value falls in the sequence.
     */
    @StringRes
    public static final int about;
    @StringRes
    public static final int accessibility_review_thumbnail = 2131886110;
    @StringRes
    public static final int accessibility_tips_close = 2131886111;
    /**
     * The six accessibility_tips_flash_mode_* fields are all blank finals, set to 2131886112
     * through 2131886117 in the order declared. Because none is a constant, code choosing among
     * them must compare with if/else or a map rather than with switch case labels.
     */
    @StringRes
    public static final int accessibility_tips_flash_mode_auto;
    @StringRes
    public static final int accessibility_tips_flash_mode_off;
    @StringRes
    public static final int accessibility_tips_flash_mode_on;
    @StringRes
    public static final int accessibility_tips_flash_mode_torch;
    @StringRes
    public static final int accessibility_tips_flash_mode_turned_off;
    @StringRes
    public static final int accessibility_tips_flash_mode_turned_on;
    @StringRes
    public static final int action_ai_image = 2131886118;
    @StringRes
    public static final int action_ai_obj = 2131886119;
    @StringRes
    public static final int action_ai_text = 2131886120;
    /**
     * A gap example: action_ai_text above is 2131886120 and add_done is 2131886127, a step of 7.
     * Adding one to action_ai_text would give 2131886121, a value no field in this class holds.
     */
    @StringRes
    public static final int add_done = 2131886127;
    @StringRes
    public static final int add_to_desktop;
    @StringRes
    public static final int agree = 2131886129;
    @StringRes
    public static final int ai_key_enter_guide_desc;
    @StringRes
    public static final int androidx_startup = 2131886131;
    /**
     * app_name is 2131886173, which is 42 above androidx_startup at 2131886131. The spacing
     * between neighbouring fields varies from 1 to dozens, so only the field itself gives a valid
     * ID.
     */
    @StringRes
    public static final int app_name = 2131886173;
    @StringRes
    public static final int appbar_scrolling_view_behavior = 2131886175;
    @StringRes
    public static final int autohome_data = 2131886179;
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
    @StringRes
    public static final int calories_mode_title = 2131886201;
    /**
     * camera_in_use_title (blank, 2131886204) and can_not_get_data (inline, 2131886205) are
     * consecutive IDs with different kinds of declaration. Only the second may be used where Java
     * requires a constant expression.
     */
    @StringRes
    public static final int camera_in_use_title;
    @StringRes
    public static final int can_not_get_data = 2131886205;
    /**
     * cancel is a blank final set to 2131886206. Fields with similar names, such as
     * hnbubble_cancel_button, mtrl_picker_cancel and shortcut_guide_btn_cancel, each have their
     * own ID, so swapping one for another selects a different resource even though the code still
     * compiles.
     */
    @StringRes
    public static final int cancel;
    @StringRes
    public static final int capsule_title_conversion_doc = 2131886207;
    @StringRes
    public static final int capsule_title_image_extraction = 2131886208;
    @StringRes
    public static final int capsule_title_text_extraction = 2131886209;
    @StringRes
    public static final int card_extract_filter = 2131886210;
    @StringRes
    public static final int card_extract_title = 2131886211;
    /**
     * character_counter_content_description is 2131886274, a step of 63 from card_extract_title at
     * 2131886211. That is a wide jump, yet the ascending order of values is kept.
     */
    @StringRes
    public static final int character_counter_content_description = 2131886274;
    @StringRes
    public static final int character_counter_overflowed_content_description = 2131886275;
    @StringRes
    public static final int character_counter_pattern = 2131886276;
    @StringRes
    public static final int check_update_path_tip;
    @StringRes
    public static final int chip_vqa = 2131886284;
    @StringRes
    public static final int circle_select_guide_circle_desc;
    @StringRes
    public static final int circle_select_guide_crop_desc;
    /**
     * The four circle_select_guide_* fields are all blank finals with consecutive values
     * 2131886286 to 2131886289. classify_top_tips follows at 2131886290 with an inline value.
     */
    @StringRes
    public static final int circle_select_guide_title_circle;
    @StringRes
    public static final int circle_select_guide_title_crop;
    @StringRes
    public static final int classify_top_tips = 2131886290;
    @StringRes
    public static final int clear_text_end_icon_content_description = 2131886291;
    @StringRes
    public static final int click_to_capture;
    @StringRes
    public static final int click_to_try_again = 2131886295;
    @StringRes
    public static final int code_scan_tap_close;
    @StringRes
    public static final int code_scan_tap_illuminate;
    @StringRes
    public static final int content_inaccurate;
    @StringRes
    public static final int content_not_recognized = 2131886307;
    @StringRes
    public static final int context_empty;
    /**
     * copy is inline at 2131886312 and copy_success is blank at 2131886315, while text_id_copy
     * further down is 2131886953. These are three distinct IDs, so each use must name the exact
     * field it means.
     */
    @StringRes
    public static final int copy = 2131886312;
    @StringRes
    public static final int copy_success;
    @StringRes
    public static final int cutout_mode_title = 2131886322;
    @StringRes
    public static final int data_source = 2131886323;
    @StringRes
    public static final int deal_with_later;
    @StringRes
    public static final int default_payment_application = 2131886325;
    @StringRes
    public static final int delete = 2131886326;
    @StringRes
    public static final int dialog_ok;
    @StringRes
    public static final int docscan;
    @StringRes
    public static final int docscan_cardscan;
    @StringRes
    public static final int downloading;
    @StringRes
    public static final int downloading_update;
    @StringRes
    public static final int error_a11y_label = 2131886349;
    @StringRes
    public static final int error_icon_content_description = 2131886350;
    @StringRes
    public static final int exit;
    @StringRes
    public static final int expand_button_title = 2131886353;
    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131886365;
    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131886370;
    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131886371;
    @StringRes
    public static final int find_new_version = 2131886378;
    @StringRes
    public static final int full_screen_translation;
    @StringRes
    public static final int gallery_fetch_big;
    @StringRes
    public static final int gallery_fetch_error;
    @StringRes
    public static final int gallery_fetch_small;
    @StringRes
    public static final int general_Service = 2131886387;
    @StringRes
    public static final int hide_bottom_view_on_scroll_behavior = 2131886392;
    /**
     * In the hitouch_* run, 2131886393 to 2131886399, only hitouch_translate (2131886396) is
     * inline. It is therefore the one member of that run usable as a case label; the others are
     * assigned in the static initializer.
     */
    @StringRes
    public static final int hitouch_calendar;
    @StringRes
    public static final int hitouch_not_support_single_hand_mode;
    @StringRes
    public static final int hitouch_select_all;
    @StringRes
    public static final int hitouch_translate = 2131886396;
    @StringRes
    public static final int hitouch_unselect;
    @StringRes
    public static final int hitouch_vision_highlight;
    @StringRes
    public static final int hitouch_vision_unhighlight;
    @StringRes
    public static final int hnbubble_cancel_button = 2131886400;
    @StringRes
    public static final int hwalphaindexerlistview_label = 2131886401;
    @StringRes
    public static final int hwalphaindexerlistview_text_medium = 2131886402;
    @StringRes
    public static final int hwalphaindexerlistview_text_regular = 2131886403;
    @StringRes
    public static final int hwbottomsheet_indicatearrow_fold = 2131886404;
    @StringRes
    public static final int hwbottomsheet_indicatearrow_full = 2131886405;
    @StringRes
    public static final int hwbottomsheet_indicatearrow_half = 2131886406;
    @StringRes
    public static final int hwedittext_font_family = 2131886407;
    @StringRes
    public static final int icon_content_description = 2131886410;
    @StringRes
    public static final int identify_baidu = 2131886411;
    @StringRes
    public static final int identify_cloud_url;
    @StringRes
    public static final int identify_mode_page_top_tips;
    @StringRes
    public static final int identify_more_wiki_content;
    @StringRes
    public static final int identify_no_baidu_app_tip;
    @StringRes
    public static final int identify_obj_ai_prompt = 2131886416;
    /**
     * The image_extract_* IDs are not contiguous: 2131886417, 2131886421, 2131886423, 2131886426
     * and 2131886427. They only keep the ascending order of their declarations, so they cannot be
     * enumerated by counting upward from the first.
     */
    @StringRes
    public static final int image_extract;
    @StringRes
    public static final int image_extract_look;
    @StringRes
    public static final int image_extract_saved_to_gallery;
    @StringRes
    public static final int image_extract_update_desc;
    @StringRes
    public static final int image_extract_update_dialog_title;
    @StringRes
    public static final int import_pic = 2131886428;
    @StringRes
    public static final int installing;
    @StringRes
    public static final int installing_update;
    @StringRes
    public static final int intelligence_assistant = 2131886436;
    @StringRes
    public static final int intelligent_recognition;
    @StringRes
    public static final int intelligent_recognition_desc;
    @StringRes
    public static final int item_view_role_description = 2131886439;
    /**
     * lens_home_tips is 2131886491, 52 above item_view_role_description at 2131886439. It is
     * blank, while both of its neighbours, item_view_role_description and lib_name (2131886506),
     * are inline constants.
     */
    @StringRes
    public static final int lens_home_tips;
    @StringRes
    public static final int lib_name = 2131886506;
    /**
     * The m3_* fields (2131886508 to 2131886523) and the material_* fields (2131886558 to
     * 2131886579) all have inline values, so every class reading them carries these numbers copied
     * in at compile time.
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
    /**
     * The magic_text_font_family_* fields mix both kinds. demibold (2131886533) and light
     * (2131886534) are inline, while medium (2131886535) and regular (2131886536) are blank finals
     * set in the static initializer, although the four values are consecutive.
     */
    @StringRes
    public static final int magic_text_font_family_demibold = 2131886533;
    @StringRes
    public static final int magic_text_font_family_light = 2131886534;
    @StringRes
    public static final int magic_text_font_family_medium;
    @StringRes
    public static final int magic_text_font_family_regular;
    @StringRes
    public static final int magic_text_pre_long_press_select_text;
    @StringRes
    public static final int magic_vision;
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
    public static final int microphone_permission_introduce;
    @StringRes
    public static final int microphone_permission_prompt_title;
    /**
     * From here to mtrl_timepicker_confirm, every mtrl_* field is inline, and the values run one
     * apart from 2131886585 to 2131886646. Inserting or removing a field in that run would shift
     * all later numbers only if the numbers were regenerated; nothing in this class computes them.
     */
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
     * network_error_or_not_result (2131886652), network_is_not_connected (2131886654) and
     * network_not_connected (2131886655) have close names but different IDs. Only
     * network_is_not_connected is inline; the other two are blank and cannot be case labels.
     */
    @StringRes
    public static final int network_error_or_not_result;
    @StringRes
    public static final int network_instability = 2131886653;
    @StringRes
    public static final int network_is_not_connected = 2131886654;
    @StringRes
    public static final int network_not_connected;
    @StringRes
    public static final int network_setting;
    @StringRes
    public static final int network_unstabitily = 2131886657;
    @StringRes
    public static final int no_obj_in_pic_try_agin;
    @StringRes
    public static final int not_set = 2131886661;
    @StringRes
    public static final int paper_mode_title;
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
     * The three permission_*_special fields are blank finals at 2131886686, 2131886691 and
     * 2131886697. permission_statement_message sits between the last two at 2131886696 as an
     * inline constant.
     */
    @StringRes
    public static final int permission_camera_special;
    @StringRes
    public static final int permission_image_and_video_special;
    @StringRes
    public static final int permission_statement_message = 2131886696;
    @StringRes
    public static final int permission_storage_special;
    @StringRes
    public static final int pls_install_tmall;
    @StringRes
    public static final int plugin_update_fail;
    @StringRes
    public static final int plugin_update_success;
    @StringRes
    public static final int preference_copied = 2131886705;
    /**
     * previewflow_vqa_interrupt (2131886709) and previewflow_vqa_tips (2131886712) are inline, and
     * the two fields between them, at 2131886710 and 2131886711, are blank. All four IDs are
     * consecutive, whatever their declaration kind.
     */
    @StringRes
    public static final int previewflow_vqa_interrupt = 2131886709;
    @StringRes
    public static final int previewflow_vqa_microphone_off;
    @StringRes
    public static final int previewflow_vqa_receiving_audio;
    @StringRes
    public static final int previewflow_vqa_tips = 2131886712;
    @StringRes
    public static final int prompt_scan_copied = 2131886725;
    @StringRes
    public static final int provided_by_three_parties;
    @StringRes
    public static final int real_time_q_and_a;
    @StringRes
    public static final int recognize_mode_title;
    @StringRes
    public static final int recognize_nothing = 2131886738;
    @StringRes
    public static final int recognize_shopping;
    @StringRes
    public static final int recognize_shopping_desc;
    @StringRes
    public static final int recognize_shopping_same_style;
    @StringRes
    public static final int recognize_things;
    @StringRes
    public static final int recognize_things_desc;
    @StringRes
    public static final int recognzie_error = 2131886744;
    /**
     * The nine request_* fields from here through request_storage_permission_title are all blank
     * finals and take the unbroken run 2131886749 to 2131886757 in declaration order.
     */
    @StringRes
    public static final int request_camera_permission_message;
    @StringRes
    public static final int request_camera_permission_title;
    @StringRes
    public static final int request_image_and_video_permission_overseas_tips;
    @StringRes
    public static final int request_image_and_video_permission_privacy_tips;
    @StringRes
    public static final int request_image_and_video_permission_tips;
    @StringRes
    public static final int request_manage_storage_permission_message;
    @StringRes
    public static final int request_storage_permission_overseas_tips;
    @StringRes
    public static final int request_storage_permission_tips;
    @StringRes
    public static final int request_storage_permission_title;
    @StringRes
    public static final int result_error = 2131886761;
    @StringRes
    public static final int save = 2131886763;
    @StringRes
    public static final int scan_code_to_center;
    @StringRes
    public static final int scan_service = 2131886798;
    @StringRes
    public static final int search_menu_title = 2131886802;
    @StringRes
    public static final int searchbar_scrolling_view_behavior = 2131886803;
    @StringRes
    public static final int searchview_clear_text_content_description = 2131886804;
    @StringRes
    public static final int searchview_navigation_content_description = 2131886805;
    /**
     * server_error is inline at 2131886810, while server_error_prompt (2131886811) and the three
     * service_*_dialog_* fields (2131886812 to 2131886814) are blank. So a switch could match
     * server_error but none of the next four.
     */
    @StringRes
    public static final int server_error = 2131886810;
    @StringRes
    public static final int server_error_prompt;
    @StringRes
    public static final int service_force_update_dialog_desc;
    @StringRes
    public static final int service_update_dialog_desc;
    @StringRes
    public static final int service_update_dialog_title;
    @StringRes
    public static final int settings = 2131886817;
    @StringRes
    public static final int settings_button_screen_recognition = 2131886828;
    @StringRes
    public static final int shopping_mode_page_top_tips;
    @StringRes
    public static final int shopping_mode_title;
    @StringRes
    public static final int shopping_tmall_product_url;
    @StringRes
    public static final int shopping_tmall_test_url;
    @StringRes
    public static final int shorcut_intelligent_recognition_sub_title;
    @StringRes
    public static final int shorcut_real_time_qa_sub_title;
    /**
     * The sixteen fields from shortcut_guide_btn_cancel to shortcut_guide_toast are blank finals
     * with consecutive IDs 2131886880 to 2131886895. shortcut_mode_title then jumps to 2131886897,
     * and shortcut_title_common_tools, inline, to 2131886900.
     */
    @StringRes
    public static final int shortcut_guide_btn_cancel;
    @StringRes
    public static final int shortcut_guide_btn_ok;
    @StringRes
    public static final int shortcut_guide_des_1;
    @StringRes
    public static final int shortcut_guide_des_cardscan;
    @StringRes
    public static final int shortcut_guide_des_codescan;
    @StringRes
    public static final int shortcut_guide_des_docscan;
    @StringRes
    public static final int shortcut_guide_des_identify;
    @StringRes
    public static final int shortcut_guide_des_imageextract;
    @StringRes
    public static final int shortcut_guide_des_intelligent_recognition;
    @StringRes
    public static final int shortcut_guide_des_papererase;
    @StringRes
    public static final int shortcut_guide_des_realtimeqa;
    @StringRes
    public static final int shortcut_guide_des_shopping;
    @StringRes
    public static final int shortcut_guide_des_tableextract;
    @StringRes
    public static final int shortcut_guide_des_textextract;
    @StringRes
    public static final int shortcut_guide_des_translate;
    @StringRes
    public static final int shortcut_guide_toast;
    @StringRes
    public static final int shortcut_mode_title;
    @StringRes
    public static final int shortcut_title_common_tools = 2131886900;
    @StringRes
    public static final int side_sheet_accessibility_pane_title = 2131886902;
    @StringRes
    public static final int side_sheet_behavior = 2131886903;
    @StringRes
    public static final int status_bar_notification_info_overflow = 2131886908;
    @StringRes
    public static final int suggest;
    @StringRes
    public static final int summary_collapsed_preference_list = 2131886913;
    @StringRes
    public static final int table_extract;
    @StringRes
    public static final int take_photo_translate;
    @StringRes
    public static final int text_copied_to_clipboard = 2131886944;
    @StringRes
    public static final int text_empty_privacy = 2131886945;
    @StringRes
    public static final int text_extraction;
    /**
     * Among the text_id_* fields, only text_id_deselect_all (2131886954) is inline. copy
     * (2131886953), search (2131886955), select_all (2131886956), share (2131886958) and translate
     * (2131886959) are blank, and there is a gap of two before share.
     */
    @StringRes
    public static final int text_id_copy;
    @StringRes
    public static final int text_id_deselect_all = 2131886954;
    @StringRes
    public static final int text_id_search;
    @StringRes
    public static final int text_id_select_all;
    @StringRes
    public static final int text_id_share;
    @StringRes
    public static final int text_id_translate;
    @StringRes
    public static final int text_privacy_title;
    @StringRes
    public static final int text_select_all;
    @StringRes
    public static final int the_ability_need_network = 2131886970;
    @StringRes
    public static final int tmall_download_agree;
    @StringRes
    public static final int tmall_download_cancel;
    @StringRes
    public static final int tmall_download_tips;
    @StringRes
    public static final int tmall_download_title;
    @StringRes
    public static final int tmall_tab_name = 2131886979;
    @StringRes
    public static final int touch_extract_info_image = 2131886981;
    @StringRes
    public static final int touch_message_error;
    @StringRes
    public static final int turn_to_setting;
    @StringRes
    public static final int two_finger_pan_guide_desc = 2131887002;
    /**
     * The four txt_accessibility_tips_flash_mode_*_desc fields are blank with IDs 2131887003 to
     * 2131887006. They are separate from the accessibility_tips_flash_mode_* IDs near the top of
     * the class, though the names overlap.
     */
    @StringRes
    public static final int txt_accessibility_tips_flash_mode_auto_desc;
    @StringRes
    public static final int txt_accessibility_tips_flash_mode_off_desc;
    @StringRes
    public static final int txt_accessibility_tips_flash_mode_on_desc;
    @StringRes
    public static final int txt_accessibility_tips_flash_mode_torch_desc;
    @StringRes
    public static final int txt_back = 2131887011;
    @StringRes
    public static final int txt_magic_pre_tip_no_text = 2131887061;
    @StringRes
    public static final int txt_save_desc = 2131887069;
    /**
     * txt_selected_desc is 2131887070 and txt_un_selected_desc is 2131887072, a step of 2. Both
     * are blank finals, set in the static initializer.
     */
    @StringRes
    public static final int txt_selected_desc;
    @StringRes
    public static final int txt_un_selected_desc;
    @StringRes
    public static final int up_gesture_guide_tip;
    /**
     * update_details (2131887082) and update_package_size (2131887091) are inline, and update_now
     * (2131887090) between them is blank. Only the first and last are constant variables.
     */
    @StringRes
    public static final int update_details = 2131887082;
    @StringRes
    public static final int update_now;
    @StringRes
    public static final int update_package_size = 2131887091;
    @StringRes
    public static final int v7_preference_off = 2131887097;
    @StringRes
    public static final int v7_preference_on = 2131887098;
    @StringRes
    public static final int vision_mode_page_top_tips;
    /**
     * The last field and the highest ID, 2131887101. Every value here is positive and at least
     * 15596546 below Integer.MAX_VALUE (2147483647), so plain int comparison orders them
     * correctly. Adding an offset above that margin would overflow to a negative number. No field
     * equals 0.
     */
    @StringRes
    public static final int weak_network_prompt;

    // Assigned here rather than inline so these IDs are not compile-time constants
    static {
        // Java requires each blank final to be assigned exactly once in this block. Deleting an
        // assignment or adding a second one is a compile error, and a new blank field needs a
        // matching line here.
        Dialog_FlashOff_BatteryLowTips = 2131886080;
        Dialog_StartCamera_DialogContent = 2131886081;
        about = 2131886109;
        accessibility_tips_flash_mode_auto = 2131886112;
        accessibility_tips_flash_mode_off = 2131886113;
        accessibility_tips_flash_mode_on = 2131886114;
        accessibility_tips_flash_mode_torch = 2131886115;
        accessibility_tips_flash_mode_turned_off = 2131886116;
        accessibility_tips_flash_mode_turned_on = 2131886117;
        add_to_desktop = 2131886128;
        ai_key_enter_guide_desc = 2131886130;
        camera_in_use_title = 2131886204;
        cancel = 2131886206;
        check_update_path_tip = 2131886277;
        circle_select_guide_circle_desc = 2131886286;
        circle_select_guide_crop_desc = 2131886287;
        circle_select_guide_title_circle = 2131886288;
        circle_select_guide_title_crop = 2131886289;
        click_to_capture = 2131886294;
        code_scan_tap_close = 2131886298;
        code_scan_tap_illuminate = 2131886299;
        content_inaccurate = 2131886306;
        context_empty = 2131886308;
        copy_success = 2131886315;
        deal_with_later = 2131886324;
        dialog_ok = 2131886329;
        docscan = 2131886334;
        docscan_cardscan = 2131886335;
        downloading = 2131886338;
        downloading_update = 2131886339;
        exit = 2131886352;
        full_screen_translation = 2131886383;
        gallery_fetch_big = 2131886384;
        gallery_fetch_error = 2131886385;
        gallery_fetch_small = 2131886386;
        hitouch_calendar = 2131886393;
        hitouch_not_support_single_hand_mode = 2131886394;
        hitouch_select_all = 2131886395;
        hitouch_unselect = 2131886397;
        hitouch_vision_highlight = 2131886398;
        hitouch_vision_unhighlight = 2131886399;
        identify_cloud_url = 2131886412;
        identify_mode_page_top_tips = 2131886413;
        identify_more_wiki_content = 2131886414;
        identify_no_baidu_app_tip = 2131886415;
        image_extract = 2131886417;
        image_extract_look = 2131886421;
        image_extract_saved_to_gallery = 2131886423;
        image_extract_update_desc = 2131886426;
        image_extract_update_dialog_title = 2131886427;
        installing = 2131886434;
        installing_update = 2131886435;
        intelligent_recognition = 2131886437;
        intelligent_recognition_desc = 2131886438;
        lens_home_tips = 2131886491;
        magic_text_font_family_medium = 2131886535;
        magic_text_font_family_regular = 2131886536;
        magic_text_pre_long_press_select_text = 2131886540;
        magic_vision = 2131886549;
        microphone_permission_introduce = 2131886581;
        microphone_permission_prompt_title = 2131886582;
        // Assignments run top to bottom during class initialization. Each line assigns only a
        // literal and reads no other field, so reordering these lines would change no value.
        network_error_or_not_result = 2131886652;
        network_not_connected = 2131886655;
        network_setting = 2131886656;
        no_obj_in_pic_try_agin = 2131886660;
        paper_mode_title = 2131886678;
        permission_camera_special = 2131886686;
        permission_image_and_video_special = 2131886691;
        permission_storage_special = 2131886697;
        pls_install_tmall = 2131886701;
        plugin_update_fail = 2131886702;
        plugin_update_success = 2131886703;
        previewflow_vqa_microphone_off = 2131886710;
        previewflow_vqa_receiving_audio = 2131886711;
        provided_by_three_parties = 2131886730;
        real_time_q_and_a = 2131886736;
        recognize_mode_title = 2131886737;
        recognize_shopping = 2131886739;
        recognize_shopping_desc = 2131886740;
        recognize_shopping_same_style = 2131886741;
        recognize_things = 2131886742;
        recognize_things_desc = 2131886743;
        request_camera_permission_message = 2131886749;
        request_camera_permission_title = 2131886750;
        request_image_and_video_permission_overseas_tips = 2131886751;
        request_image_and_video_permission_privacy_tips = 2131886752;
        request_image_and_video_permission_tips = 2131886753;
        request_manage_storage_permission_message = 2131886754;
        request_storage_permission_overseas_tips = 2131886755;
        request_storage_permission_tips = 2131886756;
        request_storage_permission_title = 2131886757;
        scan_code_to_center = 2131886779;
        server_error_prompt = 2131886811;
        service_force_update_dialog_desc = 2131886812;
        service_update_dialog_desc = 2131886813;
        service_update_dialog_title = 2131886814;
        shopping_mode_page_top_tips = 2131886871;
        shopping_mode_title = 2131886872;
        shopping_tmall_product_url = 2131886873;
        shopping_tmall_test_url = 2131886874;
        shorcut_intelligent_recognition_sub_title = 2131886875;
        shorcut_real_time_qa_sub_title = 2131886876;
        shortcut_guide_btn_cancel = 2131886880;
        shortcut_guide_btn_ok = 2131886881;
        shortcut_guide_des_1 = 2131886882;
        shortcut_guide_des_cardscan = 2131886883;
        shortcut_guide_des_codescan = 2131886884;
        shortcut_guide_des_docscan = 2131886885;
        shortcut_guide_des_identify = 2131886886;
        shortcut_guide_des_imageextract = 2131886887;
        shortcut_guide_des_intelligent_recognition = 2131886888;
        shortcut_guide_des_papererase = 2131886889;
        shortcut_guide_des_realtimeqa = 2131886890;
        shortcut_guide_des_shopping = 2131886891;
        shortcut_guide_des_tableextract = 2131886892;
        shortcut_guide_des_textextract = 2131886893;
        shortcut_guide_des_translate = 2131886894;
        shortcut_guide_toast = 2131886895;
        shortcut_mode_title = 2131886897;
        suggest = 2131886912;
        table_extract = 2131886922;
        take_photo_translate = 2131886939;
        text_extraction = 2131886951;
        text_id_copy = 2131886953;
        text_id_search = 2131886955;
        text_id_select_all = 2131886956;
        text_id_share = 2131886958;
        text_id_translate = 2131886959;
        text_privacy_title = 2131886965;
        text_select_all = 2131886966;
        tmall_download_agree = 2131886975;
        tmall_download_cancel = 2131886976;
        tmall_download_tips = 2131886977;
        tmall_download_title = 2131886978;
        touch_message_error = 2131886990;
        turn_to_setting = 2131887001;
        txt_accessibility_tips_flash_mode_auto_desc = 2131887003;
        txt_accessibility_tips_flash_mode_off_desc = 2131887004;
        txt_accessibility_tips_flash_mode_on_desc = 2131887005;
        txt_accessibility_tips_flash_mode_torch_desc = 2131887006;
        txt_selected_desc = 2131887070;
        txt_un_selected_desc = 2131887072;
        up_gesture_guide_tip = 2131887075;
        update_now = 2131887090;
        vision_mode_page_top_tips = 2131887100;
        // The assignments follow the declaration order of the blank fields. Each value set here
        // therefore still falls between its neighbours' values, as 2131887101 here sits just above
        // vision_mode_page_top_tips at 2131887100.
        weak_network_prompt = 2131887101;
    }

    /**
     * This is the class's only constructor, and it is private, so no instance exists and outside
     * code can use only the static fields.
     */
    private R$string() {
    }
}
