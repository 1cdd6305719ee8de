package com.hihonor.intellianalytics.dataanalysis.dataplatform.bulkevent;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResultEnum;

/**
 * Told how the delivery of a bulk of events ended.
 */
public interface IBulkEventReportCallback {
    void onStatus(EventReceiveResultEnum status);
}
