/*
 * Fetches the bound bank cards, uploads a photo by file path, and reads a message count. The two
 * network calls relay through AccountHttpRequest and forward results to a CusAction. The message
 * count comes from MsgDataHolder and is returned at once, with no request.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.contract.XiKeContract;
import com.draledor.user.msgcenter.datapersist.MsgDataHolder;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.bean.BankCardBean;

import java.util.List;

public class XiKeMode implements XiKeContract.Model {
    @Override
    public void getBindBankCardNumber(String id, final CusAction<List<BankCardBean.ResultsBean>> requestCallback) {
            AccountHttpRequest.getBindBankCard(id, new JsonResponseCallback<List<BankCardBean.ResultsBean>>() {
                @Override
                public void onSuccess(List<BankCardBean.ResultsBean> resultsBeans) {
                   requestCallback.onNext(resultsBeans);
                }

                // Failure goes to the base callback and is then passed on to requestCallback, so a
                // caller waiting on it is signalled when the request fails.
                @Override
                public void onFailure(HttpError error, Throwable tr) {
                    super.onFailure(error, tr);
                    requestCallback.onError(error);
                }
            });
    }

    @Override
    public void updateUserPhoto(String MultipartFilePath, final CusAction<Object> requestCallback) {
        // The callback passed is the value returned by setLoading, which turns on the callback's
        // loading state with the upload message for this request.
        AccountHttpRequest.updateUserPhoto(MultipartFilePath, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                requestCallback.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                super.onFailure(error, tr);
                requestCallback.onError(error);
            }
        }.setLoading(true, "图片上传中..."));
    }

    @Override
    public void queryMsgReadState(BaseRequestCallback<Integer> callback) {
        // With a null callback nothing happens and MsgDataHolder is not read.
        if (callback != null) {
            Integer integer = MsgDataHolder.getMsgCount();
            // success runs synchronously on the calling thread before this method returns, unlike
            // the network-backed methods.
            callback.success(integer);
        }
    }
}
