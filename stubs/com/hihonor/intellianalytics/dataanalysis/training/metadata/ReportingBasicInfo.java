package com.hihonor.intellianalytics.dataanalysis.training.metadata;

/**
 * Stand-in for the intelligent-analytics SDK's reporting basics, made from the report config; the
 * reporter stand-in uploads nothing, so nothing reads it.
 */
public class ReportingBasicInfo {
    public ReportingBasicInfo(TrainingReportConf conf) {
    }
}
