package com.draledor.xike.newcore.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image that shows the ride code; a tap on it refreshes the code.
 */
public class PayQrImageView extends AppCompatImageView {

    public PayQrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
