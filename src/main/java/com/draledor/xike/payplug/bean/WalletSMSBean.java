package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-center/lianlian/validationSms. Success alone completes the wallet payment; the
 * app reads nothing from the results.
 */
public class WalletSMSBean {

    public static class ResultBean {
    }
}
