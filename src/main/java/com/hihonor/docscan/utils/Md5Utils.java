/*
 * Computes the MD5 digest of a file as a lowercase hexadecimal string. getMd5 streams the file
 * through a MessageDigest in 1 MiB chunks, then bytesToString turns the 16-byte digest into 32
 * characters; any failure is logged and yields null.
 */
package com.hihonor.docscan.utils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 utils
 *
 */
public class Md5Utils {
    /**
     * logger tag
     */
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "Md5Utils");

    private static final char SPLIT_CHAR = ':';

    /** MD5算法的字符串 */
    private static final String ALG_MD5 = "MD5";

    /** 读取文件时缓冲区的大小 */
    private static final int SIZE = 1048576;

    /**
     * Mask that keeps the low four bits of a value, which is one hex digit.
     */
    private static final int BYTE_OFFER = 15;

    /**
     * Shift that brings the high four bits of a byte down into the low four, so the first hex
     * digit can be masked out.
     */
    private static final int HEX_DIGITS_RIGHT_MOVE_FOUR = 4;

    private static final int DATA_LENGTH_TWICE = 2;

    /**
     * Value that FileChannel.read returns at end of stream, used here to end the read loop.
     */
    private static final int INITIAL_LENGTH = -1;

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private Md5Utils() {
    }

    /**
     * 获得一个文件的MD5的值
     *
     * @param file 目标文件
     * @return MD5的值
     */
    @Nullable
    public static String getMd5(File file) {
        // A null file returns null without logging anything.
        if (file == null) {
            return null;
        }
        MessageDigest messageDigest;
        String md5 = null;
        FileInputStream fis = null;
        FileChannel channel = null;
        try {
            messageDigest = MessageDigest.getInstance(ALG_MD5);
            fis = new FileInputStream(file);
            channel = fis.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(SIZE);
            // Each pass clears the buffer so the next read fills it from index 0, which lets
            // update take buffer.array() from 0 to length; a read of 0 bytes adds nothing, and -1
            // ends the loop.
            while (true) {
                ((Buffer) buffer).clear();
                int length = channel.read(buffer);
                if (length == INITIAL_LENGTH) {
                    break;
                }
                messageDigest.update(buffer.array(), 0, length);
            }
            // digest() runs once after the whole file has been fed in, so the result covers every
            // byte read.
            md5 = bytesToString(messageDigest.digest());
        } catch (FileNotFoundException e) {
            Logger2.error(TAG, " printFileNotFountMessage getMD5 ");
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(TAG, " NoSuchAlgorithmException");
        } catch (IOException e) {
            Logger2.error(TAG, " IOException");
        } finally {
            // The channel is closed before its stream; a failure while closing is only logged, and
            // a digest already computed is still returned.
            try {
                if (channel != null) {
                    channel.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                Logger2.error(TAG, " closeException for IO.");
            }
        }
        return md5;
    }

    /**
     * Writes two characters per byte, high nibble first, using a local lowercase table.
     */
    private static String bytesToString(byte[] bytes) {
        char[] digits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] chars = new char[bytes.length * DATA_LENGTH_TWICE];
        for (int i = 0; i < bytes.length; i++) {
            byte temp = bytes[i];
            int current = i * 2;
            // The byte is sign-extended to int before >>>, but the mask keeps only the four digit
            // bits: byte 0xAB (-85) gives 0x0FFFFFFA & 15 = 10, 'a', and the next line gives 0xAB
            // & 15 = 11, 'b', so the pair is "ab".
            chars[current] = digits[(temp >>> HEX_DIGITS_RIGHT_MOVE_FOUR) & BYTE_OFFER];
            chars[current + 1] = digits[temp & BYTE_OFFER];
        }
        return new String(chars);
    }
}
