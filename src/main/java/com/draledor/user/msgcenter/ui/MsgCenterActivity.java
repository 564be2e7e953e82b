/*
 * Builds a vertical list from the two parallel arrays TYPES and TITLES, matched by index, and
 * files each row in mItems under its type. On each resume it asks the server for unread counts per
 * group and writes them into the matching rows. Counts for types missing from TYPES are ignored. A
 * click passes the row's type to the history screen as a string extra.
 */
package com.draledor.user.msgcenter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.msgcenter.Constants;
import com.draledor.user.msgcenter.MsgCenterHttpRequest;
import com.draledor.user.msgcenter.bean.MsgGroupReadState;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.view.ItemLinearLayout;
import com.draledor.xike.network.callback.JsonResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心-消息中心: one row per message group with its unread count; a row opens that group's
 * history (/user/MsgActivity). The rows are built in code under the base toolbar.
 */
public class MsgCenterActivity extends BaseActivty {

    /**
     * Must keep the same length and order as TITLES; initView reads both with the same index, so a
     * longer TYPES throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TYPES = {Constants.MsgType_System, Constants.MsgType_Activity,
            Constants.MsgType_CustomerService, Constants.MsgType_CloudCard, Constants.MsgType_XiShangJie};
    private static final String[] TITLES = {"系统通知", "活动消息", "客服消息", "公交云卡消息", "周边惠消息"};

    /**
     * Row of each message type, so the unread counts can be written into it.
     */
    private final Map<String, ItemLinearLayout> mItems = new HashMap<>();

    @Override
    public int getLayoutId() {
        // No layout of its own; initView adds the list into R.id.base_content_fl instead.
        return 0;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            // A final copy, so each click listener keeps its own row's type.
            final String type = TYPES[i];
            ItemLinearLayout item = new ItemLinearLayout(this).init(TITLES[i], true);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/MsgActivity")
                            .withString(Constants.MsgTypeKey, type)
                            .navigation();
                }
            });
            list.addView(item);
            // Keyed by type, so a duplicate type would leave only its last row reachable for
            // counts.
            mItems.put(type, item);
        }
        ((ViewGroup) findViewById(R.id.base_content_fl)).addView(list);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        mTopText.setText("消息中心");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the counts drop after messages were read in a group.
        MsgCenterHttpRequest.queryMsgGroupReadState(new JsonResponseCallback<List<MsgGroupReadState>>() {
            @Override
            public void onSuccess(List<MsgGroupReadState> result) {
                // A null list leaves the rows as they were.
                if (result == null) {
                    return;
                }
                for (MsgGroupReadState state : result) {
                    ItemLinearLayout item = mItems.get(state.getType());
                    if (item != null) {
                        // e.g. cnt 3 shows "3条未读"; 0 clears the text, so a group read since the
                        // last resume loses its count.
                        item.setRightText(state.getCnt() > 0 ? state.getCnt() + "条未读" : "");
                    }
                }
            }
        });
    }
}
