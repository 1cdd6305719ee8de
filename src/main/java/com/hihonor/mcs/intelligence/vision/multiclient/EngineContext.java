package com.hihonor.mcs.intelligence.vision.multiclient;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * class for engine context
 *
 */
public abstract class EngineContext {
    private static final String TAG = "EngineContext";

    private final String clientId;

    private final long createTs;

    /**
     * One permit, so at most one holder at a time. Being transient keeps it out of Java
     * serialization.
     */
    private final transient Semaphore semaphore;

    /**
     * Zero until touch() is first called, because the constructor does not set it.
     */
    private long lastTouchTs;

    private boolean isPrepared;

    /**
     * EngineContext constructor
     *
     * @param clientId client id
     */
    public EngineContext(String clientId) {
        this.clientId = clientId;
        // Wall-clock time, so it moves if the system clock is changed.
        this.createTs = System.currentTimeMillis();
        this.semaphore = new Semaphore(1);
    }

    /**
     * check whether client id is invalid
     *
     * @param clientId client id
     * @return boolean true->invalid
     */
    public static boolean checkIdInvalid(String clientId) {
        // An empty id also counts as invalid, even though the log says null.
        if (clientId == null || clientId.isEmpty()) {
            RunLog.e(TAG, "clientId is null");
            return true;
        }

        return false;
    }

    /**
     * get client id
     *
     * @return client id
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * get engine context create timestamp
     *
     * @return timestamp
     */
    public long getCreateTs() {
        return createTs;
    }

    /**
     * get last touch timestamp
     *
     * @return timestamp
     */
    public long getLastTouchTs() {
        return lastTouchTs;
    }

    /**
     * get snapshot of engine context
     *
     * @return snapshot
     */
    public String getSnapshot() {
        // Permits read 1 when the context is free and 0 when it is held.
        return "EngineContext{" + "createTs=" + createTs + ", semaphore=" + semaphore.availablePermits()
            + ", clientId='" + clientId + '\'' + ", lastTouchTs=" + lastTouchTs + ", isPrepared=" + isPrepared + '}';
    }

    /**
     * return engine info for dump
     * @return engine info
     */
    public abstract String getEngineInfo();

    /**
     * whether related engine is isPrepared or not
     *
     * @return preparing or not
     */
    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * lock semaphore
     *
     * @param timeOut  time out
     * @param unit     time unit
     * @return whether lock success
     * @throws InterruptedException interrupted exception
     */
    public boolean lockSemaphore(int timeOut, TimeUnit unit) throws InterruptedException {
        RunLog.i(TAG, "load semaphore, current state: " + semaphore.availablePermits());
        // Returns false after the timeout instead of blocking. A caller that got false must not
        // call releaseSemaphore, or it would free the permit of whoever holds it.
        return semaphore.tryAcquire(timeOut, unit);
    }

    /**
     * release semaphore
     */
    public void releaseSemaphore() {
        RunLog.i(TAG, "before release semaphore state: " + semaphore.availablePermits());
        // Releases only while the permit is out, so the count never rises above one. A second
        // release is logged and dropped.
        if (semaphore.availablePermits() == 0) {
            RunLog.i(TAG, "no semaphore to use, should release");
            semaphore.release();
        } else {
            RunLog.e(TAG, "session wait signal time out");
        }
    }

    /**
     * set if related engine is isPrepared or not
     */
    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    /**
     * update last touch timestamp
     */
    public void touch() {
        lastTouchTs = System.currentTimeMillis();
    }
}
