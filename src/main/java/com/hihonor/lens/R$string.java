/*
 * Maps each string resource name to a fixed int identifier, so callers can pass a field such as
 * R$string.cancel to Android lookups like Resources.getString or TextView.setText instead of
 * embedding text. Every field is a public static final int initialized with a literal, which makes
 * it a compile-time constant that referencing classes copy into their own code. Field names appear
 * in ascending character order and their values climb with that order. All values share the upper
 * half 0x7f12 and differ only in the low 16 bits. Nothing is mutable, no state is shared and no
 * call order applies.
 */
package com.hihonor.lens;

/** 资源类 */
public final class R$string {
    /**
     * Names are ordered by character code, and uppercase letters come before lowercase ones (D is
     * 0x44, a is 0x61), so this capitalized name holds entry 0 ahead of every lowercase name. In
     * the standard Android packed resource ID layout, 0x7f120000 splits into 0x7f in the top byte,
     * 0x12 in the next byte and 0x0000 in the low 16 bits. The top two bytes are identical for
     * every field here, so only the low half tells fields apart.
     */
    public static final int Dialog_FlashOff_BatteryLowTips = 0x7f120000;

    /**
     * Because each field is a constant variable, javac substitutes the number at every use site.
     * Editing a value here therefore leaves previously compiled classes holding the old number
     * until they are rebuilt, while renaming or removing a field makes their compilation fail. The
     * numbers are meaningful only against the resource table built alongside them; a table from a
     * different build can resolve the same int to different text or to nothing.
     */
    public static final int Dialog_StartCamera_DialogContent = 0x7f120001;

    /**
     * The lowercase names start here, and within this stretch each field is one greater than the
     * one before it: this one is 0x7f120002 and the next is 0x7f120003. Shared prefixes group
     * related names together only as a result of sorting by full name, not through any nesting in
     * the class.
     */
    public static final int abc_action_bar_home_description = 0x7f120002;

    public static final int abc_action_bar_up_description = 0x7f120003;

    public static final int abc_action_menu_overflow_description = 0x7f120004;

    public static final int abc_action_mode_done = 0x7f120005;

    public static final int abc_activity_chooser_view_see_all = 0x7f120006;

    public static final int abc_activitychooserview_choose_application = 0x7f120007;

    public static final int abc_capital_off = 0x7f120008;

    public static final int abc_capital_on = 0x7f120009;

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
     * Subtracting 0x7f120000 leaves the entry index: 0x001d is 29, the thirtieth field counting
     * from zero. In decimal the whole value is 2131886080 plus 29, that is 2131886109, which is
     * the form the int takes when printed in a log or shown in a debugger, so decimal numbers just
     * above 2131886080 point into this class.
     */
    public static final int about = 0x7f12001d;

    public static final int accessibility_review_thumbnail = 0x7f12001e;

    public static final int accessibility_tips_close = 0x7f12001f;

    public static final int accessibility_tips_flash_mode_auto = 0x7f120020;

    public static final int accessibility_tips_flash_mode_off = 0x7f120021;

    public static final int accessibility_tips_flash_mode_on = 0x7f120022;

    public static final int accessibility_tips_flash_mode_torch = 0x7f120023;

    public static final int accessibility_tips_flash_mode_turned_off = 0x7f120024;

    public static final int accessibility_tips_flash_mode_turned_on = 0x7f120025;

    public static final int action_ai_image = 0x7f120026;

    public static final int action_ai_obj = 0x7f120027;

    public static final int action_ai_text = 0x7f120028;

    public static final int action_document_correction = 0x7f120029;

    public static final int action_document_erase = 0x7f12002a;

    public static final int action_effect = 0x7f12002b;

    public static final int action_export_pdf = 0x7f12002c;

    public static final int action_new = 0x7f12002d;

    public static final int action_rotate = 0x7f12002e;

    /**
     * Values rise strictly from the first field to the last, so no two fields share a number. That
     * makes a reverse mapping from an int back to exactly one field name possible, for example
     * through Resources.getResourceEntryName at run time, which helps when only the number appears
     * in a stack trace or log line.
     */
    public static final int add_done = 0x7f12002f;

    public static final int add_to_desktop = 0x7f120030;

    public static final int agree = 0x7f120031;

    public static final int ai_key_enter_guide_desc = 0x7f120032;

    public static final int androidx_startup = 0x7f120033;

    /**
     * The ao_ names follow androidx_startup because, after the shared a, o (0x6f) is above n
     * (0x6e). This field is entry 0x34, that is 52, and the ao_ run continues with one entry per
     * field until the app_ names begin.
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

    public static final int ao_scan_network_not_connected = 0x7f12003e;

    public static final int ao_scan_notice_btn_conform = 0x7f12003f;

    public static final int ao_scan_notice_need_camera = 0x7f120040;

    public static final int ao_scan_result_icon_alipay = 0x7f120041;

    public static final int ao_scan_result_icon_wx = 0x7f120042;

    public static final int ao_scan_result_not_support_title = 0x7f120043;

    public static final int ao_scan_time_out_title = 0x7f120044;

    public static final int ao_scan_toast_detect_qrcode_open_scanner = 0x7f120045;

    public static final int ao_scan_toast_install_alipay = 0x7f120046;

    public static final int ao_scan_toast_install_hivision = 0x7f120047;

    public static final int ao_scan_toast_install_payment_app = 0x7f120048;

    public static final int ao_scan_toast_install_wx = 0x7f120049;

    public static final int ao_scan_toast_network_diconnect = 0x7f12004a;

    public static final int ao_scan_toast_not_support_qrcode = 0x7f12004b;

    public static final int ao_scan_toast_open_back_scanner = 0x7f12004c;

    /**
     * Inside the ao_ group every ao_scan_ name sorts before every ao_settings_ name, since after
     * ao_s the letter c (0x63) is below e (0x65). This field, the first ao_settings_ entry, is
     * 0x7f12004d, index 77.
     */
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
     * app_ names come after all ao_ names because the second characters differ, o (0x6f) against p
     * (0x70). This field is 0x7f120057, index 87, and the app_ run that starts here is contiguous
     * with the ao_ run before it.
     */
    public static final int app_download_cancel = 0x7f120057;

    public static final int app_download_continue = 0x7f120058;

    public static final int app_download_title = 0x7f120059;

    public static final int app_list_item_update_version_name = 0x7f12005a;

    public static final int app_list_net_not_connect_des = 0x7f12005b;

    public static final int app_market_provider_uri_string = 0x7f12005c;

    /**
     * Resolving 0x7f12005d (entry 93, decimal 2131886173) goes through Context.getString or
     * Resources.getString, which read the app's compiled resource table. Passing an int the table
     * does not contain makes Resources.getString throw Resources.NotFoundException, so an ID
     * copied from another build or typed as a literal fails at run time, while referring to this
     * field lets the compiler confirm that the name exists.
     */
    public static final int app_name = 0x7f12005d;

    public static final int app_package_dialog_tip = 0x7f12005e;

    /**
     * appbar_scrolling_view_behavior follows every app_ name because, after the shared app,
     * underscore (0x5f) is lower than b (0x62). It therefore lands at 0x7f12005f, index 95,
     * separated from the other app names only by the position of that underscore.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f12005f;

    public static final int apply_all = 0x7f120060;

    /**
     * Within the auto_shutter_ pair, off precedes on because the characters after auto_shutter_o
     * differ: f (0x66) is lower than n (0x6e). The same comparison orders every off and on pair in
     * this class, such as the pair at 0x7f120008 and 0x7f120009 and the txt_auto_shutter_ pairs
     * near the end.
     */
    public static final int auto_shutter_off = 0x7f120061;

    public static final int auto_shutter_on = 0x7f120062;

    public static final int autohome_data = 0x7f120063;

    public static final int automatic_select = 0x7f120064;

    public static final int bottom_sheet_behavior = 0x7f120065;

    public static final int bottomsheet_action_collapse = 0x7f120066;

    public static final int bottomsheet_action_expand = 0x7f120067;

    public static final int bottomsheet_action_expand_halfway = 0x7f120068;

    public static final int bottomsheet_drag_handle_clicked = 0x7f120069;

    public static final int bottomsheet_drag_handle_content_description = 0x7f12006a;

    public static final int button_connect_wlan = 0x7f12006b;

    public static final int button_go_to_setting = 0x7f12006c;

    public static final int button_inquired_always_go = 0x7f12006d;

    public static final int button_inquired_only_once = 0x7f12006e;

    public static final int button_open_wlan = 0x7f12006f;

    public static final int button_scan_cancel = 0x7f120070;

    public static final int button_scan_copy = 0x7f120071;

    /**
     * The seven call_notification_ fields run from 0x7f120072 (114) to 0x7f120078 (120) with no
     * gap. calories_mode_title follows them at 121 because call and calo part at the fourth
     * character, l (0x6c) being below o (0x6f).
     */
    public static final int call_notification_answer_action = 0x7f120072;

    public static final int call_notification_answer_video_action = 0x7f120073;

    public static final int call_notification_decline_action = 0x7f120074;

    public static final int call_notification_hang_up_action = 0x7f120075;

    public static final int call_notification_incoming_text = 0x7f120076;

    public static final int call_notification_ongoing_text = 0x7f120077;

    public static final int call_notification_screening_text = 0x7f120078;

    public static final int calories_mode_title = 0x7f120079;

    public static final int camera_closer_the_document = 0x7f12007a;

    public static final int camera_coloreffect_desc = 0x7f12007b;

    public static final int camera_in_use_title = 0x7f12007c;

    public static final int can_not_get_data = 0x7f12007d;

    /**
     * The int names a resource, not a fixed piece of text: the value 0x7f12007e (entry 126,
     * decimal 2131886206) resolves against the current Configuration, so a locale change can yield
     * a different string for the same field. Text looked up once and stored keeps its old language
     * after such a change, while a fresh lookup with this field picks up the new one.
     */
    public static final int cancel = 0x7f12007e;

    public static final int capsule_title_conversion_doc = 0x7f12007f;

    public static final int capsule_title_image_extraction = 0x7f120080;

    public static final int capsule_title_text_extraction = 0x7f120081;

    public static final int card_extract_filter = 0x7f120082;

    public static final int card_extract_title = 0x7f120083;

    /**
     * card_extract_ names sort before card_scan_ names since e (0x65) is below s (0x73), which
     * pushes this first card_scan_ field to 0x7f120084, index 132, right after the two
     * card_extract_ entries.
     */
    public static final int card_scan_academic_certificate = 0x7f120084;

    public static final int card_scan_academic_certificate_pic = 0x7f120085;

    public static final int card_scan_bank_card_back = 0x7f120086;

    public static final int card_scan_bank_card_front = 0x7f120087;

    public static final int card_scan_business_license = 0x7f120088;

    public static final int card_scan_business_license_tips = 0x7f120089;

    public static final int card_scan_driver_license_primary_page = 0x7f12008a;

    public static final int card_scan_driver_license_secondary_page = 0x7f12008b;

    public static final int card_scan_driver_license_tips = 0x7f12008c;

    public static final int card_scan_driving_license_car_info_page = 0x7f12008d;

    public static final int card_scan_driving_license_personal_info_page = 0x7f12008e;

    public static final int card_scan_general_card = 0x7f12008f;

    public static final int card_scan_graduate_certificate = 0x7f120090;

    public static final int card_scan_graduate_certificate_pic = 0x7f120091;

    public static final int card_scan_hong_kong_pass = 0x7f120092;

    public static final int card_scan_hong_kong_pass_back = 0x7f120093;

    public static final int card_scan_hong_kong_pass_front = 0x7f120094;

    public static final int card_scan_household_book_householder = 0x7f120095;

    public static final int card_scan_household_book_person = 0x7f120096;

    public static final int card_scan_household_book_pic = 0x7f120097;

    public static final int card_scan_marriage_certificate = 0x7f120098;

    public static final int card_scan_marriage_certificate_pic = 0x7f120099;

    public static final int card_scan_medical_card = 0x7f12009a;

    public static final int card_scan_medical_card_back = 0x7f12009b;

    public static final int card_scan_medical_card_front = 0x7f12009c;

    public static final int card_scan_more_card = 0x7f12009d;

    public static final int card_scan_name_bank_card = 0x7f12009e;

    public static final int card_scan_name_business_license = 0x7f12009f;

    public static final int card_scan_name_driver_license = 0x7f1200a0;

    public static final int card_scan_name_driving_license = 0x7f1200a1;

    public static final int card_scan_name_household_book = 0x7f1200a2;

    public static final int card_scan_name_id_card = 0x7f1200a3;

    public static final int card_scan_name_passport = 0x7f1200a4;

    /**
     * card_scan_passport sits after the card_scan_name_ run because p (0x70) is above n (0x6e);
     * the card_scan_name_ field ending in passport is a separate entry, 0x7f1200a4, one below this
     * one at 0x7f1200a5, index 165.
     */
    public static final int card_scan_passport = 0x7f1200a5;

    public static final int card_scan_preview_edit_pic = 0x7f1200a6;

    public static final int card_scan_preview_remove_wartermark = 0x7f1200a7;

    public static final int card_scan_preview_tab_a4 = 0x7f1200a8;

    public static final int card_scan_preview_tab_card = 0x7f1200a9;

    public static final int card_scan_real_estate = 0x7f1200aa;

    public static final int card_scan_real_estate_pic = 0x7f1200ab;

    public static final int card_scan_residence_permit = 0x7f1200ac;

    public static final int card_scan_residence_permit_back = 0x7f1200ad;

    public static final int card_scan_residence_permit_front = 0x7f1200ae;

    public static final int card_scan_save_a4 = 0x7f1200af;

    public static final int card_scan_save_only_card = 0x7f1200b0;

    public static final int card_scan_social_security = 0x7f1200b1;

    public static final int card_scan_social_security_back = 0x7f1200b2;

    public static final int card_scan_social_security_front = 0x7f1200b3;

    public static final int card_scan_student_card = 0x7f1200b4;

    public static final int card_scan_student_id = 0x7f1200b5;

    public static final int card_scan_student_id_pic = 0x7f1200b6;

    public static final int card_scan_taiwan_pass = 0x7f1200b7;

    public static final int card_scan_taiwan_pass_back = 0x7f1200b8;

    public static final int card_scan_taiwan_pass_front = 0x7f1200b9;

    /**
     * cardscan_ names sort after every card_scan_ name because the fifth characters differ:
     * underscore is 0x5f and s is 0x73. So 0x7f1200ba directly follows 0x7f1200b9, the last
     * card_scan_ value. Code that walks a numeric range of IDs to collect one prefix group would
     * pick up neighbours from another prefix; selecting fields by name avoids that.
     */
    public static final int cardscan_add_wartermark = 0x7f1200ba;

    public static final int cardscan_back_block_text = 0x7f1200bb;

    public static final int cardscan_confirm_discard = 0x7f1200bc;

    public static final int cardscan_front_block_text = 0x7f1200bd;

    public static final int cardscan_watermark_dialog_content = 0x7f1200be;

    public static final int cardscan_watermark_dialog_title = 0x7f1200bf;

    public static final int cert_begin_tag = 0x7f1200c0;

    public static final int cert_end_tag = 0x7f1200c1;

    /**
     * character_counter_ names come after the card and cardscan names because the second
     * characters differ, a (0x61) against h (0x68). This one is 0x7f1200c2, index 194, and the
     * three character_counter_ fields take consecutive entries.
     */
    public static final int character_counter_content_description = 0x7f1200c2;

    public static final int character_counter_overflowed_content_description = 0x7f1200c3;

    public static final int character_counter_pattern = 0x7f1200c4;

    public static final int check_update_path_tip = 0x7f1200c5;

    public static final int check_update_title = 0x7f1200c6;

    public static final int china_privacy_statement = 0x7f1200c7;

    /**
     * The next field jumps from 0x7f1200c8 to 0x7f1200cb, so entries 0xc9 and 0xca (201 and 202)
     * belong to no field in this class. Counting fields is therefore not the same as subtracting
     * values: the fields from 0x7f120000 up to and including this one number 201, while the field
     * after them has index 203.
     */
    public static final int china_privacy_statement_oobe_frist = 0x7f1200c8;

    /**
     * Numbering resumes at 0x7f1200cb with steps of one. Any code that assumed consecutive IDs
     * from the start of the class would be off by two from this field onward.
     */
    public static final int china_privacy_statement_oobe_second = 0x7f1200cb;

    public static final int chip_vqa = 0x7f1200cc;

    public static final int chosen = 0x7f1200cd;

    public static final int circle_select_guide_circle_desc = 0x7f1200ce;

    public static final int circle_select_guide_crop_desc = 0x7f1200cf;

    public static final int circle_select_guide_title_circle = 0x7f1200d0;

    public static final int circle_select_guide_title_crop = 0x7f1200d1;

    public static final int classify_top_tips = 0x7f1200d2;

    public static final int clear_text_end_icon_content_description = 0x7f1200d3;

    public static final int click_here_to_retry = 0x7f1200d4;

    public static final int click_here_to_retry_disnetwork = 0x7f1200d5;

    public static final int click_to_capture = 0x7f1200d6;

    public static final int click_to_try_again = 0x7f1200d7;

    /**
     * code_scan_ names follow the click_ names because l (0x6c) is below o (0x6f) at the second
     * character. This first code_scan_ field is 0x7f1200d8, index 216.
     */
    public static final int code_scan_open_scanned = 0x7f1200d8;

    public static final int code_scan_popup_tips_cn = 0x7f1200d9;

    public static final int code_scan_tap_close = 0x7f1200da;

    public static final int code_scan_tap_illuminate = 0x7f1200db;

    public static final int code_scan_top_tips = 0x7f1200dc;

    public static final int confirm_exit = 0x7f1200dd;

    public static final int confirm_reserve = 0x7f1200de;

    public static final int confirm_save = 0x7f1200df;

    public static final int contains_not_support_image = 0x7f1200e0;

    public static final int content_copied = 0x7f1200e1;

    public static final int content_inaccurate = 0x7f1200e2;

    public static final int content_not_recognized = 0x7f1200e3;

    public static final int context_empty = 0x7f1200e4;

    /**
     * continue_scan comes before continue_scroll_translate because the characters after
     * continue_sc differ, a (0x61) against r (0x72). continue_to_visit_url follows both since t
     * (0x74) is above s (0x73).
     */
    public static final int continue_scan = 0x7f1200e5;

    public static final int continue_scroll_translate = 0x7f1200e6;

    public static final int continue_to_visit_url = 0x7f1200e7;

    /**
     * As a constant variable, this field can serve as a case label, for instance case
     * R$string.copy: inside a switch on an int ID, and the compiler rejects two labels with the
     * same value. Its value 0x7f1200e8 is entry 232, and copy precedes copy_all_page at 0x7f1200e9
     * because a name that is a strict prefix of another sorts first.
     */
    public static final int copy = 0x7f1200e8;

    public static final int copy_all_page = 0x7f1200e9;

    public static final int copy_current_page = 0x7f1200ea;

    public static final int copy_success = 0x7f1200eb;

    public static final int copy_text = 0x7f1200ec;

    public static final int copy_translation = 0x7f1200ed;

    public static final int copy_url = 0x7f1200ee;

    public static final int copyright = 0x7f1200ef;

    public static final int count_of_scan_exceed_limit = 0x7f1200f0;

    public static final int count_of_take_photograph_exceed_limit = 0x7f1200f1;

    public static final int cutout_mode_title = 0x7f1200f2;

    public static final int data_source = 0x7f1200f3;

    public static final int deal_with_later = 0x7f1200f4;

    public static final int default_payment_application = 0x7f1200f5;

    /**
     * delete at 0x7f1200f6, index 246, precedes delete_selected_scanned_copy at 0x7f1200f7 by the
     * prefix rule: the shorter name ends where the longer one continues, so it compares lower.
     */
    public static final int delete = 0x7f1200f6;

    public static final int delete_selected_scanned_copy = 0x7f1200f7;

    public static final int detect_select_all = 0x7f1200f8;

    public static final int dialog_ok = 0x7f1200f9;

    public static final int discard = 0x7f1200fa;

    public static final int discard_export_content = 0x7f1200fb;

    public static final int disclaimer_html = 0x7f1200fc;

    public static final int dissave = 0x7f1200fd;

    public static final int docscan = 0x7f1200fe;

    /**
     * This is entry 0xff (255), the last index that fits in one byte. The following field is
     * 0x7f120100: the increment carries into the next byte while the 0x12 byte stays unchanged,
     * because the entry index occupies the whole low 16 bits. Extracting the index therefore needs
     * a mask of 0xffff, not 0xff, which would turn 0x100 into 0.
     */
    public static final int docscan_cardscan = 0x7f1200ff;

    public static final int docscan_text_no_recognised = 0x7f120100;

    public static final int docscan_universal = 0x7f120101;

    public static final int downloading = 0x7f120102;

    public static final int downloading_update = 0x7f120103;

    public static final int dr_auto_mode_search_tip = 0x7f120104;

    public static final int enter_card_scan_confirm_page_desc = 0x7f120105;

    public static final int enter_card_scan_page_desc = 0x7f120106;

    public static final int enter_card_scan_preview_page_desc = 0x7f120107;

    public static final int enter_detect_mode_desc = 0x7f120108;

    public static final int enter_detect_page_desc = 0x7f120109;

    public static final int enter_photo_text_extract_page_desc = 0x7f12010a;

    public static final int enter_photo_translate_page_desc = 0x7f12010b;

    public static final int enter_preview_page_desc = 0x7f12010c;

    /**
     * Digits inside a name compare by their character code too: error_a11y_label at 0x7f12010d
     * (269) precedes error_icon_content_description at 0x7f12010e because a (0x61) is below i
     * (0x69), and the 11 after the a never enters the comparison.
     */
    public static final int error_a11y_label = 0x7f12010d;

    public static final int error_icon_content_description = 0x7f12010e;

    public static final int esim_not_supported = 0x7f12010f;

    /**
     * Since the top byte 0x7f is below 0x80, the sign bit is clear and every field is a positive
     * int; exit, for example, is 0x7f120110, decimal 2131886352. Comparisons and sorting on these
     * ints follow their hex order directly, and none of them equals 0, the value Android uses to
     * mean no resource.
     */
    public static final int exit = 0x7f120110;

    public static final int expand_button_title = 0x7f120111;

    public static final int explain_detail = 0x7f120112;

    public static final int export = 0x7f120113;

    public static final int export_excel = 0x7f120114;

    public static final int export_notes = 0x7f120115;

    public static final int export_pdf = 0x7f120116;

    public static final int export_pdf_file = 0x7f120117;

    public static final int export_result_hint = 0x7f120118;

    public static final int export_to_collection = 0x7f120119;

    public static final int export_to_notepad = 0x7f12011a;

    public static final int export_txt = 0x7f12011b;

    public static final int export_txt_file = 0x7f12011c;

    public static final int exposed_dropdown_menu_content_description = 0x7f12011d;

    public static final int extract_result = 0x7f12011e;

    public static final int extract_result_null_retry = 0x7f12011f;

    public static final int extracting = 0x7f120120;

    public static final int extraction_result = 0x7f120121;

    public static final int fab_transformation_scrim_behavior = 0x7f120122;

    public static final int fab_transformation_sheet_behavior = 0x7f120123;

    /**
     * filter_page_desc precedes the filter_type_ names because p (0x70) is below t (0x74), placing
     * 0x7f120124 just before the five filter_type_ entries that run from 0x7f120125 to 0x7f120129.
     */
    public static final int filter_page_desc = 0x7f120124;

    public static final int filter_type_black_white = 0x7f120125;

    public static final int filter_type_clear_moire = 0x7f120126;

    public static final int filter_type_color_enhancement = 0x7f120127;

    public static final int filter_type_grayscale = 0x7f120128;

    public static final int filter_type_original = 0x7f120129;

    /**
     * find_new_version at 0x7f12012a, index 298, sorts before find_new_version_lens at 0x7f12012b
     * because it is a strict prefix of that name.
     */
    public static final int find_new_version = 0x7f12012a;

    public static final int find_new_version_lens = 0x7f12012b;

    public static final int first_guide_entity_tips = 0x7f12012c;

    public static final int first_guide_select_tips = 0x7f12012d;

    public static final int form_selection = 0x7f12012e;

    public static final int full_screen_translation = 0x7f12012f;

    public static final int gallery_fetch_big = 0x7f120130;

    public static final int gallery_fetch_error = 0x7f120131;

    public static final int gallery_fetch_small = 0x7f120132;

    /**
     * The capital S in general_Service does not affect its position, because ordering is settled
     * at the first differing character: after g, e (0x65) is below o (0x6f), so it comes before
     * go_now. Case matters only when names agree up to the point where one has an uppercase letter
     * and the other a lowercase one.
     */
    public static final int general_Service = 0x7f120133;

    public static final int go_now = 0x7f120134;

    public static final int go_to_view = 0x7f120135;

    public static final int has_close = 0x7f120136;

    public static final int has_open = 0x7f120137;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120138;

    public static final int hitouch_calendar = 0x7f120139;

    public static final int hitouch_not_support_single_hand_mode = 0x7f12013a;

    public static final int hitouch_select_all = 0x7f12013b;

    public static final int hitouch_translate = 0x7f12013c;

    public static final int hitouch_unselect = 0x7f12013d;

    public static final int hitouch_vision_highlight = 0x7f12013e;

    public static final int hitouch_vision_unhighlight = 0x7f12013f;

    public static final int hnbubble_cancel_button = 0x7f120140;

    /**
     * This field is 0x7f120141, index 321. hwalphaindexerlistview_ names precede the
     * hwbottomsheet_ ones since a (0x61) is below b (0x62), and within its own group label comes
     * before text_ because l is below t.
     */
    public static final int hwalphaindexerlistview_label = 0x7f120141;

    public static final int hwalphaindexerlistview_text_medium = 0x7f120142;

    public static final int hwalphaindexerlistview_text_regular = 0x7f120143;

    public static final int hwbottomsheet_indicatearrow_fold = 0x7f120144;

    public static final int hwbottomsheet_indicatearrow_full = 0x7f120145;

    public static final int hwbottomsheet_indicatearrow_half = 0x7f120146;

    public static final int hwedittext_font_family = 0x7f120147;

    public static final int hwswitch_capital_off = 0x7f120148;

    public static final int hwswitch_capital_on = 0x7f120149;

    public static final int icon_content_description = 0x7f12014a;

    public static final int identify_baidu = 0x7f12014b;

    public static final int identify_cloud_url = 0x7f12014c;

    public static final int identify_mode_page_top_tips = 0x7f12014d;

    public static final int identify_more_wiki_content = 0x7f12014e;

    public static final int identify_no_baidu_app_tip = 0x7f12014f;

    public static final int identify_obj_ai_prompt = 0x7f120150;

    /**
     * image_extract at 0x7f120151, index 337, leads the image_extract_ run by the prefix rule, and
     * the suffixes after it order adjust, desc, introduction, look, no, saved, tip, update by
     * their letters.
     */
    public static final int image_extract = 0x7f120151;

    public static final int image_extract_adjust_region = 0x7f120152;

    public static final int image_extract_desc = 0x7f120153;

    public static final int image_extract_introduction = 0x7f120154;

    public static final int image_extract_look = 0x7f120155;

    public static final int image_extract_no_recognised = 0x7f120156;

    public static final int image_extract_saved_to_gallery = 0x7f120157;

    public static final int image_extract_saved_to_pc = 0x7f120158;

    public static final int image_extract_tip = 0x7f120159;

    public static final int image_extract_update_desc = 0x7f12015a;

    public static final int image_extract_update_dialog_title = 0x7f12015b;

    public static final int import_pic = 0x7f12015c;

    public static final int import_wechat_qr_code_image_tip = 0x7f12015d;

    public static final int insert_as_appendix = 0x7f12015e;

    public static final int insert_as_table = 0x7f12015f;

    public static final int install_image_extract = 0x7f120160;

    public static final int install_plugin_service = 0x7f120161;

    public static final int installing = 0x7f120162;

    public static final int installing_update = 0x7f120163;

    /**
     * intelligence_assistant at 0x7f120164 (356) precedes intelligent_recognition at 0x7f120165
     * (357) because the names split at intelligen followed by c (0x63) against t (0x74).
     */
    public static final int intelligence_assistant = 0x7f120164;

    public static final int intelligent_recognition = 0x7f120165;

    public static final int intelligent_recognition_desc = 0x7f120166;

    public static final int item_view_role_description = 0x7f120167;

    /**
     * Digits sort before underscore (0 is 0x30, 1 is 0x31, underscore is 0x5f), so the two-digit
     * keywords_10_ and keywords_11_ groups come ahead of keywords_1_. That puts keywords_10_desc
     * at 0x7f120168 (entry 360) and keywords_1_desc six entries later at 0x7f12016e (366), after
     * the three fields of each two-digit group. Stepping through these IDs in numeric order
     * therefore visits the numbers as 10, 11, 1, 2 and so on.
     */
    public static final int keywords_10_desc = 0x7f120168;

    public static final int keywords_10_keys = 0x7f120169;

    public static final int keywords_10_value = 0x7f12016a;

    public static final int keywords_11_desc = 0x7f12016b;

    public static final int keywords_11_keys = 0x7f12016c;

    public static final int keywords_11_value = 0x7f12016d;

    /**
     * keywords_1_ follows keywords_11_ because, after the shared keywords_1, underscore (0x5f) is
     * above 1 (0x31). Within each numbered group the suffixes desc, keys and value sort as d, k,
     * v, giving three consecutive entries per number.
     */
    public static final int keywords_1_desc = 0x7f12016e;

    public static final int keywords_1_keys = 0x7f12016f;

    public static final int keywords_1_value = 0x7f120170;

    public static final int keywords_2_desc = 0x7f120171;

    public static final int keywords_2_keys = 0x7f120172;

    public static final int keywords_2_value = 0x7f120173;

    public static final int keywords_3_desc = 0x7f120174;

    public static final int keywords_3_keys = 0x7f120175;

    public static final int keywords_3_value = 0x7f120176;

    public static final int keywords_4_desc = 0x7f120177;

    public static final int keywords_4_keys = 0x7f120178;

    public static final int keywords_4_value = 0x7f120179;

    public static final int keywords_5_desc = 0x7f12017a;

    public static final int keywords_5_keys = 0x7f12017b;

    public static final int keywords_5_value = 0x7f12017c;

    public static final int keywords_6_desc = 0x7f12017d;

    public static final int keywords_6_keys = 0x7f12017e;

    public static final int keywords_6_value = 0x7f12017f;

    public static final int keywords_7_desc = 0x7f120180;

    public static final int keywords_7_keys = 0x7f120181;

    public static final int keywords_7_value = 0x7f120182;

    public static final int keywords_8_desc = 0x7f120183;

    public static final int keywords_8_keys = 0x7f120184;

    public static final int keywords_8_value = 0x7f120185;

    public static final int keywords_9_desc = 0x7f120186;

    public static final int keywords_9_keys = 0x7f120187;

    /**
     * The last keyword field sits at 0x7f120188, entry 392. From keywords_10_desc at 360 to here
     * there are 33 entries, eleven groups of three, with no gap inside the run, so the groups for
     * 2 through 9 follow 1 in plain numeric order.
     */
    public static final int keywords_9_value = 0x7f120188;

    public static final int language_tag_of_privacy_agreement_update = 0x7f120189;

    /**
     * The language_value_ fields order by their suffix: auto comes first because a is the lowest
     * first letter, the rest follow by first letter, and en_gb precedes es_es because n is below
     * s. That yields eleven consecutive entries from 0x7f12018a to 0x7f120194.
     */
    public static final int language_value_auto = 0x7f12018a;

    public static final int language_value_de_de = 0x7f12018b;

    public static final int language_value_en_gb = 0x7f12018c;

    public static final int language_value_es_es = 0x7f12018d;

    public static final int language_value_fr_fr = 0x7f12018e;

    public static final int language_value_it_it = 0x7f12018f;

    public static final int language_value_ja_jp = 0x7f120190;

    public static final int language_value_ko_kr = 0x7f120191;

    public static final int language_value_pt_pt = 0x7f120192;

    public static final int language_value_ru_ru = 0x7f120193;

    public static final int language_value_zh_cn = 0x7f120194;

    public static final int latest_version = 0x7f120195;

    public static final int layout_view_accessibility = 0x7f120196;

    public static final int lens_guide_title_one = 0x7f120197;

    public static final int lens_guide_title_one_desc = 0x7f120198;

    public static final int lens_guide_title_two = 0x7f120199;

    public static final int lens_guide_title_two_desc = 0x7f12019a;

    public static final int lens_home_tips = 0x7f12019b;

    public static final int lens_magic_text_switch = 0x7f12019c;

    public static final int lens_magic_text_switch_description = 0x7f12019d;

    /**
     * lens_name is 0x7f12019e, entry 414 (0x190 is 400, plus 14). The lens_ run from 0x7f120197 to
     * 0x7f1201a9 splits into sub-groups purely by sorting; lens_home_tips, for instance, lands
     * between the guide and magic entries because h falls between g and m.
     */
    public static final int lens_name = 0x7f12019e;

    public static final int lens_not_setting = 0x7f12019f;

    public static final int lens_privacy_agreement_html = 0x7f1201a0;

    public static final int lens_privacy_change_dialog = 0x7f1201a1;

    public static final int lens_privacy_change_dialog_agreement = 0x7f1201a2;

    public static final int lens_privacy_change_dialog_change = 0x7f1201a3;

    public static final int lens_privacy_change_dialog_result = 0x7f1201a4;

    public static final int lens_privacy_change_dialog_statement = 0x7f1201a5;

    public static final int lens_privacy_change_dialog_thanks = 0x7f1201a6;

    public static final int lens_screenshot = 0x7f1201a7;

    public static final int lens_updating = 0x7f1201a8;

    public static final int lens_user_agreement_html = 0x7f1201a9;

    public static final int lib_name = 0x7f1201aa;

    public static final int long_press_thumb_tip = 0x7f1201ab;

    /**
     * m3_ names precede the magic_ names because the digit 3 (0x33) is below a (0x61) at the
     * second character. This first m3_ field is 0x7f1201ac, index 428, right after the l names
     * end.
     */
    public static final int m3_exceed_max_badge_text_suffix = 0x7f1201ac;

    public static final int m3_ref_typeface_brand_medium = 0x7f1201ad;

    public static final int m3_ref_typeface_brand_regular = 0x7f1201ae;

    public static final int m3_ref_typeface_plain_medium = 0x7f1201af;

    public static final int m3_ref_typeface_plain_regular = 0x7f1201b0;

    public static final int m3_sys_motion_easing_emphasized = 0x7f1201b1;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1201b2;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1201b3;

    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1201b4;

    public static final int m3_sys_motion_easing_legacy = 0x7f1201b5;

    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1201b6;

    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1201b7;

    public static final int m3_sys_motion_easing_linear = 0x7f1201b8;

    public static final int m3_sys_motion_easing_standard = 0x7f1201b9;

    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1201ba;

    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1201bb;

    /**
     * magic_code at 0x7f1201bc, index 444, opens the magic_ run that comes after the m3_ entries;
     * its neighbours order by the text after magic_, c before i before l before t.
     */
    public static final int magic_code = 0x7f1201bc;

    public static final int magic_content = 0x7f1201bd;

    public static final int magic_icon_accessibility = 0x7f1201be;

    public static final int magic_licensing = 0x7f1201bf;

    public static final int magic_text_app_recover_title = 0x7f1201c0;

    public static final int magic_text_baidumap = 0x7f1201c1;

    public static final int magic_text_desc = 0x7f1201c2;

    public static final int magic_text_describe = 0x7f1201c3;

    public static final int magic_text_email_recover_desc = 0x7f1201c4;

    public static final int magic_text_font_family_demibold = 0x7f1201c5;

    public static final int magic_text_font_family_light = 0x7f1201c6;

    public static final int magic_text_font_family_medium = 0x7f1201c7;

    public static final int magic_text_font_family_regular = 0x7f1201c8;

    public static final int magic_text_gaodemap = 0x7f1201c9;

    public static final int magic_text_not_application_hint = 0x7f1201ca;

    public static final int magic_text_ocr_failed = 0x7f1201cb;

    public static final int magic_text_pre_long_press_select_text = 0x7f1201cc;

    public static final int magic_text_recover_and_open = 0x7f1201cd;

    public static final int magic_text_recover_fail = 0x7f1201ce;

    public static final int magic_text_recovering = 0x7f1201cf;

    public static final int magic_text_sdk_permission_send_notice_desc = 0x7f1201d0;

    public static final int magic_text_sdk_permission_send_notice_title = 0x7f1201d1;

    public static final int magic_text_setting_search_text = 0x7f1201d2;

    public static final int magic_text_switch = 0x7f1201d3;

    public static final int magic_text_switch_oversea = 0x7f1201d4;

    public static final int magic_vision = 0x7f1201d5;

    public static final int magic_vision_privacy_statement = 0x7f1201d6;

    public static final int magic_vision_user_agreement = 0x7f1201d7;

    /**
     * magictext_ names follow every magic_ name, including magic_vision_user_agreement at
     * 0x7f1201d7, because after the shared magic the underscore (0x5f) is below t (0x74). This
     * field therefore takes 0x7f1201d8, index 472.
     */
    public static final int magictext_app_download_tips = 0x7f1201d8;

    public static final int magictext_apps_download_tips = 0x7f1201d9;

    public static final int magictext_tips = 0x7f1201da;

    public static final int malice_url_hint = 0x7f1201db;

    public static final int map_cancel = 0x7f1201dc;

    public static final int map_title = 0x7f1201dd;

    /**
     * material_ names come after the names starting with mal and map because the third characters
     * order l, p, t. This first material_ field is 0x7f1201de, index 478.
     */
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

    /**
     * 0x7f1201f3 is entry 499 and the next field, 0x7f1201f4, is entry 500. Hex and decimal round
     * numbers do not line up, so when matching a logged decimal value, subtract 2131886080 first
     * and then convert the remainder to hex to compare with the literals written here.
     */
    public static final int material_timepicker_text_input_mode_description = 0x7f1201f3;

    public static final int max_export_hint = 0x7f1201f4;

    public static final int microphone_permission_introduce = 0x7f1201f5;

    public static final int microphone_permission_prompt_title = 0x7f1201f6;

    public static final int mobile_network_remind_title = 0x7f1201f7;

    public static final int mode_switch_hint = 0x7f1201f8;

    /**
     * mtrl_ names follow mode_switch_hint because the second characters differ, o (0x6f) against t
     * (0x74); this first mtrl_ entry is 0x7f1201f9, index 505.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1201f9;

    public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1201fa;

    public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1201fb;

    public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1201fc;

    public static final int mtrl_checkbox_button_icon_path_name = 0x7f1201fd;

    public static final int mtrl_checkbox_button_path_checked = 0x7f1201fe;

    /**
     * This is 0x7f1201ff, index 511, and the next field is 0x7f120200, index 512. Subtracting
     * 0x7f120000 from either value gives its index directly, and the shared 0x7f12 prefix is
     * untouched by the carry between them.
     */
    public static final int mtrl_checkbox_button_path_group_name = 0x7f1201ff;

    public static final int mtrl_checkbox_button_path_name = 0x7f120200;

    public static final int mtrl_checkbox_button_path_unchecked = 0x7f120201;

    public static final int mtrl_checkbox_state_description_checked = 0x7f120202;

    public static final int mtrl_checkbox_state_description_indeterminate = 0x7f120203;

    public static final int mtrl_checkbox_state_description_unchecked = 0x7f120204;

    public static final int mtrl_chip_close_icon_content_description = 0x7f120205;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120206;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120207;

    public static final int mtrl_picker_a11y_next_month = 0x7f120208;

    public static final int mtrl_picker_a11y_prev_month = 0x7f120209;

    public static final int mtrl_picker_announce_current_range_selection = 0x7f12020a;

    public static final int mtrl_picker_announce_current_selection = 0x7f12020b;

    public static final int mtrl_picker_announce_current_selection_none = 0x7f12020c;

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

    public static final int mtrl_timepicker_cancel = 0x7f120235;

    public static final int mtrl_timepicker_confirm = 0x7f120236;

    /**
     * multiscreen_collaboration follows every mtrl_ name because t (0x74) is below u (0x75); it
     * sits at 0x7f120237, index 567.
     */
    public static final int multiscreen_collaboration = 0x7f120237;

    public static final int national_language_storage = 0x7f120238;

    public static final int national_language_take_photo = 0x7f120239;

    /**
     * network_anomaly is 0x7f12023a, index 570. Among its neighbours network_is_not_connected
     * precedes network_not_connected because i is below n, so names that read alike can still be
     * several entries apart.
     */
    public static final int network_anomaly = 0x7f12023a;

    public static final int network_error = 0x7f12023b;

    public static final int network_error_or_not_result = 0x7f12023c;

    public static final int network_instability = 0x7f12023d;

    public static final int network_is_not_connected = 0x7f12023e;

    public static final int network_not_connected = 0x7f12023f;

    public static final int network_setting = 0x7f120240;

    public static final int network_unstabitily = 0x7f120241;

    /**
     * A short name like next, at 0x7f120242 (entry 578), is reached from another package as
     * R$string.next after importing this class by its package-qualified name. The dollar sign is
     * an ordinary identifier character in Java, so the class name must be written exactly as
     * declared.
     */
    public static final int next = 0x7f120242;

    public static final int nfc_set_ok = 0x7f120243;

    public static final int no_obj_in_pic_try_agin = 0x7f120244;

    public static final int not_set = 0x7f120245;

    public static final int not_support_wechat_code_server = 0x7f120246;

    public static final int old_doc_need_rectify = 0x7f120247;

    public static final int oobe_connect_network = 0x7f120248;

    public static final int oobe_expansion_business = 0x7f120249;

    public static final int oobe_permission_usage_instructions = 0x7f12024a;

    public static final int oobe_screenshot = 0x7f12024b;

    public static final int oobe_share = 0x7f12024c;

    public static final int open_lens_service = 0x7f12024d;

    public static final int open_source_licensing = 0x7f12024e;

    public static final int open_wechat = 0x7f12024f;

    /**
     * paper_erase at 0x7f120250, index 592, leads the paper_erase_ group by the prefix rule, and
     * paper_loading_failed and paper_mode_title follow since l and m come after e.
     */
    public static final int paper_erase = 0x7f120250;

    public static final int paper_erase_content = 0x7f120251;

    public static final int paper_erase_desc = 0x7f120252;

    public static final int paper_erase_error_tips = 0x7f120253;

    public static final int paper_erase_tips = 0x7f120254;

    public static final int paper_loading_failed = 0x7f120255;

    public static final int paper_mode_title = 0x7f120256;

    public static final int password_toggle_content_description = 0x7f120257;

    public static final int path_password_eye = 0x7f120258;

    public static final int path_password_eye_mask_strike_through = 0x7f120259;

    public static final int path_password_eye_mask_visible = 0x7f12025a;

    public static final int path_password_strike_through = 0x7f12025b;

    public static final int pdf_page_selected_desc = 0x7f12025c;

    public static final int pdf_preview_tips = 0x7f12025d;

    public static final int permission_camera_special = 0x7f12025e;

    public static final int permission_get_docscan_service_desc = 0x7f12025f;

    public static final int permission_get_docscan_service_title = 0x7f120260;

    public static final int permission_get_scan_code_service_desc = 0x7f120261;

    public static final int permission_get_scan_code_service_title = 0x7f120262;

    public static final int permission_image_and_video_special = 0x7f120263;

    public static final int permission_read_magic_text_provider_desc = 0x7f120264;

    public static final int permission_read_magic_text_provider_title = 0x7f120265;

    public static final int permission_receiver_magic_text_switch_desc = 0x7f120266;

    public static final int permission_receiver_magic_text_switch_title = 0x7f120267;

    public static final int permission_statement_message = 0x7f120268;

    public static final int permission_storage_special = 0x7f120269;

    public static final int permission_write_magic_text_provider_desc = 0x7f12026a;

    public static final int permission_write_magic_text_provider_title = 0x7f12026b;

    public static final int please_take_photos_for_text_extracting = 0x7f12026c;

    public static final int pls_install_tmall = 0x7f12026d;

    public static final int plugin_update_fail = 0x7f12026e;

    public static final int plugin_update_success = 0x7f12026f;

    public static final int pref_camera_power_saving_mode_message = 0x7f120270;

    public static final int preference_copied = 0x7f120271;

    /**
     * preview (0x7f120272, entry 626) precedes preview_page_size_desc because a name that is a
     * strict prefix of another sorts first. The previewflow_ names follow the preview_ ones since
     * underscore is below f, and processing comes after all of them because, after pr, o (0x6f)
     * exceeds e (0x65).
     */
    public static final int preview = 0x7f120272;

    public static final int preview_page_size_desc = 0x7f120273;

    public static final int preview_pic_desc = 0x7f120274;

    public static final int previewflow_vqa_interrupt = 0x7f120275;

    public static final int previewflow_vqa_microphone_off = 0x7f120276;

    public static final int previewflow_vqa_receiving_audio = 0x7f120277;

    public static final int previewflow_vqa_tips = 0x7f120278;

    public static final int processing = 0x7f120279;

    /**
     * prompt_camera_focus_on_object is 0x7f12027a, index 634, the first of the prompt_ run; the
     * suffixes decide the rest, camera before detail before jump and so on.
     */
    public static final int prompt_camera_focus_on_object = 0x7f12027a;

    public static final int prompt_camera_scan = 0x7f12027b;

    public static final int prompt_detail_reason_of_using_camera = 0x7f12027c;

    public static final int prompt_jump_to_third_app = 0x7f12027d;

    public static final int prompt_magic_text_switch = 0x7f12027e;

    public static final int prompt_magic_text_switch_briefing = 0x7f12027f;

    public static final int prompt_multi_code = 0x7f120280;

    public static final int prompt_no_app_available = 0x7f120281;

    public static final int prompt_reason_of_open_wlan = 0x7f120282;

    public static final int prompt_reason_of_using_camera = 0x7f120283;

    public static final int prompt_reason_of_using_storage = 0x7f120284;

    public static final int prompt_scan_copied = 0x7f120285;

    /**
     * The four prompt_settings_guide_text_ fields order by their spelled-out suffix, four, one,
     * three, two, at 0x7f120286 through 0x7f120289, so ascending IDs here do not match the
     * counting order the words suggest.
     */
    public static final int prompt_settings_guide_text_four = 0x7f120286;

    public static final int prompt_settings_guide_text_one = 0x7f120287;

    public static final int prompt_settings_guide_text_three = 0x7f120288;

    public static final int prompt_settings_guide_text_two = 0x7f120289;

    public static final int provided_by_three_parties = 0x7f12028a;

    public static final int put_document_into_preview = 0x7f12028b;

    public static final int qr_code_has_expired = 0x7f12028c;

    public static final int qr_code_not_found = 0x7f12028d;

    public static final int read_media_library = 0x7f12028e;

    public static final int ready_scan_next = 0x7f12028f;

    public static final int real_time_q_and_a = 0x7f120290;

    public static final int recognize_mode_title = 0x7f120291;

    public static final int recognize_nothing = 0x7f120292;

    public static final int recognize_shopping = 0x7f120293;

    public static final int recognize_shopping_desc = 0x7f120294;

    public static final int recognize_shopping_same_style = 0x7f120295;

    public static final int recognize_things = 0x7f120296;

    public static final int recognize_things_desc = 0x7f120297;

    /**
     * recognzie_error follows recognize_things_desc because the names part at the seventh
     * character, where z (0x7a) is above i (0x69). The spelling as written decides its place in
     * the sequence.
     */
    public static final int recognzie_error = 0x7f120298;

    public static final int rectify_page_desc = 0x7f120299;

    /**
     * registries at 0x7f12029a, index 666, precedes registries_value and registries_website by the
     * prefix rule, and those two order by v before w.
     */
    public static final int registries = 0x7f12029a;

    public static final int registries_value = 0x7f12029b;

    public static final int registries_website = 0x7f12029c;

    public static final int request_camera_permission_message = 0x7f12029d;

    public static final int request_camera_permission_title = 0x7f12029e;

    public static final int request_image_and_video_permission_overseas_tips = 0x7f12029f;

    public static final int request_image_and_video_permission_privacy_tips = 0x7f1202a0;

    public static final int request_image_and_video_permission_tips = 0x7f1202a1;

    public static final int request_manage_storage_permission_message = 0x7f1202a2;

    public static final int request_storage_permission_overseas_tips = 0x7f1202a3;

    public static final int request_storage_permission_tips = 0x7f1202a4;

    public static final int request_storage_permission_title = 0x7f1202a5;

    public static final int reserve = 0x7f1202a6;

    public static final int reset = 0x7f1202a7;

    public static final int restriction_change_wifi = 0x7f1202a8;

    public static final int result_error = 0x7f1202a9;

    public static final int retake_picture = 0x7f1202aa;

    /**
     * save is 0x7f1202ab, entry 683, decimal 2131886763. A copied literal such as 2131886763
     * compiles just as well as this field but skips the name check, and against a differently
     * built resource table it refers to whatever entry 683 holds there.
     */
    public static final int save = 0x7f1202ab;

    public static final int save_and_open = 0x7f1202ac;

    public static final int save_as_excel = 0x7f1202ad;

    public static final int save_as_image = 0x7f1202ae;

    public static final int save_as_pdf = 0x7f1202af;

    public static final int save_as_txt = 0x7f1202b0;

    public static final int save_as_word = 0x7f1202b1;

    public static final int save_image_and_text = 0x7f1202b2;

    public static final int save_only_image = 0x7f1202b3;

    public static final int save_only_text = 0x7f1202b4;

    public static final int save_to_collection = 0x7f1202b5;

    public static final int save_to_global_collection = 0x7f1202b6;

    public static final int save_to_notepad = 0x7f1202b7;

    public static final int saved_management = 0x7f1202b8;

    public static final int saving = 0x7f1202b9;

    public static final int saving_failed_tips = 0x7f1202ba;

    public static final int scan_code_to_center = 0x7f1202bb;

    public static final int scan_confirm_recovery_notepad = 0x7f1202bc;

    public static final int scan_export_export_success = 0x7f1202bd;

    public static final int scan_export_export_success_tip = 0x7f1202be;

    public static final int scan_export_recovery_notepad = 0x7f1202bf;

    public static final int scan_export_save_success = 0x7f1202c0;

    public static final int scan_export_save_success_tip = 0x7f1202c1;

    public static final int scan_export_to_filemgr = 0x7f1202c2;

    public static final int scan_recovery_notepad_failtip = 0x7f1202c3;

    public static final int scan_result_confirm = 0x7f1202c4;

    public static final int scan_result_exit_page = 0x7f1202c5;

    public static final int scan_result_exporting = 0x7f1202c6;

    public static final int scan_result_loading = 0x7f1202c7;

    public static final int scan_result_processing = 0x7f1202c8;

    public static final int scan_result_saving = 0x7f1202c9;

    public static final int scan_result_show_text = 0x7f1202ca;

    public static final int scan_result_show_url = 0x7f1202cb;

    public static final int scan_result_stop_exporting = 0x7f1202cc;

    public static final int scan_result_toast_not_support_share_screen = 0x7f1202cd;

    /**
     * scan_service at 0x7f1202ce, index 718, comes after the scan_result_ names because r (0x72)
     * is below s (0x73) at the sixth character.
     */
    public static final int scan_service = 0x7f1202ce;

    public static final int scanned_saved_phone = 0x7f1202cf;

    public static final int screen_recognition_wechat_qr_code_tip = 0x7f1202d0;

    public static final int scroll_translate = 0x7f1202d1;

    public static final int search_menu_title = 0x7f1202d2;

    public static final int searchbar_scrolling_view_behavior = 0x7f1202d3;

    public static final int searchview_clear_text_content_description = 0x7f1202d4;

    public static final int searchview_navigation_content_description = 0x7f1202d5;

    public static final int segment_bubble_tip = 0x7f1202d6;

    public static final int select_all = 0x7f1202d7;

    public static final int select_open_which_code = 0x7f1202d8;

    public static final int select_wechat_qr_code = 0x7f1202d9;

    public static final int server_error = 0x7f1202da;

    public static final int server_error_prompt = 0x7f1202db;

    public static final int service_force_update_dialog_desc = 0x7f1202dc;

    public static final int service_update_dialog_desc = 0x7f1202dd;

    public static final int service_update_dialog_title = 0x7f1202de;

    public static final int setting_menu_preferences = 0x7f1202df;

    public static final int setting_search_text = 0x7f1202e0;

    public static final int settings = 0x7f1202e1;

    /**
     * The settings_ names follow settings at 0x7f1202e1 by the prefix rule; this first one is
     * 0x7f1202e2, index 738, and the ao_ part of its name places it before the app_ entries since
     * o is below p.
     */
    public static final int settings_ao_scanning_desc_extra = 0x7f1202e2;

    public static final int settings_ao_scanning_desc_extra_with_honorlens = 0x7f1202e3;

    public static final int settings_ao_select_app_desc = 0x7f1202e4;

    public static final int settings_ao_select_app_install = 0x7f1202e5;

    public static final int settings_app_alipay = 0x7f1202e6;

    public static final int settings_app_wx = 0x7f1202e7;

    public static final int settings_button_detail_experience_improvement = 0x7f1202e8;

    public static final int settings_button_detail_magic_text = 0x7f1202e9;

    public static final int settings_button_detail_screen_recognition = 0x7f1202ea;

    public static final int settings_button_experience_improvement = 0x7f1202eb;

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

    public static final int settings_expand_close_describe = 0x7f1202f6;

    public static final int settings_expand_summary = 0x7f1202f7;

    public static final int settings_guide_detail_identify_everything = 0x7f1202f8;

    public static final int settings_guide_detail_screen_recognition = 0x7f1202f9;

    public static final int settings_guide_title_identify_everything = 0x7f1202fa;

    public static final int settings_guide_title_screen_recognition = 0x7f1202fb;

    public static final int settings_help = 0x7f1202fc;

    public static final int settings_intelligent_scanning = 0x7f1202fd;

    public static final int settings_lens_screen_recognition_search_key = 0x7f1202fe;

    /**
     * Entry 0x2ff (767) is followed by 0x300 (768) at the next field. Subtracting 0x7f120000 from
     * either value yields that index directly, which locates a field quickly from a logged number.
     */
    public static final int settings_lens_search_key_new = 0x7f1202ff;

    public static final int settings_no_more_tips = 0x7f120300;

    public static final int settings_no_store = 0x7f120301;

    public static final int settings_permission_location_camera = 0x7f120302;

    public static final int settings_permission_storage_describe = 0x7f120303;

    public static final int settings_permission_usage_instructions = 0x7f120304;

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

    public static final int settings_smart_assistant_ai = 0x7f120315;

    public static final int settings_smart_magic_text = 0x7f120316;

    public static final int shopping_mode_page_top_tips = 0x7f120317;

    public static final int shopping_mode_title = 0x7f120318;

    public static final int shopping_tmall_product_url = 0x7f120319;

    public static final int shopping_tmall_test_url = 0x7f12031a;

    /**
     * Both shorcut_ fields come before every shortcut_ field because the names part at the fifth
     * character, c (0x63) against t (0x74). They occupy 0x7f12031b and 0x7f12031c, and the
     * shortcut_ run starts right after at 0x7f12031d.
     */
    public static final int shorcut_intelligent_recognition_sub_title = 0x7f12031b;

    public static final int shorcut_real_time_qa_sub_title = 0x7f12031c;

    public static final int shortcut_created_toast = 0x7f12031d;

    public static final int shortcut_dialog_message = 0x7f12031e;

    public static final int shortcut_dialog_title = 0x7f12031f;

    public static final int shortcut_guide_btn_cancel = 0x7f120320;

    public static final int shortcut_guide_btn_ok = 0x7f120321;

    /**
     * shortcut_guide_des_1 leads the shortcut_guide_des_ group because the digit 1 (0x31) is lower
     * than any letter. The named variants then follow by their letters from cardscan to translate,
     * one entry apart, from 0x7f120323 to 0x7f12032e.
     */
    public static final int shortcut_guide_des_1 = 0x7f120322;

    public static final int shortcut_guide_des_cardscan = 0x7f120323;

    public static final int shortcut_guide_des_codescan = 0x7f120324;

    public static final int shortcut_guide_des_docscan = 0x7f120325;

    public static final int shortcut_guide_des_identify = 0x7f120326;

    public static final int shortcut_guide_des_imageextract = 0x7f120327;

    public static final int shortcut_guide_des_intelligent_recognition = 0x7f120328;

    public static final int shortcut_guide_des_papererase = 0x7f120329;

    public static final int shortcut_guide_des_realtimeqa = 0x7f12032a;

    public static final int shortcut_guide_des_shopping = 0x7f12032b;

    public static final int shortcut_guide_des_tableextract = 0x7f12032c;

    public static final int shortcut_guide_des_textextract = 0x7f12032d;

    public static final int shortcut_guide_des_translate = 0x7f12032e;

    public static final int shortcut_guide_toast = 0x7f12032f;

    public static final int shortcut_menu_title = 0x7f120330;

    public static final int shortcut_mode_title = 0x7f120331;

    public static final int shortcut_mode_title_desc = 0x7f120332;

    public static final int shortcut_title = 0x7f120333;

    public static final int shortcut_title_common_tools = 0x7f120334;

    public static final int show_more = 0x7f120335;

    /**
     * side_sheet_ names follow show_more because, after s, i (0x69) is above h (0x68). This one is
     * 0x7f120336, index 822.
     */
    public static final int side_sheet_accessibility_pane_title = 0x7f120336;

    public static final int side_sheet_behavior = 0x7f120337;

    public static final int single_photo_preview_page_desc = 0x7f120338;

    public static final int skip = 0x7f120339;

    public static final int smart_screen = 0x7f12033a;

    public static final int start_extraction = 0x7f12033b;

    public static final int status_bar_notification_info_overflow = 0x7f12033c;

    public static final int stop_magic_vision_service = 0x7f12033d;

    public static final int stop_magic_vision_service_detail = 0x7f12033e;

    public static final int stop_service = 0x7f12033f;

    public static final int suggest = 0x7f120340;

    public static final int summary_collapsed_preference_list = 0x7f120341;

    public static final int switch_original = 0x7f120342;

    public static final int switch_trans = 0x7f120343;

    public static final int sys_updater_agreement_sign_uri_string = 0x7f120344;

    public static final int sys_updater_deeplink = 0x7f120345;

    public static final int sys_updater_provider_uri_string = 0x7f120346;

    public static final int sys_updater_remind_uri_string = 0x7f120347;

    public static final int sys_updater_transfer_page_uri_string = 0x7f120348;

    /**
     * table_content_exceeds_limit at 0x7f120349, index 841, precedes the table_extract names
     * because c is below e, and table_extract itself leads its group by the prefix rule.
     */
    public static final int table_content_exceeds_limit = 0x7f120349;

    public static final int table_extract = 0x7f12034a;

    public static final int table_extract_action_rotate = 0x7f12034b;

    public static final int table_extract_cancel = 0x7f12034c;

    public static final int table_extract_confirm_discard = 0x7f12034d;

    public static final int table_extract_discard = 0x7f12034e;

    public static final int table_extract_magic_licensing = 0x7f12034f;

    public static final int table_extract_more_options = 0x7f120350;

    public static final int table_extract_open_source_licensing = 0x7f120351;

    public static final int table_extract_photo_content = 0x7f120352;

    public static final int table_extract_save = 0x7f120353;

    public static final int table_extract_save_as_word = 0x7f120354;

    public static final int table_extract_service = 0x7f120355;

    public static final int table_extract_service_content = 0x7f120356;

    public static final int table_extract_service_details = 0x7f120357;

    public static final int table_extract_service_name = 0x7f120358;

    public static final int table_extract_take_photo_permissions = 0x7f120359;

    public static final int take_photo_to_translate_the_text = 0x7f12035a;

    public static final int take_photo_translate = 0x7f12035b;

    /**
     * tallback_ names fall after take_photo_translate since the third characters differ, l (0x6c)
     * above k (0x6b). The three tallback_scan_result_ fields then order first, second, third by f,
     * s, t, which here matches their word order.
     */
    public static final int tallback_scan_result_first_qrcode = 0x7f12035c;

    public static final int tallback_scan_result_second_qrcode = 0x7f12035d;

    public static final int tallback_scan_result_third_qrcode = 0x7f12035e;

    public static final int tallback_title_flashlight = 0x7f12035f;

    public static final int text_copied_to_clipboard = 0x7f120360;

    public static final int text_empty_privacy = 0x7f120361;

    public static final int text_extra_page_desc = 0x7f120362;

    public static final int text_extra_page_please_choose_desc = 0x7f120363;

    public static final int text_extra_page_selected_desc = 0x7f120364;

    public static final int text_extract_empty_select_tips = 0x7f120365;

    public static final int text_extract_user_guide_tips = 0x7f120366;

    public static final int text_extraction = 0x7f120367;

    public static final int text_extraction_animation = 0x7f120368;

    public static final int text_id_copy = 0x7f120369;

    public static final int text_id_deselect_all = 0x7f12036a;

    public static final int text_id_search = 0x7f12036b;

    public static final int text_id_select_all = 0x7f12036c;

    public static final int text_id_send = 0x7f12036d;

    public static final int text_id_share = 0x7f12036e;

    public static final int text_id_translate = 0x7f12036f;

    public static final int text_privacy_adjust = 0x7f120370;

    public static final int text_privacy_check = 0x7f120371;

    public static final int text_privacy_loading = 0x7f120372;

    public static final int text_privacy_no_adjust = 0x7f120373;

    public static final int text_privacy_save = 0x7f120374;

    public static final int text_privacy_title = 0x7f120375;

    public static final int text_select_all = 0x7f120376;

    /**
     * The value steps from 0x7f120377 here to 0x7f120379 at the next field, so entry 0x378 (888)
     * belongs to no field in this class. Together with the two entries skipped earlier, three
     * indexes between 0 and the last value have no field.
     */
    public static final int text_tips_entity = 0x7f120377;

    public static final int text_tips_image = 0x7f120379;

    public static final int the_ability_need_network = 0x7f12037a;

    public static final int tip_no_word_to_translate = 0x7f12037b;

    public static final int title_open_camera_permission = 0x7f12037c;

    public static final int title_open_in_third_app = 0x7f12037d;

    public static final int title_scan_result = 0x7f12037e;

    public static final int tmall_download_agree = 0x7f12037f;

    public static final int tmall_download_cancel = 0x7f120380;

    public static final int tmall_download_tips = 0x7f120381;

    public static final int tmall_download_title = 0x7f120382;

    public static final int tmall_tab_name = 0x7f120383;

    /**
     * toast_no_app_available is 0x7f120384, index 900, and it precedes the touch_ names because a
     * (0x61) is below u (0x75) at the third character.
     */
    public static final int toast_no_app_available = 0x7f120384;

    public static final int touch_extract_info_image = 0x7f120385;

    public static final int touch_menu_btn_share = 0x7f120386;

    public static final int touch_menu_title_browser = 0x7f120387;

    public static final int touch_menu_title_expressno = 0x7f120388;

    public static final int touch_menu_title_open = 0x7f120389;

    public static final int touch_menu_title_open_in_app = 0x7f12038a;

    public static final int touch_menu_title_text = 0x7f12038b;

    public static final int touch_menu_title_vcard = 0x7f12038c;

    public static final int touch_menu_title_wifi = 0x7f12038d;

    public static final int touch_message_error = 0x7f12038e;

    /**
     * translate_ names follow the touch_ names because the second characters differ, o (0x6f)
     * against r (0x72); this first one is 0x7f12038f, index 911.
     */
    public static final int translate_accessibility_copy = 0x7f12038f;

    public static final int translate_accessibility_switch = 0x7f120390;

    public static final int translate_click_to_view_original_text_tip = 0x7f120391;

    public static final int translate_click_to_view_translate_text_tip = 0x7f120392;

    public static final int translate_copy_success = 0x7f120393;

    public static final int translate_iv_back_content_desc = 0x7f120394;

    public static final int translate_loading = 0x7f120395;

    public static final int translate_pic_fail = 0x7f120396;

    public static final int translate_success_remind_toast = 0x7f120397;

    public static final int try_new = 0x7f120398;

    public static final int turn_to_setting = 0x7f120399;

    public static final int two_finger_pan_guide_desc = 0x7f12039a;

    /**
     * The txt_ names follow two_finger_pan_guide_desc because, after t, w (0x77) is below x
     * (0x78). This first txt_ field is 0x7f12039b, index 923.
     */
    public static final int txt_accessibility_tips_flash_mode_auto_desc = 0x7f12039b;

    public static final int txt_accessibility_tips_flash_mode_off_desc = 0x7f12039c;

    public static final int txt_accessibility_tips_flash_mode_on_desc = 0x7f12039d;

    public static final int txt_accessibility_tips_flash_mode_torch_desc = 0x7f12039e;

    public static final int txt_auto_shutter_off_desc = 0x7f12039f;

    public static final int txt_auto_shutter_on_desc = 0x7f1203a0;

    public static final int txt_auto_shutter_turned_off_desc = 0x7f1203a1;

    public static final int txt_auto_shutter_turned_on_desc = 0x7f1203a2;

    /**
     * txt_back is entry 0x3a3, 931 in decimal. The txt_accessibility_ and txt_auto_ names precede
     * it because a (0x61) is below b (0x62), and the txt_card_scan_ names follow it because b is
     * below c.
     */
    public static final int txt_back = 0x7f1203a3;

    public static final int txt_button_desc = 0x7f1203a4;

    public static final int txt_card_scan_academic_certificate_pic = 0x7f1203a5;

    public static final int txt_card_scan_bank_back = 0x7f1203a6;

    public static final int txt_card_scan_bank_front = 0x7f1203a7;

    public static final int txt_card_scan_business_pic = 0x7f1203a8;

    public static final int txt_card_scan_driver_home = 0x7f1203a9;

    public static final int txt_card_scan_driver_sub = 0x7f1203aa;

    public static final int txt_card_scan_driving_car_pic = 0x7f1203ab;

    public static final int txt_card_scan_driving_home_sub = 0x7f1203ac;

    public static final int txt_card_scan_graduate_certificate_pic = 0x7f1203ad;

    public static final int txt_card_scan_hong_kong_pass_back = 0x7f1203ae;

    public static final int txt_card_scan_hong_kong_pass_front = 0x7f1203af;

    public static final int txt_card_scan_household_book_pic = 0x7f1203b0;

    public static final int txt_card_scan_household_home = 0x7f1203b1;

    public static final int txt_card_scan_household_personal = 0x7f1203b2;

    public static final int txt_card_scan_id_back = 0x7f1203b3;

    public static final int txt_card_scan_id_front = 0x7f1203b4;

    public static final int txt_card_scan_marriage_certificate_pic = 0x7f1203b5;

    public static final int txt_card_scan_medical_card_back = 0x7f1203b6;

    public static final int txt_card_scan_medical_card_front = 0x7f1203b7;

    public static final int txt_card_scan_passport_desc = 0x7f1203b8;

    public static final int txt_card_scan_passport_pic = 0x7f1203b9;

    public static final int txt_card_scan_real_estate_pic = 0x7f1203ba;

    public static final int txt_card_scan_residence_permit_back = 0x7f1203bb;

    public static final int txt_card_scan_residence_permit_front = 0x7f1203bc;

    public static final int txt_card_scan_social_security_back = 0x7f1203bd;

    public static final int txt_card_scan_social_security_front = 0x7f1203be;

    public static final int txt_card_scan_student_id_pic = 0x7f1203bf;

    public static final int txt_card_scan_taiwan_pass_back = 0x7f1203c0;

    public static final int txt_card_scan_taiwan_pass_front = 0x7f1203c1;

    public static final int txt_close_doc_scan = 0x7f1203c2;

    public static final int txt_delete_current_picture = 0x7f1203c3;

    public static final int txt_docscan_cardscan_desc = 0x7f1203c4;

    public static final int txt_docscan_universal_desc = 0x7f1203c5;

    public static final int txt_drawer_panel_button_desc = 0x7f1203c6;

    public static final int txt_filter_type_black_white_desc = 0x7f1203c7;

    public static final int txt_filter_type_clear_moire_desc = 0x7f1203c8;

    public static final int txt_filter_type_color_enhancement_desc = 0x7f1203c9;

    public static final int txt_filter_type_grayscale_desc = 0x7f1203ca;

    public static final int txt_filter_type_original_desc = 0x7f1203cb;

    public static final int txt_flash_switcher = 0x7f1203cc;

    public static final int txt_give_up = 0x7f1203cd;

    public static final int txt_left_logo_desc = 0x7f1203ce;

    public static final int txt_magic_pre_always = 0x7f1203cf;

    public static final int txt_magic_pre_back_tip = 0x7f1203d0;

    public static final int txt_magic_pre_more = 0x7f1203d1;

    public static final int txt_magic_pre_open_ways = 0x7f1203d2;

    public static final int txt_magic_pre_quick_service_center = 0x7f1203d3;

    public static final int txt_magic_pre_select_all = 0x7f1203d4;

    public static final int txt_magic_pre_tip_no_text = 0x7f1203d5;

    public static final int txt_magic_pre_unselect = 0x7f1203d6;

    /**
     * txt_maigc_ names come after every txt_magic_ name: both share txt_ma, then g (0x67) is below
     * i (0x69). So 0x7f1203d7 and 0x7f1203d8 sit after the txt_magic_pre_ run that ends at
     * 0x7f1203d6, and a lookup by the prefix txt_magic_ does not find them.
     */
    public static final int txt_maigc_pre_copy_all = 0x7f1203d7;

    public static final int txt_maigc_pre_only_one_time = 0x7f1203d8;

    public static final int txt_pictures_desc = 0x7f1203d9;

    public static final int txt_reset_desc = 0x7f1203da;

    public static final int txt_right_logo_desc = 0x7f1203db;

    public static final int txt_save = 0x7f1203dc;

    public static final int txt_save_desc = 0x7f1203dd;

    public static final int txt_selected_desc = 0x7f1203de;

    public static final int txt_un_selected = 0x7f1203df;

    public static final int txt_un_selected_desc = 0x7f1203e0;

    /**
     * unable_obtain_text at 0x7f1203e1, index 993, precedes unable_to_extract_table because o is
     * below t, and both precede up_gesture_guide_tip because n is below p.
     */
    public static final int unable_obtain_text = 0x7f1203e1;

    public static final int unable_to_extract_table = 0x7f1203e2;

    public static final int up_gesture_guide_tip = 0x7f1203e3;

    public static final int update_app_size = 0x7f1203e4;

    public static final int update_app_version = 0x7f1203e5;

    public static final int update_btn_cancel = 0x7f1203e6;

    public static final int update_btn_go_to_update = 0x7f1203e7;

    public static final int update_btn_notify_update = 0x7f1203e8;

    public static final int update_describe = 0x7f1203e9;

    public static final int update_details = 0x7f1203ea;

    public static final int update_dialog_download_tip = 0x7f1203eb;

    public static final int update_dialog_tip = 0x7f1203ec;

    public static final int update_get_info_fail = 0x7f1203ed;

    public static final int update_message_update_fail = 0x7f1203ee;

    public static final int update_message_updating = 0x7f1203ef;

    public static final int update_new_version_found = 0x7f1203f0;

    public static final int update_no_new_version = 0x7f1203f1;

    public static final int update_now = 0x7f1203f2;

    public static final int update_package_size = 0x7f1203f3;

    /**
     * The three update_sdk_text_font_family_ fields order light, medium, regular by l, m, r,
     * starting at 0x7f1203f4, index 1012.
     */
    public static final int update_sdk_text_font_family_light = 0x7f1203f4;

    public static final int update_sdk_text_font_family_medium = 0x7f1203f5;

    public static final int update_sdk_text_font_family_regular = 0x7f1203f6;

    public static final int user_experience_improvement = 0x7f1203f7;

    public static final int user_experience_improvement_illustrate = 0x7f1203f8;

    /**
     * v7_preference_off and v7_preference_on precede version_id since the second character 7
     * (0x37) is lower than e (0x65). Within the pair off again precedes on, placing them at
     * 0x7f1203f9 and 0x7f1203fa, while version_id sits at 0x7f1203fb, index 1019.
     */
    public static final int v7_preference_off = 0x7f1203f9;

    public static final int v7_preference_on = 0x7f1203fa;

    public static final int version_id = 0x7f1203fb;

    public static final int vision_mode_page_top_tips = 0x7f1203fc;

    public static final int weak_network_prompt = 0x7f1203fd;

    public static final int wechat_code = 0x7f1203fe;

    /**
     * 0x7f1203ff is entry 1023 and the next field, 0x7f120400, is 1024. The 16-bit entry range
     * admits up to 65536 entries under the 0x7f12 prefix, so the indexes used here stay far below
     * that bound.
     */
    public static final int welcome_app_service = 0x7f1203ff;

    public static final int welcome_guide_intro_one = 0x7f120400;

    public static final int welcome_guide_intro_three = 0x7f120401;

    public static final int welcome_guide_intro_two = 0x7f120402;

    public static final int welcome_guide_intro_two_with_out_portal = 0x7f120403;

    public static final int welcome_guide_title_ocr = 0x7f120404;

    public static final int welcome_guide_title_one = 0x7f120405;

    public static final int welcome_guide_title_three = 0x7f120406;

    public static final int welcome_guide_title_two = 0x7f120407;

    public static final int welcome_lens_improvement = 0x7f120408;

    /**
     * welcome_title at 0x7f120409, index 1033, precedes whether_save_scan_file because e (0x65) is
     * below h (0x68) at the second character.
     */
    public static final int welcome_title = 0x7f120409;

    public static final int whether_save_scan_file = 0x7f12040a;

    public static final int wifi_connect_title_wlan = 0x7f12040b;

    public static final int wifi_disabled_wifi_failure = 0x7f12040c;

    public static final int wifi_name = 0x7f12040d;

    public static final int wifi_security = 0x7f12040e;

    /**
     * The final value 0x7f12040f gives entry 1039, decimal 2131887119. Indexes 0 through 1039 span
     * 1040 entries; with three of them unused, the class declares 1037 fields. An array indexed by
     * entry needs 1040 slots, while one sized by field count holds only 1037.
     */
    public static final int without_internet_disconnection = 0x7f12040f;

    /**
     * With a private constructor and no other constructor, no code outside the class can create an
     * instance, and the final modifier rules out subclasses. Every use goes through the static
     * fields, and because those are constant variables, reading one does not even trigger
     * initialization of this class.
     */
    private R$string() {
    }
}
