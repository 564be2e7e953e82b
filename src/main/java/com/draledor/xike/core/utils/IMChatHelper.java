package com.draledor.xike.core.utils;

import android.content.Context;

import com.draledor.xike.utils.RouterLink;

/**
 * Online customer service: opens the customer-service conversation of the message center
 * (message type "3").
 */
public class IMChatHelper {

    public static void startIMChat(Context context) {
        RouterLink.jumpTo(context, "/user/MsgActivity").put("msgtype", "3");
    }
}
