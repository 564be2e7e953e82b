/*
 * Throwable that carries a business code and message. Its throwable message is the JSON form of an
 * instance holding those two fields, which BusiError parses back into its own code and message.
 */
package com.draledor.xike.network.httperror.throwble;

import com.draledor.xike.network.util.gson.HttpGsonUtil;

import java.io.Serializable;

public class BusinessThrowable extends Throwable implements Serializable {

    public String code;

    public String message;

    public BusinessThrowable(String code, String message) {
        // Serialises a bare helper instance. The "" + prefix turns a null code or message into the
        // text "null".
        super(HttpGsonUtil.getInstance().toJson(
                new BusinessThrowable()
                        .setCode("" + code)
                        .setMessage("" + message)));
        this.message = message;
        this.code = code;
    }

    /**
     * Used only to build that helper instance for serialisation.
     */
    private BusinessThrowable() {
        super();
    }

    public BusinessThrowable setMessage(String message) {
        this.message = message;
        return this;
    }

    public BusinessThrowable setCode(String code) {
        this.code = code;
        return this;
    }

}
