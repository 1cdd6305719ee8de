package com.hihonor.intellianalytics.dataanalysis.training.metadata;

/**
 * Stand-in for the intelligent-analytics SDK's request to delete the training data of a module.
 */
public class TrainingDeleteRequest {
    private final String moduleName;

    public TrainingDeleteRequest(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
