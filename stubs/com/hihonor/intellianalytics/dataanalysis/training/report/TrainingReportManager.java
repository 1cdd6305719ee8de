package com.hihonor.intellianalytics.dataanalysis.training.report;

import com.hihonor.intellianalytics.dataanalysis.training.metadata.ReportingBasicInfo;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the intelligent-analytics SDK's training data reporter (its upload service is not
 * reachable here): events and raw data are collected per module, and reporting takes them off the
 * pending lists, as a sent report leaves them.
 */
public class TrainingReportManager {
    private final List<String> pendingEvents = new ArrayList<>();

    private final List<String> pendingRawData = new ArrayList<>();

    public TrainingReportManager(ReportingBasicInfo basicInfo) {
    }

    /**
     * Reports what was collected before the app started again.
     */
    public synchronized void reportIfRequiredWhenInitializing() {
        if (!pendingEvents.isEmpty()) {
            report();
        }
        if (!pendingRawData.isEmpty()) {
            reportRawData();
        }
    }

    /**
     * The collection id goes with an upload, which this stand-in does not make.
     */
    public synchronized void updateCollectionId(String id) {
    }

    public synchronized void appendEvent(TrainingBasicAttributes attributes, LinkedHashMap<String, String> fields) {
        pendingEvents.add(attributes.getModuleName());
    }

    public synchronized void appendRawData(TrainingBasicAttributes attributes, LinkedHashMap<String, String> fields) {
        pendingRawData.add(attributes.getModuleName());
    }

    public synchronized void report() {
        pendingEvents.clear();
    }

    public synchronized void reportRawData() {
        pendingRawData.clear();
    }

    /**
     * Drops everything not yet reported.
     */
    public synchronized void clear() {
        pendingEvents.clear();
        pendingRawData.clear();
    }

    /**
     * Drops the module's records not yet reported.
     */
    public synchronized void clear(TrainingDeleteRequest request) {
        String module = request == null ? null : request.getModuleName();
        pendingEvents.removeIf(name -> Objects.equals(name, module));
        pendingRawData.removeIf(name -> Objects.equals(name, module));
    }
}
