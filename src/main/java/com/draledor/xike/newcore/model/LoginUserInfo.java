/*
 * A serializable holder for a logged-in user's profile and session values, filled from JSON by
 * Gson. cityUrl, userId and creditStatus are public, so they can be read directly as well as
 * through their accessors, and both ways reach the same field.
 */
package com.draledor.xike.newcore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {

    public String cityUrl;
    /**
     * Gson reads the value from either "headerimg" or "headerImg" in the JSON. When serializing,
     * it writes "headerimg".
     */
    @SerializedName(value = "headerimg",alternate = "headerImg")
    private String headerimg;
    private String loginSessionToken;
    private String password;
    private String pinTokenSeed;
    private String userPhone;
    private String userToken;
    public  String userId;
    public  String creditStatus;
    /**
     * Accepts either "username" or "userName" on input. Output always uses "username".
     */
    @SerializedName(value = "username",alternate = "userName")
    private String username;



    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getLoginSessionToken() {
        return loginSessionToken;
    }

    public void setLoginSessionToken(String loginSessionToken) {
        this.loginSessionToken = loginSessionToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPinTokenSeed() {
        return pinTokenSeed;
    }

    public void setPinTokenSeed(String pinTokenSeed) {
        this.pinTokenSeed = pinTokenSeed;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }

    public  String getUserId() {
        return userId;
    }

    public  void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCityUrl() {
        return cityUrl;
    }

    public void setCityUrl(String cityUrl) {
        this.cityUrl = cityUrl;
    }
}
