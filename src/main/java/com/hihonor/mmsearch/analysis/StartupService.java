/*
 * Reacts to each notification from the brain service by turning the feature switch on,
 * initialising the app configuration with the application context and then starting the analysis
 * scheduler.
 */
package com.hihonor.mmsearch.analysis;

import logging.Logger2;

import scheduler.AnalysisScheduler;

import config.AppConfigManager;

import feature.FeatureSwitch;

import com.hihonor.brain.AbstractReceiverService;

import java.util.Map;

/**
 * 启动服务，收到智脑通知时初始化配置并启动调度
 */
public class StartupService extends AbstractReceiverService {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logInfo("StartupService", "on create");
    }

    @Override
    public void onNotify(Map map) {
        Logger2.logInfo("StartupService", "notify from brain");
        FeatureSwitch.setState(1);
        // This runs on every notification, not once, so init and start can be called repeatedly.
        AppConfigManager.getInstance().init(getApplicationContext());
        AnalysisScheduler.getInstance().start();
    }
}
