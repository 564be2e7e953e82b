package com.draledor.util.base64;

import java.util.Base64;

/**
 * Decodes base64 text (line breaks allowed) to bytes.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws CEFormatException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}
