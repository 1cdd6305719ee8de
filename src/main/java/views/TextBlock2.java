package views;

import app.text.TextModel.OcrBlock;
import app.text.TextModel.OcrItem;
import app.text.TextModel.OcrLine;

import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Types of the recognition result that the overlays lay over a picture.
 */
public final class TextBlock2 {
    private TextBlock2() {
    }

    /**
     * Kind of an object found in the picture.
     */
    public enum VisionObjType {
        /**
         * A cut-out object (subject segmentation).
         */
        SEGMENT,

        /**
         * A QR code or bar code.
         */
        QRCODE,

        /**
         * A cut-out area the user adjusted.
         */
        ADJUST_SEGMENT
    }

    /**
     * The recognised text of a picture with the entities found in it (addresses, times, numbers...)
     * and the user's current selection, from one start word to one end word.
     */
    public static class NluEntityContainer {
        private int pageLanguage;

        private List<OcrBlock> blocks = new ArrayList<>();

        private List<OcrLine> lines = new ArrayList<>();

        private String allText = "";

        private List<NluEntityInfo> entities = new ArrayList<>();

        private OcrItem selectedStartWord;

        private OcrItem selectedEndWord;

        private String detectLanguage;

        private boolean needTranslate;

        private boolean containTime;

        public int getPageLanguage() {
            return pageLanguage;
        }

        public void setPageLanguage(int pageLanguage) {
            this.pageLanguage = pageLanguage;
        }

        public List<OcrBlock> getBlocks() {
            return blocks;
        }

        public void setBlocks(List<OcrBlock> blocks) {
            this.blocks = blocks == null ? new ArrayList<>() : blocks;
        }

        /**
         * @return the lines in reading order; a line's index is its position here
         */
        public List<OcrLine> getLines() {
            return lines;
        }

        public void setLines(List<OcrLine> lines) {
            this.lines = lines == null ? new ArrayList<>() : lines;
        }

        public String getAllText() {
            return allText;
        }

        public void setAllText(String allText) {
            this.allText = allText == null ? "" : allText;
        }

        public List<NluEntityInfo> getEntities() {
            return entities;
        }

        public void setEntities(List<NluEntityInfo> entities) {
            this.entities = entities == null ? new ArrayList<>() : entities;
        }

        public OcrItem getSelectedStartWord() {
            return selectedStartWord;
        }

        public void setSelectedStartWord(OcrItem selectedStartWord) {
            this.selectedStartWord = selectedStartWord;
        }

        public OcrItem getSelectedEndWord() {
            return selectedEndWord;
        }

        public void setSelectedEndWord(OcrItem selectedEndWord) {
            this.selectedEndWord = selectedEndWord;
        }

        /**
         * @return the language the translation detected for the text, null before detection
         */
        public String getDetectLanguage() {
            return detectLanguage;
        }

        public void setDetectLanguage(String detectLanguage) {
            this.detectLanguage = detectLanguage;
        }

        public boolean isNeedTranslate() {
            return needTranslate;
        }

        public void setNeedTranslate(boolean needTranslate) {
            this.needTranslate = needTranslate;
        }

        public boolean isContainTime() {
            return containTime;
        }

        public void setContainTime(boolean containTime) {
            this.containTime = containTime;
        }
    }
}
