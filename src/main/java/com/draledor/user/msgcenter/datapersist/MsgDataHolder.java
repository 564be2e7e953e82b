/*
 * Stores a message count for each user in the "msg_center" DataHolder. The key is the current user
 * id followed by "msg_count", so users do not share a count. Reads return 0 when nothing is
 * stored.
 */
package com.draledor.user.msgcenter.datapersist;

import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.DataHolder;

public class MsgDataHolder {

    private static DataHolder mHolder = DataHolder.getInstance("msg_center");

    public static void setMsgCount(int newCount) {

        mHolder.put(CoreUser.getUserId() + "msg_count", newCount);
    }

    public static int getMsgCount() {

        return mHolder.get(CoreUser.getUserId() + "msg_count", 0);

    }

}
