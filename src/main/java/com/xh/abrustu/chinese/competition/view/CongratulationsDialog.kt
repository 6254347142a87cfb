/*
 * Shows a non-cancelable, full-screen dialog with a match name, the rank drawn as a row of digit
 * images, and a list of rewards. Callers pass the name and the response through setData before the
 * view is built. initView then reads both fields and fills in the name. Only when data is present
 * does it build the rank digits through setRankImgs and getNumberImage and bind the reward list
 * adapter. onActivityCreated stretches the dialog window to fill the screen and sets the
 * fullscreen flag.
 */
package com.xh.abrustu.chinese.competition.view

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
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.chinese.competition.bean.MatchDialogResponse
import com.xh.abrustu.math.R.layout
import com.xh.abrustu.math.R.mipmap
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView

class CongratulationsDialog : BaseDialogFragment() {

    /**
     * Set only by setData and read by initView, so setData has to run before the view is created,
     * or the dialog shows no name, rank or rewards.
     */
    private var matchName: String? = null
    private var data: MatchDialogResponse? = null

    init {
        AppMethodBeat.i(976)
        AppMethodBeat.o(976)
    }

    fun setData(matchName: String?, data: MatchDialogResponse) {
        AppMethodBeat.i(978)
        this.matchName = matchName
        this.data = data
        AppMethodBeat.o(978)
    }

    override fun getLayoutId(): Int {
        return layout.dialog_congratulations
    }

    override fun initView() {
        AppMethodBeat.i(982)
        // With cancel turned off, back presses and outside taps do nothing, which leaves the close
        // icon below as the way out.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                AppMethodBeat.i(987)
                // Allowing state loss lets the tap dismiss the dialog even after the host's state
                // has been saved.
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(987)
            }
        rootView.findViewById<FontTextView>(R.id.tv_match_name).text = matchName
        if (data == null) {
            // Closes the trace bracket before the early return, matching the closing call at the
            // end of the method.
            AppMethodBeat.o(982)
            return
        }

        // A null rank is shown as a single zero digit.
        setRankImgs(data?.rank ?: 0)
        rootView.findViewById<RecyclerView>(R.id.recycler_rewards).apply {
            this.layoutManager = LinearLayoutManager(rootView.context)
            // A null reward type list becomes an empty list, so the adapter is never handed a null
            // list.
            adapter = MatchRewardAdapter(
                data!!.matchRewardTypeList ?: arrayListOf(),
                data!!.specialRewardDescribe
            )
        }
        AppMethodBeat.o(982)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(983)
        super.onActivityCreated(savedInstanceState)
        // Runs after super, so the dialog and its window exist; the attributes are widened to
        // match parent on both axes and written back so the window takes the new size.
        val dialog = this.dialog
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        AppMethodBeat.o(983)
    }

    private fun setRankImgs(number: Int) {
        AppMethodBeat.i(984)
        // Each decimal character becomes one image: rank 23 gives "2" and "3", added at child
        // indices 1 and 2, so the digits follow the container's first child in reading order.
        val numbers = number.toString()
        var index = 1
        for (item in numbers) {
            ImageView(context).apply {
                val w = LinearLayout.LayoutParams.WRAP_CONTENT
                val h = LinearLayout.LayoutParams.WRAP_CONTENT
                val rankParams = LinearLayout.LayoutParams(w, h)
                rankParams.gravity = Gravity.BOTTOM
                val numberImage = getNumberImage(item.toString().toInt())
                setImageResource(numberImage)
                this@CongratulationsDialog.rootView.findViewById<LinearLayout>(R.id.layout_rank_num) // the dialog's, not the image's own root
                    .addView(this, index++, rankParams)
            }
        }
        AppMethodBeat.o(984)
    }

    /**
     * Maps a single digit to its drawable; any value outside 0 to 9 falls back to the moni image.
     */
    private fun getNumberImage(num: Int): Int {
        return when (num) {
            0 -> mipmap.mingci_zero
            1 -> mipmap.mingci_one
            2 -> mipmap.mingci_two
            3 -> mipmap.mingci_three
            4 -> mipmap.mingci_four
            5 -> mipmap.mingci_five
            6 -> mipmap.mingci_six
            7 -> mipmap.mingci_seven
            8 -> mipmap.mingci_eight
            9 -> mipmap.mingci_nine
            else -> mipmap.moni
        }
    }

    override fun onDestroyView() {
        AppMethodBeat.i(988)
        super.onDestroyView()
        AppMethodBeat.o(988)
    }

}
