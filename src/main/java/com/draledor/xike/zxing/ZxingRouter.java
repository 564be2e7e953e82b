/*
 * Route path constants in the /zxing group for the QR code service, a QR code activity and an
 * image crop activity.
 */
package com.draledor.xike.zxing;

public class ZxingRouter {
    public static final String QRCODE_API="/zxing/qrCodeApi";

    public static final String QR_CODE_ACTIVITY="/zxing/QRCodeActivity";

    public static final String CROP_IMAGE_ACTIVITY = "/zxing/CropImageActivity";
}
