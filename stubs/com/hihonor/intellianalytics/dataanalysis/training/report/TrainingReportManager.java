package com.hihonor.intellianalytics.dataanalysis.training.report;

import com.hihonor.intellianalytics.dataanalysis.training.metadata.ReportingBasicInfo;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for the intelligent-analytics SDK's training data reporter (its upload service is not
 * reachable here): events and raw data are collected per module under the current collection id,
 * and reporting takes them off the pending lists, as a sent report leaves them.
 */
public class TrainingReportManager {
    private final ReportingBasicInfo basicInfo;

    private final List<Entry> pendingEvents = new ArrayList<>();

    private final List<Entry> pendingRawData = new ArrayList<>();

    private String collectionId = "";

    public TrainingReportManager(ReportingBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * One collected record: its module, collection id and fields.
     */
    public static final class Entry {
        public final String moduleName;

        public final String collectionId;

        public final LinkedHashMap<String, String> fields;

        Entry(String moduleName, String collectionId, LinkedHashMap<String, String> fields) {
            this.moduleName = moduleName;
            this.collectionId = collectionId;
            this.fields = fields;
        }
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

    public synchronized void updateCollectionId(String id) {
        collectionId = id == null ? "" : id;
    }

    public synchronized void appendEvent(TrainingBasicAttributes attributes, LinkedHashMap<String, String> fields) {
        pendingEvents.add(new Entry(attributes.getModuleName(), collectionId, new LinkedHashMap<>(fields)));
    }

    public synchronized void appendRawData(TrainingBasicAttributes attributes, LinkedHashMap<String, String> fields) {
        pendingRawData.add(new Entry(attributes.getModuleName(), collectionId, new LinkedHashMap<>(fields)));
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
        pendingEvents.removeIf(entry -> entry.moduleName == null ? module == null : entry.moduleName.equals(module));
        pendingRawData.removeIf(entry -> entry.moduleName == null ? module == null : entry.moduleName.equals(module));
    }
}
