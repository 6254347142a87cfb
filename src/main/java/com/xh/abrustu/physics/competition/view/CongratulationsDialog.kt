/*
 * Shows a full-screen dialog that can't be cancelled, with a match name, a rank drawn as a row of
 * digit images and a list of rewards. setData only stores the match name and the response, and
 * initView reads them when it builds the view. If the response is null, only the name and the
 * close button are set up. onActivityCreated stretches the window to fill the screen. setRankImgs
 * splits the rank into digits, and getNumberImage maps each digit to a drawable.
 */
package com.xh.abrustu.physics.competition.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.abrustu.physics.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.physics.competition.bean.MatchDialogResponse
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView

class CongratulationsDialog : BaseDialogFragment() {

    private var matchName: String? = null
    private var data: MatchDialogResponse? = null

    init {
        AppMethodBeat.i(961)
        AppMethodBeat.o(961)
    }

    /**
     * Nothing is redrawn here, so what the dialog shows depends on these values being set before
     * initView runs.
     */
    fun setData(matchName: String?, data: MatchDialogResponse) {
        AppMethodBeat.i(964)
        this.matchName = matchName
        this.data = data
        AppMethodBeat.o(964)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_congratulations
    }

    override fun initView() {
        AppMethodBeat.i(969)
        // Back presses and outside touches no longer close the dialog, so the close icon is the
        // only way out.
        setCancelable(false)
        rootView.findViewById<ImageView>(PhysicsR.id.iv_close).setOnClickListener { view ->
            AppMethodBeat.i(983)
            // Unlike dismiss, this does not throw if the host's state has already been saved.
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(983)
        }
        // A null matchName leaves the text empty.
        rootView.findViewById<FontTextView>(PhysicsR.id.tv_match_name).text = matchName
        if (data == null) {
            AppMethodBeat.o(969)
            return
        }
        (data!!.rank ?: 0).let {
            setRankImgs(it)
        }
        rootView.apply {
            findViewById<RecyclerView>(PhysicsR.id.recycler_rewards).layoutManager = LinearLayoutManager(context)
            // A null reward list becomes an empty one, and the adapter then shows no rows, while
            // the special reward text is passed on as it is, null or not.
            findViewById<RecyclerView>(PhysicsR.id.recycler_rewards).adapter = MatchRewardAdapter(
                data!!.matchRewardTypeList ?: arrayListOf(),
                data!!.specialRewardDescribe
            )
        }
        AppMethodBeat.o(969)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(971)
        super.onActivityCreated(savedInstanceState)
        // The attributes are read, changed and assigned back, because the window only applies a
        // new size when its attributes are set again.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppMethodBeat.o(971)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(986)
        super.onDestroyView()
        AppMethodBeat.o(986)
    }

    private fun setRankImgs(rank: Int) {
        AppMethodBeat.i(975)
        // One image per digit, inserted after the first child of the rank layout
        rank.toString().forEachIndexed { index, it ->
            val imageView: ImageView = ImageView(context)
            // Each digit character becomes its number, so rank 12 gives 1 and then 2.
            val num = it.toString().toInt()
            imageView.setImageResource(getNumberImage(num))
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Bottom gravity lines the digit images up along their baseline in the row.
            layoutParams.gravity = Gravity.BOTTOM
            // With rank 12, the 1 goes to position 1 and the 2 to position 2, so the digits keep
            // their order.
            rootView.findViewById<LinearLayout>(PhysicsR.id.layout_rank_num).addView(
                imageView,
                index + 1,
                layoutParams
            )
        }
        AppMethodBeat.o(975)
    }

    /**
     * Digits 0 to 9 get their own image, and any other value gets the fallback image.
     */
    private fun getNumberImage(num: Int): Int {
        val result = when (num) {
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
            else -> R.mipmap.mingci_zuo_yellow
        }
        return result
    }

}
