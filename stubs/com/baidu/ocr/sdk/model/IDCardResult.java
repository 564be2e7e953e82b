// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): what was read from an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final Word idNumber;
    private final Word name;
    private final Word address;
    private final int direction;

    public IDCardResult(Word idNumber, Word name) {
        this(idNumber, name, null, 0);
    }

    public IDCardResult(Word idNumber, Word name, Word address, int direction) {
        this.idNumber = idNumber;
        this.name = name;
        this.address = address;
        this.direction = direction;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getAddress() {
        return address;
    }

    /** The card's turn in the image as read (0: upright). */
    public int getDirection() {
        return direction;
    }
}
