// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): what was read from an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final Word idNumber;
    private final Word name;

    public IDCardResult(Word idNumber, Word name) {
        this.idNumber = idNumber;
        this.name = name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
