/*
 * Lists trade records page by page in one of two modes, chosen by the "type" intent extra. Type 0
 * asks the presenter for trade records, and any other value asks for the KaiLi records. The first
 * page is requested from initData, pull-to-refresh asks for page 1 again, and load-more asks for
 * the next page. Results come back through getRecordSuccess or getRecordFail. These use the shared
 * count and isFresh fields to decide whether to replace or append the list and which indicator to
 * finish.
 */
package com.draledor.buscardhce.traderecord

import android.view.View
import android.widget.AdapterView

import com.draledor.adapter.TradeRecodeAdapter
import com.draledor.buscard.widget.TradeRecordDetailDialog
import com.draledor.entity.TradeRecordBean
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.utils.CustomProgress
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.httperror.HttpError
import com.dalsanex.buscard.R
import kotlinx.android.synthetic.main.fragment_trade_record.*

class NewTradeRecordActivity : BaseActivty<TradeRecordPresenter, TradeRecordModel>(),
    TradeRecordContract.View, AdapterView.OnItemClickListener {


    var tradeAdapter: TradeRecodeAdapter? = null
    // Backing list, handed to tradeAdapter and updated in place; a refresh replaces its contents
    // and a load-more appends to them.
    var tradeRecodeLists: ArrayList<TradeRecordBean.DataBean>? = null

    // True when the pending request came from pull-to-refresh. It starts false, so the first page
    // from initData goes through the append branch, which on an empty list gives the same result
    // as a replace.
    private var isFresh = false
    // Page number of the last request: set to 1 for the first page and for refresh, raised by one
    // on each load-more.
    private var count: Int = 0
    var type = 0


    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_record
    }

    override fun initPresenter() {
        mPresenter.setVM(this, mModel)
    }


    override fun initView() {
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            mTopText.text = "在线交易记录"
        } else {
            mTopText.text = "代扣乘车明细"
        }
        tradeRecodeLists = ArrayList()
        tradeAdapter = TradeRecodeAdapter(tradeRecodeLists)
        list_view.adapter = tradeAdapter
        list_view.onItemClickListener = this
        list_view.emptyView = tv_no_trade
    }


    override fun initData() {
        count = 1
        if (type == 0) {
            // 交易记录
            mPresenter.getRecode(count, true)
        } else {
            // fetch kaili record
            mPresenter.getKaiLiRecord(count, true)
        }

    }


    override fun setClick() {
        mTopLeftImage.setOnClickListener {
            finish()
        }

        fresh.setOnRefreshListener {
            count = 1
            isFresh = true
            if (type == 0) {
                mPresenter.getRecode(count, false)
            } else {
                mPresenter.getKaiLiRecord(count, false)
            }
        }
        fresh.setOnLoadMoreListener {
            count++
            isFresh = false
            if (type == 0) {
                mPresenter.getRecode(count, false)
            } else {
                mPresenter.getKaiLiRecord(count, false)
            }

        }
    }

    override fun getRecordSuccess(result: List<TradeRecordBean.DataBean>) {
        if (isFresh) {
            fresh.finishRefresh()
            // An empty refresh result leaves the current list untouched and only shows a toast.
            when (result.isEmpty()) {
                true -> {
                    ToastUtils.showShort("您还没有交易记录哦！")
                }
                else -> {
                    tradeRecodeLists?.clear()
                    tradeRecodeLists?.addAll(result)
                    tradeAdapter?.notifyDate(tradeRecodeLists)
                }
            }
        } else {
            fresh.finishLoadMore()
            when (result.isEmpty()) {
                true -> {
                    ToastUtils.showShort("没有更多记录啦！")
                }
                else -> {
                    tradeRecodeLists?.addAll(result)
                    tradeAdapter?.notifyDate(tradeRecodeLists)
                }
            }
        }
    }

    override fun getRecordFail(error: HttpError) {
        when (isFresh) {
            true -> {
                fresh.finishRefresh()
            }
            else -> {
                fresh.finishLoadMore()
                // Rolls back the page raised by load-more so the next attempt asks for it again,
                // e.g. page 3 fails, count returns to 2, and the next load-more requests 3.
                count--
            }
        }
        ToastUtils.showShort(error.message)
    }


    override fun showLoading(title: String) {
        CustomProgress.showHasTitle(this, title, "请稍候", false, null)
    }

    override fun stopLoading() {
        CustomProgress.hideProgress()
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (type == 0) {
            // The clicked position is used directly as an index into the backing list.
            tradeRecodeLists?.get(position)?.let {
                TradeRecordDetailDialog.Builder().setData(it).build().show(this)
            }
        } else {
            tradeRecodeLists?.get(position)?.let {
                var status = ""
                // Maps the record's status code to the label shown in the dialog; any other code
                // leaves the label empty.
                when (it.status) {
                    "0" -> {
                        status = "未扣费"
                    }
                    "1" -> {
                        status = "扣费成功"
                    }
                    "2" -> {
                        status = "代扣失败"
                    }
                }
                TradeRecordDetailDialog.Builder().setData(it).setStatus(status).build().show(this)
            }
        }


    }


    override fun isToolbar(): Boolean {
        return true
    }
}
