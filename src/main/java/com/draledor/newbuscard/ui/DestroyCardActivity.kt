/*
 * Runs the card-cancellation refund screen: it gathers a name, ID number, bank name and bank
 * account number, and submits them to the server as a refund request. The ID and bank card image
 * buttons start an OCR capture. The result comes back through onActivityResult, and the recognised
 * text is written into the same EditText fields a user can type into. On submit, check validates
 * the bank fields, and getAuthenticationInfo then re-queries the authentication status. An
 * authenticated user (creditStatus "1") goes through toVerify, while any other status goes through
 * nameAuth. Both success paths read the current field values into a SubmitRefundMsg for
 * uploadRefundInfo. The progress dialog opened in getAuthenticationInfo is hidden by the failure
 * callbacks, the empty-field returns, or the end of the upload.
 */
package com.draledor.newbuscard.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.draledor.http.HceHttpRequest
import com.draledor.pay.model.QuiteCardResponse
import com.draledor.pay.model.SubmitRefundMsg
import com.draledor.pay.model.VerifyData
import com.draledor.xike.buscard.api.ICCardRequestApi
import com.draledor.xike.buscard.mgr.CCardRequestRouterMgr
import com.draledor.xike.core.bean.AuthenticationStateBean
import com.draledor.xike.core.http.CoreHttpRequest
import com.draledor.xike.core.utils.ProgressBarHelper
import com.draledor.xike.core.utils.SharedPreferencesUtil
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError
import com.draledor.xike.newcore.datapersist.CoreUser
import com.draledor.xike.newcore.utils.gson.GsonUtil
import com.draledor.xike.newcore.utils.toast.ToastUtils
import com.draledor.xike.ocr.entrance.FileUtil
import com.draledor.xike.ocr.entrance.OCRManager
import com.dalsanex.buscard.R

import java.io.File

/**
 * Request codes 1000 (ID card) and 2000 (bank card) passed to startOCRDiscern in init must match
 * the branches in onActivityResult.
 */
class DestroyCardActivity:AppCompatActivity() {

    private var faceDirection = "front"
    private var photoImgBase64Front = ""
    private var photoImgBase64Back = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init looks up views with findViewById.
        setContentView(R.layout.activity_pin_card)
        init()
    }

    /**
     * Validates only the bank name and account number; whitespace-only input counts as empty
     * because each value is trimmed first. Name and ID number are checked later, in
     * getAuthenticationInfo, and only for users the server does not report as authenticated.
     */
    private fun check():Boolean{

        val banknameView = findViewById<EditText>(R.id.banknameView)
        val bankName = banknameView.text.toString()
        if (TextUtils.isEmpty(bankName.trim())){
            ToastUtils.show("请先输入银行名称")
            return false
        }

        val bankNumView = findViewById<EditText>(R.id.bankNumView)
        val bankNum = bankNumView.text.toString()
        if (TextUtils.isEmpty(bankNum.trim())){
            ToastUtils.show("请先输入银行账户号")
            return false
        }
        return true
    }


    /**
     * Compares the strings position by position over correctPhone's length and returns true only
     * when exactly one position differs. For example, "138" against "139" gives count 1, so true.
     * If inputPhone is shorter, indexing past its end throws, and the catch returns false. Extra
     * characters in a longer inputPhone are never compared, so "123" against "1244" gives count 1.
     */
    private fun singleCharDifferent(correctPhone: String, inputPhone: String): Boolean {
        return try {
            var count = 0
            for (i in correctPhone.indices) {
                if (correctPhone[i] != inputPhone[i]) {
                    count++
                }
            }
            count == 1
        } catch (e: Exception) {
            false
        }
    }


    /**
     * Submission always re-fetches the authentication status instead of reusing the result loaded
     * in init.
     */
    private fun commit() {
        getAuthenticationInfo()
    }

    private fun init() {
        val title_text = findViewById<TextView>(R.id.title_text)
        title_text.text = "销卡退款"

        findViewById<View>(R.id.close).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.submitView).setOnClickListener{
            if (!check()) return@setOnClickListener
            commit()
        }
        findViewById<ImageView>(R.id.id_card_iv).setOnClickListener{
            // The access token is initialised on every tap, before the OCR capture starts.
            OCRManager.getInstance().initAccessToken(this)
            OCRManager.getInstance().startOCRDiscern(this, "id", "front",1000)
        }
        findViewById<ImageView>(R.id.bank_card_iv).setOnClickListener {
            OCRManager.getInstance().initAccessToken(this)
            OCRManager.getInstance().startOCRDiscern(this, "bankcard", null,2000)
        }

        // Loads the authentication status when the screen opens, with the callback's loading flag
        // set to true. creditStatus "1" hides the name and ID rows and stores the authenticated
        // flag, and any other value shows them. A null result leaves the rows as the layout
        // defines them.
        CoreHttpRequest.getAuthentication(object : JsonResponseCallback<AuthenticationStateBean.DataBean>(){
            override fun onSuccess(result: AuthenticationStateBean.DataBean?) {
                result?.run {
                    when(creditStatus){
                        "1"->{
                            findViewById<LinearLayout>(R.id.ll_name).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_idcard).visibility = View.GONE
                            SharedPreferencesUtil.getInstance().putData("AuthenticationState", true)
                            CoreUser.setAuthStatus(true)
                        }
                        else->{
                            findViewById<LinearLayout>(R.id.ll_name).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_idcard).visibility = View.VISIBLE
                        }
                    }
                }
            }
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                ToastUtils.showShort(error.message)
            }
        }.setLoading(true))
    }

    /**
     * Serialises the message to JSON with Gson. Both callbacks hide the progress dialog that
     * getAuthenticationInfo opened. On success the activity finishes after a toast, while on
     * failure the user stays on the screen with the entered data intact.
     */
    private fun uploadRefundInfo(refundInfo:SubmitRefundMsg){
        HceHttpRequest.applyRefundCard(
            GsonUtil.getInstance().toJson(refundInfo),
            object : JsonResponseCallback<QuiteCardResponse.DataBean>(){
                override fun onSuccess(result: QuiteCardResponse.DataBean?) {
                    ProgressBarHelper.hideProgress()
                    ToastUtils.show("信息提交成功，正在审核中，请耐心等待")
                    finish()
                }
                override fun onFailure(error: HttpError, t: Throwable?) {
                    super.onFailure(error, t)
                    ProgressBarHelper.hideProgress()
                }
            }
        )
    }


    /**
     * Recognition is asynchronous; the image is read from filePath, which onActivityResult takes
     * from FileUtil.getSaveFile.
     */
    private fun recBankCard(filePath:String){
        val param = BankCardParams()
        param.setImageFile(File(filePath))
        OCR.getInstance(this).recognizeBankCard(param,object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult) {
                val banknum = result.getBankCardNumber()
                val bankname = result.getBankName()
                // Spaces in the recognised number are removed, so "6222 0000 1111" is entered as
                // "622200001111".
                findViewById<EditText>(R.id.bankNumView).setText(banknum.replace(" ",""))
                findViewById<EditText>(R.id.banknameView).setText(bankname)

            }
            override fun onError(error: OCRError) {
                ToastUtils.show(error.message)
            }
        })
    }

    /**
     * Direction detection is enabled and image quality is set to 20 before the side-specific
     * request is sent.
     */
    private fun recIDCard(idCardSide: String, filePath: String){
        val param = IDCardParams()
        param.setImageFile(File(filePath))
        // 设置身份证正反面
        param.setIdCardSide(idCardSide)
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像压缩质量
        param.setImageQuality(20)

        OCR.getInstance(this).recognizeIDCard(param,object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
               result?.let {
                   val carId = it.idNumber.toString()
                   val name = it.name.toString()
                   // Each field is overwritten only when its recognised text is non-empty, so a
                   // side the OCR missed keeps what the user typed.
                   if (!TextUtils.isEmpty(carId)) findViewById<EditText>(R.id.cardNoView).setText(carId)
                   if (!TextUtils.isEmpty(name)) findViewById<EditText>(R.id.username).setText(name)
               }
            }
            override fun onError(error: OCRError) {
                ToastUtils.show(error.message)
            }
        })
    }



    /**
     * The OCR capture results for 1000 and 2000 are read from the file at FileUtil.getSaveFile,
     * not from the intent; the intent only has to be non-null and, for ID cards, carry contentType
     * "IDCardFront".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // 身份证识别回调，只处理正面
            data?.run {
              val type = this.getStringExtra("contentType")
                val file = FileUtil.getSaveFile(applicationContext)
                val filePath = file.absolutePath
                if (!TextUtils.isEmpty(type) && "IDCardFront" == type) {
                    recIDCard("front",filePath)
                }
            }

        } else if (requestCode == 2000) {
            // 银行卡识别回调
            data?.run {
                val file = FileUtil.getSaveFile(applicationContext)
                val filePath = file.absolutePath
                recBankCard(filePath)
            }


        } else if (requestCode == 3000) {
            if (data == null)  {
                return
            }
            val type = data.getStringExtra("contentType")
            val file = FileUtil.getSaveFile(applicationContext)
            if (!TextUtils.isEmpty(type) && "IDCardFront" == type) {
                val theIntent = intent
                theIntent.data = Uri.fromFile(file)
                dealBitmap(resultCode, theIntent)
            }
        } else if (requestCode == 4000) {
            if (data == null) {
                return
            }
            val type = data.getStringExtra("contentType")
            val file = FileUtil.getSaveFile(applicationContext)
            if (!TextUtils.isEmpty(type) && "IDCardBack" == type) {
                val theIntent = intent
                theIntent.data = Uri.fromFile(file)
                dealBitmap(resultCode, theIntent)
            }
        } else if (requestCode == 2) {
            // 拍照回调
            dealBitmap(resultCode, data)

        } else if (requestCode == 4) {
            // 拍照回调
            dealBitmap(resultCode, data)

        }
    }

    /**
     * Any exception from releasing the OCR instance is caught and printed, so teardown still
     * completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            OCR.getInstance(this).release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reached only from getAuthenticationInfo for users not yet authenticated, with trimmed name
     * and ID. The progress dialog stays open through verification and the upload.
     */
    fun nameAuth(name:String,idNo:String){
        HceHttpRequest.nameAuthentication(name,idNo,
            object : JsonResponseCallback<String>(){
                override fun onSuccess(result: String?) {
                    // After a successful name check, the authenticated flag is stored in both
                    // SharedPreferences and CoreUser, as init does for creditStatus "1".
                    SharedPreferencesUtil.getInstance().putData("AuthenticationState", true)
                    CoreUser.setAuthStatus(true)
                    val refundInfo = SubmitRefundMsg()
                    // Refund fields are read from the EditTexts at callback time, so edits made
                    // while the request was pending are included.
                    refundInfo.refundUserName = ( findViewById<EditText>(R.id.username).text.toString().trim())
                    refundInfo.refundIdNo = (findViewById<EditText>(R.id.cardNoView).text.toString().trim())
                    refundInfo.refundBankName = (findViewById<EditText>(R.id.banknameView).text.toString().trim())
                    refundInfo.refundBankCardNo = (findViewById<EditText>(R.id.bankNumView).text.toString().trim())
                    refundInfo.refundUserNo = (CoreUser.getUserId())
                    uploadRefundInfo(refundInfo)
                }
                override fun onFailure(error: HttpError, t: Throwable?) {
                    super.onFailure(error, t)
                    ProgressBarHelper.hideProgress()
                    ToastUtils.show(error.message)
                }
            }
        )
    }

    /**
     * Shows the progress dialog and passes false to setLoading, unlike init. This request decides
     * which verification path runs, using the status fetched now rather than at screen open.
     */
    private fun getAuthenticationInfo(){
        ProgressBarHelper.showProgress("正在为您提交数据，请耐心等待...", this)
        CoreHttpRequest.getAuthentication(object : JsonResponseCallback<AuthenticationStateBean.DataBean>(){
            override fun onSuccess(result: AuthenticationStateBean.DataBean?) {
                result?.run {
                    when(creditStatus){
                        "1"->{
                            findViewById<LinearLayout>(R.id.ll_name).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_idcard).visibility = View.GONE
                            SharedPreferencesUtil.getInstance().putData("AuthenticationState", true)
                            CoreUser.setAuthStatus(true)
                            val verifyData = VerifyData()
                            verifyData.setIdCardNo(idCardNo)
                            verifyData.setRealName(realAuthName)
                            verifyData.setUsername(CoreUser.getUserName())
                            verifyData.userId = CoreUser.getUserId()
                            // The server's real name and ID number are written into the fields,
                            // because toVerify builds the refund message from these EditTexts.
                            findViewById<EditText>(R.id.username).setText(realAuthName)
                            findViewById<EditText>(R.id.cardNoView).setText(idCardNo)
                            // VerifyData combines the server-side identity with the local user
                            // name and user id, and is sent as JSON.
                            toVerify(GsonUtil.getInstance().toJson(verifyData))
                        }
                        else->{
                            findViewById<LinearLayout>(R.id.ll_name).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_idcard).visibility = View.VISIBLE
                            val username = findViewById<EditText>(R.id.username).text.toString()
                            if (TextUtils.isEmpty(username.trim())){
                                ToastUtils.show("请先输入姓名")
                                ProgressBarHelper.hideProgress()
                                // return@run leaves only the run block, skipping nameAuth; the
                                // progress dialog was hidden just above.
                                return@run
                            }
                            val cardNo = findViewById<EditText>(R.id.cardNoView).text.toString()
                            if (TextUtils.isEmpty(cardNo.trim())){
                                ToastUtils.show("请先输入身份证号")
                                ProgressBarHelper.hideProgress()
                                return@run
                            }
                            nameAuth(findViewById<EditText>(R.id.username).text.toString().trim(),findViewById<EditText>(R.id.cardNoView).text.toString().trim())
                        }
                    }
                }
            }
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                ProgressBarHelper.hideProgress()
                ToastUtils.showShort(error.message)
            }
        }.setLoading(false))
    }

    /**
     * Only onSuccess continues to the refund upload. onFail hides the progress and shows the
     * error message.
     */
    private fun toVerify(requestContent:String){
        // The request goes through the card router, and its callback type uses onFail rather than
        // onFailure.
        CCardRequestRouterMgr.get().toVerifyId(
            requestContent,
           object : ICCardRequestApi.CloudCardCallback<Any>(){
               override fun onSuccess(result: Any?) {
                   // The result value is ignored; only its arrival triggers the refund upload,
                   // with the same field mapping as nameAuth.
                   val refundInfo = SubmitRefundMsg()
                   refundInfo.refundUserName = ( findViewById<EditText>(R.id.username).text.toString().trim())
                   refundInfo.refundIdNo = (findViewById<EditText>(R.id.cardNoView).text.toString().trim())
                   refundInfo.refundBankName = (findViewById<EditText>(R.id.banknameView).text.toString().trim())
                   refundInfo.refundBankCardNo = (findViewById<EditText>(R.id.bankNumView).text.toString().trim())
                   refundInfo.refundUserNo = (CoreUser.getUserId())
                   uploadRefundInfo(refundInfo)
               }
               override fun onFail(errorCode: String, errorMsg: String) {
                   ProgressBarHelper.hideProgress()
                   ToastUtils.show(errorMsg)
               }
           }
        )
    }

    private fun dealBitmap(resultCode: Int, data: Intent?) {}
}
