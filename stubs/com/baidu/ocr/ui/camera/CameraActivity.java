// Stand-in for the Baidu OCR camera screen (com.baidu.ocr.ui.camera): it would photograph a card
// into the extra "outputFilePath" (the kind of card in "contentType"); there is no OCR camera
// here, so it closes at once with RESULT_CANCELED and takes no picture.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
