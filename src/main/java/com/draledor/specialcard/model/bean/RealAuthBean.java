/*
 * Response for realNameAuth, adding two code and message pairs to the fields of BaseResultBean,
 * one for the ID-number check and one for the living-data check. Both pairs are plain strings, so
 * the reader of the bean decides what counts as success.
 */
package com.draledor.specialcard.model.bean;

import com.draledor.xike.core.base.BaseResultBean;

public class RealAuthBean extends BaseResultBean {
    private String idAuthCode;
    private String idAuthMsg;

    private String livingAuthCode;
    private String livingAuthMsg;

    public String getIdAuthCode() {
        return idAuthCode;
    }

    public void setIdAuthCode(String idAuthCode) {
        this.idAuthCode = idAuthCode;
    }

    public String getIdAuthMsg() {
        return idAuthMsg;
    }

    public void setIdAuthMsg(String idAuthMsg) {
        this.idAuthMsg = idAuthMsg;
    }

    public String getLivingAuthCode() {
        return livingAuthCode;
    }

    public void setLivingAuthCode(String livingAuthCode) {
        this.livingAuthCode = livingAuthCode;
    }

    public String getLivingAuthMsg() {
        return livingAuthMsg;
    }

    public void setLivingAuthMsg(String livingAuthMsg) {
        this.livingAuthMsg = livingAuthMsg;
    }
}
