/*
 * Fetches a reading token and either opens the link from the starting intent directly or shows
 * LaiKanDialog first, depending on the token response. The raw token JSON is stored in LaiKanJs
 * before it is parsed. The activity finishes during onCreate, so the jump and the dialog are bound
 * to the current top activity.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.home.http.HomeHttpRequest;
import com.draledor.home.widget.LaiKanDialog;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.bean.LaiKanBean;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.webview.interactjs.LaiKanJs;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.draledor.xike.utils.RouterLink;

public class LKReadDispatcherActivity extends AppCompatActivity {
    private String title;
    private String url;
    private int toUrlType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes once onCreate returns; the token request below still runs.
        finish();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        toUrlType = getIntent().getIntExtra("toUrlType", -100);
        init();
    }


    private void init() {
        LoadingDialogFragment load = LoadingDialogFragment.builder();
        // Shown on the top activity, since this one is finishing.
        load.show(HttpActivityTaskMgr.getInstance().getTopActivity());
        HomeHttpRequest.getLaiKanToken(new BaseRequestCallback<String>() {
            @Override
            public void error(String msg) {
                // Hides loading and shows the error message as given.
                load.hide();
                ToastUtils.show("" + msg);
            }

            @Override
            public void success(String json) {
                load.hide();
                // Stores the raw token response for LaiKanJs before any parsing.
                LaiKanJs.Companion.setToken(json);
                LaiKanBean bean = GsonTransUtils.transToBean(json, LaiKanBean.class);
                // The top activity is read when the response arrives, not when the request
                // started.
                Activity activity = HttpActivityTaskMgr.getInstance().getTopActivity();
                // Only the exact string "true" in isLoaded opens the link directly; any other
                // value leads to the dialog branch.
                if (bean.getIsLoaded().equals("true")) {
                    RouterLink.jumpByType(activity, toUrlType, url, title);
                } else {
                    // The dialog is shown only while that top activity is still running.
                    if (HttpActivityTaskMgr.isActivityRun(activity)) {
                        new LaiKanDialog(activity, url, title).show();
                    }
                }
            }
        });
    }


}
