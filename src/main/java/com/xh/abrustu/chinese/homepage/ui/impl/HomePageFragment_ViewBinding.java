/*
 * Binds the home page fragment's views into its fields from a root view the caller supplies.
 * Clicks on seven views go to the fragment's onViewClicked: the book store, timer icon, download,
 * growth list, PK, wrong question and exam test views. Only the two-argument constructor exists,
 * so the fragment must pass its own inflated layout as source. Each clickable view is also kept in
 * a private field so unbind can remove its listener. unbind nulls every bound field, and once
 * target is null a further call throws IllegalStateException.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.FontTextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; unbind sets it to null, and that null is the cleared flag.
     */
    private HomePageFragment target;

    /**
     * These seven fields hold the clickable views only so unbind can reach them after the matching
     * target fields are nulled.
     */
    private android.view.View layoutBookStoreView;
    private android.view.View ivTimerView;
    private android.view.View layoutDownloadView;
    private android.view.View layoutGrowthListView;
    private android.view.View layoutPkView;
    private android.view.View layoutWrongQuestionView;
    private android.view.View layoutExamTestView;

    /**
     * Every id must exist under source; any missing id or wrong type throws IllegalStateException
     * naming the field.
     */
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        AppMethodBeat.i(5185);
        this.target = target;

        target.mTxtEnergyNum = Utils.findRequiredViewAsType(source, R.id.txt_energy_num, "field 'mTxtEnergyNum'", FontTextView.class);
        target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
        target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", FontTextView.class);
        target.mImgCreditRating = Utils.findRequiredViewAsType(source, R.id.img_credit_rating, "field 'mImgCreditRating'", ImageView.class);
        target.mTxtTopicNumStatistics = Utils.findRequiredViewAsType(source, R.id.txt_topic_num_statistics, "field 'mTxtTopicNumStatistics'", FontTextView.class);
        // The recycler and refresh ids come from another module's R class; the cast fails unless
        // the layout uses SwipeMenuRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.txtTopicNumToday = Utils.findRequiredViewAsType(source, R.id.txt_topic_num_today, "field 'txtTopicNumToday'", FontTextView.class);
        View view;
        // Stored as a plain View with no castView, so any view type is accepted here, unlike the
        // timer icon below.
        view = Utils.findRequiredView(source, R.id.layout_book_store, "field 'mLayoutBookStore' and method 'onViewClicked'");
        target.mLayoutBookStore = view;
        layoutBookStoreView = view;
        // The debouncing listener suppresses rapid repeat clicks, so one quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5118);
                // Every clickable view calls the same onViewClicked, so the fragment must tell
                // them apart by the view it is passed.
                target.onViewClicked(p0);
                AppMethodBeat.o(5118);
            }
        });
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
        // Typed as ViewGroup, so any layout subclass in the XML passes the type check.
        target.mRlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'mRlTimer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_timer, "field 'mIvTimer' and method 'onViewClicked'");
        target.mIvTimer = Utils.castView(view, R.id.iv_timer, "field 'mIvTimer'", ImageView.class);
        ivTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5127);
                target.onViewClicked(p0);
                AppMethodBeat.o(5127);
            }
        });
        // Bound as a plain View without a type check.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        // Like the book store view, stored uncast as a View.
        view = Utils.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onViewClicked'");
        target.layoutDownload = view;
        layoutDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5134);
                target.onViewClicked(p0);
                AppMethodBeat.o(5134);
            }
        });
        target.icPk = Utils.findRequiredViewAsType(source, R.id.ic_pk, "field 'icPk'", ImageView.class);
        target.tvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_download_status, "field 'tvDownloadStatus'", TextView.class);
        // The field name differs from its id (iv_growth_dot); the quoted description uses the
        // field name, so error messages name growthNewsImage.
        target.growthNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_growth_dot, "field 'growthNewsImage'", ImageView.class);
        target.ivDownloadStatus = Utils.findRequiredViewAsType(source, R.id.iv_download_status, "field 'ivDownloadStatus'", ImageView.class);
        target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", FontTextView.class);
        target.txtTaskScore = Utils.findRequiredViewAsType(source, R.id.txt_task_score, "field 'txtTaskScore'", FontTextView.class);
        target.txtPraise = Utils.findRequiredViewAsType(source, R.id.txt_praise, "field 'txtPraise'", FontTextView.class);
        target.rlPraise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rlPraise'", ViewGroup.class);
        target.rlTaskScore = Utils.findRequiredViewAsType(source, R.id.rl_task_score, "field 'rlTaskScore'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.layout_growth_list, "field 'layoutGrowthList' and method 'onViewClicked'");
        // castView checks that the same view is a ViewGroup before it is stored and given a
        // listener.
        target.layoutGrowthList = Utils.castView(view, R.id.layout_growth_list, "field 'layoutGrowthList'", ViewGroup.class);
        layoutGrowthListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5146);
                target.onViewClicked(p0);
                AppMethodBeat.o(5146);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_pk, "field 'layoutPk' and method 'onViewClicked'");
        target.layoutPk = Utils.castView(view, R.id.layout_pk, "field 'layoutPk'", ViewGroup.class);
        layoutPkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5158);
                target.onViewClicked(p0);
                AppMethodBeat.o(5158);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wrong_question, "field 'layoutWrongQuestion' and method 'onViewClicked'");
        target.layoutWrongQuestion = Utils.castView(view, R.id.layout_wrong_question, "field 'layoutWrongQuestion'", ViewGroup.class);
        layoutWrongQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5170);
                target.onViewClicked(p0);
                AppMethodBeat.o(5170);
            }
        });
        // The field examTest is bound from the id layout_exam_test; the description uses the field
        // name.
        view = Utils.findRequiredView(source, R.id.layout_exam_test, "field 'examTest' and method 'onViewClicked'");
        target.examTest = Utils.castView(view, R.id.layout_exam_test, "field 'examTest'", ViewGroup.class);
        layoutExamTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5182);
                target.onViewClicked(p0);
                AppMethodBeat.o(5182);
            }
        });
        AppMethodBeat.o(5185);
    }

    @Override
    public void unbind() {
        // A local copy is kept, so the fields can still be nulled after this.target is cleared
        // below.
        HomePageFragment target = this.target;
        AppMethodBeat.i(5186);
        if (target == null) {
            IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before the throw so the trace's enter and exit calls
            // stay paired.
            AppMethodBeat.o(5186);
            throw ise;
        }
        // Target is cleared first, so any later unbind fails fast.
        this.target = null;
        target.mTxtEnergyNum = null;
        target.mProfileImage = null;
        target.ivBadge = null;
        target.mTxtName = null;
        target.mImgCreditRating = null;
        target.mTxtTopicNumStatistics = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.txtTopicNumToday = null;
        target.mLayoutBookStore = null;
        target.mTvTimer = null;
        target.mRlTimer = null;
        target.mIvTimer = null;
        target.view1 = null;
        target.layoutDownload = null;
        target.icPk = null;
        target.tvDownloadStatus = null;
        target.growthNewsImage = null;
        target.ivDownloadStatus = null;
        target.tvDownloadCount = null;
        target.txtTaskScore = null;
        target.txtPraise = null;
        target.rlPraise = null;
        target.rlTaskScore = null;
        target.layoutGrowthList = null;
        target.layoutPk = null;
        target.layoutWrongQuestion = null;
        target.examTest = null;
        // Listeners are removed through the held views because the target's own fields were nulled
        // above; this also drops the anonymous listeners that capture target.
        layoutBookStoreView.setOnClickListener(null);
        layoutBookStoreView = null;
        ivTimerView.setOnClickListener(null);
        ivTimerView = null;
        layoutDownloadView.setOnClickListener(null);
        layoutDownloadView = null;
        layoutGrowthListView.setOnClickListener(null);
        layoutGrowthListView = null;
        layoutPkView.setOnClickListener(null);
        layoutPkView = null;
        layoutWrongQuestionView.setOnClickListener(null);
        layoutWrongQuestionView = null;
        layoutExamTestView.setOnClickListener(null);
        layoutExamTestView = null;
        AppMethodBeat.o(5186);
    }
}
