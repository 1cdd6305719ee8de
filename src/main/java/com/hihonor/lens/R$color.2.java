/*
 * Gives each magic_* colour name a fixed int identifier in the Android resource table; the class
 * holds only public static final int fields, with no methods and no mutable state. Other code
 * refers to a colour by one of these names and passes the int to a resource lookup such as
 * Resources.getColor or ContextCompat.getColor, which returns the actual colour for the current
 * configuration. Each identifier follows the standard 0xPPTTEEEE layout: package byte 0x7f, type
 * byte 0x06, and a 16-bit entry index. In this run the index rises by exactly one per field, in
 * name order. No call order is needed, because every value is fixed when the class is compiled.
 */
package com.hihonor.lens;

// Colour resource IDs for the magic_* theme colours.
public final class R$color {
    /**
     * This is the first entry of the run, and its low 16 bits 0x0396 give entry index 918. Every
     * field here is a static final int set from a literal, so it is a compile-time constant. The
     * compiler copies the number into each class that reads it, which means a changed value here
     * reaches a caller only when that caller is recompiled too.
     */
    public static final int magic_animationIcon_clickeffic_color=0x7f060396;
    public static final int magic_animationIcon_clickeffic_color_dark=0x7f060397;
    public static final int magic_animationIcon_clickeffic_color_translucent=0x7f060398;
    /**
     * Entry 0x0399 is three past magic_animationIcon_clickeffic_color at 0x0396, and this field
     * sits three places after it. That holds across the whole class because the entries are
     * consecutive with no gaps, so any value can be checked by counting from a known neighbour.
     */
    public static final int magic_appbar_bg=0x7f060399;
    public static final int magic_appbar_bg_blur=0x7f06039a;
    public static final int magic_appbar_bg_blur_dark=0x7f06039b;
    public static final int magic_appbar_bg_blur_translucent=0x7f06039c;
    /**
     * magic_appbar_bg_dark comes after the three _blur names because names are ordered by
     * character code, and the 'b' of _blur sorts before the 'd' of _dark. A suffixed name is
     * therefore not always next to its base name, so find it by searching rather than by position.
     */
    public static final int magic_appbar_bg_dark=0x7f06039d;
    public static final int magic_appbar_bg_translucent=0x7f06039e;
    public static final int magic_appbar_icon=0x7f06039f;
    public static final int magic_appbar_icon_dark=0x7f0603a0;
    public static final int magic_appbar_icon_pressed=0x7f0603a1;
    public static final int magic_appbar_icon_pressed_dark=0x7f0603a2;
    public static final int magic_appbar_icon_pressed_translucent=0x7f0603a3;
    public static final int magic_appbar_icon_translucent=0x7f0603a4;
    public static final int magic_appbar_subtitle=0x7f0603a5;
    public static final int magic_appbar_subtitle_dark=0x7f0603a6;
    public static final int magic_appbar_subtitle_translucent=0x7f0603a7;
    public static final int magic_appbar_title=0x7f0603a8;
    public static final int magic_appbar_title_dark=0x7f0603a9;
    public static final int magic_appbar_title_translucent=0x7f0603aa;
    /**
     * The badge colour has the same three forms as most entries: a plain name, a _dark name and a
     * _translucent name. Each is a separate resource with its own identifier, 0x03ab to 0x03ad.
     * Picking the right one is up to the caller, because nothing in this class chooses between
     * them.
     */
    public static final int magic_badge_red=0x7f0603ab;
    public static final int magic_badge_red_dark=0x7f0603ac;
    public static final int magic_badge_red_translucent=0x7f0603ad;
    /**
     * magic_black has no _dark or _translucent companion. Only the names listed here exist as
     * fields, so referring to a missing variant directly fails to compile. Looking one up by name
     * at run time through Resources.getIdentifier returns 0, the value Android treats as no
     * resource.
     */
    public static final int magic_black=0x7f0603ae;
    public static final int magic_bottombar_icon_off=0x7f0603af;
    public static final int magic_bottombar_icon_off_bg_1=0x7f0603b0;
    public static final int magic_bottombar_icon_off_bg_1_dark=0x7f0603b1;
    public static final int magic_bottombar_icon_off_bg_2=0x7f0603b2;
    public static final int magic_bottombar_icon_off_bg_2_dark=0x7f0603b3;
    public static final int magic_bottombar_icon_off_dark=0x7f0603b4;
    public static final int magic_bottombar_icon_off_overlay_1=0x7f0603b5;
    public static final int magic_bottombar_icon_off_overlay_1_dark=0x7f0603b6;
    public static final int magic_bottombar_icon_off_overlay_2=0x7f0603b7;
    public static final int magic_bottombar_icon_off_overlay_2_dark=0x7f0603b8;
    public static final int magic_bottombar_icon_off_translucent=0x7f0603b9;
    public static final int magic_bottombar_icon_on=0x7f0603ba;
    public static final int magic_bottombar_icon_on_dark=0x7f0603bb;
    public static final int magic_bottombar_icon_on_overlay=0x7f0603bc;
    public static final int magic_bottombar_icon_on_overlay_dark=0x7f0603bd;
    public static final int magic_bottombar_icon_on_translucent=0x7f0603be;
    /**
     * The bottom-bar text colours come in off and on pairs, each with _dark and _translucent
     * forms, which makes six consecutive entries from 0x03bf to 0x03c4. Because '_' sorts after
     * every digit and 'f' sorts before 'n', each _off group lands just ahead of the matching _on
     * group.
     */
    public static final int magic_bottombar_text_off=0x7f0603bf;
    public static final int magic_bottombar_text_off_dark=0x7f0603c0;
    public static final int magic_bottombar_text_off_translucent=0x7f0603c1;
    public static final int magic_bottombar_text_on=0x7f0603c2;
    public static final int magic_bottombar_text_on_dark=0x7f0603c3;
    public static final int magic_bottombar_text_on_translucent=0x7f0603c4;
    /**
     * All values in the class are distinct compile-time constants, so they can serve as case
     * labels in a switch over a resource identifier. A duplicated value would be rejected there as
     * a duplicate case label.
     */
    public static final int magic_button_default=0x7f0603c5;
    public static final int magic_button_default_dark=0x7f0603c6;
    public static final int magic_button_default_disabled=0x7f0603c7;
    public static final int magic_button_default_disabled_dark=0x7f0603c8;
    public static final int magic_button_default_disabled_translucent=0x7f0603c9;
    public static final int magic_button_default_translucent=0x7f0603ca;
    /**
     * The two camera colours have no themed variants. A caller that needs a dark form must choose
     * another name, because no other form of them is defined here.
     */
    public static final int magic_camera_activated=0x7f0603cb;
    public static final int magic_camera_inverse=0x7f0603cc;
    public static final int magic_card_bg=0x7f0603cd;
    public static final int magic_card_bg_2=0x7f0603ce;
    public static final int magic_card_bg_2_dark=0x7f0603cf;
    public static final int magic_card_bg_2_translucent=0x7f0603d0;
    public static final int magic_card_bg_dark=0x7f0603d1;
    public static final int magic_card_bg_translucent=0x7f0603d2;
    public static final int magic_center_color=0x7f0603d3;
    public static final int magic_center_color_dark=0x7f0603d4;
    public static final int magic_center_color_translucent=0x7f0603d5;
    /**
     * The int is an identifier, not a colour. Passing it straight to a method that expects an ARGB
     * value, such as View.setBackgroundColor, would use the identifier bits themselves as the
     * colour, with alpha byte 0x7f. Resolve it through a resource lookup first.
     */
    public static final int magic_clickeffic_default_color=0x7f0603d6;
    public static final int magic_clickeffic_default_color_dark=0x7f0603d7;
    public static final int magic_clickeffic_default_color_translucent=0x7f0603d8;
    public static final int magic_clickeffic_hover_color=0x7f0603d9;
    public static final int magic_clickeffic_listcard_color=0x7f0603da;
    public static final int magic_clickeffic_listcard_color_dark=0x7f0603db;
    public static final int magic_clickeffic_listcard_color_translucent=0x7f0603dc;
    /**
     * magic_color_1 is entry 0x03dd, which is 989. The numbered palette starts here, and the order
     * that follows is by character code, not by numeric value.
     */
    public static final int magic_color_1=0x7f0603dd;
    /**
     * magic_color_10 sorts between magic_color_1 and magic_color_1_100 because '0' (0x30) comes
     * before '_' (0x5f). As a result, magic_color_1_100 sits at 0x041a (1050), which is 61 entries
     * after magic_color_1 rather than right after it.
     */
    public static final int magic_color_10=0x7f0603de;
    public static final int magic_color_10_100=0x7f0603df;
    public static final int magic_color_10_200=0x7f0603e0;
    public static final int magic_color_10_300=0x7f0603e1;
    public static final int magic_color_10_300_dark=0x7f0603e2;
    public static final int magic_color_10_400=0x7f0603e3;
    public static final int magic_color_10_400_dark=0x7f0603e4;
    public static final int magic_color_10_400_light=0x7f0603e5;
    /**
     * The _50 shade of palette 10 appears after _400_light and before _500, since "50" followed by
     * nothing sorts between "400..." and "500". The shade suffixes are ordered as text, so 50 does
     * not lead its group.
     */
    public static final int magic_color_10_50=0x7f0603e6;
    public static final int magic_color_10_500=0x7f0603e7;
    public static final int magic_color_10_500_dark=0x7f0603e8;
    public static final int magic_color_10_500_light=0x7f0603e9;
    public static final int magic_color_10_600=0x7f0603ea;
    public static final int magic_color_10_600_dark=0x7f0603eb;
    public static final int magic_color_10_700=0x7f0603ec;
    public static final int magic_color_10_700_dark=0x7f0603ed;
    public static final int magic_color_10_800=0x7f0603ee;
    public static final int magic_color_10_800_dark=0x7f0603ef;
    public static final int magic_color_10_800_light=0x7f0603f0;
    public static final int magic_color_10_900=0x7f0603f1;
    public static final int magic_color_10_900_dark=0x7f0603f2;
    public static final int magic_color_10_dark=0x7f0603f3;
    public static final int magic_color_10_translucent=0x7f0603f4;
    public static final int magic_color_10_variant_400=0x7f0603f5;
    public static final int magic_color_10_variant_400_dark=0x7f0603f6;
    public static final int magic_color_10_variant_600=0x7f0603f7;
    public static final int magic_color_10_variant_600_dark=0x7f0603f8;
    public static final int magic_color_10_variant_700=0x7f0603f9;
    public static final int magic_color_10_variant_700_dark=0x7f0603fa;
    public static final int magic_color_11=0x7f0603fb;
    public static final int magic_color_11_100=0x7f0603fc;
    public static final int magic_color_11_200=0x7f0603fd;
    public static final int magic_color_11_200_dark=0x7f0603fe;
    public static final int magic_color_11_300=0x7f0603ff;
    public static final int magic_color_11_300_light=0x7f060400;
    public static final int magic_color_11_400=0x7f060401;
    public static final int magic_color_11_400_dark=0x7f060402;
    public static final int magic_color_11_400_light=0x7f060403;
    public static final int magic_color_11_50=0x7f060404;
    public static final int magic_color_11_500=0x7f060405;
    public static final int magic_color_11_500_dark=0x7f060406;
    public static final int magic_color_11_600=0x7f060407;
    public static final int magic_color_11_700=0x7f060408;
    public static final int magic_color_11_700_dark=0x7f060409;
    public static final int magic_color_11_800=0x7f06040a;
    public static final int magic_color_11_900=0x7f06040b;
    public static final int magic_color_11_900_dark=0x7f06040c;
    public static final int magic_color_11_dark=0x7f06040d;
    public static final int magic_color_11_translucent=0x7f06040e;
    public static final int magic_color_11_variant_100=0x7f06040f;
    public static final int magic_color_11_variant_100_dark=0x7f060410;
    public static final int magic_color_11_variant_300=0x7f060411;
    public static final int magic_color_11_variant_300_dark=0x7f060412;
    public static final int magic_color_11_variant_600=0x7f060413;
    public static final int magic_color_11_variant_600_dark=0x7f060414;
    public static final int magic_color_11_variant_700=0x7f060415;
    public static final int magic_color_11_variant_700_dark=0x7f060416;
    /**
     * magic_color_12 has only plain, _dark and _translucent forms, 0x0417 to 0x0419 (1047 to
     * 1049), with no numbered shades. It ends the block for palettes 10 to 12 just before the
     * shades of palette 1 begin.
     */
    public static final int magic_color_12=0x7f060417;
    public static final int magic_color_12_dark=0x7f060418;
    public static final int magic_color_12_translucent=0x7f060419;
    public static final int magic_color_1_100=0x7f06041a;
    public static final int magic_color_1_200=0x7f06041b;
    public static final int magic_color_1_300=0x7f06041c;
    public static final int magic_color_1_300_dark=0x7f06041d;
    public static final int magic_color_1_400=0x7f06041e;
    public static final int magic_color_1_400_dark=0x7f06041f;
    public static final int magic_color_1_400_light=0x7f060420;
    /**
     * magic_color_1_50 is entry 0x0421 (1057). Its dark form is not the next field, as the comment
     * on that field shows.
     */
    public static final int magic_color_1_50=0x7f060421;
    public static final int magic_color_1_500=0x7f060422;
    public static final int magic_color_1_500_dark=0x7f060423;
    public static final int magic_color_1_500_light=0x7f060424;
    /**
     * magic_color_1_50_dark is entry 0x0425 (1061), four after magic_color_1_50. The 500, 500_dark
     * and 500_light names come between them because "50" followed by "0" sorts before "50"
     * followed by "_".
     */
    public static final int magic_color_1_50_dark=0x7f060425;
    public static final int magic_color_1_600=0x7f060426;
    public static final int magic_color_1_600_dark=0x7f060427;
    public static final int magic_color_1_600_light=0x7f060428;
    public static final int magic_color_1_700=0x7f060429;
    public static final int magic_color_1_700_dark=0x7f06042a;
    public static final int magic_color_1_700_light=0x7f06042b;
    public static final int magic_color_1_800=0x7f06042c;
    public static final int magic_color_1_800_dark=0x7f06042d;
    public static final int magic_color_1_800_light=0x7f06042e;
    public static final int magic_color_1_900=0x7f06042f;
    public static final int magic_color_1_900_dark=0x7f060430;
    /**
     * magic_color_1_dark follows every numbered shade of palette 1 because 'd' sorts after all
     * digits. _translucent follows it, and the _variant_ names come last because 'v' comes after
     * 't'.
     */
    public static final int magic_color_1_dark=0x7f060431;
    public static final int magic_color_1_translucent=0x7f060432;
    public static final int magic_color_1_variant_100=0x7f060433;
    public static final int magic_color_1_variant_100_dark=0x7f060434;
    public static final int magic_color_1_variant_300=0x7f060435;
    public static final int magic_color_1_variant_300_dark=0x7f060436;
    public static final int magic_color_1_variant_400=0x7f060437;
    public static final int magic_color_1_variant_400_dark=0x7f060438;
    public static final int magic_color_1_variant_600=0x7f060439;
    public static final int magic_color_1_variant_600_dark=0x7f06043a;
    /**
     * Palette 2 starts at entry 0x043b (1083) and repeats the layout of palette 1. Its set of
     * _dark and _light shades differs, for example 200_dark exists here but not in palette 1.
     */
    public static final int magic_color_2=0x7f06043b;
    public static final int magic_color_2_100=0x7f06043c;
    public static final int magic_color_2_200=0x7f06043d;
    public static final int magic_color_2_200_dark=0x7f06043e;
    public static final int magic_color_2_300=0x7f06043f;
    public static final int magic_color_2_300_dark=0x7f060440;
    public static final int magic_color_2_300_light=0x7f060441;
    public static final int magic_color_2_400=0x7f060442;
    public static final int magic_color_2_400_dark=0x7f060443;
    public static final int magic_color_2_400_light=0x7f060444;
    public static final int magic_color_2_50=0x7f060445;
    public static final int magic_color_2_500=0x7f060446;
    public static final int magic_color_2_500_dark=0x7f060447;
    public static final int magic_color_2_500_light=0x7f060448;
    public static final int magic_color_2_600=0x7f060449;
    public static final int magic_color_2_600_dark=0x7f06044a;
    public static final int magic_color_2_700=0x7f06044b;
    public static final int magic_color_2_700_dark=0x7f06044c;
    public static final int magic_color_2_700_light=0x7f06044d;
    public static final int magic_color_2_800=0x7f06044e;
    public static final int magic_color_2_800_dark=0x7f06044f;
    public static final int magic_color_2_800_light=0x7f060450;
    public static final int magic_color_2_900=0x7f060451;
    public static final int magic_color_2_900_dark=0x7f060452;
    public static final int magic_color_2_dark=0x7f060453;
    public static final int magic_color_2_translucent=0x7f060454;
    public static final int magic_color_2_variant_100=0x7f060455;
    public static final int magic_color_2_variant_100_dark=0x7f060456;
    public static final int magic_color_2_variant_300=0x7f060457;
    public static final int magic_color_2_variant_300_dark=0x7f060458;
    public static final int magic_color_2_variant_600=0x7f060459;
    public static final int magic_color_2_variant_600_dark=0x7f06045a;
    public static final int magic_color_2_variant_700=0x7f06045b;
    public static final int magic_color_2_variant_700_dark=0x7f06045c;
    /**
     * Palette 3 starts at 0x045d (1117). Unlike palettes 1 and 2 it has a _dark form for shade
     * 100, so the available suffixes must be checked per palette and per shade.
     */
    public static final int magic_color_3=0x7f06045d;
    public static final int magic_color_3_100=0x7f06045e;
    public static final int magic_color_3_100_dark=0x7f06045f;
    public static final int magic_color_3_200=0x7f060460;
    public static final int magic_color_3_200_dark=0x7f060461;
    public static final int magic_color_3_200_light=0x7f060462;
    public static final int magic_color_3_300=0x7f060463;
    public static final int magic_color_3_300_dark=0x7f060464;
    public static final int magic_color_3_300_light=0x7f060465;
    public static final int magic_color_3_400=0x7f060466;
    public static final int magic_color_3_400_dark=0x7f060467;
    public static final int magic_color_3_400_light=0x7f060468;
    public static final int magic_color_3_50=0x7f060469;
    public static final int magic_color_3_500=0x7f06046a;
    public static final int magic_color_3_500_dark=0x7f06046b;
    public static final int magic_color_3_600=0x7f06046c;
    public static final int magic_color_3_600_dark=0x7f06046d;
    public static final int magic_color_3_700=0x7f06046e;
    public static final int magic_color_3_700_dark=0x7f06046f;
    public static final int magic_color_3_700_light=0x7f060470;
    public static final int magic_color_3_800=0x7f060471;
    public static final int magic_color_3_800_dark=0x7f060472;
    public static final int magic_color_3_800_light=0x7f060473;
    public static final int magic_color_3_900=0x7f060474;
    public static final int magic_color_3_900_dark=0x7f060475;
    public static final int magic_color_3_dark=0x7f060476;
    public static final int magic_color_3_translucent=0x7f060477;
    public static final int magic_color_3_variant_100=0x7f060478;
    public static final int magic_color_3_variant_100_dark=0x7f060479;
    public static final int magic_color_3_variant_300=0x7f06047a;
    public static final int magic_color_3_variant_300_dark=0x7f06047b;
    public static final int magic_color_3_variant_600=0x7f06047c;
    public static final int magic_color_3_variant_600_dark=0x7f06047d;
    public static final int magic_color_3_variant_700=0x7f06047e;
    public static final int magic_color_3_variant_700_dark=0x7f06047f;
    /**
     * Palette 4 starts at 0x0480 (1152). It has no _dark form for shades 100 to 400, and
     * magic_color_4_900 has none either, so a dark lookup for those names has nothing to find.
     */
    public static final int magic_color_4=0x7f060480;
    public static final int magic_color_4_100=0x7f060481;
    public static final int magic_color_4_200=0x7f060482;
    public static final int magic_color_4_300=0x7f060483;
    public static final int magic_color_4_300_light=0x7f060484;
    public static final int magic_color_4_400=0x7f060485;
    public static final int magic_color_4_400_light=0x7f060486;
    public static final int magic_color_4_50=0x7f060487;
    public static final int magic_color_4_500=0x7f060488;
    public static final int magic_color_4_500_dark=0x7f060489;
    public static final int magic_color_4_500_light=0x7f06048a;
    public static final int magic_color_4_600=0x7f06048b;
    public static final int magic_color_4_600_dark=0x7f06048c;
    public static final int magic_color_4_700=0x7f06048d;
    public static final int magic_color_4_700_dark=0x7f06048e;
    public static final int magic_color_4_700_light=0x7f06048f;
    public static final int magic_color_4_800=0x7f060490;
    public static final int magic_color_4_800_dark=0x7f060491;
    public static final int magic_color_4_800_light=0x7f060492;
    public static final int magic_color_4_900=0x7f060493;
    public static final int magic_color_4_dark=0x7f060494;
    public static final int magic_color_4_translucent=0x7f060495;
    public static final int magic_color_4_variant_100=0x7f060496;
    public static final int magic_color_4_variant_100_dark=0x7f060497;
    public static final int magic_color_4_variant_300=0x7f060498;
    public static final int magic_color_4_variant_300_dark=0x7f060499;
    /**
     * Palette 4 is the only one here with a variant_500 pair. Its variant list is otherwise 100,
     * 300 and 600, which differs from palette 1's list of 100, 300, 400 and 600.
     */
    public static final int magic_color_4_variant_500=0x7f06049a;
    public static final int magic_color_4_variant_500_dark=0x7f06049b;
    public static final int magic_color_4_variant_600=0x7f06049c;
    public static final int magic_color_4_variant_600_dark=0x7f06049d;
    /**
     * Palette 5 starts at 0x049e (1182) and defines no _variant_ names at all. After
     * magic_color_5_translucent at 0x04b3, palette 6 follows immediately.
     */
    public static final int magic_color_5=0x7f06049e;
    public static final int magic_color_5_100=0x7f06049f;
    public static final int magic_color_5_200=0x7f0604a0;
    public static final int magic_color_5_300=0x7f0604a1;
    public static final int magic_color_5_400=0x7f0604a2;
    public static final int magic_color_5_400_dark=0x7f0604a3;
    public static final int magic_color_5_400_light=0x7f0604a4;
    public static final int magic_color_5_50=0x7f0604a5;
    public static final int magic_color_5_500=0x7f0604a6;
    public static final int magic_color_5_500_dark=0x7f0604a7;
    public static final int magic_color_5_500_light=0x7f0604a8;
    public static final int magic_color_5_600=0x7f0604a9;
    public static final int magic_color_5_600_dark=0x7f0604aa;
    public static final int magic_color_5_700=0x7f0604ab;
    public static final int magic_color_5_700_dark=0x7f0604ac;
    public static final int magic_color_5_800=0x7f0604ad;
    public static final int magic_color_5_800_dark=0x7f0604ae;
    public static final int magic_color_5_800_light=0x7f0604af;
    public static final int magic_color_5_900=0x7f0604b0;
    public static final int magic_color_5_900_dark=0x7f0604b1;
    public static final int magic_color_5_dark=0x7f0604b2;
    public static final int magic_color_5_translucent=0x7f0604b3;
    /**
     * Palette 6 starts at 0x04b4 (1204). Shade 700 has a _light form but no _dark form, the
     * reverse of many neighbouring shades.
     */
    public static final int magic_color_6=0x7f0604b4;
    public static final int magic_color_6_100=0x7f0604b5;
    public static final int magic_color_6_100_dark=0x7f0604b6;
    public static final int magic_color_6_200=0x7f0604b7;
    public static final int magic_color_6_200_dark=0x7f0604b8;
    public static final int magic_color_6_300=0x7f0604b9;
    public static final int magic_color_6_300_dark=0x7f0604ba;
    public static final int magic_color_6_300_light=0x7f0604bb;
    public static final int magic_color_6_400=0x7f0604bc;
    public static final int magic_color_6_400_dark=0x7f0604bd;
    public static final int magic_color_6_400_light=0x7f0604be;
    public static final int magic_color_6_50=0x7f0604bf;
    public static final int magic_color_6_500=0x7f0604c0;
    public static final int magic_color_6_500_dark=0x7f0604c1;
    public static final int magic_color_6_500_light=0x7f0604c2;
    /**
     * magic_color_6_50_dark at 0x04c3 lands four entries after magic_color_6_50 at 0x04bf. This
     * follows the same text-order rule that separates magic_color_1_50 from its dark form.
     */
    public static final int magic_color_6_50_dark=0x7f0604c3;
    public static final int magic_color_6_600=0x7f0604c4;
    public static final int magic_color_6_600_dark=0x7f0604c5;
    public static final int magic_color_6_700=0x7f0604c6;
    public static final int magic_color_6_700_light=0x7f0604c7;
    public static final int magic_color_6_800=0x7f0604c8;
    public static final int magic_color_6_800_dark=0x7f0604c9;
    public static final int magic_color_6_900=0x7f0604ca;
    public static final int magic_color_6_900_dark=0x7f0604cb;
    public static final int magic_color_6_dark=0x7f0604cc;
    public static final int magic_color_6_translucent=0x7f0604cd;
    public static final int magic_color_6_variant_100=0x7f0604ce;
    public static final int magic_color_6_variant_100_dark=0x7f0604cf;
    public static final int magic_color_6_variant_200=0x7f0604d0;
    public static final int magic_color_6_variant_200_dark=0x7f0604d1;
    public static final int magic_color_6_variant_300=0x7f0604d2;
    public static final int magic_color_6_variant_300_dark=0x7f0604d3;
    /**
     * Palette 7 starts at 0x04d4 (1236). Its variant names cover only 200 and 300, each paired
     * with a _dark form.
     */
    public static final int magic_color_7=0x7f0604d4;
    public static final int magic_color_7_100=0x7f0604d5;
    public static final int magic_color_7_100_dark=0x7f0604d6;
    public static final int magic_color_7_200=0x7f0604d7;
    public static final int magic_color_7_200_dark=0x7f0604d8;
    public static final int magic_color_7_300=0x7f0604d9;
    public static final int magic_color_7_300_dark=0x7f0604da;
    public static final int magic_color_7_300_light=0x7f0604db;
    public static final int magic_color_7_400=0x7f0604dc;
    public static final int magic_color_7_400_dark=0x7f0604dd;
    public static final int magic_color_7_400_light=0x7f0604de;
    public static final int magic_color_7_50=0x7f0604df;
    public static final int magic_color_7_500=0x7f0604e0;
    public static final int magic_color_7_500_dark=0x7f0604e1;
    public static final int magic_color_7_50_dark=0x7f0604e2;
    public static final int magic_color_7_600=0x7f0604e3;
    public static final int magic_color_7_600_dark=0x7f0604e4;
    public static final int magic_color_7_600_light=0x7f0604e5;
    public static final int magic_color_7_700=0x7f0604e6;
    public static final int magic_color_7_700_dark=0x7f0604e7;
    public static final int magic_color_7_700_light=0x7f0604e8;
    public static final int magic_color_7_800=0x7f0604e9;
    public static final int magic_color_7_800_dark=0x7f0604ea;
    public static final int magic_color_7_900=0x7f0604eb;
    public static final int magic_color_7_900_dark=0x7f0604ec;
    public static final int magic_color_7_dark=0x7f0604ed;
    public static final int magic_color_7_translucent=0x7f0604ee;
    public static final int magic_color_7_variant_200=0x7f0604ef;
    public static final int magic_color_7_variant_200_dark=0x7f0604f0;
    public static final int magic_color_7_variant_300=0x7f0604f1;
    public static final int magic_color_7_variant_300_dark=0x7f0604f2;
    /**
     * Palette 8 starts at 0x04f3 (1267), and only four of its entries appear here, up to shade
     * 300.
     */
    public static final int magic_color_8=0x7f0604f3;
    public static final int magic_color_8_100=0x7f0604f4;
    public static final int magic_color_8_200=0x7f0604f5;
    public static final int magic_color_8_200_dark=0x7f0604f6;
    /**
     * This is the last field, entry 0x04f7 (1271), so the class covers entries 918 to 1271, which
     * is 354 constants. The top byte 0x7f is below 0x80, so every value is a positive int, and
     * signed comparison keeps the same order as the entry index.
     */
    public static final int magic_color_8_300=0x7f0604f7;
}
