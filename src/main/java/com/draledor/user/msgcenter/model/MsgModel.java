/*
 * Implements the contract's Model by forwarding each call to MsgCenterHttpRequest and adapting its
 * JsonResponseCallback to the caller's CusAction. On success the parsed body goes to onNext. On
 * failure the base callback's onFailure runs first, then only the HttpError reaches onError and
 * the Throwable goes no further. All three methods share this shape, so a change to error
 * reporting belongs in each of them.
 */
package com.draledor.user.msgcenter.model;

import com.draledor.user.msgcenter.MsgCenterHttpRequest;
import com.draledor.user.msgcenter.bean.MsgBean;
import com.draledor.user.msgcenter.contract.MsgContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

import java.util.List;

public class MsgModel implements MsgContract.Model {

    /**
     * The parsed list is handed over as is. Any handling of an empty or null page is left to the
     * presenter and view.
     */
    public void requestHistroyMsg(String type, int pageIndex, final CusAction<List<MsgBean>> requestCallback) {
        MsgCenterHttpRequest.getHistoryMsgs(type, pageIndex, new JsonResponseCallback<List<MsgBean>>() {
            @Override
            public void onSuccess(List<MsgBean> model) {
                requestCallback.onNext(model);
            }

            @Override
            public void onFailure(HttpError httpError, Throwable error) {
                // The base handling runs before the caller hears of the failure, so whatever it
                // does happens ahead of the caller's onError.
                super.onFailure(httpError, error);
                requestCallback.onError(httpError);
            }
        });
    }

    @Override
    public void updateMsgState(String id, String ids, final CusAction<Object> requestCallback) {
        MsgCenterHttpRequest.updateMsgState(id, ids, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object model) {
                requestCallback.onNext(model);
            }

            @Override
            public void onFailure(HttpError httpError, Throwable error) {
                super.onFailure(httpError, error);
                requestCallback.onError(httpError);
            }
        });
    }

    @Override
    public void deleteMsgs(String ids, String id, final CusAction<Object> requestCallback) {
        // ids and id reach the request in the order the caller supplied them.
        // MsgPresenter.deleteMsg passes its id first here.
        MsgCenterHttpRequest.deleteMsgs(ids, id, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object model) {
                requestCallback.onNext(model);
            }

            @Override
            public void onFailure(HttpError httpError, Throwable error) {
                super.onFailure(httpError, error);
                requestCallback.onError(httpError);
            }
        });
    }
}
