/*
 * An empty activity that only runs the AppCompatActivity creation path and sets no content view.
 */
package com.draledor.xike.core.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

class StrandHoggEmptyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
