/*
 * Shows a paged list of metro recharge records with pull-to-refresh and load-more, and opens a
 * detail dialog when a row is tapped. The activity keeps the current page in count and the kind of
 * pending request in isFresh, asks the presenter for that page, and merges the result into
 * recodeLists, the same list the adapter draws from. Tapping a row sends that record's
 * seqRechargeNo to the presenter, which answers through getRecordDetailSuccess. initData loads
 * page 1 with showLoading true, while the swipe gestures reload with it false.
 */
package com.draledor.metro.record

import android.view.View
import android.widget.AdapterView
import com.draledor.entity.MetroRechargeDetail
import com.draledor.entity.MetroRechargeInfo
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.utils.CustomProgress
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.httperror.HttpError
import com.dalsanex.buscard.R
import kotlinx.android.synthetic.main.fragment_trade_record.*

class MetroRechargeRecordActivity : BaseActivty<MetroRechargeRecordPresenter,MetroRechargeRecordModel>(),MetroRechargeRecordContract.View,AdapterView.OnItemClickListener{
    // Page number of the latest request: 1 on first load or refresh, raised by load-more and
    // lowered again when a load-more fails.
    private var count = 0
    // Set before every request so the shared success and fail callbacks know whether to end the
    // refresh or the load-more animation, and whether to replace or append rows.
    private var isFresh = false
    // This list instance is handed to the adapter in initView, so clearing or appending here
    // changes what the adapter shows.
    var recodeLists : ArrayList<MetroRechargeInfo>? = null
    var recordAdapter : MetroRechargeRecordAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_record
    }

    override fun initPresenter() {
        mPresenter.setVM(this,mModel)
    }

    override fun initView() {
        mTopText.text = "充值记录"
        // The list must exist before the adapter is built, because later code reads it with !!.
        recodeLists = ArrayList<MetroRechargeInfo>()
        recordAdapter = MetroRechargeRecordAdapter(this, recodeLists!!)
        list_view.adapter = this.recordAdapter
        list_view.onItemClickListener = this
        // The ListView shows tv_no_trade whenever the adapter reports zero rows.
        list_view.emptyView = tv_no_trade
    }

    override fun initData() {
        count = 1
        isFresh = true
        mPresenter.getRecode(count,true)
    }

    override fun setClick() {
        mTopLeftImage.setOnClickListener {
            finish()
        }
        fresh.setOnRefreshListener {
            count = 1
            isFresh = true
            mPresenter.getRecode(count,false)
        }

        fresh.setOnLoadMoreListener {
            // Example: with pages 1 and 2 on screen, count is 2 and this requests page 3.
            count++
            isFresh = false
            mPresenter.getRecode(count,false)
        }
    }
    override fun isToolbar(): Boolean {
        return true
    }

    override fun getRecordDetailSuccess(result: MetroRechargeDetail) {
        MetroRecordDetailDialog.Builder().setData(result).build().show(this)
    }

    override fun showLoading(title: String?) {
        CustomProgress.showHasTitle(this,title,"请稍候",false,null)
    }

    override fun stopLoading() {
        CustomProgress.hideProgress();
    }

    // A null result and an empty one are handled alike: the running gesture is finished and a
    // toast is shown, and an empty refresh leaves the current rows as they are.
    override fun getRecordSuccess(result: List<MetroRechargeInfo>?) {
        if(result!=null){

            if(isFresh){
                fresh.finishRefresh()

                if (result.isEmpty()) {
                    ToastUtils.showShort("您还没有交易记录哦！")
                } else {
                    // A refresh brings page 1 again, so the old rows are cleared before the new
                    // ones are added.
                    recodeLists!!.clear()
                    recodeLists!!.addAll(result)
                    recordAdapter!!.notifyDate(recodeLists!!)
                }

            }else{
                fresh.finishLoadMore()

                if (result.isEmpty()) {
                    ToastUtils.showShort("没有更多记录啦！")
                } else {

                    // Load-more appends the new page after the rows already shown.
                    recodeLists!!.addAll(result)
                    recordAdapter!!.notifyDate(recodeLists!!)
                }

            }
        }else{
            if(isFresh) { fresh.finishRefresh(); ToastUtils.showShort("您还没有交易记录哦！") }
            else { fresh.finishLoadMore(); ToastUtils.showShort("没有更多记录啦！") }
        }
    }

    // The rows already shown are kept; only the running gesture is ended and the error message is
    // toasted.
    override fun getRecordFail(error: HttpError) {
        if(isFresh){
            fresh.finishRefresh()
        }else{
            fresh.finishLoadMore()
            // the requested page was not loaded, so step back to the previous one
            count--
        }
        ToastUtils.showShort(error.message)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // The position indexes recodeLists directly, which lines up with the rows because the
        // adapter draws from the same list.
        mPresenter.getRecordDetail(recodeLists?.get(position)?.seqRechargeNo!!)
    }
}
