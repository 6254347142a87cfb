/*
 * Shows a commitment letter for one match round and lets the user sign and submit it. initView
 * reads matchId, roundNum and isShowSign from the intent extras, and initData then loads any
 * existing commitment for that match and round. If a signature URL is already stored, it is shown
 * read-only and the submit button is hidden. Otherwise the signing area appears only when
 * isShowSign is true. A signature drawn in SignatureDialog2 is saved to signaturePath and enables
 * submit, and submit uploads that file, then records its returned string with saveCommitment
 * before finishing with result 200.
 */
package com.xh.abrustu.englishword.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.refereearea.view.SignatureDialog2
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
import java.util.Date

/**
 * 承诺书
 *
 */
class CommitmentLetterActivity : BaseComponentActivity() {
    var matchId:String? = null
    /**
     * Built once when the activity is created, so each instance writes a different file name,
     * while signing again in the same instance overwrites the same file.
     */
    var signaturePath = FileUtil.getJudgeApplyFilePath() + File.separator + "signature${System.currentTimeMillis()}.png"
    var roundNum:Int? = 0
    /**
     * Stays true only until initView runs; if the intent has no extras it becomes null, and if the
     * key is absent getBoolean gives false.
     */
    private var isShowSign:Boolean? = true
    override fun getLayoutId() : Int{
        return com.xh.abrustu.math.R.layout.activity_commitment_letter
    }

    override fun initView(){
        super.initView()
        this.matchId = this.getIntent().getExtras()?.getString("matchId")
        // Falls back to 0 when the key is missing, but becomes null when the intent has no extras
        // at all, so the later roundNum!! calls need extras to be present.
        this.roundNum = this.getIntent().getExtras()?.getInt("roundNum",0)
        this.isShowSign = this.getIntent().getExtras()?.getBoolean("isShowSign")
        // Submit stays disabled until a signature bitmap has been saved successfully in the dialog
        // callback.
        findViewById<ImageView>(R.id.submitImage).setEnabled(false)
    }

    override fun initListener(){
        super.initListener()
        val activity = this
        findViewById<ImageView>(R.id.iv_back).setOnClickListener({v -> activity.finish()})
        findViewById<ImageView>(R.id.signatureThumb).setOnClickListener({v ->
            SignatureDialog2.show(activity) {
                // A null bitmap leaves the view and the submit state unchanged.
                if (it != null) {
                    try {
                        // The thumbnail is updated before the save, so it can show a signature
                        // even when saving then fails and submit stays disabled.
                        activity.findViewById<ImageView>(R.id.signatureThumb).setImageBitmap(it)
                        KotlinUtils.saveBitmap(activity.signaturePath, it)
                        activity.findViewById<ImageView>(R.id.submitImage).setImageResource(com.xh.abrustu.math.R.mipmap.btn_tijiao_blue)
                        activity.findViewById<ImageView>(R.id.submitImage).setEnabled(true)
                    } catch (e: Exception) {
                        activity.findViewById<ImageView>(R.id.submitImage).setEnabled(false)
                        CustomToastUtil.showErrorToast("签名文件保存失败")
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.submitImage).setOnClickListener({v ->
            if (!File(activity.signaturePath).exists()) {
                activity.showToast("签名文件不存在")
                return@setOnClickListener
            }
            activity.showLoader()
            CommonApiImpl.getCommonApi().uploadFile(activity.signaturePath, object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String?) {
                    // The two calls are chained: the string returned by the upload is passed on as
                    // the signature value for this match and round, and nothing is saved if the
                    // upload fails.
                    CptGameApiImpl.getCptGameApi().saveCommitment(activity.matchId, activity.roundNum!!, data, object : AbstractOnApiListener<Boolean>() {
                        override fun onSuccess(data: Boolean?) {
                            activity.closeLoader()
                            BrushToastUtil.showSuccessToast(activity.context, "保存成功")
                            // Result code 200 tells the calling screen that the commitment was
                            // saved.
                            activity.setResult(200)
                            activity.finish()
                        }

                        override fun onError(bean: RequestFailBean?) {
                            activity.closeLoader()
                            Utils.httpFailed(activity, bean)
                        }
                    })
                }

                override fun onError(bean: RequestFailBean?) {
                    activity.closeLoader()
                    activity.showToast("签名上传失败")
                }
            })
        })
    }

    override fun initData(){
        super.initData()
        val activity = this
        this.showLoader()
        CptGameApiImpl.getCptGameApi().findCommitment(this.matchId,this.roundNum!!, object:AbstractOnApiListener<CptCommitmentResponse>(){

            override fun onSuccess(data: CptCommitmentResponse?) {
                activity.closeLoader()
                if (data != null) {
                    if (data.createTime!= null) {
                        // createTime is read as a number of milliseconds since the epoch, because
                        // that is what the Date constructor expects.
                        val yearTime = TimeUtil.getYea2DayCHNFromDate(Date(data.createTime!!.toLong()))
                        activity.findViewById<FontTextView>(R.id.createTimeText).setText("签字时间："+yearTime)
                        activity.findViewById<FontTextView>(R.id.createTimeText).setVisibility(View.VISIBLE)
                    }
                    // An already stored signature turns off tapping the thumbnail, so it cannot be
                    // signed again here.
                    activity.findViewById<ImageView>(R.id.signatureThumb).setClickable(data.url == null || data.url!!.length == 0)
                    if (data.commitmentWord != null) {
                        activity.findViewById<FontTextView>(R.id.commitmentWordText).setText(data.commitmentWord)
                        activity.findViewById<FontTextView>(R.id.commitmentWordText).setVisibility(View.VISIBLE)
                    }
                    // A non-empty URL means the letter is already signed: the stored image is
                    // shown and submit is hidden.
                    if (!(data.url == null || data.url!!.length == 0)) {
                        GlideUtils.loadImage(data.url, activity.findViewById<ImageView>(R.id.signatureThumb))
                        activity.findViewById<ConstraintLayout>(R.id.signLayout).setVisibility(View.VISIBLE)
                        activity.findViewById<ImageView>(R.id.submitImage).setVisibility(View.GONE)
                    } else {
                        // With no stored signature, the signing area and the submit button appear
                        // only when the caller passed isShowSign as true; with false or null they
                        // keep their layout visibility.
                        if (activity.isShowSign != null) {
                            if (activity.isShowSign == true) {
                                activity.findViewById<ConstraintLayout>(R.id.signLayout).setVisibility(View.VISIBLE)
                                activity.findViewById<ImageView>(R.id.submitImage).setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
            }
            override fun onError(bean: RequestFailBean?) {
                activity.closeLoader()
                Utils.httpFailed(activity, bean)
            }
        })

    }
}
