/*
 * Starts camera capture, album picking and video recording, each behind the same two gates: an
 * explanation dialog from ProgressBarHelper.chosseDialog, then a PermissionMgr request for the
 * needed permission. Only the positive button starts the request. Only a granted request (onNext)
 * launches the intent, so the result reaches onActivityResult under the given request code, or
 * under the fixed AppConfig codes for album and video. picsavedUriCompat builds an output Uri
 * suited to MediaStore.EXTRA_OUTPUT, choosing a MediaStore row, a FileProvider Uri or a file Uri
 * by API level. The fragment variants also store the grant outcome in SharedPreferencesUtil.
 */
package com.draledor.xike.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.utils.permissionmgr.PermissionMgr;
import com.draledor.xike.newcore.utils.permissionmgr.PermissionOption;
import com.draledor.xike.newcore.utils.permissionmgr.bean.PermissionState;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.utils.RouterLink;

import java.io.File;
import java.util.List;

public class PhotoUtils {

    /**
     * Decodes with Base64.DEFAULT flags; malformed input makes the Android decoder throw
     * IllegalArgumentException rather than return null.
     */
    public static byte[] base64ToByte(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * @param requestCode 请求的code
     */
    public static void openCamera(final Activity context, final Uri extraUri, final int requestCode) {
        // A finishing activity can neither host the dialog nor receive the result, so the call
        // ends quietly with no callback of any kind.
        if (context == null || context.isFinishing()) {
            return;
        }
        String temp = "权限名称：相机权限"
                + "\n使用目的：上传头像、扫一扫等功能";
        // The dialog only explains the request; the negative button does nothing here, so no
        // permission is requested and the caller never hears back.
        ProgressBarHelper.chosseDialog(context, temp, "确定", "取消", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                PermissionMgr permissionMgr = new PermissionMgr(context);
                // Only onNext is overridden, so a denial goes to the callback's default onFail
                // handling inside PermissionMgr.
                PermissionOption permissionOption = new PermissionOption.Builder(Manifest.permission.CAMERA).
                        setCancelable(true).listener(new PermissionMgr.OnPermissionCallBack() {
                    @Override
                    public void onNext() {
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Checking resolveActivity first avoids ActivityNotFoundException when
                            // no camera app is installed, showing a toast instead.
                            if (intent.resolveActivity(context.getPackageManager()) == null) {
                                ToastUtils.show("未检测到可用相机功能");
                                return;
                            }
                            // The write grant lets the camera app write into extraUri, which
                            // content Uris such as FileProvider or MediaStore ones need; with
                            // EXTRA_OUTPUT set, the full image is saved there instead of being
                            // returned in the result intent.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, extraUri);
                            context.startActivityForResult(intent, requestCode);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }).build();
                permissionMgr.request(permissionOption);
            }

            @Override
            public void onNegativeClick() {

            }
        });

    }

    /**
     * @param requestCode 请求的code
     */
    public static void openCameraForFragment(final Fragment fragment, final Uri extraUri, final int requestCode) {
        // Unlike openCamera, the intent is started through the fragment, so the fragment's
        // onActivityResult gets requestCode; the host activity is used only for the dialog and the
        // permission request.
        if (fragment == null) {
            return;
        }
        // getActivity() returns null when the fragment is not attached, and the next check ends
        // the call in that case.
        final Activity context = fragment.getActivity();

        if (context == null || context.isFinishing()) {
            return;
        }
        String temp = "权限名称：相机权限"
                + "\n使用目的：上传头像、扫一扫等功能";
        ProgressBarHelper.chosseDialog(context, temp, "确定", "取消", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                PermissionMgr permissionMgr = new PermissionMgr(context);
                PermissionOption permissionOption = new PermissionOption.Builder(Manifest.permission.CAMERA).
                        setCancelable(true).listener(new PermissionMgr.OnPermissionCallBack() {
                    @Override
                    public void onNext() {
                        try {
                            // The flag is written true before the camera check, so it records the
                            // grant even when no camera app is found and the toast is shown.
                            SharedPreferencesUtil.getInstance().putData("has_agreen_camera", true);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(context.getPackageManager()) == null) {
                                ToastUtils.show("未检测到可用相机功能");
                                return;
                            }
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, extraUri);
                            fragment.startActivityForResult(intent, requestCode);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // Calls super to keep PermissionMgr's default failure handling, then records
                    // the denial.
                    @Override
                    public void onFail(int errorCode, List<PermissionState> arrayList) {
                        super.onFail(errorCode, arrayList);
                        SharedPreferencesUtil.getInstance().putData("has_agreen_camera", false);
                    }
                }).build();
                permissionMgr.request(permissionOption);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    public static void openAlbumForFragment(final Fragment fragment) {
        if (fragment == null) {
            return;
        }
        final Activity context = fragment.getActivity();

        if (context == null || context.isFinishing()) {
            return;
        }
        String temp = "权限名称：存储权限"
                + "\n使用目的：上传头像、在线客服、乘车码等功能";
        ProgressBarHelper.chosseDialog(context, temp, "确定", "取消", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                PermissionMgr permissionMgr = new PermissionMgr(context);
                // READ_EXTERNAL_STORAGE is requested because the pick intent below browses
                // MediaStore.Images external content.
                PermissionOption permissionOption = new PermissionOption.Builder(Manifest.permission.READ_EXTERNAL_STORAGE).
                        setCancelable(true).listener(new PermissionMgr.OnPermissionCallBack() {
                    @Override
                    public void onNext() {
                        try {
                            // has_agreen_album becomes true only after a grant; both onFail and
                            // the negative button store false. In the camera variant, cancelling
                            // the dialog leaves has_agreen_camera unchanged.
                            SharedPreferencesUtil.getInstance().putData("has_agreen_album", true);

                            Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                            // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            fragment.startActivityForResult(intent1, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, List<PermissionState> arrayList) {
                        super.onFail(errorCode, arrayList);
                        SharedPreferencesUtil.getInstance().putData("has_agreen_album", false);
                    }
                }).build();
                permissionMgr.request(permissionOption);
            }

            @Override
            public void onNegativeClick() {
                SharedPreferencesUtil.getInstance().putData("has_agreen_album", false);
            }
        });
    }

    public static Uri picsavedUriCompat(Context mContext) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = createPicSavedUri(mContext);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File picsaveFile = createPicSavedFile(mContext);
            // The authority is the package name plus .fileprovider; FileProvider.getUriForFile
            // throws IllegalArgumentException if no provider with that authority covers the file's
            // directory.
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", picsaveFile);
        } else {
            uri = Uri.fromFile(createPicSavedFile(mContext));
        }
        return uri;
    }

    /**
     * Each call inserts a new, empty image row and returns its content Uri. The row goes to the
     * external volume when storage is mounted, otherwise to the internal one.
     * ContentResolver.insert may return null, and picsavedUriCompat returns that unchanged.
     */
    private static Uri createPicSavedUri(Context mContext) {
        Uri uri;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            uri = mContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return uri;
    }

    /**
     * Returns only a File object; the file itself is not created on disk here.
     */
    private static File createPicSavedFile(Context mContext) {
        File picDir;
        // The file name is CoreBuildConfig.APP_ID, an underscore and
        // TimeUtil.getCurrentWholeDate(), so two calls that get the same time value name the same
        // file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            picDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            picDir = mContext.getFilesDir();
        }
        // mkdir creates only the last level of the path.
        if (!picDir.exists()) {
            picDir.mkdir();
        }
        //将头像临时存放到本地
        return new File(picDir, CoreBuildConfig.APP_ID + "_" + TimeUtil.getCurrentWholeDate());
    }


    /**
     * 调用视频录制
     */
    public static void jump2VideoRecording(Activity activity, final int type) {

        String temp = "权限名称：相机权限"
                + "\n使用目的：上传头像、扫一扫等功能";
        // Shows the same camera explanation text as openCamera; the grant only opens a route, and
        // the recording itself happens in the routed screen.
        ProgressBarHelper.chosseDialog(activity, temp, "确定", "取消", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                PermissionMgr permissionMgr = new PermissionMgr(activity);
                PermissionOption permissionOption = new PermissionOption.Builder(Manifest.permission.CAMERA).
                        setCancelable(true).listener(new PermissionMgr.OnPermissionCallBack() {
                    @Override
                    public void onNext() {
                        try {
                            // type is passed on unchanged under the key "type". requestCode
                            // receives AppConfig.REQUEST_CODE_TAKE_VIDEO, so the caller must match
                            // that fixed code rather than one it chooses.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", type);
                            RouterLink.jumpTo(activity, "/buscard/SpecialCardVideoRecordingActivity", bundle)
                                    .requestCode(AppConfig.REQUEST_CODE_TAKE_VIDEO);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build();
                permissionMgr.request(permissionOption);
            }

            @Override
            public void onNegativeClick() {
            }
        });

    }
}
