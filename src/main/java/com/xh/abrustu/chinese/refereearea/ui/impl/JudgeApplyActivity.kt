/*
 * Screen for applying as a small judge. It collects an applicant name limited to five Chinese
 * characters, a voice recording the user can replay, and a drawn signature, then hands submission
 * to the presenter. The presenter owns recording state, the recorded file and the saved signature,
 * and calls back into this view through bindTextData, stopRecord, updateRecordTime and exit. The
 * view shows a looping two-bar sound-wave animation while recording runs, and it stops that
 * animation when recording stops or the screen is destroyed.
 */
package com.xh.abrustu.chinese.refereearea.ui.impl

import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.refereearea.presenter.impl.JudgeApplyPresenter
import com.xh.abrustu.chinese.refereearea.ui.IJudgeApplyView
import com.xh.abrustu.chinese.refereearea.view.SignatureDialog
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.MediaUtils
import com.xh.common.util.StringUtils
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.activity_judge_apply.*

/**
 *  功能描述: 小法官-申请
 */

class JudgeApplyActivity : BaseActivity(), IJudgeApplyView, View.OnClickListener {

    override fun initPresenter(): JudgeApplyPresenter = JudgeApplyPresenter()

    override fun initView() {
        mHeadWidget.setTitleText("小法官申请")

        iv_record.setOnClickListener(this)
        tv_record_again.setOnClickListener(this)
        // The swear text gets a click listener only when a user is present and their schoolId is
        // 2747 or 3563.
        if(UserManager.getInstance().isNotEmpty() && (UserManager.getInstance().schoolId == 2747 || UserManager.getInstance().schoolId == 3563)) {
            tv_judge_swear.setOnClickListener(this)
        }
        iv_signature_thumb.setOnClickListener(this)
        btn_apply_for_judge.setOnClickListener(this)
        //输入框只允许输入5个汉字
        edit_applicant.filters = arrayOf(
                inputFilter,
                InputFilter.LengthFilter(5)
        )
        (presenter as JudgeApplyPresenter).clearJudgeApplyFiles()
        (presenter as JudgeApplyPresenter).requestData()
    }

    // If any character in the inserted text is not Chinese, the whole insertion is dropped by
    // returning "". Pasting "张a" inserts nothing. Returning null keeps the source text as typed.
    private val inputFilter = object : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            source?.let {
                for (i in it.indices) {
                    if(!StringUtils.isChinese(it[i])) {
                        return ""
                    }
                }
            }
            return null
        }
    }

    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.activity_judge_apply

    override fun bindTextData(rules: String, swear: String) {
        tv_judge_rule.text = rules
        tv_judge_swear.text = swear
    }

    override fun onClick(v: View) {
        when(v.id) {
            //申请录音
            R.id.iv_record -> {
                // A tap on the record icon stops recording if it is running and starts it
                // otherwise.
                if((presenter as JudgeApplyPresenter).isRecording()) {
                    (presenter as JudgeApplyPresenter).stopRecord()
                } else {
                    // startRecord returns null or empty on success. Any other value is an error
                    // message, which is shown as a toast and leaves the UI unchanged.
                    val result = (presenter as JudgeApplyPresenter).startRecord()
                    if(result.isNullOrEmpty())  {
                        tv_record_again.visibility = View.INVISIBLE
                        tv_record_time.visibility = View.VISIBLE
                        iv_record.setImageResource(com.xh.abrustu.math.R.mipmap.ss_icon_xiangpi)
                        startSoundWaveAnim()
                    } else {
                        CustomToastUtil.showErrorToast(result)
                    }
                }
            }
            R.id.btn_apply_for_judge -> {
                val name = edit_applicant.text
                // Only the name is checked here. The name is trimmed first, so a name of only
                // spaces is rejected.
                if(name.trim().isNullOrEmpty()) {
                    CustomToastUtil.showInfoToast("申请人姓名未填写！")
                    return
                }
                (presenter as JudgeApplyPresenter).applyForJudge()
            }
            R.id.tv_record_again -> {
                // Playback needs an existing recording and is refused while recording. A tap while
                // audio is already playing is ignored.
                val recordFilePath = (presenter as JudgeApplyPresenter).getRecordFilePath()
                if(recordFilePath.isNullOrEmpty()) {
                    CustomToastUtil.showErrorToast("音频还未录制")
                    return
                }
                if((presenter as JudgeApplyPresenter).isRecording()) {
                    CustomToastUtil.showInfoToast("正在录制中")
                } else {
                    if(!MediaUtils.getInstance().isPlaying()) {
                        MediaUtils.getInstance().startPlay((presenter as JudgeApplyPresenter).getRecordFilePath()!!, object : MediaUtils.MediaCallback(){
                            override fun onError(errorMsg: String?) {
                                CustomToastUtil.showErrorToast(errorMsg ?: "播放出错")
                            }
                        })
                    }
                }
            }
            R.id.iv_signature_thumb -> {
                // A null bitmap from the dialog leaves both the thumbnail and the presenter's
                // signature unchanged.
                SignatureDialog.show(this) {
                    it?.let {
                        iv_signature_thumb.setImageBitmap(it)
                        (presenter as JudgeApplyPresenter).saveSignatureBitmap(it)
                    }
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    // The presenter calls this when recording ends. It shows the replay control again, hides the
    // timer and resets the icon.
    override fun stopRecord() {
        tv_record_again.visibility = View.VISIBLE
        tv_record_time.visibility = View.INVISIBLE
        iv_record.setImageResource(com.xh.abrustu.math.R.mipmap.ss_img_jibenxinxi)
        stopSoundWaveAnim()
    }

    override fun updateRecordTime(seconds: Long) {
        // The elapsed seconds are narrowed to Int before they are formatted.
        tv_record_time.text = TimeUtil.getFormatTimeOfSeconds(seconds.toInt())
    }

    //开启音波动画
    private fun startSoundWaveAnim() {
        // The animation does not restart while the first wave is still running.
        if(iv_sound_wave1.animation == null
                || !iv_sound_wave1.animation.hasStarted()) {
            iv_sound_wave1.startAnimation(getTranslateAnim())

            // The second wave starts 4000 ms later, half of the 8000 ms cycle, so the two bars
            // stay staggered. The null check stops the second wave from starting if the animation
            // was cleared within those 4 seconds.
            window.decorView.postDelayed ({
                if(iv_sound_wave1.animation != null) {
                    iv_sound_wave2.startAnimation(getTranslateAnim())
                    iv_sound_wave2.visibility = View.VISIBLE
                }
            }, 4000)
        }
    }

    // The view slides horizontally from one own-width right to one own-width left, with no
    // vertical movement. It repeats forever at constant speed.
    private fun getTranslateAnim() = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f).apply {
        duration = 8000
        repeatMode = Animation.RESTART
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }

    private fun stopSoundWaveAnim() {
        // Each wave is cancelled and then detached, so the postDelayed check in startSoundWaveAnim
        // sees a null animation.
        iv_sound_wave1.animation?.cancel()
        iv_sound_wave1.clearAnimation()
        iv_sound_wave2.animation?.cancel()
        iv_sound_wave2.clearAnimation()
        iv_sound_wave2.visibility = View.INVISIBLE
    }

    override fun exit() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation is stopped before the presenter releases its resources.
        stopSoundWaveAnim()
        (presenter as JudgeApplyPresenter).onDestroy()
    }
}
