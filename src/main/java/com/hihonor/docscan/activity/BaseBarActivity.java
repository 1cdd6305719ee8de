package com.hihonor.docscan.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import SYLELIA.IntentParams;

import com.hihonor.docscan.constant.ConstantValue;
import com.hihonor.docscan.utils.LayoutHelper;
import com.hihonor.docscan.utils.MultiWindowStatusHolder;

/**
 * Base of the scan result pages: keeps where the window sits (full screen, a split pane or a
 * floating window) and tells whether the page was opened directly by its caller.
 */
public class BaseBarActivity extends FragmentActivity {
    private int mWindowStatusCode = MultiWindowStatusHolder.POSITION_FULL_SCREEN;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LayoutHelper.isPort() without a context reads the one kept here.
        LayoutHelper.initContext(getApplicationContext());
        updateWindowStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateWindowStatus();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        updateWindowStatus();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowStatus();
    }

    /**
     * @return true unless the caller marked the start as coming from another scan page
     */
    public boolean isDirectEnter() {
        return new IntentParams(getIntent()).getBoolean(ConstantValue.KEY_IS_DIRECT_ENTER, true);
    }

    /**
     * @return the window position, one of MultiWindowStatusHolder.POSITION_*
     */
    public int getWindowStatusCode() {
        return mWindowStatusCode;
    }

    /**
     * @return true when the page runs in a floating window
     */
    public boolean isInSuspensionWindowMode() {
        return mWindowStatusCode == MultiWindowStatusHolder.POSITION_FREE;
    }

    private void updateWindowStatus() {
        mWindowStatusCode = MultiWindowStatusHolder.updateWindowStatus(this);
    }
}
