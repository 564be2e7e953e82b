/*
 * Serializable holder for an integer error code and its message.
 */
package com.draledor.xike.network.entity;

import java.io.Serializable;

public class ResponseError implements Serializable {
    public int code;
    public String message;
}
