/*
 * Shows the final ranking board of a match for the signed-in student. initView reads the pattern,
 * matchId and roundNum extras and the stored match name, and initListener then fetches the final
 * rank list. The list is reordered according to the pattern, ranks one to four are bound into
 * fixed slots, and the entry whose studentId matches the current user sets the header badge image.
 * After a successful load, a congratulations popup is requested, gated by a stored record per
 * matchId so it is shown at most once.
 */
package com.xh.abrustu.english.competition.activity

import android.text.TextUtils
import android.view.View

import com.xh.abrustu.english.competition.bean.MatchDialogResponse
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.english.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.xhcore.common.util.DensityUtil
import com.xuehai.provider.utils.TextAvatarDrawable
import kotlinx.android.synthetic.main.activity_cpt_weed_match_rank.*

import java.util.ArrayList

class CptWeedMatchRankActivity :BaseBrushActivity(){

    /**
     * Entry of the signed-in student in the loaded list; it stays null when they are not ranked,
     * which selects the not-participating badge.
     */
    private var currentUser:MatchRankResponse?=null

    private var roundNum = 0
    private var matchId:String=""

    /**
     * Decides ordering in bindDataList: PATTERN_KNOCKOUT re-sorts the entries, while any other
     * value keeps the server order. It defaults to integral when the extra is absent.
     */
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL

    override fun initView() {
        super.initView()
        if(intent.hasExtra("pattern")){
            pattern = intent.getIntExtra("pattern",TdConfig.PATTERN_INTEGRAL)
        }
        // Both extras are needed; without them matchId stays empty and getOnlineData sends the
        // rank request with that empty id.
        if(intent.hasExtra("matchId")&&intent.hasExtra("roundNum")){
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum",0)
            // The match name comes from the local store; if no record exists, the title text is
            // left as the layout gives it.
            val matchFromDb = MatchUtils.getMatchFromDb(matchId)
            matchFromDb?.let{
                txt_match_name.setText(matchFromDb.matchName)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {finish() }
            // Loading starts here, so it relies on matchId having been read from the intent in
            // initView.
            getOnlineData()
    }

    private fun getOnlineData(){
        showLoader()
        var userId=UserManager.getInstance().userId
        // Without a user id nothing can be matched against the list, so the request is skipped and
        // the loader closed.
        if(userId.isNullOrEmpty()) {
            closeLoader()
            return
        }
        CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId,object :AbstractOnApiListener<RoundRankResponse>(){
            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptWeedMatchRankActivity,bean)
            }

            override fun onSuccess(data: RoundRankResponse?) {
                closeLoader()
                // Title and badge are shown first; bindDataList may hide the title again for an
                // unranked user or a special promotion state.
                txt_match_name.visibility=View.VISIBLE
                iv_user_rank.visibility=View.VISIBLE
                bindDataList(data?.matchRankResponseList)
                // The popup is requested only if showCongratulationsDialog has saved no record for
                // this matchId.
                if(!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)){
                    requestCongratulationsDialog()
                }
            }

        })
    }

    private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
        // Null or empty input gives an empty list, which leaves every rank slot hidden and
        // currentUser null.
        val list = if (matchRankResponseList.isNullOrEmpty()) ArrayList<MatchRankResponse>() else {
            when (pattern) {
                //淘汰模式，无名次的数据排在最后
                TdConfig.PATTERN_KNOCKOUT -> {
                    // Entries with a rank above zero are sorted ascending, and those with rank
                    // zero or below are appended after them in their received order; for example,
                    // ranks [3, 0, 1, -2] become [1, 3, 0, -2].
                    val zeroData = ArrayList<MatchRankResponse>()
                    val listData = ArrayList<MatchRankResponse>()
                    matchRankResponseList?.forEach {
                        if(it.rank>0){
                            listData.add(it)
                        }else{
                            zeroData.add(it)
                        }
                    }
                    if(listData.size>1){
                        listData.sortBy { it.rank }
                    }

                    listData.addAll(zeroData)
                    listData
                }
                //积分模式
                else -> {
                    matchRankResponseList
                }
            }

        }
        // With a single entry, the content frame is narrowed to 400dp.
        if(list.size==1){
            fl_content.let {
                var layoutParams = it.layoutParams
                layoutParams.width = DensityUtil.dp2px(400f)
                it.layoutParams = layoutParams
            }

        }
        // Each entry is checked against the current user before binding so that bindDataBind can
        // highlight the user's own slot.
        list?.forEach{
            if(it.studentId==UserManager.getInstance().longUserId.toInt()){
                currentUser = it
                it.isUserOwnData = true
            }
            bindDataBind(it)
        }

        if(currentUser==null){
            //当前用户不在榜单中
            txt_match_name.visibility=View.GONE
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
        }else{
            //前三名分别显示对应图片，大于三名的才显示rank
            when {
                currentUser!!.rank==1 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
                currentUser!!.rank==2 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
                currentUser!!.rank==3 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
                // Ranks above three show a generic badge plus the number in ll_bg; a rank of zero
                // or below matches no branch and leaves the badge unchanged.
                currentUser!!.rank>3 -> {
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                    ll_bg.visibility=View.VISIBLE
                    txt_match_rank.setText(currentUser!!.rank.toString())
                }
            }
            // Promotion status overrides the rank badge. Status 3 and status 4 each get their own
            // image, and status 2 does so only together with rank -3; in all three cases the rank
            // number and title are hidden. A null status is read as -1 and matches none of them.
            if(currentUser!!.promotionStatus!=null){
                if(currentUser!!.promotionStatus?:-1==3){
                    ll_bg.visibility=View.GONE
                    txt_match_name.visibility=View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                }else if(currentUser!!.promotionStatus?:-1==4){
                    ll_bg.visibility=View.GONE
                    txt_match_name.visibility=View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_qisai)
                }else if(currentUser!!.promotionStatus?:-1==2&&currentUser!!.rank==-3){
                    ll_bg.visibility=View.GONE
                    txt_match_name.visibility=View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_quancuo)
                }
            }
        }
    }

    private fun bindDataBind(it: MatchRankResponse) {
        // Only ranks 1 to 4 have slots, so entries with any other rank are not displayed. Each
        // slot is made visible and gets a selected background when it holds the user's own entry.
        // It shows the head image URL or, when that is empty, a text avatar built from the name
        // and id.
        when(it.rank){
            1->{
                fl_rank_one.visibility=View.VISIBLE
                if(it.isUserOwnData) {
                    ll_rank_one
                            .setBackground(Utils.getDrawable(this,R.drawable.bg_round_weed_rank_select_one))
                }
                if(TextUtils.isEmpty(it.headUrl)){
                    var ava = TextAvatarDrawable(it.studentName, it.studentId)
                    iv_match_head_one.updateHead(ava)
                }else{
                    iv_match_head_one.updateHead(it.headUrl)
                }
                tv_name_one.setText(it.studentName)
                tv_class_name_one.setText(it.className)
                tv_school_name_one.setText(it.schoolName)
            }
            2->{
                fl_rank_two.visibility=View.VISIBLE
                if(it.isUserOwnData) {
                    ll_rank_two
                            .setBackground(Utils.getDrawable(this,R.drawable.bg_round_weed_rank_select_two))
                }
                if(TextUtils.isEmpty(it.headUrl)){
                    var ava = TextAvatarDrawable(it.studentName, it.studentId)
                    iv_match_head_two.updateHead(ava)
                }else{
                    iv_match_head_two.updateHead(it.headUrl)
                }
                tv_name_two.setText(it.studentName)
                tv_class_name_two.setText(it.className)
                tv_school_name_two.setText(it.schoolName)
            }
            3->{
                fl_rank_three.visibility=View.VISIBLE
                if(it.isUserOwnData) {
                    ll_rank_three
                            .setBackground(Utils.getDrawable(this,R.drawable.bg_round_weed_rank_select_three))
                }
                if(TextUtils.isEmpty(it.headUrl)){
                    var ava = TextAvatarDrawable(it.studentName, it.studentId)
                    iv_match_head_three.updateHead(ava)
                }else{
                    iv_match_head_three.updateHead(it.headUrl)
                }
                tv_name_three.setText(it.studentName)
                tv_class_name_three.setText(it.className)
                tv_school_name_three.setText(it.schoolName)
            }
            4->{
                ll_rank_four.visibility=View.VISIBLE
                if(it.isUserOwnData) {
                    ll_rank_four
                            .setBackground(Utils.getDrawable(this,R.drawable.bg_round_weed_rank_select_four))
                }
                if(TextUtils.isEmpty(it.headUrl)){
                    var ava = TextAvatarDrawable(it.studentName, it.studentId)
                    iv_match_head_four.updateHead(ava)
                }else{
                    iv_match_head_four.updateHead(it.headUrl)
                }
                tv_name_four.setText(it.studentName)
                tv_class_name_four.setText(it.className)
                tv_school_name_four.setText(it.schoolName)
            }
        }
    }

    private fun requestCongratulationsDialog(){
        // No popup is requested when there is no current user, because the student id is embedded
        // in the request path.
        if(UserManager.getInstance().isEmpty){
            return
        }
        var url="/api/v1/match/student/${UserManager.getInstance().getUserId()}/final/popup"
        val pMap = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010",url,pMap,object :AbstractOnApiListener<MatchDialogResponse>(){
            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptWeedMatchRankActivity,bean)
            }

            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // A null body shows nothing and saves no record, so the request is made again on
                // the next visit.
                if(data!=null){
                    showCongratulationsDialog(data)
                }
            }
        })

    }

    private fun showCongratulationsDialog(data:MatchDialogResponse){
        val dialog=CongratulationsDialog()
        // The dialog gets the displayed match name, or an empty string when the text is null.
        dialog.setData ((if (txt_match_name.getText()==null) "" else txt_match_name.getText().toString()),data)
        dialog.show(supportFragmentManager)
        // Saving the record after showing the dialog keeps the popup from being requested again
        // for this matchId.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    override fun getLayoutId()= R.layout.activity_cpt_weed_match_rank


}
