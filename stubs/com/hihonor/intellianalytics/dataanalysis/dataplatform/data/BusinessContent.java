package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the intelligent-analytics SDK's business event content: the common fields and the
 * business fields of one event.
 */
public class BusinessContent {
    private final Map<String, String> commonMap;

    private final Map<String, String> businessMap;

    public BusinessContent(Map<String, String> commonMap, Map<String, String> businessMap) {
        this.commonMap = commonMap == null ? new HashMap<>() : commonMap;
        this.businessMap = businessMap == null ? new HashMap<>() : businessMap;
    }

    public Map<String, String> getCommonMap() {
        return commonMap;
    }

    public Map<String, String> getBusinessMap() {
        return businessMap;
    }
}
