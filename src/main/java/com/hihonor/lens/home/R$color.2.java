/*
 * Holds integer handles for color resources, one public static final int per named color, so Java
 * code can name a color without hard-coding its value. The ints are not colors: callers pass them
 * to an Android lookup such as Resources.getColor or ContextCompat.getColor, which resolves the
 * actual ARGB value for the current configuration at call time. There are no methods and no
 * mutable state, so there is no call order to respect. Names run in ascending character order, and
 * the IDs that are given rise along with them, so the hex values and the names stay in step.
 */
package com.hihonor.lens.home;

/**
 * Every field is a static final int set by a constant expression, so javac copies the number into
 * each class that reads it. After these values change, any referencing class must be recompiled,
 * or it keeps the old number. Being compile-time constants, the fields can also serve as switch
 * case labels.
 */
public final class R$color {
    /**
     * Under the Android resource ID layout, 0x7f060323 splits into package byte 0x7f, type byte
     * 0x06 and entry index 0x0323 (803). Neighbouring fields keep the 0x7f06 prefix and change
     * only the entry index; the next name, for example, is 0x7f060324. An ID must never be passed
     * where an ARGB color int is expected, since the number itself is only a lookup key.
     */
    public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7f060323;
    public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7f060324;
    public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7f060325;
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f060326;
    public static final int m3_sys_color_dynamic_light_surface_dim = 0x7f060327;
    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f060328;
    public static final int m3_sys_color_dynamic_light_tertiary = 0x7f060329;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f06032a;
    /**
     * The dynamic names without the light word sort after the dynamic_light ones because 'o' comes
     * after 'l'. That is why m3_sys_color_dynamic_on_primary_fixed follows the light surface
     * entries instead of sitting beside m3_sys_color_dynamic_light_on_primary-style names.
     */
    public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f06032b;
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f06032c;
    public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f06032d;
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f06032e;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f06032f;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f060330;
    public static final int m3_sys_color_dynamic_primary_fixed = 0x7f060331;
    public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f060332;
    public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f060333;
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f060334;
    public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f060335;
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f060336;
    /**
     * The m3_sys_color_light_ block follows the whole m3_sys_color_dynamic_ block because 'l'
     * sorts after 'd'. It is a separate set of entries with its own IDs, so changing code from a
     * dynamic name to the matching light name changes which resource is resolved. It is not a
     * configuration qualifier on the same entry.
     */
    public static final int m3_sys_color_light_background = 0x7f060337;
    public static final int m3_sys_color_light_error = 0x7f060338;
    public static final int m3_sys_color_light_error_container = 0x7f060339;
    public static final int m3_sys_color_light_inverse_on_surface = 0x7f06033a;
    public static final int m3_sys_color_light_inverse_primary = 0x7f06033b;
    public static final int m3_sys_color_light_inverse_surface = 0x7f06033c;
    public static final int m3_sys_color_light_on_background = 0x7f06033d;
    public static final int m3_sys_color_light_on_error = 0x7f06033e;
    public static final int m3_sys_color_light_on_error_container = 0x7f06033f;
    public static final int m3_sys_color_light_on_primary = 0x7f060340;
    public static final int m3_sys_color_light_on_primary_container = 0x7f060341;
    public static final int m3_sys_color_light_on_secondary = 0x7f060342;
    public static final int m3_sys_color_light_on_secondary_container = 0x7f060343;
    public static final int m3_sys_color_light_on_surface = 0x7f060344;
    public static final int m3_sys_color_light_on_surface_variant = 0x7f060345;
    public static final int m3_sys_color_light_on_tertiary = 0x7f060346;
    public static final int m3_sys_color_light_on_tertiary_container = 0x7f060347;
    public static final int m3_sys_color_light_outline = 0x7f060348;
    public static final int m3_sys_color_light_outline_variant = 0x7f060349;
    public static final int m3_sys_color_light_primary = 0x7f06034a;
    public static final int m3_sys_color_light_primary_container = 0x7f06034b;
    public static final int m3_sys_color_light_secondary = 0x7f06034c;
    public static final int m3_sys_color_light_secondary_container = 0x7f06034d;
    public static final int m3_sys_color_light_surface = 0x7f06034e;
    public static final int m3_sys_color_light_surface_bright = 0x7f06034f;
    public static final int m3_sys_color_light_surface_container = 0x7f060350;
    public static final int m3_sys_color_light_surface_container_high = 0x7f060351;
    public static final int m3_sys_color_light_surface_container_highest = 0x7f060352;
    public static final int m3_sys_color_light_surface_container_low = 0x7f060353;
    public static final int m3_sys_color_light_surface_container_lowest = 0x7f060354;
    public static final int m3_sys_color_light_surface_dim = 0x7f060355;
    public static final int m3_sys_color_light_surface_variant = 0x7f060356;
    public static final int m3_sys_color_light_tertiary = 0x7f060357;
    public static final int m3_sys_color_light_tertiary_container = 0x7f060358;
    /**
     * These names carry neither the light nor the dynamic word, and they land after the light
     * block because 'o' and 'p' follow 'l'. For instance, m3_sys_color_on_primary_fixed
     * (0x7f060359) is a different entry from m3_sys_color_dynamic_on_primary_fixed (0x7f06032b),
     * even though the rest of the name matches.
     */
    public static final int m3_sys_color_on_primary_fixed = 0x7f060359;
    public static final int m3_sys_color_on_primary_fixed_variant = 0x7f06035a;
    public static final int m3_sys_color_on_secondary_fixed = 0x7f06035b;
    public static final int m3_sys_color_on_secondary_fixed_variant = 0x7f06035c;
    public static final int m3_sys_color_on_tertiary_fixed = 0x7f06035d;
    public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7f06035e;
    public static final int m3_sys_color_primary_fixed = 0x7f06035f;
    public static final int m3_sys_color_primary_fixed_dim = 0x7f060360;
    public static final int m3_sys_color_secondary_fixed = 0x7f060361;
    public static final int m3_sys_color_secondary_fixed_dim = 0x7f060362;
    public static final int m3_sys_color_tertiary_fixed = 0x7f060363;
    public static final int m3_sys_color_tertiary_fixed_dim = 0x7f060364;
    /**
     * An ID alone does not tell whether its entry is a single color or a color state list; the
     * resource definition decides that. A caller that needs separate colors per view state has to
     * load the entry as a ColorStateList rather than through a single-color getter.
     */
    public static final int m3_tabs_icon_color = 0x7f060365;
    public static final int m3_tabs_icon_color_secondary = 0x7f060366;
    public static final int m3_tabs_ripple_color = 0x7f060367;
    public static final int m3_tabs_ripple_color_secondary = 0x7f060368;
    public static final int m3_tabs_text_color = 0x7f060369;
    public static final int m3_tabs_text_color_secondary = 0x7f06036a;
    /**
     * The selector suffix is part of the name only. The int is an ordinary resource ID like the
     * others, and the caller still decides which resource getter to read it with.
     */
    public static final int m3_text_button_background_color_selector = 0x7f06036b;
    public static final int m3_text_button_foreground_color_selector = 0x7f06036c;
    public static final int m3_text_button_ripple_color_selector = 0x7f06036d;
    public static final int m3_textfield_filled_background_color = 0x7f06036e;
    public static final int m3_textfield_indicator_text_color = 0x7f06036f;
    public static final int m3_textfield_input_text_color = 0x7f060370;
    public static final int m3_textfield_label_color = 0x7f060371;
    public static final int m3_textfield_stroke_color = 0x7f060372;
    /**
     * The timepicker names come after textfield and before tonal because 'i' sorts before 'o' in
     * the second letter.
     */
    public static final int m3_timepicker_button_background_color = 0x7f060373;
    public static final int m3_timepicker_button_ripple_color = 0x7f060374;
    public static final int m3_timepicker_button_text_color = 0x7f060375;
    public static final int m3_timepicker_clock_text_color = 0x7f060376;
    public static final int m3_timepicker_display_background_color = 0x7f060377;
    public static final int m3_timepicker_display_ripple_color = 0x7f060378;
    public static final int m3_timepicker_display_text_color = 0x7f060379;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f06037a;
    public static final int m3_timepicker_secondary_text_button_text_color = 0x7f06037b;
    public static final int m3_timepicker_time_input_stroke_color = 0x7f06037c;
    public static final int m3_tonal_button_ripple_color_selector = 0x7f06037d;
    /**
     * magicColor1, magicColor10 and magicColor4 come before every magic_ name because uppercase
     * 'C' (0x43) sorts below '_' (0x5F). magicColor10 precedes magicColor4 because the comparison
     * goes character by character, '1' before '4', and is not numeric.
     */
    public static final int magicColor1 = 0x7f06037e;
    public static final int magicColor10 = 0x7f06037f;
    public static final int magicColor4 = 0x7f060380;
    /**
     * Each suffix, such as _dark, _light, _inverse, _pressed or _translucent, is its own resource
     * entry with its own ID. Any switch from the base name to a variant has to be made by the
     * caller choosing a different constant. magic_accent_dark sorts before magic_accent_inverse
     * because 'd' comes before 'i'.
     */
    public static final int magic_accent = 0x7f060381;
    public static final int magic_accent_dark = 0x7f060382;
    public static final int magic_accent_inverse = 0x7f060383;
    public static final int magic_accent_inverse_dark = 0x7f060384;
    public static final int magic_accent_inverse_light = 0x7f060385;
    public static final int magic_accent_inverse_translucent = 0x7f060386;
    public static final int magic_accent_light = 0x7f060387;
    public static final int magic_accent_pressed = 0x7f060388;
    public static final int magic_accent_pressed_dark = 0x7f060389;
    public static final int magic_accent_pressed_translucent = 0x7f06038a;
    public static final int magic_accent_translucent = 0x7f06038b;
    public static final int magic_accent_translucent_contrast = 0x7f06038c;
    /**
     * magic_activated_dark (0x7f06038e) sorts ahead of magic_activated_end (0x7f06038f) because
     * 'd' precedes 'e'. magic_activated_translucent is placed last, after the _start entries,
     * since 't' follows 's'.
     */
    public static final int magic_activated = 0x7f06038d;
    public static final int magic_activated_dark = 0x7f06038e;
    public static final int magic_activated_end = 0x7f06038f;
    public static final int magic_activated_end_dark = 0x7f060390;
    public static final int magic_activated_end_translucent = 0x7f060391;
    public static final int magic_activated_start = 0x7f060392;
    public static final int magic_activated_start_dark = 0x7f060393;
    public static final int magic_activated_start_translucent = 0x7f060394;
    public static final int magic_activated_translucent = 0x7f060395;
    /**
     * The mixed-case segment animationIcon is placed by its 'n' following the 'c' of
     * magic_activated. Upper case only changes the order where two names first differ at that
     * capital letter, which never happens among these neighbours.
     */
    public static final int magic_animationIcon_clickeffic_color = 0x7f060396;
    public static final int magic_animationIcon_clickeffic_color_dark = 0x7f060397;
    public static final int magic_animationIcon_clickeffic_color_translucent = 0x7f060398;
    /**
     * magic_appbar_bg_blur sorts before magic_appbar_bg_dark because 'b' precedes 'd'. As a
     * result, the plain bg entry and its dark and translucent variants are split around the three
     * blur entries.
     */
    public static final int magic_appbar_bg = 0x7f060399;
    public static final int magic_appbar_bg_blur = 0x7f06039a;
    public static final int magic_appbar_bg_blur_dark = 0x7f06039b;
    public static final int magic_appbar_bg_blur_translucent = 0x7f06039c;
    public static final int magic_appbar_bg_dark = 0x7f06039d;
    public static final int magic_appbar_bg_translucent = 0x7f06039e;
    public static final int magic_appbar_icon = 0x7f06039f;
    public static final int magic_appbar_icon_dark = 0x7f0603a0;
    public static final int magic_appbar_icon_pressed = 0x7f0603a1;
    public static final int magic_appbar_icon_pressed_dark = 0x7f0603a2;
    public static final int magic_appbar_icon_pressed_translucent = 0x7f0603a3;
    public static final int magic_appbar_icon_translucent = 0x7f0603a4;
    public static final int magic_appbar_subtitle = 0x7f0603a5;
    public static final int magic_appbar_subtitle_dark = 0x7f0603a6;
    public static final int magic_appbar_subtitle_translucent = 0x7f0603a7;
    public static final int magic_appbar_title = 0x7f0603a8;
    public static final int magic_appbar_title_dark = 0x7f0603a9;
    public static final int magic_appbar_title_translucent = 0x7f0603aa;
    /**
     * magic_badge_red and its dark and translucent variants are three separate IDs. magic_black
     * has no variants declared among these constants, so it cannot be referenced with a _dark
     * suffix.
     */
    public static final int magic_badge_red = 0x7f0603ab;
    public static final int magic_badge_red_dark = 0x7f0603ac;
    public static final int magic_badge_red_translucent = 0x7f0603ad;
    public static final int magic_black = 0x7f0603ae;
    /**
     * The numbered background and overlay entries come before the _dark of the plain icon_off name
     * because '_' followed by a letter compares after "_bg" and "_overlay"? No: "bg" and "dark"
     * differ at 'b' versus 'd', and "overlay" sorts after "dark". That is why
     * magic_bottombar_icon_off_dark (0x7f0603b4) sits between the bg and overlay entries.
     */
    public static final int magic_bottombar_icon_off = 0x7f0603af;
    public static final int magic_bottombar_icon_off_bg_1 = 0x7f0603b0;
    public static final int magic_bottombar_icon_off_bg_1_dark = 0x7f0603b1;
    public static final int magic_bottombar_icon_off_bg_2 = 0x7f0603b2;
    public static final int magic_bottombar_icon_off_bg_2_dark = 0x7f0603b3;
    public static final int magic_bottombar_icon_off_dark = 0x7f0603b4;
    public static final int magic_bottombar_icon_off_overlay_1 = 0x7f0603b5;
    public static final int magic_bottombar_icon_off_overlay_1_dark = 0x7f0603b6;
    public static final int magic_bottombar_icon_off_overlay_2 = 0x7f0603b7;
    public static final int magic_bottombar_icon_off_overlay_2_dark = 0x7f0603b8;
    public static final int magic_bottombar_icon_off_translucent = 0x7f0603b9;
    /**
     * The icon_on group has one overlay entry with a dark variant. The off group above has two
     * numbered overlays, so code mirroring the off state cannot assume that an _on_overlay_1 name
     * exists.
     */
    public static final int magic_bottombar_icon_on = 0x7f0603ba;
    public static final int magic_bottombar_icon_on_dark = 0x7f0603bb;
    public static final int magic_bottombar_icon_on_overlay = 0x7f0603bc;
    public static final int magic_bottombar_icon_on_overlay_dark = 0x7f0603bd;
    public static final int magic_bottombar_icon_on_translucent = 0x7f0603be;
    public static final int magic_bottombar_text_off = 0x7f0603bf;
    public static final int magic_bottombar_text_off_dark = 0x7f0603c0;
    public static final int magic_bottombar_text_off_translucent = 0x7f0603c1;
    public static final int magic_bottombar_text_on = 0x7f0603c2;
    public static final int magic_bottombar_text_on_dark = 0x7f0603c3;
    public static final int magic_bottombar_text_on_translucent = 0x7f0603c4;
    /**
     * magic_button_default_disabled comes before magic_button_default_translucent ('d' before
     * 't'), while magic_button_default_dark precedes both. The disabled entry has its own dark and
     * translucent variants, which take separate IDs.
     */
    public static final int magic_button_default = 0x7f0603c5;
    public static final int magic_button_default_dark = 0x7f0603c6;
    public static final int magic_button_default_disabled = 0x7f0603c7;
    public static final int magic_button_default_disabled_dark = 0x7f0603c8;
    public static final int magic_button_default_disabled_translucent = 0x7f0603c9;
    public static final int magic_button_default_translucent = 0x7f0603ca;
    public static final int magic_camera_activated;
    /**
     * magic_card_bg_2 and its variants come before magic_card_bg_dark because the digit '2' (0x32)
     * sorts below 'd'. The second card background and its variants therefore sit inside the run of
     * the first.
     */
    public static final int magic_card_bg = 0x7f0603cd;
    public static final int magic_card_bg_2 = 0x7f0603ce;
    public static final int magic_card_bg_2_dark = 0x7f0603cf;
    public static final int magic_card_bg_2_translucent = 0x7f0603d0;
    public static final int magic_card_bg_dark = 0x7f0603d1;
    public static final int magic_card_bg_translucent = 0x7f0603d2;
    public static final int magic_center_color = 0x7f0603d3;
    public static final int magic_center_color_dark = 0x7f0603d4;
    public static final int magic_center_color_translucent = 0x7f0603d5;
    /**
     * The click-effect colors have default and listcard families, each with dark and translucent
     * variants. The hover entry has only the single ID shown, so no dark or translucent hover name
     * can be referenced.
     */
    public static final int magic_clickeffic_default_color = 0x7f0603d6;
    public static final int magic_clickeffic_default_color_dark = 0x7f0603d7;
    public static final int magic_clickeffic_default_color_translucent = 0x7f0603d8;
    public static final int magic_clickeffic_hover_color = 0x7f0603d9;
    public static final int magic_clickeffic_listcard_color = 0x7f0603da;
    public static final int magic_clickeffic_listcard_color_dark = 0x7f0603db;
    public static final int magic_clickeffic_listcard_color_translucent = 0x7f0603dc;
    /**
     * '0' (0x30) sorts below '_' (0x5F), so the whole magic_color_10, 11 and 12 families come
     * straight after magic_color_1 and before magic_color_1_100. magic_color_1 is 0x7f0603dd and
     * magic_color_1_100 is 0x7f06041a, so 60 entries from those other palettes lie between a
     * palette-1 base name and its shades.
     */
    public static final int magic_color_1 = 0x7f0603dd;
    public static final int magic_color_10 = 0x7f0603de;
    public static final int magic_color_10_100 = 0x7f0603df;
    public static final int magic_color_10_200 = 0x7f0603e0;
    public static final int magic_color_10_300 = 0x7f0603e1;
    public static final int magic_color_10_300_dark = 0x7f0603e2;
    public static final int magic_color_10_400 = 0x7f0603e3;
    public static final int magic_color_10_400_dark = 0x7f0603e4;
    public static final int magic_color_10_400_light = 0x7f0603e5;
    /**
     * magic_color_10_50 sorts after magic_color_10_400_light because '5' follows '4'. It also
     * comes before magic_color_10_500 because "50" is a prefix of "500", and a shorter prefix
     * sorts first.
     */
    public static final int magic_color_10_50 = 0x7f0603e6;
    public static final int magic_color_10_500 = 0x7f0603e7;
    public static final int magic_color_10_500_dark = 0x7f0603e8;
    public static final int magic_color_10_500_light = 0x7f0603e9;
    public static final int magic_color_10_600 = 0x7f0603ea;
    public static final int magic_color_10_600_dark = 0x7f0603eb;
    public static final int magic_color_10_700 = 0x7f0603ec;
    public static final int magic_color_10_700_dark = 0x7f0603ed;
    public static final int magic_color_10_800 = 0x7f0603ee;
    public static final int magic_color_10_800_dark = 0x7f0603ef;
    public static final int magic_color_10_800_light = 0x7f0603f0;
    public static final int magic_color_10_900 = 0x7f0603f1;
    public static final int magic_color_10_900_dark = 0x7f0603f2;
    public static final int magic_color_10_dark = 0x7f0603f3;
    public static final int magic_color_10_translucent = 0x7f0603f4;
    /**
     * The variant shades form a separate series from the plain shades and cover only the numbers
     * declared here: 400, 600 and 700 for this palette. Each has its own dark variant, and a name
     * like magic_color_10_variant_500 does not exist.
     */
    public static final int magic_color_10_variant_400 = 0x7f0603f5;
    public static final int magic_color_10_variant_400_dark = 0x7f0603f6;
    public static final int magic_color_10_variant_600 = 0x7f0603f7;
    public static final int magic_color_10_variant_600_dark = 0x7f0603f8;
    public static final int magic_color_10_variant_700 = 0x7f0603f9;
    public static final int magic_color_10_variant_700_dark = 0x7f0603fa;
    /**
     * Palette 11 declares a different mix of _dark and _light shades from palette 10. For example,
     * it has magic_color_11_300_light but no magic_color_11_300_dark. Before referencing a variant
     * name, check that it is declared, since an undeclared name fails to compile.
     */
    public static final int magic_color_11 = 0x7f0603fb;
    public static final int magic_color_11_100 = 0x7f0603fc;
    public static final int magic_color_11_200 = 0x7f0603fd;
    public static final int magic_color_11_200_dark = 0x7f0603fe;
    public static final int magic_color_11_300 = 0x7f0603ff;
    public static final int magic_color_11_300_light = 0x7f060400;
    public static final int magic_color_11_400 = 0x7f060401;
    public static final int magic_color_11_400_dark = 0x7f060402;
    public static final int magic_color_11_400_light = 0x7f060403;
    public static final int magic_color_11_50 = 0x7f060404;
    public static final int magic_color_11_500 = 0x7f060405;
    public static final int magic_color_11_500_dark = 0x7f060406;
    public static final int magic_color_11_600 = 0x7f060407;
    public static final int magic_color_11_700 = 0x7f060408;
    public static final int magic_color_11_700_dark = 0x7f060409;
    public static final int magic_color_11_800 = 0x7f06040a;
    public static final int magic_color_11_900 = 0x7f06040b;
    public static final int magic_color_11_900_dark = 0x7f06040c;
    public static final int magic_color_11_dark = 0x7f06040d;
    public static final int magic_color_11_translucent = 0x7f06040e;
    public static final int magic_color_11_variant_100 = 0x7f06040f;
    public static final int magic_color_11_variant_100_dark = 0x7f060410;
    public static final int magic_color_11_variant_300 = 0x7f060411;
    public static final int magic_color_11_variant_300_dark = 0x7f060412;
    public static final int magic_color_11_variant_600 = 0x7f060413;
    public static final int magic_color_11_variant_600_dark = 0x7f060414;
    public static final int magic_color_11_variant_700 = 0x7f060415;
    public static final int magic_color_11_variant_700_dark = 0x7f060416;
    /**
     * magic_color_12 has only its base, dark and translucent entries here, with no numbered
     * shades. Its three IDs run 0x7f060417 to 0x7f060419, directly before palette 1's shades begin
     * at 0x7f06041a.
     */
    public static final int magic_color_12 = 0x7f060417;
    public static final int magic_color_12_dark = 0x7f060418;
    public static final int magic_color_12_translucent = 0x7f060419;
    /**
     * Palette 1's numbered shades start here instead of after magic_color_1 because of the
     * digit-versus-underscore ordering described above. Numbered shades compare as text, so _100
     * through _900 follow one another, but _50 lands between _400 and _500.
     */
    public static final int magic_color_1_100 = 0x7f06041a;
    public static final int magic_color_1_200 = 0x7f06041b;
    public static final int magic_color_1_300 = 0x7f06041c;
    public static final int magic_color_1_300_dark = 0x7f06041d;
    public static final int magic_color_1_400 = 0x7f06041e;
    public static final int magic_color_1_400_dark = 0x7f06041f;
    public static final int magic_color_1_400_light = 0x7f060420;
    public static final int magic_color_1_50 = 0x7f060421;
    public static final int magic_color_1_500 = 0x7f060422;
    public static final int magic_color_1_500_dark = 0x7f060423;
    public static final int magic_color_1_500_light = 0x7f060424;
    /**
     * magic_color_1_50_dark comes after every _500 entry even though magic_color_1_50 comes before
     * them. After the shared "magic_color_1_50", the next characters are '_' (0x5F) for the dark
     * name and '0' (0x30) for the _500 names, and '0' sorts lower.
     */
    public static final int magic_color_1_50_dark = 0x7f060425;
    public static final int magic_color_1_600 = 0x7f060426;
    public static final int magic_color_1_600_dark = 0x7f060427;
    public static final int magic_color_1_600_light = 0x7f060428;
    public static final int magic_color_1_700 = 0x7f060429;
    public static final int magic_color_1_700_dark = 0x7f06042a;
    public static final int magic_color_1_700_light = 0x7f06042b;
    public static final int magic_color_1_800 = 0x7f06042c;
    public static final int magic_color_1_800_dark = 0x7f06042d;
    public static final int magic_color_1_800_light = 0x7f06042e;
    public static final int magic_color_1_900 = 0x7f06042f;
    public static final int magic_color_1_900_dark = 0x7f060430;
    public static final int magic_color_1_dark = 0x7f060431;
    public static final int magic_color_1_translucent = 0x7f060432;
    /**
     * Palette 1's variant series covers 100, 300, 400 and 600, each paired with a dark entry. This
     * set differs from palette 10's 400, 600 and 700, so variant numbers cannot be carried across
     * palettes.
     */
    public static final int magic_color_1_variant_100 = 0x7f060433;
    public static final int magic_color_1_variant_100_dark = 0x7f060434;
    public static final int magic_color_1_variant_300 = 0x7f060435;
    public static final int magic_color_1_variant_300_dark = 0x7f060436;
    public static final int magic_color_1_variant_400 = 0x7f060437;
    public static final int magic_color_1_variant_400_dark = 0x7f060438;
    public static final int magic_color_1_variant_600 = 0x7f060439;
    public static final int magic_color_1_variant_600_dark = 0x7f06043a;
    /**
     * Palette 2 follows the same layout as palette 1: the base name, numbered shades, dark,
     * translucent, and then variant shades. Its variant series is 100, 300, 600 and 700, so
     * magic_color_2_variant_400 is not available.
     */
    public static final int magic_color_2 = 0x7f06043b;
    public static final int magic_color_2_100 = 0x7f06043c;
    public static final int magic_color_2_200 = 0x7f06043d;
    public static final int magic_color_2_200_dark = 0x7f06043e;
    public static final int magic_color_2_300 = 0x7f06043f;
    public static final int magic_color_2_300_dark = 0x7f060440;
    public static final int magic_color_2_300_light = 0x7f060441;
    public static final int magic_color_2_400 = 0x7f060442;
    public static final int magic_color_2_400_dark = 0x7f060443;
    public static final int magic_color_2_400_light = 0x7f060444;
    public static final int magic_color_2_50 = 0x7f060445;
    public static final int magic_color_2_500 = 0x7f060446;
    public static final int magic_color_2_500_dark = 0x7f060447;
    public static final int magic_color_2_500_light = 0x7f060448;
    public static final int magic_color_2_600 = 0x7f060449;
    public static final int magic_color_2_600_dark = 0x7f06044a;
    public static final int magic_color_2_700 = 0x7f06044b;
    public static final int magic_color_2_700_dark = 0x7f06044c;
    public static final int magic_color_2_700_light = 0x7f06044d;
    public static final int magic_color_2_800 = 0x7f06044e;
    public static final int magic_color_2_800_dark = 0x7f06044f;
    public static final int magic_color_2_800_light = 0x7f060450;
    public static final int magic_color_2_900 = 0x7f060451;
    public static final int magic_color_2_900_dark = 0x7f060452;
    public static final int magic_color_2_dark = 0x7f060453;
    public static final int magic_color_2_translucent = 0x7f060454;
    public static final int magic_color_2_variant_100 = 0x7f060455;
    public static final int magic_color_2_variant_100_dark = 0x7f060456;
    public static final int magic_color_2_variant_300 = 0x7f060457;
    public static final int magic_color_2_variant_300_dark = 0x7f060458;
    public static final int magic_color_2_variant_600 = 0x7f060459;
    public static final int magic_color_2_variant_600_dark = 0x7f06045a;
    public static final int magic_color_2_variant_700 = 0x7f06045b;
    public static final int magic_color_2_variant_700_dark = 0x7f06045c;
    /**
     * Palette 3 has dark and light entries on more of its lower shades, from 100 to 400, than
     * palettes 1 and 2 do. Its 50 shade has neither, so code picking a dark variant by shade has
     * to confirm the exact name exists.
     */
    public static final int magic_color_3 = 0x7f06045d;
    public static final int magic_color_3_100 = 0x7f06045e;
    public static final int magic_color_3_100_dark = 0x7f06045f;
    public static final int magic_color_3_200 = 0x7f060460;
    public static final int magic_color_3_200_dark = 0x7f060461;
    public static final int magic_color_3_200_light = 0x7f060462;
    public static final int magic_color_3_300 = 0x7f060463;
    public static final int magic_color_3_300_dark = 0x7f060464;
    public static final int magic_color_3_300_light = 0x7f060465;
    public static final int magic_color_3_400 = 0x7f060466;
    public static final int magic_color_3_400_dark = 0x7f060467;
    public static final int magic_color_3_400_light = 0x7f060468;
    public static final int magic_color_3_50 = 0x7f060469;
    public static final int magic_color_3_500 = 0x7f06046a;
    public static final int magic_color_3_500_dark = 0x7f06046b;
    public static final int magic_color_3_600 = 0x7f06046c;
    public static final int magic_color_3_600_dark = 0x7f06046d;
    public static final int magic_color_3_700 = 0x7f06046e;
    public static final int magic_color_3_700_dark = 0x7f06046f;
    public static final int magic_color_3_700_light = 0x7f060470;
    public static final int magic_color_3_800 = 0x7f060471;
    public static final int magic_color_3_800_dark = 0x7f060472;
    public static final int magic_color_3_800_light = 0x7f060473;
    public static final int magic_color_3_900 = 0x7f060474;
    public static final int magic_color_3_900_dark = 0x7f060475;
    public static final int magic_color_3_dark = 0x7f060476;
    public static final int magic_color_3_translucent = 0x7f060477;
    public static final int magic_color_3_variant_100 = 0x7f060478;
    public static final int magic_color_3_variant_100_dark = 0x7f060479;
    public static final int magic_color_3_variant_300 = 0x7f06047a;
    public static final int magic_color_3_variant_300_dark = 0x7f06047b;
    public static final int magic_color_3_variant_600 = 0x7f06047c;
    public static final int magic_color_3_variant_600_dark = 0x7f06047d;
    public static final int magic_color_3_variant_700 = 0x7f06047e;
    public static final int magic_color_3_variant_700_dark = 0x7f06047f;
    /**
     * Palette 4's shades here run only from 100 to 300, and magic_color_4_100 and _200 have no
     * dark or light variants declared.
     */
    public static final int magic_color_4 = 0x7f060480;
    public static final int magic_color_4_100 = 0x7f060481;
    public static final int magic_color_4_200 = 0x7f060482;
    public static final int magic_color_4_300 = 0x7f060483;
    /**
     * magic_color_4_300_light, at 0x7f060484, is the last and highest ID in this class. Its only
     * companion for that shade is magic_color_4_300, and no _dark counterpart is declared.
     */
    public static final int magic_color_4_300_light = 0x7f060484;
}
