/*
 * Shows the signed-in user's lands. initView fills the title bar, user name and head image.
 * initData asks the presenter to fetch lands, and the presenter answers through setMyLands. That
 * method inflates either the list stub or the empty-state stub and writes a highlighted land
 * count. initPresenter binds this view and the model to the presenter, which has to happen before
 * initData's request can deliver a result.
 */
package com.draledor.home.stationboard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.draledor.home.R
import com.draledor.home.bean.MyLandBean
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.utils.SharedPreferencesUtil
import com.draledor.xike.core.utils.UiHelper
import com.draledor.xike.core.view.CircleImageView
import com.draledor.xike.newcore.datapersist.CoreUser
import com.dalsanex.gztong.activity.MyLandsAdapter
import com.dalsanex.gztong.utils.formatStyle
import com.dalsanex.gztong.utils.loadUrl
import com.dalsanex.gztong.utils.onClick
import org.jetbrains.anko.toast

/**
 * 我的领地
 */
class MyLandsActivity: BaseActivty<MyLandsPresenter, MyLandsModel>(), MyLandsContract.View,
		View.OnClickListener {
	/**
	 * Assigned only when setViewStub(true) inflates the list stub. Reading it before a non-empty
	 * result arrives throws UninitializedPropertyAccessException.
	 */
	private lateinit var mLvMyLands: ListView
	private lateinit var rl_container:RelativeLayout
	private lateinit var mIvClose:ImageView
	private lateinit var mTvLeftText:TextView
	private lateinit var mTvTitle:TextView
	private lateinit var mIvRight:ImageView
	/**
	 * Its length marks where the highlighted count begins in the summary text.
	 */
	private val CURRENT_LAND_NUM = "您当前的领地数是 "

	override fun getLayoutId(): Int {
		return R.layout.activity_my_land
	}

	override fun initView() {
		rl_container = findViewById(R.id.rl_container)
		mTvLeftText = findViewById(R.id.mTvLeftText)
		mTvTitle = findViewById(R.id.title_text)
		mIvClose = findViewById(R.id.close)
		mIvRight = findViewById(R.id.ritgh_icon_one)
		mIvClose.setImageResource(R.mipmap.black_back)
		mIvRight.setImageResource(R.mipmap.img_more)
		rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
		mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
		mTvTitle.text = applicationContext.resources.getString(R.string.my_lands)
		mTvLeftText.text = "北京"
		mTvLeftText.visibility = View.VISIBLE
		mTvLeftText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.grey_position), null, null, null)
		mTvLeftText.setCompoundDrawablePadding(2)
		var mTvUserName = findViewById<TextView>(R.id.mTvUserName)
		mTvUserName.text = CoreUser.getUserName()
		var mIvHead = findViewById<CircleImageView>(R.id.civMyLandHead)
		// The head image URL comes from the "headerimg" preference, and "" is passed when nothing
		// is stored.
		mIvHead.loadUrl(this, SharedPreferencesUtil.getInstance().getData("headerimg", "").toString())



	}

	override fun initData() {
		mPresenter.getMyLands()
	}

	override fun setClick() {
		findViewById<Button>(R.id.mBtnContinueRelease).onClick(this)
		mIvClose.onClick(this)
		mIvRight.onClick(this)
		findViewById<CircleImageView>(R.id.civMyLandHead).onClick(this)
	}

	/**
	 * With three lands, s is the prefix followed by "3", and formatStyle colors the range from the
	 * prefix length to s.length, which is just the "3". An empty list gives the prefix followed by
	 * "0".
	 */
	override fun setMyLands(lands: List<MyLandBean.BodyBean.ListBean>) {

		val s: String
		if (lands.isNotEmpty()) {
			setViewStub(true)
			s = CURRENT_LAND_NUM + lands.size
			mLvMyLands.adapter = MyLandsAdapter(this, lands)
			UiHelper.setListViewHeightBasedOnChildren(mLvMyLands, 5)
		}else {
			s = CURRENT_LAND_NUM + 0

			setViewStub(false)
		}

		findViewById<TextView>(R.id.mTvLandsNum).setText(formatStyle(s, ContextCompat.getColor(this, R.color.color_ffb541), CURRENT_LAND_NUM.length, s.length))
	}

	/**
	 * Inflating a ViewStub removes it from the hierarchy, so its id stops resolving afterwards.
	 * This therefore works once per activity instance. Both branches also relabel the same release
	 * button.
	 */
	private fun setViewStub(showListView: Boolean) {
		if (showListView) {
			mLvMyLands = findViewById<ViewStub>(R.id.vsListView).inflate().findViewById(R.id.mLvMyLands)
			findViewById<Button>(R.id.mBtnContinueRelease).text= applicationContext.resources.getString(R.string.again_release)
		} else {
			// The crown tag is made invisible rather than gone, so it still takes up its space in
			// the layout.
			findViewById<ImageView>(R.id.mIvKingTag).visibility = View.INVISIBLE
			findViewById<ViewStub>(R.id.vsNoLands).inflate()
			findViewById<Button>(R.id.mBtnContinueRelease).text= applicationContext.resources.getString(R.string.now_release)

		}

	}

	override fun initPresenter() {
		mPresenter.setVM(this, mModel)
	}

	override fun isToolbar(): Boolean {
		return false
	}

	override fun showLoading(string: String?) {

	}

	override fun stopLoading() {
	}




	/**
	 * The head image is registered for clicks in setClick, but its branch does nothing.
	 */
	override fun onClick(v: View?) {
		when(v?.id) {

			//完善
			R.id.mBtnContinueRelease -> {
				toast("待完善")
				// Opens the release list with an empty string, zero coordinates, 0 and "1",
				// whatever land count was shown.
				StationReleaseListActivity.startStationReleaseListActivity(this, "", 0.0, 0.0, 0, "1")
			}

			R.id.close -> {
				finish()
			}

			R.id.ritgh_icon_one -> {
				toast( "待完善")
			}

			R.id.civMyLandHead -> {
			}
		}
	}


	companion object {

		/**
		 * Plain launcher with no extras, since this screen loads everything itself through the
		 * presenter.
		 */
		fun startMyLandsActivity(activity: Activity) {
			activity.startActivity(Intent(activity, MyLandsActivity::class.java))
		}
	}
}
