/*
 * Adapts IQrCodeApi to CodeUtils, drawing QR bitmaps from text, pixel size and a logo bitmap, with
 * the code colour fixed to black.
 */
package com.uuzuche.lib_zxing.routerimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.draledor.xike.zxing.IQrCodeApi;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QrRouterImpl implements IQrCodeApi {
    /**
     * Empty, so createImage needs no earlier setup call.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Bitmap createImage(String text, int widthPix, int heightPix, Bitmap logoBm) {
        return CodeUtils.createImage(text, widthPix, heightPix, logoBm, Color.BLACK);
    }
}
