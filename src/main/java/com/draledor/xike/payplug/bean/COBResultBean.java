/*
 * Holds a response's code, msg and results, each as a public String.
 */
package com.draledor.xike.payplug.bean;

public class COBResultBean {


    /**
     * code : 999999
     * msg : 无限制
     */

    public String code;
    public String msg;
    public String results;

}
