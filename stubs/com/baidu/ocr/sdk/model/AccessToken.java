// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): the token that opens the OCR service
// (never granted by the stand-in OCR).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
