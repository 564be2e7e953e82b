/*
 * Opens a WeChat mini program with the id and path from the starting intent, finishing itself in
 * the same step.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.xike.newcore.utils.WeChatApi;

public class WXMiniProDispatchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish takes effect after onCreate returns, so the extras are still read and the mini
        // program opened.
        finish();
        String path = getIntent().getStringExtra("path");
        String id = getIntent().getStringExtra("id");
        WeChatApi.openMiniPro(this,id,path);
    }
}
