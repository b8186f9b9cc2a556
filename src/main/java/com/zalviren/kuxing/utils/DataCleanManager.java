/*
 * Sums and formats the byte size of the internal cache directory, plus the external one only while
 * external storage is mounted, and empties both by deleting their files recursively. Size and
 * deletion walk the same two roots, so after clearAllCache the reported size covers only files
 * that could not be deleted.
 */
package com.zalviren.kuxing.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of the app's caches (internal cache dir and, when mounted, the external one).
 */
public class DataCleanManager {

    /**
     * 缓存大小，如 "0KB"、"1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null, and getFolderSize turns that into 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存（内部与外部缓存目录下的全部文件，目录保留）
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        // A null root, or one that cannot be listed, is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // folders stay (DiskLruCacheHelper keeps writing into its own), their files go
            if (child.isDirectory()) {
                deleteDir(child);
            } else {
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles is null for a plain file, whose own length then counts.
            return file.length();
        }
        for (File child : files) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * Steps of 1024, shown with two decimals and rounded half up: 1023 bytes gives 0KB, 1536 gives
     * 1.50KB and 1310720 gives 1.25MB.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // GB is the largest unit, so 2048 GB prints as 2048.00GB.
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
