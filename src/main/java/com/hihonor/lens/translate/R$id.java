/*
 * Defines integer view-id constants for the com.hihonor.lens.translate package, one public static
 * int per name, for code that looks up or compares views by id. Most fields have their value
 * written inline, so they are compile-time constants that the compiler copies into every class
 * that reads them. A smaller set is declared blank and assigned in the static initializer, so
 * readers load those values at run time, and the first such read initializes this class. The class
 * holds no other state and has no instances, so no call order matters.
 */
package com.hihonor.lens.translate;

/**
 * Because the class is final, no subclass can add ids or shadow these names. Every member is
 * static, so callers reach values as R$id.name. No object of this type exists.
 */
public final class R$id {
    /**
     * Every value in this class lies between 2131296257 and 2131297743, so each one shares the
     * same upper 16 bits, 0x7F09, under the standard Android packed resource-id layout. For
     * example, 2131296257 is 0x7F090001, so its low 16-bit entry is 1.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * The eight upper-case names come first and carry the smallest values because values follow
     * name order, and in ASCII 'Z' (90) sorts before 'a' (97). NO_DEBUG sits between BOTTOM_START
     * (2131296258) and SHOW_ALL (2131296264).
     */
    public static final int NO_DEBUG = 2131296262;
    public static final int SHOW_ALL = 2131296264;
    public static final int SHOW_PATH = 2131296265;
    public static final int SHOW_PROGRESS = 2131296266;
    public static final int TOP_END = 2131296268;
    public static final int TOP_START = 2131296269;
    /**
     * accelerate (2131296275) is larger than TOP_START (2131296269). Value order therefore
     * continues across the switch from upper-case to lower-case names, not per case group.
     */
    public static final int accelerate = 2131296275;
    public static final int accessibility_action_clickable_span = 2131296276;
    /**
     * The 32 accessibility_custom_action fields, numbered 0 through 31, are ordered by text and
     * not by number. So _1 (2131296278) is followed by _10 (2131296279), and code cannot compute
     * the id for suffix n by adding n to the id for _0.
     */
    public static final int accessibility_custom_action_0 = 2131296277;
    public static final int accessibility_custom_action_1 = 2131296278;
    public static final int accessibility_custom_action_10 = 2131296279;
    public static final int accessibility_custom_action_11 = 2131296280;
    public static final int accessibility_custom_action_12 = 2131296281;
    public static final int accessibility_custom_action_13 = 2131296282;
    public static final int accessibility_custom_action_14 = 2131296283;
    public static final int accessibility_custom_action_15 = 2131296284;
    public static final int accessibility_custom_action_16 = 2131296285;
    public static final int accessibility_custom_action_17 = 2131296286;
    public static final int accessibility_custom_action_18 = 2131296287;
    public static final int accessibility_custom_action_19 = 2131296288;
    /**
     * This is a worked case of text ordering. _2 is 2131296289, eleven above _1, because _10
     * through _19 sort between them. Code that needs the id for a given suffix has to name the
     * field directly.
     */
    public static final int accessibility_custom_action_2 = 2131296289;
    public static final int accessibility_custom_action_20 = 2131296290;
    public static final int accessibility_custom_action_21 = 2131296291;
    public static final int accessibility_custom_action_22 = 2131296292;
    public static final int accessibility_custom_action_23 = 2131296293;
    public static final int accessibility_custom_action_24 = 2131296294;
    public static final int accessibility_custom_action_25 = 2131296295;
    public static final int accessibility_custom_action_26 = 2131296296;
    public static final int accessibility_custom_action_27 = 2131296297;
    public static final int accessibility_custom_action_28 = 2131296298;
    public static final int accessibility_custom_action_29 = 2131296299;
    public static final int accessibility_custom_action_3 = 2131296300;
    public static final int accessibility_custom_action_30 = 2131296301;
    public static final int accessibility_custom_action_31 = 2131296302;
    public static final int accessibility_custom_action_4 = 2131296303;
    public static final int accessibility_custom_action_5 = 2131296304;
    public static final int accessibility_custom_action_6 = 2131296305;
    public static final int accessibility_custom_action_7 = 2131296306;
    public static final int accessibility_custom_action_8 = 2131296307;
    public static final int accessibility_custom_action_9 = 2131296308;
    /**
     * action0 comes before actionDown because '0' (48) sorts below 'D' (68). actionUp (2131296312)
     * comes before action_bar (2131296313) because '_' (95) sorts above 'U' (85).
     */
    public static final int action0 = 2131296309;
    public static final int actionDown = 2131296310;
    public static final int actionDownUp = 2131296311;
    public static final int actionUp = 2131296312;
    public static final int action_bar = 2131296313;
    public static final int action_bar_activity_content = 2131296314;
    public static final int action_bar_container = 2131296316;
    public static final int action_bar_root = 2131296318;
    public static final int action_bar_spinner = 2131296319;
    public static final int action_bar_subtitle = 2131296320;
    public static final int action_bar_title = 2131296321;
    public static final int action_container = 2131296322;
    public static final int action_context_bar = 2131296323;
    public static final int action_divider = 2131296325;
    public static final int action_image = 2131296328;
    public static final int action_menu_divider = 2131296329;
    public static final int action_menu_presenter = 2131296330;
    public static final int action_mode_bar = 2131296331;
    public static final int action_mode_bar_stub = 2131296332;
    public static final int action_mode_close_button = 2131296333;
    public static final int action_text = 2131296337;
    public static final int actions = 2131296339;
    public static final int activity_chooser_view_content = 2131296340;
    public static final int add = 2131296341;
    public static final int alertTitle = 2131296345;
    public static final int aligned = 2131296346;
    public static final int allEffect = 2131296350;
    public static final int allStates = 2131296351;
    public static final int always = 2131296352;
    public static final int anchored = 2131296353;
    public static final int animateToEnd = 2131296354;
    public static final int animateToStart = 2131296355;
    public static final int antiClockwise = 2131296356;
    public static final int anticipate = 2131296357;
    public static final int arc = 2131296359;
    public static final int asConfigured = 2131296360;
    public static final int async = 2131296361;
    public static final int auto = 2131296362;
    public static final int autoComplete = 2131296363;
    public static final int autoCompleteToEnd = 2131296364;
    public static final int autoCompleteToStart = 2131296365;
    public static final int automatic = 2131296366;
    public static final int background_view_notitle = 2131296368;
    public static final int background_view_notitle_nopadding = 2131296369;
    public static final int background_view_title = 2131296370;
    public static final int barrier = 2131296371;
    public static final int baseline = 2131296372;
    public static final int basic_type = 2131296373;
    public static final int bestChoice = 2131296376;
    public static final int blocking = 2131296378;
    public static final int blur = 2131296379;
    public static final int bottom = 2131296380;
    public static final int bounce = 2131296385;
    /**
     * Values only increase with name order. They are not always consecutive: bubble is 2131296412
     * while bounce is 2131296385. So two neighbouring fields cannot be assumed to differ by one.
     */
    public static final int bubble = 2131296412;
    public static final int bubble_type = 2131296415;
    public static final int buttonPanel = 2131296418;
    public static final int button_type = 2131296422;
    public static final int callMeasure = 2131296424;
    public static final int cancel_action = 2131296425;
    public static final int cancel_button = 2131296426;
    public static final int card_anim_layout = 2131296431;
    public static final int card_background = 2131296432;
    public static final int card_divider = 2131296435;
    public static final int card_effect_item_previous_elevation = 2131296436;
    public static final int card_type = 2131296446;
    public static final int carryVelocity = 2131296448;
    public static final int center = 2131296452;
    public static final int centerCrop = 2131296453;
    public static final int centerInside = 2131296454;
    public static final int chain = 2131296457;
    public static final int chain2 = 2131296458;
    public static final int changeSizeFirst = 2131296460;
    /**
     * This field is blank here and gets 2131296461 in the static initializer. That value falls
     * between changeSizeFirst (2131296460) and checkbox (2131296465), so it keeps the name-ordered
     * position of its constant neighbours. It is not a constant expression, so it cannot appear as
     * a switch case label, and reading it initializes this class.
     */
    public static final int change_lan;
    public static final int checkbox = 2131296465;
    public static final int checked = 2131296466;
    public static final int chronometer = 2131296468;
    public static final int circle_bg = 2131296470;
    public static final int circle_center = 2131296471;
    public static final int clear_text = 2131296485;
    public static final int clockwise = 2131296488;
    public static final int closest = 2131296490;
    public static final int collapsed = 2131296497;
    public static final int compatible = 2131296501;
    public static final int compress = 2131296505;
    public static final int confirm_button = 2131296507;
    public static final int constraint = 2131296508;
    public static final int container = 2131296510;
    public static final int content = 2131296511;
    public static final int contentPanel = 2131296512;
    public static final int content_header_id = 2131296513;
    public static final int content_type = 2131296515;
    public static final int contiguous = 2131296516;
    public static final int continuousVelocity = 2131296517;
    public static final int coordinator = 2131296518;
    /**
     * These four copy fields are all blank finals and take the consecutive values 2131296522 to
     * 2131296525. Those values fit between coordinator (2131296518) and cos (2131296526). None of
     * the four can label a switch case, so code that branches on them has to use if/else
     * comparisons.
     */
    public static final int copy_share_tools;
    public static final int copy_translate_layout;
    public static final int copy_translate_layout_root;
    public static final int copy_translation;
    public static final int cos = 2131296526;
    public static final int counterclockwise = 2131296527;
    public static final int cradle = 2131296528;
    public static final int currentState = 2131296530;
    public static final int custom = 2131296531;
    public static final int customPanel = 2131296532;
    public static final int custom_title_tv = 2131296533;
    public static final int cut = 2131296534;
    public static final int dark = 2131296535;
    public static final int date_picker_actions = 2131296538;
    public static final int decelerate = 2131296539;
    public static final int decelerateAndComplete = 2131296540;
    public static final int decor_content_parent = 2131296541;
    public static final int default_activity_button = 2131296542;
    public static final int default_type = 2131296544;
    public static final int deltaRelative = 2131296545;
    public static final int design_bottom_sheet = 2131296547;
    public static final int design_menu_item_action_area = 2131296548;
    public static final int design_menu_item_action_area_stub = 2131296549;
    public static final int design_menu_item_text = 2131296550;
    public static final int design_navigation_view = 2131296551;
    public static final int dialog_button = 2131296553;
    public static final int disabled = 2131296574;
    public static final int disjoint = 2131296575;
    public static final int dragAnticlockwise = 2131296577;
    public static final int dragClockwise = 2131296578;
    public static final int dragDown = 2131296579;
    public static final int dragEnd = 2131296580;
    public static final int dragLeft = 2131296581;
    public static final int dragRight = 2131296582;
    public static final int dragStart = 2131296583;
    public static final int dragUp = 2131296584;
    public static final int dropdown_menu = 2131296589;
    /**
     * dst_list, dst_list_layout, dst_spinner and dst_spinner_layout take 2131296590 to 2131296593.
     * That fills the run between dropdown_menu (2131296589) and easeIn (2131296594) with no gap,
     * so blank and constant fields share a single numbering.
     */
    public static final int dst_list;
    public static final int dst_list_layout;
    public static final int dst_spinner;
    public static final int dst_spinner_layout;
    public static final int easeIn = 2131296594;
    public static final int easeInOut = 2131296595;
    public static final int easeOut = 2131296596;
    public static final int east = 2131296597;
    public static final int edge = 2131296598;
    public static final int edit_query = 2131296600;
    public static final int edit_text_id = 2131296602;
    public static final int elastic = 2131296606;
    public static final int embed = 2131296607;
    public static final int enabled = 2131296608;
    public static final int end = 2131296609;
    public static final int endToStart = 2131296610;
    public static final int end_padder = 2131296611;
    public static final int escape = 2131296617;
    public static final int expand_activities_button = 2131296619;
    public static final int expanded = 2131296624;
    public static final int expanded_menu = 2131296625;
    public static final int extra_thick = 2131296626;
    public static final int fade = 2131296636;
    public static final int familyname_list_item = 2131296637;
    public static final int familyname_overlay = 2131296638;
    public static final int familyname_overlay_bottom_gradient = 2131296639;
    public static final int familyname_overlay_list = 2131296640;
    public static final int familyname_overlay_top_gradient = 2131296641;
    public static final int familyname_overlay_true = 2131296642;
    public static final int fast = 2131296643;
    public static final int fill = 2131296645;
    public static final int fillCenter = 2131296646;
    public static final int fillEnd = 2131296647;
    public static final int fillStart = 2131296648;
    public static final int filled = 2131296651;
    public static final int filledRing = 2131296652;
    public static final int fitCenter = 2131296655;
    public static final int fitEnd = 2131296656;
    public static final int fitStart = 2131296657;
    public static final int fitXY = 2131296659;
    public static final int fixed = 2131296660;
    /**
     * fl_copy (2131296663) and fl_trans (2131296668) are both assigned in the static initializer.
     * They differ by five, so being alphabetical neighbours does not make their ids adjacent.
     */
    public static final int fl_copy;
    public static final int fl_trans;
    public static final int flip = 2131296673;
    public static final int floating = 2131296674;
    public static final int forever = 2131296677;
    public static final int fragment_container_view_tag = 2131296678;
    public static final int frost = 2131296680;
    /**
     * full_screen_fragment_view (2131296684) precedes fullscreen_header (2131296685) because '_'
     * (95) sorts below 's' (115). In the name order used here, underscores count as ordinary
     * characters.
     */
    public static final int full_screen_fragment_view;
    public static final int fullscreen_header = 2131296685;
    public static final int ghost_view = 2131296686;
    public static final int ghost_view_holder = 2131296687;
    public static final int gone = 2131296689;
    public static final int group_divider = 2131296694;
    public static final int hardware = 2131296702;
    public static final int header_title = 2131296716;
    public static final int hidden = 2131296719;
    public static final int hide_ime_id = 2131296720;
    public static final int hn_blur_bottom_container = 2131296730;
    public static final int hn_blur_bottom_view = 2131296731;
    public static final int hn_blur_content_view = 2131296732;
    public static final int hn_blur_mask_view = 2131296733;
    public static final int hn_blur_pattern = 2131296734;
    public static final int hn_blur_toolbar = 2131296735;
    public static final int hn_blur_top_container = 2131296736;
    public static final int hn_blur_top_view = 2131296737;
    public static final int hnbubble_button_compensate_view = 2131296739;
    public static final int hnbubble_button_container = 2131296740;
    public static final int hnbubble_cancel_button = 2131296741;
    public static final int hnbubble_center_compensate_view = 2131296742;
    public static final int hnbubble_first_button = 2131296743;
    public static final int hnbubble_image = 2131296744;
    public static final int hnbubble_margin_view = 2131296745;
    public static final int hnbubble_message = 2131296746;
    public static final int hnbubble_second_button = 2131296747;
    public static final int hnbubble_text_button_container = 2131296748;
    public static final int hnbubble_text_container = 2131296749;
    public static final int hnbubble_title = 2131296750;
    /**
     * cardView with a capital V sorts before cardview because 'V' (86) is below 'v' (118). That is
     * why 2131296752 comes before hnstackview_cardview_with_no_title (2131296753). Names that
     * differ only in case are separate ids.
     */
    public static final int hnstackview_cardView_title_layout = 2131296752;
    public static final int hnstackview_cardview_with_no_title = 2131296753;
    public static final int hnstackview_cardview_with_title = 2131296754;
    public static final int hnstackview_cardview_without_title_padding = 2131296755;
    public static final int hnstackview_content_view_stub = 2131296756;
    public static final int hnstackview_title_content = 2131296757;
    public static final int hnstackview_title_icon = 2131296758;
    public static final int hnstackview_title_icon_copy = 2131296759;
    public static final int hnstackview_title_layout = 2131296760;
    public static final int home = 2131296762;
    public static final int honorRequest = 2131296764;
    public static final int horizontal_only = 2131296769;
    public static final int hwcardview_action_expand = 2131296771;
    public static final int hwcardview_action_info = 2131296772;
    public static final int hwcardview_action_more = 2131296773;
    public static final int hwcardview_btn_negative = 2131296774;
    public static final int hwcardview_btn_neutral = 2131296775;
    public static final int hwcardview_btn_positive = 2131296776;
    public static final int hwcardview_card = 2131296777;
    public static final int hwcardview_content_stub = 2131296778;
    public static final int hwcardview_footer_stub = 2131296779;
    public static final int hwcardview_header_stub = 2131296780;
    public static final int hwcardview_icon = 2131296781;
    public static final int hwcardview_layout = 2131296782;
    public static final int hwcardview_text = 2131296783;
    public static final int hwcardview_title = 2131296784;
    public static final int hwdialogpattern_cancel = 2131296785;
    public static final int hwdialogpattern_checkbox = 2131296786;
    public static final int hwdialogpattern_content = 2131296787;
    public static final int hwdialogpattern_icon1 = 2131296788;
    public static final int hwdialogpattern_icon2 = 2131296789;
    public static final int hwdialogpattern_image = 2131296790;
    public static final int hwdialogpattern_input1 = 2131296791;
    public static final int hwdialogpattern_input2 = 2131296792;
    public static final int hwdialogpattern_message = 2131296793;
    public static final int hwdialogpattern_progress = 2131296794;
    public static final int hwdialogpattern_progress_percent = 2131296795;
    public static final int hwdialogpattern_progressbar = 2131296796;
    public static final int hwdialogpattern_radiobutton = 2131296797;
    public static final int hwdialogpattern_summary = 2131296798;
    public static final int hwdialogpattern_text = 2131296799;
    public static final int hwdialogpattern_textspacernobuttons = 2131296800;
    public static final int hwdialogpattern_textspacernotitle = 2131296801;
    public static final int hwdialogpattern_title = 2131296802;
    public static final int hwdialogpattern_widgetframe = 2131296803;
    public static final int hwedittext_edit = 2131296804;
    public static final int hwedittext_error_layout_linear = 2131296805;
    public static final int hwedittext_icon = 2131296806;
    public static final int hwedittext_text_assist = 2131296807;
    /**
     * ic_change_lan (2131296811) and change_lan (2131296461) share a suffix but hold unrelated
     * values. Neither can be derived from the other. Both are blank finals assigned in the static
     * initializer.
     */
    public static final int ic_change_lan;
    public static final int icon = 2131296812;
    public static final int icon_frame = 2131296813;
    public static final int icon_group = 2131296814;
    public static final int ignore = 2131296845;
    public static final int ignoreRequest = 2131296846;
    public static final int image = 2131296847;
    public static final int immediateStop = 2131296866;
    public static final int immersive = 2131296867;
    public static final int included = 2131296869;
    public static final int indeterminate = 2131296870;
    public static final int info = 2131296873;
    public static final int inner_view_container = 2131296874;
    public static final int invisible = 2131296875;
    public static final int inward = 2131296876;
    public static final int isHoverEnabled = 2131296877;
    public static final int isHovered = 2131296878;
    public static final int italic = 2131296879;
    public static final int item_icon = 2131296883;
    /**
     * item_layout is a blank final (2131296885). It sits between item_icon (2131296883) and
     * item_title (2131296891), which are both compile-time constants. Within one prefix, some
     * members can be used in switch labels and others cannot.
     */
    public static final int item_layout;
    public static final int item_title = 2131296891;
    public static final int item_touch_helper_previous_elevation = 2131296892;
    /**
     * iv_back (2131296903), iv_more (2131296912) and the other blank iv fields surround iv_icon
     * (2131296911), which is a constant. A switch over ids can use iv_icon as a case label but not
     * iv_back or iv_more, so mixed dispatch needs an if/else chain.
     */
    public static final int iv_back;
    public static final int iv_icon = 2131296911;
    public static final int iv_more;
    public static final int iv_save;
    public static final int iv_suggest;
    public static final int iv_trans_convert;
    public static final int iv_trans_copy;
    public static final int iv_trans_share;
    public static final int jumpToEnd = 2131296923;
    public static final int jumpToStart = 2131296924;
    public static final int labeled = 2131296927;
    /**
     * lang_choice_layout gets 2131296928 at run time. The next field, lang_choice_root, is a
     * constant 2131296929. Adjacent values can therefore belong to different kinds of field, so
     * whether a field is constant cannot be inferred from its value.
     */
    public static final int lang_choice_layout;
    public static final int lang_choice_root = 2131296929;
    public static final int language_ch_layout;
    public static final int language_choice_layout;
    public static final int language_layout;
    public static final int large = 2131296933;
    public static final int layout = 2131296934;
    public static final int left = 2131296947;
    public static final int leftToRight = 2131296948;
    public static final int legacy = 2131296949;
    public static final int light = 2131297033;
    public static final int line1 = 2131297035;
    public static final int line3 = 2131297036;
    public static final int linear = 2131297037;
    public static final int listMode = 2131297044;
    public static final int list_item = 2131297049;
    /**
     * list_lang_parent_layout (2131297050) is blank. It falls between list_item (2131297049) and
     * list_type (2131297051), so it splits two constants that would otherwise be neighbours.
     */
    public static final int list_lang_parent_layout;
    public static final int list_type = 2131297051;
    /**
     * The five ll fields are all blank finals: ll_menu 2131297059, ll_original_trans_convert
     * 2131297060, ll_save 2131297062, ll_trans_copy 2131297064 and ll_trans_share 2131297065.
     * Their values follow their text order with small gaps.
     */
    public static final int ll_menu;
    public static final int ll_original_trans_convert;
    public static final int ll_save;
    public static final int ll_trans_copy;
    public static final int ll_trans_share;
    public static final int longPic_image_view;
    public static final int lottie_layer_name = 2131297072;
    public static final int m3_side_sheet = 2131297075;
    public static final int magic_card_effect_view_id = 2131297076;
    public static final int magic_card_view_delete_item = 2131297077;
    public static final int magic_card_view_old_minimum_height = 2131297078;
    public static final int magic_card_view_old_padding_bottom = 2131297079;
    public static final int magic_card_view_old_padding_top = 2131297080;
    public static final int magic_origin_end_padding = 2131297082;
    public static final int magic_origin_start_padding = 2131297083;
    public static final int magic_safe_inset_end_offset = 2131297084;
    public static final int magic_safe_inset_start_offset = 2131297085;
    /**
     * The three magic_text_pre fields get 2131297087, 2131297088 and 2131297092. The constant
     * magic_safe_inset_start_offset (2131297085) comes just before them, so a blank group can
     * start right after a constant one.
     */
    public static final int magic_text_pre_photo_img_view;
    public static final int magic_text_pre_root_layout;
    public static final int magic_text_pre_zone_container;
    public static final int marquee = 2131297095;
    public static final int masked = 2131297096;
    public static final int match_constraint = 2131297097;
    public static final int match_parent = 2131297098;
    public static final int material_clock_display = 2131297099;
    public static final int material_clock_display_and_toggle = 2131297100;
    public static final int material_clock_face = 2131297101;
    public static final int material_clock_hand = 2131297102;
    public static final int material_clock_level = 2131297103;
    public static final int material_clock_period_am_button = 2131297104;
    public static final int material_clock_period_pm_button = 2131297105;
    public static final int material_clock_period_toggle = 2131297106;
    public static final int material_hour_text_input = 2131297107;
    public static final int material_hour_tv = 2131297108;
    public static final int material_label = 2131297109;
    public static final int material_minute_text_input = 2131297110;
    public static final int material_minute_tv = 2131297111;
    public static final int material_textinput_timepicker = 2131297112;
    public static final int material_timepicker_cancel_button = 2131297113;
    public static final int material_timepicker_container = 2131297114;
    public static final int material_timepicker_mode_button = 2131297115;
    public static final int material_timepicker_ok_button = 2131297116;
    public static final int material_timepicker_view = 2131297117;
    public static final int material_value_index = 2131297118;
    public static final int matrix = 2131297119;
    public static final int media_actions = 2131297120;
    public static final int message = 2131297124;
    public static final int middle = 2131297137;
    public static final int min_type = 2131297138;
    public static final int mini = 2131297139;
    public static final int month_grid = 2131297141;
    public static final int month_navigation_bar = 2131297142;
    public static final int month_navigation_fragment_toggle = 2131297143;
    public static final int month_navigation_next = 2131297144;
    public static final int month_navigation_previous = 2131297145;
    public static final int month_title = 2131297146;
    public static final int motion_base = 2131297152;
    public static final int mtrl_anchor_parent = 2131297154;
    public static final int mtrl_calendar_day_selector_frame = 2131297155;
    public static final int mtrl_calendar_days_of_week = 2131297156;
    public static final int mtrl_calendar_frame = 2131297157;
    public static final int mtrl_calendar_main_pane = 2131297158;
    public static final int mtrl_calendar_months = 2131297159;
    public static final int mtrl_calendar_selection_frame = 2131297160;
    public static final int mtrl_calendar_text_input_frame = 2131297161;
    public static final int mtrl_calendar_year_selector_frame = 2131297162;
    public static final int mtrl_card_checked_layer_id = 2131297163;
    public static final int mtrl_child_content_container = 2131297164;
    public static final int mtrl_internal_children_alpha_tag = 2131297165;
    public static final int mtrl_motion_snapshot_view = 2131297166;
    public static final int mtrl_picker_fullscreen = 2131297167;
    public static final int mtrl_picker_header = 2131297168;
    public static final int mtrl_picker_header_selection_text = 2131297169;
    public static final int mtrl_picker_header_title_and_selection = 2131297170;
    public static final int mtrl_picker_header_toggle = 2131297171;
    public static final int mtrl_picker_text_input_date = 2131297172;
    public static final int mtrl_picker_text_input_range_end = 2131297173;
    public static final int mtrl_picker_text_input_range_start = 2131297174;
    public static final int mtrl_picker_title_text = 2131297175;
    public static final int mtrl_view_tag_bottom_padding = 2131297176;
    public static final int multiply = 2131297178;
    public static final int navigation_bar_item_active_indicator_view = 2131297179;
    public static final int navigation_bar_item_icon_container = 2131297180;
    public static final int navigation_bar_item_icon_view = 2131297181;
    public static final int navigation_bar_item_labels_group = 2131297182;
    public static final int navigation_bar_item_large_label_view = 2131297183;
    public static final int navigation_bar_item_small_label_view = 2131297184;
    public static final int navigation_header_container = 2131297185;
    public static final int never = 2131297189;
    public static final int neverCompleteToEnd = 2131297190;
    public static final int neverCompleteToStart = 2131297191;
    public static final int noLight = 2131297193;
    public static final int noRing = 2131297194;
    public static final int noState = 2131297196;
    public static final int none = 2131297197;
    public static final int normal = 2131297198;
    public static final int north = 2131297199;
    public static final int notification_background = 2131297200;
    public static final int notification_main_column = 2131297201;
    public static final int notification_main_column_container = 2131297202;
    public static final int off = 2131297204;
    public static final int on = 2131297206;
    public static final int open_search_bar_text_view = 2131297208;
    public static final int open_search_view_background = 2131297209;
    public static final int open_search_view_clear_button = 2131297210;
    public static final int open_search_view_content_container = 2131297211;
    public static final int open_search_view_divider = 2131297212;
    public static final int open_search_view_dummy_toolbar = 2131297213;
    public static final int open_search_view_edit_text = 2131297214;
    public static final int open_search_view_header_container = 2131297215;
    public static final int open_search_view_root = 2131297216;
    public static final int open_search_view_scrim = 2131297217;
    public static final int open_search_view_search_prefix = 2131297218;
    public static final int open_search_view_status_bar_spacer = 2131297219;
    public static final int open_search_view_toolbar = 2131297220;
    public static final int open_search_view_toolbar_container = 2131297221;
    /**
     * origin_spinner (2131297223) and origin_spinner_layout (2131297224) are consecutive blank
     * finals. Both come after the constant open_search_view_toolbar_container (2131297221).
     */
    public static final int origin_spinner;
    public static final int origin_spinner_layout;
    public static final int other = 2131297226;
    public static final int outline = 2131297227;
    public static final int outward = 2131297228;
    public static final int overlay1 = 2131297229;
    public static final int overlay1_outer = 2131297230;
    public static final int overlay_phonebook_textview = 2131297232;
    public static final int overshoot = 2131297233;
    public static final int packed = 2131297234;
    public static final int parallax = 2131297243;
    public static final int parent = 2131297244;
    public static final int parentPanel = 2131297245;
    public static final int parentRelative = 2131297246;
    public static final int parent_matrix = 2131297247;
    public static final int password_toggle = 2131297248;
    public static final int path = 2131297249;
    public static final int pathRelative = 2131297250;
    public static final int percent = 2131297254;
    public static final int performance = 2131297255;
    /**
     * photo_loading_progress_bar takes 2131297262 in the static initializer. Anything that reads
     * it, including another class's static initializer, forces this class to initialize first.
     */
    public static final int photo_loading_progress_bar;
    public static final int pin = 2131297264;
    public static final int position = 2131297268;
    public static final int postLayout = 2131297269;
    public static final int pressed = 2131297272;
    public static final int progress_circular = 2131297284;
    public static final int progress_horizontal = 2131297285;
    public static final int radio = 2131297287;
    public static final int rectangles = 2131297296;
    public static final int recycler_view = 2131297301;
    public static final int regular = 2131297305;
    public static final int report_drawn = 2131297310;
    public static final int restart = 2131297311;
    public static final int reverse = 2131297312;
    public static final int reverseSawtooth = 2131297313;
    public static final int right = 2131297314;
    public static final int rightToLeft = 2131297315;
    public static final int right_icon = 2131297316;
    public static final int right_side = 2131297317;
    public static final int rl_copy_share_tool = 2131297323;
    /**
     * rl_language_choose (2131297326) is blank, while the earlier rl_copy_share_tool (2131297323)
     * is a constant. Two sibling fields with the same prefix therefore differ in whether the
     * compiler copies their values into callers.
     */
    public static final int rl_language_choose;
    /**
     * row_index_key (2131297336) is declared above rotate_menu (2131297331) even though its value
     * is larger. Fields in this file are not strictly sorted by value, so anything that scans them
     * should sort by value or look them up by name.
     */
    public static final int row_index_key = 2131297336;
    public static final int rotate_menu = 2131297331;
    public static final int rounded = 2131297334;
    public static final int save_card_item_position = 2131297342;
    public static final int save_non_transition_alpha = 2131297344;
    public static final int save_overlay_view = 2131297345;
    public static final int sawtooth = 2131297347;
    public static final int scale = 2131297348;
    public static final int screen = 2131297351;
    public static final int scrollIndicatorDown = 2131297353;
    public static final int scrollIndicatorUp = 2131297354;
    public static final int scrollView = 2131297355;
    /**
     * scroll_translate (2131297356) falls between scrollView (2131297355) and scrollable
     * (2131297358). That is because 'V' (86) < '_' (95) < 'a' (97). Mixed case and underscores
     * together decide where an id lands.
     */
    public static final int scroll_translate;
    public static final int scrollable = 2131297358;
    public static final int search_badge = 2131297359;
    public static final int search_bar = 2131297360;
    public static final int search_button = 2131297361;
    public static final int search_close_btn = 2131297362;
    public static final int search_edit_frame = 2131297363;
    public static final int search_go_btn = 2131297364;
    public static final int search_mag_icon = 2131297365;
    public static final int search_plate = 2131297366;
    public static final int search_src_text = 2131297367;
    public static final int search_voice_btn = 2131297369;
    public static final int section_text = 2131297370;
    public static final int seekbar = 2131297371;
    public static final int seekbar_value = 2131297372;
    public static final int select_dialog_listview = 2131297375;
    public static final int selected = 2131297376;
    public static final int selection_type = 2131297377;
    public static final int sharedValueSet = 2131297387;
    public static final int sharedValueUnset = 2131297388;
    public static final int sheet_indicate = 2131297390;
    public static final int shortcut = 2131297397;
    public static final int sin = 2131297401;
    public static final int single = 2131297402;
    public static final int skipped = 2131297405;
    public static final int slide = 2131297406;
    public static final int slow = 2131297408;
    public static final int small = 2131297409;
    public static final int snackbar_action = 2131297410;
    public static final int snackbar_text = 2131297413;
    public static final int software = 2131297416;
    public static final int solid = 2131297417;
    public static final int south = 2131297418;
    public static final int spacer = 2131297424;
    public static final int special_effects_controller_view_tag = 2131297425;
    public static final int spinner = 2131297426;
    /**
     * spinner_divider (2131297427) and spinner_text (2131297428) follow the constant spinner
     * (2131297426). The base name can be used in a switch case label, but its two blank relatives
     * cannot.
     */
    public static final int spinner_divider;
    public static final int spinner_text;
    public static final int spline = 2131297429;
    public static final int split_action_bar = 2131297430;
    public static final int spread = 2131297431;
    public static final int spread_inside = 2131297432;
    public static final int spring = 2131297433;
    public static final int square = 2131297434;
    public static final int src_atop = 2131297435;
    public static final int src_in = 2131297436;
    /**
     * src_list (2131297437) and src_list_layout (2131297438) sit between src_in (2131297436) and
     * src_over (2131297439). The run from 2131297435 to 2131297439 has no gaps, which makes it a
     * compact example of interleaved blank and constant fields.
     */
    public static final int src_list;
    public static final int src_list_layout;
    public static final int src_over = 2131297439;
    public static final int standard = 2131297440;
    public static final int start = 2131297441;
    public static final int startHorizontal = 2131297442;
    public static final int startToEnd = 2131297443;
    public static final int startVertical = 2131297444;
    public static final int staticLayout = 2131297448;
    public static final int staticPostLayout = 2131297449;
    public static final int status_bar_latest_event_content = 2131297450;
    public static final int stop = 2131297451;
    public static final int stretch = 2131297453;
    public static final int submenuarrow = 2131297454;
    public static final int submit_area = 2131297455;
    public static final int surface_view = 2131297457;
    public static final int switchWidget = 2131297458;
    public static final int tabMode = 2131297468;
    public static final int tag_accessibility_actions = 2131297471;
    public static final int tag_accessibility_clickable_spans = 2131297472;
    public static final int tag_accessibility_heading = 2131297473;
    public static final int tag_accessibility_pane_title = 2131297474;
    public static final int tag_on_apply_window_listener = 2131297475;
    public static final int tag_on_receive_content_listener = 2131297476;
    public static final int tag_on_receive_content_mime_types = 2131297477;
    public static final int tag_screen_reader_focusable = 2131297478;
    public static final int tag_state_description = 2131297479;
    public static final int tag_transition_group = 2131297480;
    public static final int tag_unhandled_key_event_manager = 2131297481;
    public static final int tag_unhandled_key_listeners = 2131297482;
    public static final int tag_window_insets_animation_callback = 2131297483;
    /**
     * tam_lang_choice_layout is a constant (2131297484), although its name resembles the blank
     * lang_choice_layout. The two are separate ids, and only this one is copied into callers when
     * they are compiled.
     */
    public static final int tam_lang_choice_layout = 2131297484;
    public static final int text = 2131297486;
    public static final int text2 = 2131297487;
    public static final int textSpacerNoButtons = 2131297489;
    public static final int textSpacerNoTitle = 2131297490;
    public static final int text_input_end_icon = 2131297502;
    public static final int text_input_error_icon = 2131297503;
    public static final int text_input_start_icon = 2131297504;
    public static final int textinput_counter = 2131297512;
    public static final int textinput_error = 2131297513;
    public static final int textinput_helper_text = 2131297514;
    public static final int textinput_placeholder = 2131297515;
    public static final int textinput_prefix_text = 2131297516;
    public static final int textinput_suffix_text = 2131297517;
    public static final int thick = 2131297518;
    public static final int thin = 2131297519;
    public static final int tickRing = 2131297523;
    public static final int tick_inner = 2131297524;
    public static final int time = 2131297525;
    public static final int title = 2131297528;
    public static final int titleDividerNoCustom = 2131297531;
    public static final int title_template = 2131297532;
    /**
     * toolbar is blank (2131297537). It comes after title_template (2131297532) and before top
     * (2131297540), so the plain name still follows text order among the constants around it.
     */
    public static final int toolbar;
    public static final int top = 2131297540;
    public static final int topPanel = 2131297541;
    public static final int touch_outside = 2131297546;
    public static final int trans_result_container;
    public static final int transition_clip = 2131297552;
    public static final int transition_current_scene = 2131297553;
    public static final int transition_image_transform = 2131297554;
    public static final int transition_layout_save = 2131297555;
    public static final int transition_pause_alpha = 2131297556;
    public static final int transition_position = 2131297557;
    public static final int transition_scene_layoutid_cache = 2131297558;
    public static final int transition_transform = 2131297559;
    /**
     * translate_copy, translate_loading_background and translate_loading_layout take 2131297560 to
     * 2131297562 at run time. The constant translate_result_bitmap comes straight after them at
     * 2131297563.
     */
    public static final int translate_copy;
    public static final int translate_loading_background;
    public static final int translate_loading_layout;
    public static final int translate_result_bitmap = 2131297563;
    public static final int translucent = 2131297564;
    public static final int transparent = 2131297565;
    public static final int triangle = 2131297566;
    public static final int tvMessage = 2131297570;
    public static final int tv_text = 2131297635;
    /**
     * The five blank tv fields run from 2131297637 (tv_trans_convert) to 2131297642
     * (tv_view_original). The constant tv_text (2131297635) comes before them, so the tv prefix
     * mixes both kinds of field.
     */
    public static final int tv_trans_convert;
    public static final int tv_trans_copy_content;
    public static final int tv_trans_save;
    public static final int tv_trans_share;
    public static final int tv_view_original;
    public static final int ultra_thick = 2131297650;
    public static final int uncheck_ring = 2131297651;
    public static final int unchecked = 2131297652;
    public static final int uniform = 2131297653;
    public static final int unlabeled = 2131297654;
    public static final int up = 2131297655;
    public static final int update_item_card_type = 2131297665;
    public static final int verticalOffset = 2131297673;
    public static final int vertical_only = 2131297674;
    public static final int view_offset_helper = 2131297679;
    public static final int view_origin_paddingbottom = 2131297680;
    public static final int view_origin_paddingleft = 2131297681;
    public static final int view_origin_paddingright = 2131297682;
    public static final int view_origin_paddingtop = 2131297683;
    public static final int view_transition = 2131297684;
    public static final int view_tree_lifecycle_owner = 2131297685;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297686;
    public static final int view_tree_saved_state_registry_owner = 2131297687;
    public static final int view_tree_view_model_store_owner = 2131297688;
    public static final int visible = 2131297690;
    public static final int visible_removing_fragment_view_tag = 2131297691;
    public static final int west = 2131297731;
    public static final int with_icon = 2131297733;
    public static final int withinBounds = 2131297734;
    public static final int wrap = 2131297735;
    public static final int wrapFirst = 2131297736;
    public static final int wrap_content = 2131297737;
    public static final int wrap_content_constrained = 2131297738;
    /**
     * x_right holds the largest value in the class, 2131297743. That is 0x7F0905CF, so its low
     * 16-bit entry is 1487, the highest here.
     */
    public static final int x_left = 2131297742;
    public static final int x_right = 2131297743;

    // Assigned at class init so these ids are not inlined as compile-time constants
    static {
        // Java requires each blank final declared above to be assigned exactly once in this block.
        // Leaving one unassigned or assigning one twice fails to compile. The assignments keep the
        // same name order as the declarations, which makes a new entry easy to place.
        change_lan = 2131296461;
        copy_share_tools = 2131296522;
        copy_translate_layout = 2131296523;
        copy_translate_layout_root = 2131296524;
        copy_translation = 2131296525;
        dst_list = 2131296590;
        dst_list_layout = 2131296591;
        dst_spinner = 2131296592;
        dst_spinner_layout = 2131296593;
        fl_copy = 2131296663;
        fl_trans = 2131296668;
        // full_screen_fragment_view gets 2131296684 here. That is one below the constant
        // fullscreen_header (2131296685), so a value assigned in this block sits directly
        // alongside constant values.
        full_screen_fragment_view = 2131296684;
        ic_change_lan = 2131296811;
        item_layout = 2131296885;
        iv_back = 2131296903;
        iv_more = 2131296912;
        iv_save = 2131296915;
        iv_suggest = 2131296917;
        iv_trans_convert = 2131296919;
        iv_trans_copy = 2131296920;
        iv_trans_share = 2131296921;
        lang_choice_layout = 2131296928;
        language_ch_layout = 2131296930;
        language_choice_layout = 2131296931;
        language_layout = 2131296932;
        list_lang_parent_layout = 2131297050;
        ll_menu = 2131297059;
        ll_original_trans_convert = 2131297060;
        ll_save = 2131297062;
        ll_trans_copy = 2131297064;
        ll_trans_share = 2131297065;
        // longPic_image_view gets 2131297069. It has an upper-case P inside the name, but its
        // value still follows text order among the ll and lottie fields.
        longPic_image_view = 2131297069;
        magic_text_pre_photo_img_view = 2131297087;
        magic_text_pre_root_layout = 2131297088;
        magic_text_pre_zone_container = 2131297092;
        origin_spinner = 2131297223;
        origin_spinner_layout = 2131297224;
        photo_loading_progress_bar = 2131297262;
        rl_language_choose = 2131297326;
        scroll_translate = 2131297356;
        spinner_divider = 2131297427;
        spinner_text = 2131297428;
        src_list = 2131297437;
        src_list_layout = 2131297438;
        // Callers read this value from the class at run time, so they see whatever this line
        // assigns without being compiled again. A fixed id could not be used this way.
        toolbar = 2131297537;
        trans_result_container = 2131297549;
        translate_copy = 2131297560;
        translate_loading_background = 2131297561;
        translate_loading_layout = 2131297562;
        tv_trans_convert = 2131297637;
        tv_trans_copy_content = 2131297638;
        tv_trans_save = 2131297639;
        tv_trans_share = 2131297640;
        // Class initialization runs this block once, under the JVM's initialization lock. Every
        // thread that reads any of these fields afterwards sees the assigned values, never the
        // default zero.
        tv_view_original = 2131297642;
    }

    /**
     * This private constructor is the only one, so no code outside the class can create an R$id.
     * All access goes through its static fields.
     */
    private R$id() {
    }
}
