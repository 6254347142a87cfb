/*
 * Screen where a user records an audio clip, can play it back, draws a signature, types a name and
 * submits an application, with all storage and submission delegated to the presenter. onClick
 * turns taps into presenter calls. The view callbacks bindTextData, stopRecord, updateRecordTime
 * and exit update the screen. After a successful start, the record button swaps its icon, shows a
 * timer and starts two sliding wave images. stopRecord undoes each of those changes. The wave
 * images' current animation acts as shared state between the start, stop and delayed-start code.
 */
package com.xh.abrustu.chemistry.refereearea.ui.impl

import android.text.InputFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.refereearea.presenter.impl.JudgeApplyPresenter
import com.xh.abrustu.chemistry.refereearea.ui.IJudgeApplyView
import com.xh.abrustu.chemistry.refereearea.view.SignatureDialog
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.MediaUtils
import com.xh.common.util.StringUtils
import com.xh.common.util.TimeUtil

class JudgeApplyActivity : BaseActivity(), IJudgeApplyView, View.OnClickListener {

    /**
     * Every other member casts presenter to JudgeApplyPresenter, so this must keep returning that
     * type.
     */
    override fun initPresenter(): JudgeApplyPresenter {
        return JudgeApplyPresenter()
    }

    /**
     * clearJudgeApplyFiles runs before requestData each time the view is initialised.
     */
    override fun initView() {
        mHeadWidget.setTitleText("小法官申请")
        findViewById<ImageView>(R.id.iv_record).setOnClickListener(this)
        // The swear text only gets a click listener for these two school IDs; for any other user,
        // or when UserManager is empty, tapping it does nothing and playback cannot be reached.
        if (UserManager.getInstance().isNotEmpty() &&
            (UserManager.getInstance().getSchoolId() == 2747 ||
                    UserManager.getInstance().getSchoolId() == 3563)) {
            findViewById<TextView>(R.id.tv_judge_swear).setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.iv_signature_thumb).setOnClickListener(this)
        findViewById<Button>(R.id.btn_apply_for_judge).setOnClickListener(this)

        // Filters run in array order, so characters pass the Chinese-only check first and are then
        // capped at 5 in total.
        findViewById<EditText>(R.id.edit_applicant).filters = arrayOf(inputFilter, InputFilter.LengthFilter(5))

        (presenter as JudgeApplyPresenter).clearJudgeApplyFiles()
        (presenter as JudgeApplyPresenter).requestData()
    }

    override fun bindTextData(rules: String, swear: String) {
        findViewById<TextView>(R.id.tv_judge_rule).text = rules
        findViewById<TextView>(R.id.tv_judge_swear).text = swear
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_record -> {
                // One image toggles recording: a tap while recording stops it, otherwise it tries
                // to start.
                if ((presenter as JudgeApplyPresenter).isRecording()) {
                    (presenter as JudgeApplyPresenter).stopRecord()
                } else {
                    // startRecord reports failure as a message; null or empty means the recording
                    // started and the UI is switched to recording mode.
                    val err = (presenter as JudgeApplyPresenter).startRecord()
                    if (err.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_record_again).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_record_time).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_icon_wancheng)
                        startSoundWaveAnim()
                    } else {
                        CustomToastUtil.showErrorToast(err)
                    }
                }
            }
            R.id.tv_judge_swear -> {
                // Playback needs a recorded file path and is refused while a recording is in
                // progress.
                if ((presenter as JudgeApplyPresenter).getRecordFilePath().isNullOrEmpty()) {
                    CustomToastUtil.showErrorToast("音频还未录制")
                } else {
                    if ((presenter as JudgeApplyPresenter).isRecording()) {
                        CustomToastUtil.showInfoToast("正在录制中")
                    } else {
                        // A tap while audio is already playing is ignored rather than stopping or
                        // restarting it.
                        if (!MediaUtils.getInstance().isPlaying()) {
                            // The !! relies on the emptiness check at the top of this branch.
                            MediaUtils.getInstance().startPlay((presenter as JudgeApplyPresenter).getRecordFilePath()!!, object :
                                MediaUtils.MediaCallback() {
                                override fun onError(errorMsg: String?) {
                                    CustomToastUtil.showErrorToast(errorMsg ?: "播放出错")
                                }
                            })
                        }
                    }
                }
            }
            R.id.iv_signature_thumb -> {
                // A null bitmap from the dialog leaves both the thumbnail and the saved signature
                // unchanged.
                SignatureDialog.show(this) { bitmap ->
                    if (bitmap != null) {
                        findViewById<ImageView>(R.id.iv_signature_thumb).setImageBitmap(bitmap)
                        (presenter as JudgeApplyPresenter).saveSignatureBitmap(bitmap)
                    }
                }
            }
            R.id.btn_apply_for_judge -> {
                val applicantName = findViewById<EditText>(R.id.edit_applicant).text
                // Only the trimmed name is checked here, so "   " shows an info toast and nothing
                // is submitted.
                if (applicantName.trim().isEmpty()) {
                    CustomToastUtil.showInfoToast("申请人姓名未填写！")
                } else {
                    (presenter as JudgeApplyPresenter).applyForJudge()
                }
            }
        }
    }

    /**
     * Reverses the changes made after a successful start: "again" label shown, timer hidden, icon
     * swapped back, waves stopped.
     */
    override fun stopRecord() {
        findViewById<TextView>(R.id.tv_record_again).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_record_time).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_icon_xiangpi)
        stopSoundWaveAnim()
    }

    override fun updateRecordTime(seconds: Long) {
        // The Long is narrowed to Int before formatting.
        findViewById<TextView>(R.id.tv_record_time).text = TimeUtil.getFormatTimeOfSeconds(seconds.toInt())
    }

    private fun startSoundWaveAnim() {
        // Skips starting if the first wave already has a running animation, so repeated starts
        // don't restart it.
        if (findViewById<ImageView>(R.id.iv_sound_wave1).animation == null ||
            !findViewById<ImageView>(R.id.iv_sound_wave1).animation.hasStarted()) {
            findViewById<ImageView>(R.id.iv_sound_wave1).startAnimation(getTranslateAnim())
            // The second wave starts 4000 ms later, half of the 8000 ms cycle, so the two images
            // slide half a cycle apart.
            window.decorView.postDelayed({
                // clearAnimation in stopSoundWaveAnim nulls this, so a stop within the 4 s keeps
                // the second wave from starting.
                if (findViewById<ImageView>(R.id.iv_sound_wave1).animation != null) {
                    findViewById<ImageView>(R.id.iv_sound_wave2).startAnimation(getTranslateAnim())
                    findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.VISIBLE
                }
            }, 4000L)
        }
    }

    private fun getTranslateAnim(): TranslateAnimation {
        // Moves horizontally from +1 to -1 of the view's own width, e.g. a 100 px image travels
        // 200 px left, with no vertical movement.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translateAnimation.duration = 8000L
        translateAnimation.repeatMode = Animation.RESTART
        translateAnimation.repeatCount = Animation.INFINITE
        // Linear speed with infinite RESTART gives a constant-rate loop that jumps back to the
        // start each cycle.
        translateAnimation.interpolator = LinearInterpolator()
        return translateAnimation
    }

    private fun stopSoundWaveAnim() {
        // cancel stops the animation and clearAnimation detaches it, which lets
        // startSoundWaveAnim's guard pass on the next start.
        findViewById<ImageView>(R.id.iv_sound_wave1).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave1).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave2).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.INVISIBLE
    }

    // Rejects any input that contains a non-Chinese character
    private val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source != null) {
            // The whole source is scanned; one non-Chinese character makes the filter return "",
            // dropping the entire inserted chunk, e.g. "张a" inserts nothing.
            for (i in source) {
                if (!StringUtils.isChinese(i)) {
                    return@InputFilter ""
                }
            }
        }
        // Null keeps the input as typed.
        return@InputFilter null
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_judge_apply
    }

    /**
     * Closing the screen is triggered through the view interface.
     */
    override fun exit() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Animations are stopped before the presenter's own onDestroy runs.
        stopSoundWaveAnim()
        (presenter as JudgeApplyPresenter).onDestroy()
    }
}
