/*
 * Reports total and free bytes on external storage and the data partition via StatFs. It also
 * decides whether a file's size fits in the free space of the volume its path points to.
 */
package com.bravavik.mobile.client.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

    private static long availableBytes(String path) {
        StatFs stat = new StatFs(path);
        stat.restat(path);
        // Casting to long before multiplying avoids int overflow: 1,000,000 blocks of 4096 bytes
        // is 4,096,000,000, above Integer.MAX_VALUE.
        return ((long) stat.getAvailableBlocks())* stat.getBlockSize();
    }

    private static long totalBytes(String path) {
        StatFs stat = new StatFs(path);
        stat.restat(path);
        return ((long) stat.getBlockCount())* stat.getBlockSize();
    }

    /**
     * Returns 0 unless external storage is mounted.
     */
    public static long externalTotalBytes() {

        String status = Environment.getExternalStorageState();
        long total = 0;

        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 获取SDCard根目录
            File file = Environment.getExternalStorageDirectory();
            total = totalBytes(file.toString());
        }

        return total;
    }

    public static long dataTotalBytes() {
        return totalBytes("/data");
    }

    public static long externalAvailableBytes() {
        String status = Environment.getExternalStorageState();
        long available = 0;

        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 获取SDCard根目录
            File file = Environment.getExternalStorageDirectory();
            available = availableBytes(file.toString());
        }

        return available;
    }

    public static long dataAvailableBytes() {
        File file = Environment.getDataDirectory();
        return availableBytes(file.getPath());
    }

    /**
     * Compares the current length of the file at path (0 if it does not exist) with the free space
     * on its volume. Paths under /sdcard or /mnt/sdcard are checked against external storage, all
     * others against the data directory. Free space must be strictly greater, so equal sizes give
     * false.
     */
    public static boolean hasEnoughSpace(String path) {

        long bytes = new File(path).length();
        boolean ret = false;

        if (path.startsWith("/sdcard")|| path.startsWith("/mnt/sdcard")) {
            if (externalAvailableBytes() > bytes) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            if (dataAvailableBytes() > bytes) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }
}
