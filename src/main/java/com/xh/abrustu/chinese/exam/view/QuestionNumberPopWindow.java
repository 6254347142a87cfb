/*
 * Shows a full-width drop-down that lists exam questions as numbered tags, optionally only those
 * whose getRight() is not 1, and dims the host activity's window while it is open. NumberAdapter
 * holds the displayed questions and styles each tag from its note content and right flag. Tapping
 * a tag passes the question's own getPosition() and the question object to
 * onChildViewClickListener, then closes the popup. The listener is read at tap time, and with none
 * set a tap only dismisses.
 */
package com.xh.abrustu.chinese.exam.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.brush.listener.OnChildViewClickListener;
import com.xh.common.util.Utils;
import com.xh.common.widget.ExamTagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumberPopWindow extends PopupWindow {

    /**
     * Read when a tag is tapped, so it may be set before or after showQuestionNumber.
     */
    public OnChildViewClickListener onChildViewClickListener;

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    /**
     * 显示题目序列
     */
    public void showQuestionNumber(final Context context, View parent,
                                   final List<ExamQuestionInfoEntity.QuestionInfoDto> list, boolean isChick) {
        // Each call inflates a fresh content view and adapter, replacing anything an earlier call
        // set up.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_question_number, null);
        setContentView(contentView);
        //设置pop窗口宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部区域弹窗消失
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable and outside-touchable with a background drawable set lets taps outside
        // close the popup; the transparent drawable adds no visible backdrop.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The cast requires context to be an Activity; alpha 0.7 dims the whole activity window
        // while the popup is up.
        final WindowManager.LayoutParams window = ((Activity) context).getWindow().getAttributes();
        window.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(window);
        // Restores full opacity whenever the popup is dismissed, whether by an outside tap or by a
        // tag tap.
        setOnDismissListener(() -> {
            window.alpha = 1f;
            ((Activity) context).getWindow().setAttributes(window);
        });
        //题目序列
        ExamTagFlowLayout flNumber = contentView.findViewById(R.id.fl_question_number);
        final NumberAdapter<ExamQuestionInfoEntity.QuestionInfoDto> adapter = new NumberAdapter<>();
        flNumber.setAdapter(adapter);
        // When isChick is true, only questions whose getRight() is not 1 are kept; when false, the
        // list is shown as given.
        if (isChick) {
            List<ExamQuestionInfoEntity.QuestionInfoDto> examQuestionList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRight() != 1) {
                    examQuestionList.add(list.get(i));
                }
                // Called on each pass with the list built so far, so after the loop the adapter
                // holds every kept item in original order. An empty input never reaches this call,
                // and the new adapter stays empty.
                adapter.clearAndAddAll(examQuestionList);
            }
        }else{
            adapter.clearAndAddAll(list);
        }

        flNumber.setOnTagClickListener((flowLayout, view, position) -> {
            if (onChildViewClickListener != null) {
                // 取适配器中实际显示的题目，筛选后下标与原列表不一致
                ExamQuestionInfoEntity.QuestionInfoDto questionInfoDto =
                        (ExamQuestionInfoEntity.QuestionInfoDto) adapter.getItem(position);
                onChildViewClickListener.onChildViewClick(view, questionInfoDto.getPosition(),
                        questionInfoDto);
            }
            // Dismisses after every tap, whether or not a listener is set.
            dismissPopWindow();
        });

        // Anchored directly below parent with no offset.
        showAsDropDown(parent, 0, 0);
    }

    /**
     * Only dismisses while the popup is actually showing.
     */
    protected void dismissPopWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Keeps the displayed items in mDataList, which only addAll and clearAndAddAll change; both
     * end in notifyDataSetChanged so the flow layout redraws.
     */
    public class NumberAdapter<T> extends BaseAdapter{
        private final List<T> mDataList;
        private static final int TYPE_NUMBER = 0;
        private static final int TYPE_LINK = 1;

        public NumberAdapter() {
            mDataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports TYPE_NUMBER, so getView always takes the number branch.
            return TYPE_NUMBER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_NUMBER){
                NumberViewHolder holder;
                // A newly inflated view stores its holder as its tag; a recycled view gets the
                // holder back and skips another ButterKnife bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_number, parent, false);
                    holder = new NumberViewHolder(convertView);
                    convertView.setTag(holder);
                }else {
                    holder = (NumberViewHolder) convertView.getTag();
                }
                Object item = mDataList.get(position);
                if (item instanceof ExamQuestionInfoEntity.QuestionInfoDto){
                    ExamQuestionInfoEntity.QuestionInfoDto listBean = (ExamQuestionInfoEntity.QuestionInfoDto) item;
                    // Shows the one-based index within the adapter, so after filtering the numbers
                    // count the shown tags, not positions in the original list.
                    holder.mTvNumber.setText(String.valueOf(position + 1));
                    Context context = holder.mTvNumber.getContext();
                    // Gray text and a white background are set on every bind, so a recycled view
                    // drops the blue or red styling of an earlier item.
                    holder.mTvNumber.setTextColor(Utils.getColor(context,com.xh.abrutchrank.R.color.color_999999));
                    convertView.setBackground(Utils.getDrawable(context,com.xh.common.R.drawable.bg_corner_inner_white2));
                    // Non-empty note content switches the tag to a blue background with white
                    // text.
                    if (!listBean.getNoteContent().isEmpty()){
                        convertView.setBackground(Utils.getDrawable(context,com.xh.common.R.drawable.bg_corner_inner_blue3));
                        holder.mTvNumber.setTextColor(Utils.getColor(context,com.xh.brush.R.color.color_white));
                    }
                    // getRight() of 0 sets red text last, overriding white; for example, a noted
                    // question with getRight() 0 shows red text on blue.
                    if ( listBean.getRight() == 0){
                        holder.mTvNumber.setTextColor(Utils.getColor(context,com.xh.abrutchrank.R.color.color_da4e4d));
                    }
                }
            }
            return convertView;
        }

        public void addAll(List<T> list){
            mDataList.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAndAddAll(List<T> list){
            mDataList.clear();
            // addAll triggers notifyDataSetChanged once for both the clear and the add.
            addAll(list);
        }


        /**
         * Holds the tv_number view that ButterKnife binds in the constructor.
         */
        class NumberViewHolder{
            @BindView(R.id.tv_number)
            TextView mTvNumber;
            NumberViewHolder(View itemView) {
                ButterKnife.bind(this,itemView);
            }
        }

    }

}
