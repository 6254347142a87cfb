/*
 * Activity for an application form that collects an applicant name, a voice recording and a drawn
 * signature, and shows rule and swear texts. Recording, saving files, loading data and submitting
 * are handed to JudgeApplyPresenter; this class only updates views. initView clears earlier apply
 * files and then requests data, which comes back through bindTextData. The presenter drives the
 * recording UI through stopRecord and updateRecordTime, and the sound-wave animations start and
 * stop with the recording state.
 */
package com.xh.abrustu.chinesebasic.refereearea.ui.impl

import android.text.InputFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.refereearea.presenter.impl.JudgeApplyPresenter
import com.xh.abrustu.chinesebasic.refereearea.ui.IJudgeApplyView
import com.xh.abrustu.chinesebasic.refereearea.view.SignatureDialog
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.MediaUtils
import com.xh.common.util.StringUtils
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.activity_judge_apply.*

class JudgeApplyActivity : BaseActivity(), IJudgeApplyView, View.OnClickListener {

    /**
     * 初始化presenter
     */
    override fun initPresenter(): JudgeApplyPresenter {
        return JudgeApplyPresenter()
    }

    override fun initView() {
        mHeadWidget.setTitleText("小法官申请")
        iv_record.setOnClickListener(this)
        tv_record_again.setOnClickListener(this)
        // The swear text gets a click listener only when a user is present and their school id is
        // one of the two listed values.
        if (UserManager.getInstance().isNotEmpty && (UserManager.getInstance().getSchoolId() == 2747 || UserManager.getInstance().getSchoolId() == 3563)) {
            tv_judge_swear.setOnClickListener(this)
        }
        iv_signature_thumb.setOnClickListener(this)
        btn_apply_for_judge.setOnClickListener(this)
        // Filters run in order: inputFilter rejects any inserted text that contains a non-Chinese
        // character, then LengthFilter caps the name at 5 characters. inputFilter is declared
        // below, but it is set when the object is built, before initView runs.
        edit_applicant.filters = arrayOf(inputFilter, InputFilter.LengthFilter(5))
        (presenter as JudgeApplyPresenter).clearJudgeApplyFiles()
        (presenter as JudgeApplyPresenter).requestData()
    }

    override fun bindTextData(rules: String, swear: String) {
        tv_judge_rule.text = rules
        tv_judge_swear.text = swear
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_record -> {
                // 录音按钮
                if ((presenter as JudgeApplyPresenter).isRecording()) {
                    (presenter as JudgeApplyPresenter).stopRecord()
                } else {
                    // A null or empty result means recording started. Only then does the UI switch
                    // to the recording state; any other result is shown as an error toast.
                    val resultMsg = (presenter as JudgeApplyPresenter).startRecord()
                    if (resultMsg.isNullOrEmpty()) {
                        tv_record_again.visibility = View.INVISIBLE
                        tv_record_time.visibility = View.VISIBLE
                        iv_record.setImageResource(R.mipmap.ss_img_jianbian)
                        startSoundWaveAnim()
                    } else {
                        CustomToastUtil.showErrorToast(resultMsg)
                    }
                }
            }

            R.id.btn_apply_for_judge -> {
                // 提交申请信息
                val applicantName = edit_applicant.text.toString().trim()
                // Only emptiness is checked here; everything else about submitting is left to
                // applyForJudge.
                if (applicantName.isEmpty()) {
                    CustomToastUtil.showInfoToast("申请人姓名未填写！")
                    return
                }
                (presenter as JudgeApplyPresenter).applyForJudge()
            }

            R.id.iv_signature_thumb -> {
                // 设置签名
                SignatureDialog.show(this) {
                    // The dialog callback may pass null, for example when no signature was drawn;
                    // in that case the thumbnail and the saved signature stay unchanged.
                    it?.let {
                        iv_signature_thumb.setImageBitmap(it)
                        (presenter as JudgeApplyPresenter).saveSignatureBitmap(it)
                    }
                }
            }

            R.id.tv_record_again -> {
                // 播放录音
                val recordPath = (presenter as JudgeApplyPresenter).getRecordFilePath()
                // Playback needs a recorded file and no recording in progress.
                if (recordPath.isNullOrEmpty()) {
                    CustomToastUtil.showErrorToast("音频还未录制")
                } else {
                    if ((presenter as JudgeApplyPresenter).isRecording()) {
                        CustomToastUtil.showInfoToast("正在录制中")
                    } else {
                        // If audio is already playing, the tap does nothing rather than restarting
                        // playback.
                        if (!MediaUtils.getInstance().isPlaying()) {
                            MediaUtils.getInstance().startPlay((presenter as JudgeApplyPresenter).getRecordFilePath()!!,
                                object : MediaUtils.MediaCallback() {
                                    override fun onError(errorMsg: String?) {
                                        CustomToastUtil.showErrorToast(errorMsg ?: "播放出错")
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_judge_apply
    }

    // Called when recording ends: it restores the replay button, hides the timer, shows the idle
    // icon and stops the waves.
    override fun stopRecord() {
        tv_record_again.visibility = View.VISIBLE
        tv_record_time.visibility = View.INVISIBLE
        iv_record.setImageResource(R.mipmap.ss_img_jinyong)
        stopSoundWaveAnim()
    }

    override fun updateRecordTime(seconds: Long) {
        // The seconds are narrowed to Int before formatting.
        tv_record_time.text = TimeUtil.getFormatTimeOfSeconds(seconds.toInt())
    }

    // 开始声波动画
    private fun startSoundWaveAnim() {
        // This guard keeps the waves from restarting while they are already running.
        if (iv_sound_wave1.animation == null || !iv_sound_wave1.animation.hasStarted()) {
            iv_sound_wave1.startAnimation(getTranslateAnim())
            // The second wave starts 4000 ms later, half of the 8000 ms cycle, so the two waves
            // stay half a cycle apart. If the waves are stopped within those 4 s, clearAnimation
            // has already nulled the animation, and the second wave is not started.
            window.decorView.postDelayed({
                if (iv_sound_wave1.animation != null) {
                    iv_sound_wave2.startAnimation(getTranslateAnim())
                    iv_sound_wave2.visibility = View.VISIBLE
                }
            }, 4000)
        }
    }

    private fun getTranslateAnim(): TranslateAnimation {
        // X moves from +1 to -1 of the view's own width, so the image slides right to left across
        // twice its width every 8 s, repeating forever at constant speed.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
            TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        )
        animation.duration = 8000
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        return animation
    }

    private fun stopSoundWaveAnim() {
        iv_sound_wave1.animation?.cancel()
        iv_sound_wave1.clearAnimation()
        iv_sound_wave2.animation?.cancel()
        iv_sound_wave2.clearAnimation()
        // Wave 2 is hidden again because it only becomes visible after its delayed start.
        iv_sound_wave2.visibility = View.INVISIBLE
    }

    override fun exit() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animations are stopped before the presenter releases its resources.
        stopSoundWaveAnim()
        (presenter as JudgeApplyPresenter).onDestroy()
    }

    // 只允许输入汉字
    private val inputFilter = InputFilter { source, _, _, _, _, _ ->
        source?.let {
            // Returning "" rejects the whole insertion if any character fails, so pasting "张3"
            // inserts nothing. Returning null at the end accepts the source as it is.
            for (i in source.indices) {
                if (!StringUtils.isChinese(source[i])) {
                    return@InputFilter ""
                }
            }
        }
        null
    }
}
