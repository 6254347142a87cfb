/*
 * Runs the screen for applying as a judge: the applicant enters a name, draws a signature and
 * records an audio clip, and the presenter does the recording, file handling and submission. The
 * activity only holds view state and sends each tap to JudgeApplyPresenter. The presenter calls
 * back through bindTextData, updateRecordTime, stopRecord and exit. While recording, two
 * sound-wave images slide across in a loop, half a cycle apart, until recording stops or the
 * screen is destroyed.
 */
package com.xh.abrustu.physics.refereearea.ui.impl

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.refereearea.presenter.impl.JudgeApplyPresenter
import com.xh.abrustu.physics.refereearea.ui.IJudgeApplyView
import com.xh.abrustu.physics.refereearea.view.SignatureDialog
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.MediaUtils
import com.xh.common.util.StringUtils
import com.xh.common.util.TimeUtil

/**
 * View side of the judge-application flow, and the click listener for the record button, swear
 * text, signature thumbnail and apply button.
 */
class JudgeApplyActivity : BaseActivity(), IJudgeApplyView, View.OnClickListener {
    override fun initPresenter() = createJudgePresenter()

    fun createJudgePresenter(): JudgeApplyPresenter {
        AppMethodBeat.i(2721);
        var judgeApplyPresenter = JudgeApplyPresenter()
        AppMethodBeat.o(2721);
        return judgeApplyPresenter
    }

    override fun initView() {
        AppMethodBeat.i(2722);
        mHeadWidget.setTitleText("小法官申请")
        findViewById<ImageView>(R.id.iv_record).setOnClickListener(this)
        // The swear text is only clickable for these two school ids. For every other user, tapping
        // it does nothing, so the recording cannot be played back.
        if (UserManager.getInstance().isNotEmpty() && (UserManager.getInstance().schoolId == 2747 ||
                        UserManager.getInstance().schoolId == 3563)) {
            findViewById<TextView>(R.id.tv_judge_swear).setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.iv_signature_thumb).setOnClickListener(this)
        findViewById<Button>(R.id.btn_apply_for_judge).setOnClickListener(this)
        // Filters run in order: inputFilter rejects any chunk that has a non-Chinese character,
        // then LengthFilter caps the name at 5 characters.
        findViewById<EditText>(R.id.edit_applicant).filters = arrayOf(inputFilter, InputFilter.LengthFilter(5))
        (presenter as JudgeApplyPresenter).clearJudgeApplyFiles()
        (presenter as JudgeApplyPresenter).requestData()
        AppMethodBeat.o(2722);
    }

    override fun bindTextData(rules: String, swear: String) {
        AppMethodBeat.i(2723);
        findViewById<TextView>(R.id.tv_judge_rule).setText(rules)
        findViewById<TextView>(R.id.tv_judge_swear).setText(swear)
        AppMethodBeat.o(2723);
    }


    override fun onClick(v: View) {
        AppMethodBeat.i(2724);
        when (v.id) {
            R.id.iv_signature_thumb ->
                SignatureDialog.show(this) { bitmap: Bitmap? ->
                    AppMethodBeat.i(2712);
                    // A null bitmap leaves the thumbnail and the saved signature as they were.
                    if (bitmap != null) {
                        findViewById<ImageView>(R.id.iv_signature_thumb)
                                .setImageBitmap(bitmap)
                        (presenter as JudgeApplyPresenter).saveSignatureBitmap(bitmap)
                    }
                    AppMethodBeat.o(2712);
                }
            // The record button toggles: it stops an active recording, or else tries to start one.
            R.id.iv_record -> if ((presenter as JudgeApplyPresenter).isRecording()) {//正在录制
                (presenter as JudgeApplyPresenter).stopRecord()
            } else {
                //初始化录音设备，返回错误信息
                val errorMsg = (presenter as JudgeApplyPresenter).startRecord()
                // A null or empty message means the recorder started. Only then does the UI switch
                // to recording mode and the waves begin.
                if (!errorMsg.isNullOrEmpty()) {
                    CustomToastUtil.showErrorToast(errorMsg)
                } else {
                    findViewById<TextView>(R.id.tv_record_again).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_record_time).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_icon_qianbi)
                    startSoundWaveAnim()
                }
            }
            R.id.btn_apply_for_judge -> {
                val applicantName = findViewById<EditText>(R.id.edit_applicant).getText()//申请人
                // trim() treats a name of only spaces as empty. The early return skips the shared
                // tracking call at the end, so that call is made here too.
                if (applicantName.trim().isEmpty()) {
                    CustomToastUtil.showInfoToast("申请人姓名未填写！")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(2724);
                    return
                }
                (presenter as JudgeApplyPresenter).applyForJudge()
            }
            // Playback needs a recorded file, no recording in progress, and no clip already
            // playing. A tap during playback is ignored.
            R.id.tv_judge_swear -> if ((presenter as JudgeApplyPresenter).getRecordFilePath().isNullOrEmpty()) {
                CustomToastUtil.showErrorToast("音频还未录制")
            } else {
                if ((presenter as JudgeApplyPresenter).isRecording()) {
                    CustomToastUtil.showInfoToast("正在录制中")
                } else if (!MediaUtils.getInstance().isPlaying) {
                    MediaUtils.getInstance().startPlay((presenter as JudgeApplyPresenter).getRecordFilePath()!!, object : MediaUtils.MediaCallback() {
                        override fun onError(error: String?) {
                            AppMethodBeat.i(2711);
                            CustomToastUtil.showErrorToast(error ?: "播放出错")
                            AppMethodBeat.o(2711);
                        }
                    })
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(2724);
    }

    /**
     * Called when recording ends. It reverses the start branch of onClick: it shows "record
     * again", hides the timer, restores the icon and stops the waves.
     */
    override fun stopRecord() {
        AppMethodBeat.i(2725);
        findViewById<TextView>(R.id.tv_record_again).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_record_time).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_icon_wenhao)
        stopSoundWaveAnim()
        AppMethodBeat.o(2725);
    }

    override fun updateRecordTime(seconds: Long) {
        AppMethodBeat.i(2727);
        // The Long seconds are narrowed to Int before TimeUtil formats them.
        findViewById<TextView>(R.id.tv_record_time).setText(TimeUtil.getFormatTimeOfSeconds(seconds.toInt()))
        AppMethodBeat.o(2727);
    }

    /**
     * 音波动画
     */
    private fun startSoundWaveAnim() {//调用音波动画
        AppMethodBeat.i(2729);
        // The waves only start if the first image has no animation that has begun, so a repeated
        // start does not restart the loop.
        if (findViewById<ImageView>(R.id.iv_sound_wave1).getAnimation() == null || !findViewById<ImageView>(R.id.iv_sound_wave1).getAnimation().hasStarted()) {
            findViewById<ImageView>(R.id.iv_sound_wave1).startAnimation(getTranslateAnim())
            // The second wave starts 4000 ms later, half of the 8000 ms cycle, so the two images
            // stay half a cycle apart.
            window.decorView.postDelayed({
                AppMethodBeat.i(2740);
                // If stopSoundWaveAnim ran within those 4 s, clearAnimation has set the first
                // wave's animation to null. The delayed action then does nothing, and the second
                // wave stays hidden.
                if (findViewById<ImageView>(R.id.iv_sound_wave1).getAnimation() != null) {
                    findViewById<ImageView>(R.id.iv_sound_wave2).startAnimation(getTranslateAnim())
                    findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.VISIBLE
                }
                AppMethodBeat.o(2740);
            }, 4000)
        }
        AppMethodBeat.o(2729);
    }

    private fun getTranslateAnim(): TranslateAnimation {
        AppMethodBeat.i(2730);
        // X moves from +1 to −1 times the view's own width, with Y fixed. The image slides right
        // to left across twice its width each cycle.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = 8000
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        AppMethodBeat.o(2730);
        return animation
    }

    private fun stopSoundWaveAnim() {
        AppMethodBeat.i(2732);
        // Only the second wave is hidden. The first stays visible at its reset position.
        findViewById<ImageView>(R.id.iv_sound_wave1).getAnimation()?.cancel()//取消动画再清除动画
        findViewById<ImageView>(R.id.iv_sound_wave1).clearAnimation()

        findViewById<ImageView>(R.id.iv_sound_wave2).getAnimation()?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave2).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.INVISIBLE
        AppMethodBeat.o(2732);
    }

    /**
     * Lets the presenter close the screen, for example after a submission.
     */
    override fun exit() {
        AppMethodBeat.i(2733);
        finish()
        AppMethodBeat.o(2733);
    }

    /**
     * 只允许输入中文
     */
    private val inputFilter = object : InputFilter {
        // Returning "" drops the whole inserted chunk, and returning null accepts it unchanged.
        // For example, pasting "张三a" inserts nothing. Deletions have an empty source, so the loop
        // does not run and they are always allowed.
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            AppMethodBeat.i(2704);
            source?.let {
                for (i in 0 until it.length) {
                    if (!StringUtils.isChinese(it[i])) {
                        var sequenceRet = ""
                        AppMethodBeat.o(2704);
                        return sequenceRet
                    }
                }
            }
            AppMethodBeat.o(2704);
            return null
        }
    }

    /**
     * The waves are stopped before the presenter is released. Any delayed second-wave start that
     * is still pending then finds no animation and does nothing.
     */
    override fun onDestroy() {
        AppMethodBeat.i(2734);
        super.onDestroy()
        stopSoundWaveAnim()
        (presenter as JudgeApplyPresenter).onDestroy()
        AppMethodBeat.o(2734);
    }

    /**
     * The layout comes from the math module's resources, not this package's R.
     */
    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.activity_judge_apply
    init {
        AppMethodBeat.i(2720);
        AppMethodBeat.o(2720);
    }
}
