// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): what a bank-card request reads: the
// image file.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
