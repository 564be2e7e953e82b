/*
 * Recharge screen: on every resume it fetches the bound bank cards, preselects the first one and
 * shows its bank name with the last four digits, or marks that there is no card. Tapping the card
 * area opens a picker popup when cards exist, and otherwise goes to the add-card screen. The next
 * button needs a card and a non-blank amount, then opens InputExtractPasswordActivity with the
 * card, the trimmed amount and the flag "recharge". haveBankCard, linkedAcctlistBean and mBankList
 * are written by the fetch callback and read by the click handlers. EventBus registration lasts
 * from initData to onDestroy, so a successful recharge event can close the screen.
 */
package com.draledor.user.wallet.ui

import android.content.Intent
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.draledor.user.R
import com.draledor.user.wallet.DefaultTextWatcher
import com.draledor.user.wallet.WalletHttpRequest
import com.draledor.user.wallet.bean.QueryBlankBean
import com.draledor.user.wallet.bean.RechargeResultEvent
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 充值页面
 */
class RechargeActivity : BaseActivty<BasePresenter<RechargeActivity, BaseModel>, BaseModel>(), View.OnClickListener {

    /**
     * Starts empty in initView and is replaced by each non-empty fetch result; it feeds the picker
     * popup.
     */
    var mBankList: List<QueryBlankBean>? = null

    /**还是没有银行卡 flase 用来判断去往的界面*/
    private var haveBankCard: Boolean = false

    /**填充银行卡信息*/
    private var linkedAcctlistBean: QueryBlankBean? = null

    /**
     * Set to this in initView and used as the Intent context for the add-card screen.
     */
    private var activity: RechargeActivity? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    override fun initPresenter() {
    }

    override fun isToolbar(): Boolean {
        return true
    }

    override fun initView() {
        activity = this
        mTopText.text = "账户余额"
        mBankList = ArrayList()
    }

    override fun setClick() {
        mTopLeftImage.setOnClickListener(this)
        findViewById<View>(R.id.select_bank_view).setOnClickListener(this)
        findViewById<Button>(R.id.recharge_next).setOnClickListener(this)
        findViewById<EditText>(R.id.input_money_et).addTextChangedListener(DefaultTextWatcher(findViewById<EditText>(R.id.input_money_et)))
    }

    override fun initData() {
        // Must stay paired with the unregister in onDestroy; rechargeResultEvent is delivered only
        // while registered.
        EventBus.getDefault().register(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.base_toolbar_left_icon -> {
                finish()
            }
            /** 下一步 */
            R.id.recharge_next -> {
                //还没有银行卡
                if (!haveBankCard) {
                    val toast = Toast.makeText(this, "请先添加银行卡", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                //金额不能为空
                if (findViewById<EditText>(R.id.input_money_et).text.trim().toString().isEmpty()) {
                    val toast = Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                } else {//下一步

                    val intent = Intent(this, InputExtractPasswordActivity::class.java)
                    // A null card passes this nullable cast; a non-null card must implement
                    // Parcelable for the cast to succeed.
                    intent.putExtra("bankcode", linkedAcctlistBean as Parcelable?)
                    intent.putExtra("moneyvalue", findViewById<EditText>(R.id.input_money_et).text.trim().toString())
                    intent.putExtra("flag", "recharge")
                    startActivity(intent)
                }
            }

            /*-------------------------------------------选择银行卡弹出框-------------------------------------------*/
            R.id.select_bank_view -> {
                //如果有银行卡 打开银行卡列表，选择xxx（最后四位）
                if (haveBankCard) {
                    val bankListPopwindow = BankListPopwindow(this, mBankList, object : BankListPopwindow.SelectBankInfterface {
                        override fun selectBank(bean: QueryBlankBean?) {
                            // The picked card replaces the preselected one, and the next button
                            // sends it on.
                            linkedAcctlistBean = bean
                            showBankName(bean)
                        }
                    })
                    bankListPopwindow.showAtLocation(findViewById<ConstraintLayout>(R.id.constraintLayout), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                } else {
                    // Returning from the add-card screen triggers onResume, which refetches the
                    // list and shows the new card.
                    startActivity(Intent(activity, WalletAddBankActivity::class.java))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, each return to the screen resets the selection to the
        // first card in the list.
        WalletHttpRequest.bindBlankList(object : JsonResponseCallback<List<QueryBlankBean>>() {
            override fun onSuccess(result: List<QueryBlankBean>?) {
                // Elvis binds tighter than ">", so a null result counts as size 0 and takes the
                // else branch.
                if (result?.size ?: 0 > 0) {
                    linkedAcctlistBean = result?.get(0)
                    haveBankCard = true
                    mBankList = result?.toMutableList()
                    showBankName(linkedAcctlistBean)
                } else {
                    // mBankList keeps its previous value here; only the flag and the label change.
                    haveBankCard = false
                    findViewById<TextView>(R.id.bank_card_info).text = "使用新卡充值"
                }
            }

            // On failure, the card state from the last successful fetch stays in place.
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
            }
        })
    }

    private fun showBankName(mLinkedAcctlistBean: QueryBlankBean?) {
        val acctNo = mLinkedAcctlistBean?.acctNo
        // This takes the last four characters of the account number; for example, "6222001234"
        // shows as "1234".
        findViewById<TextView>(R.id.bank_card_info).text = "${mLinkedAcctlistBean?.bankName}(${acctNo?.substring(acctNo.length - 4, acctNo.length)})"
    }

    /**
     * eventBus 充值结果通知
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rechargeResultEvent(event: RechargeResultEvent) {
        // Only a success closes the screen; a failed recharge leaves it open.
        if (event.isSuccess())//成功关闭界面
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
