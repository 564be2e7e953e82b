/*
 * Disables a TextView while a countdown runs and makes it clickable again when the countdown ends,
 * showing the same fixed label throughout.
 */
package com.draledor.user.wallet.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * final long millisInFuture  //总时间
     * final long countDownInterval    //计时的时间间隔
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        // The view is disabled as soon as the timer is constructed, before start is called.
        mTextView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        mTextView.setClickable(false); //设置不可点击
        mTextView.setText("获取验证码");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
        // The label has five characters, so the span from 0 to 5 grays the whole text; the
        // remaining time is not shown.
        spannableString.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);

    }

    @Override
    public void onFinish() {

        // Plain text without the span, so the gray color set during ticks is dropped.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);//重新获得点击
    }
}
