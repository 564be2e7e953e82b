// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.exception): why a request failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    /** The OCR service can't be reached. */
    public static final int SERVICE_NOT_AVAILABLE = 283504;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
