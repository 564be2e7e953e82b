/*
 * Lets the user pick between two payment rows in a full-screen popup and reports the pick on
 * confirm. The first row's icon and label depend on showType, and the check marks start from
 * oldPayType. Row taps only move the check mark and set type. The listener is called at most once,
 * from the confirm button, according to the last type, and the close icon dismisses without a
 * callback.
 */
package com.draledor.xike.core.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.xike.core.R;
import com.draledor.xike.core.utils.UiHelper;

/**
 * 选择支付方式popupwindow
 */
public class SelectPayTypePopupWindow implements View.OnClickListener {
    private Activity activity;
    private PopupWindow mPopupWindow;
    private ImageView iv_ccb_choice, iv_close, iv_cloud_choice, iv_ccb;
    private TextView tv_confirm, tv_ccb;
    /**
     * A value of 1 picks the alternative icon and label for the first row; any other value keeps
     * the wallet icon and label.
     */
    private int showType = 0;
    private OnClickItemListener onClickItemListener;
    /**
     * Selection code: 0 and 2 both mark the first row and 1 marks the second; row taps set only 0
     * or 1.
     */
    private int type;
    private RelativeLayout rl_ccb, rl_cloud;


    public SelectPayTypePopupWindow(Activity activity, int oldPayType, int showType, OnClickItemListener onClickItemListener) {
        this.activity = activity;
        this.onClickItemListener = onClickItemListener;
        this.type = oldPayType;
        this.showType = showType;
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_choice_pay_type, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_ccb_choice = (ImageView) view.findViewById(R.id.iv_ccb_choice);
        iv_ccb = (ImageView) view.findViewById(R.id.iv_ccb);
        tv_ccb = (TextView) view.findViewById(R.id.tv_ccb);
        // Only the first row changes with showType; the second row keeps what the layout gives it.
        if (showType == 1) {
            iv_ccb.setImageResource(R.drawable.wx_pay_icon);
            tv_ccb.setText("微信代扣");

        } else {
            iv_ccb.setImageResource(R.drawable.ccb_wallet_icon);
            tv_ccb.setText("示例会员钱包");

        }
        iv_cloud_choice = (ImageView) view.findViewById(R.id.iv_cloud_choice);
        // A type other than 0, 1 or 2 hides both check marks.
        iv_ccb_choice.setVisibility(type == 0 || 2 == type ? View.VISIBLE : View.GONE);
        iv_cloud_choice.setVisibility(1 == type ? View.VISIBLE : View.GONE);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rl_ccb = (RelativeLayout) view.findViewById(R.id.rl_ccb);
        rl_cloud = (RelativeLayout) view.findViewById(R.id.rl_cloud);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        rl_ccb.setOnClickListener(this);
        rl_cloud.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style_top_down);
        // Called with 0.5 at construction rather than in show; the dismiss listener resets it to
        // 1.0.
        UiHelper.setBackgroundAlpha(activity, 0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UiHelper.setBackgroundAlpha(activity, 1.0f);
            }
        });

    }


    public void show(View v) {
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_ccb) {
            type = 0;
            iv_ccb_choice.setVisibility(View.VISIBLE);
            iv_cloud_choice.setVisibility(View.GONE);
        } else if (id == R.id.rl_cloud) {
            type = 1;
            iv_ccb_choice.setVisibility(View.GONE);
            iv_cloud_choice.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_confirm) {
            if (onClickItemListener != null) {
                // A type of 2 that no row tap has replaced, or any other unmatched value, calls
                // neither method, yet the popup still closes below. For example, passing
                // oldPayType 2 and then tapping confirm dismisses with no callback.
                if (type == 0) {
                    onClickItemListener.onSelectCCB();
                } else if (type == 1) {
                    onClickItemListener.onSelectCloud();
                }
            }

            mPopupWindow.dismiss();
        } else if (id == R.id.iv_close) {
            mPopupWindow.dismiss();
        }

    }

    public interface OnClickItemListener {
        void onSelectCCB();

        void onSelectCloud();
    }

}
