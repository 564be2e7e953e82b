/*
 * Write-only holder of profile fields: each setter stores one value and nothing reads it back
 * here, so its only output is the Gson form. Annotated fields are written under their
 * @SerializedName key. userId, userSex, userEmail, imei and token keep their own field names as
 * keys.
 */
package com.draledor.user.account.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Profile sent to /UserCenterService/user/updateUser. AccountHttpRequest turns it into request
 * parameters through Gson, so the serialized names are the user record's field names (as findUser
 * returns them in UserInfoBean); unset fields are left out.
 */
public class UpdateUserInfoBean {
    private String userId;
    @SerializedName("userName")
    private String username;
    @SerializedName("cellPhone")
    private String cellphone;
    @SerializedName("nickName")
    private String nick;
    @SerializedName("realName")
    private String realname;
    private String userSex;
    private String userEmail;
    /**
     * Sent as "userEducation", e.g. setEb("3") gives "userEducation":"3".
     */
    @SerializedName("userEducation")
    private String eb;
    /**
     * idtype and idno go out together as identityType and identityNum for the user's identity
     * document.
     */
    @SerializedName("identityType")
    private String idtype;
    @SerializedName("identityNum")
    private String idno;
    @SerializedName("userNation")
    private String nation;
    @SerializedName("maritalStatus")
    private String marriage;
    @SerializedName("userCity")
    private String city;
    /**
     * No annotation, so imei and token appear under these exact names.
     */
    private String imei;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Passing null acts as never setting the field, since Gson leaves out null fields by default.
     */
    public void setEb(String eb) {
        this.eb = eb;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
