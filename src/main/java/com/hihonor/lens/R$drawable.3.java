/*
 * Maps drawable resource names to fixed int IDs, so other code can pass an int where a
 * resource-loading call needs a drawable rather than looking it up by name. Each member is a
 * public static final int with a constant initializer, which makes it a compile-time constant:
 * javac copies the value into each class that reads it, so a changed value here reaches those
 * classes only once they are recompiled. The 348 fields are declared in character-code order of
 * their names, and their values rise by exactly one per field, from 0x7f08088c to 0x7f0809e7.
 */
package com.hihonor.lens;

/**
 * Holds nothing but constants, with no methods and no instance state. Reading a field that is a
 * constant variable does not start class initialization under Java's rules, so callers need no
 * setup and no particular call order before using any of these values.
 */
public final class R$drawable {
    /**
     * Lowest value in the class. Because each later field is one greater, the field at position k
     * (counting this one as 0) equals 0x7f08088c + k; for example, position 9 is
     * magic_horizontal_bolded_divider, and 0x7f08088c + 9 = 0x7f080895.
     */
    public static final int m3_tabs_transparent_background = 0x7f08088c;

    /**
     * Nine names share this prefix and take the consecutive values 0x7f08088d to 0x7f080894.
     * Character order puts the _src names after _dark and before _translucent, so the plain name
     * and its _translucent form are seven apart, not one.
     */
    public static final int magic_card_effect_background = 0x7f08088d;

    public static final int magic_card_effect_background_dark = 0x7f08088e;

    public static final int magic_card_effect_background_simple = 0x7f08088f;

    public static final int magic_card_effect_background_src = 0x7f080890;

    public static final int magic_card_effect_background_src_dark = 0x7f080891;

    public static final int magic_card_effect_background_src_simple = 0x7f080892;

    public static final int magic_card_effect_background_src_translucent = 0x7f080893;

    public static final int magic_card_effect_background_translucent = 0x7f080894;

    /**
     * In this block of eight, each name is followed directly by its _dark form, so here the _dark
     * value is the plain value plus one (0x7f080895 to 0x7f080896). Other groups do not follow
     * this rule: magicui_hovered is 0x7f0808af but magicui_hovered_dark is 0x7f0808b3, because
     * three _borderless names sort between them.
     */
    public static final int magic_horizontal_bolded_divider = 0x7f080895;

    public static final int magic_horizontal_bolded_divider_dark = 0x7f080896;

    public static final int magic_horizontal_bolded_divider_no_padding = 0x7f080897;

    public static final int magic_horizontal_bolded_divider_no_padding_dark = 0x7f080898;

    public static final int magic_horizontal_divider = 0x7f080899;

    public static final int magic_horizontal_divider_dark = 0x7f08089a;

    public static final int magic_horizontal_divider_nopadding = 0x7f08089b;

    public static final int magic_horizontal_divider_nopadding_dark = 0x7f08089c;

    /**
     * Six values, 0x7f08089d to 0x7f0808a2. The plain name and its _drawable form are not adjacent
     * because the _dark and _disable_drawable names sort between them.
     */
    public static final int magic_launchercard_public_btn = 0x7f08089d;

    public static final int magic_launchercard_public_btn_dark = 0x7f08089e;

    public static final int magic_launchercard_public_btn_disable_drawable = 0x7f08089f;

    public static final int magic_launchercard_public_btn_disable_drawable_dark = 0x7f0808a0;

    public static final int magic_launchercard_public_btn_drawable = 0x7f0808a1;

    public static final int magic_launchercard_public_btn_drawable_dark = 0x7f0808a2;

    /**
     * The ten magic_pre_ names hold 0x7f0808a3 to 0x7f0808ac. magic_pre_ic_ names sort ahead of
     * magic_pre_icon_bg_shape because the underscore (0x5F) comes before the letter o.
     */
    public static final int magic_pre_button_default_bg_shape = 0x7f0808a3;

    public static final int magic_pre_cus_hwbutton_default_magic_dark = 0x7f0808a4;

    public static final int magic_pre_ic_baidu = 0x7f0808a5;

    public static final int magic_pre_ic_gaode = 0x7f0808a6;

    public static final int magic_pre_icon_bg_shape = 0x7f0808a7;

    public static final int magic_pre_text_button_default_dark_bg = 0x7f0808a8;

    public static final int magic_pre_text_menu_bg_shape = 0x7f0808a9;

    public static final int magic_pre_text_menu_fold_divider = 0x7f0808aa;

    public static final int magic_text_item_selector = 0x7f0808ab;

    public static final int magic_text_pre_toast_background = 0x7f0808ac;

    /**
     * This name follows magic_text_pre_toast_background (0x7f0808ac) even though it looks
     * alphabetically earlier. The underscore after magic is compared against the letter t, and
     * 0x5F is smaller, so every magic_ name with an underscore there comes first.
     */
    public static final int magictext_shape_app_checked = 0x7f0808ad;

    public static final int magictext_yoyo = 0x7f0808ae;

    /**
     * Fifteen values, 0x7f0808af to 0x7f0808bd. The plain magicui_hovered_translucent ends the
     * block, 14 values after magicui_hovered, because every sized and _linear variant sorts
     * between them.
     */
    public static final int magicui_hovered = 0x7f0808af;

    public static final int magicui_hovered_borderless = 0x7f0808b0;

    public static final int magicui_hovered_borderless_dark = 0x7f0808b1;

    public static final int magicui_hovered_borderless_translucent = 0x7f0808b2;

    public static final int magicui_hovered_dark = 0x7f0808b3;

    public static final int magicui_hovered_large = 0x7f0808b4;

    public static final int magicui_hovered_large_dark = 0x7f0808b5;

    public static final int magicui_hovered_large_translucent = 0x7f0808b6;

    public static final int magicui_hovered_linear = 0x7f0808b7;

    public static final int magicui_hovered_linear_dark = 0x7f0808b8;

    public static final int magicui_hovered_linear_translucent = 0x7f0808b9;

    public static final int magicui_hovered_small = 0x7f0808ba;

    public static final int magicui_hovered_small_dark = 0x7f0808bb;

    public static final int magicui_hovered_small_translucent = 0x7f0808bc;

    public static final int magicui_hovered_translucent = 0x7f0808bd;

    /**
     * Ten values from 0x7f0808be to 0x7f0808c7. The keyboard arrows are ordered left, next,
     * previous, right by name and not by direction, so nothing can be assumed from their relative
     * values.
     */
    public static final int material_cursor_drawable = 0x7f0808be;

    public static final int material_ic_calendar_black_24dp = 0x7f0808bf;

    public static final int material_ic_clear_black_24dp = 0x7f0808c0;

    public static final int material_ic_edit_black_24dp = 0x7f0808c1;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0808c2;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0808c3;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0808c4;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0808c5;

    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0808c6;

    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0808c7;

    /**
     * Menu names run 0x7f0808c8 to 0x7f0808cc. The plain menu_layout_background is followed
     * directly by its _dark and _translucent forms, at +1 and +2.
     */
    public static final int menu_item_icon_background = 0x7f0808c8;

    public static final int menu_layout_background = 0x7f0808c9;

    public static final int menu_layout_background_dark = 0x7f0808ca;

    public static final int menu_layout_background_translucent = 0x7f0808cb;

    public static final int menu_more = 0x7f0808cc;

    /**
     * Four values, 0x7f0808cd to 0x7f0808d0, each state name followed by its _bg form at +1.
     */
    public static final int motion_flashlight_off = 0x7f0808cd;

    public static final int motion_flashlight_off_bg = 0x7f0808ce;

    public static final int motion_flashlight_on = 0x7f0808cf;

    public static final int motion_flashlight_on_bg = 0x7f0808d0;

    /**
     * The 37 names with this prefix fill 0x7f0808d1 to 0x7f0808f5 without a gap, because no other
     * name sorts between mtrl_ entries.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0808d1;

    /**
     * Ten checkbox values, 0x7f0808d2 to 0x7f0808db. The transition names appear in name order, so
     * checked_unchecked comes long before unchecked_checked.
     */
    public static final int mtrl_checkbox_button = 0x7f0808d2;

    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0808d3;

    public static final int mtrl_checkbox_button_icon = 0x7f0808d4;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0808d5;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0808d6;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0808d7;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0808d8;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0808d9;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0808da;

    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0808db;

    public static final int mtrl_dialog_background = 0x7f0808dc;

    public static final int mtrl_dropdown_arrow = 0x7f0808dd;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0808de;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0808df;

    public static final int mtrl_ic_cancel = 0x7f0808e0;

    public static final int mtrl_ic_check_mark = 0x7f0808e1;

    public static final int mtrl_ic_checkbox_checked = 0x7f0808e2;

    public static final int mtrl_ic_checkbox_unchecked = 0x7f0808e3;

    public static final int mtrl_ic_error = 0x7f0808e4;

    public static final int mtrl_ic_indeterminate = 0x7f0808e5;

    public static final int mtrl_navigation_bar_item_background = 0x7f0808e6;

    public static final int mtrl_popupmenu_background = 0x7f0808e7;

    public static final int mtrl_popupmenu_background_overlay = 0x7f0808e8;

    /**
     * Ten thumb values, 0x7f0808e9 to 0x7f0808f2, followed by the two track values. A pair such as
     * pressed_checked (0x7f0808ee) and checked_pressed (0x7f0808eb) have different values despite
     * naming the same two states.
     */
    public static final int mtrl_switch_thumb = 0x7f0808e9;

    public static final int mtrl_switch_thumb_checked = 0x7f0808ea;

    public static final int mtrl_switch_thumb_checked_pressed = 0x7f0808eb;

    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0808ec;

    public static final int mtrl_switch_thumb_pressed = 0x7f0808ed;

    public static final int mtrl_switch_thumb_pressed_checked = 0x7f0808ee;

    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0808ef;

    public static final int mtrl_switch_thumb_unchecked = 0x7f0808f0;

    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0808f1;

    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0808f2;

    public static final int mtrl_switch_track = 0x7f0808f3;

    public static final int mtrl_switch_track_decoration = 0x7f0808f4;

    public static final int mtrl_tabs_default_indicator = 0x7f0808f5;

    public static final int navigation_empty_icon = 0x7f0808f6;

    public static final int no_picture_default_bg = 0x7f0808f7;

    public static final int noise640 = 0x7f0808f8;

    /**
     * Thirteen notification values. The run crosses from 0x7f0808ff
     * (notification_bg_normal_pressed) to 0x7f080900 (notification_icon_background) by an ordinary
     * increment; the carry into the third hex digit does not break the one-per-field rule.
     */
    public static final int notification_action_background = 0x7f0808f9;

    public static final int notification_bg = 0x7f0808fa;

    public static final int notification_bg_low = 0x7f0808fb;

    public static final int notification_bg_low_normal = 0x7f0808fc;

    public static final int notification_bg_low_pressed = 0x7f0808fd;

    public static final int notification_bg_normal = 0x7f0808fe;

    public static final int notification_bg_normal_pressed = 0x7f0808ff;

    public static final int notification_icon_background = 0x7f080900;

    public static final int notification_oversize_large_icon_bg = 0x7f080901;

    public static final int notification_template_icon_bg = 0x7f080902;

    public static final int notification_template_icon_low_bg = 0x7f080903;

    public static final int notification_tile_bg = 0x7f080904;

    public static final int notify_panel_notification_icon_bg = 0x7f080905;

    public static final int ocr_handleview = 0x7f080906;

    public static final int photo_browse_view_background_text_extraction = 0x7f080907;

    /**
     * Thirteen values, 0x7f080908 to 0x7f080914. The _selector, _default and _press names for the
     * same button are scattered by name order, not grouped by button.
     */
    public static final int pop_btn_bg_selector = 0x7f080908;

    public static final int pop_btn_default_first_shap = 0x7f080909;

    public static final int pop_btn_default_last_shap = 0x7f08090a;

    public static final int pop_btn_default_shap = 0x7f08090b;

    public static final int pop_btn_first_bg_selector = 0x7f08090c;

    public static final int pop_btn_last_bg_selector = 0x7f08090d;

    public static final int pop_btn_press_first_shap = 0x7f08090e;

    public static final int pop_btn_press_last_shap = 0x7f08090f;

    public static final int pop_btn_press_shap = 0x7f080910;

    public static final int pop_btn_single_bg_selector = 0x7f080911;

    public static final int pop_btn_single_default_shap = 0x7f080912;

    public static final int pop_btn_single_press_shap = 0x7f080913;

    public static final int pop_default_bg_shap = 0x7f080914;

    /**
     * From here to rectangle the values continue one apart, 0x7f080915 to 0x7f08091f. Names like
     * progress_drawable precede progressbar_loading_bg because the underscore sorts before b.
     */
    public static final int preference_list_divider_material = 0x7f080915;

    public static final int private_logo = 0x7f080916;

    public static final int progress_drawable = 0x7f080917;

    public static final int progressbar_loading_bg = 0x7f080918;

    public static final int public_toolbar_favourites_space = 0x7f080919;

    public static final int radiobutton_animation_bg = 0x7f08091a;

    public static final int radiobutton_text_color = 0x7f08091b;

    public static final int radiogroup_bg = 0x7f08091c;

    public static final int recognize_menu_bg_pressed = 0x7f08091d;

    public static final int recognize_menu_bg_selector = 0x7f08091e;

    public static final int rectangle = 0x7f08091f;

    public static final int remove_watermark_icon_dark = 0x7f080920;

    public static final int save_button_emphasize_small_magic_drawable = 0x7f080921;

    /**
     * scan_code_frame (0x7f080922) precedes scankit_ic_photo (0x7f080923) because the underscore
     * sorts before k.
     */
    public static final int scan_code_frame = 0x7f080922;

    public static final int scankit_ic_photo = 0x7f080923;

    public static final int segment_menu_bg_selector = 0x7f080924;

    public static final int segment_menu_bg_selector_dark = 0x7f080925;

    /**
     * The selector names hold 0x7f080926 to 0x7f080929. selector_vqa_dialogue_display_en follows
     * the plain display name at +1 because the longer name sorts directly after it.
     */
    public static final int selector_app_choice_bg = 0x7f080926;

    public static final int selector_vqa_dialogue_display = 0x7f080927;

    public static final int selector_vqa_dialogue_display_en = 0x7f080928;

    public static final int selector_vqa_voice = 0x7f080929;

    public static final int setting_honor = 0x7f08092a;

    public static final int shadow_filter = 0x7f08092b;

    public static final int shape_bg = 0x7f08092c;

    public static final int shape_scroollbar = 0x7f08092d;

    public static final int shopping_thumb_corner = 0x7f08092e;

    /**
     * The two button names are followed by twelve guide images at 0x7f080931 to 0x7f08093c. Each
     * guide name is exactly 13 below its shortcut_item_icon_ counterpart, because
     * shortcut_icon_realtimeqa and the two toolbar-free slots fall between; for example, cardscan
     * is 0x7f080931 against 0x7f08093e.
     */
    public static final int shortcut_guide_btn_cancel_select = 0x7f08092f;

    public static final int shortcut_guide_btn_ok_select = 0x7f080930;

    public static final int shortcut_guide_cardscan = 0x7f080931;

    public static final int shortcut_guide_codescan = 0x7f080932;

    public static final int shortcut_guide_docscan = 0x7f080933;

    public static final int shortcut_guide_identify = 0x7f080934;

    public static final int shortcut_guide_imageextract = 0x7f080935;

    public static final int shortcut_guide_intelligent_recognition = 0x7f080936;

    public static final int shortcut_guide_papererase = 0x7f080937;

    public static final int shortcut_guide_realqa = 0x7f080938;

    public static final int shortcut_guide_shopping = 0x7f080939;

    public static final int shortcut_guide_tableextract = 0x7f08093a;

    public static final int shortcut_guide_textextract = 0x7f08093b;

    public static final int shortcut_guide_translate = 0x7f08093c;

    /**
     * The guide list spells one suffix realqa, while this name and the item list spell it
     * realtimeqa. Code that pairs guide and item names by suffix text will find eleven matches,
     * not twelve.
     */
    public static final int shortcut_icon_realtimeqa = 0x7f08093d;

    /**
     * Twelve item icons, 0x7f08093e to 0x7f080949, in the same suffix order as the guide images.
     * This is why the fixed offset of 13 holds for every pair, including realqa against realtimeqa
     * (0x7f080938 and 0x7f080945).
     */
    public static final int shortcut_item_icon_cardscan = 0x7f08093e;

    public static final int shortcut_item_icon_codescan = 0x7f08093f;

    public static final int shortcut_item_icon_docscan = 0x7f080940;

    public static final int shortcut_item_icon_identify = 0x7f080941;

    public static final int shortcut_item_icon_imageextract = 0x7f080942;

    public static final int shortcut_item_icon_intelligent_recognition = 0x7f080943;

    public static final int shortcut_item_icon_papererase = 0x7f080944;

    public static final int shortcut_item_icon_realtimeqa = 0x7f080945;

    public static final int shortcut_item_icon_shopping = 0x7f080946;

    public static final int shortcut_item_icon_tableextract = 0x7f080947;

    public static final int shortcut_item_icon_textextract = 0x7f080948;

    public static final int shortcut_item_icon_translate = 0x7f080949;

    public static final int shortcut_toolbar_icon_about = 0x7f08094a;

    public static final int shortcut_toolbar_icon_more = 0x7f08094b;

    public static final int story_item_selected_border = 0x7f08094c;

    /**
     * Six card values, 0x7f08094d to 0x7f080952. The bank card back comes before the front only
     * because b sorts before f.
     */
    public static final int svg_card_scan_bank_card_back = 0x7f08094d;

    public static final int svg_card_scan_bank_card_front = 0x7f08094e;

    public static final int svg_card_scan_driving_license_person_info = 0x7f08094f;

    public static final int svg_card_scan_marriage_certificate = 0x7f080950;

    public static final int svg_card_scan_passport = 0x7f080951;

    public static final int svg_card_scan_student_id = 0x7f080952;

    public static final int svg_doc_scan_mode = 0x7f080953;

    /**
     * The svg_icon_ names run from 0x7f080954 to 0x7f08096b. Within them, label_back_arrow and
     * label_back_bold are adjacent, and the two more icons sit at 0x7f080963 and 0x7f080964.
     */
    public static final int svg_icon_identify_copy = 0x7f080954;

    public static final int svg_icon_label_back_arrow = 0x7f080955;

    public static final int svg_icon_label_back_bold = 0x7f080956;

    /**
     * Twelve mark icons, 0x7f080957 to 0x7f080962. The three qrcode names are contiguous at
     * 0x7f08095f to 0x7f080961, but default is the middle one purely because of name order.
     */
    public static final int svg_icon_label_mark_animal = 0x7f080957;

    public static final int svg_icon_label_mark_art = 0x7f080958;

    public static final int svg_icon_label_mark_building = 0x7f080959;

    public static final int svg_icon_label_mark_food = 0x7f08095a;

    public static final int svg_icon_label_mark_goods = 0x7f08095b;

    public static final int svg_icon_label_mark_location = 0x7f08095c;

    public static final int svg_icon_label_mark_plant = 0x7f08095d;

    public static final int svg_icon_label_mark_portrait = 0x7f08095e;

    public static final int svg_icon_label_mark_qrcode_alipay = 0x7f08095f;

    public static final int svg_icon_label_mark_qrcode_default = 0x7f080960;

    public static final int svg_icon_label_mark_qrcode_weixin = 0x7f080961;

    public static final int svg_icon_label_mark_transportation = 0x7f080962;

    public static final int svg_icon_label_more = 0x7f080963;

    public static final int svg_icon_label_more_bold = 0x7f080964;

    public static final int svg_icon_label_photos = 0x7f080965;

    public static final int svg_icon_label_up_arrow = 0x7f080966;

    public static final int svg_icon_label_voice = 0x7f080967;

    /**
     * The shortcut add icon and the three trans icons occupy 0x7f080968 to 0x7f08096b. The trans
     * icons are ordered copy, save, share by name.
     */
    public static final int svg_icon_shortcut_add = 0x7f080968;

    public static final int svg_icon_trans_copy = 0x7f080969;

    public static final int svg_icon_trans_save = 0x7f08096a;

    public static final int svg_icon_trans_share = 0x7f08096b;

    public static final int svg_table_scan_mode = 0x7f08096c;

    /**
     * These standalone names continue the sequence from 0x7f08096d to 0x7f080972. toast_background
     * precedes toast_bg because a sorts before g.
     */
    public static final int test_level_drawable = 0x7f08096d;

    public static final int tips_panel_background = 0x7f08096e;

    public static final int toast_background = 0x7f08096f;

    public static final int toast_bg = 0x7f080970;

    public static final int tooltip_frame_dark = 0x7f080971;

    public static final int tooltip_frame_light = 0x7f080972;

    /**
     * Twenty-four values, 0x7f080973 to 0x7f08098a, forming twelve pairs. Each name is followed
     * directly by its _circle form, so within this block the plain value is always odd and the
     * _circle value is that plus one; for example, the first item icon is 0x7f080975 and its
     * circle 0x7f080976.
     */
    public static final int touch_menu_header_icon_default_qrcode = 0x7f080973;

    public static final int touch_menu_header_icon_default_qrcode_circle = 0x7f080974;

    public static final int touch_menu_item_icon_alipay = 0x7f080975;

    public static final int touch_menu_item_icon_alipay_circle = 0x7f080976;

    public static final int touch_menu_item_icon_browser = 0x7f080977;

    public static final int touch_menu_item_icon_browser_circle = 0x7f080978;

    public static final int touch_menu_item_icon_expressno = 0x7f080979;

    public static final int touch_menu_item_icon_expressno_circle = 0x7f08097a;

    public static final int touch_menu_item_icon_multiscreen = 0x7f08097b;

    public static final int touch_menu_item_icon_multiscreen_circle = 0x7f08097c;

    public static final int touch_menu_item_icon_product = 0x7f08097d;

    public static final int touch_menu_item_icon_product_circle = 0x7f08097e;

    public static final int touch_menu_item_icon_share = 0x7f08097f;

    public static final int touch_menu_item_icon_share_circle = 0x7f080980;

    public static final int touch_menu_item_icon_smartscreen = 0x7f080981;

    public static final int touch_menu_item_icon_smartscreen_circle = 0x7f080982;

    public static final int touch_menu_item_icon_text = 0x7f080983;

    public static final int touch_menu_item_icon_text_circle = 0x7f080984;

    public static final int touch_menu_item_icon_vcard = 0x7f080985;

    public static final int touch_menu_item_icon_vcard_circle = 0x7f080986;

    public static final int touch_menu_item_icon_wifi = 0x7f080987;

    public static final int touch_menu_item_icon_wifi_circle = 0x7f080988;

    public static final int touch_menu_item_icon_wx = 0x7f080989;

    public static final int touch_menu_item_icon_wx_circle = 0x7f08098a;

    /**
     * The last standalone names before the animation frames hold 0x7f08098b to 0x7f08098f.
     * translate_choice_shape_dark follows the plain shape at +1.
     */
    public static final int translate_choice_shape = 0x7f08098b;

    public static final int translate_choice_shape_dark = 0x7f08098c;

    public static final int translate_copy_share_shape = 0x7f08098d;

    public static final int va_voice_dialog_human_bg = 0x7f08098e;

    public static final int va_voice_dialog_robot_bg = 0x7f08098f;

    /**
     * Sixty-one frames numbered 00000 to 00060. Zero-padding to five digits makes name order match
     * number order, so frame n has value 0x7f080990 + n; for frame 60 that is 0x7f080990 + 0x3c =
     * 0x7f0809cc.
     */
    public static final int yoyo_camera_ai_00000 = 0x7f080990;

    public static final int yoyo_camera_ai_00001 = 0x7f080991;

    public static final int yoyo_camera_ai_00002 = 0x7f080992;

    public static final int yoyo_camera_ai_00003 = 0x7f080993;

    public static final int yoyo_camera_ai_00004 = 0x7f080994;

    public static final int yoyo_camera_ai_00005 = 0x7f080995;

    public static final int yoyo_camera_ai_00006 = 0x7f080996;

    public static final int yoyo_camera_ai_00007 = 0x7f080997;

    public static final int yoyo_camera_ai_00008 = 0x7f080998;

    public static final int yoyo_camera_ai_00009 = 0x7f080999;

    public static final int yoyo_camera_ai_00010 = 0x7f08099a;

    public static final int yoyo_camera_ai_00011 = 0x7f08099b;

    public static final int yoyo_camera_ai_00012 = 0x7f08099c;

    public static final int yoyo_camera_ai_00013 = 0x7f08099d;

    public static final int yoyo_camera_ai_00014 = 0x7f08099e;

    public static final int yoyo_camera_ai_00015 = 0x7f08099f;

    public static final int yoyo_camera_ai_00016 = 0x7f0809a0;

    public static final int yoyo_camera_ai_00017 = 0x7f0809a1;

    public static final int yoyo_camera_ai_00018 = 0x7f0809a2;

    public static final int yoyo_camera_ai_00019 = 0x7f0809a3;

    public static final int yoyo_camera_ai_00020 = 0x7f0809a4;

    public static final int yoyo_camera_ai_00021 = 0x7f0809a5;

    public static final int yoyo_camera_ai_00022 = 0x7f0809a6;

    public static final int yoyo_camera_ai_00023 = 0x7f0809a7;

    public static final int yoyo_camera_ai_00024 = 0x7f0809a8;

    public static final int yoyo_camera_ai_00025 = 0x7f0809a9;

    public static final int yoyo_camera_ai_00026 = 0x7f0809aa;

    public static final int yoyo_camera_ai_00027 = 0x7f0809ab;

    public static final int yoyo_camera_ai_00028 = 0x7f0809ac;

    public static final int yoyo_camera_ai_00029 = 0x7f0809ad;

    public static final int yoyo_camera_ai_00030 = 0x7f0809ae;

    public static final int yoyo_camera_ai_00031 = 0x7f0809af;

    public static final int yoyo_camera_ai_00032 = 0x7f0809b0;

    public static final int yoyo_camera_ai_00033 = 0x7f0809b1;

    public static final int yoyo_camera_ai_00034 = 0x7f0809b2;

    public static final int yoyo_camera_ai_00035 = 0x7f0809b3;

    public static final int yoyo_camera_ai_00036 = 0x7f0809b4;

    public static final int yoyo_camera_ai_00037 = 0x7f0809b5;

    public static final int yoyo_camera_ai_00038 = 0x7f0809b6;

    public static final int yoyo_camera_ai_00039 = 0x7f0809b7;

    public static final int yoyo_camera_ai_00040 = 0x7f0809b8;

    public static final int yoyo_camera_ai_00041 = 0x7f0809b9;

    public static final int yoyo_camera_ai_00042 = 0x7f0809ba;

    public static final int yoyo_camera_ai_00043 = 0x7f0809bb;

    public static final int yoyo_camera_ai_00044 = 0x7f0809bc;

    public static final int yoyo_camera_ai_00045 = 0x7f0809bd;

    public static final int yoyo_camera_ai_00046 = 0x7f0809be;

    public static final int yoyo_camera_ai_00047 = 0x7f0809bf;

    public static final int yoyo_camera_ai_00048 = 0x7f0809c0;

    public static final int yoyo_camera_ai_00049 = 0x7f0809c1;

    public static final int yoyo_camera_ai_00050 = 0x7f0809c2;

    public static final int yoyo_camera_ai_00051 = 0x7f0809c3;

    public static final int yoyo_camera_ai_00052 = 0x7f0809c4;

    public static final int yoyo_camera_ai_00053 = 0x7f0809c5;

    public static final int yoyo_camera_ai_00054 = 0x7f0809c6;

    public static final int yoyo_camera_ai_00055 = 0x7f0809c7;

    public static final int yoyo_camera_ai_00056 = 0x7f0809c8;

    public static final int yoyo_camera_ai_00057 = 0x7f0809c9;

    public static final int yoyo_camera_ai_00058 = 0x7f0809ca;

    public static final int yoyo_camera_ai_00059 = 0x7f0809cb;

    public static final int yoyo_camera_ai_00060 = 0x7f0809cc;

    /**
     * Twenty-six frames without zero-padding, so character order places 10 through 19 right after
     * 1, and 2 after 19. The values are 0x7f0809cd for frame 1 and 0x7f0809ce to 0x7f0809d7 for
     * frames 10 to 19. Frame 2 is 0x7f0809d8, frames 20 to 26 are 0x7f0809d9 to 0x7f0809df, and
     * frames 3 to 9 are 0x7f0809e0 to 0x7f0809e6. Adding one to yoyorotate1 yields yoyorotate10,
     * not yoyorotate2, so frames must be picked by field name.
     */
    public static final int yoyorotate1 = 0x7f0809cd;

    public static final int yoyorotate10 = 0x7f0809ce;

    public static final int yoyorotate11 = 0x7f0809cf;

    public static final int yoyorotate12 = 0x7f0809d0;

    public static final int yoyorotate13 = 0x7f0809d1;

    public static final int yoyorotate14 = 0x7f0809d2;

    public static final int yoyorotate15 = 0x7f0809d3;

    public static final int yoyorotate16 = 0x7f0809d4;

    public static final int yoyorotate17 = 0x7f0809d5;

    public static final int yoyorotate18 = 0x7f0809d6;

    public static final int yoyorotate19 = 0x7f0809d7;

    public static final int yoyorotate2 = 0x7f0809d8;

    public static final int yoyorotate20 = 0x7f0809d9;

    public static final int yoyorotate21 = 0x7f0809da;

    public static final int yoyorotate22 = 0x7f0809db;

    public static final int yoyorotate23 = 0x7f0809dc;

    public static final int yoyorotate24 = 0x7f0809dd;

    public static final int yoyorotate25 = 0x7f0809de;

    public static final int yoyorotate26 = 0x7f0809df;

    public static final int yoyorotate3 = 0x7f0809e0;

    public static final int yoyorotate4 = 0x7f0809e1;

    public static final int yoyorotate5 = 0x7f0809e2;

    public static final int yoyorotate6 = 0x7f0809e3;

    public static final int yoyorotate7 = 0x7f0809e4;

    public static final int yoyorotate8 = 0x7f0809e5;

    public static final int yoyorotate9 = 0x7f0809e6;

    /**
     * Highest value in the class, 0x7f0809e7. It is 347 above the first field, which matches the
     * 348 fields declared here.
     */
    public static final int yoyoscanstar = 0x7f0809e7;

    /**
     * Blocks instantiation from other classes, and no code here creates an instance. The fields
     * are therefore reached only through the class name.
     */
    private R$drawable() {}
}
