/*
 * Holds row shapes for joins of cv_status with multi_media under one namespace that cannot be
 * instantiated. MediaItem2 is a mutable bean: each joined column is set through its own setter.
 * The getters return the value last set, or 0 or null for a field that was never set.
 */
package app.cvstatus;

/**
 * Row shapes read by joins of cv_status with multi_media.
 */
public final class MediaEntities {
    /**
     * Private, so only the nested static class is ever created.
     */
    private MediaEntities() {
    }

    /**
     * A media file waiting for (or done with) analysis: its hash, the OCR and label statuses of
     * cv_status and the file facts of multi_media that the analysis needs.
     */
    public static class MediaItem2 {
        private String hash;
        /**
         * Mirrors cv_status.ocr_status: 0 until the OCR step is done, then 1. labelStatus below
         * follows the same rule for labels.
         */
        private int ocrStatus;
        private int labelStatus;
        /**
         * File facts copied from multi_media. The bean checks none of them, so an int field never
         * set stays 0 and a String field stays null.
         */
        private String data;
        private int orientation;
        private String mimeType;
        private int width;
        private int height;
        private String authorize;
        private long datetaken;

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public int getOcrStatus() {
            return ocrStatus;
        }

        public void setOcrStatus(int ocrStatus) {
            this.ocrStatus = ocrStatus;
        }

        public int getLabelStatus() {
            return labelStatus;
        }

        public void setLabelStatus(int labelStatus) {
            this.labelStatus = labelStatus;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getAuthorize() {
            return authorize;
        }

        public void setAuthorize(String authorize) {
            this.authorize = authorize;
        }

        public long getDatetaken() {
            return datetaken;
        }

        public void setDatetaken(long datetaken) {
            this.datetaken = datetaken;
        }
    }
}
