/*
 * Sets no layout and closes itself at once, then runs the login check, the auth flag lookup and,
 * only when that flag is true, the authentication check. It then routes to the card selection page
 * with cloudFrom set to "cloud". Each step runs from the previous callback's onNext, so a callback
 * that never fires stops the routing.
 */
package com.draledor.activitydispatcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.utils.RouterLink;

public class OpenCloudCardDispatcherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not destroy the activity at once, so this instance still serves as the
        // context for the checks and the jump.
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
                    // A false flag skips the authentication check and routes straight away to the
                    // same page.
                    jumpToMyCloudCard();

                }
            }
        });

    }


    // 开通一卡通
    private void jumpToMyCloudCard() {
        RouterLink.jumpTo(this, "/buscard/NewSelectCardActivity")
                .put("cloudFrom", "cloud");
    }


}
