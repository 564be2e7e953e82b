/*
 * Opens a link with the signed-in user's ID appended, using the URL, title and jump type passed in
 * the starting intent, then leaves no screen of its own.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.utils.RouterLink;

public class CYDoctorDispatcherActivity extends AppCompatActivity {
    private String title;
    private String url;
    private int toUrlType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish only marks the activity to close once onCreate returns, so the intent is still
        // read and the jump still made below.
        finish();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // -100 stands for a missing jump type and is passed on to RouterLink unchanged.
        toUrlType = getIntent().getIntExtra("toUrlType", -100);
        init();
    }


    private void init() {
        // The user ID is concatenated directly, so a url of "a?uid=" with user 123 becomes
        // "a?uid=123".
        RouterLink.jumpByType(this, toUrlType, url + UserInfoUtils.getUserID(), title);
    }


}
