/*
 * Wraps whichever service ARouter resolves at ZxingRouter.QRCODE_API behind a lazily created
 * singleton. The private constructor looks that service up once; if it implements IQrCodeApi,
 * createImage forwards to it, otherwise createImage returns null.
 */
package com.draledor.xike.zxing;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.launcher.ARouter;

public class QrCodeRouterMgr implements IQrCodeApi {
    /**
     * volatile lets the double-checked lock in get() publish a fully built instance to other
     * threads.
     */
    private static volatile  QrCodeRouterMgr instance=null;
    public static QrCodeRouterMgr get(){
        if (instance==null){
            synchronized (QrCodeRouterMgr.class){
                if (instance==null){
                    instance=new QrCodeRouterMgr();
                }
            }
        }
        return instance;
    }
    @Override
    public void init(Context context) {
    }
    private IQrCodeApi mApi;
    private QrCodeRouterMgr(){
        ARouter.getInstance().inject(this);
        Object service = ARouter.getInstance().build(ZxingRouter.QRCODE_API).navigation();
        if (service instanceof IQrCodeApi){
            mApi= (IQrCodeApi) service;
        }
    }

    @Override
    public Bitmap createImage(String content, int widthPix, int heightPix, Bitmap logoBitmap) {
        if (mApi!=null){
           return mApi.createImage(content,widthPix,heightPix,logoBitmap);
        }
        return null;
    }
}
