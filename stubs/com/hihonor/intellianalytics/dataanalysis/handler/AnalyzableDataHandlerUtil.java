package com.hihonor.intellianalytics.dataanalysis.handler;

/**
 * Stand-in for the intelligent-analytics SDK's worker of business event reports.
 */
public final class AnalyzableDataHandlerUtil extends AbstractHandlerInstance {
    private static final AnalyzableDataHandlerUtil INSTANCE = new AnalyzableDataHandlerUtil();

    private AnalyzableDataHandlerUtil() {
    }

    public static AnalyzableDataHandlerUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public String getHandlerThreadName() {
        return "AnalyzableDataHandler";
    }
}
