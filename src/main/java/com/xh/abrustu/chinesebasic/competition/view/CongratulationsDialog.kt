/*
 * Shows a full-screen congratulations dialog with the match name, the rank drawn as one image per
 * digit, and a list of rewards. setData stores the name and the response in fields that initView
 * reads later, so setData has to be called first. With no response, only the name is filled in.
 * onActivityCreated then stretches the dialog window to fill the screen.
 */
package com.xh.abrustu.chinesebasic.competition.view

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.R as ChineseBasicR
import com.xh.abrustu.chinesebasic.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.chinesebasic.competition.bean.MatchDialogResponse
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView

/**
 * 赛事晋级、冠军等提示框
 */
class CongratulationsDialog : BaseDialogFragment() {

    private var matchName : String? = null
    private var data: MatchDialogResponse? = null

    fun setData(matchName: String?, data: MatchDialogResponse) {
        this.matchName = matchName
        this.data = data
    }

    override fun initView() {
        // Back presses and outside taps do not dismiss the dialog, so the close icon is the only
        // way out.
        isCancelable = false

        val ivClose: ImageView = rootView.findViewById(ChineseBasicR.id.iv_close)
        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val tvMatchName: FontTextView = rootView.findViewById(ChineseBasicR.id.tv_match_name)
        tvMatchName.text = matchName


        data?.let {
            // A missing rank falls back to 0, which renders a single zero image.
            setRankImgs(it.rank ?: 0)

            rootView.findViewById<RecyclerView>(ChineseBasicR.id.recycler_rewards).apply {
                layoutManager = LinearLayoutManager(rootView.context)

                // A null reward list becomes an empty one, so the adapter always receives a list.
                adapter = MatchRewardAdapter(it.matchRewardTypeList ?: arrayListOf(), it.specialRewardDescribe)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every call here is null-safe, so nothing is resized when there is no dialog or window.
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Expects a non-negative rank, because every character of its text is parsed as a digit.
     */
    private fun setRankImgs(num: Int) {
        // One digit image per character, inserted after the first child of the layout
        num.toString().forEachIndexed {
            index, c ->
            val image = ImageView(context)
            val resId = getNumberImage(c.toString().toInt())
            image.setImageResource(resId)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.BOTTOM
            // Inserting at index + 1 keeps the digits after the layout's first child and in
            // reading order; for rank 12, the 1 goes to position 1 and the 2 to position 2.
            rootView.findViewById<LinearLayout>(ChineseBasicR.id.layout_rank_num).addView(image, index + 1, lp)
        }
    }

    @DrawableRes
    private fun getNumberImage(num: Int): Int {
        // Values outside 0 to 9 get a background image, but setRankImgs never passes them because
        // it sends single digits.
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
            else -> R.mipmap.my_bg_blue
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_congratulations
    }
}
