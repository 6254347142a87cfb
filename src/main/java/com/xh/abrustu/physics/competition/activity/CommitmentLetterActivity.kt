/*
 * Shows the signed-commitment screen for one match round and lets the user sign it if no signature
 * exists yet. The match id, round number and whether signing is allowed come from the launching
 * intent's extras. `initData` loads any existing commitment, including its text, creation time and
 * signature URL, and decides whether the signing area and submit button appear. Drawing a
 * signature saves it to a local PNG and enables submit. Submit uploads that file, then saves the
 * returned URL as the commitment for the match and round.
 */
package com.xh.abrustu.physics.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.networkapi.CommonApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptCommitmentResponse
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.refereearea.view.SignatureDialog2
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

    var matchId: String? = null
    /**
     * Nullable because it is read through optional extras; the `!!` in both API calls requires the
     * intent to carry extras, otherwise this becomes null and the call throws.
     */
    var roundNum: Int? = 0
    private var isShowSign: Boolean? = true
    /**
     * Built once when the activity is constructed, so each screen instance gets its own
     * timestamped file and re-signing overwrites the same path.
     */
    var signaturePath = FileUtil.getJudgeApplyFilePath() + File.separator + "signature" + System.currentTimeMillis() + ".png"
    override fun initView() {
        super.initView()
        matchId = intent.extras?.getString("matchId")
        roundNum = intent.extras?.getInt("roundNum", 0)
        // If extras exist but lack this key, `getBoolean` returns false; the signing area is shown
        // only when the value is exactly true.
        isShowSign = intent.extras?.getBoolean("isShowSign")
        // Submit stays disabled until a drawn signature has been saved successfully.
        findViewById<ImageView>(R.id.submitImage).isEnabled = false
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.signatureThumb).setOnClickListener {
            // A null bitmap from the dialog leaves the thumbnail, file and submit state unchanged.
            SignatureDialog2.show(this) { bitmap ->
                if (bitmap != null) {
                    try {
                        findViewById<ImageView>(R.id.signatureThumb).setImageBitmap(bitmap)
                        // The bitmap is written before submit is enabled, so the submit handler's
                        // existence check finds the file; if saving throws, submit is disabled
                        // again.
                        KotlinUtils.saveBitmap(signaturePath, bitmap)
                        findViewById<ImageView>(R.id.submitImage).setImageResource(MathR.mipmap.btn_tijiao_blue)
                        findViewById<ImageView>(R.id.submitImage).isEnabled = true
                    } catch (e: Exception) {
                        findViewById<ImageView>(R.id.submitImage).isEnabled = false
                        CustomToastUtil.showErrorToast("签名文件保存失败")
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.submitImage).setOnClickListener {
            // This check still matters if the saved PNG has been removed after signing.
            val file = File(signaturePath)
            if (!file.exists()) {
                showToast("签名文件不存在")
                return@setOnClickListener
            }
            showLoader()
            // Two chained requests: the uploaded file's URL is passed to `saveCommitment`; each
            // success and error branch closes the loader.
            CommonApiImpl.getCommonApi().uploadFile(signaturePath, object : AbstractOnApiListener<String>() {
                override fun onSuccess(url: String?) {
                    CptGameApiImpl.getCptGameApi().saveCommitment(matchId, roundNum!!, url, object : AbstractOnApiListener<Boolean>() {
                        override fun onSuccess(data: Boolean?) {
                            closeLoader()
                            BrushToastUtil.showSuccessToast(context, "保存成功")
                            // Result code 200 tells the caller a commitment was saved.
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
        }
    }

    override fun initData() {
        super.initData()
        showLoader()
        // A null response closes the loader but leaves every view in its layout default.
        CptGameApiImpl.getCptGameApi().findCommitment(matchId, roundNum!!, object : AbstractOnApiListener<CptCommitmentResponse>() {
            override fun onSuccess(data: CptCommitmentResponse?) {
                closeLoader()
                if (data != null) {
                    data.createTime?.let {
                        findViewById<FontTextView>(R.id.createTimeText).text = "签字时间：${TimeUtil.getYea2DayCHNFromDate(Date(it))}"
                        findViewById<FontTextView>(R.id.createTimeText).visibility = View.VISIBLE
                    }
                    // The thumbnail accepts taps only while no signature URL is stored, so an
                    // existing signature cannot be replaced here.
                    findViewById<ImageView>(R.id.signatureThumb).isClickable = data.url.isNullOrEmpty()
                    data.commitmentWord?.let {
                        findViewById<FontTextView>(R.id.commitmentWordText).text = it
                        findViewById<FontTextView>(R.id.commitmentWordText).visibility = View.VISIBLE
                    }
                    // With no stored signature, the signing UI appears only if the caller allowed
                    // signing; with one, the stored image is shown and submit is hidden, whatever
                    // `isShowSign` says.
                    if (data.url.isNullOrEmpty()) {
                        if (isShowSign == true) {
                            findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.submitImage).visibility = View.VISIBLE
                        }
                    } else {
                        GlideUtils.loadImage(data.url, findViewById(R.id.signatureThumb))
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


    override fun getLayoutId() = MathR.layout.activity_commitment_letter


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

}
