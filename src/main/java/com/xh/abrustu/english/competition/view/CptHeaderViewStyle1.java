/*
 * Shows the header of a competition round for one to three players: their names, rival school
 * names, a shared progress bar and a countdown image. updateUsers fills the name views and records
 * in userProgressMap which progress slot each user id owns. updateProgress and updateUserProgress
 * later look a user up in that map to move the matching bar, so they only act after updateUsers
 * has registered that id. A listener added to the ExerciseTimerHelper singleton in initListener
 * swaps the countdown image on each tick, and it is removed again when the view leaves the window.
 */
package com.xh.abrustu.english.competition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.pk.PkUserBean;
import com.xh.common.pk.PkUserProgressBean;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CptHeaderViewStyle1 extends BaseFrameLayout {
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
     * Countdown text in "mm:ss" form, mapped to the image shown for it; only the last five
     * seconds, "00:05" down to "00:00", have entries.
     */
    Map<String, Integer> timeMap;

    /**
     * User id as a string, mapped to its progress slot: 0 is the current user's own bar, 1 the red
     * bar and 2 the purple bar.
     */
    Map<String, Integer> userProgressMap;

    /**
     * Kept in a field so that onDetachedFromWindow removes the same instance that initListener
     * added.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;

    public CptHeaderViewStyle1(Context context) {
        super(context);
    }

    public CptHeaderViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index 0 of the list is shown as the current user, and indices 1 and 2 fill the first and
     * second rival layouts. A null or empty list changes nothing. A size other than 1, 2 or 3
     * changes no view but still logs the map.
     */
    public void updateUsers(List<PkUserBean> list) {
        AppMethodBeat.i(3556);
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(3556);
            return;
        }
        try {

            // Two players: the first rival layout is shown and the second hidden, and the self and
            // red bars are reset to zero.
            if( list.size() == 2){
                imageView1.setVisibility(View.VISIBLE);
                userNameLayout1.setVisibility(View.VISIBLE);
                userNameLayout2.setVisibility(View.GONE);
                curUserNameText.setText(list.get(0).getUserName());
                userNameText1.setText(list.get(1).getUserName());
                schoolText1.setText(list.get(1).getSchoolName());
                userProgressMap.put(String.valueOf(list.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(list.get(1).getUserId()), 1);
                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
            } else if( list.size() == 3){
                imageView1.setVisibility(View.VISIBLE);
                userNameLayout1.setVisibility(View.VISIBLE);
                userNameLayout2.setVisibility(View.VISIBLE);
                curUserNameText.setText(list.get(0).getUserName());
                userNameText1.setText(list.get(1).getUserName());
                schoolText1.setText(list.get(1).getSchoolName());
                userNameText2.setText(list.get(2).getUserName());
                schoolText2.setText(list.get(2).getSchoolName());
                userProgressMap.put(String.valueOf(list.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(list.get(1).getUserId()), 1);
                userProgressMap.put(String.valueOf(list.get(2).getUserId()), 2);
                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
                progressView.setPurpleProgress(0);
            } else if (list.size() == 1) {
                // Solo: imageView1 becomes INVISIBLE rather than GONE, so it keeps its space in
                // the layout, and both rival layouts are removed.
                imageView1.setVisibility(View.INVISIBLE);
                userProgressMap.put(String.valueOf(list.get(0).getUserId()), 0);
                curUserNameText.setText(list.get(0).getUserName());
                userNameLayout1.setVisibility(View.GONE);
                userNameLayout2.setVisibility(View.GONE);
                progressView.setSelfProgress(0);
            }
            SocketLogUtils.updateUsers(userProgressMap);
        }catch (Exception e){
            e.printStackTrace();
        }
        AppMethodBeat.o(3556);
    }

    public void setMaxProgress(int maxProgress) {
        AppMethodBeat.i(3557);
        progressView.setMaxProgress(maxProgress);
        AppMethodBeat.o(3557);
    }

    /**
     * userKey must be an id string that updateUsers registered; unknown keys are ignored. For
     * example, after a two-player updateUsers whose rival has id 42, updateProgress("42", 7) sets
     * the red bar to 7.
     */
    public void updateProgress(String userKey, int rightProgress) {
        AppMethodBeat.i(3558);
        if (userProgressMap.containsKey(userKey)) {
            Integer index = userProgressMap.get(userKey);
            if( index == 1){
                progressView.setRedProgress(rightProgress);
            }else if( index == 2){
                progressView.setPurpleProgress(rightProgress);
            }else if (index==0){
                progressView.setSelfProgress(rightProgress);
            }

        }
        AppMethodBeat.o(3558);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3559);
        super.initView();
        // Both maps are created here, so updateUsers and updateProgress need initView to have run
        // first.
        userProgressMap = new HashMap<>();
        timeMap = new HashMap<>();
        timeMap.put("00:05", R.mipmap.img_pk_small_five_red);
        timeMap.put("00:04", R.mipmap.img_pk_small_four_red);
        timeMap.put("00:03", R.mipmap.img_pk_small_three_red);
        timeMap.put("00:02", R.mipmap.img_pk_small_two_red);
        timeMap.put("00:01", R.mipmap.img_pk_small_one_red);
        timeMap.put("00:00",R.mipmap.img_pk_small_zero_red);
        // Stays hidden until the timer reaches one of the mapped seconds.
        timeImage.setVisibility(INVISIBLE);
        AppMethodBeat.o(3559);
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(3561);
        super.initListener();
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String currentTime, long second) {
                AppMethodBeat.i(3554);
                // A matching tick swaps the time image's resource and shows it; any other tick
                // hides it.
                if( timeMap.containsKey(currentTime)){
                    int res = timeMap.get(currentTime);
                    timeImage.setImageResource(res);
                    timeImage.setVisibility(View.VISIBLE);
                } else {
                    timeImage.setVisibility(View.INVISIBLE);
                }
                AppMethodBeat.o(3554);
            }

            @Override
            public void onFinish() {
                AppMethodBeat.i(3555);
                timeImage.setVisibility(View.INVISIBLE);
                AppMethodBeat.o(3555);
            }
        };
        // From here on the singleton holds a reference to this view, until onDetachedFromWindow
        // removes the listener.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);

        // Tapping a school text toggles its expanded state, and expanding one collapses the other,
        // so at most one is expanded after either click.
        schoolText1.setOnChildViewClickListener((v, position, obj) -> {
            AppMethodBeat.i(3569);
            if( schoolText1.isMore() ){
                schoolText1.setMore(false);
            } else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }
            AppMethodBeat.o(3569);
        });

        schoolText2.setOnChildViewClickListener((v, position, obj) -> {
            AppMethodBeat.i(3567);
            if( schoolText2.isMore() ){
                schoolText2.setMore(false);
            } else {
                schoolText1.setMore(false);
                schoolText2.setMore(true);
            }
            AppMethodBeat.o(3567);
        });

        AppMethodBeat.o(3561);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(3564);
        // Removed before super so that later ticks no longer update timeImage on a detached view.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        super.onDetachedFromWindow();
        AppMethodBeat.o(3564);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style1_english;
    }

    /**
     * Student ids are turned into strings to match the keys set by updateUsers, and each bean's
     * rival progress is passed on; null beans are skipped.
     */
    public void updateUserProgress(List<PkUserProgressBean> list) {
        AppMethodBeat.i(3566);
        if( !Utils.isListEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                PkUserProgressBean bean = list.get(i);
                if( bean != null){
                    updateProgress(String.valueOf(bean.getStudentId()), bean.getRivalProgress());
                }
            }
        }
        AppMethodBeat.o(3566);
    }
}
