/*
 * Runs the metro ride-code flow: it asks HceHttpRequest for the user's metro card and then opens
 * the card screen, asks for a recharge, offers to open a card, or requests a QR code. Every
 * network reply arrives in a JsonResponseCallback subclass. Each dialog or screen change uses
 * whichever activity HttpActivityTaskMgr reports as topActivity at that moment. An empty balance
 * or one below 180 leads to the recharge dialog; otherwise genMetroQRCode runs. An unopened card
 * goes through showPrivacyDialog to openMetroCard, which then opens the card screen.
 */
package com.draledor.metro

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle

import com.draledor.entity.MetroCardInfo
import com.draledor.http.HceHttpRequest
import com.draledor.xike.core.config.CoreBuildConfig
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.core.view.PrivacyPolicyDialog
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError
import com.draledor.xike.network.util.HttpActivityTaskMgr
import com.draledor.xike.newcore.utils.gson.GsonUtil
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment
import com.draledor.xike.utils.RouterLink
import com.google.gson.JsonObject

/**
 * The class keeps no state of its own, so the one shared instance from the companion only groups
 * these calls.
 */
class MetroCardUtils {
    companion object {
        private  var instance:MetroCardUtils? = null
        private fun setInstance(instance: MetroCardUtils){
            this.instance =instance
        }
        /**
         * Creates the instance lazily on first use; this method has no lock of its own and is
         * reached through get().
         */
        private fun  getInstance():MetroCardUtils?{
            if (null==instance) {
                instance = MetroCardUtils()
            }
            return instance
        }
        /**
         * The lock on the companion keeps two first callers from each creating an instance; the !!
         * holds because getInstance assigns the field before returning it.
         */
        @Synchronized
        fun get():MetroCardUtils{
            return MetroCardUtils.getInstance()!!
        }

    }
    /**
     * A type of 0 opens the card screen with the card number and balance; any other value runs the
     * status and balance checks.
     */
    fun checkMetroCard(type: Int) {
        HceHttpRequest.checkMetroCard(object : JsonResponseCallback<MetroCardInfo>(true) {
            override fun onSuccess(result: MetroCardInfo?) {
                if (type == 0) {
                    result?.let {
                        jumpToMetroCard(it.cardNo, it.totalBalance)
                    }
                } else {
                    result?.run {
                        // An acctStatus of "04" ends the flow with only a toast, so no recharge
                        // dialog or code request follows.
                        if (acctStatus == "04") {
                            ToastUtils.show("退款中，地铁码暂不可用")
                        } else {
                            if (totalBalance.isNullOrEmpty()) {
                                showRechargeDialog(cardNo)
                            } else {
                                // totalBalance must be an integer string, because toInt throws on
                                // anything else; for example "179" opens the recharge dialog and
                                // "180" requests the QR code.
                                if (totalBalance.toInt() < 180) {
                                    showRechargeDialog(cardNo)
                                } else {
                                    genMetroQRCode()
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                // Only this error code leads to the card-opening dialog; any other failure shows
                // error.message as a toast.
                if (error.errorCode.equals("000200001")) {
                    //未开通地铁乘车
                    showPrivacyDialog(HttpActivityTaskMgr.getInstance().topActivity)
                } else {
                    ToastUtils.show(error.message)
                }
            }

        }.silenceToast(true))
    }

    /**
     * Applies the same balance rule as checkMetroCard but skips the acctStatus check, and any
     * failure still goes on to request the QR code.
     */
    fun checkBanlance() {
        HceHttpRequest.checkMetroCard(object : JsonResponseCallback<MetroCardInfo>() {
            override fun onSuccess(result: MetroCardInfo?) {
                result?.run {
                    if (totalBalance.isNullOrEmpty()) {
                        showRechargeDialog(cardNo)
                    } else {
                        if (totalBalance.toInt() < 180) {
                            showRechargeDialog(cardNo)
                        } else {
                            genMetroQRCode()
                        }
                    }
                }
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                genMetroQRCode()
            }
        }.setLoading(true))
    }

    /**
     * The positive button passes the card number and a recharge marker in a Bundle to the online
     * amount page; the negative listener does nothing itself.
     */
    fun showRechargeDialog(cardNo: String) {
        val builder = CommonDialogFragment.Builder().apply {
            setTitle("温馨提示")
            setMessage("余额不足，请充值后再尝试")
            setNegativeButton("取消", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {

                }
            })
            setPositiveButton("立即充值", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    val bundle = Bundle()
                    bundle.putString("metro_card_recharge", "metro_pay_code")
                    bundle.putString("metro_card_no",cardNo)

                    RouterLink.jumpTo(HttpActivityTaskMgr.getInstance().topActivity, "/pay/OnlineAmountActivity",bundle)
                }
            })
        }
        val fragment = builder.build()
        // The dialog is attached to the top activity at the moment of the call, not the one that
        // began the check.
        fragment.show(HttpActivityTaskMgr.getInstance().topActivity)
    }

    /**
     * The typed result is not used; branchData is read from the raw originalResponse JSON and
     * opened as the url of the web page route.
     */
    fun genMetroQRCode() {
        HceHttpRequest.genMetroQRCode(object : JsonResponseCallback<String>() {
            override fun onSuccess(result: String?) {
                val jsRoot = GsonUtil.getInstance().fromJson(originalResponse, JsonObject::class.java)
                jsRoot?.run {

                    val content = get("branchData").asString
                    RouterLink.jumpTo(HttpActivityTaskMgr.getInstance().topActivity, "/core/OtherHtmlActivity")
                            .put("title", "贵阳地铁乘车")
                            .put("url", content)

                }
            }
        })
    }

    /**
     * With a null activity no dialog is built.
     */
    private fun showPrivacyDialog(context: Activity?) {
        context?.let {
            val privacyTexts: MutableList<String> = java.util.ArrayList()
            privacyTexts.add("《贵州通交联卡线上储值账户开卡协议》")
            privacyTexts.add("《交联卡线上储值账户使用协议》")
            val privacyUrls: MutableList<String> = java.util.ArrayList()
            // The URLs are added in the same order as the titles above, so each title matches the
            // URL at the same index.
            privacyUrls.add(CoreBuildConfig.METRO_OPEN_CARD_AGREEMENT)
            privacyUrls.add(CoreBuildConfig.METRO_CARD_USE_PROTOCOL)

            PrivacyPolicyDialog.Builder(context)
                    .setDisAgreeFinish(false)
                    .showCheckBox(true)
                    .setTitle("用户协议与隐私政策")
                    .setMessage("您尚未开通地铁乘车，仅限贵阳地区能够进行地铁乘车，是否开通？")
                    .setPrivacyContent("我已阅读并同意《贵州通交联卡线上储值账户开卡协议》和《交联卡线上储值账户使用协议》")
                    .setPrivacyTexts(privacyTexts)
                    .setPrivacyUrls(privacyUrls)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("开通", object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            //开通地铁乘车
                            openMetroCard()
                        }
                    }).creatDialog().show()

        }
    }

    private fun openMetroCard() {
        HceHttpRequest.openCardMetro(object : JsonResponseCallback<String>() {
            override fun onSuccess(result: String?) {
                // Empty card number and balance are passed because the opening reply carries no
                // card data that is used here.
                jumpToMetroCard("", "")
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                ToastUtils.show("开卡失败，请重试")
            }
        }.silenceToast(true))
    }

    /**
     * Both values are passed as route extras to the card activity, opened over the current top
     * activity.
     */
    fun jumpToMetroCard(cardNo: String, balance: String) {
        RouterLink.jumpTo(HttpActivityTaskMgr.getInstance().topActivity, "/buscard/MetroCardActivity")
                .put("cardNo", cardNo)
                .put("balance", balance)
    }


}
