/*
 * Supplies app-level values and actions to the rest of the program. These are a fixed version
 * name, a magic-text capability flag read from a system property, and intents for the about,
 * guide, settings and welcome screens. It also shows the update notice dialog, returns a flash
 * status text and reports switch states. The four intent builders share one rule: when the context
 * is an Activity, CommonIntentParams copies that activity's parameters onto the new intent.
 */
package com.hihonor.lens.comp;

import app.channel.CommonIntentParams;

import app.lens.tracking.PageReporter;

import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.lens.R;
import com.hihonor.lens.common.dialog.BaseRotateDialogFragment;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.settings.LensAboutActivity;
import com.hihonor.lens.settings.LensSettingsActivity;
import com.hihonor.lens.welcome.LensGuideActivity;
import com.hihonor.lens.welcome.LensNoticeUpdateRotateDialogFragment;
import com.hihonor.lens.welcome.WelcomeActivity;

import java.util.function.Consumer;

public class AppComp implements IAppComp {

    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "AppComp");

    @Override
    public String getAppVersionName() {
        // Hard-coded here, not read from the installed package.
        return "82.0.0.06";
    }

    @Override
    public boolean getMagicTextSupport() {
        // False when the system property is unset.
        return SystemPropertiesEx.getBoolean("msc.honorlens.magictext_capability", false);
    }

    @Override
    public Intent getLensAboutActivityIntent(Context context) {
        Intent intent = new Intent(context, LensAboutActivity.class);
        if (context instanceof Activity) {
            CommonIntentParams.copyActivityParams((Activity) context, intent);
        }
        return intent;
    }

    @Override
    public Intent getLensGuideActivityIntent(Context context) {
        Intent intent = new Intent(context, LensGuideActivity.class);
        if (context instanceof Activity) {
            CommonIntentParams.copyActivityParams((Activity) context, intent);
        }
        return intent;
    }

    @Override
    public Intent getLensSettingsActivityIntent(Context context) {
        Intent intent = new Intent(context, LensSettingsActivity.class);
        if (context instanceof Activity) {
            CommonIntentParams.copyActivityParams((Activity) context, intent);
        }
        return intent;
    }

    @Override
    public Intent getWelcomeActivityIntent(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        if (context instanceof Activity) {
            CommonIntentParams.copyActivityParams((Activity) context, intent);
        }
        return intent;
    }

    @Override
    public void showUpdateNoticeDialog(Activity activity,
            @NonNull Consumer<Boolean> callBack,
            int updateType) {
        // An activity that is not a FragmentActivity gets no dialog, and callBack is never called.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Pending callbacks are keyed by activity.hashCode(). While one is registered for this
        // activity, a second request shows nothing and its callBack is dropped.
        if (LensNoticeUpdateRotateDialogFragment.getPendingCallbacks()
                .containsKey(activity.hashCode())) {
            return;
        }
        BaseRotateDialogFragment dialogFragment = LensNoticeUpdateRotateDialogFragment
                .newInstance(updateType, false);
        dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(),
                dialogFragment.identityTag());
        // The callback is stored only after show is requested, in the fragment class's shared map,
        // where the check above finds it.
        LensNoticeUpdateRotateDialogFragment.getPendingCallbacks()
                .put(activity.hashCode(), callBack);
    }

    @Override
    public int getFlashModeStatusText(boolean isOpen) {
        // Returns a string resource id, not the text itself.
        return isOpen ? R.string.lens_tips_flash_on : R.string.lens_tips_flash_off;
    }

    @Override
    public void doReportAllSwitchState(Activity activity) {
        PageReporter.reportSwitchState(activity);
    }
}
