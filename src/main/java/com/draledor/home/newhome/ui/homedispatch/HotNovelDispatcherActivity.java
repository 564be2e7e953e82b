/*
 * Requires a login, then fetches reading credentials and opens the link from the starting intent
 * with those credentials added as query parameters. The order is fixed: the loading dialog is
 * shown first, the login check runs next, and the reading request starts only in the login
 * callback. The loading dialog is hidden in both the error and the success callback of that
 * request.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.home.bean.ReadingBean;
import com.draledor.home.http.HomeHttpRequest;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.draledor.xike.utils.RouterLink;

import org.json.JSONException;
import org.json.JSONObject;

public class HotNovelDispatcherActivity extends AppCompatActivity {

    private String title;
    private String url;
    private int toUrlType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the activity once onCreate returns; the login check and request still proceed.
        finish();
        url = getIntent().getStringExtra("url");

        title = getIntent().getStringExtra("title");
        toUrlType = getIntent().getIntExtra("toUrlType", -100);
        init();
    }

    private void init() {
        LoadingDialogFragment load = LoadingDialogFragment.builder();
        // Shown on the top activity, since this activity is finishing.
        load.show(HttpActivityTaskMgr.getInstance().getTopActivity());
        // onNext runs once the login check passes, and only then is the reading info requested.
        CoreUser.checkIsLogin(this, true, new CusAction() {
            @Override
            public void onNext(Object value) {
                HomeHttpRequest.getReadingInfo(new BaseRequestCallback<ReadingBean>() {
                    @Override
                    public void error(String msg) {
                        // The server message is shown as given, turned into a string even if null.
                        load.hide();
                        ToastUtils.show("" + msg);
                    }

                    @Override
                    public void success(ReadingBean json) {
                        load.hide();
                        // The data field is itself a JSON string holding the "appkey" and
                        // "sdkAuth" values.
                        String data = json.getData();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            String appKey = jsonObject.getString("appkey");
                            String sdkAuth = jsonObject.getString("sdkAuth");
                            // With url "u", appkey "k" and sdkAuth "s", the target becomes
                            // "u?_tdchannel=k&sdkAuth=s".
                            RouterLink.jumpByType(HotNovelDispatcherActivity.this, toUrlType, url + "?_tdchannel=" + appKey + "&sdkAuth=" + sdkAuth, title);

                        } catch (JSONException e) {
                            // A bad payload or a missing key only prints the stack trace, so no
                            // jump is made.
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

    }
}
