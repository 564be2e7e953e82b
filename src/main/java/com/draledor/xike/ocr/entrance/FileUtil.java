package com.draledor.xike.ocr.entrance;

import android.content.Context;

import java.io.File;

/**
 * Where the OCR camera saves the picture it takes and the recognition calls read it from.
 */
public class FileUtil {

    /**
     * One fixed file in the app's private files directory; each capture overwrites the last.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
