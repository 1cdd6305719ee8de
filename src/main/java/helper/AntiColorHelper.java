package helper;

import android.view.View;

/**
 * Adds the "anti colour" drawable states to a view while it is active over a light background, so
 * that its state lists switch to colours that stay readable there.
 */
public class AntiColorHelper {
    private final View view;

    private boolean antiColor;

    /**
     * Lets the helper build the view's drawable state through the view's own implementation.
     */
    public interface DrawableStateCallback {
        int[] mergeStates(int[] baseState, int[] additionalState);

        int[] createDrawableState(int drawableStateSize);
    }

    public AntiColorHelper(View view) {
        this.view = view;
    }

    /**
     * @param active true while the view wants anti colours
     * @param lightBackground true while the view lies over a light background
     */
    public void setAntiColor(boolean active, boolean lightBackground) {
        boolean newValue = active && lightBackground;
        if (newValue != antiColor) {
            antiColor = newValue;
            view.refreshDrawableState();
        }
    }

    /**
     * @param extraSpace extra state slots the caller asked for
     * @param callback builds and merges the base states
     * @param antiColorStates the states added while anti colours apply
     * @return the drawable state of the view
     */
    public int[] onCreateDrawableState(int extraSpace, DrawableStateCallback callback, int[] antiColorStates) {
        if (!antiColor || antiColorStates == null || antiColorStates.length == 0) {
            return callback.createDrawableState(extraSpace);
        }
        int[] state = callback.createDrawableState(extraSpace + antiColorStates.length);
        return callback.mergeStates(state, antiColorStates);
    }
}
