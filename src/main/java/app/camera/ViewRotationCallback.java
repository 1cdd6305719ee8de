package app.camera;

import android.view.View;

import rotate.RotateHelper;

/**
 * Applies the angles of a RotateHelper to a view.
 */
public class ViewRotationCallback implements RotateHelper.RotationCallback {
    private final View view;

    public ViewRotationCallback(View view) {
        this.view = view;
    }

    @Override
    public void onRotate(int degree) {
        view.setRotation(degree);
    }
}
