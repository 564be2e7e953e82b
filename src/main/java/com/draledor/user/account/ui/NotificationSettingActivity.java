/*
 * Settings screen with two switches. Push receiving is stored as the boolean "pushStatus", and
 * toggling it starts or stops the push service. Voice announcement is stored as the string
 * "textToSpeech". initData restores both switches from preferences, and onCheckedChanged persists
 * each change. The push switch is briefly disabled after each toggle.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.draledor.user.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.newcore.push.PushServiceManager;

public class NotificationSettingActivity extends BaseActivty
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Switch switch_receive;
    private Switch mSwitchVoice;

    public static void startNotificationSettingActivity(Context context) {
        Intent intent = new Intent(context, NotificationSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        switch_receive = (Switch) findViewById(R.id.switch_receive);
        mSwitchVoice = findViewById(R.id.switch_voice);
    }

    @Override
    public void initData() {
        mTopText.setText(R.string.activity_notification_setting_title);
        // Push defaults to on when the key has never been saved.
        boolean isp = AppSpUtils.getInstance().getBoolean(this, "pushStatus", true);
        switch_receive.setChecked(isp);
        String textToSpeech = AppSpUtils.getInstance().getString(this, "textToSpeech", "true");
        // Any stored value other than "true" leaves the voice switch off. A missing key defaults
        // to "true", so voice starts on.
        if("true".equals(textToSpeech)){
            mSwitchVoice.setChecked(true);
        }else{
            mSwitchVoice.setChecked(false);
        }
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        switch_receive.setOnCheckedChangeListener(this);
        mSwitchVoice.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();
        if (id == R.id.switch_receive) {
            if (isChecked) {
                // The service change takes effect immediately, and the new state is persisted on
                // the next line whether it is turned on or off.
                PushServiceManager.getInstance().initPushService(getApplicationContext());
            } else {
                PushServiceManager.getInstance().stopPushService(getApplicationContext());
            }
            AppSpUtils.getInstance().save(this, "pushStatus", Boolean.valueOf(isChecked));
            deFrequency();
        } else if (id == R.id.switch_voice) {
            if(isChecked){
                // Stored as a string rather than a boolean, matching the getString read in
                // initData.
                AppSpUtils.getInstance().save(this, "textToSpeech","true");
            }else{
                AppSpUtils.getInstance().save(this, "textToSpeech","false");
            }
        }

    }

    /**
     * 消息推送防抖
     */
    private void deFrequency() {
        // Disables the switch for 1500 ms so quick repeated taps cannot fire start and stop calls
        // back to back. The posted Runnable runs on the view's message queue and re-enables it.
        switch_receive.setEnabled(false);
        switch_receive.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch_receive.setEnabled(true);
            }
        }, 1500L);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
