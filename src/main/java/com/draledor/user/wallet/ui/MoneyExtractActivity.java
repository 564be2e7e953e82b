/*
 * Withdrawal screen that moves wallet balance to a linked bank card. initData reads the account
 * info extra, then asks the server for linked cards. With at least one card it shows the first
 * card, the available balance and a confirm button; with none it hides those views and turns the
 * button into a link to the add-card screen. setClick adds a text watcher that trims input to two
 * decimals and caps it at the balance, and onClick lets the user pick another card or fill in the
 * whole balance. A valid amount goes, with the chosen card, to the password entry screen, which
 * replaces this one.
 */
package com.draledor.user.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.PersonMessageBean;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import java.math.BigDecimal;
import java.util.List;

public class MoneyExtractActivity extends BaseActivty implements View.OnClickListener {
    private TextView tixian;
    private ImageView imageView19;
    private TextView card_Info;
    private TextView all_money_tv;
    private TextView all_extract_tv;
    private Button button;
    private View mBankItem;
    private EditText input_money_et;
    /**
     * Card chosen for the withdrawal. It is set to the first server result and replaced by the
     * bank picker, and stays null until the card list arrives.
     */
    private QueryBlankBean mLinkedAcctlistBean;
    /**
     * Account info passed in under "accountInfo". Its available-balance string feeds the balance
     * label, the cap in the text watcher and the fill-all action.
     */
    private PersonMessageBean.DataBean.AcctinfoListBean mAcctinfoListBean;
    /**
     * Full linked-card list from the server, handed to the bank picker popup.
     */
    private List<QueryBlankBean> mLinked_acctlist;
    private ConstraintLayout mConstraintLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_money_extract;
    }

    @Override
    public void initView() {
        mBankItem = findViewById(R.id.select_bank_view);
        tixian = findViewById(R.id.money_tixian);
        imageView19 = findViewById(R.id.imageView19);
        card_Info = findViewById(R.id.bank_card_info);
        all_money_tv = findViewById(R.id.all_money_tv);
        all_extract_tv = findViewById(R.id.all_extract_tv);
        button = findViewById(R.id.sure_extract_bt);
        input_money_et = findViewById(R.id.input_money_et);
        mConstraintLayout = findViewById(R.id.constraintLayout);

    }

    /**
     * Shows the bank name plus the last four characters of the account number; for example
     * "6222000011112222" shows as "(2222)" after the name. It needs mLinkedAcctlistBean set and an
     * account number of at least four characters, or substring throws.
     */
    private void showBankName() {
        String acctNo = mLinkedAcctlistBean.getAcctNo();
        card_Info.setText(mLinkedAcctlistBean.getBankName() + "(" + acctNo.substring(acctNo.length() - 4, acctNo.length()) + ")");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        mTopText.setText("余额提现");
        mAcctinfoListBean = getIntent().getParcelableExtra("accountInfo");

        // The button's behaviour depends on this response, so its click listener is installed here
        // rather than in setClick.
        WalletHttpRequest.bindBlankList(new JsonResponseCallback<List<QueryBlankBean>>() {
            @Override
            public void onSuccess(List<QueryBlankBean> response) {
                // A null response returns early, leaving views and button as the layout defines
                // them.
                if (response == null) return;
                mLinked_acctlist = response;
                if (mLinked_acctlist != null && mLinked_acctlist.size() > 0) {
                    // The first linked card is selected by default until the user picks another.
                    mLinkedAcctlistBean = mLinked_acctlist.get(0);
                    showBankName();
                    all_money_tv.setText("可提现金额" + mAcctinfoListBean.getAmt_balaval() + "元");
                    tixian.setVisibility(View.VISIBLE);
                    imageView19.setVisibility(View.VISIBLE);
                    card_Info.setVisibility(View.VISIBLE);
                    all_money_tv.setVisibility(View.VISIBLE);
                    all_extract_tv.setVisibility(View.VISIBLE);
                    mBankItem.setVisibility(View.VISIBLE);
                    button.setText("确认提现");

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The entered text is parsed through BigDecimal and compared as a
                            // double against a minimum.
                            if (!TextUtils.isEmpty(input_money_et.getText())) {
                                String string = input_money_et.getText().toString();
                                BigDecimal bigDecimal = new BigDecimal(string);
                                double val = bigDecimal.doubleValue();
                                // The minimum depends on the user type stored in shared
                                // preferences. "INNERUSER" must enter more than 1; any other type,
                                // including a missing value read as "", must enter more than 2.
                                // For example, 1.5 passes for INNERUSER but is cleared with a
                                // toast for everyone else.
                                String usertype = (String) SharedPreferencesUtil.getInstance().getData("usertype", "");
                                if (usertype.equals("INNERUSER")) {
                                    if(val>1){
                                        // The card travels as "bankcode", the raw entered text as
                                        // "moneyvalue", and "flag" "moneyextract" names the flow.
                                        // This screen finishes, so back does not return to it.
                                        Intent intent = new Intent(MoneyExtractActivity.this, InputExtractPasswordActivity.class);
                                        intent.putExtra("bankcode", mLinkedAcctlistBean);
                                        intent.putExtra("moneyvalue", string);
                                        intent.putExtra("flag", "moneyextract");
                                        startActivity(intent);
                                        finish();
                                    }else {
                                        ToastUtils.show("提现金额不能小于1元");
                                        input_money_et.setText("");
                                    }

                                } else {
                                    if(val>2){
                                        Intent intent = new Intent(MoneyExtractActivity.this, InputExtractPasswordActivity.class);
                                        intent.putExtra("bankcode", mLinkedAcctlistBean);
                                        intent.putExtra("moneyvalue", string);
                                        intent.putExtra("flag", "moneyextract");
                                        startActivity(intent);
                                        finish();
                                    }else {
                                        ToastUtils.show("提现金额不能小于2元");
                                        input_money_et.setText("");
                                    }

                                }

                            } else {
                                ToastUtils.show("请输入金额");
                            }
                        }
                    });
                } else {
                    // With no linked card the views become INVISIBLE rather than GONE, so they
                    // keep their layout space while the button turns into an add-card link.
                    tixian.setVisibility(View.INVISIBLE);
                    imageView19.setVisibility(View.INVISIBLE);
                    card_Info.setVisibility(View.INVISIBLE);
                    all_money_tv.setVisibility(View.INVISIBLE);
                    all_extract_tv.setVisibility(View.INVISIBLE);
                    mBankItem.setVisibility(View.INVISIBLE);
                    button.setText("绑定储蓄卡提现");

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MoneyExtractActivity.this, WalletAddBankActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });


                }
            }

            // A failure only runs the base handling, and the views keep their layout state.
            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
            }
        });


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void setClick() {
        // The back icon, bank row and fill-all link all route to this activity's onClick, while
        // the input field gets its own watcher.
        mTopLeftImage.setOnClickListener(this);
        mBankItem.setOnClickListener(this);
        all_extract_tv.setOnClickListener(this);
        input_money_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Counts the characters after the point; more than two cuts the text to the
                    // point plus two digits. For example, "12.345" becomes "12.34" and the cursor
                    // moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        input_money_et.setText(s);
                        input_money_et.setSelection(s.length());
                    }
                }
                // A lone "." is turned into "0." so the value stays parseable.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    input_money_et.setText(s);
                    input_money_et.setSelection(input_money_et.getText().length());
                }

                // no leading zeros unless followed by a decimal point
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        input_money_et.setText(s.subSequence(0, 1));
                        input_money_et.setSelection(1);
                    }
                }


                // Reads the live field text, so the rewrites above are already applied. An entry
                // above the available balance shows a toast and is cleared; with a balance of
                // "100.00", an entry of "100.01" is cleared.
                if (!TextUtils.isEmpty(input_money_et.getText())) {
                    BigDecimal tixian = new BigDecimal(input_money_et.getText().toString());
                    String amt_balaval = mAcctinfoListBean.getAmt_balaval();
                    BigDecimal yue = new BigDecimal(amt_balaval);
                    if(tixian.doubleValue()>yue.doubleValue()){
                        ToastUtils.show("提现金额不能大于余额");
                        input_money_et.setText("");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.select_bank_view) {
            // A new popup is built on each tap from the current card list. Choosing a card updates
            // the selection and the card label.
            BankListPopwindow bankListPopwindow = new BankListPopwindow(this, mLinked_acctlist, new BankListPopwindow.SelectBankInfterface() {
                @Override
                public void selectBank(QueryBlankBean queryBlankBean) {
                    mLinkedAcctlistBean = queryBlankBean;
                    showBankName();
                }
            });

            bankListPopwindow.showAtLocation(mConstraintLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (id == R.id.all_extract_tv) {
            // Fills the field with the whole balance via a double, so "100.50" appears as "100.5".
            // A balance of zero or below only shows a toast.
            BigDecimal extract = new BigDecimal(mAcctinfoListBean.getAmt_balaval());
            double balance = extract.doubleValue();
            if (balance > 0.00) {
                input_money_et.setText(String.valueOf(balance));
                input_money_et.setSelection(input_money_et.getText().length());
            }else {
                ToastUtils.show("可用余额小于0");
            }
        }
    }
}
