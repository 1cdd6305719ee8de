/*
 * Maps string resource names to fixed int identifiers, so other code can pass a named constant
 * wherever a string id is expected instead of a bare number. No logic runs here. Each public
 * static final int either gets a literal on its declaration or is left blank and set once in the
 * static initializer, and both kinds keep that value for the life of the class. The two kinds
 * differ for callers, because only the literal ones are constant expressions. The class is final
 * and has a private constructor, so it is used only through its static fields.
 */
package com.hihonor.lens.translate;

/**
 * Callers see only the int. The field name exists only in source, so renaming a field changes
 * nothing at run time, while changing a value changes which id every caller passes.
 */
public final class R$string {
    /**
     * Each field in this run has a literal initializer, which makes it a constant variable in
     * Java. It can appear in switch case labels and annotation arguments, and code that uses it
     * takes the value as it was when that code was built.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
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
     * Values rise along the alphabetical order of the names but are not contiguous. about is
     * 2131886109, and the next field, action_ai_image, is 2131886118, nine higher, so no id can be
     * worked out from a neighbour by adding an offset.
     */
    public static final int about = 2131886109;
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
     * These call_notification_ ids, like every field with a literal initializer, can be compared
     * with == or used as switch case labels, since each is a constant int expression.
     */
    public static final int call_notification_answer_action = 2131886194;
    public static final int call_notification_answer_video_action = 2131886195;
    public static final int call_notification_decline_action = 2131886196;
    public static final int call_notification_hang_up_action = 2131886197;
    public static final int call_notification_incoming_text = 2131886198;
    public static final int call_notification_ongoing_text = 2131886199;
    public static final int call_notification_screening_text = 2131886200;
    /**
     * cancel (2131886206), copy (2131886312), delete (2131886326), dialog_ok (2131886329) and save
     * (2131886763) are separate fields with different values, so a caller must name the exact one
     * it wants; none is an alias of another.
     */
    public static final int cancel = 2131886206;
    public static final int character_counter_content_description = 2131886274;
    public static final int character_counter_overflowed_content_description = 2131886275;
    public static final int character_counter_pattern = 2131886276;
    public static final int clear_text_end_icon_content_description = 2131886291;
    /**
     * Declared without a value, this is a blank final that the static initializer below assigns.
     * It is not a constant expression, so it cannot serve as a case label, and the first read of
     * it from another class runs this class's static initialization.
     */
    public static final int content_inaccurate;

    static {
        // Runs once, when the class is first initialized, and gives each of the 31 blank finals
        // its value. Each must be assigned exactly once: removing a line leaves a field
        // unassigned, and a second assignment, or one to a field that already has an initializer,
        // does not compile.
        content_inaccurate = 2131886306;
        // context_empty is declared further down than this block. Java accepts the assignment
        // because a simple field name on the left of an assignment is exempt from the
        // forward-reference rule, but reading it by simple name in an expression here would not
        // compile.
        context_empty = 2131886308;
        continue_scroll_translate = 2131886310;
        copy_translation = 2131886317;
        enter_photo_translate_page_desc = 2131886347;
        gallery_fetch_big = 2131886384;
        gallery_fetch_error = 2131886385;
        gallery_fetch_small = 2131886386;
        // The language_value_ fields take 2131886474 through 2131886484 with no gap, one per name
        // in alphabetical order from auto to zh_cn. Nothing in this class links a field to a
        // language code, so a caller that maps codes to ids must keep its own table.
        language_value_auto = 2131886474;
        language_value_de_de = 2131886475;
        language_value_en_gb = 2131886476;
        language_value_es_es = 2131886477;
        language_value_fr_fr = 2131886478;
        language_value_it_it = 2131886479;
        language_value_ja_jp = 2131886480;
        language_value_ko_kr = 2131886481;
        language_value_pt_pt = 2131886482;
        language_value_ru_ru = 2131886483;
        language_value_zh_cn = 2131886484;
        // network_unstabitily gets 2131886657, which differs from network_instability's
        // 2131886653, so the two names are not interchangeable.
        network_unstabitily = 2131886657;
        switch_original = 2131886914;
        switch_trans = 2131886915;
        take_photo_to_translate_the_text = 2131886938;
        take_photo_translate = 2131886939;
        tip_no_word_to_translate = 2131886971;
        translate_accessibility_copy = 2131886991;
        translate_click_to_view_original_text_tip = 2131886993;
        translate_click_to_view_translate_text_tip = 2131886994;
        translate_copy_success = 2131886995;
        translate_pic_fail = 2131886998;
        translate_success_remind_toast = 2131886999;
    }

    /**
     * content_not_recognized has a literal value although it sits between two blank finals,
     * content_inaccurate (2131886306) and context_empty (2131886308). The kind of field depends
     * only on whether the declaration carries a value, not on where it appears.
     */
    public static final int content_not_recognized = 2131886307;
    public static final int context_empty;
    public static final int continue_scroll_translate;
    public static final int copy = 2131886312;
    public static final int copy_translation;
    public static final int cutout_mode_title = 2131886322;
    public static final int delete = 2131886326;
    public static final int dialog_ok = 2131886329;
    public static final int enter_photo_translate_page_desc;
    public static final int error_a11y_label = 2131886349;
    public static final int error_icon_content_description = 2131886350;
    public static final int expand_button_title = 2131886353;
    public static final int exposed_dropdown_menu_content_description = 2131886365;
    public static final int fab_transformation_scrim_behavior = 2131886370;
    public static final int fab_transformation_sheet_behavior = 2131886371;
    /**
     * The three gallery_fetch_ fields are blank finals whose ids, 2131886384 to 2131886386, come
     * from the static initializer.
     */
    public static final int gallery_fetch_big;
    public static final int gallery_fetch_error;
    public static final int gallery_fetch_small;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886392;
    public static final int hitouch_calendar = 2131886393;
    public static final int hnbubble_cancel_button = 2131886400;
    public static final int hwalphaindexerlistview_label = 2131886401;
    public static final int hwalphaindexerlistview_text_medium = 2131886402;
    public static final int hwalphaindexerlistview_text_regular = 2131886403;
    public static final int hwbottomsheet_indicatearrow_fold = 2131886404;
    public static final int hwbottomsheet_indicatearrow_full = 2131886405;
    public static final int hwbottomsheet_indicatearrow_half = 2131886406;
    public static final int hwedittext_font_family = 2131886407;
    public static final int icon_content_description = 2131886410;
    public static final int intelligent_recognition = 2131886437;
    public static final int item_view_role_description = 2131886439;
    /**
     * Blank finals. Their values come from the static initializer, so none of them can be used
     * where a constant expression is required.
     */
    public static final int language_value_auto;
    public static final int language_value_de_de;
    public static final int language_value_en_gb;
    public static final int language_value_es_es;
    public static final int language_value_fr_fr;
    public static final int language_value_it_it;
    public static final int language_value_ja_jp;
    public static final int language_value_ko_kr;
    public static final int language_value_pt_pt;
    public static final int language_value_ru_ru;
    public static final int language_value_zh_cn;
    /**
     * This block also carries literal values. Callers depend only on the int, so this class does
     * not show what kind of content lies behind each id.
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
    public static final int magic_text_font_family_demibold = 2131886533;
    public static final int magic_text_font_family_light = 2131886534;
    public static final int magic_text_font_family_medium = 2131886535;
    public static final int magic_text_font_family_regular = 2131886536;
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
     * A long run of literal ids from 2131886585 to 2131886646 starts here. Entries stay in name
     * order, so a new field belongs at its alphabetical place, and where it is placed has no
     * effect on its value.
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
    /**
     * network_instability, network_not_connected and network_setting are literal constants. The
     * blank final network_unstabitily a few lines down is a separate field with its own id, set in
     * the static initializer.
     */
    public static final int network_instability = 2131886653;
    public static final int network_not_connected = 2131886655;
    public static final int network_setting = 2131886656;
    public static final int network_unstabitily;
    public static final int not_set = 2131886661;
    public static final int password_toggle_content_description = 2131886679;
    public static final int path_password_eye = 2131886680;
    public static final int path_password_eye_mask_strike_through = 2131886681;
    public static final int path_password_eye_mask_visible = 2131886682;
    public static final int path_password_strike_through = 2131886683;
    public static final int preference_copied = 2131886705;
    public static final int prompt_scan_copied = 2131886725;
    public static final int recognize_nothing = 2131886738;
    public static final int recognize_shopping = 2131886739;
    public static final int recognize_things = 2131886742;
    public static final int result_error = 2131886761;
    public static final int save = 2131886763;
    public static final int scroll_translate = 2131886801;
    public static final int search_menu_title = 2131886802;
    public static final int searchbar_scrolling_view_behavior = 2131886803;
    public static final int searchview_clear_text_content_description = 2131886804;
    public static final int searchview_navigation_content_description = 2131886805;
    public static final int server_error = 2131886810;
    public static final int server_error_prompt = 2131886811;
    public static final int settings_button_screen_recognition = 2131886828;
    public static final int shopping_mode_title = 2131886872;
    public static final int side_sheet_accessibility_pane_title = 2131886902;
    public static final int side_sheet_behavior = 2131886903;
    public static final int status_bar_notification_info_overflow = 2131886908;
    public static final int suggest = 2131886912;
    public static final int summary_collapsed_preference_list = 2131886913;
    /**
     * switch_original and switch_trans get the consecutive values 2131886914 and 2131886915 in the
     * static initializer, so neither can be used as a switch case label.
     */
    public static final int switch_original;
    public static final int switch_trans;
    public static final int table_extract = 2131886922;
    public static final int take_photo_to_translate_the_text;
    public static final int take_photo_translate;
    public static final int text_empty_privacy = 2131886945;
    public static final int text_extraction = 2131886951;
    public static final int text_id_copy = 2131886953;
    public static final int text_id_search = 2131886955;
    public static final int text_id_select_all = 2131886956;
    public static final int text_id_share = 2131886958;
    public static final int text_id_translate = 2131886959;
    public static final int text_privacy_title = 2131886965;
    public static final int the_ability_need_network = 2131886970;
    public static final int tip_no_word_to_translate;
    public static final int touch_extract_info_image = 2131886981;
    /**
     * translate_accessibility_copy (2131886991) and translate_accessibility_switch (2131886992)
     * are neighbours in value, yet only the second is a constant expression, because only it is
     * initialized on its declaration.
     */
    public static final int translate_accessibility_copy;
    public static final int translate_accessibility_switch = 2131886992;
    public static final int translate_click_to_view_original_text_tip;
    public static final int translate_click_to_view_translate_text_tip;
    public static final int translate_copy_success;
    public static final int translate_iv_back_content_desc = 2131886996;
    public static final int translate_loading = 2131886997;
    public static final int translate_pic_fail;
    public static final int translate_success_remind_toast;
    public static final int txt_magic_pre_tip_no_text = 2131887061;
    public static final int txt_save_desc = 2131887069;
    public static final int v7_preference_off = 2131887097;
    public static final int v7_preference_on = 2131887098;
    public static final int weak_network_prompt = 2131887101;
    /**
     * The largest string id in the class, 2131887119; every other field here holds a lower value.
     */
    public static final int without_internet_disconnection = 2131887119;

    /**
     * Private so the class cannot be instantiated. Together with final, this leaves the static
     * fields as the only way to use the class.
     */
    private R$string() {
    }
}
