package com.draledor.user.msgcenter.bean;

import java.io.Serializable;

/**
 * One message of the message centre (/MessageCenterService/message/list). id is the record id and
 * msgId the message id, both sent back when a message is read or deleted; isRead "2" means read.
 */
public class MsgBean implements Serializable {

    private String id;
    private String msgId;
    private String type;
    private String bizType;
    private String content;
    private String createTime;
    private String isRead;

    public String getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public String getBizType() {
        return bizType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
