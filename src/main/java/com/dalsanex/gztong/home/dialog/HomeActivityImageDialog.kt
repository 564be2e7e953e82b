/*
 * Shows a dialog with the first activity entry's image, scaled to a fixed 300dp width once the
 * bitmap loads. Tapping the image opens the entry's link through a router route and dismisses the
 * dialog, but only when a link exists. When the bitmap arrives, a bottom bar with a checkbox and a
 * close button is inflated and placed below the image. The checkbox writes the entry's image URL
 * to shared preferences, or overwrites it when unchecked. The close button hands off to a listener
 * supplied through setCloseClick.
 */
package com.dalsanex.gztong.home.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.home.R
import com.draledor.xike.core.base.BaseApplication
import com.draledor.xike.core.bean.ActivitysBean
import com.draledor.xike.newcore.utils.DensityUtil
import com.draledor.xike.newcore.utils.ImageLoader
import com.draledor.xike.newcore.utils.SimpleTargetCallback

class HomeActivityImageDialog(val activity: Activity,
                              val theme: Int,
                              private val activityInfoList: List<ActivitysBean.ActivityInfo>) :
    Dialog(activity, theme) {
    private lateinit var mActivityImage: ImageView
    private lateinit var mOnClickListener: View.OnClickListener
    private lateinit var mCheckBox: CheckBox
    private lateinit var mClose: ImageView
    private lateinit var relativeLayout: RelativeLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_image_dia)
        relativeLayout = findViewById(R.id.linearlayout)
        mActivityImage = findViewById(R.id.home_activity_image)
        // Throws if activityInfoList is empty; any later entries are ignored.
        val bean = activityInfoList[0]
        val preferences =
            BaseApplication.getContext().getSharedPreferences("homeactivity", Context.MODE_PRIVATE)
        // One editor is shared by every checkbox toggle, and each toggle commits synchronously.
        val editor = preferences.edit()
        mActivityImage.setOnClickListener {
            // With an empty link the tap does nothing and the dialog stays open.
            if (!TextUtils.isEmpty(bean.activityRef)) {
                ARouter.getInstance()
                    .build("/core/OtherHtmlActivity")
                    .withString("title", bean.activityName)
                    .withString("url", bean.activityRef)
                    .navigation()
                dismiss()
            }
        }
        // The bottom bar, checkbox and close button exist only after this callback runs, so if the
        // image never loads they are never created.
        ImageLoader.getBitmap(context, bean.activityUrl, object : SimpleTargetCallback<Bitmap>() {
            override fun onResourceReady(resource: Bitmap) {
                // Scale the image to 300dp wide, keeping its aspect ratio
                val bitmapHeight = resource.height.toFloat()
                val bitmapWidth = resource.width.toFloat()
                // Height keeps the bitmap's ratio: a 600 by 400 bitmap gets two thirds of the
                // 300dp width in pixels.
                val realHeight = bitmapHeight / bitmapWidth * DensityUtil.dip2px(300f)
                val layoutParams = mActivityImage.layoutParams
                layoutParams.height = realHeight.toInt()
                layoutParams.width = DensityUtil.dip2px(300f)
                mActivityImage.layoutParams = layoutParams
                mActivityImage.setImageBitmap(resource)
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.home_activity_bottom, null)
                // The bar is inflated with no parent, so addView gives it RelativeLayout default
                // params, which the margin step below casts and edits.
                relativeLayout.addView(inflate)
                mCheckBox = inflate.findViewById(R.id.home_activity_check)
                // Remember the shown activity image while the box is checked
                mCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        editor.putString("activityurl", bean.activityUrl)
                        editor.commit()
                    } else {
                        editor.putString("activityurl", "")
                        editor.commit()
                    }
                }
                mClose = inflate.findViewById(R.id.activity_close)
                mClose.setOnClickListener {
                    // The dialog does not dismiss itself here; closing is left to the listener,
                    // which receives a null view. setCloseClick must have been called first, or
                    // the lateinit access throws.
                    mOnClickListener.onClick(null)
                }
                val layoutParams1 = inflate.layoutParams as RelativeLayout.LayoutParams
                // The bar shares the RelativeLayout with the image, so this margin moves it 30dp
                // below the image's computed height.
                layoutParams1.topMargin = realHeight.toInt() + DensityUtil.dip2px(30f)
            }
        })
    }

    /**
     * Only stores the listener; it runs when the close button is tapped.
     */
    fun setCloseClick(click: View.OnClickListener) {
        mOnClickListener = click
    }
}
