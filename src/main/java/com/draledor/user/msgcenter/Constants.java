/*
 * Defines the message-center keys and the five message type codes "1" to "5". The MsgType
 * annotation limits annotated String values to these codes, and with SOURCE retention that check
 * happens only at build time.
 */
package com.draledor.user.msgcenter;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

    public static final String MsgTypeKey = "msgtype";
    public static final String MsgDetailKey = "msgdetail";

    public static final String MsgType_System = "1";
    public static final String MsgType_Activity = "2";
    public static final String MsgType_CustomerService = "3";
    public static final String MsgType_CloudCard = "4";
    public static final String MsgType_XiShangJie = "5";

    @StringDef({MsgType_System, MsgType_Activity, MsgType_CustomerService, MsgType_CloudCard, MsgType_XiShangJie})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

}
