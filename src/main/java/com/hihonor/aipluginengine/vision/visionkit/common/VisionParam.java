/*
 * Bundles the lock, condition and timeout that a caller uses to wait for a result delivered on
 * another thread. In the text detector, the result callback signals this lock and condition when a
 * result or an error arrives.
 */
package com.hihonor.aipluginengine.vision.visionkit.common;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VisionParam {
    protected static final int MAX_DETECT_TIME = 5000;
    private Lock mCallbackLock = new ReentrantLock();
    /**
     * Created from the lock above. A Condition can only be awaited or signalled while holding the
     * lock that created it, so setLock and setCondition must be changed together.
     */
    private Condition mCondition = mCallbackLock.newCondition();
    /**
     * Defaults to 5000 milliseconds unless the two-argument constructor supplies another time and
     * unit; the text detector passes 10000 milliseconds.
     */
    private int mMaxTime = MAX_DETECT_TIME;
    private TimeUnit mTimeUnit = TimeUnit.MILLISECONDS;

    public VisionParam() {
    }

    public VisionParam(final int maxTime, final TimeUnit timeUnit) {
        mMaxTime = maxTime;
        mTimeUnit = timeUnit;
    }

    public Lock getLock() {
        return mCallbackLock;
    }

    public Condition getCondition() {
        return mCondition;
    }

    public int getMaxTime() {
        return mMaxTime;
    }

    public TimeUnit getTimeUnit() {
        return mTimeUnit;
    }

    public void setCondition(final Condition condition) {
        this.mCondition = condition;
    }

    public void setLock(final Lock lock) {
        this.mCallbackLock = lock;
    }

    public void setMaxTime(final int maxTime) {
        this.mMaxTime = maxTime;
    }

    public void setTimeUnit(final TimeUnit timeUnit) {
        this.mTimeUnit = timeUnit;
    }
}
