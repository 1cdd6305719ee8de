/*
 * Maps each string resource name to the int ID that Android code passes to Context.getString,
 * Resources.getString or a setter that takes a string resource ID, to fetch localized text. Every
 * field is a public static final int, so the Java compiler copies its value into each class that
 * reads it, and a changed value reaches only callers compiled against the new class. The final
 * class and private constructor make it a holder of constants with no state and no instances. Each
 * ID follows the Android 0xPPTTEEEE layout: 0x7f in the top byte for the app package, 0x12 for
 * this resource type, and the entry index in the low 16 bits.
 */
package com.hihonor.aolens;

/**
 * Fields are in alphabetical name order, and their values rise in that same order. For example,
 * abc_action_bar_home_description is 0x7f120002 and abc_action_bar_up_description is 0x7f120003.
 * Every value is distinct, but the sequence has gaps, so no ID may be computed from another by
 * adding an offset. Code must always name the field it needs.
 */
public final class R$string {
    /**
     * Worked decoding: 0x7f120002 splits into package 0x7f, type 0x12 and entry 0x0002, which is
     * entry 2 of this type. Resources.getString throws Resources.NotFoundException when given an
     * ID that the running package does not define.
     */
    public static final int abc_action_bar_home_description = 0x7f120002;
    public static final int abc_action_bar_up_description = 0x7f120003;
    public static final int abc_action_menu_overflow_description = 0x7f120004;
    public static final int abc_action_mode_done = 0x7f120005;
    public static final int abc_activity_chooser_view_see_all = 0x7f120006;
    public static final int abc_activitychooserview_choose_application = 0x7f120007;
    /**
     * The off and on pair sit one apart, at 0x7f120008 and 0x7f120009. Code that picks one by a
     * boolean has to name both fields rather than add one to the first.
     */
    public static final int abc_capital_off = 0x7f120008;
    public static final int abc_capital_on = 0x7f120009;
    /**
     * The nine shortcut label IDs from here to abc_menu_sym_shortcut_label run without a gap, from
     * 0x7f12000a to 0x7f120012, which is entries 10 through 18.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f12000a;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000b;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000c;
    public static final int abc_menu_enter_shortcut_label = 0x7f12000d;
    public static final int abc_menu_function_shortcut_label = 0x7f12000e;
    public static final int abc_menu_meta_shortcut_label = 0x7f12000f;
    public static final int abc_menu_shift_shortcut_label = 0x7f120010;
    public static final int abc_menu_space_shortcut_label = 0x7f120011;
    public static final int abc_menu_sym_shortcut_label = 0x7f120012;
    public static final int abc_prepend_shortcut_label = 0x7f120013;
    public static final int abc_search_hint = 0x7f120014;
    public static final int abc_searchview_description_clear = 0x7f120015;
    public static final int abc_searchview_description_query = 0x7f120016;
    public static final int abc_searchview_description_search = 0x7f120017;
    public static final int abc_searchview_description_submit = 0x7f120018;
    public static final int abc_searchview_description_voice = 0x7f120019;
    public static final int abc_shareactionprovider_share_with = 0x7f12001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001b;
    public static final int abc_toolbar_collapse_description = 0x7f12001c;
    /**
     * about is 0x7f12001d, entry 29. The next field, action_ai_image at 0x7f120026 (entry 38),
     * jumps by nine, so neighbouring fields are not always neighbouring numbers.
     */
    public static final int about = 0x7f12001d;
    public static final int action_ai_image = 0x7f120026;
    public static final int action_ai_obj = 0x7f120027;
    public static final int action_ai_text = 0x7f120028;
    public static final int androidx_startup = 0x7f120033;
    /**
     * ao_dialog_ok (0x7f120034, entry 52) and dialog_ok further down (0x7f1200f9, entry 249) are
     * separate resources. Editing the text behind one leaves the other unchanged, so each caller
     * must pick the field it really wants.
     */
    public static final int ao_dialog_ok = 0x7f120034;
    public static final int ao_permission_camera = 0x7f120035;
    public static final int ao_permission_draw_over_other_apps = 0x7f120036;
    public static final int ao_request_camera_permission_desc = 0x7f120037;
    public static final int ao_request_permission_title = 0x7f120038;
    public static final int ao_scan_back_first_dialog_content = 0x7f120039;
    public static final int ao_scan_back_first_dialog_tip_title = 0x7f12003a;
    public static final int ao_scan_cancel = 0x7f12003b;
    public static final int ao_scan_disclaimer_disagree_dialog_confirm = 0x7f12003c;
    public static final int ao_scan_disclaimer_disagree_dialog_content = 0x7f12003d;
    /**
     * ao_scan_network_not_connected (entry 62) and network_not_connected (0x7f12023f, entry 575)
     * are distinct IDs, even though their names differ only by the prefix.
     */
    public static final int ao_scan_network_not_connected = 0x7f12003e;
    public static final int ao_scan_notice_btn_conform = 0x7f12003f;
    public static final int ao_scan_notice_need_camera = 0x7f120040;
    public static final int ao_scan_result_icon_alipay = 0x7f120041;
    public static final int ao_scan_result_icon_wx = 0x7f120042;
    public static final int ao_scan_result_not_support_title = 0x7f120043;
    public static final int ao_scan_time_out_title = 0x7f120044;
    /**
     * An int ID from this ao_scan_toast group can be handed straight to Toast.makeText(Context,
     * int, int), which resolves the text itself, so the caller need not call getString first.
     */
    public static final int ao_scan_toast_detect_qrcode_open_scanner = 0x7f120045;
    public static final int ao_scan_toast_install_alipay = 0x7f120046;
    public static final int ao_scan_toast_install_hivision = 0x7f120047;
    public static final int ao_scan_toast_install_payment_app = 0x7f120048;
    public static final int ao_scan_toast_install_wx = 0x7f120049;
    /**
     * The field name is used exactly as written. A caller spelling it any other way fails to
     * compile, because no such field exists.
     */
    public static final int ao_scan_toast_network_diconnect = 0x7f12004a;
    public static final int ao_scan_toast_not_support_qrcode = 0x7f12004b;
    public static final int ao_scan_toast_open_back_scanner = 0x7f12004c;
    public static final int ao_settings_fold_screen_tips = 0x7f12004d;
    public static final int ao_settings_more_payment_app_dialog_not_support = 0x7f12004e;
    public static final int ao_settings_more_payment_app_dialog_notice_back_camera = 0x7f12004f;
    public static final int ao_settings_more_payment_app_dialog_title = 0x7f120050;
    public static final int ao_settings_payment_app_bottom_sheet_tips = 0x7f120051;
    public static final int ao_settings_payment_app_tips = 0x7f120052;
    public static final int ao_settings_payment_tips = 0x7f120053;
    public static final int ao_settings_scanning_distance_tip = 0x7f120054;
    public static final int ao_settings_scanning_tip = 0x7f120055;
    public static final int ao_settings_vertical_inward_fold_screen_tips = 0x7f120056;
    /**
     * app_name is 0x7f12005d, which decodes to entry 93 of the 0x12 type.
     */
    public static final int app_name = 0x7f12005d;
    public static final int appbar_scrolling_view_behavior = 0x7f12005f;
    public static final int bottom_sheet_behavior = 0x7f120065;
    public static final int bottomsheet_action_collapse = 0x7f120066;
    public static final int bottomsheet_action_expand = 0x7f120067;
    public static final int bottomsheet_action_expand_halfway = 0x7f120068;
    public static final int bottomsheet_drag_handle_clicked = 0x7f120069;
    public static final int bottomsheet_drag_handle_content_description = 0x7f12006a;
    /**
     * button_scan_cancel (entry 112) and button_scan_copy (entry 113) are separate from cancel
     * (entry 126), copy (entry 232) and text_id_copy (entry 873). Five IDs carry similar names,
     * and changing the text of one does not touch the others.
     */
    public static final int button_scan_cancel = 0x7f120070;
    public static final int button_scan_copy = 0x7f120071;
    public static final int call_notification_answer_action = 0x7f120072;
    public static final int call_notification_answer_video_action = 0x7f120073;
    public static final int call_notification_decline_action = 0x7f120074;
    public static final int call_notification_hang_up_action = 0x7f120075;
    public static final int call_notification_incoming_text = 0x7f120076;
    public static final int call_notification_ongoing_text = 0x7f120077;
    public static final int call_notification_screening_text = 0x7f120078;
    /**
     * cancel is 0x7f12007e (entry 126), and the next field is at 0x7f1200c2 (entry 194). The gap
     * of 68 is the widest between adjacent fields in this stretch.
     */
    public static final int cancel = 0x7f12007e;
    public static final int character_counter_content_description = 0x7f1200c2;
    public static final int character_counter_overflowed_content_description = 0x7f1200c3;
    public static final int character_counter_pattern = 0x7f1200c4;
    public static final int clear_text_end_icon_content_description = 0x7f1200d3;
    public static final int content_inaccurate = 0x7f1200e2;
    public static final int content_not_recognized = 0x7f1200e3;
    public static final int context_empty = 0x7f1200e4;
    public static final int copy = 0x7f1200e8;
    public static final int cutout_mode_title = 0x7f1200f2;
    public static final int default_payment_application = 0x7f1200f5;
    public static final int delete = 0x7f1200f6;
    /**
     * dialog_ok here and ao_dialog_ok above resolve independently; swapping one for the other in a
     * caller can change the text shown.
     */
    public static final int dialog_ok = 0x7f1200f9;
    public static final int disclaimer_html = 0x7f1200fc;
    public static final int error_a11y_label = 0x7f12010d;
    public static final int error_icon_content_description = 0x7f12010e;
    public static final int expand_button_title = 0x7f120111;
    public static final int exposed_dropdown_menu_content_description = 0x7f12011d;
    public static final int fab_transformation_scrim_behavior = 0x7f120122;
    public static final int fab_transformation_sheet_behavior = 0x7f120123;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120138;
    public static final int hitouch_calendar = 0x7f120139;
    public static final int hnbubble_cancel_button = 0x7f120140;
    public static final int hwalphaindexerlistview_label = 0x7f120141;
    public static final int hwalphaindexerlistview_text_medium = 0x7f120142;
    public static final int hwalphaindexerlistview_text_regular = 0x7f120143;
    public static final int hwbottomsheet_indicatearrow_fold = 0x7f120144;
    public static final int hwbottomsheet_indicatearrow_full = 0x7f120145;
    public static final int hwbottomsheet_indicatearrow_half = 0x7f120146;
    /**
     * hwswitch_capital_off and hwswitch_capital_on (entries 328 and 329) form a second off/on pair
     * beside abc_capital_off and abc_capital_on. Each pair has its own IDs, so code must use the
     * pair it means.
     */
    public static final int hwswitch_capital_off = 0x7f120148;
    public static final int hwswitch_capital_on = 0x7f120149;
    public static final int icon_content_description = 0x7f12014a;
    public static final int intelligent_recognition = 0x7f120165;
    public static final int item_view_role_description = 0x7f120167;
    public static final int m3_exceed_max_badge_text_suffix = 0x7f1201ac;
    /**
     * Entries named after typefaces, easing curves or path data are still string resources of type
     * 0x12. getString on them returns plain text, which any reading code must parse itself.
     * m3_ref_typeface_brand_medium through m3_ref_typeface_plain_regular take entries 429 to 432.
     */
    public static final int m3_ref_typeface_brand_medium = 0x7f1201ad;
    public static final int m3_ref_typeface_brand_regular = 0x7f1201ae;
    public static final int m3_ref_typeface_plain_medium = 0x7f1201af;
    public static final int m3_ref_typeface_plain_regular = 0x7f1201b0;
    public static final int m3_sys_motion_easing_emphasized = 0x7f1201b1;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1201b2;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1201b3;
    /**
     * m3_sys_motion_easing_emphasized_path_data is 0x7f1201b4, entry 436. Like every field here it
     * is only an int ID and carries no path data of its own.
     */
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1201b4;
    public static final int m3_sys_motion_easing_legacy = 0x7f1201b5;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1201b6;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1201b7;
    public static final int m3_sys_motion_easing_linear = 0x7f1201b8;
    public static final int m3_sys_motion_easing_standard = 0x7f1201b9;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1201ba;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1201bb;
    public static final int magic_text_font_family_demibold = 0x7f1201c5;
    public static final int magic_text_font_family_light = 0x7f1201c6;
    public static final int magic_text_font_family_medium = 0x7f1201c7;
    public static final int magic_text_font_family_regular = 0x7f1201c8;
    public static final int material_clock_display_divider = 0x7f1201de;
    public static final int material_clock_toggle_content_description = 0x7f1201df;
    public static final int material_hour_24h_suffix = 0x7f1201e0;
    public static final int material_hour_selection = 0x7f1201e1;
    public static final int material_hour_suffix = 0x7f1201e2;
    public static final int material_minute_selection = 0x7f1201e3;
    public static final int material_minute_suffix = 0x7f1201e4;
    public static final int material_motion_easing_accelerated = 0x7f1201e5;
    public static final int material_motion_easing_decelerated = 0x7f1201e6;
    public static final int material_motion_easing_emphasized = 0x7f1201e7;
    public static final int material_motion_easing_linear = 0x7f1201e8;
    public static final int material_motion_easing_standard = 0x7f1201e9;
    public static final int material_slider_range_end = 0x7f1201ea;
    public static final int material_slider_range_start = 0x7f1201eb;
    public static final int material_slider_value = 0x7f1201ec;
    public static final int material_timepicker_am = 0x7f1201ed;
    public static final int material_timepicker_clock_mode_description = 0x7f1201ee;
    public static final int material_timepicker_hour = 0x7f1201ef;
    public static final int material_timepicker_minute = 0x7f1201f0;
    public static final int material_timepicker_pm = 0x7f1201f1;
    public static final int material_timepicker_select_time = 0x7f1201f2;
    public static final int material_timepicker_text_input_mode_description = 0x7f1201f3;
    public static final int mtrl_badge_numberless_content_description = 0x7f1201f9;
    /**
     * The mtrl_checkbox_button path and state fields are read the same way as any other ID here,
     * by getString or by a setter taking a string resource ID. None of them holds the text in
     * Java.
     */
    public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1201fa;
    public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1201fb;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1201fc;
    public static final int mtrl_checkbox_button_icon_path_name = 0x7f1201fd;
    public static final int mtrl_checkbox_button_path_checked = 0x7f1201fe;
    public static final int mtrl_checkbox_button_path_group_name = 0x7f1201ff;
    public static final int mtrl_checkbox_button_path_name = 0x7f120200;
    public static final int mtrl_checkbox_button_path_unchecked = 0x7f120201;
    public static final int mtrl_checkbox_state_description_checked = 0x7f120202;
    public static final int mtrl_checkbox_state_description_indeterminate = 0x7f120203;
    public static final int mtrl_checkbox_state_description_unchecked = 0x7f120204;
    public static final int mtrl_chip_close_icon_content_description = 0x7f120205;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120206;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120207;
    /**
     * The mtrl_picker group runs from 0x7f120208 to 0x7f12022c, entries 520 through 556, with no
     * gap: 37 IDs on 37 consecutive lines.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f120208;
    public static final int mtrl_picker_a11y_prev_month = 0x7f120209;
    public static final int mtrl_picker_announce_current_range_selection = 0x7f12020a;
    public static final int mtrl_picker_announce_current_selection = 0x7f12020b;
    public static final int mtrl_picker_announce_current_selection_none = 0x7f12020c;
    /**
     * mtrl_picker_cancel and mtrl_picker_confirm are distinct from mtrl_timepicker_cancel and
     * mtrl_timepicker_confirm below, and from the plain cancel entry.
     */
    public static final int mtrl_picker_cancel = 0x7f12020d;
    public static final int mtrl_picker_confirm = 0x7f12020e;
    public static final int mtrl_picker_date_header_selected = 0x7f12020f;
    public static final int mtrl_picker_date_header_title = 0x7f120210;
    public static final int mtrl_picker_date_header_unselected = 0x7f120211;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f120212;
    public static final int mtrl_picker_end_date_description = 0x7f120213;
    public static final int mtrl_picker_invalid_format = 0x7f120214;
    public static final int mtrl_picker_invalid_format_example = 0x7f120215;
    public static final int mtrl_picker_invalid_format_use = 0x7f120216;
    public static final int mtrl_picker_invalid_range = 0x7f120217;
    public static final int mtrl_picker_navigate_to_current_year_description = 0x7f120218;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f120219;
    public static final int mtrl_picker_out_of_range = 0x7f12021a;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f12021b;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f12021c;
    public static final int mtrl_picker_range_header_selected = 0x7f12021d;
    public static final int mtrl_picker_range_header_title = 0x7f12021e;
    public static final int mtrl_picker_range_header_unselected = 0x7f12021f;
    public static final int mtrl_picker_save = 0x7f120220;
    public static final int mtrl_picker_start_date_description = 0x7f120221;
    public static final int mtrl_picker_text_input_date_hint = 0x7f120222;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120223;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120224;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f120225;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f120226;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f120227;
    public static final int mtrl_picker_today_description = 0x7f120228;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120229;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f12022a;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f12022b;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f12022c;
    public static final int mtrl_switch_thumb_group_name = 0x7f12022d;
    public static final int mtrl_switch_thumb_path_checked = 0x7f12022e;
    public static final int mtrl_switch_thumb_path_morphing = 0x7f12022f;
    public static final int mtrl_switch_thumb_path_name = 0x7f120230;
    public static final int mtrl_switch_thumb_path_pressed = 0x7f120231;
    public static final int mtrl_switch_thumb_path_unchecked = 0x7f120232;
    public static final int mtrl_switch_track_decoration_path = 0x7f120233;
    public static final int mtrl_switch_track_path = 0x7f120234;
    /**
     * The timepicker cancel and confirm IDs (entries 565 and 566) are not shared with the date
     * picker pair, so each dialog reads its own text.
     */
    public static final int mtrl_timepicker_cancel = 0x7f120235;
    public static final int mtrl_timepicker_confirm = 0x7f120236;
    public static final int multiscreen_collaboration = 0x7f120237;
    /**
     * network_instability (0x7f12023d, entry 573) and network_unstabitily (0x7f120241, entry 577)
     * are two separate resources. A caller naming one gets that resource's text only.
     */
    public static final int network_instability = 0x7f12023d;
    public static final int network_not_connected = 0x7f12023f;
    public static final int network_setting = 0x7f120240;
    public static final int network_unstabitily = 0x7f120241;
    public static final int not_set = 0x7f120245;
    public static final int password_toggle_content_description = 0x7f120257;
    /**
     * path_password_eye and the three mask and strike-through fields after it sit at entries 600
     * through 603. Their values stay plain int IDs, whatever the names suggest.
     */
    public static final int path_password_eye = 0x7f120258;
    public static final int path_password_eye_mask_strike_through = 0x7f120259;
    public static final int path_password_eye_mask_visible = 0x7f12025a;
    public static final int path_password_strike_through = 0x7f12025b;
    public static final int preference_copied = 0x7f120271;
    public static final int prompt_camera_scan = 0x7f12027b;
    public static final int prompt_multi_code = 0x7f120280;
    public static final int prompt_scan_copied = 0x7f120285;
    public static final int qr_code_has_expired = 0x7f12028c;
    public static final int recognize_nothing = 0x7f120292;
    public static final int recognize_shopping = 0x7f120293;
    public static final int recognize_things = 0x7f120296;
    /**
     * result_error (entry 681), server_error (entry 730) and server_error_prompt (entry 731) are
     * three separate IDs, so each error path fetches whichever text its caller names.
     */
    public static final int result_error = 0x7f1202a9;
    public static final int save = 0x7f1202ab;
    public static final int search_menu_title = 0x7f1202d2;
    public static final int searchbar_scrolling_view_behavior = 0x7f1202d3;
    public static final int searchview_clear_text_content_description = 0x7f1202d4;
    public static final int searchview_navigation_content_description = 0x7f1202d5;
    public static final int select_open_which_code = 0x7f1202d8;
    public static final int server_error = 0x7f1202da;
    public static final int server_error_prompt = 0x7f1202db;
    /**
     * settings_ao_scanning_desc_extra (entry 738) and settings_scanning_desc_extra (0x7f12030b,
     * entry 779) differ only by the ao part of the name but are independent resources.
     */
    public static final int settings_ao_scanning_desc_extra = 0x7f1202e2;
    public static final int settings_ao_scanning_desc_extra_with_honorlens = 0x7f1202e3;
    public static final int settings_ao_select_app_desc = 0x7f1202e4;
    public static final int settings_ao_select_app_install = 0x7f1202e5;
    public static final int settings_app_alipay = 0x7f1202e6;
    public static final int settings_app_wx = 0x7f1202e7;
    public static final int settings_button_screen_recognition = 0x7f1202ec;
    public static final int settings_code_scan_select_app_desc = 0x7f1202ed;
    public static final int settings_disclaimer_agree = 0x7f1202ee;
    public static final int settings_disclaimer_content = 0x7f1202ef;
    public static final int settings_disclaimer_disagree = 0x7f1202f0;
    public static final int settings_download_app_desc = 0x7f1202f1;
    public static final int settings_download_cancel = 0x7f1202f2;
    public static final int settings_download_desc = 0x7f1202f3;
    public static final int settings_download_goto = 0x7f1202f4;
    public static final int settings_download_title = 0x7f1202f5;
    public static final int settings_help = 0x7f1202fc;
    public static final int settings_intelligent_scanning = 0x7f1202fd;
    public static final int settings_no_more_tips = 0x7f120300;
    public static final int settings_no_store = 0x7f120301;
    /**
     * The four settings_request_overlay IDs are consecutive, 0x7f120305 to 0x7f120308 (entries 773
     * to 776), and are still read by name rather than by offset from the first.
     */
    public static final int settings_request_overlay = 0x7f120305;
    public static final int settings_request_overlay_cancel = 0x7f120306;
    public static final int settings_request_overlay_set = 0x7f120307;
    public static final int settings_request_overlay_text = 0x7f120308;
    public static final int settings_scanning_app = 0x7f120309;
    public static final int settings_scanning_desc = 0x7f12030a;
    public static final int settings_scanning_desc_extra = 0x7f12030b;
    public static final int settings_scanning_dialog_agree = 0x7f12030c;
    public static final int settings_scanning_dialog_disagree = 0x7f12030d;
    public static final int settings_scanning_dialog_title = 0x7f12030e;
    public static final int settings_scanning_help = 0x7f12030f;
    public static final int settings_scanning_help_title = 0x7f120310;
    public static final int settings_scanning_tip = 0x7f120311;
    public static final int settings_scanning_uninstalled = 0x7f120312;
    public static final int settings_select_app_dialog_title = 0x7f120313;
    public static final int settings_select_app_title = 0x7f120314;
    public static final int shopping_mode_title = 0x7f120318;
    public static final int side_sheet_accessibility_pane_title = 0x7f120336;
    public static final int side_sheet_behavior = 0x7f120337;
    public static final int smart_screen = 0x7f12033a;
    public static final int status_bar_notification_info_overflow = 0x7f12033c;
    public static final int suggest = 0x7f120340;
    public static final int summary_collapsed_preference_list = 0x7f120341;
    public static final int table_extract = 0x7f12034a;
    public static final int take_photo_translate = 0x7f12035b;
    public static final int text_empty_privacy = 0x7f120361;
    public static final int text_extraction = 0x7f120367;
    public static final int text_id_copy = 0x7f120369;
    public static final int text_id_search = 0x7f12036b;
    public static final int text_id_select_all = 0x7f12036c;
    public static final int text_id_share = 0x7f12036e;
    public static final int text_id_translate = 0x7f12036f;
    public static final int text_privacy_title = 0x7f120375;
    public static final int the_ability_need_network = 0x7f12037a;
    public static final int title_scan_result = 0x7f12037e;
    /**
     * The touch group runs from 0x7f120385 to 0x7f12038d, entries 901 through 909. That is nine
     * consecutive IDs on nine consecutive lines.
     */
    public static final int touch_extract_info_image = 0x7f120385;
    public static final int touch_menu_btn_share = 0x7f120386;
    public static final int touch_menu_title_browser = 0x7f120387;
    public static final int touch_menu_title_expressno = 0x7f120388;
    public static final int touch_menu_title_open = 0x7f120389;
    public static final int touch_menu_title_open_in_app = 0x7f12038a;
    public static final int touch_menu_title_text = 0x7f12038b;
    public static final int touch_menu_title_vcard = 0x7f12038c;
    public static final int touch_menu_title_wifi = 0x7f12038d;
    /**
     * txt_magic_pre_tip_no_text is 0x7f1203d5, entry 981. The jump of 72 from
     * touch_menu_title_vcard is another gap between adjacent fields.
     */
    public static final int txt_magic_pre_tip_no_text = 0x7f1203d5;
    /**
     * v7_preference_off and v7_preference_on (entries 1017 and 1018) are a third off/on pair,
     * distinct from the abc_capital and hwswitch_capital pairs.
     */
    public static final int v7_preference_off = 0x7f1203f9;
    public static final int v7_preference_on = 0x7f1203fa;
    /**
     * weak_network_prompt, at 0x7f1203fd (entry 1021), is the highest value in the class. Every ID
     * here lies between 0x7f120002 and 0x7f1203fd, so the type byte is 0x12 throughout.
     */
    public static final int weak_network_prompt = 0x7f1203fd;

    /**
     * The constructor is private and empty, so no instance can be made outside the class, and none
     * is made inside it. Callers read fields through the class name, as in R$string.app_name.
     */
    private R$string() {
    }
}
