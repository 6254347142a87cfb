/*
 * Shows a collapsible list of a student's answer images: the header icon toggles the list, and
 * each image is loaded from a URL with Glide and reports clicks through onChildViewClick. Callers
 * first pass the URLs through one of the two updateAnswerUrlList overloads. The overload taking
 * pos and status sets the expanded state and, when expanded, builds entries labelled pos-index.
 * The list-only overload hides the header and builds image-only entries. status, answerUrlList and
 * pos are shared by the toggle and both builders, and both builders clear studentAnswerList before
 * adding children.
 */
package com.xh.abrustu.chinese.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamStudentAnswerView extends BaseFrameLayout {

    @BindView(R.id.tv_answer_name)
    TextView tvAnswerName;
    @BindView(R.id.tv_answer_icon)
    ImageView tvAnswerIcon;
    @BindView(R.id.student_answer_list)
    ViewGroup studentAnswerList;
    @BindView(R.id.re_student_answer_head)
    ViewGroup reStudentAnswerHead;

    //用来存学生答案列表是否显示
    private int status = 0;
    /**
     * URLs in display order, set only by updateAnswerUrlList, which puts an empty ArrayList here
     * when Utils.isListEmpty reports the list empty. Otherwise the field holds the caller's own
     * list, so later edits to it show up on the next rebuild.
     */
    private List<String> answerUrlList;

    /**
     * Prefix for the labels in loadStudentAnswerList; for example, pos 3 gives 3-1, 3-2 and so on.
     */
    private int pos;

    public ExamStudentAnswerView(Context context) {
        super(context);
    }

    public ExamStudentAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_exam_student_answer;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Toggles first, so the listener's third argument is the new status: 1 right after
        // expanding, 0 right after collapsing.
        tvAnswerIcon.setOnClickListener(view -> {
            updateStatus();
            onChildViewClick(view, 6, status);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Flips between collapsed (0) and expanded (1). Expanding rebuilds the list from answerUrlList
     * every time, so it shows the current URLs; collapsing only hides the list and leaves its
     * children in place.
     */
    public void updateStatus (){
        if (status == 0) {
            tvAnswerIcon.setImageResource(com.xh.common.R.mipmap.exam_shouqi);
            studentAnswerList.setVisibility(VISIBLE);
            loadStudentAnswerList();
            status = 1;
        } else {
            status = 0;
            tvAnswerIcon.setImageResource(com.xh.common.R.mipmap.exam_zhankai);
            studentAnswerList.setVisibility(GONE);
        }
    }

    /**
     * Builds one number label and one image for each URL, and expects answerUrlList to have been
     * set through updateAnswerUrlList. With pos 3 and two URLs, the labels read 3-1 and 3-2, each
     * followed by its image.
     */
    public void loadStudentAnswerList() {
        if (studentAnswerList.getChildCount() > 0) {
            studentAnswerList.removeAllViews();
        }
        // i starts at 1 so the label shows a one-based index, while get(i - 1) reads the
        // zero-based entry.
        for (int i = 1; i <= answerUrlList.size(); i++) {
            String url = answerUrlList.get(i - 1);
            TextView tvAnswerNumber = new TextView(context);
            tvAnswerNumber.setText(pos + "-" + i);
            studentAnswerList.addView(tvAnswerNumber);
            tvAnswerNumber.setTextSize(12);
            tvAnswerNumber.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_444444));
            ImageView imageView = new ImageView(context);
            // Added before getLayoutParams because addView gives the child the parent's default
            // layout params, which are null before that. The cast needs studentAnswerList to
            // produce LinearLayout.LayoutParams.
            studentAnswerList.addView(imageView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // 14dp above and 31dp below each image, converted to pixels for the device density.
            lp.setMargins(0, DensityUtil.dp2px(14), 0, DensityUtil.dp2px(31));
            imageView.setLayoutParams(lp);
            GlideUtils.loadImageFitCenter(url, imageView);
            // Each listener captures its own url, so a click reports the image that was tapped.
            imageView.setOnClickListener(v -> {
                onChildViewClick(v, 5, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Sets the URLs, label prefix and expanded state together, then applies that state. Status 1
     * shows the collapse icon and rebuilds the list; any other value hides the list and shows the
     * expand icon.
     */
    public void updateAnswerUrlList(int pos, List<String> list, int status) {
        this.answerUrlList = list;
        if (Utils.isListEmpty(list)) {
            answerUrlList = new ArrayList<>();
        }
        this.pos = pos;
        this.status = status;
        if (status == 1) {
            tvAnswerIcon.setImageResource(com.xh.common.R.mipmap.exam_shouqi);
            studentAnswerList.setVisibility(VISIBLE);
            loadStudentAnswerList();
        } else {
            tvAnswerIcon.setImageResource(com.xh.common.R.mipmap.exam_zhankai);
            studentAnswerList.setVisibility(GONE);
        }
    }

    /**
     * Image-only variant: hides the header and rebuilds at once, without changing status, the icon
     * or the list's visibility.
     */
    public void updateAnswerUrlList(List<String> list) {
        this.answerUrlList = list;
        if (Utils.isListEmpty(list)) {
            answerUrlList = new ArrayList<>();
        }
        reStudentAnswerHead.setVisibility(GONE);
        //加载新版本的学生答案列表
        loadNewStudentAnswerList();
    }



    /**
     * 新版本加载学生答案列表
     */
    public void loadNewStudentAnswerList() {
        // Same image layout and click handling as loadStudentAnswerList but without number labels,
        // so pos is not used here.
        if (studentAnswerList.getChildCount() > 0) {
            studentAnswerList.removeAllViews();
        }
        for (int i = 1; i <= answerUrlList.size(); i++) {
            String url = answerUrlList.get(i - 1);
            ImageView imageView = new ImageView(context);
            studentAnswerList.addView(imageView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(14), 0, DensityUtil.dp2px(31));
            imageView.setLayoutParams(lp);
            GlideUtils.loadImageFitCenter(url, imageView);
            imageView.setOnClickListener(v -> {
                onChildViewClick(v, 5, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
