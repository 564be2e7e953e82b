/*
 * Serializable holder of code, error and token strings, each starting as "" rather than null.
 */
package com.draledor.xike.core.bean;

import java.io.Serializable;

public class UserToken implements Serializable {
    public String code = "";
    public String error = "";
    public String token = "";
}
