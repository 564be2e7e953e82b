/*
 * Popup listing bank accounts, each shown as its bank name followed by the account's last four
 * characters. The caller supplies the list and a SelectBankInfterface; tapping a row hands that
 * entry to the callback and dismisses the popup.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.user.R;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BankListPopwindow extends PopupWindow {
    private RecyclerView mRecyclerView;
    private List<QueryBlankBean> mList;
    private CommonAdapter<QueryBlankBean> mCommonAdapter;

   /**
    * Receives the tapped account; it must be non-null because onItemClick calls it
    * unconditionally.
    */
   private SelectBankInfterface mSelectBankInfterface;

    public BankListPopwindow(Context context, List<QueryBlankBean> list, SelectBankInfterface onselectBankListener) {
        super(context);
        mList = list;
       this. mSelectBankInfterface = onselectBankListener;
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.bank_list_pop_layout, null);
        mRecyclerView = inflate.findViewById(R.id.bank_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mCommonAdapter = new CommonAdapter<QueryBlankBean>(context, R.layout.bank_list_pop_item, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, QueryBlankBean queryBlankBean, int i) {
                // Account number must have at least four characters or substring throws; e.g.
                // "12345678" under bank "ABC" renders "ABC5678" with no separator.
                String account = queryBlankBean.getAcctNo();
                int length = account.length();
                String substring = account.substring(length - 4, length);
                viewHolder.setText(R.id.bank_item_name, queryBlankBean.getBankName() + substring);
            }
        };

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // The adapter position indexes straight into mList, the same list the adapter was
                // built from.
                QueryBlankBean queryBlankBean = mList.get(i);
                mSelectBankInfterface.selectBank(queryBlankBean);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mCommonAdapter);
        setContentView(inflate);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the popup and gives it key
        // focus; the transparent drawable leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        mCommonAdapter.notifyDataSetChanged();
    }

    public interface SelectBankInfterface {
        void selectBank(QueryBlankBean queryBlanckBean);
    }
}
