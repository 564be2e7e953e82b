/*
 * Shows a full-screen popup with a wheel of bank names and reports the chosen bank to a listener
 * when the confirm button is tapped. The constructor inflates the layout, fills the wheel from the
 * given list and wires the clicks, so the popup is ready before show is called. The wheel's change
 * callback and the click handler share dataBean. The first keeps it in step with the wheel
 * position, and the second hands it to the listener.
 */
package com.draledor.xike.core.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.draledor.xike.core.R;
import com.draledor.xike.core.bean.BankBean;
import com.draledor.xike.core.utils.UiHelper;
import com.draledor.xike.core.view.wheelview.OnWheelChangedListener;
import com.draledor.xike.core.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectBankPopupWindow implements View.OnClickListener {
    private Activity activity;
    private PopupWindow mPopupWindow;
    private OnSelectedListener mOnSelectedListener;
    private Button mBtnSelectBank;
    private WheelView wheelView;
    private List<BankBean.DataBean> bankList;
    /**
     * Built in the same order as bankList, so entry i on the wheel names bankList.get(i).
     */
    private List<String> charList = new ArrayList<>();
    private String bankName;
    /**
     * Current selection. It starts as the first bank and stays null when bankList is null or
     * empty.
     */
    private BankBean.DataBean dataBean;
    private LinearLayout popBankLinearLayout;

    public SelectBankPopupWindow(Activity activity, List<BankBean.DataBean> bankList, OnSelectedListener mOnSelectedListener) {
        this.activity = activity;
        this.bankList = bankList;
        this.mOnSelectedListener = mOnSelectedListener;
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_bank, null);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        wheelView = (WheelView) view.findViewById(R.id.selectBankWheelView);
        mBtnSelectBank = (Button) view.findViewById(R.id.mBtnSelectBank);
        popBankLinearLayout = (LinearLayout) view.findViewById(R.id.popBankLinearLayout);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style_top_down);
        // Called with 0.5 while the popup is being built, not in show; the dismiss listener below
        // calls it again with 1.0.
        UiHelper.setBackgroundAlpha(activity, 0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UiHelper.setBackgroundAlpha(activity, 1.0f);
            }
        });
        this.initWheelView();
        this.setListener();
    }

    private void initWheelView() {
        // With a null list the wheel gets no entries and dataBean stays null, so confirm only
        // dismisses.
        if (bankList == null) {
            return;
        }
        for (int i = 0; i < bankList.size(); i++) {
            charList.add(bankList.get(i).getBankName());

        }
        wheelView.setEntries(charList);
        if (!bankList.isEmpty()) {
            dataBean = bankList.get(0);
        }

    }

    private void setListener() {
        mBtnSelectBank.setOnClickListener(this);
        popBankLinearLayout.setOnClickListener(this);
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(final WheelView wheel, int oldIndex, int newIndex) {
                final CharSequence text = wheel.getItem(newIndex);
                // newIndex is used directly on bankList, which works because charList mirrors its
                // order; for example, scrolling to the third entry selects bankList.get(2).
                dataBean = bankList.get(newIndex);
                Log.i("WheelView", String.format("index: %d, text: %s", newIndex, text));
            }
        });
    }

    public void show(View v) {
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm sends the current bank, or nothing when none is set, and always closes. A tap on
        // popBankLinearLayout closes without a callback.
        if (id == R.id.mBtnSelectBank) {
            if (dataBean != null && mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(dataBean);
            }
            mPopupWindow.dismiss();
        } else if (id == R.id.popBankLinearLayout) {
            mPopupWindow.dismiss();
        }

    }

    public interface OnSelectedListener {
        void onSelected(BankBean.DataBean dataBean);

    }

}
