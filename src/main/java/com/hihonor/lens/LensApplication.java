package com.hihonor.lens;

import LensLogger.LogTagBuilder;
import OLBY.ComponentRegistry;
import analytics.config.AnalyticsConfig;
import app.device.AppConfig;
import appinit.ApplicationInitializer;
import com.hihonor.docscan.utils.ShadowUtil;
import logging.Logger2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The application. At start it registers the components, the home mode pages and the fragment
 * classes, so that CompManager, ModePageRegistry and FragmentRegistry lookups find them, keeps
 * its context for the reporters, and hands the analytics collect URL of its setting on to the
 * analytics SDK. It also owns the process-wide ViewModelStore (home2/viewmodel/AppViewModel
 * lives there).
 */
public class LensApplication extends Application implements ViewModelStoreOwner {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "LensApplication");

    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationInitializer.init(this);
        ComponentRegistry.registerComponents();
        ComponentRegistry.registerModePages();
        ComponentRegistry.registerFragments();
        // Page reports go to the collector this setting names.
        AppConfig.setAnalyticsConfig(new AnalyticsConfig.Builder()
                .setCollectUrl(getString(R.string.analytics_collect_url)).build());
        // The focus frames of the camera home blur their shadows; each blur waits for this set-up.
        ShadowUtil.executeInitScriptBlurAsyncTask(this);
        Logger2.info(TAG, "components registered");
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
