/*
 * Displays message-center entries in a RecyclerView with two modes. In normal mode, tapping an
 * entry marks it read locally, reports it and opens the detail screen; in edit mode, tapping or
 * ticking toggles selection. Selection is kept as two parallel lists of msgId and id, which
 * callers read to act on the chosen messages. The attached RecyclerView is remembered so mode
 * switches can be refused while it lays out, and delete, read and all-selected changes are
 * reported through the two listener interfaces.
 */
package com.draledor.user.msgcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.msgcenter.Constants;
import com.draledor.user.msgcenter.bean.MsgBean;
import com.draledor.xike.newcore.widgets.FolderTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so appending through setData adds to that same list.
     */
    private List<MsgBean> mMsgs;
    /**
     * Set only while attached. The switch methods dereference it, so they must be called after
     * onAttachedToRecyclerView.
     */
    private RecyclerView mHost;
    private OnMsgStateChangedListener mOnMsgStateChangedListener;
    private OnAllSelectedChangedListener mAllSelectedChangedListener;

    public static final int FLAG_STATE_NORMAL = 0;  // 消息状态 - 常规状态
    public static final int FLAG_STATE_EDIT = FLAG_STATE_NORMAL + 0x1;  // 消息状态 - 编辑状态
    /**
     * Only 0 (normal) and 1 (edit) are used, and the switch methods move between them with bit
     * operations.
     */
    private int Flag_State = FLAG_STATE_NORMAL;

    /**
     * Kept in step with idSelected: each add or remove touches both lists, and duplicates are not
     * filtered.
     */
    private List<String> msgIdSelected = new LinkedList<>();
    private List<String> idSelected = new LinkedList<>();

    public MsgListAdapter(Context context, List<MsgBean> msgs) {
        mContext = context;
        mMsgs = msgs;
    }

    @NonNull
    @Override
    public MsgListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_msg,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MsgListAdapter.ViewHolder holder, int position) {
        final MsgBean msg = mMsgs.get(position);
        holder.tvMsgContent.setText(msg.getContent());
        holder.tvMsgTime.setText(msg.getCreateTime());

        if (Constants.MsgType_CloudCard.equals(msg.getType())) {
            holder.tvMsgBizType.setText(applyBizType(msg.getBizType()));
        } else {
            holder.tvMsgBizType.setText("");
        }

        if ("2".equals(msg.getIsRead())) {
            holder.ivReadState.setImageResource(R.drawable.msg_read);
        } else {
            holder.ivReadState.setImageResource(R.drawable.msg_unread);
        }
        // An isRead value of "2" means read; read entries get lighter grey text and every other
        // value gets darker text.
        holder.tvMsgContent.setTextColor(Color.parseColor("2".equals(msg.getIsRead()) ? "#B9B6B6" : "#101010"));
        holder.tvMsgTime.setTextColor("2".equals(msg.getIsRead()) ? Color.parseColor("#BBB7B7") : Color.parseColor("#646262"));
        holder.tvMsgBizType.setTextColor("2".equals(msg.getIsRead()) ? Color.parseColor("#BBB7B7") : Color.parseColor("#646262"));

        holder.cbSelected.setButtonDrawable(R.drawable.selector_check_box);

        switch (Flag_State) {
            case FLAG_STATE_NORMAL:
                holder.ivReadState.setVisibility(View.VISIBLE);
                holder.cbSelected.setVisibility(View.GONE);
                break;
            case FLAG_STATE_EDIT:
                holder.ivReadState.setVisibility(View.GONE);
                holder.cbSelected.setVisibility(View.VISIBLE);
                // Reset here, then overwritten below by the membership check, which runs in both
                // modes so a recycled holder never keeps a stale tick.
                holder.cbSelected.setChecked(false);
                break;
        }

        if (msgIdSelected.contains(msg.getMsgId())) {
            holder.cbSelected.setChecked(true);
        } else {
            holder.cbSelected.setChecked(false);
        }

        // These listeners capture the position passed to this bind, not the holder's current
        // adapter position.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMsgStateChangedListener != null) {
                    mOnMsgStateChangedListener.onMsgDelete(position,mMsgs.get(position).getMsgId(),mMsgs.get(position).getId());
                }
            }
        });

        holder.cbSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemSelected(position,((CheckBox)v));
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(position,holder.cbSelected);
            }
        });

    }

    /**
     * Maps a four-digit business code to a bracketed label, which is shown only for cloud-card
     * messages. Empty, null or unknown codes give an empty string.
     */
    private String applyBizType(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return "";
        }
        String bizStr = "";
        switch(bizType) {
            case "0001": {
                bizStr = "【云卡开通】";
                break;
            }
            case "0011": {
                bizStr = "【云卡充值】";
                break;
            }
            case "0012": {
                bizStr = "【云卡消费】";
                break;
            }
            case "0002": {
                bizStr = "【云卡退款】";
                break;
            }
            case "0021": {
                bizStr = "【权益卡购买】";
                break;
            }
            case "0022": {
                bizStr = "【权益卡到期】";
                break;
            }
            case "0023": {
                bizStr = "【权益卡优惠】";
                break;
            }
            default:
                break;
        }
        return bizStr;
    }

    /**
     * Called after the checkbox has already changed, so isChecked is the new state. All-selected
     * is reported when the count reaches the list size, e.g. 5 of 5. On untick it is cleared only
     * when the count drops to size minus one, e.g. from 5 to 4.
     */
    private void handleItemSelected(int position, CheckBox cb) {
        if (cb.isChecked()) {
            addSelectedId(mMsgs.get(position).getMsgId(),mMsgs.get(position).getId());
            if (mAllSelectedChangedListener != null && msgIdSelected.size() == mMsgs.size() && msgIdSelected.size() > 0) {  // 全选了
                mAllSelectedChangedListener.onAllSelectedChanged(true);
            }
        } else {
            removeSelectedId(mMsgs.get(position).getMsgId(),mMsgs.get(position).getId());
            if (mAllSelectedChangedListener != null && msgIdSelected.size() == mMsgs.size() - 1) {  // 从全选状态切换 这里的size 还需要 -1
                mAllSelectedChangedListener.onAllSelectedChanged(false);
            }
        }
    }

    /**
     * In edit mode a row tap toggles the checkbox itself and reuses the selection handling. In
     * normal mode the bean is marked read ("2") and its row is redrawn first; then the read
     * callback fires and the detail screen opens with the bean under the msgdetail key.
     */
    private void handleItemClick(int position, CheckBox cb) {
        switch (Flag_State) {
            case FLAG_STATE_EDIT:
                cb.setChecked(!cb.isChecked());
                handleItemSelected(position,cb);
                return;
            case FLAG_STATE_NORMAL:
                MsgBean msgBean = mMsgs.get(position);
                msgBean.setIsRead("2");   // 2 已读
                notifyItemChanged(position);
                if (mOnMsgStateChangedListener != null) {
                    mOnMsgStateChangedListener.onMsgRead(position,msgBean.getMsgId(),msgBean.getId());
                }
                ARouter.getInstance().build("/user/MsgDetailActivity")
                        .withObject("msgdetail", msgBean)
                        .navigation();
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero entries.
        return mMsgs == null ? 0 : mMsgs.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mHost = recyclerView;
    }

    /**
     * Detaching resets the mode to normal without clearing selections or notifying.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mHost = null;
        Flag_State = FLAG_STATE_NORMAL;
    }


    /**
     * Skipped silently while the RecyclerView is computing layout, since notifyDataSetChanged is
     * not allowed then, and the mode stays unchanged. Otherwise 0 | 1 gives 1, which is edit mode.
     */
    public void switchToEditMode() {
        Log.e("Msg","switchToEditMode rv is isComputingLayout:" + mHost.isComputingLayout());
        if (mHost.isComputingLayout()) {
            return;
        }
        Flag_State |= FLAG_STATE_EDIT;
        notifyDataSetChanged();
    }

    /**
     * Uses the same layout guard. Selections are cleared first, then x & 0 gives 0 for any mode.
     */
    public void switchToNormalMode() {
        Log.e("Msg","switchToNormalMode rv is isComputingLayout:" + mHost.isComputingLayout());
        if (mHost.isComputingLayout()) {
            return;
        }
        clearAllSelectedIds();
        Flag_State &= FLAG_STATE_NORMAL;
        notifyDataSetChanged();
    }

    /**
     * Toggles between the two modes; any other value leaves the mode as it is.
     */
    public void switchMode() {
        if (getMode() == FLAG_STATE_NORMAL) {
            switchToEditMode();
        } else if (getMode() == FLAG_STATE_EDIT) {
            switchToNormalMode();
        }
    }

    public int getMode() {
        return Flag_State;
    }

    public void addSelectedId(String msgId,String id) {
        msgIdSelected.add(msgId);
        idSelected.add(id);
    }

    public void removeSelectedId(String msgId,String id) {
        msgIdSelected.remove(msgId);
        idSelected.remove(id);
    }

    public void clearAllSelectedIds() {
        msgIdSelected.clear();
        idSelected.clear();
    }

    /**
     * Returns the live selection list rather than a copy, so later selection changes show through.
     */
    public List getAllSelectedMsgIds() {
        return msgIdSelected;
    }

    public List getAllSelectedIds() {
        return idSelected;
    }

    /**
     * A null list becomes empty, so a refresh with null clears the view and an append with null
     * changes nothing. isFlash true replaces the list reference, while false appends to the
     * current list.
     */
    public void setData(List<MsgBean> data, boolean isFlash) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (isFlash) {
            mMsgs = data;
        } else {
            mMsgs.addAll(data);
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private View item;
        private TextView tvMsgTime;
        private TextView tvMsgBizType;
        private FolderTextView tvMsgContent;
        private ImageView ivReadState;
        private CheckBox cbSelected;
        private Button btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.ll_item);
            tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
            tvMsgBizType = itemView.findViewById(R.id.tv_msg_biztype);
            tvMsgContent = itemView.findViewById(R.id.tv_msg_content);
            ivReadState = itemView.findViewById(R.id.iv_read_state);
            cbSelected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            btnDelete = itemView.findViewById(R.id.delete);
        }
    }


    public void setOnAllSelectedChangedListener(OnAllSelectedChangedListener allSelectedChangedListener) {
        this.mAllSelectedChangedListener = allSelectedChangedListener;
    }

    public interface OnAllSelectedChangedListener {
        void onAllSelectedChanged(boolean isAll);
    }


    /**
     * This one listener receives both delete and read events, despite the setter's name.
     */
    public void setOnItemDeleteListener(OnMsgStateChangedListener listener) {
        mOnMsgStateChangedListener = listener;
    }

    public interface OnMsgStateChangedListener {
        void onMsgDelete(int position, String msgId, String id);
        void onMsgRead(int position, String msgId, String id);
    }

    /**
     * Drops both listeners. Later clicks still change read and selection state but report nothing.
     */
    public void removeAllListener() {
        mAllSelectedChangedListener = null;
        mOnMsgStateChangedListener = null;
    }

}
