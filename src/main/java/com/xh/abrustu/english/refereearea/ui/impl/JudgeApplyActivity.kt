/*
 * Runs the screen where a student applies to be a small judge: it shows the rules and oath text,
 * takes a signature, records and plays back a spoken oath, and submits the application. Recording,
 * files and submission go through JudgeApplyPresenter. The presenter calls back into the view
 * overrides here (bindTextData, updateRecordTime, stopRecord, exit) to change the UI. Two
 * translated sound-wave images give feedback while recording is in progress.
 */
package com.xh.abrustu.english.refereearea.ui.impl

import android.text.InputFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.english.R
import com.xh.abrustu.english.refereearea.presenter.impl.JudgeApplyPresenter
import com.xh.abrustu.english.refereearea.ui.IJudgeApplyView
import com.xh.abrustu.english.refereearea.view.SignatureDialog
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.MediaUtils
import com.xh.common.util.StringUtils
import com.xh.common.util.TimeUtil

/**
 * Acts as the IJudgeApplyView for JudgeApplyPresenter and handles every click on the screen
 * itself.
 */
class JudgeApplyActivity : BaseActivity(), IJudgeApplyView,
    View.OnClickListener {

    override fun initPresenter(): JudgeApplyPresenter {
        return JudgeApplyPresenter()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_judge_apply
    }

    override fun initView() {
        mHeadWidget.setTitleText("小法官申请")

        findViewById<ImageView>(R.id.iv_record).setOnClickListener(this)

        if (UserManager.getInstance().isNotEmpty()) {
            val schoolId = UserManager.getInstance().schoolId
            if (schoolId == 2747 || schoolId == 3563) {
                findViewById<TextView>(R.id.tv_judge_swear).setOnClickListener(this)
            }
        }

        findViewById<ImageView>(R.id.iv_signature_thumb).setOnClickListener(this)
        findViewById<Button>(R.id.btn_apply_for_judge).setOnClickListener(this)

        // Runs the Chinese-only filter first, then caps the name at 5 characters.
        findViewById<EditText>(R.id.edit_applicant).filters = arrayOf(
            inputFilter,
            InputFilter.LengthFilter(5)
        )
        (presenter as JudgeApplyPresenter).clearJudgeApplyFiles()
        (presenter as JudgeApplyPresenter).requestData()
    }

    // Only Chinese characters may be entered as the applicant name
    private val inputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            source?.forEachIndexed { index, c ->
                if (!StringUtils.isChinese(c)) {
                    return@InputFilter ""
                }
            }
            return@InputFilter null
        }

    /**
     * Fills the rule and oath text views with text supplied by the presenter.
     */
    override fun bindTextData(rules: String, swear: String) {
        findViewById<TextView>(R.id.tv_judge_rule).text = rules
        findViewById<TextView>(R.id.tv_judge_swear).text = swear
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_signature_thumb -> {
                // 点击签字区域
                SignatureDialog.show(this) { bitmap ->
                    if (bitmap != null) {
                        findViewById<ImageView>(R.id.iv_signature_thumb).setImageBitmap(bitmap)
                        (presenter as JudgeApplyPresenter).saveSignatureBitmap(bitmap)
                    }
                }
            }
            // Acts as a toggle between starting and stopping a recording. The UI reset after
            // stopping lives in this class's stopRecord override, not here.
            R.id.iv_record -> {
                // 开始录音
                if ((presenter as JudgeApplyPresenter).isRecording()) {
                    (presenter as JudgeApplyPresenter).stopRecord()
                } else {
                    // A null or empty result means recording started. Any other value is an error
                    // message, which is shown and leaves the UI unchanged.
                    val tips = (presenter as JudgeApplyPresenter).startRecord()
                    if (tips.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_record_again).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_record_time).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_img_jinyong)
                        startSoundWaveAnim()
                    } else {
                        CustomToastUtil.showErrorToast(tips)
                    }
                }
            }
            // Plays back the recorded oath. Playback needs an existing recording path, no
            // recording in progress and no current playback, so tapping again during playback is
            // ignored.
            R.id.tv_judge_swear -> {
                // 点击宣誓
                val recordFilePath = (presenter as JudgeApplyPresenter).getRecordFilePath()
                if (!recordFilePath.isNullOrEmpty()) {
                    if ((presenter as JudgeApplyPresenter).isRecording()) {
                        CustomToastUtil.showInfoToast("正在录制中")
                        return
                    }
                    if (MediaUtils.getInstance().isPlaying()) return
                    // The path is read again and force-unwrapped, relying on it being the same
                    // non-empty path checked above.
                    MediaUtils.getInstance().startPlay((presenter as JudgeApplyPresenter).getRecordFilePath()!!, object : MediaUtils.MediaCallback() {
                        override fun onError(errorMsg: String?) {
                            CustomToastUtil.showErrorToast(errorMsg ?: "播放出错")
                        }
                    })
                } else {
                    CustomToastUtil.showErrorToast("音频还未录制")
                }
            }
            R.id.btn_apply_for_judge -> {
                // 提交申请
                val applicant = findViewById<EditText>(R.id.edit_applicant)
                // Trimming makes a name of only whitespace count as empty.
                if (applicant.text.trim().toString().isEmpty()) {
                    CustomToastUtil.showInfoToast("申请人姓名未填写！")
                } else {
                    (presenter as JudgeApplyPresenter).applyForJudge()
                }
            }
        }
    }

    /**
     * Reverses the UI changes made when recording starts: it shows the record-again label, hides
     * the timer, restores the icon and stops the waves.
     */
    override fun stopRecord() {
        findViewById<TextView>(R.id.tv_record_again).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_record_time).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_img_qianzi_small)
        stopSoundWaveAnim()
    }

    override fun updateRecordTime(seconds: Long) {
        // The Long seconds value is narrowed to Int before formatting.
        findViewById<TextView>(R.id.tv_record_time).text =
            TimeUtil.getFormatTimeOfSeconds(seconds.toInt())
    }

    private fun startSoundWaveAnim() {
        // Skips restarting if the first wave is already animating, so repeated calls do not reset
        // it.
        if (findViewById<ImageView>(R.id.iv_sound_wave1).animation == null ||
            !findViewById<ImageView>(R.id.iv_sound_wave1).animation.hasStarted()
        ) {
            findViewById<ImageView>(R.id.iv_sound_wave1).startAnimation(this.getTranslateAnim())

            // The second wave starts 4000 ms later, half of the 8000 ms pass, so the two waves
            // stay half a cycle apart. If stopSoundWaveAnim has cleared the first wave's animation
            // by then, the null check keeps the second wave from starting.
            window.decorView.postDelayed({
                if (findViewById<ImageView>(R.id.iv_sound_wave1).animation != null) {
                    findViewById<ImageView>(R.id.iv_sound_wave2).startAnimation(this.getTranslateAnim())
                    findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.VISIBLE
                }
            }, 4000)
        }
    }

    private fun getTranslateAnim(): TranslateAnimation {
        // Slides the image horizontally from one of its own widths to the right to one width to
        // the left, with no vertical movement.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 8000
        animation.repeatMode = Animation.RESTART

        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()

        return animation
    }

    private fun stopSoundWaveAnim() {
        // Each wave is cancelled and then cleared so that its animation field becomes null again,
        // which lets startSoundWaveAnim pass its guard next time. Only the second wave is hidden;
        // the first stays visible.
        findViewById<ImageView>(R.id.iv_sound_wave1).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave1).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave2).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.INVISIBLE
    }

    override fun exit() {
        finish()
    }

    /**
     * Stops the animations and lets the presenter release its resources when the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopSoundWaveAnim()
        (presenter as JudgeApplyPresenter).onDestroy()
    }
}
