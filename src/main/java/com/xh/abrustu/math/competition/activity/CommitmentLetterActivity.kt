/*
 * Lets the user view or sign the commitment letter for one match round. initData looks up the
 * stored commitment using the matchId and roundNum that initView read from the intent. If a
 * signature URL is already stored, the image is shown and submit is hidden. Otherwise the signing
 * area appears only when isShowSign is true. Drawing a signature writes a PNG to signaturePath and
 * enables submit. Submitting uploads that file, saves the returned URL as the commitment, then
 * sets result 200 and closes.
 */
package com.xh.abrustu.math.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.refereearea.view.SignatureDialog2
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
 * Description: 保存承诺书
 */
class CommitmentLetterActivity : BaseComponentActivity() {
    var matchId: String? = null//竞赛id
    var roundNum: Int? = 0//轮次
    /**
     * The timestamp is taken when the activity is constructed, so each screen writes its own file.
     * Signing again on the same screen overwrites that file.
     */
    var signaturePath: String = "${FileUtil.getJudgeApplyFilePath()}${File.separator}signature${System.currentTimeMillis()}.png"//存放生成出来的签名文件
    private var isShowSign: Boolean? = true//是否显示签名

    override fun initView() {
        super.initView()
        matchId = intent?.extras?.getString("matchId")
        // A missing key gives round 0. roundNum stays null only when the intent or its extras are
        // absent.
        roundNum = intent?.extras?.getInt("roundNum", 0)
        // Bundle.getBoolean returns false for a missing key, so the signing area stays hidden
        // unless the caller passes true.
        isShowSign = intent?.extras?.getBoolean("isShowSign")
        // Submit stays disabled until a signature has been written to signaturePath.
        findViewById<ImageView>(R.id.submitImage).isEnabled = false
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.signatureThumb).setOnClickListener {
            // A null bitmap from the dialog leaves the thumbnail, the file and the submit state
            // unchanged.
            SignatureDialog2.show(this) { bitmap ->
                if (bitmap != null) {//签名
                    try {
                        findViewById<ImageView>(R.id.signatureThumb).setImageBitmap(bitmap)
                        // Submit is enabled only after the file write succeeds. If saving throws,
                        // the thumbnail may already show the new signature while submit is
                        // disabled.
                        KotlinUtils.saveBitmap(signaturePath, bitmap)//存储成文件
                        findViewById<ImageView>(R.id.submitImage).setImageResource(R.mipmap.btn_tijiao_blue)
                        findViewById<ImageView>(R.id.submitImage).isEnabled = true
                    } catch (e: Exception) {
                        findViewById<ImageView>(R.id.submitImage).isEnabled = false
                        CustomToastUtil.showErrorToast("签名文件保存失败")
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.submitImage).setOnClickListener {
            // Stops a submit when no signature has been saved yet, because the file is created
            // only by the dialog callback.
            if (!File(signaturePath).exists()) {
                showToast("签名文件不存在")
                return@setOnClickListener
            }
            showLoader()
            // Runs as two chained calls: the upload's URL becomes the argument to saveCommitment.
            // The loader opened above stays up across both calls and is closed in each success or
            // error branch.
            CommonApiImpl.getCommonApi().uploadFile(signaturePath, object : AbstractOnApiListener<String>() {
                override fun onSuccess(url: String) {
                    CptGameApiImpl.getCptGameApi().saveCommitment(matchId, roundNum!!, url, object : AbstractOnApiListener<Boolean?>() {
                        override fun onSuccess(data: Boolean?) {
                            closeLoader()
                            BrushToastUtil.showSuccessToast(context, "保存成功")
                            // Result code 200 tells the calling screen that the commitment was
                            // saved.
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
        CptGameApiImpl.getCptGameApi().findCommitment(matchId, roundNum!!, object : AbstractOnApiListener<CptCommitmentResponse>() {
            override fun onSuccess(data: CptCommitmentResponse?) {
                closeLoader()
                if (data != null) {
                    // createTime is a millisecond timestamp, so it goes straight into Date. The
                    // time label stays hidden when it is null.
                    data.createTime?.let {
                        val date = Date(data.createTime!!)
                        findViewById<FontTextView>(R.id.createTimeText).text = "签字时间：${TimeUtil.getYea2DayCHNFromDate(date)}"
                        findViewById<FontTextView>(R.id.createTimeText).visibility = View.VISIBLE
                    }
                    // The thumbnail reacts to taps only when no signature URL is stored, so a
                    // saved signature cannot be redrawn here.
                    findViewById<ImageView>(R.id.signatureThumb).isClickable = data.url.isNullOrEmpty()
                    if (data.commitmentWord != null) {
                        findViewById<FontTextView>(R.id.commitmentWordText).text = data.commitmentWord
                        findViewById<FontTextView>(R.id.commitmentWordText).visibility = View.VISIBLE
                    }

                    if (data.url.isNullOrEmpty()) {//没有签名
                        // Both a null and a false isShowSign keep the signing area and submit
                        // hidden.
                        if (isShowSign != null && isShowSign == true) {
                            findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.submitImage).visibility = View.VISIBLE
                        }
                    } else {//有签名
                        // With a stored signature the remote image fills the thumbnail and submit
                        // is removed, which leaves the screen read-only.
                        GlideUtils.loadImage(data.url, findViewById<ImageView>(R.id.signatureThumb))
                        findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.submitImage).visibility = View.GONE
                    }
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CommitmentLetterActivity, bean)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_commitment_letter
    }
}
