/*
 * Camera helpers. request asks for the CAMERA permission through a PermissionMgr with a cancelable
 * failure dialog and the caller's callback. isCameraCanUse probes the hardware by opening camera 0
 * and applying JPEG picture parameters. It returns true only if every step succeeds, since any
 * exception leaves canUse false, and a camera that was opened is released before it returns.
 */
package com.draledor.xike.newcore.utils.permissionmgr;

import android.Manifest;
import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;

/**
 * 功能：相机权限申请辅助类
 */
public class CameraPermissionHelper {

    public static void request(Activity activity, PermissionMgr.OnPermissionCallBack listener) {
        PermissionMgr permissionMgr = new PermissionMgr(activity);
        PermissionOption option = new PermissionOption.Builder(Manifest.permission.CAMERA)
                .setCancelable(true)
                .listener(listener).build();
        permissionMgr.request(option);
    }

    public static boolean isCameraCanUse() {

        boolean canUse = false;
        Camera mCamera = null;

        try {

            mCamera = Camera.open(0);
            Camera.Parameters mParameters = mCamera.getParameters();
            mParameters.setPictureFormat(ImageFormat.JPEG);
            mCamera.setParameters(mParameters);
            canUse = true;


        } catch (Exception e) {

        }


        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canUse;
    }
}
