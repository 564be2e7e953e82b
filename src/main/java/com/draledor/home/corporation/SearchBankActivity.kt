/*
 * Lets the user search for a bank or a sub-branch by keyword, pick one from a list, and send the
 * choice over EventBus before closing. The "bankType" extra sets the mode: 0 or 2 searches banks,
 * and any other value searches sub-branches within the "bankCode" and "cityCode" extras. Each edit
 * of the search box asks the presenter for fresh results. The presenter answers through
 * setBankListView, setSubBranchList or setErrorMsg. The inner adapter renders whichever list the
 * current mode selects and highlights the tapped row.
 */
package com.draledor.home.corporation

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.draledor.home.R
import com.draledor.user.wallet.bean.SubBranchBean
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.bean.BankBean
import com.draledor.xike.core.utils.KeyBoardsUtil
import com.dalsanex.gztong.utils.setVisible

import kotlinx.android.synthetic.main.activity_search_bank.*

import org.greenrobot.eventbus.EventBus

class SearchBankActivity : BaseActivty<SearchBankPresenter, SearchBankModel>(), SearchBankContract.View {

    /**
     * Created in initView. It reads bankList or subBranchList directly, so those lists must be
     * replaced before it is refreshed.
     */
    private var adapter: MyAdapter? = null
    /**
     * The tapped bank. It is reset to null whenever new bank results arrive, so Sure never posts
     * an item from an older list.
     */
    private var bankBean: BankBean.DataBean? = null
    private var subBranchBean: SubBranchBean.DataBean.CardListBean? = null
    /**
     * Backs the adapter in bank mode. It is only replaced, never edited in place.
     */
    private var bankList: List<BankBean.DataBean> = mutableListOf()
    private var subBranchList: List<SubBranchBean.DataBean.CardListBean> = mutableListOf()
    /**
     * Every branch in this class tests "not 0 and not 2" for sub-branch mode. So a value such as 1
     * or 3 behaves the same as any other non-bank value.
     */
    private var bankType = 0
    /**
     * Passed unchanged with every sub-branch query.
     */
    private var cityCode = ""
    private var bankCode = ""

    override fun initPresenter() {
        mPresenter.setVM(this, mModel)
    }

    override fun initView() {
        adapter = MyAdapter()
        mListViewBank.adapter = adapter


    }

    override fun isToolbar(): Boolean {
        return false
    }

    override fun setClick() {
        mImageBack.setOnClickListener {
            finish()
        }
        mImageClear.setOnClickListener {
            mEdtSearchBank.setText("")
        }
        // In sub-branch mode, typed text alone can be confirmed. If no row was tapped, a bean is
        // built from the text with an empty cnaps_code. Bank mode instead requires a tapped row
        // and stays open with a toast otherwise.
        mTvSure.setOnClickListener {
            if(bankType != 0 && bankType != 2){
             if(null == subBranchBean){
                 subBranchBean = SubBranchBean.DataBean.CardListBean()
                 subBranchBean?.brabank_name = mEdtSearchBank.text.toString()
                 subBranchBean?.cnaps_code = ""
             }
                EventBus.getDefault().post(subBranchBean)
            }else{
                if(null == bankBean){
                    Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                EventBus.getDefault().post(bankBean)
            }
            // Hides the soft keyboard before the activity closes.
            KeyBoardsUtil.closeInputKeyboard(this)
            finish()
        }
        mEdtSearchBank.addTextChangedListener(object : TextWatcher {
            // Fires one request per edit, including when the box is cleared, which sends an empty
            // trimmed string. For example, typing "ab" sends "a" and then "ab".
            override fun afterTextChanged(s: Editable?) {
                if(bankType != 0 && bankType != 2){
                    mPresenter.searchSubBranch(cityCode,bankCode,mEdtSearchBank.text.toString().trim())
                }else{
                    mPresenter.searchBank(mEdtSearchBank.text.toString().trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The position indexes the list for the current mode. Tapping only highlights and
        // remembers the row; nothing is posted until Sure.
        mListViewBank.setOnItemClickListener { _, _, position, _ ->
            adapter?.setSelectedItem(position)
            if(bankType != 0 && bankType != 2){
                subBranchBean = subBranchList[position]
            }else{
                bankBean = bankList[position]
            }
        }
    }

    override fun initData() {
        // A missing extra defaults to 0, which means bank search.
        bankType = intent.getIntExtra("bankType", 0)
        if(bankType == 0){
            mEdtSearchBank.hint = resources.getString(R.string.hint_input_bank_key_words)
        }else if (bankType == 2){
            mEdtSearchBank.hint = resources.getString(R.string.hint_input_bank_key_words)
        } else{//搜索支行
            mEdtSearchBank.hint = resources.getString(R.string.hint_input_subbranch_key_words)
            bankCode = intent.getStringExtra("bankCode")
            cityCode = intent.getStringExtra("cityCode")
        }
    }

    override fun showLoading(message: String?) {
    }

    override fun stopLoading() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_bank
    }


    /**
     * Clearing the selection with -1 also calls notifyDataSetChanged. That call is what makes the
     * adapter redraw with the new list.
     */
    override fun setBankListView(bankBeanList: List<BankBean.DataBean>?) {
        setVisible(mTvErrorMsg, false)
        setVisible(mListViewBank,true)
        bankList = bankBeanList!!
        bankBean = null
        adapter?.setSelectedItem(-1)
    }

    override fun setSubBranchList(cardBeanList: List<SubBranchBean.DataBean.CardListBean>?) {
        setVisible(mTvErrorMsg, false)
        setVisible(mListViewBank,true)
        subBranchList = cardBeanList!!
        subBranchBean = null
        adapter?.setSelectedItem(-1)
    }

    /**
     * Hides the list and shows a fixed no-results text whatever msg holds.
     */
    override fun setErrorMsg(msg: String?) {
        setVisible(mTvErrorMsg, true)
        setVisible(mListViewBank,false)
        mTvErrorMsg.text = "没有搜到结果"
    }

    inner class MyAdapter : BaseAdapter(){
        /**
         * -1 means no row is highlighted. Any other value is a position in the current list.
         */
        private var index = -1

        fun setSelectedItem(position: Int) {
            this.index = position
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view : View
            val holder : ViewHolder
            // Inflates a row only when there is no recycled view. A recycled view reuses the
            // ViewHolder stored in its tag.
            if(null == convertView){
                view = LayoutInflater.from(this@SearchBankActivity).inflate(R.layout.item_bank, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            }else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            if(bankType != 0 && bankType != 2){
                holder.mBankName.text = subBranchList[position].brabank_name
            }else{
                holder.mBankName.text = bankList[position].bankName
            }

            // Both branches set a background color. This matters because a recycled row may still
            // carry the highlight from its previous position.
            if(index == position){
                holder.mBankName.setBackgroundColor(ContextCompat.getColor(this@SearchBankActivity, R.color.color_e6e6e6));
            }else{
                holder.mBankName.setBackgroundColor(ContextCompat.getColor(this@SearchBankActivity, R.color.white));
            }

            return view
        }

        override fun getItem(position: Int): Any {
            return if(bankType != 0 && bankType != 2) subBranchList[position]
            else bankList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Uses the same mode test as getView and getItem, so the count always matches the list
         * being rendered.
         */
        override fun getCount(): Int {
            return if(bankType != 0 && bankType != 2)  subBranchList.size
            else bankList.size
        }

        inner class ViewHolder(var view: View){
            var mBankName : TextView = view.findViewById(R.id.mBankName)
        }

    }

}
