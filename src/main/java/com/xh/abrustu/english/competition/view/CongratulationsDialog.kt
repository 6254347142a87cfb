/*
 * Shows a full-screen, non-cancellable dialog for a match result. The caller passes the match name
 * and a MatchDialogResponse through setData before the view is built. initView then fills in the
 * name, draws the rank as one image per digit and lists the rewards in a vertical RecyclerView.
 * Each AppMethodBeat.i call is paired with an o call that uses the same id, including on the early
 * return.
 */
package com.xh.abrustu.english.competition.view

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
import com.xh.abrustu.english.R as EnglishR
import com.xh.abrustu.english.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.english.competition.bean.MatchDialogResponse
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView

class CongratulationsDialog : BaseDialogFragment() {

    /**
     * Both fields stay null until setData runs, so it must be called before initView, or only the
     * name and the close button get set up.
     */
    private var matchName: String? = null
    private var data: MatchDialogResponse? = null

    fun setData(matchName: String?, data: MatchDialogResponse) {
        AppMethodBeat.i(964)
        this.matchName = matchName
        this.data = data
        AppMethodBeat.o(964)
    }

    override fun initView() {
        AppMethodBeat.i(969)
        // Back presses and outside taps cannot close the dialog, so the close image is the only
        // way out.
        setCancelable(false)

        rootView.findViewById<ImageView>(EnglishR.id.iv_close).setOnClickListener { view ->
            AppMethodBeat.i(980)
            // The dialog closes even if the host's state has already been saved.
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(980)
        }
        rootView.findViewById<FontTextView>(EnglishR.id.tv_match_name).text = matchName
        // With no data the view keeps only its name and close button, and o(969) is called before
        // the return so the trace pair stays matched.
        data.let {
            if (it == null) {
                AppMethodBeat.o(969)
                return
            }

            // A null rank is drawn as a single zero image.
            setRankImgs(it.rank ?: 0)
            rootView.findViewById<RecyclerView>(EnglishR.id.recycler_rewards).layoutManager =
                LinearLayoutManager(rootView.context)
            // A null reward list becomes an empty one, so the adapter always gets a non-null list.
            val list = it.matchRewardTypeList ?: ArrayList()
            val adapter = MatchRewardAdapter(list, data?.specialRewardDescribe)
            rootView.findViewById<RecyclerView>(EnglishR.id.recycler_rewards).adapter = adapter
        }
        AppMethodBeat.o(969)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(972)

        super.onActivityCreated(savedInstanceState)
        // The window attributes are read, both dimensions are set to MATCH_PARENT and the
        // attributes are written back, so the dialog covers the screen. If there is no dialog or
        // window, nothing changes.
        val lp = dialog?.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp
        dialog?.window?.run {
            // FLAG_FULLSCREEN also hides the status bar while the dialog is shown.
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        AppMethodBeat.o(972)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(981)
        super.onDestroyView()
        AppMethodBeat.o(981)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_congratulations
    }

    /**
     * Each decimal digit of number becomes an ImageView inserted from index 1 onward, so the
     * digits keep their order after the layout's first child. For example, 12 puts the 1 image at
     * index 1 and the 2 image at index 2.
     */
    private fun setRankImgs(number: Int) {
        AppMethodBeat.i(974)
        var insertPosition = 1
        number.toString().forEach {
            val iv = ImageView(context)
            iv.setImageResource(getNumberImage(it.toString().toInt()))
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.BOTTOM
            rootView.findViewById<LinearLayout>(EnglishR.id.layout_rank_num)
                .addView(iv, insertPosition++, lp)
        }

        AppMethodBeat.o(974)
    }

    /**
     * Maps a digit from 0 to 9 to its image, and any other value to a fallback icon.
     */
    private fun getNumberImage(num: Int): Int {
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
            else -> R.mipmap.my_icon_pressed
        }
    }

    init {
        AppMethodBeat.i(961)
        AppMethodBeat.o(961)
    }
}
