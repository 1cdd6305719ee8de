package com.hihonor.intellianalytics.dataanalysis.training.metadata;

/**
 * Stand-in for the intelligent-analytics SDK's reporting basics: the config the reports are made
 * with.
 */
public class ReportingBasicInfo {
    private final TrainingReportConf conf;

    public ReportingBasicInfo(TrainingReportConf conf) {
        this.conf = conf;
    }

    public TrainingReportConf getConf() {
        return conf;
    }
}
