package com.hihonor.intellianalytics.unifiedaccess.url;

/**
 * Stand-in for the intelligent-analytics SDK's gateway selection: keeps which gateway (1 open AI,
 * 2 data platform, 3 voice, else business) calls go through.
 */
public final class AccessUrlManager {
    private static final AccessUrlManager INSTANCE = new AccessUrlManager();

    private volatile int requestGateWay;

    private AccessUrlManager() {
    }

    public static AccessUrlManager getInstance() {
        return INSTANCE;
    }

    public void setRequestGateWay(int requestGateWay) {
        this.requestGateWay = requestGateWay;
    }

    public int getRequestGateWay() {
        return requestGateWay;
    }
}
