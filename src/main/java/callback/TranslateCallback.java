package callback;

/**
 * What {@code HiTouchTranslateActivity} asks of the translation page it shows.
 */
public interface TranslateCallback {
    /**
     * @return true when the page used the back press itself (for example to close an open
     *     language list), false when the activity may go back
     */
    boolean onBackPressed();
}
