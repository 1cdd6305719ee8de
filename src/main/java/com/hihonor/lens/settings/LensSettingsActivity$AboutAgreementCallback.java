package com.hihonor.lens.settings;

import app.agreement.AgreementCallback;

import channel.ChannelIntentHelper;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import logging.LensLogger;

    /**
     * Agreement callback for the about entry. It keeps the settings activity so the about result
     * can change its switches.
     */
    class AboutAgreementCallback implements AgreementCallback {
        public final LensSettingsActivity activity;

        public AboutAgreementCallback(LensSettingsActivity activity) {
            this.activity = activity;
        }

        public final void onAboutResult(ActivityResult activityResult) {
            // RESULT_OK from the about screen turns both switches off. Their listeners persist the
            // disabled states and may report CLOSE, and then the settings screen finishes.
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                activity.experienceSwitch.setChecked(false);
                activity.hitouchSwitch.setChecked(false);
                activity.finish();
            }
        }

        @Override
        public void onAgreementOK() {
            Intent intent = new Intent(activity, LensAboutActivity.class);
            ChannelIntentHelper.copyActivityParams(activity, intent);
            activity.intentNavigator.navigate(intent, null, this::onAboutResult);
        }

        @Override
        public void onAgreementResultCanceled() {
            LensLogger.d(LensSettingsActivity.LOG_TAG, "User rejected the agreement");
        }

        @Override
        public void onAgreementResultOK() {
            onAgreementOK();
        }
    }
