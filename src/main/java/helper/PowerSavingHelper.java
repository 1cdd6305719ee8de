package helper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.lens.home.databinding.PowerSavingModeViewBinding;

/**
 * The dark power-saving screen of the camera home: shown over the whole window while the camera
 * is closed to save power; a touch on it asks to open the camera again.
 */
public class PowerSavingHelper {
    private final Runnable openingCallback;

    private View powerSavingView;

    /**
     * @param openingCallback run when the user touches the power-saving screen
     */
    public PowerSavingHelper(Runnable openingCallback) {
        this.openingCallback = openingCallback;
    }

    public boolean isShowing() {
        return powerSavingView != null && powerSavingView.getParent() != null;
    }

    public void show(Activity activity) {
        if (isShowing() || activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        PowerSavingModeViewBinding binding =
                PowerSavingModeViewBinding.inflate(activity.getLayoutInflater(), decor, false);
        powerSavingView = binding.getRoot();
        powerSavingView.setOnTouchListener((view, event) -> onTouch(event));
        decor.addView(powerSavingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        View view = powerSavingView;
        powerSavingView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private boolean onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && openingCallback != null) {
            openingCallback.run();
        }
        return true;
    }
}
