package shortcut;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.home2.adapter.ShortcutAdapter;
import com.hihonor.lens.home2.model.bean.ShortcutEntry;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

/**
 * The home that shows the shortcut sheet (home2/presenter/ShortcutPresenter's view).
 */
public interface ShortcutView extends MvpView {
    /**
     * The bottom sheet holding the shortcut grid.
     */
    HwBottomSheet getBottomSheet();

    /**
     * The adapter of the shortcut grid.
     */
    ShortcutAdapter getShortcutAdapter();

    /**
     * Opens the entry the user picked in the sheet.
     *
     * @param entry picked entry
     */
    void setEntry(ShortcutEntry entry);

    /**
     * Switches the sheet into (true) or out of "add to desktop" mode.
     *
     * @param editing true to pick entries for the desktop
     */
    void addToDesktop(boolean editing);
}
