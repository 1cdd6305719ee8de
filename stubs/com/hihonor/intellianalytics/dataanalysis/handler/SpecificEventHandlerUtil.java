package com.hihonor.intellianalytics.dataanalysis.handler;

/**
 * Stand-in for the intelligent-analytics SDK's worker of specific event and training reports.
 */
public final class SpecificEventHandlerUtil extends AbstractHandlerInstance {
    private static final SpecificEventHandlerUtil INSTANCE = new SpecificEventHandlerUtil();

    private SpecificEventHandlerUtil() {
    }

    public static SpecificEventHandlerUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public String getHandlerThreadName() {
        return "SpecificEventHandler";
    }
}
