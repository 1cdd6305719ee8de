package model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture (a whole image or one segment of a long screenshot) with the outcome of its
 * translation: the code, the translated picture and the recognised and translated lines. The code
 * starts as -1 (failed) until a translation result fills it in.
 */
public class TranslateItem {
    private static final int CODE_FAIL = -1;

    private final Bitmap bitmap;

    private Bitmap transBitmap;

    private int code = CODE_FAIL;

    private List<String> contents = new ArrayList<>();

    private List<String> tranContents = new ArrayList<>();

    /**
     * @param bitmap the picture to translate
     */
    public TranslateItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getTransBitmap() {
        return transBitmap;
    }

    public void setTransBitmap(Bitmap transBitmap) {
        this.transBitmap = transBitmap;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return getCode();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContents(List<String> contents) {
        this.contents = contents == null ? new ArrayList<>() : contents;
    }

    public void setTranContents(List<String> tranContents) {
        this.tranContents = tranContents == null ? new ArrayList<>() : tranContents;
    }

    /**
     * @return the lines recognised in the picture
     */
    public List<String> getOriginalLines() {
        return contents;
    }

    /**
     * @return the translated lines
     */
    public List<String> getTranslateLines() {
        return tranContents;
    }

    /**
     * An empty list after a failure means the picture held no text.
     *
     * @return the lines recognised in the picture
     */
    public List<String> getTextList() {
        return getOriginalLines();
    }

    /**
     * Same lines as {@link #getTextList()}: empty after a failure when no text was found.
     *
     * @return the lines recognised in the picture
     */
    public List<String> getErrorList() {
        return getOriginalLines();
    }

    /**
     * Drops the outcome before the picture is translated again; the picture itself stays.
     */
    public void reset() {
        transBitmap = null;
        code = CODE_FAIL;
        contents = new ArrayList<>();
        tranContents = new ArrayList<>();
    }
}
