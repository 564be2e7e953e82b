/*
 * Screen shown after a station release succeeds. It reads the station name, city and coordinates
 * from the launching intent, restyles the title bar on a white background and loads the user's
 * avatar from stored preferences. City and coordinates are kept in fields so that the continue
 * button can reopen the station list for the same place before this screen finishes. The right
 * icon opens a rules web page through the router.
 */
package com.draledor.home.stationboard

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.home.R
import com.draledor.xike.core.http.UrlSum
import com.draledor.xike.core.utils.SharedPreferencesUtil
import com.draledor.xike.core.view.CircleImageView
import com.dalsanex.gztong.utils.loadUrl
import com.dalsanex.gztong.utils.onClick
import com.dalsanex.gztong.utils.setVisible

class StationReleaseSuccessActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Coordinates and city are filled in initView and read again only in onClick, when the release
     * list is reopened.
     */
    private var lon = 0.0
    private var lat = 0.0
    private var cityName = ""
    private lateinit var mTvLeftText: TextView
    private lateinit var mIvClose: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mIvRight: ImageView
    private lateinit var rl_container: RelativeLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_station_release_success)
        initView()
    }

    private fun initView() {
        // Missing extras default to 0.0, and those values are passed on unchanged when the user
        // releases again.
        lat = intent.getDoubleExtra("lat", 0.0)
        lon = intent.getDoubleExtra("lon", 0.0)
        val intent = intent
        findViewById<TextView>(R.id.mTvGetStationName).text =
            intent.getStringExtra("stationName") + "站王"
        cityName = intent.getStringExtra("cityName")
        rl_container = findViewById(R.id.rl_container)
        mTvLeftText = findViewById(R.id.mTvLeftText)
        mTvTitle = findViewById(R.id.title_text)
        mIvClose = findViewById(R.id.close)
        mIvRight = findViewById(R.id.ritgh_icon_one)

        // Restyles the title bar views for the white background: dark back icon with no padding, a
        // more icon and black title text.
        mIvClose.setImageResource(R.mipmap.black_back)
        mIvClose.setPadding(0, 0, 0, 0)
        mIvRight.setImageResource(R.mipmap.img_more)
        rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        mTvTitle.text = this.applicationContext.resources.getString(R.string.station_board_releasing)
        // With an empty city the left label keeps its layout state; otherwise it shows the city
        // name with a location icon at its start.
        if (cityName.isNotEmpty()) {
            mTvLeftText.text =
                cityName
            mTvLeftText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.grey_position
                ), null, null, null
            )
            // The setter takes raw pixels, so this gap does not scale with screen density.
            mTvLeftText.compoundDrawablePadding = 2
            mTvLeftText.setVisible(true)
        }
        findViewById<Button>(R.id.btContinueRelease).onClick(this)
        // The avatar URL is read from preferences under headerimg with an empty default and
        // converted with toString before loading.
        findViewById<CircleImageView>(R.id.mImageHeader).loadUrl(
            this,
            SharedPreferencesUtil.getInstance().getData(
                "headerimg",
                ""
            ).toString()
        )
        mIvClose.onClick(this)
        mIvRight.onClick(this)
    }

    /**
     * All three clickable views share this listener, so the branch is chosen by view id; a null
     * view matches no branch and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btContinueRelease -> {
                StationReleaseListActivity.startStationReleaseListActivity(
                    this,
                    cityName,
                    lon,
                    lat,
                    0,
                    "1"
                )
                // Finishing here removes this screen, so going back from the reopened list does
                // not return to it.
                finish()
            }
            R.id.close -> {
                finish()
            }
            R.id.ritgh_icon_one -> {
                // Opens the release rules page without a title bar text
                ARouter.getInstance().build("/core/OtherHtmlActivity").apply {
                    withString(
                        "title",
                        "WEB_HTML_TITLE_HIDDEN"
                    )
                    withString("url", UrlSum.STATION_RELEASE_RULES)
                    navigation()
                }
            }
        }

    }
}
