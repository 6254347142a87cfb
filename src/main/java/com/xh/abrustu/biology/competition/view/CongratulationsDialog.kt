/*
 * Shows a full-screen congratulations dialog that cannot be cancelled, with the match name, the
 * rank drawn as one image per digit, and a list of rewards. The caller passes the name and the
 * response through setData, and this must happen before initView runs, because initView reads both
 * fields only once to fill the views. initView passes the rank to setRankImgs, which maps each
 * digit through getNumberImage. It also gives the reward list and the special reward text to
 * MatchRewardAdapter. onActivityCreated then stretches the window to fill the screen.
 */
package com.xh.abrustu.biology.competition.view

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.biology.competition.bean.MatchDialogResponse
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView
import com.xh.abrustu.biology.R as BiologyR

class CongratulationsDialog : BaseDialogFragment() {
    /**
     * Both fields stay null until setData is called, and matchName is put into the title as it is,
     * even when null.
     */
    private var matchName: String? = null
    private var data: MatchDialogResponse? = null

    init {
        AppMethodBeat.i(917)
        AppMethodBeat.o(917)
    }


    fun setData(matchName: String?, data: MatchDialogResponse) {
        AppMethodBeat.i(918)
        this.matchName = matchName
        this.data = data
        AppMethodBeat.o(918)
    }

    override fun initView() {
        AppMethodBeat.i(919)
        // Back presses and taps outside the dialog do not close it, so the close icon is the way
        // out.
        setCancelable(false)
        rootView.findViewById<ImageView>(BiologyR.id.iv_close).setOnClickListener { view ->
            AppMethodBeat.i(930)
            // Allowing state loss lets the dismiss go through even if the host's state has already
            // been saved.
            this@CongratulationsDialog.dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(930)
        }
        rootView.findViewById<FontTextView>(BiologyR.id.tv_match_name).text = matchName
        // Without a response, the rank row and the reward list stay empty. The trace exit is
        // recorded before the early return so that it still pairs with the entry.
        if(data == null) {
            AppMethodBeat.o(919)
            return
        }
        // A missing rank is shown as 0, which draws the single zero image.
        setRankImgs(data!!.rank?:0)

        rootView.findViewById<RecyclerView>(BiologyR.id.recycler_rewards).layoutManager = LinearLayoutManager(rootView.context)
        // A null reward list is replaced by an empty one, so the adapter always receives a list.
        rootView.findViewById<RecyclerView>(BiologyR.id.recycler_rewards).adapter = MatchRewardAdapter(data!!.matchRewardTypeList
                ?: ArrayList(), data!!.specialRewardDescribe)
        AppMethodBeat.o(919)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(922)
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Writing the attributes back to the window is what makes it apply the new width and
        // height; changing the fields alone does not.
        dialog?.window?.attributes = dialog?.window?.attributes
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        AppMethodBeat.o(922)
    }

    /**
     * Adds one image per decimal digit of number. For example, 12 puts the images for 1 and 2 at
     * child positions 1 and 2, after whatever child is at position 0. The layout must already hold
     * at least one child for those positions to be valid.
     */
    private fun setRankImgs(number: Int) {
        AppMethodBeat.i(924)
        for ((index, c) in number.toString().withIndex()) {
            val tempView = ImageView(context)
            tempView.setImageResource(getNumberImage(c.toString().toInt()))
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.BOTTOM
            rootView.findViewById<LinearLayout>(BiologyR.id.layout_rank_num).addView(tempView,
                    index + 1, layoutParams)
        }
        AppMethodBeat.o(924)
    }

    /**
     * 获取排名相应的图片
     */
    private fun getNumberImage(num: Int): Int {
        // Each digit has its own image; any other value falls through to the else image.
        return when (num) {
            0 -> R.mipmap.mingci_zero
            1 -> R.mipmap.mingci_one
            2 -> R.mipmap.mingci_two
            3 -> R.mipmap.mingci_three
            4 -> R.mipmap.mingci_four
            5 -> R.mipmap.mingci_five
            6 -> R.mipmap.mingci_six
            7 -> R.mipmap.mingci_seven
            8 -> R.mipmap.mingci_eight
            9 -> R.mipmap.mingci_nine
            else -> R.mipmap.mingdan_weijinji
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_congratulations
    }


    override fun onDestroyView() {
        AppMethodBeat.i(931)
        super.onDestroyView()
        AppMethodBeat.o(931)
    }


}
