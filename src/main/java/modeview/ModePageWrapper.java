package modeview;

import android.os.Bundle;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.home.ModePageInfo;

import java.util.List;

/**
 * The home as home/presenter/ModePresenter sees it: it shows the loaded modes and follows the
 * mode switches.
 */
public interface ModePageWrapper extends MvpView {
    /**
     * The mode pages are loaded.
     *
     * @param modes the modes, in the presenter's order
     * @param savedState the state they were restored from, or null on a fresh load
     */
    void onModesReady(List<ModePageInfo> modes, Bundle savedState);

    /**
     * A mode became the current one (active true) or stopped being it.
     */
    void onModeActiveChanged(ModePageInfo mode, int position, boolean active);

    /**
     * The user moved to another mode.
     */
    void onPageChanged();

    /**
     * @return true while a document scan runs, which keeps the current mode from being left
     */
    boolean isDocScanInProgress();
}
