// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): what was read from an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final Word idNumber;

    public IDCardResult(Word idNumber) {
        this.idNumber = idNumber;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
