/*
 * Collects a non-enterprise withdrawal account: account name, opening bank, sub-branch, account
 * numbers and the basic-account bank, then passes them to the hosting BindWithdrawAccountActivity.
 * The bank list is requested from the presenter in onActivityCreated and stored by
 * setBankListView, and selectBank later shows it in a popup. Sub-branch and basic-account bank are
 * picked in SearchBankActivity, and the choices arrive through setSubBranch and setBankData. The
 * code fields record those choices, and the confirm click validates every input in order before
 * choosing between the host's two submit calls.
 */
package com.draledor.home.corporation

import android.content.Intent
import android.os.Bundle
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
import com.draledor.xike.core.view.SelectBankPopupWindow
import com.dalsanex.gztong.utils.onClick
import com.dalsanex.gztong.utils.setVisible

/**
 *@Title: 非企业-基本户
 */
class NonEnterpriseBasicHouseholdFragment : BaseFragment<SearchBankPresenter, SearchBankModel>(), SearchBankContract.View, View.OnClickListener {

    /**
     * Code of the opening bank picked in selectBank; while empty, the sub-branch search is blocked
     * and a toast is shown instead.
     */
    private var bankCode: String = ""
    /**
     * Set by setSubBranch and cleared when a different opening bank is picked, so it always
     * belongs to the current bankCode.
     */
    private var cnapsCode: String = ""
    /**
     * Set from outside through setCityCode and sent with the sub-branch search; stays empty until
     * that call.
     */
    private var cityCode: String = ""
    /**
     * Set by setBankData and sent as the basic-account bank code in openAccountApply; empty if no
     * basic-account bank was picked.
     */
    private var basicacctBankCode: String = ""
    /**
     * Replaced wholesale by setBankListView, which may store null.
     */
    private var bankBeanList: List<BankBean.DataBean>? = arrayListOf()

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun initView(view: View) {
    }

    override fun setClick() {
    }

    /**
     * Listeners are attached here because requireView only succeeds once super has created the
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.mOpenBankName).onClick(this)
        requireView().findViewById<TextView>(R.id.mSubBranchName).onClick(this)
        requireView().findViewById<TextView>(R.id.mBasicAccountOpenBank).onClick(this)
        requireView().findViewById<Button>(R.id.mBtnConfirm).onClick(this)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.mLLBasicAccount).setVisible(true)
        // The presenter gets this view and model before the bank-list request, so the result can
        // reach setBankListView.
        mPresenter.setVM(this, mModel)
        mPresenter.getNonBasicOpenBank()

        var accountName =
            SharedPreferencesUtil.getInstance()
                .getData(
                    "accountName",
                    ""
                ) .toString()

        // The stored name is copied in only when non-empty; otherwise the field is left as it is.
        if (accountName.isNotEmpty()) {
            requireView().findViewById<EditText>(R.id.mEdtAccountName).setText(accountName)
        }
    }

    override fun setErrorMsg(msg: String?) {
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_company_basic_account
    }


    override fun showLoading(title: String?) {
    }

    override fun stopLoading() {
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.mOpenBankName -> {
                KeyBoardsUtil.closeInputKeyboard(activity)
                selectBank()
            }
            R.id.mBasicAccountOpenBank -> {
                KeyBoardsUtil.closeInputKeyboard(activity)
                val intent =
                    Intent(activity, SearchBankActivity::class.java)
                // The two searches differ only in bankType here; the sub-branch search also passes
                // bankCode and cityCode.
                intent.putExtra("bankType", 2)
                startActivity(intent)
            }
            R.id.mSubBranchName -> {
                KeyBoardsUtil.closeInputKeyboard(activity)
                // A sub-branch can only be searched within a chosen opening bank.
                if (bankCode.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请选择开户行", Toast.LENGTH_SHORT).show() }
                } else {
                    val intent =
                        Intent(activity, SearchBankActivity::class.java)
                        intent.putExtra("bankType", 1)
                        intent.putExtra("bankCode", bankCode)
                        intent.putExtra("cityCode", cityCode)
                        startActivity(intent)
                }
            }
            R.id.mBtnConfirm -> {
                // Checks run top to bottom and the first empty field shows its toast and returns,
                // so one message appears at a time. For example, with a name entered but no
                // opening bank, only "请选择开户行" shows and later fields are not checked.
                val accountName: String = requireView().findViewById<EditText>(R.id.mEdtAccountName).text.toString().trim()
                if (accountName.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请输入账户名", Toast.LENGTH_SHORT).show() }
                    return
                }
                val openBankName: String = requireView().findViewById<TextView>(R.id.mOpenBankName).text.toString().trim()
                if (openBankName.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请选择开户行", Toast.LENGTH_SHORT).show() }
                    return
                }
                val subBankName: String = requireView().findViewById<TextView>(R.id.mSubBranchName).text.toString().trim()
                if (subBankName.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请选择支行", Toast.LENGTH_SHORT).show() }
                    return
                }
                val subBankAccount: String = requireView().findViewById<EditText>(R.id.mEditSubBanchAccount)?.text.toString().trim()
                if (subBankAccount.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请填写银行账号", Toast.LENGTH_SHORT).show() }
                    return
                }
                val bankAccount: String = requireView().findViewById<EditText>(R.id.mEditBankAccount)?.text.toString().trim()
                if (bankAccount.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请填写支行账号", Toast.LENGTH_SHORT).show() }
                    return
                }
                val basicBankName: String =
                    requireView().findViewById<TextView>(R.id.mBasicAccountOpenBank)?.text.toString().trim()
                if (basicBankName.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请选择基本户开户行", Toast.LENGTH_SHORT).show() }
                    return
                }
                val basicAccount: String =
                    requireView().findViewById<EditText>(R.id.mEditBasicAccount)?.text.toString().trim()
                if (basicAccount.isEmpty()) {
                    activity?.let { Toast.makeText(it, "请输入基本户账号", Toast.LENGTH_SHORT).show() }
                    return
                }

                // The host must be BindWithdrawAccountActivity; any other host makes this cast
                // throw ClassCastException.
                var bindWithdrawAccountActivity=activity as BindWithdrawAccountActivity

                // fromFlag 2 calls requestChangeCard; every other value goes to openAccountApply.
                // Both branches read the fields again without trimming.
                when (bindWithdrawAccountActivity.fromFlag) {
                    2 ->{
                        var bankAccount: String =
                            requireView().findViewById<EditText>(R.id.mEditSubBanchAccount)?.text.toString()
                        var cardNo: String =
                            requireView().findViewById<EditText>(R.id.mEditBankAccount)?.text.toString()
                        var openBankName: String =
                            requireView().findViewById<EditText>(R.id.mEdtAccountName)?.text.toString()
                        var openSubBankName: String = requireView().findViewById<TextView>(R.id.mSubBranchName).text.toString()

                         bindWithdrawAccountActivity.requestChangeCard(bankAccount,bankCode,cardNo,openBankName,openSubBankName)
                    }
                    else ->{
                    // This branch combines the form fields with the host's corpInfo name, phone,
                    // id and idCardValidity, and passes two empty strings before the basic-account
                    // bank code and account.
                    var openBankName: String = requireView().findViewById<TextView>(R.id.mSubBranchName).text.toString()
                    var accountNumber: String = requireView().findViewById<EditText>(R.id.mEditSubBanchAccount)?.text.toString()
                    var accountName: String = requireView().findViewById<EditText>(R.id.mEdtAccountName)?.text.toString()
                    var bankAccount: String = requireView().findViewById<EditText>(R.id.mEditBankAccount)?.text.toString()
                    var userName: String = bindWithdrawAccountActivity.corpInfo.name
                    var userMobile: String = bindWithdrawAccountActivity.corpInfo.phone
                    var LicenseNumber: String = bindWithdrawAccountActivity.corpInfo.id
                    var corpExpiry: String =bindWithdrawAccountActivity.corpInfo.idCardValidity
                    bindWithdrawAccountActivity.openAccountApply(openBankName,accountNumber,accountName,bankAccount,bankCode,userName,userMobile,LicenseNumber,corpExpiry,"","",basicacctBankCode,requireView().findViewById<EditText>(R.id.mEditBasicAccount).text.toString())
                    }
                }
            }
        }
    }

    /**
     * 选择开户行
     */
    private fun selectBank() {
        // The popup receives whatever list is stored now, which stays empty until the presenter
        // answers.
        val popupWindow =
            SelectBankPopupWindow(activity, bankBeanList,
                SelectBankPopupWindow.OnSelectedListener { bean ->
                    requireView().findViewById<TextView>(R.id.mOpenBankName).text = bean.bankName
                    // Switching to another bank clears the sub-branch name, cnaps code and
                    // sub-branch account, because they belonged to the old bank. For example, with
                    // bankCode "A", picking "B" clears them, while picking "A" again keeps them.
                    if (bean.bankCode != bankCode) {
                        requireView().findViewById<TextView>(R.id.mSubBranchName).text = ""
                        cnapsCode = ""
                        requireView().findViewById<EditText>(R.id.mEditSubBanchAccount).setText("")
                    }
                    // The new code is stored after the comparison, because the check above needs
                    // the previous value.
                    bankCode = bean.bankCode
                })
        // The popup is anchored to the mLinearWithdraw view of this layout.
        popupWindow.show(requireView().findViewById(R.id.mLinearWithdraw))
    }

    /**
     * 当前城市id
     */
    fun setCityCode(code: String) {
        // The new value only takes effect on the next sub-branch search.
        this.cityCode = code
    }

    /**
     * 基本账号开户行,名称和ID
     */
    fun setBankData(bean: BankBean.DataBean) {
        // requireView throws if this is called before the view exists or after it is destroyed.
        requireView().findViewById<TextView>(R.id.mBasicAccountOpenBank).text = bean.bankName
        basicacctBankCode = bean.bankCode
    }

    /**
     * 显示支行数据
     */
    fun setSubBranch(bean: SubBranchBean.DataBean.CardListBean) {
        // The sub-branch name is shown as given, and its cnaps code is kept for later comparison
        // and clearing.
        requireView().findViewById<TextView>(R.id.mSubBranchName).text = bean.brabank_name
        cnapsCode = bean.cnaps_code
        // An empty cnaps code clears the account field, so no value from an earlier sub-branch
        // stays.
        if (cnapsCode.isNotEmpty()) requireView().findViewById<EditText>(R.id.mEditSubBanchAccount).setText(cnapsCode) else requireView().findViewById<EditText>(R.id.mEditSubBanchAccount).setText("")
    }


    /**
     * Left empty; sub-branch choices reach this fragment through setSubBranch instead.
     */
    override fun setSubBranchList(cardBeanList: List<SubBranchBean.DataBean.CardListBean>?) {
    }

    /**
     * 保存银行列表
     */
    override fun setBankListView(bankBeanList: List<BankBean.DataBean>?) {
        // Only stores the list for the next selectBank call; a popup that is already open is not
        // refreshed.
        this.bankBeanList = bankBeanList
    }
}
