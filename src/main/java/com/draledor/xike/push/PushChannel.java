/*
 * Names the five supported push channels, each carrying a channel name string and a separate push
 * tag string.
 */
package com.draledor.xike.push;

/**
 * @Description: 推送渠道标识
 */
public enum PushChannel {
    HUAWEI("HUAWEI","PushTag_Hw"),
    XIAOMI("XIAOMI","PushTag_Mi"),
    OPPO("OPPO","PushTag_Oppo"),
    VIVO("VIVO","PushTag_Vivo"),
    JIGUANG("JIGUANG","PushTag_Jiguang")

    ;



    private final String channelName;
    /**
     * Tag string kept apart from channelName; pushTag() returns it unchanged.
     */
    private final String pushtag;

    PushChannel(String name,String pushtag) {
        this.channelName = name;
        this.pushtag = pushtag;
    }

    public String channel(){
        return channelName;
    }
    public String pushTag(){
        return pushtag;
    }
}
