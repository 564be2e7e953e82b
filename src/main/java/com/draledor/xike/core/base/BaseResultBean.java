package com.draledor.xike.core.base;

import com.draledor.xike.core.config.HttpCode;
import com.draledor.xike.core.config.StaticConfig;

import java.io.Serializable;

/**
 * Status part of the old method-name envelope response: the gateway code, the business
 * subCode/subMsg and the sign. Response beans extend it and add their data fields.
 */
public class BaseResultBean implements Serializable {

    private String code;
    private String subCode;
    private String subMsg;
    private String sign;

    /**
     * True when the gateway code is "0" and the business subCode is "00".
     */
    public boolean requestSuccess() {
        return HttpCode.SUCCESS.equals(code) && StaticConfig.SubCodeSuccess.equals(subCode);
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getSign() {
        return sign;
    }
}
