package com.draledor.xike.payplug.bean;

/**
 * 钱包绑卡success
 *
 */

public class WalletSuccessBean {

}
