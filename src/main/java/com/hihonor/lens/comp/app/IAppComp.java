/*
 * Exposes app-level helpers to other components. The four Intent getters only build an Intent from
 * a Context and leave starting it to the caller, and showUpdateNoticeDialog hands back its outcome
 * through a non-null Boolean consumer rather than a return value.
 */
package com.hihonor.lens.comp.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.Icomp;

import java.util.function.Consumer;

public interface IAppComp extends Icomp {
    boolean getMagicTextSupport();

    int getFlashModeStatusText(boolean isTorchOpened);

    void doReportAllSwitchState(Activity activity);

    String getAppVersionName();

    void showUpdateNoticeDialog(Activity activity, @NonNull Consumer<Boolean> consumer, int count);

    Intent getWelcomeActivityIntent(Context context);

    Intent getLensSettingsActivityIntent(Context context);

    Intent getLensAboutActivityIntent(Context context);

    Intent getLensGuideActivityIntent(Context context);
}
