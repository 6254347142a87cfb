/*
 * Shows a commitment letter for one match round, displays any signature already on the server and
 * lets the user draw, save and submit a new one. initView reads matchId, roundNum and isShowSign
 * from the launching intent and disables submit. initData fetches the commitment and decides
 * whether the signing area and submit button appear. Tapping the thumbnail opens a signature
 * dialog whose bitmap is written to signaturePath, which enables submit. Submit uploads that file,
 * passes the upload's returned string to saveCommitment, and on success sets result 200 and
 * finishes.
 */
package com.xh.abrustu.chinese.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.chinese.refereearea.view.SignatureDialog2
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.CommonApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptCommitmentResponse
import com.xh.brush.activity.BaseComponentActivity
import com.xh.brush.util.BrushToastUtil
import com.xh.common.db.FileUtil
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.GlideUtils
import com.xh.common.util.KotlinUtils
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import java.io.File
import java.util.Calendar

class CommitmentLetterActivity : BaseComponentActivity() {
    var matchId: String? = null
    /**
     * Fixed once per instance from the creation-time millis, so signing again on the same screen
     * overwrites the same file.
     */
    var signaturePath: String = FileUtil.getJudgeApplyFilePath() + File.separator + "signature" + System.currentTimeMillis() + ".png"
    var roundNum: Int? = 0
    private var isShowSign: Boolean? = true

    override fun initView() {
        super.initView()
        matchId = intent.extras?.getString("matchId")
        // Defaults to 0 when the key is missing, but is null when the intent carries no extras at
        // all.
        roundNum = intent.extras?.getInt("roundNum",0)
        // Null when there are no extras and false when extras exist without the key; both keep the
        // signing area hidden for a new signature.
        isShowSign= intent.extras?.getBoolean("isShowSign")
        // Submit stays disabled until a drawn signature has been saved to signaturePath.
        findViewById<ImageView>(id.submitImage).setEnabled(false)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(id.iv_back).setOnClickListener{
            finish()
        }
        findViewById<ImageView>(id.signatureThumb).setOnClickListener{
            SignatureDialog2.show(this@CommitmentLetterActivity){
                // A null bitmap from the dialog leaves the thumbnail and the submit state
                // unchanged.
                if(it!=null){
                    try {
                        findViewById<ImageView>(id.signatureThumb).setImageBitmap(it)
                        // The thumbnail is updated before saving, so if saving throws, the drawn
                        // signature stays visible while submit is disabled and cannot send the
                        // unsaved image.
                        KotlinUtils.saveBitmap(signaturePath, it)
                        findViewById<ImageView>(id.submitImage).setImageResource(R.mipmap.btn_tijiao_blue)
                        findViewById<ImageView>(id.submitImage).setEnabled(true)
                    } catch (e: Exception) {
                        findViewById<ImageView>(id.submitImage).setEnabled(false)
                        CustomToastUtil.showErrorToast("签名文件保存失败")
                    }
                }
            }
        }
        findViewById<ImageView>(id.submitImage).setOnClickListener{
            // The file is created only by a successful save in the dialog callback, so this blocks
            // submitting before anything has been signed.
            if (!File(signaturePath).exists()) {
                showToast("签名文件不存在")
                return@setOnClickListener
            }

            showLoader()
            // The loader stays up across both chained calls and is closed on whichever success or
            // error path ends the chain.
            CommonApiImpl.getCommonApi().uploadFile(signaturePath, object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String?) {
                    CptGameApiImpl.getCptGameApi().saveCommitment(matchId, roundNum!!, data, object : AbstractOnApiListener<Boolean>() {
                        override fun onSuccess(data: Boolean?) {
                            closeLoader()
                            BrushToastUtil.showSuccessToast(context, "保存成功")
                            // Result code 200 tells the caller that the commitment was saved.
                            setResult(200)
                            finish()
                        }
                        override fun onError(bean: RequestFailBean) {
                            closeLoader()
                            Utils.httpFailed(this@CommitmentLetterActivity, bean)
                        }
                    })
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    showToast("签名上传失败")
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        showLoader()
        CptGameApiImpl.getCptGameApi().findCommitment(matchId, roundNum!!,object : AbstractOnApiListener<CptCommitmentResponse>() {
            override fun onSuccess(data: CptCommitmentResponse?) {
                closeLoader()

                data?.let {
                    data.createTime?.let {
                        val calendar = Calendar.getInstance()
                        // createTime is converted to a Long and treated as epoch milliseconds for
                        // the date shown.
                        calendar.timeInMillis = java.lang.Long.valueOf(data.createTime!!.toLong()) as Long
                        val mDay = TimeUtil.getYea2DayCHNFromDate(calendar.time)
                        findViewById<FontTextView>(id.createTimeText).setText("签字时间："+mDay)
                        findViewById<FontTextView>(id.createTimeText).visibility = View.VISIBLE
                    }
                    // The thumbnail accepts taps only while the server has no signature, so an
                    // existing signature cannot be replaced here.
                    findViewById<ImageView>(id.signatureThumb).isClickable=data.url.isNullOrEmpty()
                    data.commitmentWord?.let{
                        findViewById<FontTextView>(id.commitmentWordText).setText(data.commitmentWord)
                        findViewById<FontTextView>(id.commitmentWordText).visibility = View.VISIBLE
                    }

                // This check sits inside the non-null branch, so data is non-null; with no stored
                // signature, the signing area and submit appear only when isShowSign is exactly
                // true.
                if(data.url.isNullOrEmpty()) {       //无历史签名
                    if(isShowSign!=null&&isShowSign==true){
                        findViewById<ConstraintLayout>(id.signLayout).visibility=View.VISIBLE
                        findViewById<ImageView>(id.submitImage).visibility=View.VISIBLE // 是否显示
                    }

                }else{
                    // A stored signature is shown read-only: the layout is visible and submit is
                    // hidden.
                    GlideUtils.loadImage(data.url,findViewById<ImageView>(id.signatureThumb))
                    findViewById<ConstraintLayout>(id.signLayout).visibility=View.VISIBLE
                    findViewById<ImageView>(id.submitImage).visibility=View.GONE // 是否显示
                }
                }

            }
            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CommitmentLetterActivity,bean)
            }

        })
    }
    override fun getLayoutId() = R.layout.activity_commitment_letter
}
