package com.hihonor.magictext.views;

/**
 * Constants
 */
public class Constants {
    /**
     * magic text event report keys.
     */
    public static class MagicTextReportKeys {
        /**
         * zoom event id
         */
        public static final int ZOOM_EVENT_ID = 991619004;
        /**
         * bitmap hash key
         */
        public static final String BITMAP_HASH = "bitmapHash";

        /**
         * session id key
         */
        public static final String SESSION_ID = "sessionId";

        /**
         * has zoom key
         */
        public static final String HAS_ZOOM = "hasZoom";

        /**
         * channel key
         */
        public static final String CHANNEL = "channel";

        /**
         * camera channel, value is camera
         */
        public static final String CHANNEL_CAMERA = "camera";

        /**
         * gallery channel, value is gallery
         */
        public static final String CHANNEL_GALLERY = "gallery";

        /**
         * screen shot channel, value is HnMultiScreenShot
         */
        public static final String CHANNEL_SCREEN_SHOT = "HnMultiScreenShot";

        /**
         * smart shot channel, value is smartshot
         */
        public static final String CHANNEL_SMART_SHOT = "smartshot";

        /**
         * notepad channel, value is notepad
         */
        public static final String CHANNEL_NOTEPAD = "notepad";

        /**
         * collect channel, value is collect
         */
        public static final String CHANNEL_COLLECT = "collect";

        /**
         * hi touch channel, value is HiTouch
         */
        public static final String CHANNEL_HI_TOUCH = "HiTouch";

        /**
         * GlobalLasso channel, value is GlobalLasso
         */
        public static final String CHANNEL_GLOBALLASSO = "GlobalLasso";

        /**
         * docscan channel, value is docscan
         */
        @Deprecated
        public static final String CHANNEL_DOCSCAN = "docscan";

        /**
         * docscan preview channel, value is docscan_preview
         */
        @Deprecated
        public static final String CHANNEL_DOCSCAN_PREVIEW = "docscan_preview";

        /**
         * cross device channel, value is CrossDeviceServiceShare
         */
        public static final String CHANNEL_CROSS_DEVICE = "CrossDeviceServiceShare";
    }

    /**
     * Mask flag
     */
    public static class MaskFlag {
        /**
         * overlay select text
         */
        public static final int OVERLAY_SELECT_TEXT = 1;

        /**
         * overlay hand
         */
        public static final int OVERLAY_HAND = 2;

        /**
         * overlay highlight
         */
        public static final int OVERLAY_HIGHLIGHT = 1 << 6;
        /**
         * overlay text icon
         */
        public static final int OVERLAY_TEXT_ICON = 1 << 5;

        /**
         * overlay yoyo
         */
        public static final int OVERLAY_YOYO = 1 << 4;

        /**
         * overlay action mode
         */
        public static final int OVERLAY_ACTION_MODE = 1 << 3;

        /**
         * overlay all
         */
        public static final int OVERLAY_ALL = 0xFF;

        /**
         * overlay mask
         */
        public static final int OVERLAY_MASK = (OVERLAY_ALL);


        /**
         * Flags fall into three groups: overlay in bits 0–7 (OVERLAY_MASK 0xFF), control in bits
         * 8–11 (CONTRAL_MASK 0xF00) and condition in bits 12–15 (CONDITION_MASK 0xF000). Example:
         * CONTRAL_SHOW | CONDITION_HIGHLIGHT = 0x200 | 0x1000 = 0x1200, and masking with
         * CONTRAL_MASK gives back 0x200. OVERLAY_ALL also covers bits 2 and 7, which no named flag
         * uses.
         */
        private static final int OVERLAY = 1;

        /**
         * Lowest bit of the control group, the same value as CONTRAL_HIDE.
         */
        private static final int CONTRAL = 1 << 8;

        /**
         * Lowest bit of the condition group, the same value as CONDITION_HIGHLIGHT.
         */
        private static final int CONDITION = 1 << 12;

        /**
         * control show
         */
        public static final int CONTRAL_SHOW = 1 << 9;
    
        /**
         * control hide
         */
        public static final int CONTRAL_HIDE = 1 << 8;
    
        /**
         * condition highlight
         */
        public static final int CONDITION_HIGHLIGHT = 1 << 12;
    
        /**
         * condition no highlight
         */
        public static final int CONDITION_NO_HIGHLIGHT = 1 << 13;
    
        /**
         * contral mask
         */
        public static final int CONTRAL_MASK = 0xF << 8;
    
        /**
         * condition mask
         */
        public static final int CONDITION_MASK = 0xF << 12;
    
    }

    /**
     * Constant
     */
    public static class ExtraKeys {
        /**
         * show the translate entity
         */
        public static final String SHOW_ENTITY_KEY = "isShowEntity";
        /**
         * show action bar key
         */
        public static final String SHOW_ACTION_BAR_KEY = "isShowBar";
    }

    /**
     * Not final, so it can be reassigned at runtime. Volatile makes a new value visible to other
     * threads.
     */
    public static volatile String CLASSNAME_MAGIC_TEXT_ENGINE = "com.hihonor.lens";

    /**
     * Holder of constants only, never instantiated.
     */
    private Constants() {

    }
}
