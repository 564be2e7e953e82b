/*
 * MVP contract for real-name authentication. The view shows ID-card OCR results and the outcome of
 * authentication. The model performs OCR, liveAuth, ID-card image recognition and the server call.
 * The presenter binds the two through BasePresenter<View, Model>.
 */
package com.draledor.specialcard.contract;

import android.app.Activity;
import android.content.Context;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.draledor.specialcard.model.bean.RealAuthBean;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.BaseApi;

public interface RealNameAuthContract {

    interface View extends BaseView {

        void idCardOCRSuccess(String name, String number, String address);

        void realNameAuthSuccess(String message);

        void realNameAuthFail();

        void toast(String message);
    }

    interface Model extends BaseModel {

        /**
         * Has the same signature as SpecialCardHttpRequest.realNameAuth, so an implementation can
         * delegate directly.
         */
        void realNameAuth(String trueName, String idCard, String livingData, BaseApi<RealAuthBean> dataObserver);

        void idCardOCR(Activity activity);

        void liveAuth(Activity activity);

        void getIdCardInfo(Context context, String idCard, OnResultListener<IDCardResult> listener);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Presenter methods take no Activity or Context, unlike their model counterparts, and
         * getIdCardInfo takes an image path.
         */
        public abstract void realNameAuth(String trueName, String idCard, String livingData);

        public abstract void idCardOCR();

        public abstract void liveAuth();

        public abstract void getIdCardInfo(String imagePath);
    }
}
