/*
 * Declares an ARouter IProvider service that renders a content string into a bitmap of the given
 * pixel size, taking a logo bitmap.
 */
package com.draledor.xike.zxing;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IQrCodeApi extends IProvider {
     Bitmap createImage(String content,int width,int height,Bitmap logoBitmap);
}
