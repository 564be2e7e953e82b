/*
 * Defines the three roles of the message-history screen. The Model issues history, mark-read and
 * delete requests and reports through CusAction callbacks. The View receives loaded pages, row
 * updates, removals and failure text. The Presenter joins the two, carrying the page index, row
 * position or selected beans from each call to the matching View method once the request succeeds.
 */
package com.draledor.user.msgcenter.contract;

import com.draledor.user.msgcenter.bean.MsgBean;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

import java.util.List;

public interface MsgContract {


    interface Model extends BaseModel {

        void requestHistroyMsg(String type, int pageIndex, CusAction<List<MsgBean>> requestCallback);

        void updateMsgState(String id, String ids, CusAction<Object> requestCallback);

        /**
         * The parameter order here is ids then id, the reverse of updateMsgState. Implementations
         * pass both values on positionally.
         */
        void deleteMsgs(String ids, String id, CusAction<Object> requestCallback);
    }

    interface View extends BaseView {

        void showHistoryMsg(List<MsgBean> msgs, int pageIndex);

        void updateMsgState(int pos);

        void showHistoryMsgFailed(String message);

        void deleteMsg(List<MsgBean> finalMsgSelected, int pos);

        void deleteMsgs(List<MsgBean> finalMsgSelected);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getHistroyMsg(String type, int pageIndex);

        public abstract void updateHistroyMsgState(String id, String ids, int pos);

        public abstract void deleteMsg(String id, String ids, List<MsgBean> msgSelected, int pos);

        public abstract void deleteMsgs(String ids, String id, List<MsgBean> msgSelected);

    }
}
