/*
 * Drives the card selection screen. initUrlAndCard stores the chosen card, splits its lineInfo
 * into discount and city for the view, sets the request URL and builds a file name.
 * checkOpenCardStatus later asks the server to validate the user for a city. On success it saves
 * the reply under that file name, resets the state of matching cards to 0 and tells the view.
 * initUrlAndCard must run first, because the callback reads the lateinit currentCard and fileName.
 */
package com.draledor.newbuscard.present

import android.os.Handler
import android.os.Looper

import com.draledor.newbuscard.CoreCloudCard
import com.draledor.newbuscard.contract.NewSelectCarContract
import com.draledor.util.CloudCardUtils
import com.draledor.xike.core.bean.buscard.CloudCardConfig
import com.draledor.xike.core.constant.OtherWise
import com.draledor.xike.core.constant.Success
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.entity.ValidateUserBean
import com.draledor.hce.ResourceMgr
import com.draledor.xike.core.utils.GsonTransUtils
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError
import com.draledor.http.HceHttpRequest

class NewSelectCarPresent(mView:NewSelectCarContract.View):NewSelectCarContract.Presenter {

    private var view = mView
    /**
     * Built in initUrlAndCard from card type and code, then used as the storage name for the
     * validated card data.
     */
    private var fileName=""
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned only in initUrlAndCard; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentCard: CloudCardConfig

     private fun setCardInfo(cityName: String){
        when{
            cityName.contains("贵阳")    ||  cityName.contains("铜仁") || cityName.contains("六盘水")|| cityName.contains("六盘水")||
            cityName.contains("兴义") || cityName.contains("兴义") || cityName.contains("都匀") || cityName.contains("都匀")|| cityName.contains("清镇")||cityName.contains("清镇")
            || cityName.contains("遵义") || cityName.contains("遵义")|| cityName.contains("毕节") || cityName.contains("毕节")   || cityName.contains("贵安")|| cityName.contains("贵安")-> {
                // no extra handling for these cities
            }

            }
    }
    override fun initUrlAndCard(currentCard: CloudCardConfig){
        this.currentCard = currentCard
        // A null or empty lineInfo yields OtherWise, which blanks both view fields below.
        when (currentCard.lineInfo.isNullOrEmpty()) {
            true -> {
                 OtherWise
            }
            false -> {
                // The format is discount&city, so "A&B" gives discount A and city B. Parts after a
                // second '&' are ignored.
                val lineInfos = currentCard.lineInfo.split("&")
                when (lineInfos.size > 1) {
                    true -> {
                        view.setCardInfo(lineInfos[1],lineInfos[0])
                        Success(Unit)
                    }
                    false -> OtherWise
                }.let {
                    when(it) {
                        is Success -> it.data
                        OtherWise -> {
                            // Without an '&' the whole lineInfo is shown as the discount and the
                            // city is left blank.
                            view.setCardInfo("",lineInfos[0])
                        }
                    }
                    // Returning Success here keeps the outer when from blanking the fields again.
                    Success(Unit)
                }
            }
        }.let {
            when(it) {
                is Success -> it.data
                OtherWise -> {
                    view.setCardInfo("","")
                }
            }
        }
        CloudCardUtils.getInstance().setRequestUrl(currentCard)
        // The type is turned into text and put before the code, so type 1 with code "abc" gives
        // "1abc".
        fileName = currentCard.cloudcardType.toString() + currentCard.cloudcardCode
        // This one type and code pair is stored under an empty name instead.
        if (fileName == "0gygj") {
            fileName = ""
        }
    }

    override fun checkOpenCardStatus(cityName: String) {
      val runnable=object :Runnable{
            override fun run() {
                HceHttpRequest.openCardValidateUser(cityName,
                    object : JsonResponseCallback<ValidateUserBean.DataBean>() {
                        override fun onSuccess(result: ValidateUserBean.DataBean?) {
                            val cardInfo = GsonTransUtils.transToJsonStr(result)
                            // If saving fails, the user sees a toast, and neither the card list
                            // nor the view is updated.
                            if (!ResourceMgr.getInstance().saveCardInfo(cardInfo,fileName)) {
                                ToastUtils.showShort("保存卡信息出错，请检查您的手机文件存储权限设置，并重试！")
                                return
                            }
                            saveCardInfo()
                            view.openCardSuccess(currentCard)
                        }

                        override fun onBusinessFailure(error: HttpError, t: Throwable?) {
                            // Lets the base callback handle the error before the view is told that
                            // opening failed.
                            super.onBusinessFailure(error, t)
                            view.openCardFailure()
                        }
                    })
            }

        }
        // The validation request is posted to the main looper and runs after a 3000 ms delay.
        mainHandler.postDelayed(runnable, 3000)

    }
    /**
     * Fetches all cards and sets state 0 on each card whose area code matches currentCard, and on
     * currentCard too. It then writes the list back. getCloudCardInfo is called straight after the
     * fetch call, not from inside onNext.
     */
    fun saveCardInfo() {
        CoreCloudCard.getALLCloudCard(object :CusAction<List<CloudCardConfig>>(){
            override fun onNext(t: List<CloudCardConfig>?) {
               t?.forEach {
                   if(it.cloudcardAreacode == currentCard.cloudcardAreacode)
                   {
                       it.cloudcardState=0
                       currentCard.cloudcardState=0
                   }
               }
                // A null list is passed on unchanged.
                CoreCloudCard.setCoreCloudCards(t)
            }

        })
        CloudCardUtils.getInstance().getCloudCardInfo()

    }
}
