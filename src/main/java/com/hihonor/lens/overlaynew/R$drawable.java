/*
 * Maps each drawable resource name to the int ID that Android calls taking a drawable resource ID
 * expect, such as Resources.getDrawable or ImageView.setImageResource. The class holds no state or
 * behavior beyond these constants: it is final, its only constructor is private, and every field
 * is static final with a literal value. Values rise strictly from the first field to the last
 * while the names run in character-code order, so no two fields share a value and a name that
 * extends another name always has the higher value.
 */
package com.hihonor.lens.overlaynew;

/**
 * Being final with only a private constructor, the class is neither subclassed nor instantiated,
 * and callers read its fields statically. Each field is a constant variable (static final int set
 * from a literal), so Java copies its value into every class that reads it when that class is
 * compiled; a number changed here reaches those readers only after they are recompiled as well.
 */
public final class R$drawable {
    /**
     * Every value in the class is positive and nonzero, so none matches Android's
     * Resources.ID_NULL (0), which means no resource. The abc_ entries form one unbroken run: from
     * 2131230908 here to 2131230986 at abc_vector_test the values climb by exactly one per field,
     * 78 steps over 79 fields. The next field jumps to 2131231010, leaving 23 numbers between the
     * runs that no field here uses.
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
     * The avd_ pair and bg_action_item take three consecutive values, 2131231010 to 2131231012.
     * The following btn_ run starts at 2131231072, 60 above the last, so a value in that span
     * matches no constant of this class.
     */
    public static final int avd_hide_password = 2131231010;
    public static final int avd_show_password = 2131231011;
    public static final int bg_action_item = 2131231012;
    /**
     * Eight btn_ fields take 2131231072 through 2131231079 without a break, with the values
     * following the alphabetical order of their names.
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
     * Five design_ fields occupy 2131231141 to 2131231145 consecutively; the three hnbubble_
     * fields that follow resume at 2131231199 and run to 2131231201.
     */
    public static final int design_fab_background = 2131231141;
    public static final int design_ic_visibility = 2131231142;
    public static final int design_ic_visibility_off = 2131231143;
    public static final int design_password_eye = 2131231144;
    public static final int design_snackbar_background = 2131231145;
    public static final int hnbubble_imageview_default_corner = 2131231199;
    public static final int hnbubble_svg_cancel_dark = 2131231200;
    public static final int hnbubble_svg_cancel_light = 2131231201;
    /**
     * The hwbutton_ family is the largest contiguous block: 84 fields from 2131231261 to
     * 2131231344, since 2131231344 minus 2131231261 is 83. Each base name is followed by its
     * suffixed variants, such as _dark, _disable_drawable, _drawable, _pressed_layer and
     * _translucent, in character-code order, so a variant always has a higher value than its base
     * name.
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
    public static final int hwbutton_selector_borderless_magic = 2131231339;
    public static final int hwbutton_selector_borderless_magic_dark = 2131231340;
    public static final int hwbutton_text_btn_default = 2131231341;
    public static final int hwbutton_text_btn_pressed = 2131231342;
    public static final int hwbutton_text_btn_pressed_dark = 2131231343;
    public static final int hwbutton_transparentmagic = 2131231344;
    /**
     * Only two hwprogressbar_ values, 2131231483 and 2131231484, sit between the hwbutton_ block
     * and the ic_ entries, which start at 2131231589.
     */
    public static final int hwprogressbar_horizontal_magic = 2131231483;
    public static final int hwprogressbar_horizontal_magic_dark = 2131231484;
    /**
     * The ic_ entries are split into short runs rather than one block. For example, ic_call_answer
     * through ic_call_decline_low fill 2131231599 to 2131231604, and ic_clear_black_24 then
     * restarts at 2131231610, so code working from values cannot assume that names next to each
     * other differ by one.
     */
    public static final int ic_arrow_back_black_24 = 2131231589;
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
     * The ic_m3_ chip fields take 2131231625 to 2131231627, directly after ic_keyboard_black_24dp
     * at 2131231624. The ic_mtrl_ chip fields resume at 2131231631 and run through 2131231634.
     */
    public static final int ic_m3_chip_check = 2131231625;
    public static final int ic_m3_chip_checked_circle = 2131231626;
    public static final int ic_m3_chip_close = 2131231627;
    public static final int ic_mtrl_checked_circle = 2131231631;
    public static final int ic_mtrl_chip_checked_black = 2131231632;
    public static final int ic_mtrl_chip_checked_circle = 2131231633;
    public static final int ic_mtrl_chip_close_circle = 2131231634;
    /**
     * Three ic_public_label_mark_qrcode_ fields hold 2131231661 to 2131231663. The
     * svg_icon_label_mark_qrcode_ names with the same endings, near the end of the class, hold
     * different values (2131233119 to 2131233121), so the two sets are not interchangeable by
     * number.
     */
    public static final int ic_public_label_mark_qrcode_alipay = 2131231661;
    public static final int ic_public_label_mark_qrcode_default = 2131231662;
    public static final int ic_public_label_mark_qrcode_weixin = 2131231663;
    public static final int ic_search_black_24 = 2131231684;
    /**
     * The icon_action_ fields and icon_ai run without gaps from 2131231701 to 2131231706. icon_
     * sorts after ic_search_black_24 because the underscore after ic has a lower character code
     * than the letter o.
     */
    public static final int icon_action_save = 2131231701;
    public static final int icon_action_share = 2131231702;
    public static final int icon_action_shopping = 2131231703;
    public static final int icon_action_text_extract = 2131231704;
    public static final int icon_action_thing = 2131231705;
    public static final int icon_ai = 2131231706;
    /**
     * The icsvg_public_ entries come in families that share a stem and differ by suffixes such as
     * _bold, _filled, _doublelayer_filled and _regular. The first block, icsvg_public_about
     * through icsvg_public_add_regular, is contiguous from 2131231971 to 2131231984: 14 fields, 13
     * steps.
     */
    public static final int icsvg_public_about = 2131231971;
    public static final int icsvg_public_about_bold = 2131231972;
    public static final int icsvg_public_about_doublelayer_filled = 2131231973;
    public static final int icsvg_public_about_filled = 2131231974;
    public static final int icsvg_public_about_regular = 2131231975;
    public static final int icsvg_public_add = 2131231976;
    public static final int icsvg_public_add_bold = 2131231977;
    public static final int icsvg_public_add_filled = 2131231978;
    public static final int icsvg_public_add_norm = 2131231979;
    public static final int icsvg_public_add_norm_bold = 2131231980;
    public static final int icsvg_public_add_norm_doublelayer_filled = 2131231981;
    public static final int icsvg_public_add_norm_filled = 2131231982;
    public static final int icsvg_public_add_norm_regular = 2131231983;
    public static final int icsvg_public_add_regular = 2131231984;
    /**
     * Digits sort before the underscore, so icsvg_public_arrowdown12 and its two variants
     * (2131232007 to 2131232009) come before icsvg_public_arrowdown_bold at 2131232010. The
     * arrowdown and arrowup families together run unbroken from 2131232006 to 2131232021.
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
     * The back family holds 2131232034 to 2131232037. After it, the two bottom_ entries stand
     * alone at 2131232065 and 2131232072, seven apart, with no field for the values between them.
     */
    public static final int icsvg_public_back = 2131232034;
    public static final int icsvg_public_back_bold = 2131232035;
    public static final int icsvg_public_back_filled = 2131232036;
    public static final int icsvg_public_back_regular = 2131232037;
    public static final int icsvg_public_bottom_home_filled = 2131232065;
    public static final int icsvg_public_bottom_todo_filled = 2131232072;
    public static final int icsvg_public_cancel = 2131232100;
    public static final int icsvg_public_cancel_bold = 2131232101;
    public static final int icsvg_public_cancel_filled = 2131232102;
    public static final int icsvg_public_cancel_regular = 2131232103;
    public static final int icsvg_public_checkbox_doublelayer_filled = 2131232113;
    public static final int icsvg_public_close = 2131232123;
    public static final int icsvg_public_close_bold = 2131232124;
    public static final int icsvg_public_close_doublelayer_filled = 2131232125;
    public static final int icsvg_public_close_filled = 2131232126;
    public static final int icsvg_public_close_regular = 2131232127;
    /**
     * icsvg_public_comfirm and icsvg_public_confirm are separate fields with different values. The
     * comfirm family holds 2131232152 to 2131232155, and the confirm pair holds 2131232164 and
     * 2131232165, so each spelling selects a different drawable ID.
     */
    public static final int icsvg_public_comfirm = 2131232152;
    public static final int icsvg_public_comfirm_bold = 2131232153;
    public static final int icsvg_public_comfirm_filled = 2131232154;
    public static final int icsvg_public_comfirm_regular = 2131232155;
    public static final int icsvg_public_confirm = 2131232164;
    public static final int icsvg_public_confirm_filled = 2131232165;
    public static final int icsvg_public_defraudcall_doublelayer_filled = 2131232180;
    /**
     * The double_arrows and download families form one run from 2131232201 to 2131232209. Only
     * download has a _highlight_filled variant, at 2131232208, placed by name between _filled and
     * _regular.
     */
    public static final int icsvg_public_double_arrows = 2131232201;
    public static final int icsvg_public_double_arrows_bold = 2131232202;
    public static final int icsvg_public_double_arrows_filled = 2131232203;
    public static final int icsvg_public_double_arrows_regular = 2131232204;
    public static final int icsvg_public_download = 2131232205;
    public static final int icsvg_public_download_bold = 2131232206;
    public static final int icsvg_public_download_filled = 2131232207;
    public static final int icsvg_public_download_highlight_filled = 2131232208;
    public static final int icsvg_public_download_regular = 2131232209;
    public static final int icsvg_public_edit_fullscreen = 2131232233;
    public static final int icsvg_public_edit_fullscreen_bold = 2131232234;
    public static final int icsvg_public_edit_fullscreen_filled = 2131232235;
    public static final int icsvg_public_edit_fullscreen_regular = 2131232236;
    /**
     * The fullscreen family's eight fields cover 2131232315 to 2131232322. The fullscreen_right
     * variants follow fullscreen_regular because "re" sorts before "ri".
     */
    public static final int icsvg_public_fullscreen = 2131232315;
    public static final int icsvg_public_fullscreen_bold = 2131232316;
    public static final int icsvg_public_fullscreen_filled = 2131232317;
    public static final int icsvg_public_fullscreen_regular = 2131232318;
    public static final int icsvg_public_fullscreen_right = 2131232319;
    public static final int icsvg_public_fullscreen_right_bold = 2131232320;
    public static final int icsvg_public_fullscreen_right_filled = 2131232321;
    public static final int icsvg_public_fullscreen_right_regular = 2131232322;
    /**
     * icsvg_public_hneditor_remove_demibold, at 2131232357, is the only field with a _demibold
     * suffix. By name it falls between the help family (2131232344 to 2131232348) and the home
     * family (2131232358 to 2131232361).
     */
    public static final int icsvg_public_help = 2131232344;
    public static final int icsvg_public_help_bold = 2131232345;
    public static final int icsvg_public_help_doublelayer_filled = 2131232346;
    public static final int icsvg_public_help_filled = 2131232347;
    public static final int icsvg_public_help_regular = 2131232348;
    public static final int icsvg_public_hneditor_remove_demibold = 2131232357;
    public static final int icsvg_public_home = 2131232358;
    public static final int icsvg_public_home_bold = 2131232359;
    public static final int icsvg_public_home_filled = 2131232360;
    public static final int icsvg_public_home_regular = 2131232361;
    /**
     * The more12, more24 and more_width families make one 12-field run from 2131232428 to
     * 2131232439.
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
    /**
     * next and previous follow the same ordering as arrowdown and arrowup: the 12 variants come
     * before _bold, and _filled12 comes after _filled. next holds 2131232468 to 2131232475 and
     * previous holds 2131232519 to 2131232526, eight values each.
     */
    public static final int icsvg_public_next = 2131232468;
    public static final int icsvg_public_next12 = 2131232469;
    public static final int icsvg_public_next12_bold = 2131232470;
    public static final int icsvg_public_next12_regular = 2131232471;
    public static final int icsvg_public_next_bold = 2131232472;
    public static final int icsvg_public_next_filled = 2131232473;
    public static final int icsvg_public_next_filled12 = 2131232474;
    public static final int icsvg_public_next_regular = 2131232475;
    public static final int icsvg_public_previous = 2131232519;
    public static final int icsvg_public_previous12 = 2131232520;
    public static final int icsvg_public_previous12_bold = 2131232521;
    public static final int icsvg_public_previous12_regular = 2131232522;
    public static final int icsvg_public_previous_bold = 2131232523;
    public static final int icsvg_public_previous_filled = 2131232524;
    public static final int icsvg_public_previous_filled12 = 2131232525;
    public static final int icsvg_public_previous_regular = 2131232526;
    /**
     * The remove family (2131232547 to 2131232551) is the last before a jump of 159 to
     * icsvg_public_tips at 2131232710.
     */
    public static final int icsvg_public_remove = 2131232547;
    public static final int icsvg_public_remove_bold = 2131232548;
    public static final int icsvg_public_remove_doublelayer_filled = 2131232549;
    public static final int icsvg_public_remove_filled = 2131232550;
    public static final int icsvg_public_remove_regular = 2131232551;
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
    public static final int icsvg_public_top = 2131232789;
    public static final int icsvg_public_top_bold = 2131232790;
    public static final int icsvg_public_top_filled = 2131232791;
    public static final int icsvg_public_top_regular = 2131232792;
    public static final int icsvg_public_untop = 2131232802;
    public static final int icsvg_public_untop_bold = 2131232803;
    public static final int icsvg_public_untop_filled = 2131232804;
    public static final int icsvg_public_untop_regular = 2131232805;
    /**
     * indeterminate_static stands alone at 2131232890, eight below m3_avd_hide_password at
     * 2131232898.
     */
    public static final int indeterminate_static = 2131232890;
    /**
     * The m3_ fields run unbroken from 2131232898 to 2131232908, eleven values. m3_ sorts before
     * magic_ because the digit 3 has a lower character code than the letter a.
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
     * The magic_horizontal_ and magic_launchercard_ fields form one run of 14, from 2131232917 to
     * 2131232930. Each entry without a suffix of _dark has a _dark twin exactly one higher, for
     * example 2131232921 and 2131232922 for the plain divider.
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
     * The magicui_hovered_ fields are numbered 2131232943 to 2131232950 and then 2131232954 to
     * 2131232957. The three values between _large_translucent and _small are not assigned to any
     * field here.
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
     * material_cursor_drawable at 2131232958 directly follows magicui_hovered_translucent at
     * 2131232957, and the material_ entries continue without gaps to 2131232967.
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
     * From mtrl_bottomsheet_drag_handle to navigation_empty_icon, 38 fields hold every value from
     * 2131232977 to 2131233014. Names that join the same two states in opposite order are distinct
     * fields with distinct values, for example mtrl_switch_thumb_checked_unchecked at 2131233004
     * and mtrl_switch_thumb_unchecked_checked at 2131233009.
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
     * mtrl_switch_thumb and its nine suffixed variants take 2131233001 through 2131233010.
     * mtrl_switch_track and mtrl_switch_track_decoration follow at 2131233011 and 2131233012.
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
    public static final int navigation_empty_icon = 2131233014;
    /**
     * The notification_ fields, notify_panel_notification_icon_bg and ocr_handleview form a run of
     * 14, from 2131233017 to 2131233030. notification_ sorts before notify_ because i comes before
     * y.
     */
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
     * After a jump of 89 from ocr_handleview, the three svg_ values 2131233119 to 2131233121 are
     * consecutive.
     */
    public static final int svg_icon_label_mark_qrcode_alipay = 2131233119;
    public static final int svg_icon_label_mark_qrcode_default = 2131233120;
    public static final int svg_icon_label_mark_qrcode_weixin = 2131233121;
    /**
     * The last three fields are isolated values. test_level_drawable is at 2131233133, and the two
     * tooltip_frame_ entries follow at 2131233137 and 2131233138, the highest value in the class.
     */
    public static final int test_level_drawable = 2131233133;
    public static final int tooltip_frame_dark = 2131233137;
    public static final int tooltip_frame_light = 2131233138;

    /**
     * Without this constructor Java would add a public no-argument one. Making it private and
     * empty means nothing outside the class can create an instance, so the class is reached only
     * through its static fields.
     */
    private R$drawable() {
    }
}
