/*
 * Drives the message screen through the contract. Each method shows a loading message on the View,
 * starts one Model request, and stops loading in both outcomes before it reports. A success goes
 * to the View method that matches the request, passing back the page index, row position or
 * selected beans captured when the call was made. Every failure goes to showHistoryMsgFailed with
 * the error's message.
 */
package com.draledor.user.msgcenter.presenter;

import com.draledor.user.msgcenter.bean.MsgBean;
import com.draledor.user.msgcenter.contract.MsgContract;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

import java.util.List;

public class MsgPresenter extends MsgContract.Presenter {

    @Override
    public void getHistroyMsg(String type, final int pageIndex) {
        // The text is passed along, but MsgActivity shows its loading dialog only for the first
        // request.
        mView.showLoading("加载消息中");
        mModel.requestHistroyMsg(type, pageIndex, new CusAction<List<MsgBean>>() {
            @Override
            public void onNext(List<MsgBean> msgs) {
                mView.stopLoading();
                // pageIndex is the page that was requested, which lets the view tell a refresh
                // (page 1) from an append.
                mView.showHistoryMsg(msgs,pageIndex);
            }

            @Override
            public void onError(HttpError e) {
                mView.stopLoading();
                mView.showHistoryMsgFailed(e.getMessage());
            }
        });
    }

    @Override
    public void updateHistroyMsgState(String id, String ids, final int pos) {
        mView.showLoading("加载消息中");
        mModel.updateMsgState(id, ids, new CusAction<Object>() {
            @Override
            public void onNext(Object msgs) {
                mView.stopLoading();
                // pos comes from the adapter row that reported the read, so the view can update
                // that row.
                mView.updateMsgState(pos);
            }

            @Override
            public void onError(HttpError e) {
                mView.stopLoading();
                mView.showHistoryMsgFailed(e.getMessage());
            }
        });
    }

    @Override
    public void deleteMsg(String id, String ids, final List<MsgBean> msgSelected, final int pos) {
        mView.showLoading("删除中...");
        // id and ids go into parameters named ids and id. The values still reach the HTTP call in
        // this caller's order.
        mModel.deleteMsgs(id, ids, new CusAction<Object>() {
            @Override
            public void onNext(Object msgs) {
                mView.stopLoading();
                // msgSelected holds the beans the view picked before the request, so the view can
                // remove exactly those once the server confirms.
                mView.deleteMsg(msgSelected, pos);
            }

            @Override
            public void onError(HttpError e) {
                // Delete failures also run the base CusAction onError before the view is updated.
                // The history and mark-read paths do not do this.
                super.onError(e);
                mView.stopLoading();
                mView.showHistoryMsgFailed(e.getMessage());
            }
        });
    }

    @Override
    public void deleteMsgs(String ids, String id, final List<MsgBean> msgSelected) {
        mView.showLoading("删除中...");
        mModel.deleteMsgs(ids, id, new CusAction<Object>() {
            @Override
            public void onNext(Object msgs) {
                mView.stopLoading();
                mView.deleteMsgs(msgSelected);
            }

            @Override
            public void onError(HttpError e) {
                super.onError(e);
                mView.stopLoading();
                mView.showHistoryMsgFailed(e.getMessage());
            }
        });
    }
}
