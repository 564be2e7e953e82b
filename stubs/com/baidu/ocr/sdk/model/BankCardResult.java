// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): what was read from a bank card.
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    private final String bankCardNumber;

    public BankCardResult(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
