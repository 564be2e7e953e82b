/*
 * Loads the places where a virtual station-board ad can be released near a location, shows them
 * one per page in a ViewPager, and lets the user choose a station and a release period in a bottom
 * popup before ordering and paying. initData reads the launch extras, may show a blocking shop
 * dialog, and asks the presenter for stations; the presenter answers through setCanReleaseStations
 * or setError, which fill datas and enable or disable the controls. onClick shares currentIndex,
 * datas, POP_TITLE, isCheck and the popup adapters with showSelectPop. An order uses
 * datas[currentIndex] and the time adapter's selection, and commitOrderResult passes the created
 * order to the pay task, whose callback reaches payResults.
 */
package com.draledor.home.stationboard

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.home.R
import com.draledor.home.bean.CreateOrderBean
import com.draledor.home.bean.LandsBean
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.bean.AgreementEvent
import com.draledor.xike.core.bean.pay.OderInfo
import com.draledor.xike.core.bean.pay.PayResultBean
import com.draledor.xike.core.http.UrlSum
import com.draledor.xike.core.utils.MoneyUtil
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.core.utils.UiHelper
import com.draledor.xike.core.view.CustomDialog
import com.draledor.xike.newcore.datapersist.CoreUser
import com.draledor.xike.payplug.DraledorPayTask
import com.dalsanex.gztong.adapter.LandsAdapter
import com.dalsanex.gztong.adapter.ReleaseTimeAdapter
import com.dalsanex.gztong.bean.OpenStoreEvent
import com.dalsanex.gztong.utils.formatRmb
import com.dalsanex.gztong.utils.onClick
import com.dalsanex.gztong.utils.setVisible

import kotlinx.android.synthetic.main.activity_station_board_releasing.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 可投放的站点列表  站牌投放
 */
class StationReleaseListActivity :BaseActivty<StationReleaseListPresenter,StationReleaseListModel>(),StationReleaseContract.View,View.OnClickListener{

    /**
     * Holds this instance as a Context for the anonymous spans, popup and dialog listeners; it is
     * assigned first thing in initView, before any of them read it.
     */
    private lateinit var activity:StationReleaseListActivity

    private lateinit var  mTvLeftText:TextView
    private lateinit var  mTvTitle:TextView
    private lateinit var  mIvClose:ImageView
    private lateinit var  mIvRight:ImageView
    private lateinit var  rl_container: RelativeLayout
    private var landsAdapter:LandsAdapter?=null
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    private var cityName:String=""
    /**
     * Overwritten from the launch extra in initData; any value other than "0" skips the shop
     * dialog.
     */
    private var reserved2:String="0"//是否周边惠-》0：未开通；1:已开通
    /**
     * When not 0, setCanReleaseStations opens the pager on the station whose id matches; 0 means
     * no preselection.
     */
    private var landId:Int=0//地块ID

    private val RELEASE_TIME="请选择投放时间"
    private val RELEASE_STATION="请选择投放站点"
    /**
     * Set by showSelectPop to RELEASE_TIME or RELEASE_STATION; the confirm branch of onClick
     * compares it to decide whether the button places an order or moves on to the time picker.
     */
    private var POP_TITLE=""
    /**
     * Appended to the layout's agreement text as the link part, and reused in the toast shown when
     * ordering without agreement.
     */
    private val XK_AGREEMENT="《虚拟站牌广告投放协议》"

    companion object{
        @JvmStatic
        fun startStationReleaseListActivity(activity:Activity, cityname:String?, lon:Double, lat:Double, landId:Int, reserved2:String){
            val intent= Intent(activity,StationReleaseListActivity::class.java)
            intent.putExtra("lon",lon)
            intent.putExtra("lat",lat)
            intent.putExtra("cityName",cityname)//城市名字
            intent.putExtra("reserved2",reserved2)//是否周边惠-》0：未开通；1:已开通
            intent.putExtra("landId",landId)//地块ID
            activity.startActivity(intent)
        }
    }

    override fun isToolbar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_station_board_releasing
    }

    override fun initPresenter() {
        mPresenter.setVM(this,mModel)
    }
    private var  myViewPagerAdapter:MyAdapter?=null
    /**
     * Rebuilt on every showSelectPop call; the dismiss branches in onClick read it, and reading it
     * before any popup has been shown throws, since it is lateinit.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * Kept in step with the pager by onPageSelected and the arrow buttons; it indexes datas when
     * pricing the time list and when ordering.
     */
    private var currentIndex=0 //当前页面索引

    override fun initView() {
        activity=this
        // Registration lets agreementEvent receive events; onDestroy unregisters.
        EventBus.getDefault().register(this)
        rl_container=findViewById(R.id.rl_container)
        mTvLeftText=findViewById(R.id.mTvLeftText)
        mTvLeftText.visibility=View.VISIBLE
        mIvClose=findViewById(R.id.close)
        mTvTitle=findViewById(R.id.title_text)
        mIvRight=findViewById(R.id.ritgh_icon_one)

        mIvClose.setImageResource(R.mipmap.black_back)
        mIvClose.setPadding(0,0,0,0)
        mIvRight.setImageResource(R.mipmap.img_more)

        rl_container.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
        mTvTitle.setTextColor(ContextCompat.getColor(activity, R.color.black))
        mTvTitle.text=applicationContext.resources.getString(R.string.station_board_releasing)

        mTvLeftText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.grey_position),null,null,null)
        mTvLeftText.compoundDrawablePadding=2
        mTvLeftText.setVisible(true)
        // Runs after the layout's agreement text is present, because the span boundaries are taken
        // from that text's current length.
        xkAgreementEvent()
        //初始化控件
        myViewPagerAdapter=MyAdapter(this, datas)
        mViewPagerStations.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swipes update the index, so arrow buttons and ordering follow what is on screen.
            override fun onPageSelected(position: Int) {
                currentIndex=position
            }

        })
    }

    /**
     * 虚拟站牌广告投放协议文字处理
     */
    private fun xkAgreementEvent(){
        // The text from the layout becomes the plain prefix; the agreement title is appended after
        // it.
        val agreement=mTvAgreement.text
        val temp= StringBuilder(agreement)
        temp.append(XK_AGREEMENT)
        val msp=SpannableString(temp.toString())
        val confirm = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isCheck){
                    checkBox2.setImageResource(R.drawable.checkbox_unselect)
                }else{
                    checkBox2.setImageResource(R.drawable.checkbox_selected)
                }
                isCheck=!isCheck

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(activity, R.color.black)
                ds.isUnderlineText = false
            }
        }
        // The first span covers only the prefix: with a 6-character prefix it spans 0 to 6, and a
        // tap swaps the checkbox image and flips isCheck.
        msp.setSpan(confirm, 0, mTvAgreement.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val xkAgreement = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/core/OtherHtmlActivity")
                        .withString("title", "WEB_HTML_TITLE_HIDDEN")
                        .withString("url", UrlSum.STATION_KING_AGREEMENT).navigation()

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(activity, R.color.color_41baff)
                ds.isUnderlineText = false
            }
        }
        // The second span runs from the prefix length to the end, so it covers exactly the
        // appended agreement title, and a tap opens the agreement page through ARouter.
        msp.setSpan(xkAgreement, mTvAgreement.text.length, temp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        // A translucent highlight stops the tapped span from showing a coloured background.
        mTvAgreement.highlightColor = ContextCompat.getColor(activity,R.color.translucent)
        //设置显示协议文本
        mTvAgreement.text = msp
        //设置TextView可点击
        mTvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

     override fun setClick() {
        // These views all route to this activity's onClick; the popup's own views are wired
        // separately each time showSelectPop builds it.
        imageLeftSlide.onClick(this)
        imageRightSlide.onClick(this)
        mTvLookLands.onClick(this)
        mBtnNowRelease.onClick(this)
        mIvClose.onClick(this)
        mIvRight.onClick(this)
         checkBox2.onClick(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.imageLeftSlide-> {
               //左滑
                if (currentIndex==0){
                    Toast.makeText(this,"已经到头了",Toast.LENGTH_SHORT).show()
                }else{
                    currentIndex--
                    mViewPagerStations.currentItem=currentIndex
                }

            }
            R.id.imageRightSlide->{
                //右滑
                if (datas.size-1>currentIndex){
                    currentIndex++
                    mViewPagerStations.currentItem=currentIndex
                }else{
                   Toast.makeText(this,"已经到头了",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.close->{
                finish()
            }
            R.id.ritgh_icon_one->{
                ARouter.getInstance().build("/core/OtherHtmlActivity")
                        .withString("title", "WEB_HTML_TITLE_HIDDEN")
                        .withString("url", UrlSum.STATION_RELEASE_RULES).navigation()
            }
            // The close icon and the outer area of the popup both dismiss it.
            R.id.ivClose->{
                popupWindow.dismiss()
            }
            R.id.mTvLookLands->{
                //查询可投放站点
                showSelectPop(RELEASE_STATION)
            }
            R.id.mBtnNowRelease->{
                //立即投放
                showSelectPop(RELEASE_TIME)
            }
            R.id.mLinearLayout->{
                popupWindow.dismiss()
            }
            R.id.checkBox2->{
               //同意协议
               setCheckBoxStatus()
            }
            // The same button id is used in both popups; POP_TITLE tells which one is open.
            R.id.btnConfirmRelease-> {
                //立即投放和确定投放
                if (POP_TITLE == RELEASE_TIME) {
                    //投放时间
                    popupWindow.dismiss()
                    // An order is sent only while isCheck is true, using the current station and
                    // the time adapter's selected time and price.
                    if (isCheck){
                        //同意协议
                        //下单
                        mPresenter.commitOrder(datas[currentIndex],timeAdapter!!.getSelectedTime(),timeAdapter!!.getSelectedPrice())
                    }else{
                        toastMsg("请先阅读"+XK_AGREEMENT)
                    }

                } else if (POP_TITLE == RELEASE_STATION) {
                    //投放站牌
                    popupWindow.dismiss()
                    //弹出地块列表,选中ViewPager对应的页面
                    val landId=landsAdapter?.getSelectedLandId()
                    // The value returned by getSelectedLandId is used directly as the pager
                    // position, then the time popup opens for that page.
                    currentIndex=landId!!
                    mViewPagerStations.currentItem=currentIndex
                    showSelectPop(RELEASE_TIME)
                }
            }
        }
    }

    /**
     * Starts true, so the agreement counts as accepted until the user toggles it.
     */
    private var isCheck=true
    /**
     * 设置复选框状态
     */
    private fun setCheckBoxStatus(){
        // Unchecking also greys out and disables the release button, and checking restores it; the
        // flag flips only after the UI has been set from its old value.
        if (isCheck){
            checkBox2.setImageResource(R.drawable.checkbox_unselect)
            mBtnNowRelease.setBackgroundResource(R.drawable.btn_grey)
            mBtnNowRelease.isClickable=false
        }else{
            mBtnNowRelease.setBackgroundResource(R.drawable.btn_release)
            mBtnNowRelease.isClickable=true
            checkBox2.setImageResource(R.drawable.checkbox_selected)
        }
        isCheck=!isCheck
    }

    /**
     * 协议签订
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun agreementEvent(agreementEvent: AgreementEvent){
        // Only flag 2019 acts. Forcing isCheck to false first makes setCheckBoxStatus always end
        // in the checked state with the button enabled, whatever the state was before.
        val flag=agreementEvent.getFlag()
        if(flag==2019){
            isCheck=false
            setCheckBoxStatus()
        }
    }


    private var timeAdapter:ReleaseTimeAdapter?=null
    /**
     * Empty until setCanReleaseStations stores a non-empty list; while empty, showSelectPop does
     * nothing.
     */
    private var datas: List<LandsBean.ListBean> = ArrayList<LandsBean.ListBean>()
    /**
     * 底部弹出的选择dialog
     */
    private fun showSelectPop(selectContent: String) {
        if (datas.isNotEmpty()) {
            POP_TITLE = selectContent
            val popView =
                    LayoutInflater.from(activity).inflate(R.layout.select_release_time, null)
            // A new full-screen popup and new views are created on each call, so no earlier
            // selection carries over.
            popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val mTvSelectTitle = popView.findViewById(R.id.mTvSelectTitle) as TextView
            val ivClose = popView.findViewById(R.id.ivClose) as ImageView
            val btnConfirm = popView.findViewById(R.id.btnConfirmRelease) as Button
            val poplistView = popView.findViewById(R.id.mPopListView) as ListView
            val mLinearLayout = popView.findViewById(R.id.mLinearLayout) as LinearLayout
            val topLineView = popView.findViewById(R.id.topLineView) as View
            val mPopConstraintLayout=popView.findViewById(R.id.mPopConstraintLayout) as ConstraintLayout
            mTvSelectTitle.text = selectContent
            if (selectContent == RELEASE_TIME) {
                //时间选择
                btnConfirm.text = "确认投放"
                if (datas.size>0){
                    val priceList = ArrayList<String>()
                    // Four rows from the current station: priceMonth1 first, then the three
                    // discount prices, each formatted through formatRmb.
                    priceList.add(formatRmb(datas[currentIndex].priceMonth1))//1个月价格
                    priceList.add(formatRmb(datas[currentIndex].discountPriceMonth1))//1个月的
                    priceList.add(formatRmb(datas[currentIndex].discountPriceMonth2))//2个月的
                    priceList.add(formatRmb(datas[currentIndex].discountPriceMonth3))//3个月的

                    topLineView.setVisible(false)

                    timeAdapter=ReleaseTimeAdapter(activity, priceList)
                    poplistView.adapter = timeAdapter
                    poplistView.onItemClickListener = object : AdapterView.OnItemClickListener {
                        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // Taps on row 0 are ignored, so only rows 1 to 3 can be selected by
                            // tapping.
                            if (position!=0){
                                timeAdapter?.setItemSelect(position)
                            }
                        }
                    }
                }

            } else {
                //地块列,表选择
                topLineView.setVisible(true)
                btnConfirm.text = "确认投放"
                // A new LandsAdapter each time, so the station selection starts afresh whenever
                // this popup opens.
                landsAdapter=LandsAdapter(activity, datas)
                poplistView.adapter = landsAdapter
                poplistView.onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        landsAdapter?.setItemSelect(position)

                    }
                }

            }

            UiHelper.setListViewHeightBasedOnChildren(poplistView, 4)
            //处理逻辑与事件
            btnConfirm.onClick(this)
            ivClose.onClick(this)
            mLinearLayout.onClick(this)
            mPopConstraintLayout!!.onClick(this)

            // A background drawable together with isOutsideTouchable lets a tap outside the
            // content dismiss the popup.
            popupWindow.setBackgroundDrawable(ColorDrawable())
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.animationStyle = R.style.pop_anim_style_top_down
            // The window is dimmed to half while the popup shows, and the dismiss listener
            // restores full alpha on every dismiss path.
            UiHelper.setBackgroundAlpha(activity, 0.5f)
            popupWindow.setOnDismissListener { UiHelper.setBackgroundAlpha(activity, 1.0f) }
            popupWindow.showAtLocation(mRootConstrainLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

        }

    }

    override fun showLoading(msg: String?) {
    }

    override fun stopLoading() {
    }


    override fun initData() {
        // Missing coordinates default to 0.0 and are still sent to the presenter.
        lat =intent.getDoubleExtra("lat",0.toDouble())
        lon =intent.getDoubleExtra("lon",0.toDouble())
        landId =intent.getIntExtra("landId",0)

        cityName=intent.getStringExtra("cityName") ?: ""
        if (!cityName.isNullOrEmpty()){
            //将最后的“市”去掉
            if (cityName.length>2&&cityName.endsWith("市")){
                cityName=cityName.substring(0,cityName.length-1)
            }
            mTvLeftText.text=cityName
        }
        // If the extra is missing the default "0" stays, so the shop dialog is shown.
        reserved2= intent.getStringExtra("reserved2") ?: reserved2
        if(reserved2=="0"){//reserved2:是否周边惠-》0：未开通；1:已开通

            // The dialog does not block the station request below, which is still sent.
            openShopDialog()
        }
        mPresenter.getCanReleaseStations(lon,lat)//查询可投放站点列表
    }
    override fun setCanReleaseStations(bodyBean: LandsBean) {
        // Both a null and an empty list take the no-stations path.
        if (bodyBean.list!=null&&bodyBean.list.size>0){
            //查询到信息，将地方列表信息存起来
            datas=bodyBean.list
             // A new adapter per response, so the pager always reflects the latest list.
             mViewPagerStations.adapter=MyAdapter(this, datas)
            currentIndex=0

            //根据landId 默认显示该id对应的下标内容
            if (landId!=0){
                // The loop does not break, so the last matching id wins; with no match the index
                // stays 0.
                for (i in 0 until  datas.size){
                    if (landId== datas[i].id ){
                        currentIndex=i
                    }
                }
            }

            mViewPagerStations.currentItem=currentIndex
            mTvNoStations.visibility=View.GONE
            rlStations.visibility=View.VISIBLE
            mTvLookLands.isClickable=true
            mBtnNowRelease.isClickable=true
            mLLAgreement.visibility=View.VISIBLE

        }else{
            //没有获取到信息，页面展示提示文案
            mTvNoStations.visibility=View.VISIBLE
            rlStations.visibility=View.GONE
            mTvLookLands.isClickable=false
            mBtnNowRelease.isClickable=false
            mLLAgreement.visibility=View.GONE
            mTvLookLands.setTextColor(ContextCompat.getColor(this, R.color.gray))
            mBtnNowRelease.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
        }
    }

    /**
     * Same disabling as the empty case, but the agreement row becomes INVISIBLE rather than GONE,
     * so it still takes up its space.
     */
    override fun setError(msg: String) {
        mTvNoStations.setVisible(true)
        rlStations.setVisible(false)
        mTvLookLands.isClickable=false
        mTvLookLands.setTextColor(ContextCompat.getColor(activity,R.color.color_cccccc))
        mBtnNowRelease.setBackgroundResource(R.drawable.btn_grey)
        mBtnNowRelease.isClickable=false
        mLLAgreement.setVisibility(View.INVISIBLE)
        //失败信息，使得协议书占位
    }

    /**
     * 下单结果，发起支付
     */
    override fun commitOrderResult(orderBean: CreateOrderBean) {
        val strbuilder=StringBuilder()
        val draledorPayTask=DraledorPayTask()
        val oderInfo = OderInfo()

        oderInfo.oderId=orderBean.orderId
        // The order amount goes through toInt and is written as text; price and payAmount carry
        // the same value.
        oderInfo.price="${orderBean.orderAmt.toInt()}"
        oderInfo.sellerNo="SELLER_NO_PLACEHOLDER"
        oderInfo.userId=orderBean.userId
        oderInfo.userIdentity= CoreUser.getUserId()//用户身份
        oderInfo.terminalNo="TERMINAL_NO_PLACEHOLDER"//终端编号
        oderInfo.sellerPhone=orderBean.phone//手机号
        oderInfo.payAmount="${orderBean.orderAmt.toInt()}" //支付金额
        oderInfo.bizType=300 //业务类型

        // prineNo starts payment with this order info; its callback passes the original order and
        // the result on to payResults.
        draledorPayTask.prineNo(this,oderInfo,object:DraledorPayTask.DraledorPayResultListener{
            override fun payResult(bean: PayResultBean?) {
                payResults(orderBean,bean)
            }

        })
    }

    /**
     * payCode "2" opens the success screen with the goods name, location and city, then finishes;
     * "0" and "1" toast the pay message; a null result or any other code does nothing.
     */
    private fun payResults(bean: CreateOrderBean?, payResultBean: PayResultBean?) {
        if (payResultBean!=null){
            when(payResultBean.payCode){
                "2"->{
                    val intent = Intent(activity, StationReleaseSuccessActivity::class.java)
                    intent.apply {
                        putExtra("stationName",bean?.goodsName)

                        putExtra("lon",lon)
                        putExtra("lat",lat)

                        putExtra("cityName",cityName)
                    }
                    startActivity(intent)
                    finish()
                }
                "0"->{
                    ToastUtils.showShort(payResultBean.payMessage)
                }
                "1"->{
                    ToastUtils.showShort(payResultBean.payMessage)
                }
            }
        }

    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap; both buttons close it and
     * finish the activity, and the positive one first posts OpenStoreEvent(true).
     */
    private fun openShopDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("您还未在周边惠开通店铺？开通店铺后即可参与站牌投放，享受站王特权！快去开通店铺吧~")
        builder.setPositiveButton("立即开通",  DialogInterface.OnClickListener { di, _ ->
                    EventBus.getDefault().post(OpenStoreEvent(true))
                    di?.dismiss()
                    activity.finish()
                })
        builder.setNegativeButton("暂不开通", DialogInterface.OnClickListener { di, _ ->
                    di?.dismiss()
                    activity.finish()
                })
        builder.create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so the finished activity no longer receives
        // AgreementEvent.
        EventBus.getDefault().unregister(this)
    }

    /**
     * One page per station, showing landName and priceMonth1 converted with fenToYuanFormat.
     * instantiateItem adds the inflated view and returns it as the page key, isViewFromObject
     * compares by identity, and destroyItem removes that same view.
     */
    class MyAdapter:PagerAdapter{
     private lateinit var context:Context
        private var list: List<LandsBean.ListBean> = ArrayList<LandsBean.ListBean>()

        constructor( context: Context, list: List<LandsBean.ListBean>){
            this.context = context
            this.list = list
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
           return view== `object`
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view= LayoutInflater.from(context).inflate(R.layout.item_station_board_releasing,null)
            val tvStationName=view.findViewById(R.id.tvStationName) as TextView
            val tvLandPrices=view.findViewById(R.id.tvLandPrices) as TextView
            tvStationName.text=list[position].landName

            val price=MoneyUtil.fenToYuanFormat(list[position].priceMonth1.toString())

            val msp=SpannableString("¥$price")

            // The 12dp size applies only to index 0 to 1, which is the ¥ sign, so the number keeps
            // the layout's text size.
            val absoluteSizeSpan = AbsoluteSizeSpan(12, true)
            msp.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvLandPrices.text=msp
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
           container.removeView(`object` as View)
        }

    }
}
