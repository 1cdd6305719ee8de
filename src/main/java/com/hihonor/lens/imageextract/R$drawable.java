/*
 * Holds a flat table of named int identifier constants, one per drawable name, for other code to
 * read by name instead of writing the raw number. Most fields are compile-time constants with
 * their value in the declaration. The eight icsvg_hneditor fields are blank finals that get their
 * values in the static initializer. The class has no methods and no mutable state, and its private
 * constructor means it is never instantiated. Within the declaration list, values rise as the
 * names advance in character order, but many runs of numbers between neighbours are never
 * declared.
 */
package com.hihonor.lens.imageextract;

/**
 * The class is final and every member is static, so it can be neither subclassed nor meaningfully
 * instantiated; it exists only as a namespace for the identifiers. Each declared value is
 * distinct. The initialised list rises strictly from 2131230908 to 2131233138, and the eight
 * values set in the static initializer fall into an otherwise unused stretch of that range, so no
 * two names share a number.
 */
public final class R$drawable {
    /**
     * Each initialised static final int here is a constant variable, so javac copies its value
     * into any class that reads it. If a value in this file changes, every caller must be
     * recompiled, or it keeps the old number. Because they are constant expressions, these fields
     * may also be used as switch case labels. The abc_ group runs without a gap from 2131230908 to
     * 2131230986: 79 fields, each one higher than the last, so the last is 2131230908 + 78.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230908;
    public static final int abc_action_bar_item_background_material = 2131230909;
    public static final int abc_btn_borderless_material = 2131230910;
    public static final int abc_btn_check_material = 2131230911;
    public static final int abc_btn_check_material_anim = 2131230912;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230913;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230914;
    public static final int abc_btn_colored_material = 2131230915;
    public static final int abc_btn_default_mtrl_shape = 2131230916;
    public static final int abc_btn_radio_material = 2131230917;
    public static final int abc_btn_radio_material_anim = 2131230918;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230919;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230920;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230921;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230922;
    public static final int abc_cab_background_internal_bg = 2131230923;
    public static final int abc_cab_background_top_material = 2131230924;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230925;
    public static final int abc_control_background_material = 2131230926;
    public static final int abc_dialog_material_background = 2131230927;
    public static final int abc_edit_text_material = 2131230928;
    public static final int abc_ic_ab_back_material = 2131230929;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230930;
    public static final int abc_ic_clear_material = 2131230931;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230932;
    public static final int abc_ic_go_search_api_material = 2131230933;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230934;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230935;
    public static final int abc_ic_menu_overflow_material = 2131230936;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230937;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230938;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230939;
    public static final int abc_ic_search_api_material = 2131230940;
    public static final int abc_ic_voice_search_api_material = 2131230941;
    public static final int abc_item_background_holo_dark = 2131230942;
    public static final int abc_item_background_holo_light = 2131230943;
    public static final int abc_list_divider_material = 2131230944;
    public static final int abc_list_divider_mtrl_alpha = 2131230945;
    public static final int abc_list_focused_holo = 2131230946;
    public static final int abc_list_longpressed_holo = 2131230947;
    public static final int abc_list_pressed_holo_dark = 2131230948;
    public static final int abc_list_pressed_holo_light = 2131230949;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230950;
    public static final int abc_list_selector_background_transition_holo_light = 2131230951;
    public static final int abc_list_selector_disabled_holo_dark = 2131230952;
    public static final int abc_list_selector_disabled_holo_light = 2131230953;
    public static final int abc_list_selector_holo_dark = 2131230954;
    public static final int abc_list_selector_holo_light = 2131230955;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230956;
    public static final int abc_popup_background_mtrl_mult = 2131230957;
    public static final int abc_ratingbar_indicator_material = 2131230958;
    public static final int abc_ratingbar_material = 2131230959;
    public static final int abc_ratingbar_small_material = 2131230960;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230961;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230962;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230963;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230964;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230965;
    public static final int abc_seekbar_thumb_material = 2131230966;
    public static final int abc_seekbar_tick_mark_material = 2131230967;
    public static final int abc_seekbar_track_material = 2131230968;
    public static final int abc_spinner_mtrl_am_alpha = 2131230969;
    public static final int abc_spinner_textfield_background_material = 2131230970;
    public static final int abc_star_black_48dp = 2131230971;
    public static final int abc_star_half_black_48dp = 2131230972;
    public static final int abc_switch_thumb_material = 2131230973;
    public static final int abc_switch_track_mtrl_alpha = 2131230974;
    public static final int abc_tab_indicator_material = 2131230975;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230976;
    public static final int abc_text_cursor_material = 2131230977;
    public static final int abc_text_select_handle_left_mtrl = 2131230978;
    public static final int abc_text_select_handle_middle_mtrl = 2131230979;
    public static final int abc_text_select_handle_right_mtrl = 2131230980;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230981;
    public static final int abc_textfield_default_mtrl_alpha = 2131230982;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230983;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230984;
    public static final int abc_textfield_search_material = 2131230985;
    public static final int abc_vector_test = 2131230986;
    /**
     * After the abc_ run ends at 2131230986, the values jump to 2131230991, leaving four numbers
     * unused. The three add_watermark fields then step by two (2131230991, 2131230993,
     * 2131230995), so not every number in a span is given a name here.
     */
    public static final int add_watermark_background_selelctor_dark = 2131230991;
    public static final int add_watermark_button_border = 2131230993;
    public static final int add_watermark_button_border_pressed_dark = 2131230995;
    /**
     * The two avd fields and bg_action_item take three consecutive values, 2131231010 to
     * 2131231012. The next field jumps to 2131231072, so 59 numbers in between have no name in
     * this class.
     */
    public static final int avd_hide_password = 2131231010;
    public static final int avd_show_password = 2131231011;
    public static final int bg_action_item = 2131231012;
    /**
     * The eight btn_ fields use consecutive values 2131231072 to 2131231079. They pair a checked
     * and an unchecked state with a transition between them, for both checkbox and radio names.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231072;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231073;
    public static final int btn_checkbox_unchecked_mtrl = 2131231074;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231075;
    public static final int btn_radio_off_mtrl = 2131231076;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231077;
    public static final int btn_radio_on_mtrl = 2131231078;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231079;
    /**
     * The capsule fields take 2131231086 and 2131231087, then skip 2131231088 and 2131231089
     * before the four menu-item entries at 2131231090 to 2131231093.
     */
    public static final int capsule_button_bg_blur_selector = 2131231086;
    public static final int capsule_button_bg_selector = 2131231087;
    public static final int capsule_more_menu_item_bg_selector = 2131231090;
    public static final int capsule_more_menu_item_blur_bg_selector = 2131231091;
    public static final int capsule_more_menu_item_blur_pressed_bg = 2131231092;
    public static final int capsule_more_menu_item_pressed_bg = 2131231093;
    /**
     * Twelve card_layout fields fill 2131231096 to 2131231107 without gaps. They form four
     * positions (bottom, middle, single, top), each with a plain, a _dark and a _translucent name,
     * in that order. A new variant inserted in sorted order would land between existing values.
     */
    public static final int card_layout_bottom_background = 2131231096;
    public static final int card_layout_bottom_background_dark = 2131231097;
    public static final int card_layout_bottom_background_translucent = 2131231098;
    public static final int card_layout_middle_background = 2131231099;
    public static final int card_layout_middle_background_dark = 2131231100;
    public static final int card_layout_middle_background_translucent = 2131231101;
    public static final int card_layout_single_background = 2131231102;
    public static final int card_layout_single_background_dark = 2131231103;
    public static final int card_layout_single_background_translucent = 2131231104;
    public static final int card_layout_top_background = 2131231105;
    public static final int card_layout_top_background_dark = 2131231106;
    public static final int card_layout_top_background_translucent = 2131231107;
    /**
     * The three code_scan_menu fields take consecutive values 2131231132 to 2131231134. After a
     * jump, the five design_ fields fill 2131231141 to 2131231145.
     */
    public static final int code_scan_menu_bg_selector = 2131231132;
    public static final int code_scan_menu_round_rectangle = 2131231133;
    public static final int code_scan_menu_round_rectangle_pressed = 2131231134;
    public static final int design_fab_background = 2131231141;
    public static final int design_ic_visibility = 2131231142;
    public static final int design_ic_visibility_off = 2131231143;
    public static final int design_password_eye = 2131231144;
    public static final int design_snackbar_background = 2131231145;
    /**
     * This toast shape entry at 2131231169 is followed directly by seven function-button fields at
     * 2131231170 to 2131231176. The icon field after them takes 2131231178, so 2131231177 has no
     * name here.
     */
    public static final int hihonor_toast_bg_shape = 2131231169;
    public static final int hitouch_function_brn_blur_bg_pressed = 2131231170;
    public static final int hitouch_function_btn_bg_blur_selector = 2131231171;
    public static final int hitouch_function_btn_bg_selector = 2131231172;
    public static final int hitouch_function_btn_blur_bg = 2131231173;
    /**
     * Within the function-button group, the shape_bg, shape_bg_pressed and shape_disable_bg names
     * sort after the selector and blur names, which is why they hold the three highest values of
     * the seven.
     */
    public static final int hitouch_function_btn_shape_bg = 2131231174;
    public static final int hitouch_function_btn_shape_bg_pressed = 2131231175;
    public static final int hitouch_function_btn_shape_disable_bg = 2131231176;
    public static final int hitouch_icon = 2131231178;
    /**
     * The blur-pattern divider and bubble fields hold 2131231197 to 2131231201 in sequence. The
     * scrollbar and snackbar fields that follow restart at 2131231243, leaving a span of unused
     * numbers between the two runs.
     */
    public static final int hnblurbasepattern_container_divider = 2131231197;
    public static final int hnblurbasepattern_container_divider_dark = 2131231198;
    public static final int hnbubble_imageview_default_corner = 2131231199;
    public static final int hnbubble_svg_cancel_dark = 2131231200;
    public static final int hnbubble_svg_cancel_light = 2131231201;
    public static final int hnscrollbarview_thumb_normal = 2131231243;
    public static final int hnsnackbar_bg_close = 2131231244;
    public static final int hnsnackbar_bg_close_pressed = 2131231245;
    public static final int hnsnackbar_close = 2131231246;
    /**
     * From here to the last hwcardview field, 96 names fill 2131231261 to 2131231356 with no gap,
     * since 2131231261 + 95 = 2131231356. Each of the six hwbutton size-and-style groups has
     * twelve entries made from a base name and disable_drawable, drawable and pressed_layer parts,
     * each with _dark and _translucent forms. The exception is default_magic, which has eighteen.
     */
    public static final int hwbutton_default_large_magic = 2131231261;
    public static final int hwbutton_default_large_magic_dark = 2131231262;
    public static final int hwbutton_default_large_magic_disable_drawable = 2131231263;
    public static final int hwbutton_default_large_magic_disable_drawable_dark = 2131231264;
    public static final int hwbutton_default_large_magic_disable_drawable_translucent = 2131231265;
    public static final int hwbutton_default_large_magic_drawable = 2131231266;
    public static final int hwbutton_default_large_magic_drawable_dark = 2131231267;
    public static final int hwbutton_default_large_magic_drawable_translucent = 2131231268;
    public static final int hwbutton_default_large_magic_pressed_layer = 2131231269;
    public static final int hwbutton_default_large_magic_pressed_layer_dark = 2131231270;
    public static final int hwbutton_default_large_magic_pressed_layer_translucent = 2131231271;
    public static final int hwbutton_default_large_magic_translucent = 2131231272;
    public static final int hwbutton_default_magic = 2131231273;
    /**
     * Only the default_magic group carries blur entries: the two names here, plus drawable_blur,
     * its _dark form, and the two drawable_pressed_blur names further down. That is why this group
     * spans 2131231273 to 2131231290, eighteen values, while its large and small siblings span
     * twelve each.
     */
    public static final int hwbutton_default_magic_blur_dark = 2131231274;
    public static final int hwbutton_default_magic_blur_light = 2131231275;
    public static final int hwbutton_default_magic_dark = 2131231276;
    public static final int hwbutton_default_magic_disable_drawable = 2131231277;
    public static final int hwbutton_default_magic_disable_drawable_dark = 2131231278;
    public static final int hwbutton_default_magic_disable_drawable_translucent = 2131231279;
    public static final int hwbutton_default_magic_drawable = 2131231280;
    public static final int hwbutton_default_magic_drawable_blur = 2131231281;
    public static final int hwbutton_default_magic_drawable_blur_dark = 2131231282;
    public static final int hwbutton_default_magic_drawable_dark = 2131231283;
    public static final int hwbutton_default_magic_drawable_pressed_blur = 2131231284;
    public static final int hwbutton_default_magic_drawable_pressed_blur_dark = 2131231285;
    public static final int hwbutton_default_magic_drawable_translucent = 2131231286;
    public static final int hwbutton_default_magic_pressed_layer = 2131231287;
    public static final int hwbutton_default_magic_pressed_layer_dark = 2131231288;
    public static final int hwbutton_default_magic_pressed_layer_translucent = 2131231289;
    public static final int hwbutton_default_magic_translucent = 2131231290;
    public static final int hwbutton_default_small_magic = 2131231291;
    public static final int hwbutton_default_small_magic_dark = 2131231292;
    public static final int hwbutton_default_small_magic_disable_drawable = 2131231293;
    public static final int hwbutton_default_small_magic_disable_drawable_dark = 2131231294;
    public static final int hwbutton_default_small_magic_disable_drawable_translucent = 2131231295;
    public static final int hwbutton_default_small_magic_drawable = 2131231296;
    public static final int hwbutton_default_small_magic_drawable_dark = 2131231297;
    public static final int hwbutton_default_small_magic_drawable_translucent = 2131231298;
    public static final int hwbutton_default_small_magic_pressed_layer = 2131231299;
    public static final int hwbutton_default_small_magic_pressed_layer_dark = 2131231300;
    public static final int hwbutton_default_small_magic_pressed_layer_translucent = 2131231301;
    public static final int hwbutton_default_small_magic_translucent = 2131231302;
    /**
     * The three emphasize groups mirror the default large and small layout exactly, with twelve
     * names each and no blur forms. Large covers 2131231303 to 2131231314, the middle group
     * 2131231315 to 2131231326, and small 2131231327 to 2131231338.
     */
    public static final int hwbutton_emphasize_large_magic = 2131231303;
    public static final int hwbutton_emphasize_large_magic_dark = 2131231304;
    public static final int hwbutton_emphasize_large_magic_disable_drawable = 2131231305;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_dark = 2131231306;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent = 2131231307;
    public static final int hwbutton_emphasize_large_magic_drawable = 2131231308;
    public static final int hwbutton_emphasize_large_magic_drawable_dark = 2131231309;
    public static final int hwbutton_emphasize_large_magic_drawable_translucent = 2131231310;
    public static final int hwbutton_emphasize_large_magic_pressed_layer = 2131231311;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_dark = 2131231312;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent = 2131231313;
    public static final int hwbutton_emphasize_large_magic_translucent = 2131231314;
    public static final int hwbutton_emphasize_magic = 2131231315;
    public static final int hwbutton_emphasize_magic_dark = 2131231316;
    public static final int hwbutton_emphasize_magic_disable_drawable = 2131231317;
    public static final int hwbutton_emphasize_magic_disable_drawable_dark = 2131231318;
    public static final int hwbutton_emphasize_magic_disable_drawable_translucent = 2131231319;
    public static final int hwbutton_emphasize_magic_drawable = 2131231320;
    public static final int hwbutton_emphasize_magic_drawable_dark = 2131231321;
    public static final int hwbutton_emphasize_magic_drawable_translucent = 2131231322;
    public static final int hwbutton_emphasize_magic_pressed_layer = 2131231323;
    public static final int hwbutton_emphasize_magic_pressed_layer_dark = 2131231324;
    public static final int hwbutton_emphasize_magic_pressed_layer_translucent = 2131231325;
    public static final int hwbutton_emphasize_magic_translucent = 2131231326;
    public static final int hwbutton_emphasize_small_magic = 2131231327;
    public static final int hwbutton_emphasize_small_magic_dark = 2131231328;
    public static final int hwbutton_emphasize_small_magic_disable_drawable = 2131231329;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_dark = 2131231330;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent = 2131231331;
    public static final int hwbutton_emphasize_small_magic_drawable = 2131231332;
    public static final int hwbutton_emphasize_small_magic_drawable_dark = 2131231333;
    public static final int hwbutton_emphasize_small_magic_drawable_translucent = 2131231334;
    public static final int hwbutton_emphasize_small_magic_pressed_layer = 2131231335;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_dark = 2131231336;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent = 2131231337;
    public static final int hwbutton_emphasize_small_magic_translucent = 2131231338;
    /**
     * The borderless selector, text button and transparent entries take 2131231339 to 2131231344,
     * and the hwcardview names continue from 2131231345 to 2131231356. That closes the gapless run
     * that began with hwbutton_default_large_magic.
     */
    public static final int hwbutton_selector_borderless_magic = 2131231339;
    public static final int hwbutton_selector_borderless_magic_dark = 2131231340;
    public static final int hwbutton_text_btn_default = 2131231341;
    public static final int hwbutton_text_btn_pressed = 2131231342;
    public static final int hwbutton_text_btn_pressed_dark = 2131231343;
    public static final int hwbutton_transparentmagic = 2131231344;
    public static final int hwcardview_header_action_info = 2131231345;
    public static final int hwcardview_header_action_more = 2131231346;
    public static final int hwcardview_header_action_notepad = 2131231347;
    public static final int hwcardview_ic_public_arrow_down = 2131231348;
    public static final int hwcardview_ic_public_arrow_up = 2131231349;
    public static final int hwcardview_list_focused_magic = 2131231350;
    public static final int hwcardview_selector_button = 2131231351;
    public static final int hwcardview_selector_list_background_disabled_magic = 2131231352;
    public static final int hwcardview_selector_list_background_longpress_magic = 2131231353;
    public static final int hwcardview_selector_list_background_magic = 2131231354;
    public static final int hwcardview_selector_list_background_pressed_magic = 2131231355;
    public static final int hwcardview_selector_list_background_transition_magic = 2131231356;
    /**
     * The two progress bar fields sit at 2131231483 and 2131231484, well past the end of the card
     * group at 2131231356. The ic_ fields then jump again to 2131231589.
     */
    public static final int hwprogressbar_horizontal_magic = 2131231483;
    public static final int hwprogressbar_horizontal_magic_dark = 2131231484;
    public static final int ic_arrow_back_black_24 = 2131231589;
    public static final int ic_back = 2131231594;
    /**
     * The six call-related fields occupy 2131231599 to 2131231604, consecutive. Each of the three
     * actions has a plain name followed by a _low name, so each _low value is its partner plus
     * one.
     */
    public static final int ic_call_answer = 2131231599;
    public static final int ic_call_answer_low = 2131231600;
    public static final int ic_call_answer_video = 2131231601;
    public static final int ic_call_answer_video_low = 2131231602;
    public static final int ic_call_decline = 2131231603;
    public static final int ic_call_decline_low = 2131231604;
    public static final int ic_clear_black_24 = 2131231610;
    public static final int ic_clock_black_24dp = 2131231611;
    public static final int ic_keyboard_black_24dp = 2131231624;
    /**
     * The m3 chip icons take 2131231625 to 2131231627. Then 2131231628 to 2131231630 are skipped
     * before the four mtrl chip icons at 2131231631 to 2131231634.
     */
    public static final int ic_m3_chip_check = 2131231625;
    public static final int ic_m3_chip_checked_circle = 2131231626;
    public static final int ic_m3_chip_close = 2131231627;
    public static final int ic_mtrl_checked_circle = 2131231631;
    public static final int ic_mtrl_chip_checked_black = 2131231632;
    public static final int ic_mtrl_chip_checked_circle = 2131231633;
    public static final int ic_mtrl_chip_close_circle = 2131231634;
    public static final int ic_public_cancel = 2131231643;
    public static final int ic_public_confirm = 2131231645;
    /**
     * These three qrcode label marks, at 2131231661 to 2131231663, use the same three suffixes as
     * the svg_icon_label_mark_qrcode fields near the end of the class. The two sets are separate
     * numbers, so choosing one set over the other yields different identifiers.
     */
    public static final int ic_public_label_mark_qrcode_alipay = 2131231661;
    public static final int ic_public_label_mark_qrcode_default = 2131231662;
    public static final int ic_public_label_mark_qrcode_weixin = 2131231663;
    public static final int ic_search_black_24 = 2131231684;
    /**
     * The six icon_ fields run from 2131231701 to 2131231706 without a gap. icon_ai sorts last, so
     * it takes the highest value.
     */
    public static final int icon_action_save = 2131231701;
    public static final int icon_action_share = 2131231702;
    public static final int icon_action_shopping = 2131231703;
    public static final int icon_action_text_extract = 2131231704;
    public static final int icon_action_thing = 2131231705;
    public static final int icon_ai = 2131231706;
    /**
     * The three icsvg_delete_filled parts end at 2131231721, and icsvg_hngallery_crop_10 starts at
     * 2131231735. The eight icsvg_hneditor values assigned in the static initializer (2131231726
     * to 2131231734, less 2131231731) lie in that span, even though those fields are declared at
     * the end of the list.
     */
    public static final int icsvg_delete_filled_background = 2131231719;
    public static final int icsvg_delete_filled_body = 2131231720;
    public static final int icsvg_delete_filled_head = 2131231721;
    public static final int icsvg_hngallery_crop_10 = 2131231735;
    public static final int icsvg_hngallery_crop_10_bold = 2131231736;
    public static final int icsvg_hngallery_crop_10_regular = 2131231737;
    /**
     * The icsvg_public_ family starts here at 2131231971 after a jump from 2131231737. Most of its
     * icons come as a set of a base name plus _bold, _filled and _regular. Some add
     * doublelayer_filled or other extras, and a few have only one form, so the size of a set
     * cannot be assumed.
     */
    public static final int icsvg_public_about = 2131231971;
    public static final int icsvg_public_about_bold = 2131231972;
    public static final int icsvg_public_about_doublelayer_filled = 2131231973;
    public static final int icsvg_public_about_filled = 2131231974;
    public static final int icsvg_public_about_regular = 2131231975;
    /**
     * The add group holds nine consecutive values, 2131231976 to 2131231984. add_regular sorts
     * after every add_norm name, so it takes the last value in the group rather than sitting next
     * to add_bold.
     */
    public static final int icsvg_public_add = 2131231976;
    public static final int icsvg_public_add_bold = 2131231977;
    public static final int icsvg_public_add_filled = 2131231978;
    public static final int icsvg_public_add_norm = 2131231979;
    public static final int icsvg_public_add_norm_bold = 2131231980;
    public static final int icsvg_public_add_norm_doublelayer_filled = 2131231981;
    public static final int icsvg_public_add_norm_filled = 2131231982;
    public static final int icsvg_public_add_norm_regular = 2131231983;
    public static final int icsvg_public_add_regular = 2131231984;
    public static final int icsvg_public_allergies = 2131231994;
    public static final int icsvg_public_allergies_bold = 2131231995;
    public static final int icsvg_public_allergies_filled = 2131231996;
    public static final int icsvg_public_allergies_regular = 2131231997;
    public static final int icsvg_public_app = 2131231998;
    public static final int icsvg_public_app_bold = 2131231999;
    public static final int icsvg_public_app_filled = 2131232000;
    public static final int icsvg_public_app_regular = 2131232001;
    public static final int icsvg_public_appstore = 2131232002;
    public static final int icsvg_public_appstore_bold = 2131232003;
    public static final int icsvg_public_appstore_filled = 2131232004;
    public static final int icsvg_public_appstore_regular = 2131232005;
    /**
     * Names containing 12 sort before _bold because the digit 1 comes before the underscore in
     * character order. So arrowdown12 and its two forms take 2131232007 to 2131232009, ahead of
     * arrowdown_bold at 2131232010. The eight arrowdown names fill 2131232006 to 2131232013, and
     * arrowup repeats the same shape from 2131232014 to 2131232021.
     */
    public static final int icsvg_public_arrowdown = 2131232006;
    public static final int icsvg_public_arrowdown12 = 2131232007;
    public static final int icsvg_public_arrowdown12_bold = 2131232008;
    public static final int icsvg_public_arrowdown12_regular = 2131232009;
    public static final int icsvg_public_arrowdown_bold = 2131232010;
    public static final int icsvg_public_arrowdown_filled = 2131232011;
    public static final int icsvg_public_arrowdown_filled12 = 2131232012;
    public static final int icsvg_public_arrowdown_regular = 2131232013;
    public static final int icsvg_public_arrowup = 2131232014;
    public static final int icsvg_public_arrowup12 = 2131232015;
    public static final int icsvg_public_arrowup12_bold = 2131232016;
    public static final int icsvg_public_arrowup12_regular = 2131232017;
    public static final int icsvg_public_arrowup_bold = 2131232018;
    public static final int icsvg_public_arrowup_filled = 2131232019;
    public static final int icsvg_public_arrowup_filled12 = 2131232020;
    public static final int icsvg_public_arrowup_regular = 2131232021;
    /**
     * The avaliable_time set takes 2131232030 to 2131232033 and the back set follows at 2131232034
     * to 2131232037. Together they form eight consecutive values.
     */
    public static final int icsvg_public_avaliable_time = 2131232030;
    public static final int icsvg_public_avaliable_time_bold = 2131232031;
    public static final int icsvg_public_avaliable_time_filled = 2131232032;
    public static final int icsvg_public_avaliable_time_regular = 2131232033;
    public static final int icsvg_public_back = 2131232034;
    public static final int icsvg_public_back_bold = 2131232035;
    public static final int icsvg_public_back_filled = 2131232036;
    public static final int icsvg_public_back_regular = 2131232037;
    /**
     * The four bottom_ filled icons are spread out: 2131232056, 2131232065, 2131232067 and
     * 2131232072. Unlike the four-form sets around them, their values are not consecutive.
     */
    public static final int icsvg_public_bottom_appstore_filled = 2131232056;
    public static final int icsvg_public_bottom_home_filled = 2131232065;
    public static final int icsvg_public_bottom_object_temp_filled = 2131232067;
    public static final int icsvg_public_bottom_todo_filled = 2131232072;
    /**
     * The brightness set has six members, 2131232074 to 2131232079. Besides the usual four forms
     * it has medium_filled and min_filled, which sort between _filled and _regular.
     */
    public static final int icsvg_public_brightness = 2131232074;
    public static final int icsvg_public_brightness_bold = 2131232075;
    public static final int icsvg_public_brightness_filled = 2131232076;
    public static final int icsvg_public_brightness_medium_filled = 2131232077;
    public static final int icsvg_public_brightness_min_filled = 2131232078;
    public static final int icsvg_public_brightness_regular = 2131232079;
    public static final int icsvg_public_cancel = 2131232100;
    public static final int icsvg_public_cancel_bold = 2131232101;
    public static final int icsvg_public_cancel_filled = 2131232102;
    public static final int icsvg_public_cancel_regular = 2131232103;
    /**
     * checkbox_doublelayer_filled at 2131232113 has no base, bold or regular partner in this
     * class. The clean set then starts two numbers later, at 2131232115.
     */
    public static final int icsvg_public_checkbox_doublelayer_filled = 2131232113;
    public static final int icsvg_public_clean = 2131232115;
    public static final int icsvg_public_clean_bold = 2131232116;
    public static final int icsvg_public_clean_filled = 2131232117;
    public static final int icsvg_public_clean_regular = 2131232118;
    public static final int icsvg_public_close = 2131232123;
    public static final int icsvg_public_close_bold = 2131232124;
    public static final int icsvg_public_close_doublelayer_filled = 2131232125;
    public static final int icsvg_public_close_filled = 2131232126;
    public static final int icsvg_public_close_regular = 2131232127;
    /**
     * The comfirm set (2131232152 to 2131232155) and the confirm pair (2131232164 and 2131232165)
     * are separate names with different values. Code that picks one gets a different identifier
     * from code that picks the other.
     */
    public static final int icsvg_public_comfirm = 2131232152;
    public static final int icsvg_public_comfirm_bold = 2131232153;
    public static final int icsvg_public_comfirm_filled = 2131232154;
    public static final int icsvg_public_comfirm_regular = 2131232155;
    /**
     * confirm has only a base and a _filled form, so the connection set that follows begins at the
     * very next value, 2131232166.
     */
    public static final int icsvg_public_confirm = 2131232164;
    public static final int icsvg_public_confirm_filled = 2131232165;
    public static final int icsvg_public_connection = 2131232166;
    public static final int icsvg_public_connection_bold = 2131232167;
    public static final int icsvg_public_connection_filled = 2131232168;
    public static final int icsvg_public_connection_regular = 2131232169;
    public static final int icsvg_public_defraudcall_doublelayer_filled = 2131232180;
    public static final int icsvg_public_delete = 2131232183;
    public static final int icsvg_public_delete_bold = 2131232184;
    public static final int icsvg_public_delete_filled = 2131232185;
    public static final int icsvg_public_delete_regular = 2131232186;
    /**
     * device_phone has just two forms, 2131232187 and 2131232188. The double_arrows set resumes at
     * 2131232201.
     */
    public static final int icsvg_public_device_phone = 2131232187;
    public static final int icsvg_public_device_phone_filled = 2131232188;
    public static final int icsvg_public_double_arrows = 2131232201;
    public static final int icsvg_public_double_arrows_bold = 2131232202;
    public static final int icsvg_public_double_arrows_filled = 2131232203;
    public static final int icsvg_public_double_arrows_regular = 2131232204;
    /**
     * The download set has five members, 2131232205 to 2131232209. highlight_filled sorts between
     * _filled and _regular, so download_regular takes the fifth value.
     */
    public static final int icsvg_public_download = 2131232205;
    public static final int icsvg_public_download_bold = 2131232206;
    public static final int icsvg_public_download_filled = 2131232207;
    public static final int icsvg_public_download_highlight_filled = 2131232208;
    public static final int icsvg_public_download_regular = 2131232209;
    public static final int icsvg_public_dryeye_protect = 2131232218;
    public static final int icsvg_public_dryeye_protect_bold = 2131232219;
    public static final int icsvg_public_dryeye_protect_filled = 2131232220;
    public static final int icsvg_public_dryeye_protect_regular = 2131232221;
    public static final int icsvg_public_edit_fullscreen = 2131232233;
    public static final int icsvg_public_edit_fullscreen_bold = 2131232234;
    public static final int icsvg_public_edit_fullscreen_filled = 2131232235;
    public static final int icsvg_public_edit_fullscreen_regular = 2131232236;
    public static final int icsvg_public_fast = 2131232270;
    public static final int icsvg_public_fast_bold = 2131232271;
    public static final int icsvg_public_fast_filled = 2131232272;
    public static final int icsvg_public_fast_regular = 2131232273;
    public static final int icsvg_public_fullscreen = 2131232315;
    public static final int icsvg_public_fullscreen_bold = 2131232316;
    public static final int icsvg_public_fullscreen_filled = 2131232317;
    public static final int icsvg_public_fullscreen_regular = 2131232318;
    public static final int icsvg_public_fullscreen_right = 2131232319;
    public static final int icsvg_public_fullscreen_right_bold = 2131232320;
    public static final int icsvg_public_fullscreen_right_filled = 2131232321;
    public static final int icsvg_public_fullscreen_right_regular = 2131232322;
    /**
     * healthy_use_filled at 2131232343 stands alone. The help set after it has five members
     * (2131232344 to 2131232348) because it includes a doublelayer_filled form.
     */
    public static final int icsvg_public_healthy_use_filled = 2131232343;
    public static final int icsvg_public_help = 2131232344;
    public static final int icsvg_public_help_bold = 2131232345;
    public static final int icsvg_public_help_doublelayer_filled = 2131232346;
    public static final int icsvg_public_help_filled = 2131232347;
    public static final int icsvg_public_help_regular = 2131232348;
    public static final int icsvg_public_highlight = 2131232349;
    public static final int icsvg_public_highlight_bold = 2131232350;
    public static final int icsvg_public_highlight_filled = 2131232351;
    public static final int icsvg_public_highlight_regular = 2131232352;
    public static final int icsvg_public_history = 2131232353;
    public static final int icsvg_public_history_bold = 2131232354;
    public static final int icsvg_public_history_filled = 2131232355;
    public static final int icsvg_public_history_regular = 2131232356;
    /**
     * hneditor_remove_demibold is the only demibold name. Its value 2131232357 lies between
     * history_regular at 2131232356 and home at 2131232358, which follows from where the name
     * sorts.
     */
    public static final int icsvg_public_hneditor_remove_demibold = 2131232357;
    public static final int icsvg_public_home = 2131232358;
    public static final int icsvg_public_home_bold = 2131232359;
    public static final int icsvg_public_home_filled = 2131232360;
    public static final int icsvg_public_home_regular = 2131232361;
    public static final int icsvg_public_interface_av_filled = 2131232379;
    public static final int icsvg_public_list_cycle = 2131232386;
    public static final int icsvg_public_list_cycle_bold = 2131232387;
    public static final int icsvg_public_list_cycle_filled = 2131232388;
    public static final int icsvg_public_list_cycle_regular = 2131232389;
    public static final int icsvg_public_mobile_data = 2131232420;
    public static final int icsvg_public_mobile_data_bold = 2131232421;
    public static final int icsvg_public_mobile_data_filled = 2131232422;
    public static final int icsvg_public_mobile_data_regular = 2131232423;
    /**
     * The more12, more24 and more_width sets together fill 2131232428 to 2131232439, twelve
     * consecutive values. more12 and more24 come before more_width because digits sort before the
     * underscore.
     */
    public static final int icsvg_public_more12 = 2131232428;
    public static final int icsvg_public_more12_bold = 2131232429;
    public static final int icsvg_public_more12_filled = 2131232430;
    public static final int icsvg_public_more12_regular = 2131232431;
    public static final int icsvg_public_more24 = 2131232432;
    public static final int icsvg_public_more24_bold = 2131232433;
    public static final int icsvg_public_more24_filled = 2131232434;
    public static final int icsvg_public_more24_regular = 2131232435;
    public static final int icsvg_public_more_width = 2131232436;
    public static final int icsvg_public_more_width_bold = 2131232437;
    public static final int icsvg_public_more_width_filled = 2131232438;
    public static final int icsvg_public_more_width_regular = 2131232439;
    public static final int icsvg_public_myopia_protect = 2131232452;
    public static final int icsvg_public_myopia_protect_bold = 2131232453;
    public static final int icsvg_public_myopia_protect_filled = 2131232454;
    public static final int icsvg_public_myopia_protect_regular = 2131232455;
    public static final int icsvg_public_natural_color = 2131232456;
    public static final int icsvg_public_natural_color_bold = 2131232457;
    public static final int icsvg_public_natural_color_filled = 2131232458;
    public static final int icsvg_public_natural_color_regular = 2131232459;
    /**
     * next has eight forms over 2131232468 to 2131232475, including next12, next12_bold,
     * next12_regular and next_filled12. previous, from 2131232519 to 2131232526, uses the same
     * eight-name layout.
     */
    public static final int icsvg_public_next = 2131232468;
    public static final int icsvg_public_next12 = 2131232469;
    public static final int icsvg_public_next12_bold = 2131232470;
    public static final int icsvg_public_next12_regular = 2131232471;
    public static final int icsvg_public_next_bold = 2131232472;
    public static final int icsvg_public_next_filled = 2131232473;
    public static final int icsvg_public_next_filled12 = 2131232474;
    public static final int icsvg_public_next_regular = 2131232475;
    public static final int icsvg_public_object_temp = 2131232483;
    public static final int icsvg_public_object_temp_bold = 2131232484;
    public static final int icsvg_public_object_temp_filled = 2131232485;
    public static final int icsvg_public_object_temp_regular = 2131232486;
    public static final int icsvg_public_office = 2131232487;
    public static final int icsvg_public_office_bold = 2131232488;
    public static final int icsvg_public_office_filled = 2131232489;
    public static final int icsvg_public_office_regular = 2131232490;
    public static final int icsvg_public_official_service = 2131232491;
    public static final int icsvg_public_official_service_bold = 2131232492;
    public static final int icsvg_public_official_service_filled = 2131232493;
    public static final int icsvg_public_official_service_regular = 2131232494;
    public static final int icsvg_public_phone_system = 2131232499;
    public static final int icsvg_public_phone_system_bold = 2131232500;
    public static final int icsvg_public_phone_system_filled = 2131232501;
    public static final int icsvg_public_phone_system_regular = 2131232502;
    public static final int icsvg_public_pin = 2131232515;
    public static final int icsvg_public_pin_bold = 2131232516;
    public static final int icsvg_public_pin_filled = 2131232517;
    public static final int icsvg_public_pin_regular = 2131232518;
    public static final int icsvg_public_previous = 2131232519;
    public static final int icsvg_public_previous12 = 2131232520;
    public static final int icsvg_public_previous12_bold = 2131232521;
    public static final int icsvg_public_previous12_regular = 2131232522;
    public static final int icsvg_public_previous_bold = 2131232523;
    public static final int icsvg_public_previous_filled = 2131232524;
    public static final int icsvg_public_previous_filled12 = 2131232525;
    public static final int icsvg_public_previous_regular = 2131232526;
    public static final int icsvg_public_refresh = 2131232542;
    public static final int icsvg_public_refresh_bold = 2131232543;
    public static final int icsvg_public_refresh_filled = 2131232544;
    public static final int icsvg_public_refresh_regular = 2131232545;
    /**
     * remove has five members at 2131232547 to 2131232551, including a doublelayer_filled form.
     * reset follows after one skipped value, at 2131232556.
     */
    public static final int icsvg_public_remove = 2131232547;
    public static final int icsvg_public_remove_bold = 2131232548;
    public static final int icsvg_public_remove_doublelayer_filled = 2131232549;
    public static final int icsvg_public_remove_filled = 2131232550;
    public static final int icsvg_public_remove_regular = 2131232551;
    public static final int icsvg_public_reset = 2131232556;
    public static final int icsvg_public_reset_bold = 2131232557;
    public static final int icsvg_public_reset_filled = 2131232558;
    public static final int icsvg_public_reset_regular = 2131232559;
    public static final int icsvg_public_restriction = 2131232560;
    public static final int icsvg_public_restriction_bold = 2131232561;
    public static final int icsvg_public_restriction_filled = 2131232562;
    public static final int icsvg_public_restriction_regular = 2131232563;
    public static final int icsvg_public_rotate = 2131232568;
    public static final int icsvg_public_rotate_bold = 2131232569;
    public static final int icsvg_public_rotate_filled = 2131232570;
    public static final int icsvg_public_rotate_regular = 2131232571;
    public static final int icsvg_public_sent = 2131232606;
    public static final int icsvg_public_sent_bold = 2131232607;
    public static final int icsvg_public_sent_filled = 2131232608;
    public static final int icsvg_public_sent_regular = 2131232609;
    public static final int icsvg_public_settings = 2131232618;
    public static final int icsvg_public_settings_bold = 2131232619;
    public static final int icsvg_public_settings_filled = 2131232620;
    public static final int icsvg_public_settings_regular = 2131232621;
    public static final int icsvg_public_share = 2131232622;
    public static final int icsvg_public_share_bold = 2131232623;
    public static final int icsvg_public_share_filled = 2131232624;
    public static final int icsvg_public_share_regular = 2131232625;
    /**
     * The shortcut_morecard set ends at 2131232629, and the shut set starts at 2131232631, so
     * 2131232630 has no name here.
     */
    public static final int icsvg_public_shortcut_morecard = 2131232626;
    public static final int icsvg_public_shortcut_morecard_bold = 2131232627;
    public static final int icsvg_public_shortcut_morecard_filled = 2131232628;
    public static final int icsvg_public_shortcut_morecard_regular = 2131232629;
    public static final int icsvg_public_shut = 2131232631;
    public static final int icsvg_public_shut_bold = 2131232632;
    public static final int icsvg_public_shut_filled = 2131232633;
    public static final int icsvg_public_shut_regular = 2131232634;
    public static final int icsvg_public_single_cycle = 2131232644;
    public static final int icsvg_public_single_cycle_bold = 2131232645;
    public static final int icsvg_public_single_cycle_filled = 2131232646;
    public static final int icsvg_public_single_cycle_regular = 2131232647;
    public static final int icsvg_public_sqcode = 2131232648;
    public static final int icsvg_public_sqcode_bold = 2131232649;
    public static final int icsvg_public_sqcode_filled = 2131232650;
    public static final int icsvg_public_sqcode_regular = 2131232651;
    public static final int icsvg_public_superterminal_filled = 2131232670;
    public static final int icsvg_public_system_forward = 2131232677;
    public static final int icsvg_public_system_forward_bold = 2131232678;
    public static final int icsvg_public_system_forward_filled = 2131232679;
    public static final int icsvg_public_system_forward_regular = 2131232680;
    public static final int icsvg_public_themes = 2131232689;
    public static final int icsvg_public_themes_bold = 2131232690;
    public static final int icsvg_public_themes_filled = 2131232691;
    public static final int icsvg_public_themes_regular = 2131232692;
    public static final int icsvg_public_timercircle_filled = 2131232709;
    public static final int icsvg_public_tips = 2131232710;
    public static final int icsvg_public_tips_bold = 2131232711;
    public static final int icsvg_public_tips_doublelayer_filled = 2131232712;
    public static final int icsvg_public_tips_filled = 2131232713;
    public static final int icsvg_public_tips_regular = 2131232714;
    public static final int icsvg_public_todo = 2131232715;
    public static final int icsvg_public_todo_bold = 2131232716;
    public static final int icsvg_public_todo_doublelayer_filled = 2131232717;
    public static final int icsvg_public_todo_filled = 2131232718;
    public static final int icsvg_public_todo_regular = 2131232719;
    /**
     * Most toolbar names have a single form. favorite, select_all, star and volume each add a
     * _filled name on the next value. For example, toolbar_star is 2131232779 and
     * toolbar_star_filled is 2131232780.
     */
    public static final int icsvg_public_toolbar_add = 2131232720;
    public static final int icsvg_public_toolbar_add_norm = 2131232721;
    public static final int icsvg_public_toolbar_blocked = 2131232722;
    public static final int icsvg_public_toolbar_calendar = 2131232723;
    public static final int icsvg_public_toolbar_camera = 2131232724;
    public static final int icsvg_public_toolbar_cancel = 2131232725;
    public static final int icsvg_public_toolbar_clean = 2131232726;
    public static final int icsvg_public_toolbar_cloud_exercise = 2131232727;
    public static final int icsvg_public_toolbar_comfirm = 2131232728;
    public static final int icsvg_public_toolbar_comments = 2131232729;
    public static final int icsvg_public_toolbar_contacts = 2131232730;
    public static final int icsvg_public_toolbar_copy = 2131232731;
    public static final int icsvg_public_toolbar_delete = 2131232732;
    public static final int icsvg_public_toolbar_download = 2131232733;
    public static final int icsvg_public_toolbar_edit = 2131232734;
    public static final int icsvg_public_toolbar_favorite = 2131232735;
    public static final int icsvg_public_toolbar_favorite_filled = 2131232736;
    public static final int icsvg_public_toolbar_file = 2131232737;
    public static final int icsvg_public_toolbar_floating_window = 2131232738;
    public static final int icsvg_public_toolbar_folder_move = 2131232739;
    public static final int icsvg_public_toolbar_forward = 2131232740;
    public static final int icsvg_public_toolbar_gift = 2131232741;
    public static final int icsvg_public_toolbar_health = 2131232742;
    public static final int icsvg_public_toolbar_health_connect = 2131232743;
    public static final int icsvg_public_toolbar_help = 2131232744;
    public static final int icsvg_public_toolbar_intercept = 2131232745;
    public static final int icsvg_public_toolbar_list = 2131232746;
    public static final int icsvg_public_toolbar_location = 2131232747;
    public static final int icsvg_public_toolbar_lock = 2131232748;
    public static final int icsvg_public_toolbar_message = 2131232749;
    public static final int icsvg_public_toolbar_more12 = 2131232750;
    public static final int icsvg_public_toolbar_move = 2131232751;
    public static final int icsvg_public_toolbar_music = 2131232752;
    public static final int icsvg_public_toolbar_navigation_drawer_expansion = 2131232753;
    public static final int icsvg_public_toolbar_navigation_drawer_fold = 2131232754;
    public static final int icsvg_public_toolbar_newfolder = 2131232755;
    public static final int icsvg_public_toolbar_next = 2131232756;
    public static final int icsvg_public_toolbar_notification = 2131232757;
    public static final int icsvg_public_toolbar_official_service = 2131232758;
    public static final int icsvg_public_toolbar_password = 2131232759;
    public static final int icsvg_public_toolbar_phonecall = 2131232760;
    public static final int icsvg_public_toolbar_photos = 2131232761;
    public static final int icsvg_public_toolbar_previous = 2131232762;
    public static final int icsvg_public_toolbar_privacy = 2131232763;
    public static final int icsvg_public_toolbar_recorder = 2131232764;
    public static final int icsvg_public_toolbar_refresh = 2131232765;
    public static final int icsvg_public_toolbar_reset = 2131232766;
    public static final int icsvg_public_toolbar_restriction = 2131232767;
    public static final int icsvg_public_toolbar_return = 2131232768;
    public static final int icsvg_public_toolbar_save = 2131232769;
    public static final int icsvg_public_toolbar_scan = 2131232770;
    public static final int icsvg_public_toolbar_search = 2131232771;
    public static final int icsvg_public_toolbar_select_all = 2131232772;
    public static final int icsvg_public_toolbar_select_all_filled = 2131232773;
    public static final int icsvg_public_toolbar_sent = 2131232774;
    public static final int icsvg_public_toolbar_setting = 2131232775;
    public static final int icsvg_public_toolbar_share = 2131232776;
    public static final int icsvg_public_toolbar_sort = 2131232777;
    public static final int icsvg_public_toolbar_sqcode = 2131232778;
    public static final int icsvg_public_toolbar_star = 2131232779;
    public static final int icsvg_public_toolbar_star_filled = 2131232780;
    public static final int icsvg_public_toolbar_system_forward = 2131232781;
    public static final int icsvg_public_toolbar_time = 2131232782;
    public static final int icsvg_public_toolbar_tips = 2131232783;
    public static final int icsvg_public_toolbar_todo = 2131232784;
    public static final int icsvg_public_toolbar_video = 2131232785;
    public static final int icsvg_public_toolbar_voice = 2131232786;
    public static final int icsvg_public_toolbar_volume = 2131232787;
    public static final int icsvg_public_toolbar_volume_filled = 2131232788;
    public static final int icsvg_public_top = 2131232789;
    public static final int icsvg_public_top_bold = 2131232790;
    public static final int icsvg_public_top_filled = 2131232791;
    public static final int icsvg_public_top_regular = 2131232792;
    /**
     * untop takes 2131232802 to 2131232805. The wlan_password set then jumps to 2131232858 to
     * 2131232861, the last of the icsvg_public_ names.
     */
    public static final int icsvg_public_untop = 2131232802;
    public static final int icsvg_public_untop_bold = 2131232803;
    public static final int icsvg_public_untop_filled = 2131232804;
    public static final int icsvg_public_untop_regular = 2131232805;
    public static final int icsvg_public_wlan_password = 2131232858;
    public static final int icsvg_public_wlan_password_bold = 2131232859;
    public static final int icsvg_public_wlan_password_filled = 2131232860;
    public static final int icsvg_public_wlan_password_regular = 2131232861;
    /**
     * Only these two fields begin with image_extract_, at 2131232885 and 2131232886.
     * indeterminate_static follows at 2131232890.
     */
    public static final int image_extract_menu_bg_selector = 2131232885;
    public static final int image_extract_menu_bg_shape = 2131232886;
    public static final int indeterminate_static = 2131232890;
    /**
     * The eleven m3_ fields fill 2131232898 to 2131232908 in sequence.
     */
    public static final int m3_avd_hide_password = 2131232898;
    public static final int m3_avd_show_password = 2131232899;
    public static final int m3_bottom_sheet_drag_handle = 2131232900;
    public static final int m3_password_eye = 2131232901;
    public static final int m3_popupmenu_background_overlay = 2131232902;
    public static final int m3_radiobutton_ripple = 2131232903;
    public static final int m3_selection_control_ripple = 2131232904;
    public static final int m3_tabs_background = 2131232905;
    public static final int m3_tabs_line_indicator = 2131232906;
    public static final int m3_tabs_rounded_line_indicator = 2131232907;
    public static final int m3_tabs_transparent_background = 2131232908;
    /**
     * The divider and launchercard names together take fourteen consecutive values, 2131232917 to
     * 2131232930. Each divider form has a _dark partner on the following value.
     */
    public static final int magic_horizontal_bolded_divider = 2131232917;
    public static final int magic_horizontal_bolded_divider_dark = 2131232918;
    public static final int magic_horizontal_bolded_divider_no_padding = 2131232919;
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232920;
    public static final int magic_horizontal_divider = 2131232921;
    public static final int magic_horizontal_divider_dark = 2131232922;
    public static final int magic_horizontal_divider_nopadding = 2131232923;
    public static final int magic_horizontal_divider_nopadding_dark = 2131232924;
    public static final int magic_launchercard_public_btn = 2131232925;
    public static final int magic_launchercard_public_btn_dark = 2131232926;
    public static final int magic_launchercard_public_btn_disable_drawable = 2131232927;
    public static final int magic_launchercard_public_btn_disable_drawable_dark = 2131232928;
    public static final int magic_launchercard_public_btn_drawable = 2131232929;
    public static final int magic_launchercard_public_btn_drawable_dark = 2131232930;
    /**
     * The magicui_hovered values run from 2131232943 to 2131232950, skip 2131232951 to 2131232953,
     * and resume at 2131232954 with the small forms. The plain _translucent name sorts last and
     * takes 2131232957.
     */
    public static final int magicui_hovered = 2131232943;
    public static final int magicui_hovered_borderless = 2131232944;
    public static final int magicui_hovered_borderless_dark = 2131232945;
    public static final int magicui_hovered_borderless_translucent = 2131232946;
    public static final int magicui_hovered_dark = 2131232947;
    public static final int magicui_hovered_large = 2131232948;
    public static final int magicui_hovered_large_dark = 2131232949;
    public static final int magicui_hovered_large_translucent = 2131232950;
    public static final int magicui_hovered_small = 2131232954;
    public static final int magicui_hovered_small_dark = 2131232955;
    public static final int magicui_hovered_small_translucent = 2131232956;
    public static final int magicui_hovered_translucent = 2131232957;
    /**
     * The ten material_ fields continue directly from 2131232957 and use 2131232958 to 2131232967.
     */
    public static final int material_cursor_drawable = 2131232958;
    public static final int material_ic_calendar_black_24dp = 2131232959;
    public static final int material_ic_clear_black_24dp = 2131232960;
    public static final int material_ic_edit_black_24dp = 2131232961;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232962;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232963;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232964;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232965;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232966;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232967;
    /**
     * The mtrl_ fields fill 2131232977 to 2131233013 with no gaps. That is 37 names, since
     * 2131233013 - 2131232977 = 36.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131232977;
    public static final int mtrl_checkbox_button = 2131232978;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131232979;
    public static final int mtrl_checkbox_button_icon = 2131232980;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232981;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232982;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232983;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232984;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232985;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232986;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131232987;
    public static final int mtrl_dialog_background = 2131232988;
    public static final int mtrl_dropdown_arrow = 2131232989;
    public static final int mtrl_ic_arrow_drop_down = 2131232990;
    public static final int mtrl_ic_arrow_drop_up = 2131232991;
    public static final int mtrl_ic_cancel = 2131232992;
    public static final int mtrl_ic_check_mark = 2131232993;
    public static final int mtrl_ic_checkbox_checked = 2131232994;
    public static final int mtrl_ic_checkbox_unchecked = 2131232995;
    public static final int mtrl_ic_error = 2131232996;
    public static final int mtrl_ic_indeterminate = 2131232997;
    public static final int mtrl_navigation_bar_item_background = 2131232998;
    public static final int mtrl_popupmenu_background = 2131232999;
    public static final int mtrl_popupmenu_background_overlay = 2131233000;
    /**
     * The ten switch_thumb names take 2131233001 to 2131233010. Each state and each state-to-state
     * transition is a separate identifier, so the checked_unchecked and unchecked_checked forms
     * are different values.
     */
    public static final int mtrl_switch_thumb = 2131233001;
    public static final int mtrl_switch_thumb_checked = 2131233002;
    public static final int mtrl_switch_thumb_checked_pressed = 2131233003;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131233004;
    public static final int mtrl_switch_thumb_pressed = 2131233005;
    public static final int mtrl_switch_thumb_pressed_checked = 2131233006;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131233007;
    public static final int mtrl_switch_thumb_unchecked = 2131233008;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131233009;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131233010;
    public static final int mtrl_switch_track = 2131233011;
    public static final int mtrl_switch_track_decoration = 2131233012;
    public static final int mtrl_tabs_default_indicator = 2131233013;
    /**
     * navigation_empty_icon is 2131233014, and the notification fields start at 2131233017 after
     * two unused numbers. The notification names and notify_panel then run to 2131233029, and
     * ocr_handleview takes 2131233030.
     */
    public static final int navigation_empty_icon = 2131233014;
    public static final int notification_action_background = 2131233017;
    public static final int notification_bg = 2131233018;
    public static final int notification_bg_low = 2131233019;
    public static final int notification_bg_low_normal = 2131233020;
    public static final int notification_bg_low_pressed = 2131233021;
    public static final int notification_bg_normal = 2131233022;
    public static final int notification_bg_normal_pressed = 2131233023;
    public static final int notification_icon_background = 2131233024;
    public static final int notification_oversize_large_icon_bg = 2131233025;
    public static final int notification_template_icon_bg = 2131233026;
    public static final int notification_template_icon_low_bg = 2131233027;
    public static final int notification_tile_bg = 2131233028;
    public static final int notify_panel_notification_icon_bg = 2131233029;
    public static final int ocr_handleview = 2131233030;
    /**
     * The thirteen pop_btn and pop_default fields fill 2131233032 to 2131233044 in sequence.
     * Default and pressed shapes exist for the first, last, middle and single positions.
     */
    public static final int pop_btn_bg_selector = 2131233032;
    public static final int pop_btn_default_first_shap = 2131233033;
    public static final int pop_btn_default_last_shap = 2131233034;
    public static final int pop_btn_default_shap = 2131233035;
    public static final int pop_btn_first_bg_selector = 2131233036;
    public static final int pop_btn_last_bg_selector = 2131233037;
    public static final int pop_btn_press_first_shap = 2131233038;
    public static final int pop_btn_press_last_shap = 2131233039;
    public static final int pop_btn_press_shap = 2131233040;
    public static final int pop_btn_single_bg_selector = 2131233041;
    public static final int pop_btn_single_default_shap = 2131233042;
    public static final int pop_btn_single_press_shap = 2131233043;
    public static final int pop_default_bg_shap = 2131233044;
    /**
     * The progressbar loading background is 2131233048. The two segment_menu selectors jump to
     * 2131233060 and 2131233061, with _dark on the higher value.
     */
    public static final int progressbar_loading_bg = 2131233048;
    public static final int segment_menu_bg_selector = 2131233060;
    public static final int segment_menu_bg_selector_dark = 2131233061;
    /**
     * These three qrcode marks, at 2131233119 to 2131233121, share their suffixes with the
     * ic_public_label_mark_qrcode fields but have different numbers, so the two sets cannot be
     * used interchangeably.
     */
    public static final int svg_icon_label_mark_qrcode_alipay = 2131233119;
    public static final int svg_icon_label_mark_qrcode_default = 2131233120;
    public static final int svg_icon_label_mark_qrcode_weixin = 2131233121;
    /**
     * test_level_drawable at 2131233133 and the two tooltip frames at 2131233137 and 2131233138
     * end the initialised list. 2131233138 is the highest value in the class.
     */
    public static final int test_level_drawable = 2131233133;
    public static final int tooltip_frame_dark = 2131233137;
    public static final int tooltip_frame_light = 2131233138;
    /**
     * These eight fields are blank finals, not constant variables. Callers read them at run time,
     * which first runs this class's static initializer, and they cannot appear as switch case
     * labels. Java requires each to be assigned exactly once in the static block, so deleting or
     * repeating an assignment there is a compile error.
     */
    public static final int icsvg_hneditor_bottom;
    public static final int icsvg_hneditor_left_side;
    public static final int icsvg_hneditor_lower_left;
    public static final int icsvg_hneditor_lower_right;
    public static final int icsvg_hneditor_right_side;
    public static final int icsvg_hneditor_top;
    public static final int icsvg_hneditor_upper_left;
    public static final int icsvg_hneditor_upper_right;

    static {
        // The assignments give the eight icsvg_hneditor fields values from 2131231726 to
        // 2131231734. These lie below later-declared fields such as icsvg_public_about
        // (2131231971), so declaration order and value order differ for this group.
        icsvg_hneditor_bottom = 2131231726;
        icsvg_hneditor_left_side = 2131231727;
        icsvg_hneditor_lower_left = 2131231728;
        icsvg_hneditor_lower_right = 2131231729;
        icsvg_hneditor_right_side = 2131231730;
        // The top value, 2131231732, is two above right_side at 2131231730, so 2131231731 has no
        // name among these eight.
        icsvg_hneditor_top = 2131231732;
        icsvg_hneditor_upper_left = 2131231733;
        icsvg_hneditor_upper_right = 2131231734;
    }

    /**
     * The empty private constructor blocks instantiation from outside the class. Together with the
     * final class and all-static fields, this means any use goes through the class name alone.
     */
    private R$drawable() {
    }
}
