/*
 * Backs the special-card application screen in two ways. getSTSToken, openQuery and openApply pass
 * their parameter maps and callbacks straight to SpecialCardHttpRequest. takePhoto, videoRecording
 * and pickPhoto start camera, video or gallery activities from the given Activity and return
 * nothing. pickPhoto's result arrives later in that Activity's onActivityResult under
 * SELECT_PICTURE.
 */
package com.draledor.specialcard.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.draledor.specialcard.SpecialCardHttpRequest;
import com.draledor.specialcard.contract.SpecialCardApplyContract;
import com.draledor.specialcard.model.bean.AliStsInfo;
import com.draledor.specialcard.model.bean.ApplyInfo;
import com.draledor.specialcard.model.bean.OpenCardApplyInfo;
import com.draledor.xike.core.utils.PhotoUtils;
import com.draledor.xike.network.BaseApi;

import java.util.Map;

public class SpecialCardApplyModel implements SpecialCardApplyContract.Model {
    @Override
    public void getSTSToken(BaseApi<AliStsInfo> callBack) {
        SpecialCardHttpRequest.getStsToken(callBack);
    }

    @Override
    public void openQuery(Map<String, String> parms, BaseApi<OpenCardApplyInfo> callBack) {
        // The map is forwarded unchanged, unlike in the validate and write-card models, so the
        // caller must supply every field.
        SpecialCardHttpRequest.openQuery(parms, callBack);
    }

    @Override
    public void openApply(Map<String, String> parms, BaseApi<ApplyInfo> callBack) {
        SpecialCardHttpRequest.openApply(parms, callBack);
    }

    public void takePhoto(Activity context, Uri photoUri, int requestCode) {
        //选择拍照
        PhotoUtils.openCamera(context, photoUri, requestCode);
    }

    public void videoRecording(Activity context) {
        PhotoUtils.jump2VideoRecording(context, 1);
    }

    public void pickPhoto(Activity context, int SELECT_PICTURE) {
        //选择从图库获取
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            context.startActivityForResult(intent, SELECT_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
