/*
 * Holds an unread count beside a list of MsgGroupReadState entries. The list starts as an empty
 * ArrayList, so getData returns a list rather than null until setData is called.
 */
package com.draledor.user.msgcenter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgState implements Serializable {

    private int unread;

    private List<MsgGroupReadState> data = new ArrayList<>();

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public List<MsgGroupReadState> getData() {
        return data;
    }

    public void setData(List<MsgGroupReadState> data) {
        this.data = data;
    }
}
