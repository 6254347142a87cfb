/*
 * A full-screen dialog that cannot be cancelled. It shows a match name, the player's rank as a row
 * of digit images, and a vertical list of rewards. initView reads the fields stored by setData, so
 * setData has to be called before the view is built. If no response was stored, only the match
 * name and the close button are set up. onActivityCreated then stretches the dialog window to fill
 * the screen.
 */
package com.xh.abrustu.englishword.competition.view

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.englishword.competition.bean.MatchDialogResponse
import com.xh.abrustu.math.R as MathR
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView

class CongratulationsDialog : BaseDialogFragment() {

    private var matchName: String? = null
    private var data: MatchDialogResponse? = null

    /**
     * Only stores the values. Nothing is drawn until initView reads them.
     */
    fun setData(matchName: String?, data: MatchDialogResponse){
        AppMethodBeat.i(977)
        this.matchName = matchName
        this.data = data
        AppMethodBeat.o(977)
    }

    override fun initView() {
        AppMethodBeat.i(982)
        // Back presses and outside taps no longer dismiss the dialog, so the close icon below is
        // the user's way out.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            AppMethodBeat.i(988)
            // Using the state-loss variant lets the dialog close even after the host has saved its
            // instance state.
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(988)
        }

        rootView.findViewById<FontTextView>(R.id.tv_match_name).text = this.matchName
        // With no response, the method leaves early. It closes the trace call first so the entry
        // and exit calls stay paired, and the rank row and reward list stay empty.
        val data = this.data ?: run {
            AppMethodBeat.o(982)
            return
        }

        // A missing rank falls back to 0, which shows a single zero image.
        setRankImgs(data.rank ?: 0)
        // A null reward list becomes an empty list, so the adapter gets zero items instead of
        // null.
        val rewardList = this.data!!.matchRewardTypeList ?: arrayListOf()
        rootView.findViewById<RecyclerView>(R.id.recycler_rewards).layoutManager = LinearLayoutManager(rootView.context)
        rootView.findViewById<RecyclerView>(R.id.recycler_rewards).adapter =
            MatchRewardAdapter(rewardList, this.data!!.specialRewardDescribe)
        AppMethodBeat.o(982)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(984)
        super.onActivityCreated(savedInstanceState)
        // The attributes object is edited and then assigned back to the window so the new size
        // takes effect. If there is no dialog or window, every step is skipped.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        AppMethodBeat.o(984)
    }

    // Adds one image per digit of the rank, starting at child index 1
    private fun setRankImgs(num: Int){
        AppMethodBeat.i(985)
        // Inserting from index 1 keeps the layout's existing first child in front of the digits.
        // For example, rank 23 puts the image for 2 at index 1 and the image for 3 at index 2.
        var i = 1
        num.toString().forEach {
            val img = ImageView(context)
            img.setImageResource(getNumberImage(it.toString().toInt()))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            rootView.findViewById<LinearLayout>(R.id.layout_rank_num).addView(img, i, params)
            i++
        }
        AppMethodBeat.o(985)
    }

    override fun getLayoutId() = MathR.layout.dialog_congratulations

    /**
     * Receives one digit at a time, taken from the rank's decimal string by setRankImgs.
     */
    private fun getNumberImage(rankNum: Int): Int {
        // Each digit 0 to 9 has its own image; any other value uses the default image.
        return when(rankNum){
            0 -> MathR.mipmap.mingci_zero
            1 -> MathR.mipmap.mingci_one
            2 -> MathR.mipmap.mingci_two
            3 -> MathR.mipmap.mingci_three
            4 -> MathR.mipmap.mingci_four
            5 -> MathR.mipmap.mingci_five
            6 -> MathR.mipmap.mingci_six
            7 -> MathR.mipmap.mingci_seven
            8 -> MathR.mipmap.mingci_eight
            9 -> MathR.mipmap.mingci_nine
            else -> MathR.mipmap.my_icon_default
        }
    }
}
