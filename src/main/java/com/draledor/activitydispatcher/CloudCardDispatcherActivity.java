/*
 * Sets no layout and closes itself at once, then runs the login check, the auth flag lookup and,
 * only when that flag is true, the authentication check. It then starts the HCE page in "mix" mode
 * with false as the last argument. Each step is triggered from the previous one's onNext, so the
 * chain stops wherever a callback never fires.
 */
package com.draledor.activitydispatcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class CloudCardDispatcherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is already finishing, but finish() does not destroy it at once, so it can
        // still be passed as the context below.
        finish();
        init();
    }

    public void init() {
        CoreUser.checkIsLogin(this, new CusAction() {
            @Override
            public void onNext(Object o) {
                checkAuth();

            }


        });
    }

    private void checkAuth() {
        CoreCloudCard.getAuth(new CusAction<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {//   判断是否已经授权
                    CoreUser.checkAuthentication(new CusAction() {

                        @Override
                        public void onNext(Object o) {
                            jumpToMyCloudCard();
                        }
                    });
                } else {
                    jumpToMyCloudCard();

                }
            }
        });

    }


    /**
     * Both auth branches end here, so the HCE page opens whether or not the authentication step
     * ran.
     */
    private void jumpToMyCloudCard() {
        /////启动HCE的相关页面
        CloudCardUtils.getInstance().startHCEActivity(this, "mix",false);
    }

}
