/*
 * Sets no layout and closes itself at once, then chains three asynchronous steps: the login check,
 * the auth flag lookup and, only when that flag is true, the authentication check. It then opens
 * the card selection page with cloudFrom set to "ccb". Each step starts from the previous step's
 * onNext, so nothing is routed unless the login check calls back.
 */
package com.draledor.activitydispatcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.utils.RouterLink;

public class CCBWalletDispatcherActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not destroy the activity at once, so this instance can still serve as the
        // context for init() and the routing that follows.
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
                            jumpToCCB();
                        }
                    });
                } else {
                    // A false flag skips the authentication check, so both branches end on the
                    // same page.
                    jumpToCCB();

                }
            }
        });
    }

    private void jumpToCCB() {
        RouterLink.jumpTo(CCBWalletDispatcherActivity.this, "/buscard/NewSelectCardActivity")
                .put("cloudFrom", "ccb");
    }




}
