/*
 * Runs the application screen where a user reads rules and oath text, records and replays an audio
 * clip, draws a signature, types a name and submits. The activity only handles views: recording
 * state, the recorded file path, the saved signature and the submission all go through the
 * presenter. The presenter calls back into the view through bindTextData, stopRecord,
 * updateRecordTime and exit. In initView, files are cleared before data is requested. On destroy,
 * the animations are stopped before the presenter is torn down.
 */
package com.xh.abrustu.biology.refereearea.ui.impl

import android.text.InputFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.refereearea.presenter.impl.JudgeApplyPresenter
import com.xh.abrustu.biology.refereearea.ui.IJudgeApplyView
import com.xh.abrustu.biology.refereearea.view.SignatureDialog
import com.xh.common.base.BaseActivity
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.MediaUtils
import com.xh.common.util.StringUtils
import com.xh.common.util.TimeUtil

/**
 * @类说明：小法官申请页面
 */
class JudgeApplyActivity : BaseActivity(), IJudgeApplyView,View.OnClickListener {

    /**
     * Assigned in the init block below, which runs during construction, so it is set before
     * initView can attach it to the name field.
     */
    private val inputFilter : InputFilter

    /**
     * 对Presenter进行初始化，创建Presenter对象
     */
    override fun initPresenter(): JudgeApplyPresenter {
        return JudgeApplyPresenter()
    }

    override fun initView() {
        mHeadWidget.setTitleText("小法官申请")
        findViewById<ImageView>(R.id.iv_record).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_record_again).setOnClickListener(this)
        if(UserManager.getInstance().isNotEmpty() && (UserManager.getInstance().getSchoolId() == 2747 || UserManager.getInstance().getSchoolId() == 3563)){
            findViewById<TextView>(R.id.tv_judge_swear).setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.iv_signature_thumb).setOnClickListener(this)
        findViewById<Button>(R.id.btn_apply_for_judge).setOnClickListener(this)
        // Filters run in order: the Chinese-only filter first, then a five-character cap on the
        // field's total length.
        findViewById<EditText>(R.id.edit_applicant).filters = arrayOf(inputFilter,InputFilter.LengthFilter(5))
        (presenter as JudgeApplyPresenter).clearJudgeApplyFiles()
        (presenter as JudgeApplyPresenter).requestData()
    }

    /**
     * Called by the presenter once requestData has text to show.
     */
    override fun bindTextData(rules : String,swear : String){
        findViewById<TextView>(R.id.tv_judge_rule).text = rules
        findViewById<TextView>(R.id.tv_judge_swear).text = swear
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_record ->{
                // The record icon toggles. Stopping leaves the UI as it is here, and the reset
                // lives in the stopRecord override below.
                if((presenter as JudgeApplyPresenter).isRecording()){
                    (presenter as JudgeApplyPresenter).stopRecord()
                }else{
                    // A null or empty return means recording started. Any other value is an error
                    // message and is shown as a toast.
                    val result = (presenter as JudgeApplyPresenter).startRecord()
                    if(result.isNullOrEmpty()){
                        findViewById<TextView>(R.id.tv_record_again).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_record_time).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_icon_wenhao)
                        startSoundWaveAnim()
                    }else{
                        CustomToastUtil.showErrorToast(result)
                    }
                }
            }
            R.id.iv_signature_thumb ->{
                // Only a non-null bitmap updates the thumbnail and is handed to the presenter to
                // save.
                SignatureDialog.show(this){bitmap ->
                    if(bitmap != null){
                        findViewById<ImageView>(R.id.iv_signature_thumb).setImageBitmap(bitmap)
                        (presenter as JudgeApplyPresenter).saveSignatureBitmap(bitmap)
                    }
                }
            }
            R.id.tv_record_again ->{
                // Playback needs a recorded path and no recording in progress. A tap while audio
                // is already playing is ignored.
                val filePath = (presenter as JudgeApplyPresenter).getRecordFilePath()
                if(filePath.isNullOrEmpty()){
                    CustomToastUtil.showErrorToast("音频还未录制")
                }else{
                    if((presenter as JudgeApplyPresenter).isRecording()){
                        CustomToastUtil.showInfoToast("正在录制中")
                    }else{
                        if(!MediaUtils.getInstance().isPlaying()){
                            // The non-null assertion relies on the same path being checked
                            // non-empty just above.
                            MediaUtils.getInstance().startPlay((presenter as JudgeApplyPresenter).getRecordFilePath()!!,object : MediaUtils.MediaCallback(){
                                override fun onError(errorMsg: String?) {
                                    CustomToastUtil.showErrorToast(errorMsg?:"播放出错")
                                }
                            })
                        }
                    }
                }
            }

            R.id.btn_apply_for_judge ->{
                val applicant = findViewById<EditText>(R.id.edit_applicant).text
                // Trimming before the check makes a name of only spaces, such as "   ", count as
                // missing.
                if(applicant.trim().toString().isNullOrEmpty()){
                    CustomToastUtil.showInfoToast("申请人姓名未填写！")
                }else{
                    (presenter as JudgeApplyPresenter).applyForJudge()
                }
            }
        }
    }

    /**
     * Puts the record controls back in their idle state: replay shown, timer hidden, icon swapped
     * back, waves stopped.
     */
    override fun stopRecord() {
        findViewById<TextView>(R.id.tv_record_again).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_record_time).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_record).setImageResource(com.xh.abrustu.math.R.mipmap.ss_img_jianbian)
        stopSoundWaveAnim()
    }

    override fun updateRecordTime(seconds: Long) {
        // The elapsed seconds are narrowed to Int for the formatter.
        findViewById<TextView>(R.id.tv_record_time).text = TimeUtil.getFormatTimeOfSeconds(seconds.toInt())
    }

    private fun startSoundWaveAnim(){
        // Starts only if the first wave has no running animation, so repeated starts do not stack
        // animations.
        if(findViewById<ImageView>(R.id.iv_sound_wave1).animation == null || !findViewById<ImageView>(R.id.iv_sound_wave1).animation.hasStarted()){
            findViewById<ImageView>(R.id.iv_sound_wave1).startAnimation(getTranslateAnim())
            // The second wave starts 4000 ms later, half of the 8000 ms cycle, so the two waves
            // run half a cycle apart. If stopSoundWaveAnim cleared the first wave's animation
            // within those 4 s, the check finds null and the second wave stays hidden.
            window.decorView.postDelayed({
                if(findViewById<ImageView>(R.id.iv_sound_wave1).animation != null){
                    findViewById<ImageView>(R.id.iv_sound_wave2).startAnimation(getTranslateAnim())
                    findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.VISIBLE
                }
            },4000)
        }
    }

    private fun getTranslateAnim():TranslateAnimation{
        // The view slides horizontally from one own width right to one own width left, with no
        // vertical move. That is two widths per 8000 ms, or a quarter width per second at a linear
        // rate, repeating from the start forever.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            1.0f, Animation.RELATIVE_TO_SELF,
            -1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translateAnimation.duration = 8000
        translateAnimation.repeatMode = Animation.RESTART
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.interpolator = LinearInterpolator()
        return translateAnimation
    }

    private fun stopSoundWaveAnim(){
        // clearAnimation leaves each view's animation null, which is what the delayed runnable in
        // startSoundWaveAnim tests.
        findViewById<ImageView>(R.id.iv_sound_wave1).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave1).clearAnimation()
        findViewById<ImageView>(R.id.iv_sound_wave2).animation?.cancel()
        findViewById<ImageView>(R.id.iv_sound_wave2).clearAnimation()
        // Wave two is hidden because startSoundWaveAnim only makes it visible when it starts.
        findViewById<ImageView>(R.id.iv_sound_wave2).visibility = View.INVISIBLE
    }

    override fun exit() {
        // Called by the presenter when the screen should close.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopSoundWaveAnim()
        (presenter as JudgeApplyPresenter).onDestroy()
    }

    init {
        // only Chinese characters may be typed into the applicant name
        inputFilter = InputFilter { source, _, _, _, _, _ ->
            if (source != null) {
                // One non-Chinese character rejects the whole inserted chunk. Returning "" inserts
                // nothing, so pasting "李四A" adds no characters.
                for (i in 0 until source.length) {
                    if (!StringUtils.isChinese(source[i])) {
                        return@InputFilter ""
                    }
                }
                // Returning null keeps the input exactly as typed.
                return@InputFilter null
            } else
                return@InputFilter null
        }
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_judge_apply
    }
}
