/*
 * Binds each QuestionBean row of a credit record's question list, with the row position driving
 * the layout. The first row alone carries the appeal status image and the appeal entry, and the
 * last row alone carries the footer. Rows in between are joined to the one above by a line for a
 * sub-question or by a gap for a new question. The appeal status is held by the adapter and shared
 * by all holders, so setting it redraws every row. Child clicks go through onItemChildViewClick
 * with one of the two action codes.
 */
package com.xh.abrustu.chinese.refereearea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.TopicUtil;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

/**
 * The questions of a credit record's detail (a question and its sub-questions): type, difficulty,
 * micro lecture, knowledge tags and the question itself; the first row carries the record's appeal
 * status and the "申诉" entry while the record is not appealed yet, the last row the footer.
 * Clicks reach the listener as ACTION_APPEAL and ACTION_LECTURE. This copy stands for all
 * subjects.
 */
public class CreditRecordDetailListAdapter extends BaseListViewAdapter<QuestionBean> {

    /**
     * Action code sent with a click on the first row's appeal entry.
     */
    public static final int ACTION_APPEAL = 1;
    /**
     * Action code sent with a click on a row's micro-lecture icon.
     */
    public static final int ACTION_LECTURE = 2;

    /**
     * Shared by all rows; only the first row reads it, for its image and for the appeal entry.
     */
    private CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatus;

    public CreditRecordDetailListAdapter(Context context) {
        super(context);
    }

    /** The appeal status of the record whose questions are shown; null when none was made. */
    public void setAppealStatus(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatus) {
        this.appealStatus = appealStatus;
        // Redraws the list so the first row picks up the new status.
        notifyDataSetChanged();
    }

    private boolean isAppealed() {
        // Appealed means a status above zero; a null status or 0 counts as not appealed, which
        // keeps the appeal entry visible.
        return appealStatus != null && appealStatus.getStatus() != null && appealStatus.getStatus() > 0;
    }

    @Override
    protected BaseViewHolder<QuestionBean> getViewHolder(int viewType) {
        return new CreditRecordDetailListViewHolder(context);
    }

    public class CreditRecordDetailListViewHolder extends BaseViewHolder<QuestionBean> {
        @BindView(R.id.questionTypeText)
        public TextView questionTypeText;
        @BindView(R.id.difficultyText)
        public TextView difficultyText;
        @BindView(R.id.lectureImage)
        public ImageView lectureImage;
        @BindView(com.xh.common.R.id.lineView)
        public View lineView;
        @BindView(R.id.shenSuImage)
        public ImageView shenSuImage;
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        public QTQuestionView questionView;
        @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
        public FlowTagView flowTagView;
        @BindView(com.xh.common.R.id.txt_topic_complain)
        public TextView txtTopicComplain;
        @BindView(com.xh.common.R.id.ll_topic_complain)
        public View topicComplainView;
        @BindView(R.id.footerLayout)
        public View footerLayout;
        @BindView(com.xh.abrutchrank.R.id.spaceView)
        public View spaceView;

        public CreditRecordDetailListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_credit_record_detail_list;
        }

        @Override
        protected void initListener() {
            super.initListener();
            topicComplainView.setOnClickListener(v -> onItemChildViewClick(v, ACTION_APPEAL));
            lectureImage.setOnClickListener(v -> onItemChildViewClick(v, ACTION_LECTURE));
        }

        @Override
        protected void update(QuestionBean item) {
            // Position is the row's index in the list; with a single row it is both first and
            // last, so that row gets the status, the entry and the footer.
            boolean first = position == 0;
            boolean last = position == getCount() - 1;
            boolean isSonQuestion = TopicUtil.isSonQuestion(item);

            // Type name looked up from the user type code; an empty name hides the label.
            String typeName = QuestionTypeMap.getQuestionTypeName(item.getQuestionUserType());
            questionTypeText.setText(typeName);
            questionTypeText.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
            difficultyText.setText(difficultyText(item.getDifficulty()));
            // Difficulty 0 or below hides the label; a value above 5 shows it with empty text.
            difficultyText.setVisibility(item.getDifficulty() > 0 ? View.VISIBLE : View.GONE);
            lectureImage.setVisibility(item.hasMicroLecture() ? View.VISIBLE : View.GONE);

            if (item.getTagRelationBeans() == null || item.getTagRelationBeans().isEmpty()) {
                flowTagView.setVisibility(View.GONE);
            } else {
                flowTagView.setVisibility(View.VISIBLE);
                // A new tag adapter is made on each bind and filled after it is set on the view.
                TagAdapter tagAdapter = new TagAdapter();
                flowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(item.getTagRelationBeans());
            }

            // A sub-question follows its parent under a thin line; a new question gets a gap.
            lineView.setVisibility(!first && isSonQuestion ? View.VISIBLE : View.GONE);
            // Only the first row is left without a line or a gap.
            spaceView.setVisibility(!first && !isSonQuestion ? View.VISIBLE : View.GONE);
            footerLayout.setVisibility(last ? View.VISIBLE : View.GONE);

            // Rows other than the first pass 0, which hides the image.
            int statusImage = first ? appealStatusImage() : 0;
            shenSuImage.setImageResource(statusImage);
            shenSuImage.setVisibility(statusImage == 0 ? View.GONE : View.VISIBLE);
            // The appeal entry shows only on the first row and only while the record is not
            // appealed.
            topicComplainView.setVisibility(first && !isAppealed() ? View.VISIBLE : View.GONE);
            txtTopicComplain.setText("申诉");

            // Building the question view can throw; the row then hides the question and keeps its
            // other parts.
            try {
                questionView.setQuestion(TopicUtil.getQtQuestionForBrowse(item, TopicUtil.getQTQuestionEntityList()));
                questionView.setVisibility(View.VISIBLE);
                // Tapping a stem image opens it in a centered photo dialog.
                questionView.setStemImgListener(url ->
                        DoSpellWordDialog.showPhotoViewCustomCenterDialog(questionView.getContext(), url));
            } catch (Exception e) {
                e.printStackTrace();
                questionView.setVisibility(View.GONE);
            }
        }

        /** The appeal state as the record list shows it: 1 appealing, 2 won, 3 lost; 0 for none. */
        private int appealStatusImage() {
            if (!isAppealed()) {
                return 0;
            }
            // A null appealSelf counts as false; the flag picks one of two images for each status,
            // so status 2 gives shouqi when true and shoushi when false.
            boolean appealSelf = appealStatus.getAppealSelf() != null && appealStatus.getAppealSelf();
            switch (appealStatus.getStatus()) {
                case 1:
                    return appealSelf ? R.mipmap.shuangxian : com.xh.abrutchrank.R.mipmap.shuji_hong;
                case 2:
                    return appealSelf ? R.mipmap.shouqi : R.mipmap.shoushi;
                case 3:
                    return appealSelf ? R.mipmap.shensu_hui : com.xh.common.R.mipmap.shensu_icon;
                // Statuses above 3 show no image, yet they still count as appealed, so the appeal
                // entry stays hidden too.
                default:
                    return 0;
            }
        }

        /**
         * Maps difficulty 1 to 5 to its label; any other value gives empty text.
         */
        private String difficultyText(int difficulty) {
            switch (difficulty) {
                case 1:
                    return "容易";
                case 2:
                    return "较易";
                case 3:
                    return "中等";
                case 4:
                    return "较难";
                case 5:
                    return "困难";
                default:
                    return "";
            }
        }
    }
}
