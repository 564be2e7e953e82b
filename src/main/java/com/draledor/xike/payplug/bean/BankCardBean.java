package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-center/cpcn/queryBankCard: the results are a list of bound quick-pay cards.
 */
public class BankCardBean {

    public static class ResultsBean {

        private String accountNumber;
        private String bankName;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
