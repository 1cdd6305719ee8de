package com.hihonor.intellianalytics.dataanalysis.training.metadata;

import android.content.Context;

/**
 * Stand-in for the intelligent-analytics SDK's training report config: the reporting app's
 * context.
 */
public class TrainingReportConf {
    private final Context context;

    public TrainingReportConf(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
