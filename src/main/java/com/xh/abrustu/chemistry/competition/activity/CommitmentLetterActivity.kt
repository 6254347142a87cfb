/*
 * Shows the commitment letter for one match round and lets the user sign it once, then sends that
 * signature to the server. initView reads matchId, roundNum and isShowSign from the intent extras,
 * and initData uses them to load any saved commitment. initData then decides whether the signature
 * area, the submit button and the sign time are shown. A signature drawn in SignatureDialog2 is
 * saved as a PNG at signaturePath, and only then is submit enabled. Submit uploads that file and
 * passes the returned URL to saveCommitment, after which the screen closes with result 200.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.view.View
import com.xh.abrustu.chemistry.refereearea.view.SignatureDialog2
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
import kotlinx.android.synthetic.main.activity_commitment_letter.*
import java.io.File
import java.util.Date

class CommitmentLetterActivity : BaseComponentActivity() {
    var matchId:String? = null
    /**
     * Fixed once per activity instance, with the creation time in the name. A second signature on
     * the same screen overwrites the same file, and submit reads from this path.
     */
    var signaturePath:String = FileUtil.getJudgeApplyFilePath()+File.separator+"signature"+ System.currentTimeMillis()+".png"
    /**
     * Falls back to 0 when the extras lack "roundNum".
     */
    var roundNum:Int? = 0
    /**
     * Bundle.getBoolean gives false for a missing key, so this is null only when the intent has no
     * extras at all.
     */
    private var isShowSign:Boolean? = true

    override fun initView() {
        super.initView()
        matchId = intent.extras?.getString("matchId")
        roundNum = intent.extras?.getInt("roundNum",0)
        isShowSign = intent.extras?.getBoolean("isShowSign")
        // Submit stays disabled until a signature bitmap has been saved.
        submitImage.isEnabled = false
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener { finish() }
        signatureThumb.setOnClickListener {
            SignatureDialog2.show(this) {
                // A null result from the dialog is ignored, so the thumbnail and the submit state
                // stay as they were.
                if(it != null) {
                    try{
                        // The thumbnail is updated before the save. If the save fails, the new
                        // drawing stays visible while submit is disabled.
                        signatureThumb.setImageBitmap(it)
                        // The button is enabled only after the save returns; if the save throws,
                        // the toast shows and the button is disabled.
                        KotlinUtils.saveBitmap(signaturePath, it)
                        submitImage.setImageResource(R.mipmap.btn_tijiao_blue)
                        submitImage.isEnabled = true
                    }catch (e:Exception){
                        submitImage.isEnabled = false
                        CustomToastUtil.showErrorToast("签名文件保存失败")
                    }
                }
            }
        }
        submitImage.setOnClickListener {
            // The file name carries this instance's timestamp, so the file is normally present
            // only after a signature was saved here.
            if(File(signaturePath).exists()) {
                showLoader()
                // Two requests run in sequence: the upload yields a URL, and that URL is stored by
                // saveCommitment. The loader is closed in every final callback of both requests.
                CommonApiImpl.getCommonApi().uploadFile(signaturePath,object :AbstractOnApiListener<String>(){
                    override fun onSuccess(url: String?) {
                        CptGameApiImpl.getCptGameApi().saveCommitment(matchId , roundNum!!, url, object : AbstractOnApiListener<Boolean?>() {
                            override fun onSuccess(data: Boolean?) {
                                closeLoader()
                                BrushToastUtil.showSuccessToast(context, "保存成功")
                                // Result code 200 tells the calling screen that the commitment was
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
            }else{
                showToast("签名文件不存在")
            }
        }
    }

    override fun initData() {
        super.initData()
        showLoader()
        CptGameApiImpl.getCptGameApi().findCommitment(matchId,roundNum!!,object: AbstractOnApiListener<CptCommitmentResponse>() {
            override fun onSuccess(data: CptCommitmentResponse?) {
                closeLoader()
                if(data!=null){
                    if(data.createTime!=null) {
                        // createTime is converted to a Long and read by Date as milliseconds since
                        // the epoch.
                        var signTime = data.createTime!!.toLong()
                        val signTimeStr = TimeUtil.getYea2DayCHNFromDate(Date(signTime))
                        createTimeText.text = "签字时间：$signTimeStr"
                        createTimeText.visibility = View.VISIBLE
                    }
                    // The thumbnail opens the signature dialog only when the server has no
                    // signature URL yet.
                    signatureThumb.isClickable = data.url.isNullOrEmpty()
                    if(data.commitmentWord!=null){
                        commitmentWordText.text = data.commitmentWord
                        commitmentWordText.visibility = View.VISIBLE
                    }
                    // With no stored signature, the sign area and the submit button appear only
                    // when isShowSign is true. With a stored one, the signature is shown read-only
                    // and submit is hidden.
                    if(data.url.isNullOrEmpty()){
                        if(isShowSign!=null && isShowSign==true){
                            signLayout.visibility = View.VISIBLE
                            submitImage.visibility = View.VISIBLE
                        }
                    } else{
                        GlideUtils.loadImage(data.url,signatureThumb)
                        signLayout.visibility = View.VISIBLE
                        submitImage.visibility = View.GONE
                    }

                }
            }

            override fun onError(bean: RequestFailBean?) {
                // On failure the loader is closed and the layout keeps its default visibility.
                closeLoader()
                Utils.httpFailed(this@CommitmentLetterActivity, bean)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_commitment_letter
    }

}
