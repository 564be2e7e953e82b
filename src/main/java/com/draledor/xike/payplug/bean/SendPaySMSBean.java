package com.draledor.xike.payplug.bean;

/**
 * EventBus event posted by BankBindListActivity when a bound card is picked: bankCode holds the
 * card's account number, to which the payment SMS is sent.
 */
public class SendPaySMSBean {

    private String bankCode;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
