/*
 * Gives each drawable name in the class its own int constant, with the values forming one unbroken
 * run that rises in the ASCII order of the names. The class has no state and no methods: callers
 * read the public static final fields directly. Each field is a compile-time constant, so Java
 * copies its number into every class that reads it rather than looking it up at run time. Names
 * come in families that share a stem and differ by suffixes such as _bold, _regular, _filled or
 * _doublelayer_filled, but not every stem has every suffix.
 */
package com.hihonor.lens;

/**
 * Drawable resource identifier constants, one integer per drawable resource.
 */
public final class R$drawable {
    /**
     * Starts the run at 0x7f08048a. A field at zero-based position k in the list holds 0x7f08048a
     * + k, so the next field holds 0x7f08048b. Position 100, icsvg_public_add_norm_filled, holds
     * 0x7f08048a + 0x64 = 0x7f0804ee, which matches its declared value.
     */
    public static final int icsvg_hnnotepad_paragraphmarks_three=0x7f08048a;

    /**
     * Every value follows from its position, so adding or removing a name above any field shifts
     * that field and every later one by one. The fields are constant expressions, so classes
     * compiled earlier keep the old numbers until they are rebuilt. Refer to these values by field
     * name; a copied literal silently points at a different resource after such a shift.
     */
    public static final int icsvg_hnnotepad_paragraphmarks_two=0x7f08048b;

    public static final int icsvg_hnnotepad_pdf=0x7f08048c;

    public static final int icsvg_hnnotepad_pdf_bold=0x7f08048d;

    public static final int icsvg_hnnotepad_pdf_filled=0x7f08048e;

    public static final int icsvg_hnnotepad_pdf_regular=0x7f08048f;

    public static final int icsvg_hnnotepad_pen=0x7f080490;

    public static final int icsvg_hnnotepad_pen_bold=0x7f080491;

    public static final int icsvg_hnnotepad_pen_regular=0x7f080492;

    public static final int icsvg_hnnotepad_pencil=0x7f080493;

    public static final int icsvg_hnnotepad_pencil_bold=0x7f080494;

    /**
     * Suffix spellings are not the same across stems. This stem's third variant ends in _regualr,
     * and shape and text do the same, while most other stems use _regular. Code that picks a
     * variant by adding a fixed suffix to a stem must match each field's exact spelling, or the
     * lookup will not find the name.
     */
    public static final int icsvg_hnnotepad_pencil_regualr=0x7f080495;

    public static final int icsvg_hnnotepad_pentagon=0x7f080496;

    public static final int icsvg_hnnotepad_pentagon_bold=0x7f080497;

    public static final int icsvg_hnnotepad_pentagon_regular=0x7f080498;

    public static final int icsvg_hnnotepad_readmode=0x7f080499;

    public static final int icsvg_hnnotepad_readmode_bold=0x7f08049a;

    public static final int icsvg_hnnotepad_readmode_regular=0x7f08049b;

    public static final int icsvg_hnnotepad_rectangle=0x7f08049c;

    public static final int icsvg_hnnotepad_rectangle_bold=0x7f08049d;

    public static final int icsvg_hnnotepad_rectangle_regular=0x7f08049e;

    public static final int icsvg_hnnotepad_reduce=0x7f08049f;

    public static final int icsvg_hnnotepad_reduce_bold=0x7f0804a0;

    public static final int icsvg_hnnotepad_reduce_regular=0x7f0804a1;

    public static final int icsvg_hnnotepad_remarks=0x7f0804a2;

    /**
     * A family is not always contiguous. The right_arrow fields sort between right and right_bold
     * because 'a' comes before 'b'. So right holds 0x7f0804a3, the three right_arrow fields hold
     * 0x7f0804a4 to 0x7f0804a6, and right_bold and right_regular follow at 0x7f0804a7 and
     * 0x7f0804a8.
     */
    public static final int icsvg_hnnotepad_right=0x7f0804a3;

    public static final int icsvg_hnnotepad_right_arrow=0x7f0804a4;

    public static final int icsvg_hnnotepad_right_arrow_bold=0x7f0804a5;

    public static final int icsvg_hnnotepad_right_arrow_regular=0x7f0804a6;

    public static final int icsvg_hnnotepad_right_bold=0x7f0804a7;

    public static final int icsvg_hnnotepad_right_regular=0x7f0804a8;

    public static final int icsvg_hnnotepad_ring=0x7f0804a9;

    public static final int icsvg_hnnotepad_ring_bold=0x7f0804aa;

    public static final int icsvg_hnnotepad_ring_regular=0x7f0804ab;

    public static final int icsvg_hnnotepad_savepic=0x7f0804ac;

    public static final int icsvg_hnnotepad_shadow=0x7f0804ad;

    public static final int icsvg_hnnotepad_shape=0x7f0804ae;

    public static final int icsvg_hnnotepad_shape_bold=0x7f0804af;

    public static final int icsvg_hnnotepad_shape_regualr=0x7f0804b0;

    public static final int icsvg_hnnotepad_sheet=0x7f0804b1;

    public static final int icsvg_hnnotepad_sheet_bold=0x7f0804b2;

    public static final int icsvg_hnnotepad_sheet_regular=0x7f0804b3;

    public static final int icsvg_hnnotepad_stop=0x7f0804b4;

    public static final int icsvg_hnnotepad_strikethrough=0x7f0804b5;

    public static final int icsvg_hnnotepad_strikethrough_bold=0x7f0804b6;

    public static final int icsvg_hnnotepad_strikethrough_regular=0x7f0804b7;

    public static final int icsvg_hnnotepad_style=0x7f0804b8;

    public static final int icsvg_hnnotepad_style_bold=0x7f0804b9;

    /**
     * style_more_regular sorts between style_bold and style_regular because 'm' falls between 'b'
     * and 'r', so it takes 0x7f0804ba. That pushes style_regular to 0x7f0804bb, two positions
     * after style_bold instead of one.
     */
    public static final int icsvg_hnnotepad_style_more_regular=0x7f0804ba;

    public static final int icsvg_hnnotepad_style_regular=0x7f0804bb;

    public static final int icsvg_hnnotepad_tag=0x7f0804bc;

    public static final int icsvg_hnnotepad_tag_filled=0x7f0804bd;

    public static final int icsvg_hnnotepad_text=0x7f0804be;

    public static final int icsvg_hnnotepad_text_bold=0x7f0804bf;

    public static final int icsvg_hnnotepad_text_regualr=0x7f0804c0;

    public static final int icsvg_hnnotepad_tilt=0x7f0804c1;

    public static final int icsvg_hnnotepad_tilt_bold=0x7f0804c2;

    public static final int icsvg_hnnotepad_tilt_regular=0x7f0804c3;

    public static final int icsvg_hnnotepad_timenotify=0x7f0804c4;

    public static final int icsvg_hnnotepad_timenotify_bold=0x7f0804c5;

    public static final int icsvg_hnnotepad_timenotify_regular=0x7f0804c6;

    public static final int icsvg_hnnotepad_todos=0x7f0804c7;

    public static final int icsvg_hnnotepad_todos_bold=0x7f0804c8;

    public static final int icsvg_hnnotepad_todos_regular=0x7f0804c9;

    public static final int icsvg_hnnotepad_transform=0x7f0804ca;

    public static final int icsvg_hnnotepad_transform_bold=0x7f0804cb;

    public static final int icsvg_hnnotepad_transform_regular=0x7f0804cc;

    public static final int icsvg_hnnotepad_triangle=0x7f0804cd;

    public static final int icsvg_hnnotepad_triangle_bold=0x7f0804ce;

    public static final int icsvg_hnnotepad_triangle_regular=0x7f0804cf;

    /**
     * The name u is a prefix of uderline, and in ASCII order a shorter prefix comes first. At
     * position 70 it holds 0x7f08048a + 0x46 = 0x7f0804d0, just before uderline at 0x7f0804d1.
     */
    public static final int icsvg_hnnotepad_u=0x7f0804d0;

    public static final int icsvg_hnnotepad_uderline=0x7f0804d1;

    public static final int icsvg_hnnotepad_uderline_bold=0x7f0804d2;

    public static final int icsvg_hnnotepad_uderline_regular=0x7f0804d3;

    public static final int icsvg_hnnotepad_video=0x7f0804d4;

    public static final int icsvg_hnnotepad_video_bold=0x7f0804d5;

    public static final int icsvg_hnnotepad_video_filled=0x7f0804d6;

    public static final int icsvg_hnnotepad_video_regular=0x7f0804d7;

    public static final int icsvg_hnnotepad_voice_to_text=0x7f0804d8;

    public static final int icsvg_hnnotepad_voice_to_text_bold=0x7f0804d9;

    public static final int icsvg_hnnotepad_voice_to_text_filled=0x7f0804da;

    public static final int icsvg_hnnotepad_voice_to_text_regular=0x7f0804db;

    /**
     * The hnnotepad group ends here because the names differ at their second letter after icsvg_,
     * where 'n' comes before 'o'. Position 82 gives 0x7f08048a + 0x52 = 0x7f0804dc. preview,
     * private and public then follow in the order pre < pri < pu.
     */
    public static final int icsvg_honorlens_oversea_shortcut=0x7f0804dc;

    public static final int icsvg_preview_cancel=0x7f0804dd;

    public static final int icsvg_private_confirm_filled=0x7f0804de;

    /**
     * Opens the public group at position 85, value 0x7f0804df. The remaining 244 fields, through
     * the last one, all start with icsvg_public_ and continue the same ASCII order.
     */
    public static final int icsvg_public_4g=0x7f0804df;

    public static final int icsvg_public_4g_bold=0x7f0804e0;

    public static final int icsvg_public_4g_filled=0x7f0804e1;

    public static final int icsvg_public_4g_regular=0x7f0804e2;

    public static final int icsvg_public_about=0x7f0804e3;

    public static final int icsvg_public_about_bold=0x7f0804e4;

    /**
     * For stems that have both, _doublelayer_filled sorts before _filled because 'd' comes before
     * 'f'. So about_doublelayer_filled holds 0x7f0804e5 and about_filled holds 0x7f0804e6. The
     * same holds for add_norm, checkbox, close and defraudcall.
     */
    public static final int icsvg_public_about_doublelayer_filled=0x7f0804e5;

    public static final int icsvg_public_about_filled=0x7f0804e6;

    public static final int icsvg_public_about_regular=0x7f0804e7;

    public static final int icsvg_public_add=0x7f0804e8;

    public static final int icsvg_public_add_bold=0x7f0804e9;

    public static final int icsvg_public_add_filled=0x7f0804ea;

    public static final int icsvg_public_add_norm=0x7f0804eb;

    public static final int icsvg_public_add_norm_bold=0x7f0804ec;

    public static final int icsvg_public_add_norm_doublelayer_filled=0x7f0804ed;

    public static final int icsvg_public_add_norm_filled=0x7f0804ee;

    public static final int icsvg_public_add_norm_regular=0x7f0804ef;

    public static final int icsvg_public_add_regular=0x7f0804f0;

    public static final int icsvg_public_ai_auto_filled=0x7f0804f1;

    public static final int icsvg_public_airtickets=0x7f0804f2;

    public static final int icsvg_public_airtickets_bold=0x7f0804f3;

    public static final int icsvg_public_airtickets_filled=0x7f0804f4;

    public static final int icsvg_public_airtickets_regular=0x7f0804f5;

    public static final int icsvg_public_albums=0x7f0804f6;

    public static final int icsvg_public_albums_bold=0x7f0804f7;

    public static final int icsvg_public_albums_filled=0x7f0804f8;

    public static final int icsvg_public_albums_regular=0x7f0804f9;

    public static final int icsvg_public_allergies=0x7f0804fa;

    public static final int icsvg_public_allergies_bold=0x7f0804fb;

    public static final int icsvg_public_allergies_filled=0x7f0804fc;

    public static final int icsvg_public_allergies_regular=0x7f0804fd;

    public static final int icsvg_public_app=0x7f0804fe;

    public static final int icsvg_public_app_bold=0x7f0804ff;

    public static final int icsvg_public_app_filled=0x7f080500;

    public static final int icsvg_public_app_regular=0x7f080501;

    public static final int icsvg_public_appstore=0x7f080502;

    public static final int icsvg_public_appstore_bold=0x7f080503;

    public static final int icsvg_public_appstore_filled=0x7f080504;

    public static final int icsvg_public_appstore_regular=0x7f080505;

    public static final int icsvg_public_arrowdown=0x7f080506;

    /**
     * A digit suffix sorts before an underscore suffix because '1' (0x31) is below '_' (0x5f). So
     * arrowdown12 and its variants take 0x7f080507 to 0x7f080509 between arrowdown at 0x7f080506
     * and arrowdown_bold at 0x7f08050a. At position 125, 0x7f08048a + 0x7d = 0x7f080507 agrees.
     */
    public static final int icsvg_public_arrowdown12=0x7f080507;

    public static final int icsvg_public_arrowdown12_bold=0x7f080508;

    public static final int icsvg_public_arrowdown12_regular=0x7f080509;

    public static final int icsvg_public_arrowdown_bold=0x7f08050a;

    public static final int icsvg_public_arrowdown_filled=0x7f08050b;

    /**
     * When two names share a prefix, the longer one follows the shorter. So arrowdown_filled12
     * holds 0x7f08050c, right after arrowdown_filled at 0x7f08050b. It comes before
     * arrowdown_regular because 'f' comes before 'r'. The arrowup fields below repeat this exact
     * layout, eight positions later.
     */
    public static final int icsvg_public_arrowdown_filled12=0x7f08050c;

    public static final int icsvg_public_arrowdown_regular=0x7f08050d;

    public static final int icsvg_public_arrowup=0x7f08050e;

    public static final int icsvg_public_arrowup12=0x7f08050f;

    public static final int icsvg_public_arrowup12_bold=0x7f080510;

    public static final int icsvg_public_arrowup12_regular=0x7f080511;

    public static final int icsvg_public_arrowup_bold=0x7f080512;

    public static final int icsvg_public_arrowup_filled=0x7f080513;

    public static final int icsvg_public_arrowup_filled12=0x7f080514;

    public static final int icsvg_public_arrowup_regular=0x7f080515;

    public static final int icsvg_public_autorotate=0x7f080516;

    public static final int icsvg_public_autorotate_bold=0x7f080517;

    public static final int icsvg_public_autorotate_filled=0x7f080518;

    /**
     * The four autorotate_on fields sort between autorotate_filled and autorotate_regular because
     * 'o' falls between 'f' and 'r'. As a result, autorotate_regular holds 0x7f08051d, five
     * positions after autorotate_filled at 0x7f080518.
     */
    public static final int icsvg_public_autorotate_on=0x7f080519;

    public static final int icsvg_public_autorotate_on_bold=0x7f08051a;

    public static final int icsvg_public_autorotate_on_filled=0x7f08051b;

    public static final int icsvg_public_autorotate_on_regular=0x7f08051c;

    public static final int icsvg_public_autorotate_regular=0x7f08051d;

    public static final int icsvg_public_avaliable_time=0x7f08051e;

    public static final int icsvg_public_avaliable_time_bold=0x7f08051f;

    public static final int icsvg_public_avaliable_time_filled=0x7f080520;

    public static final int icsvg_public_avaliable_time_regular=0x7f080521;

    public static final int icsvg_public_back=0x7f080522;

    public static final int icsvg_public_back_bold=0x7f080523;

    public static final int icsvg_public_back_filled=0x7f080524;

    public static final int icsvg_public_back_regular=0x7f080525;

    public static final int icsvg_public_battery=0x7f080526;

    public static final int icsvg_public_battery_bold=0x7f080527;

    public static final int icsvg_public_battery_filled=0x7f080528;

    public static final int icsvg_public_battery_regular=0x7f080529;

    public static final int icsvg_public_bind_mobilephonenumber=0x7f08052a;

    public static final int icsvg_public_bind_mobilephonenumber_bold=0x7f08052b;

    public static final int icsvg_public_bind_mobilephonenumber_filled=0x7f08052c;

    public static final int icsvg_public_bind_mobilephonenumber_regular=0x7f08052d;

    public static final int icsvg_public_biometrics_filled=0x7f08052e;

    public static final int icsvg_public_bluetooth=0x7f08052f;

    public static final int icsvg_public_bluetooth_bold=0x7f080530;

    public static final int icsvg_public_bluetooth_filled=0x7f080531;

    public static final int icsvg_public_bluetooth_off=0x7f080532;

    public static final int icsvg_public_bluetooth_off_bold=0x7f080533;

    public static final int icsvg_public_bluetooth_off_filled=0x7f080534;

    public static final int icsvg_public_bluetooth_off_regular=0x7f080535;

    public static final int icsvg_public_bluetooth_regular=0x7f080536;

    /**
     * Nineteen bottom_ stems come in only one variant, _filled. They fill the unbroken values
     * 0x7f080537 to 0x7f080549, since 0x549 minus 0x537 is 0x12, which is 18.
     */
    public static final int icsvg_public_bottom_albums_filled=0x7f080537;

    public static final int icsvg_public_bottom_appstore_filled=0x7f080538;

    public static final int icsvg_public_bottom_calendar_filled=0x7f080539;

    public static final int icsvg_public_bottom_clock_filled=0x7f08053a;

    public static final int icsvg_public_bottom_cloud_vip_filled=0x7f08053b;

    public static final int icsvg_public_bottom_contacts_filled=0x7f08053c;

    public static final int icsvg_public_bottom_discover_filled=0x7f08053d;

    public static final int icsvg_public_bottom_file_filled=0x7f08053e;

    public static final int icsvg_public_bottom_game_filled=0x7f08053f;

    public static final int icsvg_public_bottom_head_filled=0x7f080540;

    public static final int icsvg_public_bottom_home_filled=0x7f080541;

    public static final int icsvg_public_bottom_note_filled=0x7f080542;

    public static final int icsvg_public_bottom_object_temp_filled=0x7f080543;

    public static final int icsvg_public_bottom_photo_filled=0x7f080544;

    public static final int icsvg_public_bottom_stopwatch_filled=0x7f080545;

    public static final int icsvg_public_bottom_time_filled=0x7f080546;

    public static final int icsvg_public_bottom_timer_filled=0x7f080547;

    public static final int icsvg_public_bottom_todo_filled=0x7f080548;

    public static final int icsvg_public_bottom_worldclock_filled=0x7f080549;

    public static final int icsvg_public_brightness=0x7f08054a;

    public static final int icsvg_public_brightness_bold=0x7f08054b;

    public static final int icsvg_public_brightness_filled=0x7f08054c;

    public static final int icsvg_public_brightness_medium_filled=0x7f08054d;

    public static final int icsvg_public_brightness_min_filled=0x7f08054e;

    public static final int icsvg_public_brightness_regular=0x7f08054f;

    public static final int icsvg_public_calendar=0x7f080550;

    /**
     * The digit rule also splits the calendar family. calendar1 and calendar2 with their variants
     * take the eight values 0x7f080551 to 0x7f080558. calendar_bold then lands at 0x7f080559, and
     * calendar_regular at 0x7f08055b, eleven positions after calendar at 0x7f080550.
     */
    public static final int icsvg_public_calendar1=0x7f080551;

    public static final int icsvg_public_calendar1_bold=0x7f080552;

    public static final int icsvg_public_calendar1_filled=0x7f080553;

    public static final int icsvg_public_calendar1_regular=0x7f080554;

    public static final int icsvg_public_calendar2=0x7f080555;

    public static final int icsvg_public_calendar2_bold=0x7f080556;

    public static final int icsvg_public_calendar2_filled=0x7f080557;

    public static final int icsvg_public_calendar2_regular=0x7f080558;

    public static final int icsvg_public_calendar_bold=0x7f080559;

    public static final int icsvg_public_calendar_filled=0x7f08055a;

    public static final int icsvg_public_calendar_regular=0x7f08055b;

    public static final int icsvg_public_calories=0x7f08055c;

    public static final int icsvg_public_calories_bold=0x7f08055d;

    public static final int icsvg_public_calories_filled=0x7f08055e;

    public static final int icsvg_public_calories_regular=0x7f08055f;

    public static final int icsvg_public_camera=0x7f080560;

    public static final int icsvg_public_camera_bold=0x7f080561;

    public static final int icsvg_public_camera_filled=0x7f080562;

    public static final int icsvg_public_camera_regular=0x7f080563;

    public static final int icsvg_public_cancel=0x7f080564;

    public static final int icsvg_public_cancel_bold=0x7f080565;

    public static final int icsvg_public_cancel_filled=0x7f080566;

    public static final int icsvg_public_cancel_regular=0x7f080567;

    public static final int icsvg_public_car=0x7f080568;

    public static final int icsvg_public_car_bold=0x7f080569;

    public static final int icsvg_public_car_filled=0x7f08056a;

    public static final int icsvg_public_car_regular=0x7f08056b;

    public static final int icsvg_public_charge=0x7f08056c;

    public static final int icsvg_public_charge_bold=0x7f08056d;

    public static final int icsvg_public_charge_filled=0x7f08056e;

    public static final int icsvg_public_charge_regular=0x7f08056f;

    public static final int icsvg_public_checkbox=0x7f080570;

    /**
     * checkbox has three fields, with no _bold or _regular, so the three values 0x7f080570 to
     * 0x7f080572 hold base, double-layer and filled in that order.
     */
    public static final int icsvg_public_checkbox_doublelayer_filled=0x7f080571;

    public static final int icsvg_public_checkbox_filled=0x7f080572;

    public static final int icsvg_public_clean=0x7f080573;

    public static final int icsvg_public_clean_bold=0x7f080574;

    public static final int icsvg_public_clean_filled=0x7f080575;

    public static final int icsvg_public_clean_regular=0x7f080576;

    public static final int icsvg_public_clock=0x7f080577;

    public static final int icsvg_public_clock_bold=0x7f080578;

    public static final int icsvg_public_clock_filled=0x7f080579;

    public static final int icsvg_public_clock_regular=0x7f08057a;

    public static final int icsvg_public_close=0x7f08057b;

    public static final int icsvg_public_close_bold=0x7f08057c;

    public static final int icsvg_public_close_doublelayer_filled=0x7f08057d;

    public static final int icsvg_public_close_filled=0x7f08057e;

    public static final int icsvg_public_close_regular=0x7f08057f;

    public static final int icsvg_public_cloud_download=0x7f080580;

    public static final int icsvg_public_cloud_download_bold=0x7f080581;

    public static final int icsvg_public_cloud_download_filled=0x7f080582;

    public static final int icsvg_public_cloud_download_regular=0x7f080583;

    public static final int icsvg_public_cloud_syncerror=0x7f080584;

    public static final int icsvg_public_cloud_syncerror_bold=0x7f080585;

    public static final int icsvg_public_cloud_syncerror_filled=0x7f080586;

    public static final int icsvg_public_cloud_syncerror_regular=0x7f080587;

    public static final int icsvg_public_cloud_updatecompleted=0x7f080588;

    public static final int icsvg_public_cloud_updatecompleted_bold=0x7f080589;

    public static final int icsvg_public_cloud_updatecompleted_filled=0x7f08058a;

    public static final int icsvg_public_cloud_updatecompleted_regular=0x7f08058b;

    public static final int icsvg_public_cloud_updateerror=0x7f08058c;

    public static final int icsvg_public_cloud_updateerror_bold=0x7f08058d;

    public static final int icsvg_public_cloud_updateerror_filled=0x7f08058e;

    public static final int icsvg_public_cloud_updateerror_regular=0x7f08058f;

    public static final int icsvg_public_cloud_updating=0x7f080590;

    public static final int icsvg_public_cloud_updating_bold=0x7f080591;

    public static final int icsvg_public_cloud_updating_filled=0x7f080592;

    public static final int icsvg_public_cloud_updating_regular=0x7f080593;

    public static final int icsvg_public_cloud_vip=0x7f080594;

    public static final int icsvg_public_cloud_vip_bold=0x7f080595;

    public static final int icsvg_public_cloud_vip_filled=0x7f080596;

    public static final int icsvg_public_cloud_vip_regular=0x7f080597;

    /**
     * comfirm and the confirm stem further down are separate names with separate values. comfirm
     * has four variants from 0x7f080598 to 0x7f08059b. confirm has only a base and a _filled form,
     * at 0x7f0805a4 and 0x7f0805a5. The comments and community_messages fields sit between them,
     * so the two base values are twelve apart.
     */
    public static final int icsvg_public_comfirm=0x7f080598;

    public static final int icsvg_public_comfirm_bold=0x7f080599;

    public static final int icsvg_public_comfirm_filled=0x7f08059a;

    public static final int icsvg_public_comfirm_regular=0x7f08059b;

    public static final int icsvg_public_comments=0x7f08059c;

    public static final int icsvg_public_comments_bold=0x7f08059d;

    public static final int icsvg_public_comments_filled=0x7f08059e;

    public static final int icsvg_public_comments_regular=0x7f08059f;

    public static final int icsvg_public_community_messages=0x7f0805a0;

    public static final int icsvg_public_community_messages_bold=0x7f0805a1;

    public static final int icsvg_public_community_messages_filled=0x7f0805a2;

    public static final int icsvg_public_community_messages_regular=0x7f0805a3;

    public static final int icsvg_public_confirm=0x7f0805a4;

    public static final int icsvg_public_confirm_filled=0x7f0805a5;

    public static final int icsvg_public_connection=0x7f0805a6;

    public static final int icsvg_public_connection_bold=0x7f0805a7;

    public static final int icsvg_public_connection_filled=0x7f0805a8;

    public static final int icsvg_public_connection_regular=0x7f0805a9;

    public static final int icsvg_public_contacts=0x7f0805aa;

    public static final int icsvg_public_contacts_bold=0x7f0805ab;

    public static final int icsvg_public_contacts_filled=0x7f0805ac;

    public static final int icsvg_public_contacts_regular=0x7f0805ad;

    public static final int icsvg_public_copy=0x7f0805ae;

    public static final int icsvg_public_copy_bold=0x7f0805af;

    public static final int icsvg_public_copy_filled=0x7f0805b0;

    public static final int icsvg_public_copy_regular=0x7f0805b1;

    public static final int icsvg_public_defraudcall=0x7f0805b2;

    public static final int icsvg_public_defraudcall_bold=0x7f0805b3;

    public static final int icsvg_public_defraudcall_doublelayer_filled=0x7f0805b4;

    public static final int icsvg_public_defraudcall_filled=0x7f0805b5;

    public static final int icsvg_public_defraudcall_regular=0x7f0805b6;

    public static final int icsvg_public_delete=0x7f0805b7;

    public static final int icsvg_public_delete_bold=0x7f0805b8;

    public static final int icsvg_public_delete_filled=0x7f0805b9;

    public static final int icsvg_public_delete_regular=0x7f0805ba;

    /**
     * device_phone has only a base and a _filled form, at 0x7f0805bb and 0x7f0805bc, so asking for
     * its _bold or _regular variant finds no field.
     */
    public static final int icsvg_public_device_phone=0x7f0805bb;

    public static final int icsvg_public_device_phone_filled=0x7f0805bc;

    public static final int icsvg_public_discover=0x7f0805bd;

    public static final int icsvg_public_discover_bold=0x7f0805be;

    public static final int icsvg_public_discover_filled=0x7f0805bf;

    public static final int icsvg_public_discover_regular=0x7f0805c0;

    public static final int icsvg_public_documents=0x7f0805c1;

    public static final int icsvg_public_documents_bold=0x7f0805c2;

    public static final int icsvg_public_documents_filled=0x7f0805c3;

    public static final int icsvg_public_documents_regular=0x7f0805c4;

    public static final int icsvg_public_donot_disturb=0x7f0805c5;

    public static final int icsvg_public_donot_disturb_bold=0x7f0805c6;

    public static final int icsvg_public_donot_disturb_filled=0x7f0805c7;

    public static final int icsvg_public_donot_disturb_regular=0x7f0805c8;

    public static final int icsvg_public_double_arrows=0x7f0805c9;

    public static final int icsvg_public_double_arrows_bold=0x7f0805ca;

    public static final int icsvg_public_double_arrows_filled=0x7f0805cb;

    public static final int icsvg_public_double_arrows_regular=0x7f0805cc;

    public static final int icsvg_public_download=0x7f0805cd;

    public static final int icsvg_public_download_bold=0x7f0805ce;

    public static final int icsvg_public_download_filled=0x7f0805cf;

    /**
     * download_highlight_filled sorts between download_filled and download_regular because 'h'
     * falls between 'f' and 'r'. It takes 0x7f0805d0 and pushes download_regular to 0x7f0805d1.
     */
    public static final int icsvg_public_download_highlight_filled=0x7f0805d0;

    public static final int icsvg_public_download_regular=0x7f0805d1;

    /**
     * Ends the run at position 328: 0x7f08048a + 0x148 = 0x7f0805d2. The class therefore holds 329
     * fields. Because the values are consecutive, every value in 0x7f08048a to 0x7f0805d2 belongs
     * to exactly one field, and no two fields share a value.
     */
    public static final int icsvg_public_drafts=0x7f0805d2;
}
