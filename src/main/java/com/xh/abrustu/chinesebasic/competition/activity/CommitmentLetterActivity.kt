/*
 * Shows the commitment letter for one match and round, and lets the user sign and submit it when
 * no signature exists yet. initView reads matchId, roundNum and isShowSign from the intent extras,
 * and initData then uses them to fetch the record that decides which views are visible. Signing
 * saves a bitmap to signaturePath and enables submit. Submitting uploads that file, passes the
 * returned string to saveCommitment, and then closes the screen with result 200.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.refereearea.view.SignatureDialog2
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
    /**
     * Built once per instance with a millisecond timestamp, so each re-sign overwrites the same
     * file, and submit reads that file back.
     */
    private var signaturePath: String = FileUtil.getJudgeApplyFilePath() + File.separator + "signature" +System.currentTimeMillis() + ".png"
    /**
     * Nullable because the safe-call read of the extras yields null when the intent has no extras;
     * it stays 0 when the key is absent.
     */
    private var roundNum:Int? = 0
    private var isShowSign: Boolean? = true

    override fun initView() {
        super.initView()
        this.matchId = this.intent?.extras?.getString("matchId")
        this.roundNum = this.intent?.extras?.getInt("roundNum", 0)
        this.isShowSign = this.intent?.extras?.getBoolean("isShowSign")
        // Submit stays disabled until a signature has been saved to disk.
        findViewById<ImageView>(R.id.submitImage).isEnabled = false
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            this.finish()
        }
        findViewById<ImageView>(R.id.signatureThumb).setOnClickListener{
            SignatureDialog2.show(this) {
                // The dialog may return null, for example when nothing was drawn, and that result
                // changes nothing.
                if (it != null) {
                    //得到签名图片，比如上传到服务器，或者保存到本地，可以转化为bitmap或是File
                    try {
                        findViewById<ImageView>(R.id.signatureThumb).setImageBitmap(it)
                        // The thumbnail is already updated, but if saving throws, the catch keeps
                        // submit disabled, so no unsaved file is ever uploaded.
                        KotlinUtils.saveBitmap(signaturePath,it)
                        findViewById<ImageView>(R.id.submitImage).setImageResource(com.xh.abrustu.math.R.mipmap.btn_tijiao_blue)
                        findViewById<ImageView>(R.id.submitImage).isEnabled = true
                    }catch (e: Exception) {
                        findViewById<ImageView>(R.id.submitImage).isEnabled = false
                        CustomToastUtil.showErrorToast("签名文件保存失败");
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.submitImage).setOnClickListener{
            // The file exists only after a successful save in the signature dialog callback.
            if(!File(signaturePath).exists()) {
                showToast("签名文件不存在")
                return@setOnClickListener
            }
            showLoader()
            // The calls are chained: the uploaded file's returned string becomes the url argument
            // of saveCommitment, and each terminal branch closes the loader.
            CommonApiImpl.getCommonApi().uploadFile(signaturePath, object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String?) {
                    CptGameApiImpl.getCptGameApi().saveCommitment(matchId, roundNum!!, data, object : AbstractOnApiListener<Boolean>() {
                        override fun onSuccess(data: Boolean?) {
                            closeLoader()
                            BrushToastUtil.showSuccessToast(context,"保存成功")
                            // Result code 200 lets the caller detect that the commitment was
                            // saved.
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
    };

    override fun initData() {
        super.initData()
        showLoader()
        CptGameApiImpl.getCptGameApi().findCommitment(matchId, roundNum!!, object : AbstractOnApiListener<CptCommitmentResponse>() {
            override fun onSuccess(data: CptCommitmentResponse?) {
                closeLoader()
                if(data != null) {
                    // createTime is read as epoch milliseconds through toLong before being
                    // formatted as a Chinese date.
                    data.createTime?.let {
                        var createTimeStr = TimeUtil.getYea2DayCHNFromDate(Date(it.toLong()))
                        findViewById<FontTextView>(R.id.createTimeText).setText("签字时间：$createTimeStr")
                        findViewById<FontTextView>(R.id.createTimeText).visibility = View.VISIBLE;
                    }
                    // The thumbnail opens the signing dialog only while no signature url is
                    // stored, so an existing signature cannot be replaced.
                    findViewById<ImageView>(R.id.signatureThumb).isClickable = data.url==null || data.url!!.isEmpty()
                    data.commitmentWord?.let{
                        findViewById<FontTextView>(R.id.commitmentWordText).setText(it)
                        findViewById<FontTextView>(R.id.commitmentWordText).visibility = View.VISIBLE;
                    }
                    //没有图片时签名
                    if(data.url == null || data.url!!.isEmpty()) {
                        // getBoolean returns false for a missing key, so without the extra the
                        // signing area and submit button stay hidden.
                        if(null != this@CommitmentLetterActivity.isShowSign && this@CommitmentLetterActivity.isShowSign == true) {
                            findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE;
                            findViewById<ImageView>(R.id.submitImage).visibility = View.VISIBLE;
                        }
                    } else {
                        // When a stored signature exists, it is shown and submit is hidden because
                        // nothing needs sending.
                        GlideUtils.loadImage(data.url, findViewById<ImageView>(R.id.signatureThumb))
                        findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE;
                        findViewById<ImageView>(R.id.submitImage).visibility = View.GONE;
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
