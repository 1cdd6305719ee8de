package com.hihonor.lens.comp.adapter;

/**
 * OnSwitchListener
 *
 */
public interface OnSwitchListener {
    /**
     * while switch item changed.
     *
     * @param title title
     */
    void onSwitch(int title);

    /**
     * after switch item changed.
     *
     * @param title title
     */
    void onSwitchEnd(int title);
}
