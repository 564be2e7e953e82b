/*
 * Plain holder of four string fields with getters, setters and a toString that prints each value
 * in quotes.
 */
package com.draledor.xike.core.base;

public class PhotoInfo {
    private String photoNumber;
    /**
     * The crop ratio sides are held as strings, so callers must parse them before doing
     * arithmetic, and each is null until set.
     */
    private String cropRatioWidth;
    private String cropRatioHeight;
    private String photoPurpose;

    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getCropRatioWidth() {
        return cropRatioWidth;
    }

    public void setCropRatioWidth(String cropRatioWidth) {
        this.cropRatioWidth = cropRatioWidth;
    }

    public String getCropRatioHeight() {
        return cropRatioHeight;
    }

    public void setCropRatioHeight(String cropRatioHeight) {
        this.cropRatioHeight = cropRatioHeight;
    }

    public String getPhotoPurpose() {
        return photoPurpose;
    }

    public void setPhotoPurpose(String photoPurpose) {
        this.photoPurpose = photoPurpose;
    }

    @Override
    public String toString() {
        // A field never set prints as the word null between the quotes, e.g. photoNumber='null'.
        return "PhotoInfo{" +
                "photoNumber='" + photoNumber + '\'' +
                ", cropRatioWidth='" + cropRatioWidth + '\'' +
                ", cropRatioHeight='" + cropRatioHeight + '\'' +
                ", photoPurpose='" + photoPurpose + '\'' +
                '}';
    }
}
