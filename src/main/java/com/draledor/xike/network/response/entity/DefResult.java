/*
 * Gson-bound envelope used by DefaultParser. The code, msg and data fields back the accessor and
 * setter pairs, and the @SuccessCode annotation lists three values rather than one.
 */
package com.draledor.xike.network.response.entity;

import com.draledor.xike.network.entity.base.BaseResult;
import com.draledor.xike.network.entity.base.SuccessCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuccessCode({"0","200","SUCCESS"})
public class DefResult<T> extends BaseResult<T> implements Serializable {


    public String code;
    // Accepts "data" or "results" on input and writes "data" on output. DefaultParser swaps the
    // value for the decoded object.
    @SerializedName(value = "data",alternate = {"results"})
    public T data;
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
        return data;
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
        this.data=t;
    }

}
