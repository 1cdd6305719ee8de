/*
 * Hands audio packets from producer threads to one consumer through a FIFO list guarded by a
 * single reentrant lock, with a condition that wakes a blocked taker. Every put and take carries
 * an id, and the queue only accepts or hands out data while that id matches the current one set by
 * updateDataId, so packets tagged with any other id are dropped. clear empties the list, resets
 * the id to the default and signals, which lets a blocked take return null.
 */
package com.hihonor.lens.vqa.mmqa.player;

import logging.Logger2;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class AudioBlockingQueue<E> {
    private static final String DEFAULT_ID = "Default";

    private static final String TAG = "AudioBlockingQueue";

    private final Lock mTakeLock = new ReentrantLock();

    /**
     * Signalled on each accepted put and on clear; only take waits on it.
     */
    private final Condition mNotEmpty = mTakeLock.newCondition();

    /**
     * Id that put and take must match; it starts at the default and returns to it on clear.
     */
    private String mId = DEFAULT_ID;

    private final LinkedList<E> mBuffer;

    /**
     * 语音线程间队列存放音频包的容器
     */
    public AudioBlockingQueue() {
        mBuffer = new LinkedList<>();
    }

    /**
     * 清空播放容器
     */
    public void clear() {
        try {
            mTakeLock.lock();
            mBuffer.clear();
            mId = DEFAULT_ID;
            mNotEmpty.signal();
        } finally {
            mTakeLock.unlock();
        }
    }

    /**
     * 获取存放音频数据的容器标识
     *
     * @return 标识
     */
    public String getDataId() {
        try {
            mTakeLock.lock();
            return mId;
        } finally {
            mTakeLock.unlock();
        }
    }

    /**
     * 判断播放容器是否为空
     *
     * @return true 为空，false 不为空
     */
    public boolean isDataEmpty() {
        try {
            mTakeLock.lock();
            return mBuffer.isEmpty();
        } finally {
            mTakeLock.unlock();
        }
    }

    /**
     * 放入音频数据
     *
     * @param dataId 标识
     * @param item   音频包
     */
    public void put(String dataId, E item) {
        if (TextUtils.isEmpty(dataId)) {
            Logger2.error(TAG, "put data, dataId is null.");
            return;
        }
        if (item == null) {
            Logger2.error(TAG, "put data, item is null.");
            return;
        }
        try {
            mTakeLock.lock();
            // Example: with the current id "A", put("B", pkt) logs and drops pkt, while put("A",
            // pkt) appends it and wakes one waiting taker.
            if (mId.equals(dataId)) {
                mBuffer.offer(item);
                mNotEmpty.signal();
            } else {
                Logger2.error(TAG, "put data, id not equals " + mId + "!=" + dataId);
            }
        } finally {
            mTakeLock.unlock();
        }
    }

    /**
     * 获取待播放容器的大小
     *
     * @return size
     */
    public int size() {
        try {
            mTakeLock.lock();
            return mBuffer.size();
        } finally {
            mTakeLock.unlock();
        }
    }

    /**
     * 获取缓存中的音频数据
     *
     * @param dataId 数据标识
     * @return 音频数据
     */
    public E take(String dataId) throws InterruptedException {
        if (TextUtils.isEmpty(dataId)) {
            Logger2.error(TAG, "take data, dataId is null.");
            return null;
        }
        // Interruptible, so an interrupted consumer throws InterruptedException instead of waiting
        // for the lock.
        mTakeLock.lockInterruptibly();
        try {
            if (!mId.equals(dataId)) {
                Logger2.error(TAG, "id not equals " + mId + "!=" + dataId);
                return null;
            }
            // Waits only once; if the wakeup came from clear, the list is still empty and poll
            // returns null, which the player loop treats as the end of data.
            if (mBuffer.isEmpty()) {
                Logger2.error(TAG, "take await, empty data, id:" + dataId);
                mNotEmpty.await();
            }
            return mBuffer.poll();
        } finally {
            mTakeLock.unlock();
        }
    }

    /**
     * 更新标识数据
     *
     * @param dataId 标识数据
     */
    public void updateDataId(String dataId) {
        if (TextUtils.isEmpty(dataId)) {
            Logger2.error(TAG, "update dataId, dataId is null.");
            return;
        }
        try {
            mTakeLock.lock();
            mId = dataId;
            Logger2.error(TAG, "update dataId:" + dataId);
        } finally {
            mTakeLock.unlock();
        }
    }
}
