/*
 * Lists the signed-in user's stored notifications from the application's xUtils database and marks
 * them read. userId is read from CoreUser in initView, and initData's query uses it, so initView
 * has to run first. A tap marks one message read in memory, reports its push id when there is one
 * and redraws. Leaving the screen through onPause, onStop or onDestroy marks every loaded message
 * read and writes the whole list back with saveOrUpdate. The toolbar's right text opens a dialog
 * that deletes all of this user's messages.
 */
package com.draledor.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.adapter.NotifactionMgsListAdapter;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.NotifiMsg;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NotifacationMsgListActivity extends BaseActivty {

    /**
     * User name from CoreUser; used as the userId column value for both the query and the delete.
     */
    private String userId;
    /**
     * Stays null until initData's query succeeds. It shares its list object with the adapter, so
     * changes here show after notifyDataSetChanged.
     */
    private List<NotifiMsg> listNoti = null;
    private ListView msgList;
    private NotifactionMgsListAdapter adapter;
    private Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifacation_msg_list;
    }

    @Override
    public void initView() {
        mTopRightText.setVisibility(View.VISIBLE);
        mTopRightText.setText("清空");

        userId = CoreUser.getUserName();

        mTopText.setText("消息通知");
        msgList = (ListView) findViewById(R.id.msgList);
        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The read flag is only changed in memory here. It reaches the database when the
                // list is saved on pause, stop or destroy.
                listNoti.get(i).setRead(true);
                String pushinfoId = listNoti.get(i).getPushinfoId();
                // Push-open reporting happens only for messages with a non-empty pushinfoId; the
                // result is ignored.
                if (!TextUtils.isEmpty(pushinfoId)) {
                    //推送点击打开log汇报
                    AccountHttpRequest.pushClickRecord(pushinfoId, new JsonResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {

                        }
                    });
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initData() {

        try {
            // Selects rows whose userId matches, ordered by id with the descending flag set.
            // findAll may return null, which the next check handles.
            listNoti = BaseApplication.getInstance().dbManager.selector(NotifiMsg.class).where("userId", "=", userId).orderBy("id", true).findAll();

            if (listNoti != null && listNoti.size() > 0) {
                // The adapter is created only when at least one message exists, so it is non-null
                // whenever listNoti is non-empty.
                adapter = new NotifactionMgsListAdapter(NotifacationMsgListActivity.this, listNoti);
                msgList.setAdapter(adapter);
            } else {
                ToastUtils.show("暂时没有消息");
            }
        } catch (DbException e) {
            // On a database error listNoti stays null, so the screen shows nothing and the clear
            // button reports no messages.
            e.printStackTrace();
        }
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotifacationMsgListActivity.this.finish();
            }
        });

        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The non-empty check also guarantees the adapter exists before cleanDialog's
                // confirm handler uses it.
                if (listNoti != null && listNoti.size() > 0) {
                    cleanDialog();
                } else {
                    ToastUtils.show("暂时没有消息");
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each message is marked read and the full list is saved. Because the three exit hooks
        // repeat this, the same rows may be written more than once per exit.
        if (listNoti != null && listNoti.size() > 0) {
            for (int i = 0; i < listNoti.size(); i++) {
                listNoti.get(i).setRead(true);
            }
            try {
                BaseApplication.getInstance().dbManager.saveOrUpdate(listNoti);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listNoti != null && listNoti.size() > 0) {
            for (int i = 0; i < listNoti.size(); i++) {
                listNoti.get(i).setRead(true);
            }
            try {
                BaseApplication.getInstance().dbManager.saveOrUpdate(listNoti);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listNoti != null && listNoti.size() > 0) {
            for (int i = 0; i < listNoti.size(); i++) {
                listNoti.get(i).setRead(true);
            }
            try {
                BaseApplication.getInstance().dbManager.saveOrUpdate(listNoti);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void cleanDialog() {
        // Inflates the confirm/cancel layout and shows it in an untitled dialog.
        View view = LayoutInflater.from(NotifacationMsgListActivity.this).inflate(R.layout.clean_dialog, null);
        dialog = new Dialog(NotifacationMsgListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(view);
        TextView sureExti = (TextView) view.findViewById(R.id.sureExti);
        TextView cancelExti = (TextView) view.findViewById(R.id.cancleExti);

        sureExti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Rows are deleted in the database first; the in-memory list is cleared only
                    // if that succeeds.
                    BaseApplication.getInstance().dbManager.delete(NotifiMsg.class, WhereBuilder.b("userId", "=", userId));
                    // Clearing the list matters for later saves. The exit hooks skip an empty
                    // list, so deleted rows are not written back by saveOrUpdate.
                    listNoti.clear();
                    adapter.notifyDataSetChanged();
                } catch (DbException e) {
                    e.printStackTrace();
                }

                dialog.cancel();
            }
        });

        cancelExti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Launches this screen from any Context with no extras.
     */
    public static void startNotifacationMsgListActivity(Context context) {
        Intent intent = new Intent(context, NotifacationMsgListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
