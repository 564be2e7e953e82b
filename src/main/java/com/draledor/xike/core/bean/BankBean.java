package com.draledor.xike.core.bean;

/**
 * Bank list from the pay centre's bank queries; each entry is a DataBean.
 */
public class BankBean {

    /**
     * One bank: its code and display name.
     */
    public static class DataBean {
        private String bankCode;
        private String bankName;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
