/*
 * Requests a token from the server and opens the link from the starting intent with that token
 * appended, showing a loading dialog while the request runs. The activity finishes during
 * onCreate, so the loading dialog and any jump use the top activity or this instance only as a
 * context for routing.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.home.bean.HJCBean;
import com.draledor.home.http.HomeHttpRequest;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.draledor.xike.utils.RouterLink;

public class HJCDispatcherActivity extends AppCompatActivity {

    private String title;
    private String url;
    private int toUrlType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this activity to close after onCreate; the token request below still runs.
        finish();
        url = getIntent().getStringExtra("url");

        title = getIntent().getStringExtra("title");
        toUrlType = getIntent().getIntExtra("toUrlType", -100);
        init();
    }

    private void init() {
        // The loading dialog is shown on the current top activity rather than on this finishing
        // one.
        LoadingDialogFragment load = LoadingDialogFragment.builder();
        load.show(HttpActivityTaskMgr.getInstance().getTopActivity());
        HomeHttpRequest.getHJCToken(new BaseRequestCallback<String>() {
            @Override
            public void error(String msg) {
                // Each failure path hides the loading dialog before showing the same toast.
                load.hide();
                ToastUtils.showShort("token获取失败~");
            }

            @Override
            public void success(String json) {
                load.hide();
                HJCBean bean = GsonTransUtils.transToBean(json, HJCBean.class);
                // A token counts as valid only when the bean parses and its result equals 1.
                if (bean != null && bean.getResult() == 1) {
                    // Appended with "&", so url "a?x=1" with token T becomes "a?x=1&token=T".
                    String url_new = url + "&token=" + bean.getToken();
                    RouterLink.jumpByType(HJCDispatcherActivity.this, toUrlType, url_new, title);
                } else {
                    ToastUtils.showShort("token获取失败~");
                }

            }
        });
    }


}
