/*
 * Collects invoice title details for a company (name and tax number) or an individual (name and ID
 * number), pre-filled from and saved back to SpUtils as JSON keyed by the current user id. A
 * Builder carries the starting mode into onBindDialog, which builds the Dialog, then init binds
 * views and initView fills them and selects the matching radio. The temp field holds the mode and
 * is shared by the radio listener and onClick. onClick checks only the current mode's fields
 * before it stores riseBean and hands the result to OnCloseListener.
 */
package com.draledor.buscard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draledor.util.JsonUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.entity.InvoiceRiseBean;

public class AddInvoiceInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Created in onBindDialog; init looks views up on it, so it must be set before init runs.
     */
    private Dialog dialog;
    protected OnCloseListener closeListener;

    private RadioGroup group;
    private EditText comp;
    private EditText payTaxes;
    private EditText personName;
    private EditText cardNo;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private TextView submit;
    /**
     * 1 shows the company section (layout1) and 2 the personal section (layout2); any other value
     * skips both branches in initView and onClick.
     */
    private int temp = 1;
    private InvoiceRiseBean riseBean;


    /**
     * Disables the back key and applies the builder's settings before the dialog is bound.
     */
    public static AddInvoiceInfoDialog builder(DialogFragment.Builder builder) {
        AddInvoiceInfoDialog dialog = new AddInvoiceInfoDialog();
        dialog.setBackKeyAction(DialogFragment.KEYBACK_DISABLE);
        dialog.build(builder);
        return dialog;
    }

    public static AddInvoiceInfoDialog newInstance(int temp) {
        AddInvoiceInfoDialog dialog = new AddInvoiceInfoDialog();
        dialog.temp = temp;
        return dialog;
    }

    @Override
    public Dialog onBindDialog(Activity context, DialogFragment.ContentBuilder cb, DialogFragment.Builder builder) {
        dialog = new Dialog(context, R.style.widget_alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_invoice_info);
        dialog.setCanceledOnTouchOutside(true);
        // The cast requires the builder to be this class's Builder; its temp replaces the field's
        // current value.
        temp = ((Builder) builder).temp;
        init();
        return dialog;
    }


    private void init() {
        layout1 = (LinearLayout) dialog.findViewById(R.id.layout1);
        layout2 = (LinearLayout) dialog.findViewById(R.id.layout2);
        comp = (EditText) dialog.findViewById(R.id.comp);
        payTaxes = (EditText) dialog.findViewById(R.id.payTaxes);
        personName = (EditText) dialog.findViewById(R.id.personName);
        cardNo = (EditText) dialog.findViewById(R.id.cardNo);
        group = (RadioGroup) dialog.findViewById(R.id.group);
        submit = (TextView) dialog.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // Keeps temp in step with the checked radio, so onClick validates the section the user can
        // see.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    temp = 1;
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio2) {
                    temp = 2;
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after the listener is registered, so group.check in initView may also fire it with
        // the same mode.
        initView();
    }

    private void initView() {
        // An empty string means nothing is saved for this user, so riseBean stays null on a first
        // bind.
        String str = SpUtils.getInstance().getString(CoreUser.getUserId(), "");
        if (!TextUtils.isEmpty(str)) {
            riseBean = (InvoiceRiseBean) new JsonUtil<>().toObject(str, InvoiceRiseBean.class);
        }
        if (riseBean != null) {
            // The header and tax number are filled or cleared together, based only on whether the
            // header is empty.
            if (!TextUtils.isEmpty(riseBean.getHeader())) {
                comp.setText("" + riseBean.getHeader());
                payTaxes.setText("" + riseBean.getNo());
            } else {
                comp.setText("");
                payTaxes.setText("");
            }

            if (!TextUtils.isEmpty(riseBean.getPersson())) {
                personName.setText("" + riseBean.getPersson());
                cardNo.setText("" + riseBean.getIdNo());
            } else {
                personName.setText("");
                cardNo.setText("");
            }
        }

        // Visibility is set here directly rather than relying on the check call to fire the
        // listener.
        if (temp == 1) {
            group.check(R.id.radio1);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        } else if (temp == 2) {
            group.check(R.id.radio2);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the mode; the radio and sections are not redrawn until initView runs again.
     */
    public void refresh(int temp) {
        this.temp = temp;
    }

    @Override
    public void onClick(View v) {
        String s1 = comp.getText().toString();
        String s2 = payTaxes.getText().toString();
        String s3 = personName.getText().toString();
        String s4 = cardNo.getText().toString();

        if (temp == 1) {
            if (TextUtils.isEmpty(s1)) {
                ToastUtils.showShort("请输入公司名称");
                return;
            }
            if (TextUtils.isEmpty(s2)) {
                ToastUtils.showShort("请输入公司纳税识别号");
                return;
            }
            // Reusing the loaded bean keeps the other mode's fields, e.g. saving a company title
            // keeps a stored person name and ID.
            if (riseBean == null) {
                riseBean = new InvoiceRiseBean();
            }
            riseBean.setHeader(s1);
            riseBean.setNo(s2);
        } else if (temp == 2) {
            if (TextUtils.isEmpty(s3)) {
                ToastUtils.showShort("请输入个人姓名");
                return;
            }
            // Length is the only format check: a 15- or 18-character entry passes, and 16
            // characters are rejected.
            if (TextUtils.isEmpty(s4) || !((s4.length() == 18) || s4.length() == 15)) {
                ToastUtils.showShort("请输入正确的身份证号");
                return;
            }
            if (riseBean == null) {
                riseBean = new InvoiceRiseBean();
            }
            riseBean.setPersson(s3);
            riseBean.setIdNo(s4);
        }

        // The whole bean, both modes' fields, overwrites the user's saved entry before the dialog
        // hides and the listener gets the mode.
        String json = new JsonUtil<>().toString(riseBean);
        SpUtils.getInstance().save(CoreUser.getUserId(), json);
        hide();

        if (closeListener != null) {
            closeListener.onDoIt(temp, riseBean);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (closeListener != null) {
            closeListener.onDismiss();
        }
    }

    public void setOnCloseListener(OnCloseListener l) {
        this.closeListener = l;
    }

    /**
     * onDoIt follows a successful save with the mode and bean; onDismiss follows every dismissal.
     */
    public interface OnCloseListener {
        void onDismiss();

        void onDoIt(int type, InvoiceRiseBean riseBean);
    }

    /**
     * temp defaults to 0 when temp(int) is never called, so no radio is preselected.
     */
    public static class Builder extends DialogFragment.Builder {
        private int temp;

        @Override
        public AddInvoiceInfoDialog build() {
            return AddInvoiceInfoDialog.builder(this);
        }

        public void temp(int i) {
            this.temp = i;
        }
    }
}
