package com.hihonor.lens.codescan.qrcode.json;

import com.hihonor.lens.codescan.qrcode.entities.IntentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One rule of the cloud rule file (lens_qrcode_cloud_rule.json). matchType 0 matches a url made of
 * schema, host, port and path; matchType 1 matches codes that start with matchedStr. A matching
 * code opens one of intentInfo, for the app type jumpToAppType. Fields absent from the file read
 * as empty strings.
 */
public class CloudRule {
    private int matchType;

    private String matchedStr;

    private String schema;

    private String host;

    private String port;

    private String path;

    private int jumpToAppType;

    private List<IntentInfo> intentInfo;

    public int getMatchType() {
        return matchType;
    }

    public String getMatchedStr() {
        return matchedStr == null ? "" : matchedStr;
    }

    public String getSchema() {
        return schema == null ? "" : schema;
    }

    public String getHost() {
        return host == null ? "" : host;
    }

    public String getPort() {
        return port == null ? "" : port;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public int getJumpToAppType() {
        return jumpToAppType;
    }

    public List<IntentInfo> getIntentInfo() {
        return intentInfo == null ? new ArrayList<>() : intentInfo;
    }
}
