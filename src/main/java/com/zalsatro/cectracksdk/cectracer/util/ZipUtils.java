package com.zalsatro.cectracksdk.cectracer.util;

import android.content.Context;

import com.zalsatro.cectracksdk.cectracer.TrackEvent;
import com.zalsatro.cectracksdk.cectracer.TrackUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the converted track files waiting for upload: those of the current path root and of the
 * fallback root "0" (not the journals, nor earlier zips) go into one zip in the current root's
 * convert folder, each entry named after its file without suffix.
 */
public class ZipUtils {

    /** The zip made, and whether it holds every file; mFile is null when there was nothing to zip. */
    public static class Status {
        public File mFile;
        public boolean isSuccess;
    }

    public static Status compressFile(Context context) {
        Status status = new Status();
        String pathName = TrackEvent.getTracePathName();
        File folder = TrackUtil.getOriginalCacheDir(TrackEvent.CONVERT_PATH + pathName);
        List<File> files = new ArrayList<>();
        addFiles(files, folder);
        if (!"0".equals(pathName)) {
            addFiles(files, TrackUtil.getOriginalCacheDir(TrackEvent.CONVERT_PATH + "0"));
        }
        if (folder == null || files.isEmpty()) {
            return status;
        }
        status.mFile = new File(folder, "track_" + System.currentTimeMillis() + ".zip");
        byte[] buffer = new byte[4096];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(status.mFile))) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(FileUtil.exceptSuffix(file.getName())));
                try (FileInputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            status.isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    private static void addFiles(List<File> files, File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String name = file.getName();
            if (file.isFile() && !name.startsWith("journal") && !name.endsWith(".zip") && !name.endsWith(".tmp")) {
                files.add(file);
            }
        }
    }
}
