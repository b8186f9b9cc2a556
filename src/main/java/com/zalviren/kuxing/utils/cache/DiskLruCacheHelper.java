/*
 * Stores Serializable values as one file per key under a subfolder of the app cache directory,
 * using Java object serialization. The constructor creates the folder or throws IOException, and
 * put and getAsSerializable then reach the same file for the same key through fileOf. Failures are
 * printed and swallowed: a failed write removes its file and a failed read returns null.
 */
package com.zalviren.kuxing.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of Serializable values: one file per key in the app's cache dir.
 */
public class DiskLruCacheHelper {

    private static final String DIR_NAME = "kuxing_cache";
    private final File directory;

    public DiskLruCacheHelper(Context context) throws IOException {
        directory = new File(context.getCacheDir(), DIR_NAME);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create cache dir " + directory);
        }
    }

    public void put(String key, Serializable value) {
        File file = fileOf(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the half-written file keeps a later read from meeting a truncated object.
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * The cached value, or null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public <T> T getAsSerializable(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The cast is unchecked, so a stored value of another type fails only where the caller
            // uses it as T.
            return (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private File fileOf(String key) {
        // The hash prefix keeps apart keys that clean to the same text, such as "a/b" and "a:b",
        // which both become "a_b".
        return new File(directory, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
