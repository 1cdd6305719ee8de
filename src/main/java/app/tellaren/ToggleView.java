/*
 * Declares a view whose toggle a presenter can enable or disable.
 */
package app.tellaren;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * ToggleView
 *
 */
public interface ToggleView extends MvpView {
    void setToggleEnabled(boolean enabled);

}
