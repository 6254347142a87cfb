/*
 * Shows one card per StudentSubjectDto: a subject icon, an unfinished-homework line, a nested list
 * of top books, and a hint text that appears only when that list is empty. getViewHolder returns
 * the same HomePageViewHolder type for every position. Its update rebinds every view from the DTO
 * each time, so most branches set both the visible and the hidden state. Clicks are not handled
 * here: the card root, the homework text and the hint text each wrap a jump event in an EventMsg
 * and post it through EventBusUtil, mostly tagged with the subject id.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.OnClickHelper;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.BabushkaText;
import com.xh.common.widget.FontTextView;
import com.xh.common.widget.RecycleViewLineDecoration;

public class SubjectPageListAdapter extends BaseLoadMoreRecyclerViewAdapter<StudentSubjectDto> {



    public SubjectPageListAdapter(Context context) {
        super(context);
    }
    @Override
    protected BaseRecyclerViewHolder<StudentSubjectDto> getViewHolder(int i) {
        return new HomePageViewHolder(context, parent);
    }



    class HomePageViewHolder extends BaseRecyclerViewHolder<StudentSubjectDto> {
        @BindView(R.id.layout_root)
        LinearLayout layoutRoot;
        @BindView(R.id.iv_subject)
        ImageView ivSubject;
        @BindView(R.id.txt_homework)
        FontTextView txtHomework;
        @BindView(R.id.txt_total)
        TextView txtTotal;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.text)
        BabushkaText text;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @BindView(R.id.view)
        View view;

        public HomePageViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected void initListener() {
            super.initListener();
        }

        @Override
        protected void update(StudentSubjectDto data) {

            // Applied to the whole item view on every bind, not to one child view.
            ViewUtils.bindDelayContinuousClick((ViewGroup)itemView);

            // Ids without a case, such as 11 or 12, clear the image.
            switch (data.getSubjectId()){
                // Each listed subject id maps to one mipmap; for example, id 16 selects
                // R.mipmap.subject_shuxue.
                case 1:
                    ivSubject.setImageResource(R.mipmap.task_dianzan);
                    break;
                case 2:
                    ivSubject.setImageResource(R.mipmap.subject_yingyu);
                    break;
                case 3:
                    ivSubject.setImageResource(R.mipmap.task_boruo);
                    break;
                case 4:
                    ivSubject.setImageResource(R.mipmap.subject_shengwu);
                    break;
                case 5:
                    ivSubject.setImageResource(R.mipmap.subject_tongyongjishu);
                    break;
                case 6:
                    ivSubject.setImageResource(R.mipmap.subject_meishu);
                    break;
                case 7:
                    ivSubject.setImageResource(R.mipmap.subject_zhengzhi);
                    break;
                case 8:
                    ivSubject.setImageResource(R.mipmap.subject_riyu);
                    break;
                case 9:
                    ivSubject.setImageResource(R.mipmap.subject_xinxijishu);
                    break;
                case 10:
                    ivSubject.setImageResource(R.mipmap.subject_renwendili);
                    break;
                case 13:
                    ivSubject.setImageResource(R.mipmap.subject_yinyue);
                    break;
                case 14:
                    ivSubject.setImageResource(R.mipmap.task_qiandao);
                    break;
                case 15:
                    ivSubject.setImageResource(R.mipmap.tanchuang_zilian);
                    break;
                case 16:
                    ivSubject.setImageResource(R.mipmap.subject_shuxue);
                    break;
                case 17:
                    ivSubject.setImageResource(R.mipmap.subject_wenzong);
                    break;
                case 18:
                    ivSubject.setImageResource(R.mipmap.task_cuoti);
                    break;
                case 19:
                    ivSubject.setImageResource(R.mipmap.subject_yuwen);
                    break;
                case 20:
                    ivSubject.setImageResource(R.mipmap.subject_xinlijiankang);
                    break;
                case 21:
                    ivSubject.setImageResource(R.mipmap.tanchuang_liandui);
                    break;
                case 22:
                    ivSubject.setImageResource(R.mipmap.subject_wuli);
                    break;
                default:
                    // Clearing the drawable stops a recycled holder from still showing the icon of
                    // the subject it was last bound to.
                    ivSubject.setImageDrawable(null);
                    break;
            }

            // A count of 0 empties the text and hides view. A count of 3 shows "3份未完成作业" and makes
            // view visible.
            int totalCount = data.getUnFinishHomeWorkCount();
            if (totalCount == 0) {
                txtHomework.setText("");
                view.setVisibility(View.GONE);
            } else {
                txtHomework.setText(totalCount + "份未完成作业");
                view.setVisibility(View.VISIBLE);
                // The homework jump carries no tag or object; it is only an event name.
                OnClickHelper.setOnClickListener(txtHomework, v -> {
                    EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
                });
            }

            // A new layout manager and a new HomePageListAdapter are made on every bind, so the
            // nested list never keeps items from the previous subject.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            HomePageListAdapter adapter = new HomePageListAdapter(context);
            // The subject id is set on the adapter before it is attached.
            adapter.setSubjectId(data.getSubjectId());
            recyclerView.setAdapter(adapter);

            int color = ContextCompat.getColor(context,R.color.color_f1f1f1);
            // the holder is rebound on recycling, add the divider only once
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
            }
            // Clearing first makes addList replace the rows instead of appending to them.
            adapter.clear();
            adapter.addList(data.getTopBookDtoList());

            // Each lambda captures the data of this bind, so after a rebind the event carries the
            // current subject id as tag and the whole DTO as object.
            OnClickHelper.setOnClickListener(layoutRoot, v -> {
                EventMsg msg = new EventMsg("EVENT_ACTION_JUMP_TO_SUBJECT");
                msg.setTag(data.getSubjectId());
                msg.setObject(data);
                EventBusUtil.sendMsg(msg);
            });

            // getTopBookDtoList must not be null here, and neither may getCommonlyBookCount, which
            // is unboxed with intValue. An empty list hides the nested list and shows llParent
            // with the hint text.
            if(data.getTopBookDtoList().size() == 0) {
                if(data.getCommonlyBookCount().intValue() == 0){
                    txtTotal.setText("科目详情");
                }else {
                    // For example, a count of 4 gives "常用4本".
                    txtTotal.setText(String.format("常用%s本", data.getCommonlyBookCount()));
                }


                recyclerView.setVisibility(View.GONE);
                llParent.setVisibility(View.VISIBLE);


                // Removes the pieces added by the previous bind; without this, each rebind would
                // append more pieces to the old ones.
                text.reset();

                // The reset sign is checked before the book count, so when it is set the single
                // gray message is shown whatever the count is.
                if(data.isTopBookResetSign()){

                    OnClickHelper.setOnClickListener(text, v -> {
                        // Forwarding the click to layoutRoot reuses its subject-jump listener, so
                        // the text and the card post the same event.
                        layoutRoot.performClick();
                    });
                    text.addPiece(
                            new BabushkaText.Piece.Builder("书本超过30天未使用，已取消展示")
                                    .textColor(Color.parseColor("#999999"))
                                    .build()
                    );

                    //已经被取消展示了
                }else {

                    // With a positive count, the hint is three pieces whose middle one is blue and
                    // underlined, and a click forwards to the card root.
                    if (data.getCommonlyBookCount().intValue() > 0) {




                        OnClickHelper.setOnClickListener(text, v -> {
                            layoutRoot.performClick();
                        });

                        text.addPiece(
                                new BabushkaText.Piece.Builder("请前往")
                                        .textColor(Color.parseColor("#999999"))
                                        .build()
                        );

                        BabushkaText.Piece pieceOne =
                                new BabushkaText.Piece.Builder("常用教辅")
                                        .textColor(Color.parseColor("#6CA1FF"))
                                        .underline()
                                        .build();
                        text.addPiece(pieceOne);


                        text.addPiece(
                                new BabushkaText.Piece.Builder("内设置")
                                        .textColor(Color.parseColor("#999999"))
                                        .build()
                        );
                    } else {

                        // With a count of 0, the hint is built the same way from three pieces, but
                        // a click opens the book-store event instead of the subject event.
                        text.addPiece(
                                new BabushkaText.Piece.Builder("请前往")
                                        .textColor(Color.parseColor("#999999"))
                                        .build()
                        );

                        BabushkaText.Piece pieceOne =
                                new BabushkaText.Piece.Builder("书城")
                                        .textColor(Color.parseColor("#6CA1FF"))
                                        .underline()
                                        .build();
                        text.addPiece(pieceOne);


                        text.addPiece(
                                new BabushkaText.Piece.Builder("下载")
                                        .textColor(Color.parseColor("#999999"))
                                        .build()
                        );


                        OnClickHelper.setOnClickListener(text, v -> {
                            // Uses the same tag and object as the subject event; only the event
                            // name is different.
                            EventMsg msg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_STORE");
                            msg.setTag(data.getSubjectId());
                            msg.setObject(data);
                            EventBusUtil.sendMsg(msg);
                        });
                    }
                }

                // The pieces only appear on screen once display runs, after all of them have been
                // added.
                text.display();
            }else {
                // When the list has books, the hint text is left as it is but hidden with
                // llParent, and txtTotal shows the count even when it is 0.
                txtTotal.setText(String.format("常用%s本", data.getCommonlyBookCount()));
                recyclerView.setVisibility(View.VISIBLE);
                llParent.setVisibility(View.GONE);

            }
        }

        @Override
        protected int layoutId() {
            return R.layout.item_subject_page;
        }
    }
}
