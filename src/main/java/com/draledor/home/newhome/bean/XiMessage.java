/*
 * Serializable holder for one msg string, which stays null under the no-argument constructor.
 */
package com.draledor.home.newhome.bean;

import java.io.Serializable;

public class XiMessage implements Serializable {

    public String msg;

    public XiMessage(){}

    public XiMessage(String msg) {
        this.msg = msg;
    }
}
