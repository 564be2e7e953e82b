/*
 * Sends requests to the server in two ways and reports each outcome through RequestCallBack.
 * doHceRequest checks connectivity on the caller's thread. Then, on a new thread, it builds a Req
 * with a header for cmd, encrypts the parameters, posts them and decrypts the Resp into a Content,
 * calling fail at the first step that fails. getActive checks that the request string can be
 * enciphered and that a network exists, then hands the request to BusCardHttpRequest.discount and
 * relays its result.
 */
package com.draledor.hce;

import com.draledor.http.BusCardHttpRequest;
import com.draledor.proto.Content;
import com.draledor.proto.Header;
import com.draledor.proto.Req;
import com.draledor.proto.Resp;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.buscard.DiscountInfoBean;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class OnLineService {
    public static void doHceRequest(final String requestParams, final String cmd, final RequestCallBack requestCallBack) {
        LogUtil.d("OnLineService::doHceRequestrequestParams: " + requestParams);

        if (!IsNetWork.isNetworkConnected(BaseApplication.getContext())) {
            requestCallBack.fail("没有网络连接！");
            return;
        }

        // Everything after the connectivity check runs on this new thread, including the success
        // and fail calls. Callers that need the main thread have to switch back themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                /**1.封装文件头**/
                Header header = new Header(cmd);
                /**2.封装协议对象**/
                final Req req = new Req();
                /**3.封装协议头**/
                req.setHead(header);
                /**4.封装内容**/
                if (!req.enData(requestParams)) {
                    requestCallBack.fail("加密数据出错！");
                    return;
                }
                LogUtil.d("OnLineService::doHceRequestreq: " + req);
                /**5.发送并得到响应**/
                final Resp resp = req.sendPost();

                if (resp == null) {
                    requestCallBack.fail("请求数据失败！");
                    return;
                }

                /**6.解析响应数据**/
                Content data = resp.deData();

                if (data == null) {
                    requestCallBack.fail("请求数据解密解析失败！");
                    return;
                }
                LogUtil.d("OnLineService::doHceRequest result  Content data: " + data);
                requestCallBack.success(data);
            }
        }).start();


    }

    public static void getActive(String requestStr, int type, boolean convertDate, String cityCode, final RequestCallBack requestCallBack) {
        LogUtil.d("OnLineService::getActiverequestStr: " + requestStr);
        try {
            // The enciphered result is only logged, and the plain requestStr is what gets sent
            // below. The only effect of this step is that an exception here stops the call with
            // fail.
            String resultForBack = ProtoUtil.setCipher(requestStr);
            LogUtil.d("OnLineService::getActiveresultForBack: " + resultForBack);
        } catch (Exception e) {
            requestCallBack.fail("初始化请求数据出错！");
            return;
        }

        if (!IsNetWork.isNetworkConnected(BaseApplication.getContext())) {
            // Unlike doHceRequest, this path also shows a toast before failing.
            ToastUtils.show("没有网络连接,请检查您的网络后重试");
            requestCallBack.fail("没有网络连接！");
            return;
        }
        BusCardHttpRequest.discount(cityCode, requestStr, type, convertDate, new JsonResponseCallback<DiscountInfoBean.ResultsBean>() {
            @Override
            public void onSuccess(DiscountInfoBean.ResultsBean result) {
                requestCallBack.success(result);

            }

            @Override
            public void onFailure(HttpError error, Throwable cause) {
                super.onFailure(error, cause);

                // The error's message is appended directly after the fixed prefix, with no
                // separator.
                requestCallBack.fail("活动请求失败" + error.getMessage());

            }
        });
    }


    /**
     * success receives a Content from doHceRequest or a DiscountInfoBean.ResultsBean from
     * getActive, so implementations must check or cast the Object.
     */
    public interface RequestCallBack {
        void success(Object object);

        void fail(String errorMsg);
    }

}
