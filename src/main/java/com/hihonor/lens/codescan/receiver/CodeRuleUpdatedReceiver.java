/*
 * Broadcast receiver that reacts to the configuration-updated action by calling
 * CfgFileConfigManager.startUpdate with the receiving context; it ignores every other action.
 */
package com.hihonor.lens.codescan.receiver;

import SYLELIA.IntentParams;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.lens.codescan.manager.CfgFileConfigManager;

public class CodeRuleUpdatedReceiver extends BroadcastReceiver {
    public static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "CodeRuleUpdatedReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info(TAG, "CodeRuleUpdatedReceiver onReceive");
        IntentParams intentParams = new IntentParams(intent);
        String action = intentParams.getAction();
        // A broadcast with no action is logged as a warning and dropped before any comparison.
        if (action == null) {
            Logger2.warn(TAG, "onReceive action is null");
            return;
        }
        // Any other action returns silently, without logging.
        if (!"hihonor.android.hnouc.intent.action.CFG_UPDATED".equals(action)) {
            return;
        }
        // type, subtype and cfgDir are only logged; the update starts whatever their values are.
        Logger2.debug(TAG, "onReceive type=" + intentParams.getParam("type"));
        Logger2.debug(TAG, "onReceive subtype=" + intentParams.getParam("subtype"));
        Logger2.debug(TAG, "onReceive cfgDir=" + intentParams.getParam("cfgDir"));
        CfgFileConfigManager.getInstance().startUpdate(context);
    }
}
