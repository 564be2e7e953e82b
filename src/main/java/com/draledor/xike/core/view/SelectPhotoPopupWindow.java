/*
 * Offers take-photo, choose-photo and cancel actions in a full-screen popup and forwards the
 * chosen action to the listener. The constructor builds the window and sets this object as the
 * click handler for all three rows. onClick then maps each row to at most one listener call and
 * closes the popup.
 */
package com.draledor.xike.core.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draledor.xike.core.R;
import com.draledor.xike.core.utils.UiHelper;

public class SelectPhotoPopupWindow implements View.OnClickListener {
    private Activity activity;
    private PopupWindow mPopupWindow;
    private OnClickItemListener mOnClickItemListener;
    private TextView tvCancleAction, tvChoosePhoto, tvTakePhoto;
    private String selectDate;

    public SelectPhotoPopupWindow(Activity activity, OnClickItemListener mOnClickItemListener) {
        this.activity = activity;
        this.mOnClickItemListener = mOnClickItemListener;
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_take_photo, null);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        tvCancleAction = (TextView) view.findViewById(R.id.tvCancleAction);
        tvChoosePhoto = (TextView) view.findViewById(R.id.tvChoosePhoto);
        tvTakePhoto = (TextView) view.findViewById(R.id.tvTakePhoto);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style_top_down);
        // Applied with 0.5 when the popup is constructed; the dismiss listener restores 1.0.
        UiHelper.setBackgroundAlpha(activity, 0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UiHelper.setBackgroundAlpha(activity, 1.0f);
            }
        });

        this.setListener();

    }

    private void setListener() {
        tvTakePhoto.setOnClickListener(this);
        tvChoosePhoto.setOnClickListener(this);
        tvCancleAction.setOnClickListener(this);
    }

    public void show(View v) {
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so a null listener fails on the two action
        // rows. Cancel, like any other view, falls through to dismiss.
        int id = v.getId();
        if (id == R.id.tvChoosePhoto) {
            mOnClickItemListener.onSelectPhoto();
        } else if (id == R.id.tvTakePhoto) {
            mOnClickItemListener.onTakePhoto();
        }
        // Runs for every click, so each action also closes the popup after its callback.
        mPopupWindow.dismiss();
    }

    public interface OnClickItemListener {
        void onTakePhoto();

        void onSelectPhoto();
    }

}
