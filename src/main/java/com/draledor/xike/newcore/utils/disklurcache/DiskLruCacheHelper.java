package com.draledor.xike.newcore.utils.disklurcache;

import android.content.Context;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Disk store of Serializable objects by key (user info, chosen city, ad read ids...): one file per key,
 * named by the key's MD5, under the app's files dir, so it outlives the process.
 */
public class DiskLruCacheHelper {
    private static final String DIR_NAME = "disk_lru_cache";
    private static volatile DiskLruCacheHelper instance;
    private final File dir;

    private DiskLruCacheHelper(Context context) {
        dir = new File(context.getFilesDir(), DIR_NAME);
        dir.mkdirs();
    }

    public static DiskLruCacheHelper builder() {
        if (instance == null) {
            synchronized (DiskLruCacheHelper.class) {
                if (instance == null) {
                    instance = new DiskLruCacheHelper(CoreApplication.context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes the value to a temp file and renames it over the old one; a null value removes the key.
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        File tmp = new File(dir, fileName(key) + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
            return;
        }
        tmp.renameTo(new File(dir, fileName(key)));
    }

    /**
     * The stored object, or null when the key is absent or its file cannot be read back.
     */
    public synchronized Object getAsSerializable(String key) {
        File file = new File(dir, fileName(key));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return new File(dir, fileName(key)).delete();
    }

    private static String fileName(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }
}
