// Stand-in for the XR task-center SDK (com.xr.xrsdk): the user handed to syncUserInfo.
package com.xr.xrsdk.entity;

public class SdkUser {

    private String userId;
    private String mobile;
    private String nickName;
    private String realName;
    private String appId;
    private String avatar;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
