/*
 * Declares int handles for drawable resources so code can refer to each image by a named constant
 * instead of a file. Each value packs three fields in the Android resource id layout: the top byte
 * 0x7f is the package, the next byte 0x08 is the resource type shared by every entry here, and the
 * low 16 bits are the entry index. The 342 fields run in ascending name order, and their entry
 * indexes rise by exactly one per field, from 0x0736 to 0x088b, with no gaps. The class holds no
 * state and no methods; each field is a compile-time constant.
 */
package com.hihonor.lens;

// Drawable resource ids from icsvg_public_return_filled through the m3 tab indicators.
public final class R$drawable {
  /**
   * The value 0x7f080736 splits into package 0x7f, type 0x08 and entry 0x0736, which is 1846 in
   * decimal. So id & 0xFFFF gives 1846 and (id >>> 16) & 0xFF gives 8. As a signed int the whole
   * value is 2131232566. It stays positive because the top byte 0x7f is below 0x80, which holds
   * for every field in this class.
   */
  public static final int icsvg_public_return_filled=0x7f080736;

  /**
   * Each field is a static final int set from a literal, so javac copies the number into every
   * class that reads it rather than loading it at run time. If these values change, the classes
   * that use them must be recompiled, or they keep the old number and resolve a different
   * drawable.
   */
  public static final int icsvg_public_return_regular=0x7f080737;

  /**
   * The four rotate entries take 0x738 to 0x73b in the order base, _bold, _filled, _regular. That
   * order comes from plain character ordering, since 'b' < 'f' < 'r' after the shared underscore.
   */
  public static final int icsvg_public_rotate=0x7f080738;

  public static final int icsvg_public_rotate_bold=0x7f080739;

  public static final int icsvg_public_rotate_filled=0x7f08073a;

  public static final int icsvg_public_rotate_regular=0x7f08073b;

  public static final int icsvg_public_safe_ai_face_swap=0x7f08073c;

  public static final int icsvg_public_safe_ai_face_swap_bold=0x7f08073d;

  public static final int icsvg_public_safe_ai_face_swap_regular=0x7f08073e;

  public static final int icsvg_public_safe_message_interception=0x7f08073f;

  public static final int icsvg_public_safe_message_interception_bold=0x7f080740;

  public static final int icsvg_public_safe_message_interception_regular=0x7f080741;

  public static final int icsvg_public_safe_telephone_interception=0x7f080742;

  public static final int icsvg_public_safe_telephone_interception_bold=0x7f080743;

  public static final int icsvg_public_safe_telephone_interception_regular=0x7f080744;

  /**
   * Offsets between variants are not uniform across families. Save runs 0x745 to 0x748 with
   * _filled at base + 2. Security, starting at 0x755, has _doublelayer_filled at base + 2 and
   * _filled at base + 3. So a variant's id has to be read from its own field, not computed from a
   * sibling's id.
   */
  public static final int icsvg_public_save=0x7f080745;

  public static final int icsvg_public_save_bold=0x7f080746;

  public static final int icsvg_public_save_filled=0x7f080747;

  public static final int icsvg_public_save_regular=0x7f080748;

  public static final int icsvg_public_scan=0x7f080749;

  public static final int icsvg_public_scan_bold=0x7f08074a;

  public static final int icsvg_public_scan_filled=0x7f08074b;

  public static final int icsvg_public_scan_regular=0x7f08074c;

  public static final int icsvg_public_screenshot=0x7f08074d;

  public static final int icsvg_public_screenshot_bold=0x7f08074e;

  public static final int icsvg_public_screenshot_filled=0x7f08074f;

  public static final int icsvg_public_screenshot_regular=0x7f080750;

  public static final int icsvg_public_search=0x7f080751;

  public static final int icsvg_public_search_bold=0x7f080752;

  public static final int icsvg_public_search_filled=0x7f080753;

  public static final int icsvg_public_search_regular=0x7f080754;

  public static final int icsvg_public_security=0x7f080755;

  public static final int icsvg_public_security_bold=0x7f080756;

  /**
   * _doublelayer_filled sorts before _filled because 'd' < 'f'. Inserting it pushes
   * security_filled and security_regular one id further from the base than in four-entry families.
   */
  public static final int icsvg_public_security_doublelayer_filled=0x7f080757;

  public static final int icsvg_public_security_filled=0x7f080758;

  public static final int icsvg_public_security_regular=0x7f080759;

  public static final int icsvg_public_select_all=0x7f08075a;

  public static final int icsvg_public_select_all_bold=0x7f08075b;

  public static final int icsvg_public_select_all_filled=0x7f08075c;

  public static final int icsvg_public_select_all_regular=0x7f08075d;

  public static final int icsvg_public_sent=0x7f08075e;

  public static final int icsvg_public_sent_bold=0x7f08075f;

  public static final int icsvg_public_sent_filled=0x7f080760;

  public static final int icsvg_public_sent_regular=0x7f080761;

  /**
   * sent_reply entries follow sent_regular because "reg" sorts before "rep" ('g' < 'p'). A
   * sub-family therefore lands after its parent's _regular field, not next to the parent's base.
   */
  public static final int icsvg_public_sent_reply=0x7f080762;

  public static final int icsvg_public_sent_reply_bold=0x7f080763;

  public static final int icsvg_public_sent_reply_filled=0x7f080764;

  public static final int icsvg_public_sent_reply_regular=0x7f080765;

  /**
   * setting_ai_zoom comes before settings because '_' (0x5F) sorts below 's' (0x73). A name that
   * is a prefix followed by an underscore lands ahead of the longer plain word.
   */
  public static final int icsvg_public_setting_ai_zoom=0x7f080766;

  public static final int icsvg_public_setting_ai_zoom_bold=0x7f080767;

  public static final int icsvg_public_setting_ai_zoom_filled=0x7f080768;

  public static final int icsvg_public_setting_ai_zoom_regular=0x7f080769;

  public static final int icsvg_public_settings=0x7f08076a;

  public static final int icsvg_public_settings_bold=0x7f08076b;

  public static final int icsvg_public_settings_filled=0x7f08076c;

  public static final int icsvg_public_settings_regular=0x7f08076d;

  public static final int icsvg_public_share=0x7f08076e;

  public static final int icsvg_public_share_bold=0x7f08076f;

  public static final int icsvg_public_share_filled=0x7f080770;

  public static final int icsvg_public_share_regular=0x7f080771;

  public static final int icsvg_public_shortcut_morecard=0x7f080772;

  public static final int icsvg_public_shortcut_morecard_bold=0x7f080773;

  public static final int icsvg_public_shortcut_morecard_filled=0x7f080774;

  public static final int icsvg_public_shortcut_morecard_regular=0x7f080775;

  /**
   * This name has no weight variants, yet the next name, shut, takes the very next id, 0x777. A
   * single-entry name leaves no gap in the numbering.
   */
  public static final int icsvg_public_showallfolder=0x7f080776;

  public static final int icsvg_public_shut=0x7f080777;

  public static final int icsvg_public_shut_bold=0x7f080778;

  public static final int icsvg_public_shut_filled=0x7f080779;

  public static final int icsvg_public_shut_regular=0x7f08077a;

  public static final int icsvg_public_sidebar_off=0x7f08077b;

  public static final int icsvg_public_sidebar_off_bold=0x7f08077c;

  public static final int icsvg_public_sidebar_off_filled=0x7f08077d;

  public static final int icsvg_public_sidebar_off_regular=0x7f08077e;

  public static final int icsvg_public_sidebar_open=0x7f08077f;

  public static final int icsvg_public_sidebar_open_bold=0x7f080780;

  public static final int icsvg_public_sidebar_open_filled=0x7f080781;

  public static final int icsvg_public_sidebar_open_regular=0x7f080782;

  /**
   * sign_filled stands alone with no base or other variant. It sorts before single_cycle because
   * "sig" < "sin".
   */
  public static final int icsvg_public_sign_filled=0x7f080783;

  public static final int icsvg_public_single_cycle=0x7f080784;

  public static final int icsvg_public_single_cycle_bold=0x7f080785;

  public static final int icsvg_public_single_cycle_filled=0x7f080786;

  public static final int icsvg_public_single_cycle_regular=0x7f080787;

  public static final int icsvg_public_sqcode=0x7f080788;

  public static final int icsvg_public_sqcode_bold=0x7f080789;

  public static final int icsvg_public_sqcode_filled=0x7f08078a;

  public static final int icsvg_public_sqcode_regular=0x7f08078b;

  public static final int icsvg_public_star=0x7f08078c;

  public static final int icsvg_public_star_bold=0x7f08078d;

  public static final int icsvg_public_star_filled=0x7f08078e;

  /**
   * star_half_filled falls between star_filled (0x78e) and star_regular (0x790). That gives the
   * star family five consecutive ids instead of four.
   */
  public static final int icsvg_public_star_half_filled=0x7f08078f;

  public static final int icsvg_public_star_regular=0x7f080790;

  public static final int icsvg_public_stopwatch=0x7f080791;

  public static final int icsvg_public_stopwatch_bold=0x7f080792;

  public static final int icsvg_public_stopwatch_filled=0x7f080793;

  public static final int icsvg_public_stopwatch_regular=0x7f080794;

  public static final int icsvg_public_storage=0x7f080795;

  public static final int icsvg_public_storage_bold=0x7f080796;

  public static final int icsvg_public_storage_filled=0x7f080797;

  public static final int icsvg_public_storage_regular=0x7f080798;

  public static final int icsvg_public_story=0x7f080799;

  public static final int icsvg_public_story_bold=0x7f08079a;

  public static final int icsvg_public_story_filled=0x7f08079b;

  public static final int icsvg_public_story_regular=0x7f08079c;

  /**
   * super_power_saving_filled precedes superterminal_filled because '_' sorts below 't'. The two
   * single entries sit at 0x79d and 0x79e.
   */
  public static final int icsvg_public_super_power_saving_filled=0x7f08079d;

  public static final int icsvg_public_superterminal_filled=0x7f08079e;

  public static final int icsvg_public_switch_camera=0x7f08079f;

  public static final int icsvg_public_switch_camera_bold=0x7f0807a0;

  public static final int icsvg_public_switch_camera_filled=0x7f0807a1;

  public static final int icsvg_public_switch_camera_regular=0x7f0807a2;

  /**
   * The switch_regular pair comes after the switch_camera family because "ca" < "re".
   */
  public static final int icsvg_public_switch_regular=0x7f0807a3;

  /**
   * switch_regular_dark follows switch_regular directly. A name that extends another with more
   * characters sorts right after it, as long as no sibling falls between.
   */
  public static final int icsvg_public_switch_regular_dark=0x7f0807a4;

  public static final int icsvg_public_system_forward=0x7f0807a5;

  public static final int icsvg_public_system_forward_bold=0x7f0807a6;

  public static final int icsvg_public_system_forward_filled=0x7f0807a7;

  public static final int icsvg_public_system_forward_regular=0x7f0807a8;

  public static final int icsvg_public_tag=0x7f0807a9;

  public static final int icsvg_public_tag_bold=0x7f0807aa;

  public static final int icsvg_public_tag_filled=0x7f0807ab;

  public static final int icsvg_public_tag_regular=0x7f0807ac;

  public static final int icsvg_public_text=0x7f0807ad;

  public static final int icsvg_public_text_bold=0x7f0807ae;

  public static final int icsvg_public_text_filled=0x7f0807af;

  public static final int icsvg_public_text_regular=0x7f0807b0;

  public static final int icsvg_public_themes=0x7f0807b1;

  public static final int icsvg_public_themes_bold=0x7f0807b2;

  public static final int icsvg_public_themes_filled=0x7f0807b3;

  public static final int icsvg_public_themes_regular=0x7f0807b4;

  public static final int icsvg_public_thumbsdown=0x7f0807b5;

  public static final int icsvg_public_thumbsdown_bold=0x7f0807b6;

  public static final int icsvg_public_thumbsdown_filled=0x7f0807b7;

  public static final int icsvg_public_thumbsdown_regular=0x7f0807b8;

  public static final int icsvg_public_thumbsup=0x7f0807b9;

  public static final int icsvg_public_thumbsup_bold=0x7f0807ba;

  public static final int icsvg_public_thumbsup_filled=0x7f0807bb;

  public static final int icsvg_public_thumbsup_regular=0x7f0807bc;

  public static final int icsvg_public_time=0x7f0807bd;

  public static final int icsvg_public_time_bold=0x7f0807be;

  public static final int icsvg_public_time_filled=0x7f0807bf;

  public static final int icsvg_public_time_regular=0x7f0807c0;

  public static final int icsvg_public_timer=0x7f0807c1;

  public static final int icsvg_public_timer_bold=0x7f0807c2;

  public static final int icsvg_public_timer_filled=0x7f0807c3;

  public static final int icsvg_public_timer_regular=0x7f0807c4;

  /**
   * timercircle_filled follows timer_regular, not timer's base, because '_' (0x5F) sorts below
   * 'c'. Its id 0x7c5 is one past timer_regular at 0x7c4.
   */
  public static final int icsvg_public_timercircle_filled=0x7f0807c5;

  public static final int icsvg_public_tips=0x7f0807c6;

  public static final int icsvg_public_tips_bold=0x7f0807c7;

  /**
   * tips_doublelayer_filled sits at base + 2, the same layout as the security family earlier.
   */
  public static final int icsvg_public_tips_doublelayer_filled=0x7f0807c8;

  public static final int icsvg_public_tips_filled=0x7f0807c9;

  public static final int icsvg_public_tips_regular=0x7f0807ca;

  public static final int icsvg_public_todo=0x7f0807cb;

  public static final int icsvg_public_todo_bold=0x7f0807cc;

  public static final int icsvg_public_todo_doublelayer_filled=0x7f0807cd;

  public static final int icsvg_public_todo_filled=0x7f0807ce;

  public static final int icsvg_public_todo_regular=0x7f0807cf;

  /**
   * The toolbar_ block runs from 0x7d0 to 0x814, which is 0x45 or 69 consecutive fields. Most of
   * its names carry no _bold, _filled or _regular suffix, so the four-variant spacing seen above
   * does not apply inside it.
   */
  public static final int icsvg_public_toolbar_add=0x7f0807d0;

  /**
   * toolbar_add_norm follows toolbar_add for the same prefix reason, at 0x7d1.
   */
  public static final int icsvg_public_toolbar_add_norm=0x7f0807d1;

  public static final int icsvg_public_toolbar_blocked=0x7f0807d2;

  public static final int icsvg_public_toolbar_calendar=0x7f0807d3;

  public static final int icsvg_public_toolbar_camera=0x7f0807d4;

  public static final int icsvg_public_toolbar_cancel=0x7f0807d5;

  public static final int icsvg_public_toolbar_clean=0x7f0807d6;

  public static final int icsvg_public_toolbar_cloud_exercise=0x7f0807d7;

  public static final int icsvg_public_toolbar_comfirm=0x7f0807d8;

  public static final int icsvg_public_toolbar_comments=0x7f0807d9;

  public static final int icsvg_public_toolbar_contacts=0x7f0807da;

  public static final int icsvg_public_toolbar_copy=0x7f0807db;

  public static final int icsvg_public_toolbar_delete=0x7f0807dc;

  public static final int icsvg_public_toolbar_download=0x7f0807dd;

  public static final int icsvg_public_toolbar_edit=0x7f0807de;

  public static final int icsvg_public_toolbar_favorite=0x7f0807df;

  /**
   * toolbar_favorite_filled is the filled partner of toolbar_favorite and takes the next id,
   * 0x7e0. The same one-step pairing repeats for select_all, star and volume further down.
   */
  public static final int icsvg_public_toolbar_favorite_filled=0x7f0807e0;

  public static final int icsvg_public_toolbar_file=0x7f0807e1;

  public static final int icsvg_public_toolbar_floating_window=0x7f0807e2;

  public static final int icsvg_public_toolbar_folder_move=0x7f0807e3;

  public static final int icsvg_public_toolbar_forward=0x7f0807e4;

  public static final int icsvg_public_toolbar_gift=0x7f0807e5;

  public static final int icsvg_public_toolbar_health=0x7f0807e6;

  public static final int icsvg_public_toolbar_health_connect=0x7f0807e7;

  public static final int icsvg_public_toolbar_help=0x7f0807e8;

  public static final int icsvg_public_toolbar_intercept=0x7f0807e9;

  public static final int icsvg_public_toolbar_list=0x7f0807ea;

  public static final int icsvg_public_toolbar_location=0x7f0807eb;

  public static final int icsvg_public_toolbar_lock=0x7f0807ec;

  public static final int icsvg_public_toolbar_message=0x7f0807ed;

  /**
   * toolbar_more12 sorts before toolbar_move because 'r' < 'v'. The digits in the name only affect
   * order against names sharing the "more" prefix.
   */
  public static final int icsvg_public_toolbar_more12=0x7f0807ee;

  public static final int icsvg_public_toolbar_move=0x7f0807ef;

  public static final int icsvg_public_toolbar_music=0x7f0807f0;

  public static final int icsvg_public_toolbar_navigation_drawer_expansion=0x7f0807f1;

  public static final int icsvg_public_toolbar_navigation_drawer_fold=0x7f0807f2;

  public static final int icsvg_public_toolbar_newfolder=0x7f0807f3;

  public static final int icsvg_public_toolbar_next=0x7f0807f4;

  public static final int icsvg_public_toolbar_notification=0x7f0807f5;

  public static final int icsvg_public_toolbar_official_service=0x7f0807f6;

  public static final int icsvg_public_toolbar_password=0x7f0807f7;

  public static final int icsvg_public_toolbar_phonecall=0x7f0807f8;

  public static final int icsvg_public_toolbar_photos=0x7f0807f9;

  public static final int icsvg_public_toolbar_previous=0x7f0807fa;

  public static final int icsvg_public_toolbar_privacy=0x7f0807fb;

  public static final int icsvg_public_toolbar_recorder=0x7f0807fc;

  public static final int icsvg_public_toolbar_refresh=0x7f0807fd;

  public static final int icsvg_public_toolbar_reset=0x7f0807fe;

  public static final int icsvg_public_toolbar_restriction=0x7f0807ff;

  /**
   * Here the entry index carries from 0x07ff (2047) to 0x0800 (2048). The carry stays inside the
   * low 16 bits, so the type byte remains 0x08 as long as the index stays below 0x10000 (65536).
   */
  public static final int icsvg_public_toolbar_return=0x7f080800;

  public static final int icsvg_public_toolbar_save=0x7f080801;

  public static final int icsvg_public_toolbar_scan=0x7f080802;

  public static final int icsvg_public_toolbar_search=0x7f080803;

  public static final int icsvg_public_toolbar_select_all=0x7f080804;

  public static final int icsvg_public_toolbar_select_all_filled=0x7f080805;

  public static final int icsvg_public_toolbar_sent=0x7f080806;

  public static final int icsvg_public_toolbar_setting=0x7f080807;

  public static final int icsvg_public_toolbar_share=0x7f080808;

  public static final int icsvg_public_toolbar_sort=0x7f080809;

  public static final int icsvg_public_toolbar_sqcode=0x7f08080a;

  public static final int icsvg_public_toolbar_star=0x7f08080b;

  public static final int icsvg_public_toolbar_star_filled=0x7f08080c;

  public static final int icsvg_public_toolbar_system_forward=0x7f08080d;

  public static final int icsvg_public_toolbar_time=0x7f08080e;

  public static final int icsvg_public_toolbar_tips=0x7f08080f;

  public static final int icsvg_public_toolbar_todo=0x7f080810;

  public static final int icsvg_public_toolbar_video=0x7f080811;

  public static final int icsvg_public_toolbar_voice=0x7f080812;

  public static final int icsvg_public_toolbar_volume=0x7f080813;

  public static final int icsvg_public_toolbar_volume_filled=0x7f080814;

  public static final int icsvg_public_top=0x7f080815;

  public static final int icsvg_public_top_bold=0x7f080816;

  public static final int icsvg_public_top_filled=0x7f080817;

  public static final int icsvg_public_top_regular=0x7f080818;

  /**
   * The two translate pairs are ordered by the character after "translate_": 'c' < 'e', so c2e at
   * 0x819–0x81a precedes e2c at 0x81b–0x81c.
   */
  public static final int icsvg_public_translate_c2e=0x7f080819;

  public static final int icsvg_public_translate_c2e_filled=0x7f08081a;

  public static final int icsvg_public_translate_e2c=0x7f08081b;

  public static final int icsvg_public_translate_e2c_filled=0x7f08081c;

  public static final int icsvg_public_ultra_power_saver_filled=0x7f08081d;

  public static final int icsvg_public_unlock=0x7f08081e;

  public static final int icsvg_public_unlock_bold=0x7f08081f;

  public static final int icsvg_public_unlock_filled=0x7f080820;

  public static final int icsvg_public_unlock_regular=0x7f080821;

  public static final int icsvg_public_untop=0x7f080822;

  public static final int icsvg_public_untop_bold=0x7f080823;

  public static final int icsvg_public_untop_filled=0x7f080824;

  public static final int icsvg_public_untop_regular=0x7f080825;

  public static final int icsvg_public_vibration=0x7f080826;

  public static final int icsvg_public_vibration_bold=0x7f080827;

  public static final int icsvg_public_vibration_filled=0x7f080828;

  public static final int icsvg_public_vibration_regular=0x7f080829;

  public static final int icsvg_public_video=0x7f08082a;

  public static final int icsvg_public_video_bold=0x7f08082b;

  /**
   * video_close and its three variants come before video_filled because 'c' < 'f'. That puts
   * video_filled at 0x830, six ids after the base video at 0x82a.
   */
  public static final int icsvg_public_video_close=0x7f08082c;

  public static final int icsvg_public_video_close_bold=0x7f08082d;

  public static final int icsvg_public_video_close_filled=0x7f08082e;

  public static final int icsvg_public_video_close_regular=0x7f08082f;

  public static final int icsvg_public_video_filled=0x7f080830;

  public static final int icsvg_public_video_regular=0x7f080831;

  public static final int icsvg_public_vpn_filled=0x7f080832;

  /**
   * All wifi6_ names, including the nested lock sub-family, come before any wifi6plus name because
   * '_' sorts below 'p'. wifi6 therefore spans 0x833 to 0x83a, eight ids, with wifi6_regular last.
   */
  public static final int icsvg_public_wifi6=0x7f080833;

  public static final int icsvg_public_wifi6_bold=0x7f080834;

  public static final int icsvg_public_wifi6_filled=0x7f080835;

  public static final int icsvg_public_wifi6_lock=0x7f080836;

  public static final int icsvg_public_wifi6_lock_bold=0x7f080837;

  public static final int icsvg_public_wifi6_lock_filled=0x7f080838;

  public static final int icsvg_public_wifi6_lock_regular=0x7f080839;

  public static final int icsvg_public_wifi6_regular=0x7f08083a;

  /**
   * wifi6plus repeats the same eight-entry layout from 0x83b to 0x842, so its lock fields sit at
   * the same offsets from its base as wifi6's do.
   */
  public static final int icsvg_public_wifi6plus=0x7f08083b;

  public static final int icsvg_public_wifi6plus_bold=0x7f08083c;

  public static final int icsvg_public_wifi6plus_filled=0x7f08083d;

  public static final int icsvg_public_wifi6plus_lock=0x7f08083e;

  public static final int icsvg_public_wifi6plus_lock_bold=0x7f08083f;

  public static final int icsvg_public_wifi6plus_lock_filled=0x7f080840;

  public static final int icsvg_public_wifi6plus_lock_regular=0x7f080841;

  public static final int icsvg_public_wifi6plus_regular=0x7f080842;

  public static final int icsvg_public_wireless_projection=0x7f080843;

  public static final int icsvg_public_wireless_projection_bold=0x7f080844;

  public static final int icsvg_public_wireless_projection_filled=0x7f080845;

  public static final int icsvg_public_wireless_projection_regular=0x7f080846;

  /**
   * The wlan family is widely spread. The base is 0x847, but wlan_regular is 0x85e, 0x17 or 23 ids
   * later, because the error, filled, medium, no, none and password names all sort in between.
   */
  public static final int icsvg_public_wlan=0x7f080847;

  public static final int icsvg_public_wlan_bold=0x7f080848;

  public static final int icsvg_public_wlan_error=0x7f080849;

  public static final int icsvg_public_wlan_error_bold=0x7f08084a;

  public static final int icsvg_public_wlan_error_filled=0x7f08084b;

  public static final int icsvg_public_wlan_error_regular=0x7f08084c;

  public static final int icsvg_public_wlan_filled=0x7f08084d;

  public static final int icsvg_public_wlan_medium=0x7f08084e;

  public static final int icsvg_public_wlan_medium_bold=0x7f08084f;

  public static final int icsvg_public_wlan_medium_filled=0x7f080850;

  public static final int icsvg_public_wlan_medium_regular=0x7f080851;

  public static final int icsvg_public_wlan_no=0x7f080852;

  public static final int icsvg_public_wlan_no_bold=0x7f080853;

  public static final int icsvg_public_wlan_no_filled=0x7f080854;

  public static final int icsvg_public_wlan_no_regular=0x7f080855;

  /**
   * wlan_none follows every wlan_no variant because "no" is a prefix of "none" and the shorter
   * name's underscore entries sort first.
   */
  public static final int icsvg_public_wlan_none=0x7f080856;

  public static final int icsvg_public_wlan_none_bold=0x7f080857;

  public static final int icsvg_public_wlan_none_filled=0x7f080858;

  public static final int icsvg_public_wlan_none_regular=0x7f080859;

  public static final int icsvg_public_wlan_password=0x7f08085a;

  public static final int icsvg_public_wlan_password_bold=0x7f08085b;

  public static final int icsvg_public_wlan_password_filled=0x7f08085c;

  public static final int icsvg_public_wlan_password_regular=0x7f08085d;

  public static final int icsvg_public_wlan_regular=0x7f08085e;

  public static final int icsvg_public_wlan_weak=0x7f08085f;

  public static final int icsvg_public_wlan_weak_bold=0x7f080860;

  public static final int icsvg_public_wlan_weak_filled=0x7f080861;

  public static final int icsvg_public_wlan_weak_regular=0x7f080862;

  public static final int icsvg_public_worldclock=0x7f080863;

  public static final int icsvg_public_worldclock_bold=0x7f080864;

  public static final int icsvg_public_worldclock_filled=0x7f080865;

  public static final int icsvg_public_worldclock_regular=0x7f080866;

  /**
   * This is the first name after the icsvg_public_ block; "public" < "shopping" places it at
   * 0x867, one past worldclock_regular.
   */
  public static final int icsvg_shopping_more=0x7f080867;

  public static final int icsvg_text_extract_select_all=0x7f080868;

  public static final int icsvg_touch_confirm=0x7f080869;

  public static final int icsvg_translate=0x7f08086a;

  public static final int icsvg_vqa_list_display=0x7f08086b;

  /**
   * The _en fields pair with their unsuffixed names, each one id later: list_display at 0x86b with
   * _en at 0x86c, and list_hide at 0x86d with _en at 0x86e.
   */
  public static final int icsvg_vqa_list_display_en=0x7f08086c;

  public static final int icsvg_vqa_list_hide=0x7f08086d;

  public static final int icsvg_vqa_list_hide_en=0x7f08086e;

  public static final int icsvg_vqa_mute=0x7f08086f;

  public static final int icsvg_vqa_stop=0x7f080870;

  public static final int icsvg_vqa_voice_bold=0x7f080871;

  /**
   * The prefix changes from icsvg to identify here because "ic" < "id". Ordering is purely by
   * name, so unrelated groups meet wherever their spellings fall.
   */
  public static final int identify_img_bg_default=0x7f080872;

  /**
   * The _night field is the next id after the default one (0x873 vs 0x872). It is a separate
   * resource, not derived from its neighbour at run time.
   */
  public static final int identify_img_bg_default_night=0x7f080873;

  public static final int identify_img_bg_error=0x7f080874;

  public static final int image_extract_menu_bg_selector=0x7f080875;

  public static final int image_extract_menu_bg_shape=0x7f080876;

  public static final int img_multiple_sign_loadings=0x7f080877;

  public static final int img_sign_nor=0x7f080878;

  public static final int img_strip_end=0x7f080879;

  public static final int indeterminate_static=0x7f08087a;

  public static final int item_view_bg_selector=0x7f08087b;

  /**
   * The two keyguard_shutter_button entries are consecutive (0x87c, 0x87d); the _unenable name
   * sorts after the base because it is longer with the same prefix.
   */
  public static final int keyguard_shutter_button=0x7f08087c;

  public static final int keyguard_shutter_button_unenable=0x7f08087d;

  public static final int language_selector_bg=0x7f08087e;

  public static final int language_selector_exchange=0x7f08087f;

  public static final int language_spinner_bg=0x7f080880;

  /**
   * This icon name starts with lens_, so it sorts under 'l' at 0x881 rather than inside the
   * icsvg_public_ block. Finding a field therefore depends on its full name.
   */
  public static final int lens_icsvg_public_next_bold=0x7f080881;

  /**
   * The m3_ entries from 0x882 to 0x88b, ten fields, close the class and keep the same package and
   * type bytes as every earlier field.
   */
  public static final int m3_avd_hide_password=0x7f080882;

  public static final int m3_avd_show_password=0x7f080883;

  public static final int m3_bottom_sheet_drag_handle=0x7f080884;

  public static final int m3_password_eye=0x7f080885;

  public static final int m3_popupmenu_background_overlay=0x7f080886;

  public static final int m3_radiobutton_ripple=0x7f080887;

  public static final int m3_selection_control_ripple=0x7f080888;

  public static final int m3_tabs_background=0x7f080889;

  public static final int m3_tabs_line_indicator=0x7f08088a;

  /**
   * The last index, 0x088b, is 2187. Subtracting the first index, 1846, and adding one gives the
   * 342 fields declared in this class.
   */
  public static final int m3_tabs_rounded_line_indicator=0x7f08088b;
}
