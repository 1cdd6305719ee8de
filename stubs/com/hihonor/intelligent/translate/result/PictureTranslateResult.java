package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.List;

/**
 * Stand-in for the voice/intelligence cloud kit's picture translation result: the picture with the
 * translation pasted over its text (Base64 JPEG) and each recognised line with its translation.
 */
public class PictureTranslateResult extends ExecuteResult {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The translated picture and its lines.
     */
    public static class Result {
        private String pasteImg;

        private List<BoundingResult> boundingResult;

        public String getPasteImg() {
            return pasteImg;
        }

        public void setPasteImg(String pasteImg) {
            this.pasteImg = pasteImg;
        }

        public List<BoundingResult> getBoundingResult() {
            return boundingResult;
        }

        public void setBoundingResult(List<BoundingResult> boundingResult) {
            this.boundingResult = boundingResult;
        }

        /**
         * One line of the picture: its text and its translation.
         */
        public static class BoundingResult {
            private String src;

            private String dst;

            public BoundingResult(String src, String dst) {
                this.src = src;
                this.dst = dst;
            }

            public String getSrc() {
                return src;
            }

            public String getDst() {
                return dst;
            }
        }
    }
}
