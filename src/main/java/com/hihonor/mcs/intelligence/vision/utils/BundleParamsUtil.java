/*
 * Helpers for passing image bytes between processes. One wraps a byte array in a
 * ParcelFileDescriptor backed by a MemoryFile, one reads every byte back from a descriptor, and
 * one reorders NV21 chroma into NV12. All methods are static and share no state.
 */
package com.hihonor.mcs.intelligence.vision.utils;

import android.content.Context;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 打包参数辅助工具
 */
public class BundleParamsUtil {

    private static final String TAG = "BundleParamsUtil";

    private static final int INT_THREE = 3;

    private static final int INT_TWO = 2;

    private static final int INT_ONE = 1;

    private static final int INT_FOUR = 4;

    private static final int INT_THOUSAND = 1024;

    /**
     * 封装bytes为pfd
     *
     * @param context 上下文
     * @param bytes 字节
     * @return ParcelFileDescriptor pfd
     */
    public static ParcelFileDescriptor getParcelFileDescriptor(Context context, byte[] bytes) {
        // Null input returns null without touching the context.
        if (bytes == null) {
            return null;
        }
        MemoryFile memoryFile = null;
        ParcelFileDescriptor pfd = null;
        try {
            // The region is named after the package and sized exactly to the input.
            memoryFile = new MemoryFile(context.getPackageName(), bytes.length);
            memoryFile.writeBytes(bytes, 0, 0, bytes.length);
            // 利用Java反射机制，获取到私有的方法，得到FileDescriptor
            Method method = memoryFile.getClass().getDeclaredMethod("getFileDescriptor");
            FileDescriptor fileDescriptor;
            Object obj = method.invoke(memoryFile);
            // getFileDescriptor is reached through reflection; if it returns anything other than a
            // FileDescriptor, pfd stays null.
            if (obj instanceof FileDescriptor) {
                fileDescriptor = (FileDescriptor) method.invoke(memoryFile);
                // dup gives the result its own descriptor, so it stays open after the MemoryFile
                // is closed below.
                pfd = ParcelFileDescriptor.dup(fileDescriptor);
            }
        } catch (NoSuchMethodException | IOException | IllegalAccessException
            | InvocationTargetException exception) {
            RunLog.e(TAG, "write memoryFile exception=" + exception.getMessage());
        }
        // This runs after success and after a caught failure; a failure only logs and returns
        // null.
        if (memoryFile != null) {
            memoryFile.close();
        }
        return pfd;
    }

    /**
     * nv21 convert to nv12
     *
     * @param data 字节
     * @return byte[] nv12数组
     */
    public static byte[] nv21ToNv12(byte[] data) {
        if (data == null || data.length <= 0) {
            return data;
        }
        final byte[] nvData = new byte[data.length];
        // 先copy Y 分量，大小 = picWidth * picHeight
        int startIndex = nvData.length * 2 / INT_THREE;
        // The Y plane is the first two thirds of a width*height*3/2 frame and is copied unchanged;
        // for a 4x2 frame of 12 bytes, startIndex is 8.
        System.arraycopy(data, 0, nvData, 0, startIndex);
        // 再copy color分量
        byte oddColor;
        byte evenColor;
        // NV21 stores chroma as V,U pairs and NV12 as U,V, so each pair is swapped; in the 12-byte
        // example, V0 U0 V1 U1 becomes U0 V0 U1 V1.
        for (int i = startIndex; i < nvData.length - 1; i += 2) {
            oddColor = data[i + 1];
            evenColor = data[i];
            nvData[i] = oddColor;
            nvData[i + 1] = evenColor;
        }
        return nvData;
    }

    /**
     * 读取pfd字节
     *
     * @param pfd 参数
     * @return byte[] 字节
     * @throws IOException io异常
     */
    public static byte[] readFileDescriptor(ParcelFileDescriptor pfd) throws IOException {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // ParcelFileDescriptor文件描述符
            fileInputStream = new FileInputStream(pfd.getFileDescriptor());
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[INT_FOUR * INT_THOUSAND];
            int readNum;
            while ((readNum = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readNum);
            }
            // Errors from close in the finally block reach the caller; a read error is only
            // logged.
            return outputStream.toByteArray();
        } catch (IOException exception) {
            RunLog.e(TAG, "readFileDescriptor exception=" + exception.getMessage());
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        // An empty result means either a logged read failure or a descriptor with no data.
        return new byte[0];
    }
}
