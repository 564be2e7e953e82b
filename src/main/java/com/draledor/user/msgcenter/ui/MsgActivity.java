/*
 * Shows the history of one message type as a paged, pull-to-refresh list with an edit mode for
 * multi-select deletion, plus single-row delete and mark-read. initView runs ARouter injection to
 * get msgType and sets the title. initData builds the adapter and loads page 1. Every load or
 * delete goes through MsgPresenter, which calls back showHistoryMsg, deleteMsg, deleteMsgs or
 * showHistoryMsgFailed. Selection lives in the adapter as pairs of message id and record id,
 * mirrored by the select-all checkbox and the isAllSelected flag.
 */
package com.draledor.user.msgcenter.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.msgcenter.Constants;
import com.draledor.user.msgcenter.adapter.MsgListAdapter;
import com.draledor.user.msgcenter.bean.MsgBean;
import com.draledor.user.msgcenter.contract.MsgContract;
import com.draledor.user.msgcenter.model.MsgModel;
import com.draledor.user.msgcenter.presenter.MsgPresenter;
import com.draledor.user.msgcenter.utils.StringUtils;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-消息中心-历史消息
 */
public class MsgActivity extends BaseActivty<MsgPresenter, MsgModel> implements MsgContract.View, MsgListAdapter.OnAllSelectedChangedListener, MsgListAdapter.OnMsgStateChangedListener {

    /**
     * Handed to the adapter in initData. This screen edits the list in place and then notifies the
     * adapter.
     */
    private List<MsgBean> msgs = new ArrayList<>();
    private MsgListAdapter msgListAdapter;
    //全选
    private CheckBox selectAll;
    //删除
    private View delete;
    /**
     * Next page to request. It starts at 1, onRefresh resets it to 1, and showHistoryMsg
     * increments it after each successful load.
     */
    private int pageIndex = 1;
    //全选按钮底部tab
    private View edittab;
    /**
     * Filled by ARouter injection from the "msgtype" extra. It picks the title and is sent with
     * every history request. It is package-private so the generated injector can assign it.
     */
    String msgType;
    //点击全选之后，加载更多消息也默认选中
    private boolean isAllSelected;
    private View contentContainer;
    private View emptyView;
    private RecyclerView rvMsgs;
    private RefreshLayout refreshLayout;
    /**
     * Created by the first showLoading call and hidden by every stopLoading call.
     */
    LoadingDialogFragment loading;
    /**
     * Becomes true on the first showLoading and is never set back, so only the first request shows
     * a dialog.
     */
    private boolean firstPageLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Injection must run first, because it fills msgType, which the title choice below and
        // every later request read.
        ARouter.getInstance().inject(this);
        mTopRightText.setVisibility(View.VISIBLE);
        mTopRightText.setText("编辑");
        // The edit button text is set, but the button stays hidden until showContentOrEmpty finds
        // rows.
        mTopRightText.setVisibility(View.GONE);

        // Each constant's equals returns false for a null or unknown msgType, so no branch runs
        // and the title stays unchanged.
        if (Constants.MsgType_CloudCard.equals(msgType)) {
            mTopText.setText("公交云卡消息");
        } else if (Constants.MsgType_XiShangJie.equals(msgType)) {
            mTopText.setText("周边惠消息");
        } else if (Constants.MsgType_System.equals(msgType)) {
            mTopText.setText("系统通知");
        } else if (Constants.MsgType_Activity.equals(msgType)) {
            mTopText.setText("活动消息");
        } else if (Constants.MsgType_CustomerService.equals(msgType)) {
            mTopText.setText("客服消息");
        }

        refreshLayout = findViewById(R.id.refresh_layout);
        selectAll = findViewById(R.id.select_all);
        delete = findViewById(R.id.delete);
        edittab = findViewById(R.id.ll_edittab);
        emptyView = findViewById(R.id.empty_view);
        contentContainer = findViewById(R.id.content_container);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoaderMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MsgActivity.this.onRefresh();
            }
        });
        // Load-more fires only on an explicit pull-up, not automatically at the list end, and not
        // while the rows do not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        rvMsgs = findViewById(R.id.rv_msgs);
        rvMsgs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvMsgs.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void onRefresh() {
        // Reset before the request so page 1 is fetched. showHistoryMsg then clears the old rows
        // because the page is 1.
        pageIndex = 1;
        mPresenter.getHistroyMsg(msgType, pageIndex);
    }

    private void onLoaderMore() {
        // pageIndex already points past the last loaded page. For example, after pages 1 and 2
        // have loaded it is 3.
        mPresenter.getHistroyMsg(msgType, pageIndex);
    }

    @Override
    public void initData() {
        // Built here, after initView, so rvMsgs already exists. This activity listens both for
        // select-all changes and for row delete and read events.
        msgListAdapter = new MsgListAdapter(this, msgs);
        msgListAdapter.setOnAllSelectedChangedListener(this);
        msgListAdapter.setOnItemDeleteListener(this);
        rvMsgs.setAdapter(msgListAdapter);
        mPresenter.getHistroyMsg(msgType, pageIndex);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }


    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 is normal and 1 is edit, the same values the switch methods check after
                // switching.
                if (msgListAdapter.getMode() == 0) {
                    switchToEditMode();
                } else if (msgListAdapter.getMode() == 1) {
                    //点击取消，切换到普通模式
                    switchToNormalMode();
                }
            }
        });

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs. The checked-change listener below
                // also fires on this click, and both clear before adding, so no id is added twice.
                if (((CheckBox) v).isChecked()) {
                    msgListAdapter.clearAllSelectedIds();
                    // Selects every loaded row by its message id and record id. Rows loaded later
                    // are handled through isAllSelected.
                    for (int i = 0; i < msgs.size(); i++) {
                        msgListAdapter.addSelectedId(msgs.get(i).getMsgId(), msgs.get(i).getId());
                    }
                } else {
                    msgListAdapter.clearAllSelectedIds();
                }
                switchToEditMode();
            }
        });
        // This also fires when setChecked is called from onAllSelectedChanged or
        // switchToNormalMode. It keeps isAllSelected in step with the box, so showHistoryMsg can
        // pre-select later pages.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAllSelected = true;
                    msgListAdapter.clearAllSelectedIds();
                    for (int i = 0; i < msgs.size(); i++) {
                        msgListAdapter.addSelectedId(msgs.get(i).getMsgId(), msgs.get(i).getId());
                    }
                } else {
                    isAllSelected = false;
                }
                switchToEditMode();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMsgsByBatch();
            }
        });
    }

    /**
     * Finds the first loaded bean whose message id matches. If none matches, the list stays empty
     * and the later removeAll removes nothing.
     */
    private void deleteMsgByItemDetele(int pos, String msgId, String recordId) {
        List<MsgBean> msgSelected = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            MsgBean msgBean = msgs.get(i);
            if (msgId.equals(msgBean.getMsgId())) {
                msgSelected.add(msgBean);
                break;
            }
        }
        // msgId becomes the presenter's id and recordId its ids.
        mPresenter.deleteMsg(msgId, recordId, msgSelected, pos);
    }

    private void deleteMsgsByBatch() {
        // Two parallel id lists from the adapter. The empty check looks only at the message ids.
        List<String> msgIds = msgListAdapter.getAllSelectedMsgIds();
        List<String> recordIds = msgListAdapter.getAllSelectedIds();
        if (msgIds == null || msgIds.size() == 0) {
            ToastUtils.showShort("请选择要删除的消息");
            return;
        }
        // Both lists are joined with "," by StringUtils.list2string for the request.
        String finalMsgSelected = StringUtils.list2string(msgIds, ",");
        String finalIds = StringUtils.list2string(recordIds, ",");

        List<MsgBean> msgSelected = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            MsgBean msgBean = msgs.get(i);
            // Collects every loaded bean whose message id was selected, so deleteMsgs can remove
            // those beans locally.
            if (msgIds.indexOf(msgBean.getMsgId()) >= 0) {
                msgSelected.add(msgBean);
            }
        }
        mPresenter.deleteMsgs(finalMsgSelected, finalIds, msgSelected);
    }

    private void switchToNormalMode() {
        // Unchecking fires the change listener, which calls switchToEditMode. The adapter is
        // switched to normal mode afterwards, so normal mode wins.
        selectAll.setChecked(false);
        msgListAdapter.switchToNormalMode();
        // The labels change only if the adapter actually reached mode 0.
        if (msgListAdapter.getMode() == 0) {
            mTopRightText.setText("编辑");
            edittab.setVisibility(View.GONE);
        }
    }

    private void switchToEditMode() {
        msgListAdapter.switchToEditMode();
        if (msgListAdapter.getMode() == 1) {
            mTopRightText.setText("取消");
            edittab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setChecked triggers the checked-change listener in setClick, so this also updates
     * isAllSelected and enters edit mode.
     */
    @Override
    public void onAllSelectedChanged(boolean isAllSelected) {
        //全选按钮状态变化
        selectAll.setChecked(isAllSelected);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null if the activity is destroyed before initData ran.
        if (msgListAdapter != null)
            msgListAdapter.removeAllListener();
    }

    @Override
    public void showHistoryMsg(List<MsgBean> msgs, int pageIndex) {
        // Both finish calls run, whichever gesture started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Page 1 replaces the rows and their selections, while later pages append.
        if (pageIndex == 1) {
            this.msgs.clear();
            msgListAdapter.clearAllSelectedIds();
        }
        if (msgs != null) {
            this.msgs.addAll(msgs);
        }
        // After select-all, newly appended rows are selected as well.
        if (isAllSelected) {
            if (msgs != null) {
                for (int i = 0; i < msgs.size(); i++) {
                    msgListAdapter.addSelectedId(msgs.get(i).getMsgId(), msgs.get(i).getId());
                }
            }
        }
        msgListAdapter.notifyDataSetChanged();
        // This advances on every success, even for an empty or null page. For example, a refresh
        // loads page 1 and leaves 2 for the next pull-up.
        this.pageIndex++;

        // This checks the adapter's total count, not this page's size, so an empty later page
        // keeps the content visible.
        showContentOrEmpty();
    }

    @Override
    public void showHistoryMsgFailed(String message) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils.showShort(message);
    }

    @Override
    public void deleteMsg(List<MsgBean> finalMsgSelected, int pos) {
        // Removes by equality the bean found before the request, then notifies the removal at the
        // row's position.
        msgs.removeAll(finalMsgSelected);
        msgListAdapter.notifyItemRemoved(pos);

        showContentOrEmpty();
        ToastUtils.showShort("消息已删除");
        // Reloads from page 1, which also clears the adapter's selections in showHistoryMsg.
        onRefresh();
    }

    @Override
    public void deleteMsgs(List<MsgBean> finalMsgSelected) {
        // Batch removal can touch scattered rows, so the whole list is redrawn.
        msgs.removeAll(finalMsgSelected);
        msgListAdapter.notifyDataSetChanged();

        showContentOrEmpty();
        ToastUtils.showShort("消息已删除");
        onRefresh();
    }

    @Override
    public void showLoading(String message) {
        // After the first call this does nothing, so later requests run without a dialog.
        if (!isPageLoaded()) {
            loading = LoadingDialogFragment.builder();
            loading.show(this);
            setPageLoaded();
        }
    }

    private boolean isPageLoaded() {
        return firstPageLoaded;
    }

    private void setPageLoaded() {
        firstPageLoaded = true;
    }

    @Override
    public void stopLoading() {
        // Hides the single dialog instance made by the first showLoading.
        loading.hide();
    }

    private void showContentOrEmpty() {
        // An empty list shows the empty view and hides the edit button. Otherwise the reverse
        // happens.
        if (msgListAdapter.getItemCount() == 0) {
            contentContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            mTopRightText.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mTopRightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter's id is the message id and ids is the record id. They are passed on as msgId and
     * recordId.
     */
    @Override
    public void onMsgDelete(int pos, String id, String ids) {
        deleteMsgByItemDetele(pos, id, ids);
    }

    @Override
    public void onMsgRead(int pos, String id, String ids) {
        // On success the presenter calls updateMsgState below with the same position.
        mPresenter.updateHistroyMsgState(id, ids, pos);
    }

    /**
     * Called after a successful mark-read. It changes nothing on screen.
     */
    @Override
    public void updateMsgState(int pos) {

    }
}
