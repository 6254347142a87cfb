/*
 * Shows the commitment letter for one match and round and lets the user draw, upload and save a
 * signature. initData fetches the stored commitment and shows its text and signing time. Whether a
 * signature URL exists decides between showing the stored signature read-only and offering the
 * sign area. Signing through the dialog saves the bitmap to a local PNG and enables submit. Submit
 * uploads that file and then passes the returned string to saveCommitment. On success the activity
 * sets result code 200 and closes.
 */
package com.xh.abrustu.biology.competition.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.refereearea.view.SignatureDialog2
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

    /**
     * Match whose commitment is fetched and saved, read from the "matchId" extra and passed
     * unchanged to both findCommitment and saveCommitment.
     */
    private var matchId: String? = null
    /**
     * Round number from the "roundNum" extra, 0 when that key is missing; both API calls unwrap it
     * with !!.
     */
    private var roundNum: Int? = 0
    /**
     * Only consulted when no signature is stored yet; a stored signature is shown whatever this
     * holds.
     */
    private var isShowSign : Boolean? = true

    // Local file the drawn signature is saved to before upload
    private var signaturePath = FileUtil.getJudgeApplyFilePath() + File.separator + "signature" + System.currentTimeMillis() + ".png"

    override fun initView() {
        super.initView()
        matchId = intent.extras?.getString("matchId")
        roundNum = intent.extras?.getInt("roundNum", 0)
        isShowSign = intent.extras?.getBoolean("isShowSign")
        // Submit stays disabled until the dialog has produced a bitmap and it has been written to
        // signaturePath.
        this.findViewById<ImageView>(R.id.submitImage).isEnabled = false

    }



    override fun initListener() {
        super.initListener()
        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        this.findViewById<ImageView>(R.id.signatureThumb).setOnClickListener {
            // Every signing writes to the same signaturePath, fixed when the activity is created,
            // so drawing again overwrites the earlier PNG instead of adding a file.
            SignatureDialog2.show(this) { bitmap ->
                bitmap ?: return@show
                // The thumbnail update, the file save and enabling submit share one try, so if
                // saving throws, submit is disabled again and cannot be pressed after a failed
                // save.
                try {

                    this.findViewById<ImageView>(R.id.signatureThumb).setImageBitmap(bitmap)
                    KotlinUtils.saveBitmap(signaturePath, bitmap)
                    this.findViewById<ImageView>(R.id.submitImage).setImageResource(com.xh.abrustu.math.R.mipmap.btn_tijiao_blue)
                    this.findViewById<ImageView>(R.id.submitImage).isEnabled = true

                } catch (e: Exception) {
                    this.findViewById<ImageView>(R.id.submitImage).isEnabled = false
                    CustomToastUtil.showErrorToast("签名文件保存失败")
                }
            }
        }

        this.findViewById<ImageView>(R.id.submitImage).setOnClickListener {

            // Checked before any network call, so a missing file only shows a toast and the loader
            // is never started.
            if (!File(signaturePath).exists()) {
                showToast("签名文件不存在")
                return@setOnClickListener
            }

            showLoader()



            // Two chained calls: the upload's returned string is handed to saveCommitment as the
            // signature value, so the commitment is saved only after the upload succeeds. Each
            // error branch closes the loader.
            CommonApiImpl.getCommonApi().uploadFile(signaturePath, object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String?) {
                    CptGameApiImpl.getCptGameApi().saveCommitment(matchId, roundNum!!, data, object : AbstractOnApiListener<Boolean>() {
                        override fun onSuccess(data: Boolean?) {
                            closeLoader()
                            BrushToastUtil.showSuccessToast(context, "保存成功")
                            // Result code 200 tells the caller that the commitment was saved
                            // before this screen closes.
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
        // The loader is closed in both callbacks; a null response closes it and leaves the screen
        // as it is.
        showLoader()

        CptGameApiImpl.getCptGameApi().findCommitment(matchId, roundNum!!, object : AbstractOnApiListener<CptCommitmentResponse>() {
            override fun onSuccess(data: CptCommitmentResponse?) {
                closeLoader()
                data ?: return
                // The thumbnail accepts taps, and so allows signing, only while no signature URL
                // is stored.
                this@CommitmentLetterActivity.findViewById<ImageView>(R.id.signatureThumb).isClickable = data.url.isNullOrEmpty()
                data.createTime?.let {
                    // createTime is converted to Long and used as epoch milliseconds for the Date
                    // that TimeUtil formats.
                    this@CommitmentLetterActivity.findViewById<FontTextView>(R.id.createTimeText).text = "签字时间：" + TimeUtil.getYea2DayCHNFromDate(Date(it.toLong()))
                    this@CommitmentLetterActivity.findViewById<FontTextView>(R.id.createTimeText).visibility = View.VISIBLE
                }
                data.commitmentWord?.let {
                    this@CommitmentLetterActivity.findViewById<FontTextView>(R.id.commitmentWordText).text = it
                    this@CommitmentLetterActivity.findViewById<FontTextView>(R.id.commitmentWordText).visibility = View.VISIBLE
                }
                // With no stored signature, the sign area and submit appear only when isShowSign
                // is true; otherwise they keep whatever visibility the layout gives them.
                if (data.url.isNullOrEmpty()) {
                    if (isShowSign != null && isShowSign!!){
                        this@CommitmentLetterActivity.findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE
                        this@CommitmentLetterActivity.findViewById<ImageView>(R.id.submitImage).visibility = View.VISIBLE
                    }
                } else {
                    // A stored signature is loaded from its URL into the thumbnail and shown with
                    // submit hidden, so it cannot be replaced here.
                    GlideUtils.loadImage(data.url, this@CommitmentLetterActivity.findViewById<ImageView>(R.id.signatureThumb))
                    this@CommitmentLetterActivity.findViewById<ConstraintLayout>(R.id.signLayout).visibility = View.VISIBLE
                    this@CommitmentLetterActivity.findViewById<ImageView>(R.id.submitImage).visibility = View.GONE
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
