/*
 * Shows a full-screen match result dialog that the user can close only with its close button. It
 * displays the match name, the rank drawn as one image per decimal digit, and a list of rewards.
 * setData must run before the view is built, because initView reads the stored name and response
 * only once. If no response was stored, only the title and close button are set up.
 * onActivityCreated then widens the window to fill the screen and hides the status bar.
 */
package com.xh.abrustu.chemistry.competition.view

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.chemistry.competition.adapter.MatchRewardAdapter
import com.xh.abrustu.chemistry.competition.bean.MatchDialogResponse
import com.xh.abrustu.math.R
import com.xh.abrustu.chemistry.R as ChemistryR
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.FontTextView
import kotlinx.android.synthetic.main.dialog_congratulations.view.*

/**
 * Description: 比赛排名与奖励弹窗
 */
class CongratulationsDialog : BaseDialogFragment() {
    private var matchName: String? = null
    private var data: MatchDialogResponse? = null

    // The values are only stored here and are read later by initView, so calling this after the
    // view exists does not refresh the dialog.
    fun setData(matchName: String?, data: MatchDialogResponse) {
        this.matchName = matchName
        this.data = data
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_congratulations
    }

    override fun initView() {
        isCancelable = false//设置这个弹框点击屏幕和物理按键都不能消失
        rootView.findViewById<ImageView>(ChemistryR.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        rootView.findViewById<FontTextView>(ChemistryR.id.tv_match_name).text = matchName
        // With no response, the rank digits and reward list are never filled in.
        if (data == null) return

        // A missing rank falls back to 0, which draws a single zero image.
        setRankImgs(data?.rank?.toInt() ?: 0)

        rootView.recycler_rewards.layoutManager = LinearLayoutManager(rootView.context)
        val list = data?.matchRewardTypeList ?: ArrayList()
        rootView.recycler_rewards.adapter = MatchRewardAdapter(list, data!!.specialRewardDescribe)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The attributes are changed and then assigned back, so the window applies the new size.
        val attributes = dialog?.window?.attributes
        // 设置宽高为全屏
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = attributes
        //全屏显示，隐藏状态栏
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    // Walks the decimal text of number one digit at a time, so 12 gives '1' and then '2', adding
    // one image for each.
    private fun setRankImgs(number: Int) {
        val num = number.toString()
        var index = 1
        for (c: Char in num.toCharArray()) {
            val view = ImageView(context).apply {
                setImageResource(getNumberImage(c.toString().toInt()))
            }
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            }
            // Inserting from child index 1 keeps the digits in reading order after the view at
            // index 0: for 12, '1' goes to index 1 and '2' to index 2. The layout must already
            // hold at least one child.
            rootView.findViewById<LinearLayout>(ChemistryR.id.layout_rank_num).addView(view, index, lp)
            index++
        }
    }

    private fun getNumberImage(num: Int): Int {
        // Each digit has its own image; any other value falls to the default image.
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
            else -> R.mipmap.mingdan_pingju
        }
    }
}
