/*
 * Lets the user pick a city cloud card from a three-column grid and open it, either as the
 * interconnect card or as the member wallet. Which one depends on the "cloudFrom" extra, the
 * chosen card's fields and the radio button left checked. A grid tap sets currentCard,
 * selectCityName and isDefaultOpenCCB and shows the matching radio buttons. The apply button then
 * calls openCard, which routes to the wallet sign check, the Kaili sign check or the open-card
 * page. Network callbacks, activity results and a main-thread Handler (message codes 2073, 2074,
 * 2075) move control between steps, and needCheckSign makes onResume query the sign status again
 * after the user returns from signing outside the activity.
 */
package com.draledor.newbuscard.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draledor.entity.CCBSignBean
import com.draledor.http.HceHttpRequest
import com.draledor.newbuscard.CoreCloudCard
import com.draledor.newbuscard.adapter.SelectCloudCardAdapter
import com.draledor.newbuscard.contract.NewSelectCarContract
import com.draledor.newbuscard.present.NewSelectCarPresent
import com.draledor.xike.core.base.BasicActivity
import com.draledor.xike.core.bean.buscard.CloudCardConfig
import com.draledor.xike.core.config.CoreBuildConfig
import com.draledor.xike.core.http.UrlSum
import com.draledor.xike.core.utils.SharedPreferencesUtil
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.xike.network.httperror.HttpError
import com.draledor.xike.newcore.app.initization.InitializeHelper
import com.draledor.xike.newcore.model.EventModel
import com.draledor.xike.newcore.utils.AreaCodeToNameUtil
import com.draledor.xike.newcore.utils.WeChatApi
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment
import com.draledor.xike.utils.RouterLink
import com.dalsanex.buscard.R

import org.greenrobot.eventbus.EventBus

class NewSelectCardActivity : BasicActivity(), NewSelectCarContract.View {
    /**
     * Set on the first grid tap; methods that read it (openCard, checkSign, handler messages)
     * assume a city was chosen first, and openCard guards that through selectCityName.
     */
    private lateinit var currentCard: CloudCardConfig
    /**
     * Assigned by handleDatas; holds only wallet-capable cards when from is "ccb", otherwise the
     * full list. The adapter and the tap handler both index into it.
     */
    private lateinit var allCloudCard: MutableList<CloudCardConfig>
    /**
     * Entry mode taken from the "cloudFrom" extra: "ccb", "cloud", "mix" or "klqrcode" select the
     * branches of the tap handler, and "ccb" also changes the title and the card filter.
     */
    private lateinit var from: String
    private lateinit var mAdapter: SelectCloudCardAdapter
    private lateinit var mPresenter: NewSelectCarContract.Presenter
    /**
     * -1 means nothing selected yet, so the first tap on any position, including 0, passes the
     * equality check in onItemClick; tapping the already selected position is ignored.
     */
    private var currentPosition = -1
    /**
     * True when the apply button should go down the wallet path (checkSign(true)) rather than the
     * interconnect or Kaili path. It also stops setCardInfo from overwriting the wallet discount
     * text.
     */
    var isDefaultOpenCCB: Boolean = false
    /**
     * Dialog shown by handler message 2074 while the open-card status is queried; openCardSuccess
     * and openCardFailure hide it.
     */
    private var load: LoadingDialogFragment? = null
    /**
     * Set before the user leaves to sign (WeChat contract or wallet sign), so that onResume
     * re-checks the sign state once on return.
     */
    private var needCheckSign = false
    /**
     * Holds the selected card's cloudcardAreacode, which the code compares with city names such as
     * "凯里市". It stays empty until the first tap, and openCard refuses to continue while it is
     * empty.
     */
    private var selectCityName = ""
    /**
     * Request code for the open-card page started by openCard; RESULT_OK leads to handler message
     * 2074.
     */
    private val APPLYCLOUDCARD = 11000
    /**
     * Request code for the wallet agreement page opened when checkSign fails with 300 or 400;
     * RESULT_OK leads to handler message 2073.
     */
    private val APPLYCCBCARD = 12000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_open_cardactivity)
        mPresenter = NewSelectCarPresent(this)
        // The "cloudFrom" extra is required; the !! throws if the caller did not supply it, before
        // any view is set up.
        from = intent.getStringExtra("cloudFrom")!!
        // initView must run before initEvent, because initEvent registers a listener on mAdapter,
        // which initView creates.
        initView()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a sign step has left the activity. The Kaili branch lets checkKaiLiSign
        // decide the flag itself. Other cities clear it first, so this check runs once, then call
        // checkSign(false), which goes straight to the wallet page on success.
        if (needCheckSign) {
            if (selectCityName == "凯里市") {
                checkKaiLiSign()
            } else {
                needCheckSign = false
                checkSign(false)
            }
        }
    }

    override fun setCardInfo(cityStr: String, discount: String) {
        // The discount is written only while the interconnect card is chosen, so it does not
        // overwrite wallet text set by setCCBDiscountDes. The city list is always updated.
        if (!isDefaultOpenCCB) {
            findViewById<TextView>(R.id.yhtx).text = discount
        }
        findViewById<TextView>(R.id.xlText).text = cityStr
    }

    override fun openCardSuccess(cloudCard: CloudCardConfig) {
        load?.hide()
        // Tells subscribers which city was chosen before leaving, then opens the application page
        // with the card and the original entry mode.
        EventBus.getDefault().post(EventModel("CHOOSE_CITY_CALLBACK", cloudCard.cloudcardAreacode))
        val link = RouterLink.jumpTo(this, "/buscard/ApplicationActivity").put("hceCardMsg", cloudCard)
            .put("hceJumpResource", 0)
        link.put("cloudFrom", from)
        finish()
    }

    override fun openCardFailure() {
        // Only closes the loading dialog from message 2074; the user stays on the selection screen
        // and can retry.
        load?.hide()
    }

    private fun initView() {
        setTitle()
        CoreCloudCard.getALLCloudCard(object : CusAction<List<CloudCardConfig?>?>() {
            override fun onNext(t: List<CloudCardConfig?>?) {
                // The cast narrows the nullable elements; handleDatas then fills allCloudCard
                // according to the entry mode.
                handleDatas(t as List<CloudCardConfig>?)
            }
        })
        // Reads allCloudCard, so handleDatas must already have assigned it by this point; reading
        // an unassigned lateinit property throws.
        mAdapter = SelectCloudCardAdapter(this, allCloudCard, from)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(this@NewSelectCardActivity, 3)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusable = false
            adapter = mAdapter
        }
        // Colours part of the wallet radio label: with this 11-character string, span 8 to 11
        // covers indices 8, 9 and 10, the last three characters "免充值".
        var textSp = "都市通会员钱包：免充值"
        var spannableString = SpannableString(textSp)
        var color = Color.parseColor("#E22C2C")
        spannableString.setSpan(ForegroundColorSpan(color), 8, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<RadioButton>(R.id.fit_rb_ccb).text = spannableString
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.closeView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.helpView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (RouterLink.jumpTo(this@NewSelectCardActivity, "/user/CallCenterActivity"))
            }
        })

        findViewById<LinearLayout>(R.id.busLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (RouterLink.jumpTo(this@NewSelectCardActivity, "/buscard/CloudCardKCLXActivity"))
                    .put("title", selectCityName)
            }
        })
        // The protocol name is the app name plus a fixed suffix; it is shown wrapped in 《》 and
        // reused as the title of the agreement page.
        var protocolName = String.format("%s云卡协议", getString(R.string.app_name))
        findViewById<TextView>(R.id.agreement).text = String.format("《%s》", protocolName)
        findViewById<TextView>(R.id.agreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                RouterLink.jumpTo(this@NewSelectCardActivity, "/core/OtherHtmlActivity")
                    .put("title", protocolName).put("url", UrlSum.CloudCardServiceAg)
            }
        })
        mAdapter.setOnItemClickLitener(object : SelectCloudCardAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, holder: SelectCloudCardAdapter.ViewHolder) {
                // Ignores repeat taps on the current item so its radio setup and presenter call
                // are not redone.
                if (currentPosition != position) {
                    currentPosition = position
                    currentCard = allCloudCard[position]
                    selectCityName = currentCard!!.cloudcardAreacode!!
                    // Every new selection clears the agreement checkbox, so in the branches that
                    // tie the apply button to it, the user must agree again for each city.
                    findViewById<CheckBox>(R.id.checkXy).isChecked = false
                    when (from) {
                        "ccb" -> {
                            isDefaultOpenCCB = true
                            findViewById<TextView>(R.id.tv_applica).isEnabled = true
                            findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.GONE
                            //已申请
                            if (!TextUtils.isEmpty(currentCard!!.expireDate)) {
                                findViewById<TextView>(R.id.tv_applica).isEnabled = false
                                finish()
                                return
                            } else {
                                findViewById<RadioButton>(R.id.fit_rb_union).visibility = View.GONE
                            }
                            findViewById<RadioButton>(R.id.fit_rb_ccb).visibility = View.VISIBLE
                            findViewById<RadioButton>(R.id.fit_rb_union).isChecked = false
                            // The listener is attached before the button is checked, so the next
                            // line fires it and the apply button follows the wallet radio from
                            // then on.
                            findViewById<RadioButton>(R.id.fit_rb_ccb).setOnCheckedChangeListener { buttonView, isChecked ->
                                findViewById<TextView>(R.id.tv_applica).isEnabled = isChecked
                            }
                            findViewById<RadioButton>(R.id.fit_rb_ccb).isChecked = true
                            //CCB打折
                            setCCBDiscountDes()
                        }

                        "cloud" -> {//云卡选城市入口
                            isDefaultOpenCCB = false
                            findViewById<TextView>(R.id.tv_applica).isEnabled = findViewById<CheckBox>(R.id.checkXy).isChecked
                            // The Kaili city uses a WeChat withholding plus stored-value label,
                            // and its "already opened" state comes from the stored kaili_sign flag
                            // (1 once the sign check succeeded) instead of the card number.
                            if (selectCityName == "凯里市") {
                                findViewById<RadioButton>(R.id.fit_rb_union).setText("互联互通卡(微信代扣模式+储值模式)")
                                val kaili_sign = SharedPreferencesUtil.getInstance().getData("kaili_sign", 0) as Int
                                if (kaili_sign == 1) {//已开通
                                    findViewById<TextView>(R.id.tv_applica).isEnabled = false
                                    finish()
                                    return
                                }
                            } else {
                                findViewById<RadioButton>(R.id.fit_rb_union).setText("互联互通卡")
                                // For other cities a non-empty cloudCardNumber means the card
                                // already exists, so the activity closes.
                                if (!TextUtils.isEmpty(currentCard!!.cloudCardNumber)) {
                                    findViewById<TextView>(R.id.tv_applica).isEnabled = false
                                    finish()
                                    return
                                }
                            }
                            // The Kaili label set above is kept; other cities get the coloured
                            // city label from setUnionRbText.
                            if (selectCityName != "凯里市") {
                                setUnionRbText(currentCard!!.cloudcardName)
                            }
                            findViewById<RadioButton>(R.id.fit_rb_union).visibility = View.VISIBLE
                            findViewById<RadioButton>(R.id.fit_rb_union).isChecked = true
                            findViewById<RadioButton>(R.id.fit_rb_ccb).visibility = View.GONE
                            findViewById<RadioButton>(R.id.fit_rb_ccb).isChecked = false
                            findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.VISIBLE
                        }

                        "mix", "klqrcode" -> {
                            setUnionRbText(currentCard!!.cloudcardName)
                            findViewById<RadioButton>(R.id.fit_rb_ccb).visibility = View.VISIBLE
                            findViewById<RadioButton>(R.id.fit_rb_ccb).isChecked = false
                            findViewById<RadioButton>(R.id.fit_rb_union).visibility = View.VISIBLE
                            findViewById<RadioButton>(R.id.fit_rb_union).isChecked = true
                            findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_applica).isEnabled = findViewById<CheckBox>(R.id.checkXy).isChecked

                            if (selectCityName == "凯里市") {
                                isDefaultOpenCCB = false
                                findViewById<RadioButton>(R.id.fit_rb_ccb).visibility = View.GONE
                                findViewById<RadioButton>(R.id.fit_rb_ccb).isChecked = false
                                findViewById<RadioButton>(R.id.fit_rb_union).setText("互联互通卡(微信代扣模式+储值模式)")
                                val kaili_sign = SharedPreferencesUtil.getInstance().getData("kaili_sign", 0) as Int
                                // Signed but without a card number: message 2075 runs
                                // openKaiLiCard at once, and the return skips the bottom-layout
                                // and presenter steps below. Signed with a card number closes the
                                // activity.
                                if (kaili_sign == 1) {//已签约
                                    //去开卡
                                    if (currentCard!!.cloudCardNumber.isNullOrEmpty()) {
                                        handler.obtainMessage(2075).sendToTarget()
                                        return
                                    }
                                    findViewById<TextView>(R.id.tv_applica).isEnabled = false
                                    finish()
                                    return
                                }
                            } else {
                                // Only a card with neither a card number nor an expireDate can be
                                // opened here; otherwise the activity closes.
                                if (TextUtils.isEmpty(currentCard!!.cloudCardNumber)
                                    && TextUtils.isEmpty(currentCard!!.expireDate)
                                ) {
                                    // issupportCCB "0" marks a card that also offers the wallet,
                                    // so setDefaultOpenType picks the default option; any other
                                    // value leaves only the interconnect option.
                                    if ("0" == currentCard!!.issupportCCB) {
                                        setDefaultOpenType()
                                    } else {
                                        isDefaultOpenCCB = false
                                        findViewById<RadioButton>(R.id.fit_rb_ccb).visibility = View.GONE
                                        findViewById<RadioButton>(R.id.fit_rb_ccb).isChecked = false
                                        if (selectCityName == "凯里市") {
                                            findViewById<RadioButton>(R.id.fit_rb_union).setText("互联互通卡(微信代扣模式+储值模式)")
                                        } else {
                                            findViewById<RadioButton>(R.id.fit_rb_union).setText("互联互通卡")
                                        }
                                        // Re-checking the interconnect radio shows the agreement
                                        // row again, ties the apply button to the checkbox and
                                        // passes currentCard to the presenter again.
                                        findViewById<RadioButton>(R.id.fit_rb_union).setOnCheckedChangeListener { buttonView, isChecked ->
                                            if (isChecked) {
                                                findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.VISIBLE
                                                findViewById<TextView>(R.id.tv_applica).isEnabled = findViewById<CheckBox>(R.id.checkXy).isChecked
                                                mPresenter.initUrlAndCard(currentCard)
                                            }
                                        }
                                    }
                                } else {
                                    findViewById<TextView>(R.id.tv_applica).isEnabled = false
                                    finish()
                                    return
                                }
                            }
                        }
                    }
                    // Reached by every branch that does not return: shows the bottom panel, route
                    // and discount rows for the chosen city.
                    findViewById<LinearLayout>(R.id.ll_bottomlayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.busLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.yhtsLayout).visibility = View.VISIBLE
                    // Example: for a card whose area code is "贵阳市" the label reads "  贵阳市可乘路线".
                    findViewById<TextView>(R.id.earBuss).text = "  " + selectCityName + "可乘路线"
                    mPresenter.initUrlAndCard(currentCard)
                }
            }
        })
        findViewById<TextView>(R.id.tv_applica).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openCard()
            }
        })
        // Tapping the agreement checkbox sets the apply button directly, whichever option is
        // checked.
        findViewById<CheckBox>(R.id.checkXy).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<TextView>(R.id.tv_applica).isEnabled = isChecked
        }
    }

    /**
     * Chooses the preselected option from creditSellNo: null or empty counts as "1". Only "2"
     * preselects the wallet. Every other value relabels the two radios the other way round, so
     * fit_rb_ccb shows the interconnect card and fit_rb_union the wallet.
     */
    private fun setDefaultOpenType() {
        var sellNoFromBean = currentCard!!.creditSellNo
        if (sellNoFromBean.isNullOrEmpty()) sellNoFromBean = "1"
        when (sellNoFromBean) {
            "2" -> {//默认国通卡
                // Wallet by default: no agreement row is needed, so the apply button starts
                // enabled.
                isDefaultOpenCCB = true
                findViewById<RadioButton>(R.id.fit_rb_union).setText("互联互通卡")
                findViewById<RadioButton>(R.id.fit_rb_ccb).setText("贵州通会员钱包")
                setCCBDiscountDes()
                findViewById<RadioButton>(R.id.fit_rb_ccb).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.fit_rb_ccb).isChecked = true
                findViewById<RadioButton>(R.id.fit_rb_union).isChecked = false
                findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.GONE
                findViewById<TextView>(R.id.tv_applica).isEnabled = true
                // Each radio's listener sets isDefaultOpenCCB to match its label, so openCard
                // follows whichever option is checked last.
                findViewById<RadioButton>(R.id.fit_rb_ccb).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_applica).isEnabled = true
                        setCCBDiscountDes()
                        isDefaultOpenCCB = true
                    }
                }
                findViewById<RadioButton>(R.id.fit_rb_union).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_applica).isEnabled = findViewById<CheckBox>(R.id.checkXy).isChecked
                        isDefaultOpenCCB = false
                        mPresenter.initUrlAndCard(currentCard)
                    }
                }
            }

            else -> {//默认区域卡
                // Here fit_rb_ccb carries the interconnect label and starts checked, so
                // isDefaultOpenCCB is false and the apply button waits for the agreement checkbox.
                isDefaultOpenCCB = false
                findViewById<RadioButton>(R.id.fit_rb_union).setText("贵州通会员钱包")
                findViewById<RadioButton>(R.id.fit_rb_ccb).setText("互联互通卡")
                setCCBDiscountDes()
                findViewById<RadioButton>(R.id.fit_rb_ccb).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.fit_rb_ccb).isChecked = true
                findViewById<RadioButton>(R.id.fit_rb_union).isChecked = false
                findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_applica).isEnabled = findViewById<CheckBox>(R.id.checkXy).isChecked
                findViewById<RadioButton>(R.id.fit_rb_ccb).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_applica).isEnabled = findViewById<CheckBox>(R.id.checkXy).isChecked
                        isDefaultOpenCCB = false
                        mPresenter.initUrlAndCard(currentCard)
                    }
                }
                // In this layout fit_rb_union is the wallet option, so checking it switches
                // openCard to the wallet path and hides the agreement row.
                findViewById<RadioButton>(R.id.fit_rb_union).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        findViewById<LinearLayout>(R.id.ll_cloud_xy).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_applica).isEnabled = true
                        setCCBDiscountDes()
                        isDefaultOpenCCB = true
                    }
                }
            }
        }
    }

    /**
     * Builds "<city>(互联互通卡)：储值卡" and colours its last three characters. Example: "贵阳市" gives
     * "贵阳市(互联互通卡)：储值卡" with "储值卡" in red.
     */
    private fun setUnionRbText(cityStr: String) {
        var textSp = "$cityStr(互联互通卡)：储值卡"
        var spannableString = SpannableString(textSp)
        var color = Color.parseColor("#E22C2C")
        spannableString.setSpan(
            ForegroundColorSpan(color),
            spannableString.length - 3,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<RadioButton>(R.id.fit_rb_union).text = spannableString
    }

    /**
     * Routes the apply button: wallet path first, then the Kaili sign flow, otherwise the generic
     * open-card page started for APPLYCLOUDCARD.
     */
    private fun openCard() {
        if (selectCityName.isEmpty()) {
            ToastUtils.show("请选择一个城市")
            return
        }
        if (isDefaultOpenCCB) {
            //CCB
            checkSign(true)
        } else {
            if (selectCityName == "凯里市") {
                checkKaiLiSign()
            } else {
                RouterLink.jumpTo(this@NewSelectCardActivity, "/buscard/OpenCardActivity")
                    .put("cloudcardImgurl", currentCard.cloudcardImgurl)
                    .put("card_city_code", AreaCodeToNameUtil.NameToCode(currentCard.cloudcardAreacode))
                    .put("card_city_name_pinyin", currentCard.cardname)
                    .requestCode(APPLYCLOUDCARD)
            }
        }
    }

    /**
     * Runs each open-card step on the main thread by message code, so network callbacks and
     * activity results can start the next step through sendToTarget.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2075 -> {// 凯里开卡
                    openKaiLiCard()
                }

                2073 -> {// ccb签约
                    // After the wallet sign request succeeds, initialization is rerun and
                    // needCheckSign is set, so the next onResume calls checkSign(false).
                    HceHttpRequest.applyCCBForSign(object : JsonResponseCallback<String?>() {
                        override fun onSuccess(result: String?) {
                            InitializeHelper.getInstance(this@NewSelectCardActivity)
                                .initRalmeTra(this@NewSelectCardActivity, 0)
                            needCheckSign = true
                        }
                    })
                }

                2074 -> {// 查询开卡状态
                    // The dialog cannot be cancelled by back or by touching outside, so the user
                    // waits for the status reply, which reaches openCardSuccess or
                    // openCardFailure.
                    load = LoadingDialogFragment.builder().setText("正在为您开卡，请稍后......")
                    load?.setBackKeyAction(LoadingDialogFragment.KEYBACK_DISABLE)
                    load?.setCancelTouchOutSide(false)
                    load?.show(this@NewSelectCardActivity)
                    mPresenter.checkOpenCardStatus(currentCard.cardname)
                }

                else -> {}
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK moves on; any other result leaves the user on the selection screen with
        // the current choice.
        if (requestCode == APPLYCLOUDCARD) {
            if (resultCode == RESULT_OK) {
                handler.obtainMessage(2074).sendToTarget()
            }
        } else if (requestCode == APPLYCCBCARD) {
            if (resultCode == RESULT_OK) {
                handler.obtainMessage(2073).sendToTarget()
            }
        }
    }

    private fun handleDatas(t: List<CloudCardConfig>?) {
        if (t != null) {
            // In "ccb" mode only cards whose issupportCCB is "0" are listed. Example: of three
            // cards with values "0", "1", "0", two remain. A null list leaves allCloudCard
            // unchanged.
            if (from == "ccb") {//只有支持ccb开卡才显示国通卡
                var list = mutableListOf<CloudCardConfig>()
                for (s in t) {
                    if ("0" == s.issupportCCB) {
                        list.add(s)
                    }
                }
                allCloudCard = list
            } else if (from == "mix") {
                allCloudCard = t.toMutableList()
            } else {
                allCloudCard = t.toMutableList()
            }
        }
    }

    private fun setTitle() {
        when (from) {
            "ccb" -> {
                findViewById<TextView>(R.id.tv_open_card_title).text = "开通贵州通会员钱包"
            }

            else -> {
                findViewById<TextView>(R.id.tv_open_card_title).text = "开通云卡"
            }
        }
    }

    private fun openCCBSuccess() {
        // Same exit as openCardSuccess, but uses currentCard and always passes "ccb" as the entry
        // mode.
        EventBus.getDefault().post(EventModel("CHOOSE_CITY_CALLBACK", currentCard.cloudcardAreacode))
        RouterLink.jumpTo(this, "/buscard/ApplicationActivity").put("hceCardMsg", currentCard)
            .put("hceJumpResource", 0).put("cloudFrom", "ccb")
        finish()
    }

    /**
     * 检查签约状态
     */
    private fun checkSign(needJump: Boolean) {
        // With needJump false (from onResume), success always opens the wallet page and a 300 or
        // 400 error only shows a toast. With needJump true, a 300 or 400 error opens the wallet
        // agreement page for APPLYCCBCARD.
        HceHttpRequest.checkCCBSign(object : JsonResponseCallback<CCBSignBean?>() {
            override fun onSuccess(result: CCBSignBean?) {
                if (needJump) {//去开卡
                    // A paid card goes to the wallet page; an unpaid one is opened through
                    // openCardCCB only when expireDate is empty. An unpaid card that has an
                    // expireDate gets no further step here.
                    if ("true" == currentCard.isPay) {//已支付
                        jumToOpenWallet(result)
                        return
                    } else {
                        if (currentCard.expireDate.isNullOrEmpty()) {
                            HceHttpRequest.openCardCCB(
                                currentCard.cardname,
                                object : JsonResponseCallback<String?>() {
                                    override fun onSuccess(result: String?) {
                                        openCCBSuccess()
                                    }

                                    override fun onFailure(error: HttpError, t: Throwable?) {
                                        super.onFailure(error, t)
                                    }
                                })
                        }
                    }
                } else {//不需要开卡
                    jumToOpenWallet(result)
                }
            }

            override fun onFailure(error: HttpError, t: Throwable) {
                super.onFailure(error, t)
                if ((error.errorCode == "300" || error.errorCode == "400") && needJump) {
                    RouterLink.jumpTo(this@NewSelectCardActivity, "/core/OtherHtmlActivity")
                        .put("title", "开通贵州通会员钱包")
                        .put("url", CoreBuildConfig.CCB_OPEN_CARD_AGREEMENT)
                        .requestCode(APPLYCCBCARD)
                } else {
                    ToastUtils.show(error.message)
                }
            }
        }.setLoading(true, "正在查询中，请稍候"))
    }

    /**
     * Opens the wallet page for currentCard as a first opening rather than a renewal; the sign
     * result itself is not forwarded.
     */
    private fun jumToOpenWallet(result: CCBSignBean?) {
        RouterLink.jumpTo(this@NewSelectCardActivity, "/buscard/OpenCCBWalletActivity")
            .put("open_ccb_from", "pay_ccb")
            .put("currentCard", currentCard)
            .put("isRenew", false)
        finish()
    }

    private fun setCCBDiscountDes() {
        // Only three cities have a wallet discount text; for any other city the yhtx text is left
        // as it was.
        when (currentCard.cloudcardAreacode) {
            "贵阳市" -> {
                findViewById<TextView>(R.id.yhtx).text = "贵州通会员钱包9折乘车，无需充值，先乘后付"
            }

            "铜仁市" -> {
                findViewById<TextView>(R.id.yhtx).text = "贵州通会员钱包9.5折乘车，无需充值，先乘后付"
            }

            "都匀市" -> {
                findViewById<TextView>(R.id.yhtx).text = "贵州通会员钱包乘车，无需充值，先乘后付"
            }
        }
    }

    /**
     * 凯里签约状态查询
     */
    private fun checkKaiLiSign() {
        // On success the signed flag is stored as 1 and the card is opened at once. An error 300
        // or 400 stores 0 and starts the WeChat contract signing. Any other error clears
        // needCheckSign and shows a toast.
        HceHttpRequest.checkKaiLiSign(object : JsonResponseCallback<String?>() {
            override fun onSuccess(result: String?) {
                needCheckSign = false
                SharedPreferencesUtil.getInstance().putData("kaili_sign", 1)
                openKaiLiCard()
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                if (error.errorCode == "300"
                    || error.errorCode == "400"
                ) {//去签约
                    SharedPreferencesUtil.getInstance().putData("kaili_sign", 0)
                    HceHttpRequest.wxSignContract(
                        "3",
                        "APP",
                        "52100000",
                        "123456120088",
                        object : JsonResponseCallback<String?>() {
                            override fun onSuccess(result: String?) {
                                // needCheckSign works as a toggle here: the first non-empty result
                                // sets it and launches WeChat signing, so onResume calls
                                // checkKaiLiSign again on return. If it is already set, it is
                                // cleared instead and nothing is launched.
                                if (!result.isNullOrEmpty()) {
                                    if (!needCheckSign) {
                                        needCheckSign = true
                                        WeChatApi.wxSignContract(this@NewSelectCardActivity, result)
                                    } else {
                                        needCheckSign = false
                                    }
                                }
                            }

                            override fun onFailure(error: HttpError, t: Throwable?) {
                                super.onFailure(error, t)
                                needCheckSign = false
                            }
                        })
                } else {
                    needCheckSign = false
                    ToastUtils.show(error.message)
                }
            }
        }.setLoading(true, "正在查询中，请稍候"))
    }

    private fun openKaiLiCard() {
        HceHttpRequest.openCardKaiLi(
            currentCard.cardname,
            object : JsonResponseCallback<String?>() {
                override fun onSuccess(result: String?) {
                    // A successful open request is followed by message 2074, which shows the
                    // loading dialog and asks the presenter for the open-card status.
                    handler.obtainMessage(2074).sendToTarget()
                }

                override fun onFailure(error: HttpError, t: Throwable?) {
                    super.onFailure(error, t)
                }
            }.setLoading(true, "开卡中，请稍候"))
    }
}
