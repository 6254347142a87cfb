/*
 * Runs the screen for applying to be a judge, where the user records an audio clip, draws a
 * signature, types a name of Chinese characters only, and submits. Every tap goes through onClick
 * to a JudgeApplyPresenter, which holds the recording state, the recorded file path and the saved
 * signature. The presenter calls back into this view through bindTextData, updateRecordTime,
 * stopRecord and exit. initView wires the listeners, asks the presenter to clear its files, and
 * only then requests the texts that bindTextData shows. While recording, two sound-wave images
 * slide across in a loop, the second starting four seconds after the first.
 */
package com.xh.abrustu.englishword.refereearea.ui.impl

import android.graphics.Bitmap
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.refereearea.presenter.impl.JudgeApplyPresenter
import com.xh.abrustu.englishword.refereearea.ui.IJudgeApplyView
import com.xh.abrustu.englishword.refereearea.view.SignatureDialog
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.MediaUtils
import com.xh.common.util.StringUtils
import com.xh.common.util.TimeUtil

class JudgeApplyActivity: BaseActivity(), IJudgeApplyView, View.OnClickListener {

    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.activity_judge_apply

    override fun initPresenter(): JudgeApplyPresenter {
        return JudgeApplyPresenter()
    }

    override fun initView() {
        mHeadWidget.setTitleText("小法官申请")
        // 开始录音的视图
        findViewById<ImageView>(R.id.iv_record).setOnClickListener(this)
        // The same text view also acts as the playback button; see the tv_record_again branch in
        // onClick.
        findViewById<TextView>(R.id.tv_record_again).setOnClickListener(this)
        // 宣誓的视图(仅指定学校可点击)
        if (UserManager.getInstance().isNotEmpty() && (UserManager.getInstance().getSchoolId() == 2747 || UserManager.getInstance().getSchoolId() == 3563)) {
            // The listener is attached only when a user is present and the school id equals one of
            // the two listed values; otherwise tapping this view does nothing.
            findViewById<TextView>(R.id.tv_judge_swear).setOnClickListener(this)
        }
        // 显示签名的视图
        findViewById<ImageView>(R.id.iv_signature_thumb).setOnClickListener(this)
        // 申请按钮
        findViewById<Button>(R.id.btn_apply_for_judge).setOnClickListener(this)
        // 申请人的姓名 过滤输入规则
        findViewById<EditText>(R.id.edit_applicant).filters = arrayOf(inputFilter, InputFilter.LengthFilter(5))
        // 清楚文件
        (presenter as JudgeApplyPresenter).clearJudgeApplyFiles()
        // 请求数据
        (presenter as JudgeApplyPresenter).requestData()

    }

    override fun bindTextData(rules: String, swear: String) {
        findViewById<TextView>(R.id.tv_judge_rule).text = rules
        findViewById<TextView>(R.id.tv_judge_swear).text = swear
    }

    /**
     * 视图点击事件
     */
    override fun onClick(v: View) {
        when(v.id) {
            // 图片录音
            R.id.iv_record -> {
                // The record image toggles: a tap while recording stops, and any other tap tries
                // to start.
                if (presenter.let { it as JudgeApplyPresenter }.isRecording()) {
                    (presenter as JudgeApplyPresenter).stopRecord()
                } else {
                    // A non-empty returned string is treated as an error message and shown, and
                    // the recording UI is left unchanged.
                    val errMsg = (presenter as JudgeApplyPresenter).startRecord()
                    if (!errMsg.isNullOrEmpty()) {
                        CustomToastUtil.showErrorToast(errMsg)
                    } else {
                        // 显示正在录制
                        findViewById<TextView>(R.id.tv_record_again).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_record_time).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_img_jibenxinxi)
                        startSoundWaveAnim()
                    }
                }
            }
            // 申请按钮
            R.id.btn_apply_for_judge -> {
                // trim() also rejects names made only of whitespace, not just empty ones.
                var applicant = findViewById<EditText>(R.id.edit_applicant).text
                if (applicant.trim().isEmpty()) {
                    CustomToastUtil.showInfoToast("申请人姓名未填写！");
                } else {
                    (presenter as JudgeApplyPresenter).applyForJudge()
                }
            }
            // 签名
            R.id.iv_signature_thumb -> {
                // A null bitmap from the dialog leaves both the thumbnail and the presenter's
                // signature unchanged.
                SignatureDialog.show(this) { bitmap: Bitmap? ->
                    bitmap?.let {
                        findViewById<ImageView>(R.id.iv_signature_thumb).setImageBitmap(it)
                        (presenter as JudgeApplyPresenter).saveSignatureBitmap(it)
                    }
                }
            }
            // 播放
            R.id.tv_record_again -> {
                val filePath = (presenter as JudgeApplyPresenter).getRecordFilePath()
                // Playback needs a recorded file, no recording in progress, and no clip already
                // playing; a tap while a clip is playing is ignored with no message.
                if (!filePath.isNullOrEmpty()) {
                    if ((presenter as JudgeApplyPresenter).isRecording()) {
                        CustomToastUtil.showInfoToast("正在录制中")
                    } else if (!MediaUtils.getInstance().isPlaying()){
                        MediaUtils.getInstance().startPlay((presenter as JudgeApplyPresenter).getRecordFilePath()!!, object: MediaUtils.MediaCallback() {
                            override fun onError(errorMsg: String?) {
                                CustomToastUtil.showErrorToast(errorMsg ?: "播放出错")
                            }
                        })
                    }
                } else {
                    CustomToastUtil.showErrorToast("音频还未录制")
                }
            }
        }
    }

    /**
     * Rejects the whole inserted chunk by returning an empty string if any character is not
     * Chinese, and returns null to accept the input as typed. Pasting "李a" inserts nothing, while
     * "李明" is accepted. Deletions pass because their source is empty. LengthFilter(5) runs after
     * this filter, so typing two characters into a four-character name keeps only the first.
     */
    private val inputFilter = object : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            if (source != null) {
                for (i in 0 until source.length) {
                    if (!StringUtils.isChinese(source[i])) {
                        return ""
                    }
                }
            }
            return null
        }
    }

    /**
     * 停止录制
     */
    override fun stopRecord() {
        // Called by the presenter. It restores the playback text, hides the timer and puts back
        // the idle record image.
        findViewById<TextView>(R.id.tv_record_again).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_record_time).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_img_qianzi_big)
        stopSoundWaveAnim()
    }

    /**
     * 更新录制的时间
     */
    override fun updateRecordTime(seconds: Long) {
        // The Long is narrowed to Int before formatting.
        findViewById<TextView>(R.id.tv_record_time).text = TimeUtil.getFormatTimeOfSeconds(seconds.toInt())
    }

    private fun startSoundWaveAnim() {
        // Starts only if wave 1 has no animation or its animation has not started, so repeated
        // start calls don't restart the loop.
        if (findViewById<ImageView>(R.id.iv_sound_wave1).animation == null
            || !findViewById<ImageView>(R.id.iv_sound_wave1).animation.hasStarted()) {
            findViewById<ImageView>(R.id.iv_sound_wave1).startAnimation(getTranslateAnim())
            // 4000 ms is half the 8000 ms cycle, so the two waves stay half a cycle apart.
            window.decorView.postDelayed({
                // If stopSoundWaveAnim cleared wave 1 during the delay, its animation is null and
                // wave 2 is not started.
                if (findViewById<ImageView>(R.id.iv_sound_wave1).animation != null) {
                    findViewById<ImageView>(R.id.iv_sound_wave2).startAnimation(getTranslateAnim())
                    findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.VISIBLE
                }
            }, 4000)
        }
    }

    private fun getTranslateAnim() : TranslateAnimation {
        // Moves the view from one of its own widths to the right to one width to the left, with no
        // vertical movement.
        val translateAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f)
        // Together with the linear interpolator and infinite RESTART repeat, this gives a
        // constant-speed 8-second sweep that jumps back and loops.
        translateAnim.duration = 8000
        translateAnim.repeatMode = Animation.RESTART
        translateAnim.repeatCount = Animation.INFINITE
        translateAnim.interpolator = LinearInterpolator()
        return translateAnim
    }

    private fun stopSoundWaveAnim() {
        // Each animation is cancelled and then cleared from its view. Only wave 2 is hidden; wave
        // 1 stays visible at rest.
        findViewById<ImageView>(R.id.iv_sound_wave1).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave1).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave2).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.INVISIBLE
    }

    /**
     * 关闭页面
     */
    override fun exit() {
        // Called by the presenter to close the screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the wave animations, then lets the presenter release its own resources.
        stopSoundWaveAnim()
        (presenter as JudgeApplyPresenter).onDestroy()
    }

}
