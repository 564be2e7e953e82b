/*
 * Abstract serializable response envelope whose subclasses supply a string code, a message and a
 * typed result through getters and setters.
 */
package com.draledor.xike.network.entity.base;

import java.io.Serializable;

public abstract class BaseResult<T> implements Serializable {

    public abstract String getCode();

    public abstract String getMessage();

    public abstract T getResult();

    public abstract void setCode(String code);

    public abstract void setMessage(String message);

    public abstract void setResult(T result);

}
