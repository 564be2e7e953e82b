/*
 * Page path strings, each formed as /group/Name; the first segment is cs, app or core.
 */
package com.draledor.xike.core.config;

/**
 * @Description 跳转页面路径
 */
public class RouterConfig {
    /**
     * Only the chat page uses the cs group.
     */
    public static final String CHAT_ACTIVITY = "/cs/ChatActivity";
    public static final String H5_TEXT_PAGE_ACTIVITY = "/app/H5TextPageActivity";

    public static final String WELCOME_ACTIVITY = "/app/WelcomeActivity";
    public static final String HotStoryActivity = "/core/HotStoryActivity";
    public static final String HuaJingActivty = "/core/HuaJingActivty";
    public static final String WebBusRouteActivity = "/core/WebBusRouteActivity";
    public static final String OTHER_HTML_ACTIVITY = "/core/OtherHtmlActivity";
}
