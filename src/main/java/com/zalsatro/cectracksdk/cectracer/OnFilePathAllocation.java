/*
 * Supplies the upload file name and the root path for files.
 */
package com.zalsatro.cectracksdk.cectracer;

public interface OnFilePathAllocation {
    String getUploadFileName();
    String getPathRoot();
}
