/*
 * Shows a full-screen competition-reward dialog that the user can close only with its close
 * button. The caller passes the match name and a MatchDialogResponse through setData, and initView
 * reads them once when the views are built. initView shows the rank as a row of digit images and
 * lists the rewards through MatchRewardAdapter. onActivityCreated then stretches the dialog window
 * over the whole screen.
 */
package com.xh.abrustu.math.competition.view

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.math.competition.bean.MatchDialogResponse
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView

/**
 * 功能	描述：参赛奖励
 */
class CongratulationsDialog : BaseDialogFragment() {
    private var matchName: String? = null
    private var data: MatchDialogResponse? = null

    /**
     * Call this before the dialog builds its views. initView reads these fields only once, so a
     * later call does not change a dialog that is already on screen.
     */
    fun setData(matchName: String?, data: MatchDialogResponse) {
        this.matchName = matchName
        this.data = data
    }

    override fun initView() {
        // Back presses and outside taps do nothing, so iv_close is the only way to close the
        // dialog.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { view ->
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rootView.findViewById<FontTextView>(R.id.tv_match_name).text = matchName
        // Without a response, only the match name is filled in, and the rank row and reward list
        // stay empty.
        val data = this.data ?: return
        // A null rank is drawn as a single zero digit.
        setRankImgs(data.rank ?: 0)
        rootView.findViewById<RecyclerView>(R.id.recycler_rewards).run {
            layoutManager = LinearLayoutManager(this@CongratulationsDialog.rootView.context)
            // A null reward list becomes an empty list, so the adapter always gets a non-null
            // list.
            val adapter = MatchRewardAdapter(this@CongratulationsDialog.data!!.matchRewardTypeList
                    ?: arrayListOf(), this@CongratulationsDialog.data!!.specialRewardDescribe)
            this@CongratulationsDialog.rootView.findViewById<RecyclerView>(R.id.recycler_rewards).adapter = adapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_congratulations
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Adds one ImageView for each decimal digit of number, in order, starting at child index 1 of
     * layout_rank_num. Any view already at index 0 stays first. For example, 12 puts the "1" image
     * at index 1 and the "2" image at index 2.
     */
    private fun setRankImgs(number: Int) {
        var count = 1
        for (ch in number.toString()) {
            val img = ImageView(context)
            img.setImageResource(getNumberImage(ch.toString().toInt()))
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            rootView.findViewById<LinearLayout>(R.id.layout_rank_num).addView(img, count++, params)
        }
    }
    /**
     * Maps a digit from 0 to 9 to its image. Any other value falls back to the zero image.
     */
    private  fun getNumberImage(num: Int) :Int{
        return when(num){
            0->{R.mipmap.mingci_zero}
            1->{R.mipmap.mingci_one}
            2->{R.mipmap.mingci_two}
            3->{R.mipmap.mingci_three}
            4->{R.mipmap.mingci_four}
            5->{R.mipmap.mingci_five}
            6->{R.mipmap.mingci_six}
            7->{R.mipmap.mingci_seven}
            8->{R.mipmap.mingci_eight}
            9->{R.mipmap.mingci_nine}
            else->{R.mipmap.mingci_zero}
        }
    }
}
