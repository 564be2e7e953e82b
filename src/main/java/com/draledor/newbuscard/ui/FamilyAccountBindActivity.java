/*
 * Binds a family (sub) account to one of the user's cloud cards after SMS verification of the
 * sub-account's phone number. initData loads every cloud card config and keeps only those that
 * support family accounts and are already opened, putting the current card first so it becomes the
 * default choice in cardNameKv. Tapping the card area lets the user pick another entry from the
 * same nameKVS list. Sending a code starts a one-minute countdown on the send button. Confirming
 * runs three requests in strict sequence: SMS check, bind-eligibility check, then the bind itself,
 * each started only from the previous one's success callback.
 */
package com.draledor.newbuscard.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.http.BusCardHttpRequest;
import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.newbuscard.dialog.CardCityAreaSelectDialog;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.dalsanex.buscard.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyAccountBindActivity extends BaseActivty implements View.OnClickListener {

    private EditText viewPhoneNum;
    private Button sendCode;
    private Button viewConfirm;
    private EditText viewVerifyCode;
    private View cardArea;
    private TextView viewCardName;
    /**
     * Options for the card picker, filled once by initData; the card matching the current cloud
     * card sits at index 0.
     */
    private List<CardCityAreaSelectDialog.CardNameKV> nameKVS = new ArrayList<>();
    /**
     * The card the bind targets; its areaId goes to both HCE requests, and it stays null when no
     * card qualifies.
     */
    private CardCityAreaSelectDialog.CardNameKV cardNameKv;
    /**
     * Countdown length in milliseconds: 1 * 60 * 1000 = 60000, i.e. one minute before the code can
     * be requested again.
     */
    private int TOTAL_TIME = 1 * 60 * 1000;
    /**
     * Tick period of one second, so the button label updates once per second.
     */
    private int INTERVAL_TIME = 1 * 1000;
    /**
     * Created lazily on the first successful code send and reused on later sends.
     */
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_familyaccountbind;
    }

    @Override
    public void initView() {
        mTopText.setText("绑定亲情账号");
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyAccountBindActivity.this.onBackPressed();
            }
        });

        viewVerifyCode = (EditText) findViewById(R.id.view_verifyCode);
        viewPhoneNum = (EditText) findViewById(R.id.view_phoneNum);
        sendCode = (Button) findViewById(R.id.view_getVerifyCode);
        viewConfirm = (Button) findViewById(R.id.view_confirm);
        cardArea = findViewById(R.id.view_cardArea);
        viewCardName = (TextView) findViewById(R.id.view_cardName);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        CoreCloudCard.getALLCloudCard(new CusAction<List<CloudCardConfig>>() {
            @Override
            public void onNext(List<CloudCardConfig> cloudCardConfigs) {
                // Keeps only configs that pass both filters; others are skipped entirely.
                for (CloudCardConfig cloudCardConfig : cloudCardConfigs) {
                    //筛选出支持绑定亲情号，并且用户已经开卡了的城市
                    if (cloudCardConfig.isSupportFamilyAccount() && cloudCardConfig.hasOpenCardAlready()) {
                        if (CoreCloudCard.getCoreCloudCard().getCloudcardName().equals(cloudCardConfig.getCloudcardName())) {
                            //添加默认选中的槽卡以及默认选中的城市
                            nameKVS.add(0, new CardCityAreaSelectDialog.CardNameKV(cloudCardConfig.getCloudcardName(), cloudCardConfig.getCardname()));
                        } else {
                            nameKVS.add(new CardCityAreaSelectDialog.CardNameKV(cloudCardConfig.getCloudcardName(), cloudCardConfig.getCardname()));
                        }
                    }
                }

                // With no qualifying card, cardNameKv stays null and the label keeps its layout
                // text.
                if (!nameKVS.isEmpty()) {
                    cardNameKv = nameKVS.get(0);
                    viewCardName.setText(cardNameKv.cardName);
                }
            }
        });
    }

    @Override
    public void setClick() {
        viewConfirm.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        cardArea.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever sent successfully, hence the check before
        // cancelling.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.view_confirm) {
            String verifyCode = viewVerifyCode.getText().toString().trim();
            // Only the code is checked for emptiness here; the phone field is read as is.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show("请先输入验证码");
                return;
            }

            // Read again at confirm time and passed unchanged to all three requests.
            final String subAccount = viewPhoneNum.getText().toString().trim();

            // The same "5" is passed here and to getSMSAuthCode below, so both calls share one
            // value.
            BusCardHttpRequest.checkSMSAuthCode(subAccount, verifyCode, "5", new JsonResponseCallback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    // Without a selected card the SMS check still runs, but nothing is bound and
                    // the screen stays open.
                    if (cardNameKv != null) {
                        // Binding is only attempted from this success callback, so the eligibility
                        // check always runs first.
                        HceHttpRequest.checkIfCanbeBound(cardNameKv.areaId, CoreUser.getUserName(),
                                subAccount, new JsonResponseCallback() {

                                    @Override
                                    public void onSuccess(Object response) {
                                        HceHttpRequest.bindFamilyAccount(cardNameKv.areaId, CoreUser.getUserName(),
                                                subAccount, new JsonResponseCallback() {
                                                    @Override
                                                    public void onSuccess(Object response) {
                                                        ToastUtils.show("亲情号绑定成功, 账户登录密码已通过短信发送至该亲情号。");
                                                        // Closing the screen returns to the previous one.
                                                        FamilyAccountBindActivity.this.finish();
                                                    }
                                                });
                                    }
                                });
                    }
                }
            });
        } else if (viewId == R.id.view_getVerifyCode) {
            String phone = viewPhoneNum.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入正确手机号");
                return;
            }


            BusCardHttpRequest.getSMSAuthCode(phone, "5", new JsonResponseCallback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    ToastUtils.show("验证码发送成功");

                    // Building the timer once means a second send just restarts the same countdown
                    // via start().
                    if (timer == null) {
                        timer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The button is disabled from the first tick, not at start(); e.g.
                                // 45500 ms left shows 45 seconds, since the division truncates.
                                sendCode.setEnabled(false);
                                sendCode.setText("获取验证码(" + (millisUntilFinished / 1000) + "秒)");
                            }

                            @Override
                            public void onFinish() {
                                // After 60 seconds the button is re-enabled and its label
                                // restored.
                                sendCode.setEnabled(true);
                                sendCode.setText("获取验证码");
                            }
                        };
                    }
                    timer.start();
                }
            });
        } else if (viewId == R.id.view_cardArea) {
            CardCityAreaSelectDialog.Builder builder = new CardCityAreaSelectDialog.Builder();
            final CardCityAreaSelectDialog dialog = builder.build();
            // The picker receives the shared nameKVS list, so its options match what initData
            // collected.
            builder.setKvs(nameKVS);
            builder.selectedListener(new CardCityAreaSelectDialog.Builder.OnCardNameSelectCallback() {
                @Override
                public void onCardNameSelect(CardCityAreaSelectDialog.CardNameKV cardNameKV) {
                    // Replacing cardNameKv changes which areaId the next confirm uses.
                    cardNameKv = cardNameKV;
                    viewCardName.setText(cardNameKV.cardName);
                }
            });
            dialog.show(FamilyAccountBindActivity.this);
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
