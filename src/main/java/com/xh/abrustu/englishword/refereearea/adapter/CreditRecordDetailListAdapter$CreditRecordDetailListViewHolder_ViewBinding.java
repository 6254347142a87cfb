/*
 * Binds the eleven views of a CreditRecordDetailListAdapter row holder by id and nulls them again
 * in unbind. The ids come from several resource classes, so the row layout must provide every one
 * of them. Each lookup is required and throws if a view is absent or has the wrong type. The only
 * constructor takes an explicit root view, so the caller always chooses where the search starts.
 */
package com.xh.abrustu.englishword.refereearea.adapter;

import com.xh.abrustu.chinese.refereearea.adapter.CreditRecordDetailListAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

public class CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holds the holder from binding until unbind; null afterwards marks the bindings as cleared.
	 */
	private CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target;

	public CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding(CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target, View source) {
		AppMethodBeat.i(6966);
		this.target = target;

		target.questionTypeText = Utils.findRequiredViewAsType(source, R.id.questionTypeText, "field 'questionTypeText'", TextView.class);
		target.difficultyText = Utils.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
		target.lectureImage = Utils.findRequiredViewAsType(source, R.id.lectureImage, "field 'lectureImage'", ImageView.class);
		// lineView, topicComplainView, footerLayout and spaceView are bound as plain View, so only
		// their presence is checked, not their class.
		target.lineView = Utils.findRequiredView(source, com.xh.common.R.id.lineView, "field 'lineView'");
		target.shenSuImage = Utils.findRequiredViewAsType(source, R.id.shenSuImage, "field 'shenSuImage'", ImageView.class);
		// questionView and flowTagView are custom widget types, so the lookup also checks that the
		// found views are of those classes.
		target.questionView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
		target.flowTagView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
		target.txtTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_complain, "field 'txtTopicComplain'", TextView.class);
		target.topicComplainView = Utils.findRequiredView(source, com.xh.common.R.id.ll_topic_complain, "field 'topicComplainView'");
		target.footerLayout = Utils.findRequiredView(source, R.id.footerLayout, "field 'footerLayout'");
		target.spaceView = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.spaceView, "field 'spaceView'");
		AppMethodBeat.o(6966);
	}

	@Override
	public void unbind() {
		AppMethodBeat.i(6967);
		CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target = this.target;
		// Calling unbind twice throws; the trace exit is recorded before the throw, so entry and
		// exit stay paired.
		if (target == null) {
			IllegalStateException e = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(6967);
			throw e;
		}
		// Dropping the reference first means any later unbind takes the error path above instead
		// of clearing the fields again.
		this.target = null;

		target.questionTypeText = null;
		target.difficultyText = null;
		target.lectureImage = null;
		target.lineView = null;
		target.shenSuImage = null;
		target.questionView = null;
		target.flowTagView = null;
		target.txtTopicComplain = null;
		target.topicComplainView = null;
		target.footerLayout = null;
		target.spaceView = null;
		AppMethodBeat.o(6967);
	}
}
