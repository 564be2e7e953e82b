/*
 * A serializable event payload that pairs a "what" tag for choosing subscribers with an optional
 * object.
 */
package com.draledor.xike.newcore.model;

import java.io.Serializable;

public class EventModel implements Serializable {

    /** 传递的Object类型对象（也可传换成其他自定义对象） */
    public Object obj;
    /** 用于区分订阅者的标识参数值 */
    public String what = "";

    /**
     * obj stays null with this constructor.
     */
    public EventModel(String what) {
        this.what = what;
    }

    public EventModel(String what, Object obj) {
        this.obj = obj;
        this.what = what;
    }


}
