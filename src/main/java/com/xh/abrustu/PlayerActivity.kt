/*
 * Plays a course package: the .cwp file named by the intent is unzipped, the unzipped folder goes
 * to the player controller, and once preparation completes playback starts. From then on the seek
 * bars, time labels and play icons follow the controller's progress callbacks. Each interaction
 * arms needHide and sets time to a media position about three real seconds ahead, and
 * onProgressChange hides the controls and goes fullscreen once progress passes it. A per-lecture
 * flag in XHSPUtil makes the first play show params1 instead of paramsView; the flag is cleared
 * when playback completes. The pause field records the user's play/pause choice, so onResume
 * restarts playback only if it was running.
 */
package com.xh.abrustu

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alexvasilkov.gestures.GestureController
import com.xh.common.R
import com.xh.common.util.OnClickHelper
import com.xh.common.util.WindowUtil
import com.xh.player.base.IPlayerPrepareListener
import com.xh.player.base.IPlayerProgressChangeListener
import com.xh.player.presenter.IPlayerController
import com.xh.player.util.UnZipCwpUtil
import com.xh.xhcore.common.util.XHSPUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.activity_player.*
// Context.getParams() (API 31) hides the synthetic `params`, so that view goes by this name.
import kotlinx.android.synthetic.main.activity_player.params as paramsView

class PlayerActivity : AppCompatActivity(), IPlayerProgressChangeListener, View.OnClickListener {

    /**
     * Key under which XHSPUtil stores the first-play flag; when it is empty, isFirstPlay stays
     * false and the flag is never read or written.
     */
    private lateinit var playLectureKey: String
    private lateinit var path: String
    /**
     * The user's play/pause state, not the lifecycle state: it stays true until preparation
     * completes, and onPause leaves it untouched so that onResume can tell whether to restart.
     */
    private var pause = true
    /**
     * Whether auto-hide is armed; touches on the panels or the seek bar clear it so the controls
     * stay up while the user is interacting.
     */
    private var needHide = true
    /**
     * Media position in ms, compared with progress, at which armed controls hide. The start value
     * of 3000 hides them three seconds into the first playback at 1x.
     */
    private var time = 3000
    private var playerController: IPlayerController? = null
    /**
     * Current playback rate, which scales the hide delay: 3000f * speed ms of media pass in about
     * three real seconds.
     */
    private var speed = 1.0f

    //支持拖动进度条
    private var supportDragSpeed = false

    /**
     * The speed button currently marked selected; onClick deselects it before selecting the new
     * one.
     */
    private lateinit var view: View

    /**
     * True only while this lecture has not yet played to the end, or, when the key is empty,
     * never.
     */
    private var isFirstPlay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        initWindow()
        playLectureKey = intent?.getStringExtra("play_lecture_key") ?: ""
        supportDragSpeed = intent?.getBooleanExtra("supportDragSpeed", false) ?: false
        path = intent?.getStringExtra("path") ?: ""
        if (!TextUtils.isEmpty(playLectureKey)) {
            // A key that was never stored returns the default true, so a new lecture counts as a
            // first play.
            isFirstPlay = XHSPUtil.get(playLectureKey, true) as Boolean
        }
        // When dragging is supported, paramsView is always used. Otherwise a first play gets
        // params1 and later plays get paramsView.
        if (supportDragSpeed) {
            paramsView.visibility = View.VISIBLE
            params1.visibility = View.GONE
        } else {
            if (isFirstPlay) {
                paramsView.visibility = View.GONE
                params1.visibility = View.VISIBLE
            } else {
                paramsView.visibility = View.VISIBLE
                params1.visibility = View.GONE
            }
        }
        parents.visibility = View.VISIBLE
        back.visibility = View.VISIBLE
        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS brings the status bar back while the
        // controls are visible. The same pair is set again whenever the controls hide.
        window.attributes = window.attributes.apply {
            flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // If the controller cannot be obtained, the activity finishes and returns before any
        // listener is registered or the unzip begins.
        try {
            playerController = player_view.playerController
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "初始化失败，请联系运营人员", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        playerController?.setPlayerProgressChangeCallBack(this)
        playerController?.setOnGestureListener(object : GestureController.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                if (OnClickHelper.isCanClick()) {
                    // Shows the controls and re-arms auto-hide. For example, at progress 10000 and
                    // speed 1.5, time becomes 14500.
                    if (parents.visibility != View.VISIBLE) {
                        parents.visibility = View.VISIBLE
                        back.visibility = View.VISIBLE
                        window.attributes = window.attributes.apply {
                            flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                        }
                        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        // Auto-hide is armed only when more than 3000*speed ms remain. With max
                        // 60000, speed 2 and progress 55000, 54000 is not greater than 55000, so
                        // needHide is left unchanged.
                        if (bar.max - 3000f * speed > bar.progress) {
                            needHide = true
                            time = bar.progress + (3000f * speed).toInt()
                        }
                    } else {
                        // Hiding by tap disarms auto-hide, so a later progress tick cannot try to
                        // hide again.
                        parents.visibility = View.GONE
                        back.visibility = View.GONE
                        needHide = false
                        window.attributes = window.attributes.apply {
                            flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                        }
                        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    }
                }
                return true
            }
        })
        val typeface = FontProvider.getTypeface(FontType.DIN_BOLD)
        one.typeface = typeface
        two.typeface = typeface
        three.typeface = typeface
        four.typeface = typeface
        five.typeface = typeface
        // The 1x button starts selected, matching the field speed = 1.0f.
        this.view = one
        one.isSelected = true
        one.setOnClickListener(this)
        two.setOnClickListener(this)
        three.setOnClickListener(this)
        four.setOnClickListener(this)
        five.setOnClickListener(this)
        // Returning true consumes every touch on the panel. Pressing holds the controls up, and
        // lifting re-arms the hide with the same remaining-time check as a tap.
        paramsView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                needHide = false
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (bar.max - 3000f * speed > bar.progress) {
                    needHide = true
                    time = bar.progress + (3000f * speed).toInt()
                }
            }
            return@setOnTouchListener true
        }
        params1.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                needHide = false
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (bar.max - 3000f * speed > bar.progress) {
                    needHide = true
                    time = bar.progress + (3000f * speed).toInt()
                }
            }
            return@setOnTouchListener true
        }
        playerController?.setPlayerPrepareCallBack(object : IPlayerPrepareListener {
            override fun onPrepareStart() {

            }

            // Duration (ms) becomes the max of both bars, and playback starts at 1x. For example,
            // 125000 ms is shown as "02:05". Minutes are not wrapped at 60, so 3725000 ms shows
            // "62:05".
            override fun onPrepareComplete() {
                val duration = playerController?.duration ?: 0
                bar.max = duration
                bar1.max = duration
                playerController?.setSpeed(1f)
                playerController?.startPlayer()
                listening_player_play_iv.setImageResource(R.mipmap.ic_stop)
                listening_player_play_iv1.setImageResource(R.mipmap.ic_stop)
                end.text = String.format(
                    "%02d:%02d",
                    duration / 1000 / 60,
                    duration / 1000 % 60
                )
                end1.text = String.format(
                    "%02d:%02d",
                    duration / 1000 / 60,
                    duration / 1000 % 60
                )
                // Playback now counts as running, so the play button, the seek bar and onResume
                // treat it as playing.
                pause = false
            }
        })
        // The destination is the path with every ".cwp" removed, so "/a/b.cwp" unzips into "/a/b".
        // The callbacks were registered above, so the prepare listener is already in place when
        // initCourse runs.
        UnZipCwpUtil.getInstance()
            .unZip(path, path.replace(".cwp", ""), object : UnZipCwpUtil.UnZipCwpObserver {
                override fun onUnZipCwpComplete(unzipPath: String) {
                    playerController?.initCourse(unzipPath)
                }

                override fun onUnZipCwpError() {
                    Toast.makeText(this@PlayerActivity, "初始化失败，请联系运营人员", Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onUnZipCwpProcess(process: Int) {

                }
            })
        listening_player_play_iv.setOnClickListener(this)
        listening_player_play_iv1.setOnClickListener(this)
        back.setOnClickListener {
            finish()
        }
        // bar1 consumes every touch, so it only displays progress and can never be dragged.
        bar1.setOnTouchListener { _, _ -> true }
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            // Playback pauses while the thumb is dragged, and auto-hide is held off.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                needHide = false
                playerController?.pausePlayer()
            }

            // If playing, playback resumes from the dropped position. If paused, only the labels
            // and bar1 are updated, through onProgressChange.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!pause) {
                    playerController?.startPlayer(bar.progress)
                } else {
                    onProgressChange(bar.progress)
                }
                if (bar.max - 3000f * speed > bar.progress) {
                    needHide = true
                    time = bar.progress + (3000f * speed).toInt()
                }
            }

        })
    }

    /**
     * Resets both bars and labels to zero and shows the play icon. On a first play it stores false
     * under the key and switches to paramsView, unless dragging was already supported.
     */
    override fun onPlayComplete() {
        pause = true
        listening_player_play_iv.setImageResource(R.mipmap.ic_play)
        listening_player_play_iv1.setImageResource(R.mipmap.ic_play)
        bar.progress = 0
        bar1.progress = 0
        start.text = String.format("%02d:%02d", 0, 0)
        start1.text = String.format("%02d:%02d", 0, 0)
        if (isFirstPlay) {
            XHSPUtil.put(playLectureKey, false)
            isFirstPlay = false
            if (!supportDragSpeed) {
                paramsView.visibility = View.VISIBLE
                params1.visibility = View.GONE
            }
        }
        // Controls hidden during playback are shown again at the end.
        if (parents.visibility != View.VISIBLE) {
            parents.visibility = View.VISIBLE
            back.visibility = View.VISIBLE
            window.attributes = window.attributes.apply {
                flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        needHide = true
        // Progress is back at 0, so the hide point is simply 3000*speed; at 1.25x that is 3750.
        time = (3000.toInt() * speed).toInt()
    }

    /**
     * Each tick mirrors progress onto both bars and labels. The controls hide only once: needHide
     * is cleared here, and the visibility check skips the work if they are already hidden.
     */
    override fun onProgressChange(progress: Int) {
        bar.progress = progress
        bar1.progress = progress
        start.text = String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60)
        start1.text = String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60)
        if (needHide && parents.visibility == View.VISIBLE && progress >= time) {
            needHide = false
            parents.visibility = View.GONE
            back.visibility = View.GONE
            window.attributes = window.attributes.apply {
                flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onPause() {
        super.onPause()
        playerController?.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        // The controller was paused in onPause; playback restarts from the bar's position only if
        // the user had not paused it.
        if (!pause) {
            playerController?.startPlayer(bar.progress)
        }
    }

    /**
     * Lays the content out behind the status and navigation bars, hides the navigation bar with
     * sticky immersive mode, and makes both bars transparent on API 21 and above.
     */
    private fun initWindow() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION))
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        WindowUtil.setStatusBarDarkIcon(this, true)
    }

    /**
     * The speed buttons and both play buttons share this handler. Clicks are ignored unless
     * OnClickHelper.isCanClick() allows them.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (!OnClickHelper.isCanClick()) {
            return
        }
        if (v == one) {
            // Each speed branch moves the selection, so exactly one speed button is marked
            // selected, and passes the new rate to the controller.
            view.isSelected = false
            speed = 1f
            playerController?.setSpeed(speed)
            view = one
            one.isSelected = true
        } else if (v == two) {
            view.isSelected = false
            speed = 1.25f
            playerController?.setSpeed(speed)
            view = two
            two.isSelected = true
        } else if (v == three) {
            view.isSelected = false
            speed = 1.5f
            playerController?.setSpeed(speed)
            view = three
            three.isSelected = true
        } else if (v == four) {
            view.isSelected = false
            speed = 1.75f
            playerController?.setSpeed(speed)
            view = four
            four.isSelected = true
        } else if (v == five) {
            view.isSelected = false
            speed = 2.0f
            playerController?.setSpeed(speed)
            view = five
            five.isSelected = true
        } else if (v == listening_player_play_iv || v == listening_player_play_iv1) {
            // Both play icons toggle the same state. Starting always seeks to the bar's position,
            // and both icons are kept identical.
            if (pause) {
                pause = false
                playerController?.startPlayer(bar.progress)
                listening_player_play_iv.setImageResource(R.mipmap.ic_stop)
                listening_player_play_iv1.setImageResource(R.mipmap.ic_stop)
            } else {
                pause = true
                playerController?.pausePlayer()
                listening_player_play_iv.setImageResource(R.mipmap.ic_play)
                listening_player_play_iv1.setImageResource(R.mipmap.ic_play)
            }
        }
        // Any handled click while the controls are visible pushes the hide point to three real
        // seconds from now, using the new speed when one was picked.
        if (parents.visibility == View.VISIBLE) {
            if (bar.max - 3000f * speed > bar.progress) {
                needHide = true
                time = bar.progress + (3000f * speed).toInt()
            }
        }
    }
}
