package com.hihonor.magictext.sdk;

public final class R {
    private R() {

    }

    public static final class string {
        /**
         * magic_text_sdk_permission_send_notice_title
         */
        public static final int magic_text_sdk_permission_send_notice_title = 2131886545;
        /**
         * magic_text_sdk_permission_send_notice_desc
         */
        public static final int magic_text_sdk_permission_send_notice_desc = 2131886544;

        private string() {

        }
    }
}
