package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the intelligent-analytics SDK's specific event content: the specific fields and
 * the business fields of one event.
 */
public class SpecificEventContent {
    private final Map<String, String> specificMap;

    private final Map<String, String> businessMap;

    public SpecificEventContent(Map<String, String> specificMap, Map<String, String> businessMap) {
        this.specificMap = specificMap == null ? new HashMap<>() : specificMap;
        this.businessMap = businessMap == null ? new HashMap<>() : businessMap;
    }

    public Map<String, String> getSpecificMap() {
        return specificMap;
    }

    public Map<String, String> getBusinessMap() {
        return businessMap;
    }
}
