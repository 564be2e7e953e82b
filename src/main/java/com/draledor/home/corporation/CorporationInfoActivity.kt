/*
 * Collects a legal representative's name, phone, ID number, ID validity dates and cropped photos
 * of both ID card sides, then checks them and hands them on. Tapping a card side sets isFront and
 * opens a popup: a gallery pick returns with request code 4, and a camera capture into a new
 * MediaStore entry returns with code 2. Both results go to uCrop, and the cropped file is shown in
 * the matching image and its path stored. isFront is read again when naming the crop file and when
 * storing the result, so it must stay unchanged for the whole pick-and-crop round trip. On Next,
 * the checks run in order and stop at the first failure with a toast; if all pass, a sticky
 * CorpInfoEvent is posted and PayPassActivity is started.
 */
package com.draledor.home.corporation

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.draledor.home.R
import com.draledor.home.bean.CorpInfoEvent
import com.draledor.home.widget.DatePickPopupWindow
import com.draledor.pay.activity.PayPassActivity
import com.draledor.pay.util.IdcardValidator
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.utils.KeyBoardsUtil
import com.draledor.xike.core.utils.LogUtil
import com.draledor.xike.core.utils.PhotoUtils
import com.draledor.xike.core.utils.StringUtils
import com.draledor.xike.core.view.SelectPhotoPopupWindow
import com.draledor.xike.newcore.utils.ImageLoader
import com.dalsanex.gztong.utils.onClick
import com.dalsanex.gztong.utils.setVisible
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_corporation_info.*

import org.greenrobot.eventbus.EventBus

class CorporationInfoActivity : BaseActivty<CorporationInfoContract.Presenter, CorporationInfoContract.Model>(),
    CorporationInfoContract.View, View.OnClickListener {

    private var startDate = ""
    private var endDate = ""
    /**
     * Set to this in initView and passed to the keyboard and camera helpers, so those helpers get
     * null if used before initView runs.
     */
    private var activity: CorporationInfoActivity? = null
    /**
     * MediaStore entry created just before launching the camera. It is deleted if the capture does
     * not return RESULT_OK, and used as the crop source if it does.
     */
    private var mPhotoUri:Uri?=null
    /**
     * Which card side the current photo is for. It is set before takePhoto and read by startUCrop
     * for the file suffix and by the crop result to pick the target image and path field.
     */
    private var isFront = true
    /**
     * Stays null until a crop for that side succeeds. Next refuses to continue while either path
     * is null or empty.
     */
    private var idFrontPath: String? = null
    private var idBackPath: String? = null
    private var close: ImageView? = null
    private var title_text: TextView? = null
    private var rl_container: RelativeLayout? = null

    /**
     * Inflated by BaseActivty, which then calls initView and setClick on the synthetic views
     * below.
     */
    override fun getLayoutId(): Int =R.layout.activity_corporation_info

    override fun initView() {
        activity=this
        close = findViewById(R.id.close)
        title_text = findViewById(R.id.title_text)
        rl_container = findViewById(R.id.rl_container)
        title_text?.text=resources.getString(R.string.corporation_info)
        close?.setImageResource(R.mipmap.black_back)
        rl_container?.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
    }

    override fun setClick() {
        mBtnNext.onClick(this)
        mImageIDBack.onClick(this)
        mImageIDFront.onClick(this)
        mTvFront.onClick(this)
        mTvBack.onClick(this)
        mTvStartDate.onClick(this)
        mTvEndDate.onClick(this)
        close?.onClick(this)
        // Only checking the box clears both dates. Unchecking leaves them empty, so the user must
        // pick both dates again before Next passes.
        mCheckBoxValidity.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mTvStartDate.text = ""
                mTvEndDate.text = ""
            }
        }
    }

    /**
     * Both the text label and the image of a side lead to the same flow; they differ only in the
     * isFront value set first.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvBack,
            R.id.mImageIDBack -> {
                isFront = false
                takePhoto()
            }
            R.id.mTvFront,
            R.id.mImageIDFront -> {
                isFront = true
                takePhoto()
            }
            R.id.mTvStartDate -> {
                KeyBoardsUtil.closeInputKeyboard(activity)
                // While long-term validity is checked, the date pickers stay closed and only a
                // toast is shown.
                if (mCheckBoxValidity.isChecked) {
                    Toast.makeText(this, "已勾选长期有效", Toast.LENGTH_SHORT).show()
                } else {
                    // The arrow icon points up while the picker is open; the chooseDate callback
                    // turns it back down.
                    mTvStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.img_up), null)
                    chooseDate(R.id.mTvStartDate)
                }
            }
            R.id.mTvEndDate -> {
                KeyBoardsUtil.closeInputKeyboard(activity)
                if (mCheckBoxValidity.isChecked) {
                    Toast.makeText(this, "已勾选长期有效", Toast.LENGTH_SHORT).show()
                } else {
                    mTvEndDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.img_up), null)
                    chooseDate(R.id.mTvEndDate)
                }
            }
            // The checks run in this order: name, phone presence and format, ID presence and
            // validity, both dates (skipped when long-term is checked), date order, front photo,
            // back photo. The first failure returns.
            R.id.mBtnNext -> {
                // 下一步
                val idValidator = IdcardValidator()
                // 1, 判断姓名输入是否合法
                mEdtCorporationName.text.let {
                    if (it.isNullOrEmpty()) {
                        Toast.makeText(this, "请输入法人姓名", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                //2, 判断手机号输入是否合法
                mEdtCorporationPhone.text.let {
                    if (it.isNullOrEmpty()) {
                        Toast.makeText(this, "请输入法人手机号", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (!StringUtils.isMobile(mEdtCorporationPhone.text.toString())) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                //3, 判断身份证号合法
                mEdtCorporationID.text.let {
                    if (it.isNullOrEmpty()) {
                        Toast.makeText(this, "请输入法人身份证号", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (!idValidator.isValidatedAllIdcard(mEdtCorporationID.text.toString())) {
                        Toast.makeText(this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                //4, 判断身份证有效期是否为空
                if (!mCheckBoxValidity.isChecked) {
                    mTvStartDate.text.let {
                        if (it.isNullOrEmpty()) {
                            Toast.makeText(this, "请选择身份证有效期", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                }
                if (!mCheckBoxValidity.isChecked) {
                    mTvEndDate.text.let {
                        if (it.isNullOrEmpty()) {
                            Toast.makeText(this, "请选择身份证有效期", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                }
                // 判断身份证到期日是否大于起始时间
                if (!mCheckBoxValidity.isChecked) {
                    // Both dates are turned into longs by StringUtils.str2LongTime. Only an end
                    // strictly earlier than the start is rejected, so equal dates pass; for
                    // example, start 2020-01-02 with end 2020-01-01 is refused.
                    if (StringUtils.str2LongTime(mTvEndDate.text.toString()) < StringUtils.str2LongTime(mTvStartDate.text.toString())) {
                        Toast.makeText(this, "身份证到期日不能小于起始日", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                //5, 判断是否上传了身份证
                if (idFrontPath.isNullOrEmpty()) {
                    Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show()
                    return
                }
                if (idBackPath.isNullOrEmpty()) {
                    Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show()
                    return
                }

                // Sticky, so a subscriber that registers after PayPassActivity starts still
                // receives it. The end date loses its dashes ("2030-05-01" becomes "20300501") or
                // is the fixed string "99991231" when long-term is checked. The path `!!`s follow
                // the returns above.
                EventBus.getDefault().postSticky(CorpInfoEvent(mEdtCorporationName.text.toString(),mEdtCorporationPhone.text.toString(),mEdtCorporationID.text.toString(),if (mCheckBoxValidity.isChecked) "99991231" else mTvEndDate.text.toString().replace("-",""),idFrontPath!!,idBackPath!!))

                val intent =Intent(this, PayPassActivity::class.java)
                // The receiving screen can read this flag to know which screen launched it.
                intent.putExtra("flag","corporationInfoActivity")
                startActivity(intent)
            }
            R.id.close -> finish()
        }
    }


    // 时间选择器
    private fun chooseDate(viewId: Int) {
        // The listener captures viewId to decide which field to fill. A null or empty date keeps
        // the old text but still resets the arrow icon.
        var datePickPopupWindow = DatePickPopupWindow(this, object : DatePickPopupWindow.OnSelectedListener {
            override fun onSelected(date: String?) {
                if (viewId == R.id.mTvStartDate) {
                    if (!date.isNullOrEmpty()) {
                        mTvStartDate.text = date
                    }
                    mTvStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CorporationInfoActivity, R.drawable.img_down), null)
                } else {
                    if (!date.isNullOrEmpty()) {
                        mTvEndDate.text = date
                    }
                    mTvEndDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CorporationInfoActivity, R.drawable.img_down), null)
                }
                LogUtil.d("date = " + date)
            }
        })
        // The popup is anchored to mLinearLayout.
        datePickPopupWindow.show(findViewById(R.id.mLinearLayout))
    }

    private  fun takePhoto() {
        val selectPhotoPopupWindow = SelectPhotoPopupWindow(this, object : SelectPhotoPopupWindow.OnClickItemListener {
            override fun onSelectPhoto() {
                val intent = Intent(Intent.ACTION_PICK, null)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                // Gallery pick; the result arrives with request code 4 and the chosen image Uri in
                // data.
                startActivityForResult(intent, 4)
            }

            override fun onTakePhoto() {
                //定义一个 ContentValues 类对象
                val values = ContentValues()
                // Inserting empty ContentValues creates a placeholder image entry whose Uri the
                // camera writes into. That is why a cancelled capture must delete it again.
                mPhotoUri = this@CorporationInfoActivity.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                //激活相机
                PhotoUtils.openCamera(activity,mPhotoUri,2)
            }
        })
        selectPhotoPopupWindow.show(findViewById(R.id.mLinearLayout))
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs before the RESULT_OK branch, so a cancelled or failed camera capture leaves no
        // empty MediaStore row behind.
        if (requestCode == 2 && resultCode != Activity.RESULT_OK) {
            mPhotoUri?.let { contentResolver.delete(it, null, null) }
            mPhotoUri = null
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4 -> {
                    LogUtil.d("data.data" + data?.getData())
                    // The 4:3 ratio is only the starting frame, because startUCrop enables
                    // free-style cropping.
                    startUCrop(this, data?.data!!,UCrop.REQUEST_CROP, 4f, 3f)
                }
                2 -> {
                    LogUtil.d("data.data" + data?.getData())
                    // Camera results are read from mPhotoUri, not from data, because the image was
                    // written to the Uri passed to the camera.
                    startUCrop(this, mPhotoUri!!,UCrop.REQUEST_CROP, 4f, 3f)
                }
                UCrop.REQUEST_CROP -> {
                    // uCrop puts the destination Uri from startUCrop into data. Its path is the
                    // local file path that is later sent in CorpInfoEvent.
                    var result = UCrop.getOutput(data!!)!!
                    LogUtil.d("裁剪后路径" + result.path.toString())
                    if (isFront) {
                        ImageLoader.load(this, mImageIDFront, UCrop.getOutput(data))
                        mTvFront.setVisible(false)
                        idFrontPath = result.path.toString()
                    } else {
                        ImageLoader.load(this, mImageIDBack, UCrop.getOutput(data))
                        mTvBack.setVisible(false)
                        idBackPath = result.path.toString()
                    }
                }
            }
        }
    }

    /**
     * The crop output goes to the app-specific Pictures directory, which is created if missing.
     * The name is the current millis plus "f.jpg" or "b.jpg", so repeated crops of one side make
     * new files instead of overwriting the old ones.
     */
    private fun startUCrop(activity: Activity, sourceFileUri: Uri,requestCode:Int, aspectRatioX: Float, aspectRatioY: Float) {
        val file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (!file!!.exists()) {
            file.mkdirs()
        }

        // 按正反面生成带时间戳的文件名
        val destinationFileName=if(isFront) {
            System.currentTimeMillis().toString() + "f.jpg"
        }else{
            System.currentTimeMillis().toString() + "b.jpg"
        }
        var destinationUri: Uri? = null
        destinationUri = Uri.fromFile(File(file, destinationFileName))
        val uCrop = UCrop.of(sourceFileUri, destinationUri)
        val options = UCrop.Options()
        // 允许的手势：缩放、旋转、全部
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity
            .ROTATE, UCropActivity.ALL)
        // 隐藏底部控制栏
        options.setHideBottomControls(true)
        // 设置工具标题栏的颜色
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.colorPrimary))
        // 状态栏的颜色
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.colorPrimary))
        // 允许自由比例裁剪
        options.setFreeStyleCropEnabled(true)
        // 压缩格式为 jpg
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        // Options and aspect ratio are both applied to the same builder before start; the later
        // withAspectRatio call sets the initial 4:3 frame.
        uCrop.withOptions(options)
        // 裁剪比例
        uCrop.withAspectRatio(
            aspectRatioX, aspectRatioY
        )
        // Launches UCropActivity; its result comes back to onActivityResult with
        // UCrop.REQUEST_CROP.
        uCrop.start(activity)
    }

    override fun initData() {

    }

    override fun initPresenter() {
    }

    /**
     * Returning false means the base class shows no toolbar, so the title and back icon come from
     * the header views set up in initView.
     */
    override fun isToolbar(): Boolean =false

    override fun showLoading(loading: String?) {

    }

    override fun stopLoading() {

    }

}
