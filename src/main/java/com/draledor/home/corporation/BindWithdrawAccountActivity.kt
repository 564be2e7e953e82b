/*
 * Hosts the screen for binding a withdrawal account, which has two pages (basic and non-basic
 * enterprise account) in a ViewPager kept in sync with a tab layout. Bank and sub-branch choices
 * arrive as EventBus events and go to the fragment on the visible page. Sticky events supply the
 * company info and a flag that the fragments read back through getters. The fragments call
 * openAccountApply or requestChangeCard, which add the intent's paypass and random_key before
 * calling the presenter. A successful account opening uploads both ID images, and a successful
 * upload opens the success screen.
 */
package com.draledor.home.corporation

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.draledor.home.R
import com.draledor.home.adapter.MyPagerAdapter
import com.draledor.home.bean.CorpInfoEvent
import com.draledor.user.wallet.bean.ChangeBankCardEvent
import com.draledor.user.wallet.bean.SubBranchBean
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.bean.BankBean
import com.draledor.xike.newcore.datapersist.CoreCity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_bind_withdraw_account.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindWithdrawAccountActivity : BaseActivty<BindWithdrawAccountPresenter, BindWithdrawAccountModel>(),
    BindWithdrawAccountContract.View {
    private var mCorpInfoEvent: CorpInfoEvent? = null
    private var basicFragment: EnterpriseBasicHouseholdFragment? = null
    private var nonBasicFragment: NonEnterpriseBasicHouseholdFragment? = null
    private var fromFlag: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_withdraw_account
    }

    override fun initPresenter() {
        mPresenter!!.setVM(this, mModel)

    }

    override fun initView() {
        // Registering here lets EventBus deliver any pending sticky CorpInfoEvent or
        // ChangeBankCardEvent right away, before the fragments are created.
        EventBus.getDefault().register(this);
        close = findViewById(R.id.close)
        title_text = findViewById(R.id.title_text)
        rl_container = findViewById(R.id.rl_container)
        title_text?.text = resources.getString(R.string.bind_withdraw_account)
        title_text?.setTextColor(ContextCompat.getColor(this,R.color.black))
        close?.setImageResource(R.mipmap.black_back)
        rl_container?.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
        basicFragment = EnterpriseBasicHouseholdFragment()
        nonBasicFragment = NonEnterpriseBasicHouseholdFragment()
        // The order matters: index 0 is the basic page and index 1 is the non-basic page, which
        // the event handlers rely on through currentItem.
        mFragments.add(basicFragment!!)
        mFragments.add(nonBasicFragment!!)
        // Adds one tab per title, with no icons; the titles follow the same order as mFragments.
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        mCommonViewPager.adapter = MyPagerAdapter(
            supportFragmentManager,
            mFragments
        )
        mCommonTablayout!!.setTabData(mTabEntities)
    }

    override fun setClick() {
        close?.setOnClickListener { finish() }
        // The two listeners keep the tabs and pages in step: tapping a tab moves the pager, and
        // swiping the pager moves the tab.
        mCommonTablayout!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mCommonViewPager!!.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        mCommonViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                mCommonTablayout!!.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseBankEvent(bean: BankBean.DataBean) {
        // For example, a bank chosen while the second tab is showing has currentItem 1, so it goes
        // to nonBasicFragment only.
        if (mCommonViewPager.currentItem == 0){
            basicFragment?.setBankData(bean)
        }else{
            nonBasicFragment?.setBankData(bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseSubBranch(bean: SubBranchBean.DataBean.CardListBean) {
        if (mCommonViewPager.currentItem == 0){
            basicFragment?.setSubBranch(bean)
        }else{
            nonBasicFragment?.setSubBranch(bean)
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun corpInfoEvent(info:CorpInfoEvent){
        mCorpInfoEvent = info
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun changeBankCard(event:ChangeBankCardEvent){
        fromFlag = event.getFlag()
    }

    /**
     * Callers must wait until a sticky CorpInfoEvent has been delivered, or the !! throws a
     * NullPointerException.
     */
    fun getCorpInfo():CorpInfoEvent{
        return mCorpInfoEvent!!
    }

    override fun initData() {
        // These two values are kept unchanged and added to every openAccountApply and changeCard
        // request.
        paypass = intent.getStringExtra("paypass")
        random_key = intent.getStringExtra("random_key")
        val locationCity = CoreCity.getRelativeCityName()
        mPresenter!!.getCityCode(locationCity)
    }

    override fun isToolbar(): Boolean {
        return false
    }

    override fun showLoading(msg: String?) {
    }

    override fun stopLoading() {
    }

    /**
     * The code goes to both fragments, so switching tabs needs no new lookup.
     */
    override fun setCityCode(code: String) {
        cityCode = code
        basicFragment?.setCityCode(code)
        nonBasicFragment?.setCityCode(code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering does not remove the sticky events; EventBus keeps them and delivers them
        // again to the next registered subscriber.
        EventBus.getDefault().unregister(this);
    }

    override fun upLoadFail(result: String?) {
        if (!result.isNullOrEmpty()){
            Toast.makeText(this@BindWithdrawAccountActivity,result,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This is the final step of the opening chain: open account, upload ID images, then this
     * success screen. Calling finish means Back from the success screen does not return here.
     */
    override fun upLoadSuccess() {
        startActivity(Intent(this, BindAccSuccessActivity::class.java))
        finish()
    }

    /**
     * msg is ignored. The upload starts only when a CorpInfoEvent is present and both image paths
     * are non-empty; otherwise nothing happens and the screen stays open.
     */
    override fun openAccountSuccess(msg: Any) {
        if (mCorpInfoEvent != null){
            val idFrontPath = mCorpInfoEvent!!.idFrontPath
            if (!idFrontPath.isNullOrEmpty()){
                val idBackPath = mCorpInfoEvent!!.idBackPath
                if (!idBackPath.isNullOrEmpty()){
                    mPresenter!!.upLoadImage(idFrontPath,idBackPath)
                }
            }
        }
    }

    override fun openAccountFail(failMsg: String?) {
        if (!failMsg.isNullOrEmpty()){
            Toast.makeText(this@BindWithdrawAccountActivity,failMsg,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The card-change path ends here with a toast, with no image upload and no success screen.
     */
    override fun changeCardSuccess(msg: Any) {
        Toast.makeText(this@BindWithdrawAccountActivity,"卡片更换成功",Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun changeCardFail(msg: String?) {
        if (!msg.isNullOrEmpty()){
            Toast.makeText(this@BindWithdrawAccountActivity,msg,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Stays 0 unless a sticky ChangeBankCardEvent was received.
     */
    fun getFromFlag():Int{
        return fromFlag
    }

    private var close: ImageView? = null
    private var title_text: TextView? = null
    private var rl_container: RelativeLayout? = null
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    private val mFragments = ArrayList<androidx.fragment.app.Fragment>()
    private val mTitles = arrayOf("企业基本户", "非企业基本户")
    private var cityCode:String = ""
    private var random_key : String = ""
    private  var paypass : String = ""

    /**
     * Forwards all thirteen fields in order, with paypass and random_key placed in front.
     */
    fun openAccountApply(linkedBrbankname:String, linkedBrbankNo:String,linkedAcctName:String, linkedAcctno:String,linkedBankcode:String,legalreptName:String,legalreptPhone:String,legalreptIdNo:String,legalreptIdExp:String,contactsName:String, contactsPhone:String,basicacctBankCode:String, basicacctNo:String){
        mPresenter.openAccountApply(paypass,random_key,linkedBrbankname,linkedBrbankNo,linkedAcctName,linkedAcctno,linkedBankcode,legalreptName,legalreptPhone,legalreptIdNo,legalreptIdExp,contactsName,contactsPhone,basicacctBankCode,basicacctNo)
    }

    fun requestChangeCard(linkedAcctno:String,linkedBankcode:String, linkedBrbankno:String, linkedAcctname:String, linkedBrbankname:String){
        mPresenter.changeCard(paypass,random_key,linkedAcctno,linkedBankcode,linkedBrbankno,linkedAcctname,linkedBrbankname)
    }

}
