/*
 * Screen for cancelling a password-free payment signing, in one of two variants picked by the
 * isKaiLi intent extra. On the CCB path, tv_ccb_rescind opens a confirmation dialog, then shows
 * progress and calls presenter.rescind. On the KaiLi path, tv_kaili_rescind first asks the
 * presenter for unpaid orders; the reply arrives in checkUnpayOrder, which either blocks with a
 * dialog or confirms and calls rescindKaiLi. Both requests end in rescindCCBSuccess or
 * rescindCCBFailed, and each of these closes the progress.
 */
package com.draledor.newbuscard.ccb

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.draledor.newbuscard.CoreCloudCard
import com.draledor.util.CloudCardUtils
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.constant.otherwise
import com.draledor.xike.core.constant.yes
import com.draledor.xike.core.utils.CustomProgress
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment
import com.dalsanex.buscard.R

class CCBWalletSettingActivity : BaseActivty<CCBWalletSettingPresenter, CCBWalletSettingModel>(), CCBWalletSettingContract.View {
    /**
     * Called after either rescind request succeeds. It closes the progress, asks CloudCardUtils to
     * reload card info, and when the dialog button is pressed it returns result code 10002 to the
     * caller and finishes.
     */
    override fun rescindCCBSuccess() {
        stopLoading()
        CloudCardUtils.getInstance().getCloudCardInfo()
        CoreCloudCard.showDialog(this, "温馨提示", "您已经完成取消免密签约", "确定", object : CoreCloudCard.dialogBtnClickCallBack {
            override fun onClick(view: View?) {
                setResult(10002)
                finish()
            }
        })
    }

    /**
     * Failure path shared by both rescind requests; closing the progress first leaves the screen
     * usable for another try.
     */
    override fun rescindCCBFailed(msg: String) {
        stopLoading()
        ToastUtils.show(msg)
    }

    override fun checkUnpayOrder(hasUnpay: Boolean) {
        // An unpaid order blocks the KaiLi cancellation: this dialog only closes the screen, and
        // rescindKaiLi is never called.
        if (hasUnpay) {
            CoreCloudCard.showDialog(this, "温馨提示", "您有未完成的待支付订单，请完成未支付的订单", "好的", object : CoreCloudCard.dialogBtnClickCallBack {
                override fun onClick(view: View?) {
                    finish()
                }
            })
        } else {
            // No unpaid order, so the user must confirm first; only the positive button opens the
            // progress and starts the request, because the negative button has a null listener.
            var dialog = CommonDialogFragment.Builder()
                    ?.setTitle("温馨提示")
                    ?.setMessage("您取消免密签约后，不能通过二维码方式乘坐公共交通")
                    ?.setNegativeButton("取消", null)
                    ?.setPositiveButton("解约") { dialog, which ->
                        showLoading("加载中...")
                        mPresenter.rescindKaiLi()
                    }?.build()
            dialog?.show(this)
        }
    }

    /**
     * Set once in initData from the launching intent; it defaults to false, so a missing extra
     * shows the CCB panel.
     */
    var isKaiLi = false

    override fun getLayoutId(): Int = R.layout.activity_ccb_wallet_setting

    override fun initPresenter() {
        mPresenter.setVM(this, mModel)
    }

    override fun initData() {
        isKaiLi = intent.getBooleanExtra("isKaiLi", false)
        mTopText.text = "免密支付解约"
        // The yes branch shows rl_kaili and hides rl_CCB, and otherwise does the reverse, so only
        // one panel is visible at a time.
        isKaiLi.yes {
            findViewById<RelativeLayout>(R.id.rl_kaili).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_CCB).visibility = View.GONE
        }.otherwise {
            findViewById<RelativeLayout>(R.id.rl_CCB).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_kaili).visibility = View.GONE
        }
    }

    override fun initView() {
    }

    override fun isToolbar(): Boolean {
        return true
    }

    override fun setClick() {
        // The CCB path goes straight to confirmation; no unpaid-order check is made for it.
        findViewById<TextView>(R.id.tv_ccb_rescind).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var dialog = CommonDialogFragment.Builder()
                        ?.setTitle("温馨提示")
                        ?.setMessage("您取消免密签约后，将不能通过建行代扣方式乘坐公共交通。取消七天后将不再进行乘车扣款")
                        ?.setNegativeButton("取消", null)
                        ?.setPositiveButton("解约") { dialog, which ->
                            showLoading("加载中...")
                            mPresenter.rescind()
                        }?.build()
                dialog?.show(this@CCBWalletSettingActivity)
            }
        })
        mTopLeftImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // No progress is shown while the unpaid-order check runs; the result comes back through
        // checkUnpayOrder.
        findViewById<TextView>(R.id.tv_kaili_rescind).setOnClickListener({
            mPresenter.checkUnpayOrder()
        })
    }

    override fun showLoading(title: String?) {
        CustomProgress.showHasTitle(this, title, "请稍候", false, null)
    }

    /**
     * Both result callbacks call this, so each progress opened from a confirmation dialog gets
     * closed.
     */
    override fun stopLoading() {
        CustomProgress.hideProgress()
    }
}
