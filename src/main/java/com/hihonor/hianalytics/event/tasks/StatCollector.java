package com.hihonor.hianalytics.event.tasks;

import java.util.LinkedHashMap;

/**
 * The SDK's own statistics: the counters of {@link StatsCollector}, the report runs, and the
 * statistics report built from them.
 */
public final class StatCollector {
    private static final StatCollector INSTANCE = new StatCollector();

    public final StatsCollector collector = new StatsCollector();

    private StatCollector() {
    }

    public static StatCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Counts one report run; runs started by a network change count as asynchronous reports.
     */
    public void recordReport(boolean netChange) {
        StatsCollector.ReportStat reportStat = collector.reportStat;
        synchronized (reportStat) {
            reportStat.reportTotalCount++;
            if (netChange) {
                reportStat.reportAsyncCount++;
            }
        }
    }

    /**
     * The statistics report: each group's JSON under its tag.
     */
    public LinkedHashMap<String, String> getStatData() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        StatsCollector.BaseStat[] groups = {collector.eventStat, collector.reportStat, collector.backupStat,
            collector.netSendStat, collector.otherStat, collector.eventSortStat, collector.tagTypeStat};
        for (StatsCollector.BaseStat group : groups) {
            data.put(group.getStatTag(), group.toJsonStr());
        }
        return data;
    }
}
