package com.draledor.user.msgcenter.utils;

import com.draledor.user.msgcenter.bean.MsgState;
import com.draledor.user.msgcenter.constant.MsgEventKey;
import com.draledor.user.msgcenter.datapersist.MsgDataHolder;
import com.draledor.xike.newcore.model.EventModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes the message centre's unread state: stores the count for the "me" tab and posts it on
 * EventBus as EventModel(EVENT_MSG_CENTER_COUNT, MsgState) to the views that show the red dot.
 */
public class MsgEventObservable {

    public static void sendUnreadMsgCount(MsgState msgState) {
        MsgDataHolder.setMsgCount(msgState.getUnread());
        EventBus.getDefault().post(new EventModel(MsgEventKey.EVENT_MSG_COUNT, msgState));
    }
}
