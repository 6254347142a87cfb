/*
 * Header for an online match that shows the current user and up to two other users, their schools,
 * a shared multi-colour progress bar and a small countdown image. updateUsers assigns each user a
 * slot by list position (0 self, 1 red, 2 purple) and records it in userProgressMap under the id
 * as a string. updateProgress and updateUserProgress then send each progress value to the bar for
 * that slot. Both maps are created in initView, so every update depends on it having run first.
 * The timer listener added in initListener drives timeImage and is removed in
 * onDetachedFromWindow.
 */
package com.xh.abrustu.math.competition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.pk.PkUserBean;
import com.xh.common.pk.PkUserProgressBean;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛线上-我与用户1/用户1与用户2
 */

public class CptHeaderViewStyle1 extends BaseFrameLayout{

    /**
     * These fields are assigned by CptHeaderViewStyle1_ViewBinding from the ids in each annotation
     * and are null until that binding runs.
     */
    @BindView(R.id.progressView)
    CptProgressView progressView;
    @BindView(R.id.schoolText1)
    SingleMoreTextView schoolText1;
    @BindView(R.id.schoolText2)
    SingleMoreTextView schoolText2;
    @BindView(R.id.timeImage)
    ImageView timeImage;
    @BindView(R.id.curUserNameText)
    TextView curUserNameText;
    @BindView(R.id.userNameText1)
    TextView userNameText1;
    @BindView(R.id.userNameText2)
    TextView userNameText2;
    @BindView(R.id.userNameLayout1)
    View userNameLayout1;
    @BindView(R.id.userNameLayout2)
    View userNameLayout2;
    @BindView(R.id.imageView1)
    ImageView imageView1;


    /**
     * userProgressMap turns a user id string into a bar slot (0 self, 1 red, 2 purple); timeMap
     * turns an exact countdown string into the image shown for it.
     */
    Map<String, Integer> userProgressMap, timeMap;
    /**
     * Kept in a field so onDetachedFromWindow removes the same instance that initListener
     * registered.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;

    public CptHeaderViewStyle1(Context context) {
        super(context);
    }

    public CptHeaderViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style1;
    }

    /**
     * 更新用户数据，按用户人数显示用户名、学校并重置进度
     *
     * @param users
     */
    public void updateUsers(List<PkUserBean> users) {
        AppMethodBeat.i(3558);
        // A null or empty list leaves every view unchanged; o is called before returning so the
        // trace pair with i stays balanced on this exit too.
        if (Utils.isListEmpty(users)) {
            AppMethodBeat.o(3558);
            return;
        }
        // Any exception, such as a null entry making getUserName fail, is printed and swallowed,
        // and the SocketLogUtils call is then skipped.
        try {
            // Two users: entry 0 is the current user and entry 1 the only rival, shown in the
            // first name layout. Ids become string keys, so userId 42 is stored as "42" mapped to
            // 1.
            if (users.size() == 2) {
                imageView1.setVisibility(View.VISIBLE);
                userNameLayout1.setVisibility(View.VISIBLE);
                userNameLayout2.setVisibility(View.GONE);

                curUserNameText.setText(users.get(0).getUserName());
                userNameText1.setText(users.get(1).getUserName());
                schoolText1.setText(users.get(1).getSchoolName());
                userProgressMap.put(String.valueOf(users.get(0).getUserId()),0);
                userProgressMap.put(String.valueOf(users.get(1).getUserId()),1);
                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
            } else if (users.size() == 3) {
                imageView1.setVisibility(View.VISIBLE);
                userNameLayout1.setVisibility(View.VISIBLE);
                userNameLayout2.setVisibility(View.VISIBLE);

                curUserNameText.setText(users.get(0).getUserName());

                userNameText1.setText(users.get(1).getUserName());
                schoolText1.setText(users.get(1).getSchoolName());

                userNameText2.setText(users.get(2).getUserName());
                schoolText2.setText(users.get(2).getSchoolName());
                userProgressMap.put(String.valueOf(users.get(0).getUserId()),0);
                userProgressMap.put(String.valueOf(users.get(1).getUserId()),1);
                userProgressMap.put(String.valueOf(users.get(2).getUserId()),2);

                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
                progressView.setPurpleProgress(0);
            } else if (users.size() == 1) {
                imageView1.setVisibility(View.INVISIBLE);
                userProgressMap.put(String.valueOf(users.get(0).getUserId()),0);
                curUserNameText.setText(users.get(0).getUserName());
                userNameLayout1.setVisibility(View.GONE);
                userNameLayout2.setVisibility(View.GONE);
                progressView.setSelfProgress(0);

            }
            // Reached for any list size, including sizes other than 1 to 3, which change no views
            // but still log the map.
            SocketLogUtils.updateUsers(userProgressMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(3558);
    }

    public void setMaxProgress(int maxProgress) {
        AppMethodBeat.i(3560);
        progressView.setMaxProgress(maxProgress);
        AppMethodBeat.o(3560);
    }

    /**
     * 更新用户进度
     *
     * @param userId
     * @param progress
     */
    public void updateProgress(String userId, int progress) {
        AppMethodBeat.i(3562);
        // Ids never registered by updateUsers are ignored. For example, after a three-user
        // updateUsers, the third user's id with progress 7 sets the purple bar to 7.
        if (userProgressMap.containsKey(userId)) {
            Integer index = userProgressMap.get(userId);
            if (index == 1) {
                progressView.setRedProgress(progress);
            } else if (index == 2){
                progressView.setPurpleProgress(progress);
            }else if (index == 0){
                progressView.setSelfProgress(progress);
            }
        }
        AppMethodBeat.o(3562);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3564);
        super.initView();
        // Created here rather than at declaration, so the maps exist only once initView has run.
        userProgressMap = new HashMap<>();
        timeMap = new HashMap<>();
        // Only these six strings have images and the match must be exact: "00:03" shows the three
        // image, while "00:06" or "01:05" hide it.
        timeMap.put("00:05", R.mipmap.img_pk_small_five_red);
        timeMap.put("00:04", R.mipmap.img_pk_small_four_red);
        timeMap.put("00:03", R.mipmap.img_pk_small_three_red);
        timeMap.put("00:02", R.mipmap.img_pk_small_two_red);
        timeMap.put("00:01", R.mipmap.img_pk_small_one_red);
        timeMap.put("00:00", R.mipmap.img_pk_small_zero_red);
        timeImage.setVisibility(INVISIBLE);
        AppMethodBeat.o(3564);
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(3565);
        super.initListener();
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String timerStr, long sumSecond) {
                AppMethodBeat.i(3554);
                // Any string outside timeMap hides the image, so it is visible only while the
                // countdown reads one of the six mapped values.
                if (timeMap.containsKey(timerStr)) {
                    int timeId = timeMap.get(timerStr);
                    timeImage.setImageResource(timeId);
                    timeImage.setVisibility(VISIBLE);
                } else {
                    timeImage.setVisibility(INVISIBLE);
                }
                AppMethodBeat.o(3554);
            }

            @Override
            public void onFinish() {
                AppMethodBeat.i(3555);
                timeImage.setVisibility(INVISIBLE);
                AppMethodBeat.o(3555);
            }
        };
        // Registered on the shared helper instance; without the removal in onDetachedFromWindow
        // the helper would keep a reference to this view and keep changing timeImage.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
        // A tap collapses an expanded school text, or expands it and collapses the other one, so
        // these taps never leave both expanded.
        schoolText1.setOnChildViewClickListener((view, position, item) -> {
            AppMethodBeat.i(3571);
            if (schoolText1.isMore()){
                schoolText1.setMore(false);
            }else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }
            AppMethodBeat.o(3571);
        });
        schoolText2.setOnChildViewClickListener((view, position, item) -> {
            AppMethodBeat.i(3570);
            if (schoolText2.isMore()){
                schoolText2.setMore(false);
            }else {
                schoolText1.setMore(false);
                schoolText2.setMore(true);
            }
            AppMethodBeat.o(3570);
        });
        AppMethodBeat.o(3565);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(3566);
        // Removed before super so the timer stops reaching this view once it leaves the window.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        super.onDetachedFromWindow();
        AppMethodBeat.o(3566);
    }

    public void updateUserProgress(List<PkUserProgressBean> rivals) {
        AppMethodBeat.i(3568);
        if (Utils.isListEmpty(rivals)) {
            AppMethodBeat.o(3568);
            return;
        }
        // Each studentId becomes the same kind of string key that updateUsers built from userId,
        // so a value lands only when the two ids match. Null entries are skipped.
        for (int i = 0; i < rivals.size(); i++) {
            PkUserProgressBean userProgressBean = rivals.get(i);
            if (userProgressBean == null){
                continue;
            }
            // getRivalProgress is used for every entry, including one whose id maps to slot 0, the
            // self bar.
            updateProgress(String.valueOf(userProgressBean.getStudentId()), userProgressBean.getRivalProgress());
        }
        AppMethodBeat.o(3568);
    }
}
