package com.draledor.user.msgcenter.bean;

import java.io.Serializable;

/**
 * Unread count of one message group (/MessageCenterService/message/getisHavReadInfo); type is one
 * of the Constants.MsgType_* values.
 */
public class MsgGroupReadState implements Serializable {

    private String type;
    private int cnt;

    public String getType() {
        return type;
    }

    public int getCnt() {
        return cnt;
    }
}
