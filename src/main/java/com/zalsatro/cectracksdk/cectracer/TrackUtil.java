/*
 * Builds cache keys for track models by MD5-hashing the model's class name into hex and joining it
 * with a fixed activity key; mapKey2FileKey replaces that suffix with the current time. It also
 * finds the disk cache directory for a root path, returning null when the directory is missing or
 * on error.
 */
package com.zalsatro.cectracksdk.cectracer;

import android.content.Context;

import com.zalsatro.cectracksdk.cectracer.disklurcache.TrackDiskLruCache;
import com.zalsatro.cectracksdk.cectracer.disklurcache.Util;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TrackUtil {

    public static String getMapKey(Context context, ITrackModel model) {
        return hashEventType(model) + "_" + hashActivityKey(context);
    }

    public static String mapKey2FileKey(String key) {
        try {
            // Keeps the text before the first underscore, so "ab12_key" becomes "ab12_" plus the
            // current milliseconds; if splitting throws, the time alone is returned.
            return key.split("_")[0] + "_" + System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis() + "";
        }
    }

    public static String hashActivityKey(Context context) {
        // Returns the same constant for every context, so map keys differ only by model class.
        return "key";
    }

    public static String hashEventType(ITrackModel model) {
        return hashKeyForDisk(model.getClass() + "");
    }

    public static String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte aByte : bytes) {
            // Masking with 0xFF treats the byte as unsigned, and padding keeps two digits per
            // byte, so 0x0A becomes "0a", not "a".
            String hex = Integer.toHexString(0xFF & aByte);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    public static File getOriginalCacheDir(String pathRooth){
        try{
            File dir = TrackDiskLruCache.builder(pathRooth).getDirectory();
            if (Util.isFileExist(dir.getPath())){
                return dir;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
