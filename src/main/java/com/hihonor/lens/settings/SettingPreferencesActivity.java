/*
 * Shows a settings screen where the user picks a preferred commute map app, stored through a
 * content provider call rather than locally. onCreate colours the system bars, inflates the
 * layout, reports page entry, sets up the toolbar, shows the saved map's label and wires the card
 * click. Clicking the card opens a single-choice dialog; a choice is written back to the provider
 * and, only if that write returns a bundle, the label is updated and an event is reported. On
 * tablets the toolbar's top margin is recomputed after creation and on every configuration change.
 * onDestroy reports page exit with closeReason.
 */
package com.hihonor.lens.settings;

import operation.OperationType;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;
import SYLELIA.DeviceUtil2;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import app.lens.tracking.PageReporter;

import layout.LayoutHelper;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.activity.BaseActionbarActivity;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;

import java.util.Arrays;

public class SettingPreferencesActivity extends BaseActionbarActivity {
    public static final String logTag = LogTagBuilder.build("HonorLens_Common_", "SettingPreferencesActivity");

    /**
     * Stays at the system-behaviour value unless onNavigationClick replaces it; onDestroy sends
     * whichever value is set at that point.
     */
    public OperationType closeReason = OperationType.SYSTEM_BEHAVIOUR;

    /*
     * 高德地图：com.autonavi.minimap 百度地图：com.baidu.BaiduMap
     */
    public String gaodePackage = "com.autonavi.minimap";
    /**
     * These two values are compared with the chosen value to pick the reported map type; any other
     * value reports an empty type.
     */
    public String baiduPackage = "com.baidu.BaiduMap";

    /**
     * Assigned in initMapName and later rewritten by the dialog listener, so initMapName must run
     * before the card can be clicked.
     */
    public HwTextView mapNameView;

    private void parseIntent() {
        IntentParams intentParams = new IntentParams(this.getIntent());
        // Must come after setContentView; the page-enter report below pairs with the page-exit
        // report in onDestroy.
        CommonIntentParams.fillCommonParams(this, intentParams, "SettingPreferencesActivity",
                "non_lens_page");
        PageReporter.reportPageEnter(this, "SettingPreferencesActivity");
    }

    private void setupToolbar() {
        HwToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings_preference_title);
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.magic_color_bg_cardview));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // Runs after setActionBar so the position and margin rules apply to the toolbar already
        // installed as the action bar.
        setToolbarTop(toolbar);
        setPadInSettingsTopMargin(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void setStatusAndNavColor() {
        Window window = this.getWindow();
        if (window != null) {
            window.setStatusBarColor(this.getResources().getColor(R.color.magic_color_bg_cardview));
            window.setNavigationBarColor(this.getResources().getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * Looks up the stored value in the value array and shows the label at the same index, so both
     * arrays must be parallel; if the value is at index 1, labels[1] is shown. An empty value or
     * one not in the array shows the default text.
     */
    public final void initMapName() {
        mapNameView = findViewById(R.id.map_name);
        String commute = getCommuteApp();
        if (!TextUtils.isEmpty(commute)) {
            String[] appNames = this.getResources().getStringArray(R.array.map_app_list);
            String[] appValues = this.getResources().getStringArray(R.array.map_value_list);
            int currentId = Arrays.asList(appValues).indexOf(commute);
            if (currentId >= 0) {
                mapNameView.setText(appNames[currentId]);
            } else {
                mapNameView.setText(R.string.to_schedule_default);
            }
        } else {
            mapNameView.setText(R.string.to_schedule_default);
        }
    }

    private void bindCommuteClick() {
        // 通勤地图卡片
        HnListCardLayout commuteListCardLayout = findViewById(R.id.commute_hnlistcardlayout);
        commuteListCardLayout.setOnClickListener(this::onCommuteCardClick);
    }

    /**
     * Only tablets get the adjustment; posting it defers the work to the view's message queue
     * instead of running it inline.
     */
    public void setPadInSettingsTopMargin(View view) {
        if (DeviceUtil2.isTablet() && view != null) {
            view.post(() -> applyPadTopMargin(view));
        }
    }

    /**
     * Replaces the view's layout params with match-parent width and wrap-content height; landscape
     * gets the device top margin, portrait gets zero. When no top margin is needed the existing
     * params are left untouched.
     */
    public final void applyPadTopMargin(View view) {
        if (!(LayoutHelper.needsTopMargin(this))) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (DeviceUtil2.isLandscape(this)) {
            layoutParams.setMargins(0, DeviceUtil2.getTopMargin(this), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
    }

    private void onCommuteCardClick(View v) {
        showCommuteAppDialog();
    }

    private void showCommuteAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.recognize_to_schedule));

        final String[] labels = getResources().getStringArray(R.array.map_app_list);
        final String[] values = getResources().getStringArray(R.array.map_value_list);

        String currentApp = getCommuteApp();
        // indexOf gives -1 for an empty or unknown value, which opens the dialog with no item
        // checked.
        int currentIndex = Arrays.asList(values).indexOf(currentApp);

        builder.setSingleChoiceItems(labels, currentIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is updated and the choice reported only when saving succeeds.
                String value = values[which];
                // A failed save only closes the dialog, so the label and the report stay
                // unchanged.
                if (!saveCommuteApp(value)) {
                    dialog.dismiss();
                    return;
                }
                mapNameView.setText(labels[which]);
                String mapType = "";
                if (TextUtils.equals(value, gaodePackage)) {
                    mapType = "map_gaode";
                } else if (TextUtils.equals(value, baiduPackage)) {
                    mapType = "map_biadu";
                }
                PageReporter.reportEvent(SettingPreferencesActivity.this, "map_preference",
                        mapType);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(this.getResources().getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads the setting through a provider call; an unavailable provider
     * (IllegalArgumentException), a null bundle or a missing key all yield an empty string, which
     * callers treat as no choice.
     */
    public final String getCommuteApp() {
        Uri uri = Uri.parse("content://com.hihonor.assistant.yoyoBusiness");
        Bundle args;
        try {
            args = this.getContentResolver().call(uri, "queryPersonalSettings", "commuteMap",
                    null);
        } catch (IllegalArgumentException e) {
            Logger2.warn(logTag, "getCommuteApp: provider unavailable");
            return "";
        }
        if (args == null) {
            Logger2.warn(logTag, "getCommuteApp: bundle is null");
            return "";
        }
        String value = args.getString("commuteMap", "");
        Logger2.info(logTag, "getCommuteApp: returned: " + value);
        return value;
    }

    /**
     * Success means only that the call returned a bundle; nothing inside that bundle is checked.
     * An unavailable provider gives false.
     */
    public final boolean saveCommuteApp(final String value) {
        Bundle args = new Bundle();
        args.putString("key", "commuteMap");
        args.putString("value", value);
        Uri uri = Uri.parse("content://com.hihonor.assistant.yoyoBusiness");

        Bundle bundle;
        try {
            bundle = this.getContentResolver().call(uri, "updatePersonalSettings", "commute",
                    args);
        } catch (IllegalArgumentException e) {
            Logger2.warn(logTag, "setCommuteApp: provider unavailable");
            return false;
        }
        if (bundle == null) {
            Logger2.warn(logTag, "setCommuteApp: bundle is null");
        }
        return bundle != null;
    }

    public final void onNavigationClick(View view) {
        // Set before finish so the later onDestroy report records a close-button exit.
        closeReason = OperationType.CLK_CLOSE_BTN;
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation can change whether the tablet top margin applies, so both toolbar adjustments
        // are applied again.
        View toolbar = findViewById(R.id.toolbar);
        setToolbarTop(toolbar);
        setPadInSettingsTopMargin(toolbar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar colours and transparency are set before the layout is inflated; initMapName must
        // precede bindCommuteClick so the label view exists before any click can write to it.
        setStatusAndNavColor();
        DeviceUtil2.setTransparentSystemBars(this);
        this.setContentView(R.layout.settings_preferences_activity);
        parseIntent();
        setupToolbar();
        initMapName();
        bindCommuteClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageReporter.reportPageExit(this, "SettingPreferencesActivity", closeReason);
    }
}
