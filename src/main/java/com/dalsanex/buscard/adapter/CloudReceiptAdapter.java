/*
 * Binds a list of PrintRecord entries to receipt rows in a BaseAdapter, reusing row views through
 * a holder kept in each view's tag. Each row shows the record's time, card number, order number,
 * optional remark, status label and amount, alongside fixed label texts. The flag set through
 * setFlag chooses between a selection checkbox and a status line. The static
 * CouldPrintActivity.falg is checked afterwards on every bind and has the last word on the
 * checkbox's visibility. The checkbox's ticked state always mirrors the record's isSelect value.
 */
package com.dalsanex.buscard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draledor.xike.core.bean.buscard.PrintRecord;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.CouldPrintActivity;
import com.dalsanex.buscard.utlis.Fen2Yuan;

import java.util.List;

public class CloudReceiptAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes show up once the adapter is told
     * to refresh. It must be non-null, because getCount reads its size.
     */
    private List<PrintRecord> list;
    private Context context;
    /**
     * A value of 1 shows the checkbox and hides the status line, and 2 does the reverse. Any other
     * value leaves both views as the inflated or recycled row already had them.
     */
    private int flag =1 ;


    public CloudReceiptAdapter(Context context,List<PrintRecord> list){
        this.list = list;
        this.context = context;
    }

    public void setFlag(int flag){
        this.flag = flag;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler ;
        // A null convertView means a fresh row: it is inflated once and its child views are cached
        // in a holder on the tag. Recycled rows read the holder back, so every field below must be
        // set on each bind or the previous row's values would remain.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.receipt_item, null);
            hodler = new ViewHodler();
            hodler.time = convertView.findViewById(R.id.time);
            hodler.voucher = convertView.findViewById(R.id.voucher);
            hodler.cardType = convertView.findViewById(R.id.cardType);
            hodler.cardNumber = convertView.findViewById(R.id.cardNumber);
            hodler.wdNumber = convertView.findViewById(R.id.wdNumber);
            hodler.czyNumber = convertView.findViewById(R.id.czyNumber);
            hodler.jyType = convertView.findViewById(R.id.jyType);
            hodler.jyMoney = convertView.findViewById(R.id.jyMoney);
            hodler.shNoney = convertView.findViewById(R.id.shNoney);
            hodler.states = convertView.findViewById(R.id.statePrint);
            hodler.oderNo = convertView.findViewById(R.id.oderNo);
            hodler.remarks = convertView.findViewById(R.id.remarks);
            hodler.isSelect = convertView.findViewById(R.id.isSelect);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHodler) convertView.getTag();
        }
        if (flag==1){
            //如果 为1 显示 checkbox
            hodler.isSelect.setVisibility(View.VISIBLE);
            hodler.states.setVisibility(View.GONE);
        }else if (flag ==2){
            //如果 为2 显示 状态 ，隐藏 checkbox
            hodler.isSelect.setVisibility(View.GONE);
            hodler.states.setVisibility(View.VISIBLE);
        }

        hodler.time.setText("交易时间："+list.get(position).getTime());
        hodler.voucher.setText("凭证号：0000");
        hodler.cardType.setText("卡类型："+"云卡");
        hodler.cardNumber.setText("卡号："+list.get(position).getCardno());
        hodler.wdNumber.setText("网点号："+"0001");
        hodler.czyNumber.setText("操作员号："+"0002");
        hodler.jyType.setText("交易类型："+"充值");
        hodler.oderNo.setText("订  单  号："+list.get(position).getTradeno());
        // isEmpty is also true for null, so a missing or empty remark hides the line rather than
        // showing a bare label.
        if (TextUtils.isEmpty(list.get(position).getApprovedesc())){
            hodler.remarks.setVisibility(View.GONE);
        }else{
            hodler.remarks.setVisibility(View.VISIBLE);
            hodler.remarks.setText("备注："+list.get(position).getApprovedesc());
        }

        String printstatus = list.get(position).getPrintstatus();

        // Codes 0 and 2 to 7 map to labels, while 1, any other code, null or empty all give a
        // blank status. For example, "5" shows 打印成功.
        if (!TextUtils.isEmpty(printstatus)) {
            if (printstatus.equals("0")) {
                hodler.states.setText("已打印");
            } else if (printstatus.equals("2")) {
                hodler.states.setText("审核未通过");
            } else if (printstatus.equals("3")) {
                hodler.states.setText("审核通过");
            } else if (printstatus.equals("4")) {
                hodler.states.setText("打印中");
            } else if (printstatus.equals("5")) {
                hodler.states.setText("打印成功");
            } else if (printstatus.equals("6")) {
                hodler.states.setText("打印失败");
            } else if (printstatus.equals("7")) {
                hodler.states.setText("审核中");
            } else {
                hodler.states.setText("");
            }
        }else{
                hodler.states.setText("");
        }

        // Money is parsed as an integer before formatting; if it is not one, the exception is
        // caught and both amount lines show only their labels. Both lines always show the same
        // value.
        try {
            hodler.jyMoney.setText("交易金额："+ Fen2Yuan.ToMoney(Integer.valueOf(list.get(position).getMoney())));
            hodler.shNoney.setText("实收金额："+Fen2Yuan.ToMoney(Integer.valueOf(list.get(position).getMoney())));
        } catch (Exception e) {
            e.printStackTrace();
            hodler.jyMoney.setText("交易金额：");
            hodler.shNoney.setText("实收金额：");
        }
        //提交打印选择 显示
        if (CouldPrintActivity.falg){
            hodler.isSelect.setVisibility(View.VISIBLE);
        }else{
            hodler.isSelect.setVisibility(View.GONE);
        }
        // Always reset from the record, so a recycled row does not keep the previous row's tick.
        hodler.isSelect.setChecked(list.get(position).isSelect());
        return convertView;
    }



    class ViewHodler{
        TextView time ,voucher, cardType, cardNumber   , czyNumber ,jyType,jyMoney; //交易类型
        TextView wdNumber;//网点号
        TextView shNoney;//实收金额
        TextView states,oderNo ,remarks;
        CheckBox isSelect;
    }
}
