package com.draledor.xike.core.bean;

/**
 * Answer to an H5 "has app" query as JSON: download is true when the app is not installed, update
 * when the installed version differs from the one asked for.
 */
public class LoadAppInfo {
    private boolean download;
    private boolean update;

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
