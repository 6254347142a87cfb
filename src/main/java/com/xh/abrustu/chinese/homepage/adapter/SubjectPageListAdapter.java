/*
 * Adapter for a load-more list of StudentSubjectDto rows. HomePageViewHolder binds each row to a
 * subject icon, an unfinished-homework label, a count line, and either a nested list of the
 * subject's top books or a coloured hint. Clicks are not handled here but posted as EventMsg
 * objects through EventBusUtil: the row posts EVENT_ACTION_JUMP_TO_SUBJECT with the subject id as
 * tag and the DTO as object, the homework label posts EVENT_JUMP_TO_HOME_WORK, and one hint
 * variant posts EVENT_ACTION_JUMP_TO_BOOK_STORE. All drawing happens in update, which runs again
 * each time a recycled holder is bound.
 */
package com.xh.abrustu.chinese.homepage.adapter;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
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
    protected BaseRecyclerViewHolder<StudentSubjectDto> getViewHolder(int viewType) {
        AppMethodBeat.i(4281);
        HomePageViewHolder holder = new HomePageViewHolder(context, parent);
        AppMethodBeat.o(4281);
        return holder;
    }

    class HomePageViewHolder extends BaseRecyclerViewHolder<StudentSubjectDto> {

        @BindView(R.id.layout_root)
        LinearLayout layoutRoot;
        @BindView(R.id.iv_subject)
        ImageView    ivSubject;
        @BindView(R.id.txt_homework)
        FontTextView txtHomework;
        @BindView(R.id.txt_total)
        TextView     txtTotal;
        @BindView(com.xh.common.R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(com.R.id.text)
        BabushkaText text;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @BindView(R.id.view)
        View         view;

        public HomePageViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        protected int layoutId() {
            // Every id named in the @BindView fields must exist in this layout, because the
            // binding uses required lookups that fail on a missing view.
            return R.layout.item_subject_page;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(4271);
            super.initListener();
            AppMethodBeat.o(4271);
        }

        @Override
        protected void update(final StudentSubjectDto studentSubjectDto) {
            AppMethodBeat.i(4273);
            // The item root is cast to ViewGroup, so the layout's root view must be one.
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // Maps the numeric subject id to an icon. 11, 12 and any value outside 1 to 22 fall to
            // the default.
            switch (studentSubjectDto.getSubjectId()) {
                case 1:
                    ivSubject.setImageResource(R.mipmap.task_boruo);
                    break;
                case 2:
                    ivSubject.setImageResource(R.mipmap.subject_xinlijiankang);
                    break;
                case 3:
                    ivSubject.setImageResource(com.xh.common.R.mipmap.tanchuang_liandui);
                    break;
                case 4:
                    ivSubject.setImageResource(R.mipmap.subject_renwendili);
                    break;
                case 5:
                    ivSubject.setImageResource(R.mipmap.subject_shengwu);
                    break;
                case 6:
                    ivSubject.setImageResource(R.mipmap.subject_lishi);
                    break;
                case 7:
                    ivSubject.setImageResource(R.mipmap.subject_yinyue);
                    break;
                case 8:
                    ivSubject.setImageResource(R.mipmap.subject_meishu);
                    break;
                case 9:
                    ivSubject.setImageResource(R.mipmap.subject_wuli);
                    break;
                case 10:
                    ivSubject.setImageResource(R.mipmap.subject_lishishehui);
                    break;
                case 13:
                    ivSubject.setImageResource(R.mipmap.subject_xinxijishu);
                    break;
                case 14:
                    ivSubject.setImageResource(R.mipmap.task_cuoti);
                    break;
                case 15:
                    ivSubject.setImageResource(R.mipmap.subject_zhengzhi);
                    break;
                case 16:
                    ivSubject.setImageResource(R.mipmap.subject_riyu);
                    break;
                case 17:
                    ivSubject.setImageResource(R.mipmap.subject_shuxue);
                    break;
                case 18:
                    ivSubject.setImageResource(com.xh.common.R.mipmap.tanchuang_zilian);
                    break;
                case 19:
                    ivSubject.setImageResource(R.mipmap.subject_yingyu);
                    break;
                case 20:
                    ivSubject.setImageResource(R.mipmap.subject_wenzong);
                    break;
                case 21:
                    ivSubject.setImageResource(R.mipmap.subject_yuwen);
                    break;
                case 22:
                    ivSubject.setImageResource(R.mipmap.subject_tongyongjishu);
                    break;
                default:
                    // Clearing the drawable keeps a recycled holder from still showing the icon of
                    // the subject it was bound to before.
                    ivSubject.setImageDrawable(null);
                    break;
            }

            int num = studentSubjectDto.getUnFinishHomeWorkCount();

            // A zero count empties the label and hides the extra view. Otherwise a count of 3, for
            // example, gives the label "3份未完成作业" and shows the view.
            if (num == 0) {
                txtHomework.setText("");
                view.setVisibility(View.GONE);
            } else {
                txtHomework.setText(num + "份未完成作业");
                view.setVisibility(View.VISIBLE);
                // The homework label only posts an event; whatever reacts to
                // EVENT_JUMP_TO_HOME_WORK does the navigation.
                OnClickHelper.setOnClickListener(txtHomework, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppMethodBeat.i(4280);
                        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        AppMethodBeat.o(4280);
                    }
                });
            }

            // A fresh layout manager and nested adapter are created on every bind. The subject id
            // is set on the adapter before the book rows are added.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);

            HomePageListAdapter adapter = new HomePageListAdapter(context);
            adapter.setSubjectId(studentSubjectDto.getSubjectId());
            recyclerView.setAdapter(adapter);
            int divideColorId = ContextCompat.getColor(context, com.xh.abrutchrank.R.color.color_f1f1f1);
            // The holder is reused across binds, so the divider is added only while the nested
            // list has no decoration. Without this check, each rebind would stack another divider.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecycleViewLineDecoration(divideColorId));
            }
            adapter.clear();
            adapter.addList(studentSubjectDto.getTopBookDtoList());

            // The row listener captures this bind's DTO, so rebinding replaces it with one for the
            // new subject. Two of the hint cases below reach it through performClick.
            OnClickHelper.setOnClickListener(layoutRoot, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(4279);
                    EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_SUBJECT");
                    eventMsg.setTag(studentSubjectDto.getSubjectId());
                    eventMsg.setObject(studentSubjectDto);
                    EventBusUtil.sendMsg(eventMsg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(4279);
                }
            });

            // getTopBookDtoList must not be null here, since size() is called on it. With no top
            // books the nested list is hidden and the llParent hint is shown; with books it is the
            // other way round.
            if (studentSubjectDto.getTopBookDtoList().size() == 0) {
                // The count line reads "科目详情" when the commonly-used count is zero. Otherwise it
                // formats the count, so a count of 2 gives "常用2本".
                if (studentSubjectDto.getCommonlyBookCount() == 0) {
                    txtTotal.setText("科目详情");
                } else {
                    txtTotal.setText(String.format("常用%s本", studentSubjectDto.getCommonlyBookCount()));
                }
                recyclerView.setVisibility(View.GONE);
                llParent.setVisibility(View.VISIBLE);
                // The hint is rebuilt on each bind: reset() first, then the pieces for the chosen
                // case, then display() once all pieces are added.
                text.reset();

                // Three hint cases, in priority order: the reset sign wins whatever the counts
                // are, then a positive commonly-used count, and otherwise the bookstore prompt.
                if (studentSubjectDto.isTopBookResetSign()) {
                    OnClickHelper.setOnClickListener(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppMethodBeat.i(4278);
                            // Tapping the hint acts like tapping the row, so it posts the same
                            // subject-jump event set up by the row listener above.
                            layoutRoot.performClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            AppMethodBeat.o(4278);
                        }
                    });
                    BabushkaText.Piece piece_01 = new BabushkaText.Piece.Builder("书本超过30天未使用，已取消展示").textColor(Color.parseColor("#999999")).build();
                    text.addPiece(piece_01);

                } else {
                    if (studentSubjectDto.getCommonlyBookCount() > 0) {
                        OnClickHelper.setOnClickListener(text, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppMethodBeat.i(4277);
                                layoutRoot.performClick();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                AppMethodBeat.o(4277);
                            }
                        });
                        BabushkaText.Piece piece_01 = new BabushkaText.Piece.Builder("请前往").textColor(Color.parseColor("#999999")).build();
                        text.addPiece(piece_01);
                        // The middle piece is blue and underlined, styled as the link between two
                        // grey pieces.
                        BabushkaText.Piece piece_02 = new BabushkaText.Piece.Builder("常用教辅").textColor(Color.parseColor("#6CA1FF")).underline().build();
                        text.addPiece(piece_02);
                        BabushkaText.Piece piece_03 = new BabushkaText.Piece.Builder("内设置").textColor(Color.parseColor("#999999")).build();
                        text.addPiece(piece_03);

                    } else {
                        BabushkaText.Piece piece_01 = new BabushkaText.Piece.Builder("请前往").textColor(Color.parseColor("#999999")).build();
                        text.addPiece(piece_01);

                        BabushkaText.Piece piece_02 = new BabushkaText.Piece.Builder("书城").textColor(Color.parseColor("#6CA1FF")).underline().build();
                        text.addPiece(piece_02);

                        BabushkaText.Piece piece_03 = new BabushkaText.Piece.Builder("下载").textColor(Color.parseColor("#999999")).build();
                        text.addPiece(piece_03);

                        // Only this case leads somewhere other than the subject page. It posts the
                        // bookstore event with the same tag and object as the row event.
                        OnClickHelper.setOnClickListener(text, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppMethodBeat.i(4276);
                                EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_STORE");
                                eventMsg.setTag(studentSubjectDto.getSubjectId());
                                eventMsg.setObject(studentSubjectDto);
                                EventBusUtil.sendMsg(eventMsg);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                AppMethodBeat.o(4276);
                            }
                        });
                    }
                }
                text.display();
            } else {
                // With top books present, the count line always uses the formatted form, even when
                // the count is zero, giving "常用0本".
                txtTotal.setText(String.format("常用%s本", studentSubjectDto.getCommonlyBookCount()));
                recyclerView.setVisibility(View.VISIBLE);
                llParent.setVisibility(View.GONE);
            }
            AppMethodBeat.o(4273);
        }
    }
}
