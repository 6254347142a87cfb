/*
 * Shows a competition commitment letter for one match and round, and lets the user sign it once.
 * initData asks the server for the existing commitment. If it has no signature URL, the thumbnail
 * stays tappable, and the sign area and submit button appear when the caller allowed signing.
 * Tapping the thumbnail opens the signature dialog, which saves the drawing to signaturePath and
 * enables submit. Submit uploads that file, then saves the commitment with the upload's returned
 * string, and finishes with result code 200.
 */
package com.xh.abrustu.english.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.abrustu.english.R
import com.xh.abrustu.english.refereearea.view.SignatureDialog2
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

class CommitmentLetterActivity : BaseComponentActivity() {
    private var matchId: String? = null
    private var roundNum: Int? = 0
    private var isShowSign: Boolean? = true
    /**
     * Built once per activity instance, so re-signing overwrites the same file; submit relies on
     * this exact path existing.
     */
    private var signaturePath = FileUtil.getJudgeApplyFilePath() + File.separator + "signature" + System.currentTimeMillis() + ".png"
    override fun initView() {
        super.initView()
        matchId = intent.extras?.getString("matchId")
        roundNum = intent.extras?.getInt("roundNum", 0)
        // getBoolean returns false when the key is absent; the value is null only when there are
        // no extras at all.
        isShowSign = intent.extras?.getBoolean("isShowSign")
        // Submit stays disabled until a signature bitmap has been saved successfully.
        findViewById<ImageView>(R.id.submitImage).isEnabled = false
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.signatureThumb).setOnClickListener {
            // A null bitmap from the dialog is ignored, leaving the thumbnail and submit state as
            // they were.
            SignatureDialog2.show(this) { bitmap ->
                bitmap?.let {
                    try {
                        findViewById<ImageView>(R.id.signatureThumb).setImageBitmap(it)
                        // If saving throws, submit is disabled again, even though the thumbnail
                        // already shows the new drawing.
                        KotlinUtils.saveBitmap(signaturePath, it)
                        findViewById<ImageView>(R.id.submitImage).setImageResource(com.xh.abrustu.math.R.mipmap.btn_tijiao_blue)
                        findViewById<ImageView>(R.id.submitImage).isEnabled = true
                    } catch (e: Exception) {
                        findViewById<ImageView>(R.id.submitImage).isEnabled = false
                        CustomToastUtil.showErrorToast("签名文件保存失败")
                    }
                }
            }
        }

        //上传至服务器
        findViewById<ImageView>(R.id.submitImage).setOnClickListener {
            // Only the file's existence gates the upload, not the thumbnail contents.
            if (File(signaturePath).exists()) {
                showLoader()
                // The calls are chained: saveCommitment runs only after the upload succeeds, and
                // receives the upload's String result. Every success or error exit closes the
                // loader.
                CommonApiImpl.getCommonApi().uploadFile(signaturePath, object : AbstractOnApiListener<String>() {
                    override fun onSuccess(result: String?) {
                        CptGameApiImpl.getCptGameApi().saveCommitment(matchId, roundNum!!, result, object : AbstractOnApiListener<Boolean>() {
                            override fun onSuccess(result: Boolean) {
                                closeLoader()
                                BrushToastUtil.showSuccessToast(context, "保存成功")
                                // Code 200 tells the calling screen that the commitment was saved.
                                setResult(200)
                                finish()
                            }

                            override fun onError(bean: RequestFailBean?) {
                                closeLoader()
                                Utils.httpFailed(this@CommitmentLetterActivity, bean)
                            }
                        })
                    }

                    override fun onError(bean: RequestFailBean?) {
                        closeLoader()
                        showToast("签名上传失败")
                    }
                })

            } else {
                showToast("签名文件不存在")

            }
        }
    }

    override fun initData() {
        super.initData()
        showLoader()
        // Uses the matchId and roundNum that initView read from the intent extras.
        CptGameApiImpl.getCptGameApi().findCommitment(matchId, roundNum!!, object : AbstractOnApiListener<CptCommitmentResponse>() {
            override fun onSuccess(result: CptCommitmentResponse?) {
                closeLoader()
                //签名地址为空说明尚未签名，可以签名提交；有值则只展示已有签名
                result?.run {
                    // createTime is parsed as epoch milliseconds, so "1700000000000" becomes a
                    // Date in that instant's day.
                    if (result.createTime != null) {
                        val signTime = TimeUtil.getYea2DayCHNFromDate(Date(result.createTime!!.toLong()))
                        findViewById<FontTextView>(R.id.createTimeText).text = ("签字时间：$signTime")
                        findViewById<FontTextView>(R.id.createTimeText).visibility = View.VISIBLE
                    }
                    // 是否可点击
                    findViewById<ImageView>(R.id.signatureThumb).isClickable = result.url.isNullOrEmpty()

                    if (result.commitmentWord != null) {
                        findViewById<FontTextView>(R.id.commitmentWordText).text = result.commitmentWord
                        findViewById<FontTextView>(R.id.commitmentWordText).visibility = View.VISIBLE
                    }
                    if (result.url.isNullOrEmpty()) {
                        //第一次提交
                        if (isShowSign != null && isShowSign!!) {
                            findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.submitImage).visibility = View.VISIBLE
                        }
                    } else {
                        // Already signed: shows the stored image and keeps submit hidden, so the
                        // letter cannot be signed again.
                        GlideUtils.loadImage(result.url, findViewById<ImageView>(R.id.signatureThumb))
                        findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.submitImage).visibility = View.GONE
                    }
                }
            }

            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                Utils.httpFailed(this@CommitmentLetterActivity, bean)
            }
        })
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_commitment_letter
    }
}
