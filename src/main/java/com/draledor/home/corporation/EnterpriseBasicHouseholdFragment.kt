/*
 * Collects the bank details for a corporate withdrawal account and hands them to the host
 * activity. Tapping the opening-bank or sub-branch label launches SearchBankActivity. The chosen
 * results come back through setBankData, setSubBranch and setCityCode, which keep bankCode,
 * cityCode and cnapsCode in step with the screen. A bank must be chosen before a sub-branch can be
 * searched, because the sub-branch search needs bankCode. Confirm checks five fields in a fixed
 * order, then uses the host's fromFlag to either change the bound card or open and bind a new
 * account.
 */
package com.draledor.home.corporation

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.draledor.home.R
import com.draledor.user.wallet.bean.SubBranchBean
import com.draledor.xike.core.base.BaseFragment
import com.draledor.xike.core.bean.BankBean
import com.draledor.xike.core.utils.KeyBoardsUtil
import com.draledor.xike.core.utils.SharedPreferencesUtil
import com.draledor.xike.core.utils.ToastUtils
import com.dalsanex.gztong.utils.onClick
import com.dalsanex.gztong.utils.setVisible

class EnterpriseBasicHouseholdFragment : BaseFragment<CompanyWithDrawContract.Presenter, CompanyWithDrawContract.Model>(), View.OnClickListener, CompanyWithDrawContract.View {

    /**
     * Only setBankData sets this. While it is empty, the sub-branch search is blocked, and it is
     * the bank code forwarded on confirm.
     */
    private var bankCode: String = ""
    /**
     * This stays empty until setCityCode is called, so the sub-branch search can receive an empty
     * city code.
     */
    private var cityCode: String = ""
    /**
     * Holds the chosen sub-branch's cnaps code and is cleared whenever a different bank is chosen.
     */
    private var cnapsCode: String = ""

    private var mEdtBank: EditText? = null
    private var mEdtSubbranch: EditText? = null


    override fun initPresenter() {

    }

    override fun initView(view: View) {

    }

    override fun setClick() {

    }

    override fun initData() {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.mOpenBankName).onClick(this)//开户行需选择
        requireView().findViewById<TextView>(R.id.mSubBranchName).onClick(this)//支行需选择
        requireView().findViewById<Button>(R.id.mBtnConfirm).onClick(this)
        requireView().findViewById<TextView>(R.id.t3).text = resources.getString(R.string.bank_account)
        requireView().findViewById<TextView>(R.id.t4).text = resources.getString(R.string.sub_branch_number)
        // Confirm reads the view held in mEdtBank as the account number, so its 25-character cap
        // bounds what is submitted. The other field is capped at 15 and receives the cnaps code.
        mEdtBank = requireView().findViewById(R.id.mEditSubBanchAccount)//输入的银行账号不能大于25位
        mEdtBank?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
        mEdtSubbranch = requireView().findViewById(R.id.mEditBankAccount)//输入的支行账号不能大于15位
        mEdtSubbranch?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        mEdtBank?.hint = resources.getString(R.string.hint_input_bank_account)
        mEdtSubbranch?.hint = resources.getString(R.string.hint_contact_customer_service)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.mLLBasicAccount).setVisible(false)//隐藏银行类型选择
        // Prefills the account name from the stored "accountName" entry. An absent or empty entry
        // leaves the field as the layout defines it.
        val accountName = SharedPreferencesUtil.getInstance().getData("accountName", "").toString()
        if (accountName.isNotEmpty()) {
            requireView().findViewById<EditText>(R.id.mEdtAccountName).setText(accountName)//设置银行开户名
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_company_basic_account
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mOpenBankName -> {
                KeyBoardsUtil.closeInputKeyboard(activity)
                val intent = Intent(activity, SearchBankActivity::class.java)
                // bankType 0 requests the bank list. The sub-branch branch below uses 1 and also
                // passes bankCode and cityCode.
                intent.putExtra("bankType", 0)
                startActivity(intent)
            }
            R.id.mSubBranchName -> {
                KeyBoardsUtil.closeInputKeyboard(activity)
                if (bankCode.isEmpty()) {
                    ToastUtils.showShort("请选择开户行")
                } else {
                    val intent = Intent(activity, SearchBankActivity::class.java)
                    intent.putExtra("bankType", 1)
                    intent.putExtra("bankCode", bankCode)
                    intent.putExtra("cityCode", cityCode )
                    startActivity(intent)
                }
            }
            R.id.mBtnConfirm -> {
                // Each check trims the text and stops at the first empty field with a toast, so
                // one tap shows at most one message. If the fragment is detached the toast is
                // skipped but the return still happens. The untrimmed text is what gets submitted
                // further down.
                val edtName: String = requireView().findViewById<EditText>(R.id.mEdtAccountName).text.toString().trim()
                if (edtName.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请输入账户名", Toast.LENGTH_SHORT).show() }
                    return
                }
                val edtBank: String = requireView().findViewById<TextView>(R.id.mOpenBankName).text.toString().trim()
                if (edtBank.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请选择开户行", Toast.LENGTH_SHORT).show() }
                    return
                }
                val edtSubbranch: String = requireView().findViewById<TextView>(R.id.mSubBranchName).text.toString().trim()
                if (edtSubbranch.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请选择支行", Toast.LENGTH_SHORT).show() }
                    return
                }
                val edt3: String = mEdtBank?.text.toString().trim()
                if (edt3.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请填写银行账号", Toast.LENGTH_SHORT).show() }
                    return
                }
                val edt4: String = mEdtSubbranch?.text.toString().trim()
                if (edt4.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请填写支行账号", Toast.LENGTH_SHORT).show() }
                    return
                }
                // This cast makes confirm work only while hosted by BindWithdrawAccountActivity;
                // any other host, or none, makes it throw.
                val bindWithdrawAccountActivity = activity as BindWithdrawAccountActivity
                if (bindWithdrawAccountActivity.fromFlag == 2) {//更换卡
                    val brabank = mEdtBank?.text.toString()
                    val bankNo = mEdtSubbranch?.text.toString()
                    val accName = requireView().findViewById<EditText>(R.id.mEdtAccountName).text.toString()
                    val bankName = requireView().findViewById<TextView>(R.id.mSubBranchName).text.toString()
                    // A card change sends the mEdtBank text, bankCode, the mEdtSubbranch text, the
                    // account name and the sub-branch label.
                    bindWithdrawAccountActivity.requestChangeCard(brabank, bankCode, bankNo, accName, bankName)
                } else {
                    //开通并绑定账户
                    val bankName = requireView().findViewById<TextView>(R.id.mSubBranchName).text.toString()
                    val bankNo = mEdtSubbranch?.text.toString()
                    val accName = requireView().findViewById<EditText>(R.id.mEdtAccountName).text.toString()
                    val accNo = mEdtBank?.text.toString()
                    val userName = bindWithdrawAccountActivity.corpInfo.name
                    val userMobile = bindWithdrawAccountActivity.corpInfo.phone
                    val welfarecorpIdcardnum = bindWithdrawAccountActivity.corpInfo.id
                    val corpExpiry = bindWithdrawAccountActivity.corpInfo.idCardValidity
                    // The identity and contact data come from the host's corpInfo, not from this
                    // form. The request passes bankCode and the mEdtBank text twice each, plus two
                    // empty strings.
                    bindWithdrawAccountActivity.openAccountApply(bankName, bankNo, accName,
                            accNo, bankCode, userName, userMobile, welfarecorpIdcardnum,
                            corpExpiry, "", "", bankCode, mEdtBank?.text.toString())
                }
            }
        }
    }

    override fun showLoading(text: String) {

    }

    override fun stopLoading() {

    }

    //设置省市编码
    fun setCityCode(code: String) {
        this.cityCode = code
    }

    fun setBankData(bank: BankBean.DataBean) {
        requireView().findViewById<TextView>(R.id.mOpenBankName).text = bank.bankName
        // Choosing a different bank invalidates the earlier sub-branch. With bankCode "A" and a
        // new bank "B", the sub-branch label, its number field and cnapsCode are cleared, while
        // choosing "A" again keeps them. The comparison must run before bankCode is overwritten
        // below.
        if (bankCode != bank.bankCode) {
            requireView().findViewById<TextView>(R.id.mSubBranchName).text = ""
            mEdtSubbranch?.setText("")
            cnapsCode = ""
        }
        bankCode = bank.bankCode
    }

    fun setSubBranch(subBranch: SubBranchBean.DataBean.CardListBean) {
        requireView().findViewById<TextView>(R.id.mSubBranchName).text = subBranch.brabank_name
        cnapsCode = subBranch.cnaps_code
        // The number field mirrors the cnaps code. A sub-branch without one leaves it empty, and
        // confirm then stops at the sub-branch number check.
        if (cnapsCode.isEmpty()) {
            mEdtSubbranch?.setText("")
        } else {
            mEdtSubbranch?.setText(cnapsCode)
        }
    }
}
