package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Stand-in for the intelligent-analytics SDK's asynchronous access callback.
 */
public interface IntelliAccessCallback {
    void onResult(IntelligentAccessResponse response);
}
