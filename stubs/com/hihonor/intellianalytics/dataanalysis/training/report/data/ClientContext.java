package com.hihonor.intellianalytics.dataanalysis.training.report.data;

import android.os.SystemProperties;

/**
 * Stand-in for the intelligent-analytics SDK's client context of training reports.
 */
public final class ClientContext {
    private ClientContext() {
    }

    /**
     * What the reported data is.
     */
    public static final class DataInfo {
        private static final int DOMESTIC_BETA_USER_TYPE = 3;

        private DataInfo() {
        }

        /**
         * Whether this device is a domestic beta device: its log-system user type is 3.
         */
        public static boolean isDomesticBeta() {
            return SystemProperties.getInt("ro.logsystem.usertype", 0) == DOMESTIC_BETA_USER_TYPE;
        }
    }
}
