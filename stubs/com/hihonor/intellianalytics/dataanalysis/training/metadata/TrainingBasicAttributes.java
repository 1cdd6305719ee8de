package com.hihonor.intellianalytics.dataanalysis.training.metadata;

/**
 * Stand-in for the intelligent-analytics SDK's training data attributes: the module the data is
 * for.
 */
public class TrainingBasicAttributes {
    private final String moduleName;

    public TrainingBasicAttributes(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
