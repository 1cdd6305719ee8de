package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * Error codes of the text generation ability, one set for the cloud and one for the device.
 */
public final class NlgErrorCode {
    private NlgErrorCode() {
    }

    /**
     * Errors found before a cloud request is sent.
     */
    public enum CloudNlgErrorCode {
        BUSINESS_REQUEST_INFOS_NULL(1001, "request infos of the business are null"),
        SCENE_NOT_SUPPORT(1002, "scene is not supported by the cloud");

        private final int code;

        private final String message;

        CloudNlgErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Errors found before a device request runs.
     */
    public enum DeviceNlgErrorCode {
        BUSINESS_REQUEST_INFOS_NULL(2001, "request infos of the business are null"),
        SCENE_NOT_SUPPORT(2002, "scene is not supported on the device");

        private final int code;

        private final String message;

        DeviceNlgErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
