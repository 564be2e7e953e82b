/*
 * Gson-bound response envelope. Its code, message and result accessors and setters read and write
 * the status, message and jsonResult fields.
 */
package com.draledor.xike.network.response.entity;

import com.draledor.xike.network.entity.base.BaseResult;
import com.draledor.xike.network.entity.base.SuccessCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuccessCode("200")
public class BusResult<T> extends BaseResult<T> implements Serializable {

    /**
     * Deserializing accepts either "msg" or "message", while serializing always writes "msg".
     */
    @SerializedName(value = "msg",alternate = {"message"})
    public String message;
    /**
     * BusParser replaces this value with the decoded object when it arrives as a string.
     */
    public T jsonResult;
    public String status;

    @Override
    public String getCode() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getResult() {
        return jsonResult;
    }

    @Override
    public void setCode(String code) {
        this.status=code;
    }

    @Override
    public void setMessage(String msg) {
        this.message=msg;
    }

    @Override
    public void setResult(T t) {
        this.jsonResult=t;
    }
}
