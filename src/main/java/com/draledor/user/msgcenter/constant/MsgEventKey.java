/*
 * Holds one string constant, EVENT_MSG_COUNT, for use as an event key.
 */
package com.draledor.user.msgcenter.constant;

public class MsgEventKey {

    public static final String EVENT_MSG_COUNT = "EVENT_MSG_CENTER_COUNT";
}
