package camera.callback;

/**
 * Says only that media stores changed, not which entries changed.
 */
public interface MediaStoreListener {
    /**
     * Called when media stores have changed
     */
    void onMediaStoreChanged();

}
