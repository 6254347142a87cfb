/*
 * Shows a book's catalog as a list and forwards user actions on it to
 * ChineseBasicsCatalogPresenter. On initView it builds the list and its adapter, then hands the
 * fragment arguments to the presenter, which drives the screen back through the
 * IChineseBasicsCatalogView calls. Clicks on a row's switch, play icon or report-error control go
 * from the adapter's listener to the presenter's switchItems, playSound and reportError. The
 * adapter is the shared state: header, hint, refresh and redraw calls all act on it.
 */
package com.xh.abrustu.math.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.math.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.math.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public class ChineseBasicsCatalogFragment extends BaseFragment implements IChineseBasicsCatalogView {

	@BindView(R.id.rv_catalog)
	RecyclerView mRvCatalog;
	@BindView(R.id.tv_option1)
	TextView tvOption1;
	@BindView(R.id.tv_option2)
	TextView tvOption2;
	@BindView(R.id.tv_option3)
	TextView tvOption3;
	@BindView(R.id.layout_teacher_hint)
	LinearLayout layoutTeacherHint;
	/**
	 * Created only in initRecyclerView, so every view call that touches it needs initView to have
	 * run first.
	 */
	private ChineseBasicsCatalogAdapter mAdapter;

	@Override
	public int layoutId() {
		return R.layout.fragment_chinese_basics_catalog;
	}

	@Override
	public ChineseBasicsCatalogPresenter initPresenter() {
		return new ChineseBasicsCatalogPresenter();
	}

	@Override
	public void initView() {
		// Builds the adapter before ((ChineseBasicsCatalogPresenter) presenter).init, since initStudentHead, showTeacherControlHint
		// and refreshPage all use mAdapter.
		initRecyclerView();
		((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
	}

	@Override
	public void showTeacherControlHint(boolean isAssigned) {
		// GONE rather than INVISIBLE, so the hint takes no room in the layout when control is not
		// assigned; the adapter is told the same flag.
		layoutTeacherHint.setVisibility(isAssigned ? View.VISIBLE : View.GONE);
		mAdapter.setTeacherControl(isAssigned);
	}

	@Override
	public void initStudentHead() {
		// Sets the three column labels to the student titles before switching the adapter to its
		// student mode.
		tvOption1.setText(R.string.words_training_question_count);
		tvOption2.setText(R.string.words_training_proficiency);
		tvOption3.setText(R.string.words_training_rise_progress);
		mAdapter.setIsForStudent();
	}

	@Override
	public void initTeacherHead(int noLsNum) {

	}

	@Override
	public void setSwitchEnable(boolean enable) {
	}

	@Override
	protected void onUserVisible() {
		super.onUserVisible();
	}

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		mRvCatalog.setLayoutManager(manager);
		int color = ContextCompat.getColor(getActivity(), R.color.color_split);
		mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(color));
		mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog, getActivity());
		// A switch click passes the list of ancestor nodes of the clicked item; the other two
		// callbacks pass the sound URL or lesson id as given by the row.
		mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
			@Override
			public void onItemSwitchClick(List<Node> ancestors) {
				((ChineseBasicsCatalogPresenter) presenter).switchItems(ancestors);
			}

			@Override
			public void onPlayIconClick(String url) {
				((ChineseBasicsCatalogPresenter) presenter).playSound(url);
			}

			@Override
			public void onReportErrorClick(String lessonId) {
				((ChineseBasicsCatalogPresenter) presenter).reportError(lessonId);
			}
		});
		mRvCatalog.setAdapter(mAdapter);

	}

	@Override
	public void refreshPage(List<WordsBookCatalogBean> dataSource) {
		// Replaces the shown data with the given list; notifyPage instead redraws every row from
		// the data the adapter already holds.
		mAdapter.refresh(dataSource);
	}

	@Override
	public void notifyPage() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void showErrorMessage(String message) {
		CustomToastUtil.showErrorToast(message);
	}
}
