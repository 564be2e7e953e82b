/*
 * Holds one shop-street response: gson fills code, body and msg, and the BaseResult getters and
 * setters map code, message and result straight onto those three fields. The annotation lists the
 * code values "0", "200" and "SUCCESS".
 */
package com.draledor.xike.network.response.entity;

import com.draledor.xike.network.entity.base.BaseResult;
import com.draledor.xike.network.entity.base.SuccessCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of the shop-street (XSJ) services, ShopStreetFetch: {code, msg|message, body}.
 */
@SuccessCode({"0","200","SUCCESS"})
public class ShopResult<T> extends BaseResult<T> implements Serializable {

    public String code;
    public T body;
    // Either JSON key fills this field; when both appear, gson keeps the value it reads last.
    @SerializedName(value = "msg",alternate = {"message"})
    public String msg;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public T getResult() {
        return body;
    }

    @Override
    public void setCode(String code) {
        this.code=code;
    }

    @Override
    public void setMessage(String msg) {
        this.msg=msg;
    }

    @Override
    public void setResult(T t) {
        this.body=t;
    }
}
