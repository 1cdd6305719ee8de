package com.hihonor.mcs.intelligence.vision.utils;

import android.os.Bundle;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.text.TextUtils;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

/**
 * 共享内存辅助工具
 */
public class SharedMemoryUtil {

    private static final String TAG = "SharedMemoryUtil";

    /**
     * Upper bound, 128 MiB, for the length header read back from shared memory.
     */
    private static final int MAX_INPUT_DATA_SIZE = 128 * 1024 * 1024;

    /**
     * Room for the 4-byte length header, e.g. 100 bytes need a region of 108 and the write ends at
     * 104.
     */
    private static final int REDUNDANT_SHARE_MEM_SIZE = 8;

    private SharedMemoryUtil() {
    }

    /**
     * 获取share memory 中的 bytes，并且释放share memory
     *
     * @param sharedMemory 共享内存
     * @return byte[] 字节
     */
    public static byte[] getBytesFromSharedMemory(SharedMemory sharedMemory) {
        try {
            // The region is always released, even on failure, so the caller must not use it
            // afterwards.
            return readMemo(sharedMemory);
        } catch (ErrnoException | BufferUnderflowException exception) {
            RunLog.e(TAG, "getBytesFromSharedMemory failed! exception:" + exception.getMessage());
        } finally {
            releaseMemory(sharedMemory);
        }
        return null;
    }

    /**
     * 获取share memory 中的 bytes，不释放share memory
     *
     * @param sharedMemory 共享内存
     * @return byte[] 字节
     */
    public static byte[] getBytesFromSharedMemoryWithoutRelease(SharedMemory sharedMemory) {
        try {
            // The caller keeps ownership and must release the region itself.
            return readMemo(sharedMemory);
        } catch (ErrnoException | BufferUnderflowException exception) {
            RunLog.e(TAG, "getBytesFromSharedMemory failed! exception:" + exception.getMessage());
        }
        return null;
    }

    /**
     * 放入share memory使用bundle传递
     *
     * @param bundle      参数
     * @param pdfName     名称
     * @param sharedBytes sharedBytes
     */
    public static void putBytesToBundle(Bundle bundle, String pdfName, byte[] sharedBytes) {
        if (bundle == null || TextUtils.isEmpty(pdfName)) {
            RunLog.e(TAG, "putBytesToBundle failed! illegal args");
            return;
        }
        // On failure nothing is put, so the key stays absent from the bundle.
        SharedMemory sharedMemory = putBytesToSharedMemory(sharedBytes);
        if (sharedMemory != null) {
            bundle.putParcelable(pdfName, sharedMemory);
        }
    }

    /**
     * put bytes to share memory default SharedMemoryUtil
     *
     * @param sharedBytes the bytes want to put to share memory
     * @return sharedMemory
     */
    public static SharedMemory putBytesToSharedMemory(byte[] sharedBytes) {
        return putBytesToSharedMemory(TAG, sharedBytes);
    }

    /**
     * put bytes to share memory
     *
     * @param name        the name of named share memory
     * @param sharedBytes the bytes want to put to share memory
     * @return the named share memory
     */
    public static SharedMemory putBytesToSharedMemory(String name, byte[] sharedBytes) {
        SharedMemory res = null;
        if (sharedBytes == null || sharedBytes.length == 0) {
            RunLog.e(TAG, "putBytesToSharedMemory failed! illegal args");
            return res;
        }
        int writeToMemoSize = sharedBytes.length;
        int shareMemorySize = writeToMemoSize + REDUNDANT_SHARE_MEM_SIZE;
        try {
            res = SharedMemory.create(name, shareMemorySize);
            int writeToMemoPosition = writeToMemo(sharedBytes, res);
            // The write ends at 4 + length. If it ever passes the region size, the region is
            // released and null returned.
            if (shareMemorySize < writeToMemoPosition) {
                RunLog.e(TAG, "shareMemorySize should not less than writeToMemoPosition!");
                releaseMemory(res);
                res = null;
            } else {
                RunLog.d(TAG, "putBytesToSharedMemory done. " + writeToMemoSize);
            }
        } catch (ErrnoException | BufferOverflowException | ReadOnlyBufferException exception) {
            RunLog.e(TAG, "putBytesToSharedMemory exception: " + exception.getMessage());
            releaseMemory(res);
            res = null;
        }
        return res;
    }

    /**
     * release the sharedMemory
     *
     * @param sharedMemory the sharedMemory
     */
    public static void releaseMemory(SharedMemory sharedMemory) {
        if (sharedMemory == null) {
            return;
        }
        // close runs in finally, so the descriptor is closed even if mapping fails.
        try {
            SharedMemory.unmap(sharedMemory.mapReadOnly());
        } catch (ErrnoException errnoException) {
            RunLog.e(TAG, "release sharedMemory failure." + errnoException.getMessage());
        } finally {
            sharedMemory.close();
        }
    }

    /**
     * 释放内存，但是内存仍然存在
     *
     * @param sharedMemory sharedMemory
     * @return true 成功
     */
    public static boolean unmapMemory(SharedMemory sharedMemory) {
        // The region and its descriptor stay open. A null argument is not checked.
        try {
            SharedMemory.unmap(sharedMemory.mapReadOnly());
        } catch (ErrnoException errnoException) {
            RunLog.e(TAG, "unmap sharedMemory failure");
            return false;
        }
        return true;
    }

    /**
     * Write bytes to sharedMemory, data is saved as [length][data]
     *
     * @param bytes        the bytes data
     * @param sharedMemory the sharedMemory
     * @return the start position of next data
     * @throws BufferOverflowException When an operation moves past the buffer or max boundaries
     * @throws ReadOnlyBufferException When write is attempted on a read-only buffer
     * @throws ErrnoException          An exception throw when sharedMemory map failed
     */
    public static int writeToMemo(byte[] bytes, SharedMemory sharedMemory)
        throws BufferOverflowException, ReadOnlyBufferException, ErrnoException {
        // Returns 0 for empty input, which putBytesToSharedMemory never passes.
        if (bytes == null || bytes.length == 0 || sharedMemory == null) {
            RunLog.e(TAG, "write person graph or sharedMemory is null.");
            return 0;
        }
        ByteBuffer byteBuffer = sharedMemory.mapReadWrite();
        try {
            // Writes from offset 0 because readMemo reads the header from the start of a fresh
            // mapping.
            byteBuffer.position(0);
            // Layout is [4-byte big-endian length][data], the default ByteBuffer order, which readMemo
            // relies on.
            byteBuffer.putInt(bytes.length);
            byteBuffer.put(bytes);
            return byteBuffer.position();
        } finally {
            SharedMemory.unmap(byteBuffer);
        }
    }

    private static byte[] readMemo(SharedMemory sharedMemory)
        throws ErrnoException, BufferUnderflowException {
        if (sharedMemory == null) {
            RunLog.e(TAG, "read person graph failed: sharedMemory is null");
            return null;
        }
        ByteBuffer byteBuffer = sharedMemory.mapReadOnly();
        try {
            // The length comes from the header. If it exceeds the remaining bytes, get throws
            // BufferUnderflowException, which callers turn into null.
            int len = byteBuffer.getInt();
            if (len > MAX_INPUT_DATA_SIZE) {
                RunLog.e(TAG, "readMemo len exceed max! size: " + len);
                return null;
            }
            byte[] res = new byte[len];
            RunLog.d(TAG, "readMemo get size: " + len);
            byteBuffer.get(res, 0, res.length);
            RunLog.d(TAG, "readMemo done");
            return res;
        } finally {
            SharedMemory.unmap(byteBuffer);
        }
    }
}
