package com.draledor.entity;

/**
 * Answer of /CloudCardCore/imguplad/upload for an uploaded ID-card photo.
 */
public class UploadImgSucBean {
}
