/*
 * Shows a read-only summary of a card application that arrives as a serialized OpenCardApplyInfo
 * in the fragment arguments. initView binds the views and swaps the notice text for one area code,
 * then initData fills in the receiver, address, phone, status and audit time. parseStatus turns
 * the numeric status into display text and also reveals the apply button for a rejected
 * application. That button posts a sticky EventBus event for whatever subscriber handles
 * reapplying. Views must be bound before initData runs, because it writes to them and parseStatus
 * touches btn_apply.
 */
package com.draledor.specialcard.ui.apply;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.specialcard.model.bean.OpenCardApplyInfo;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.EventModel;
import com.dalsanex.buscard.R;

import org.greenrobot.eventbus.EventBus;

public class ApplyCardStatusFragment extends BaseFragment<BasePresenter, BaseModel> {


    private EditText etCheckName;
    private EditText etCheckAddress;
    private EditText etCheckPhone;
    private EditText etCheckStatus;
    private EditText etCheckTime;
    private Button btn_apply;
    private RelativeLayout rlCheckStatus;
    private TextView tvCanNotApplyOldCard;

    /**
     * Read from the arguments in initData under the key "OpenCardApplyInfo"; if that argument is
     * missing, the first getter call throws.
     */
    private OpenCardApplyInfo info;
    /**
     * initData makes this row visible only when the application has a non-empty audit time.
     */
    private RelativeLayout rl_check_time;
    private TextView tvNotice;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_special_apply_status_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        rlCheckStatus = (RelativeLayout) view.findViewById(R.id.rl_check_status);
        etCheckName = (EditText) view.findViewById(R.id.et_check_name);
        etCheckAddress = (EditText) view.findViewById(R.id.et_check_address);
        etCheckPhone = (EditText) view.findViewById(R.id.et_check_phone);
        etCheckStatus = (EditText) view.findViewById(R.id.et_check_status);
        rl_check_time = (RelativeLayout) view.findViewById(R.id.rl_check_time);
        etCheckTime = (EditText) view.findViewById(R.id.et_check_time);
        tvCanNotApplyOldCard = (TextView) view.findViewById(R.id.tv_can_not_apply_old_card);
        btn_apply = (Button) view.findViewById(R.id.btn_apply);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        // Xingyi (area code 522301) shows its own notice text
        if (CoreCity.getCityInfo().getAreaCode().equals("522301")) {
            tvNotice.setText(R.string.special_card_status_notice_xingyi);
        }
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null and hold this exact key, or the cast yields null and the
        // following lines throw.
        info = (OpenCardApplyInfo) getArguments().getSerializable("OpenCardApplyInfo");
        // Receiver, address and phone each go through ProtoUtil.DeData before display; status and
        // audit time are shown as stored.
        etCheckName.setText(ProtoUtil.DeData(info.getReceiver()));
        etCheckAddress.setText(ProtoUtil.DeData(info.getPostAdderss()));
        etCheckPhone.setText(ProtoUtil.DeData(info.getPostPhone()));
        etCheckStatus.setText(parseStatus(info.getStatus()));
        // A null or empty audit time leaves the row's visibility as the layout defines it.
        if (!TextUtils.isEmpty(info.getAuditTime())) {
            rl_check_time.setVisibility(View.VISIBLE);
            etCheckTime.setText(info.getAuditTime());
        }
    }

    /**
     * Maps status 0 to 3 to fixed text, and any other value yields an empty string with no side
     * effect. For example, status 2 returns the rejection text and also makes btn_apply visible,
     * so this must run after initView.
     */
    private String parseStatus(int status) {
        String statusText = "";
        switch (status) {
            case 0:
                statusText = "未申请未审核";
                break;
            case 1:
                statusText = "正在审核中";
                break;
            case 2:
                statusText = "申请已拒绝";
                btn_apply.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusText = "申请已通过";
                break;
        }
        return statusText;
    }


    @Override
    protected void setClick() {
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted as sticky, so a subscriber that registers after the click
                // still receives it; the payload string is empty.
                EventBus.getDefault().postSticky(new EventModel("reapply_old_card", ""));
            }
        });

    }
}
