/*
 * Shows the header of a head-to-head quiz round for one to three players: the current user's name,
 * up to two rivals with their schools, a shared progress view and a countdown image for the last
 * seconds. updateUsers fills in the names and records in userProgressMap which progress track (0
 * self, 1 red, 2 purple) belongs to each user id. updateProgress and updateUserProgress then route
 * later values through that map, so progress for an id that updateUsers never registered is
 * dropped. A listener on the shared ExerciseTimerHelper swaps the countdown image using timeMap,
 * and it is removed again when the view leaves the window.
 */
package com.xh.abrustu.physics.competition.view;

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
    // --------------------------数据-----------------------------------

    Map<String, Integer> timeMap;
    /**
     * Keyed by the user id as a decimal string, with the track index 0, 1 or 2 as the value; it is
     * created in initView and written only by updateUsers.
     */
    Map<String, Integer> userProgressMap;
    /**
     * Kept in a field so onDetachedFromWindow can remove the same instance that initListener
     * registered.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;


    public CptHeaderViewStyle1(Context context) {
        super(context);
    }

    public CptHeaderViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * List index 0 is the current user in every branch and goes to the self track, while indexes 1
     * and 2 fill the first and second rival rows and the red and purple tracks. Each branch resets
     * the tracks it uses to 0. Lists that Utils.isListEmpty reports as empty return early.
     */
    public void updateUsers(List<PkUserBean> pkUserBeanList) {
        AppMethodBeat.i(3561);
        if (Utils.isListEmpty(pkUserBeanList)) {
            // The exit trace call is repeated before the early return so entry and exit stay
            // paired.
            AppMethodBeat.o(3561);
            return;
        }
        try {
            // Two players: one rival row is shown, and the second is set to GONE so it takes no
            // space.
            if (pkUserBeanList.size() == 2) {
                imageView1.setVisibility(View.VISIBLE);
                userNameLayout1.setVisibility(View.VISIBLE);
                userNameLayout2.setVisibility(View.GONE);
                curUserNameText.setText(pkUserBeanList.get(0).getUserName());
                userNameText1.setText(pkUserBeanList.get(1).getUserName());
                schoolText1.setText(pkUserBeanList.get(1).getSchoolName());
                userProgressMap.put(String.valueOf(pkUserBeanList.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(pkUserBeanList.get(1).getUserId()), 1);

                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
            } else if (pkUserBeanList.size() == 3) {
                imageView1.setVisibility(View.VISIBLE);
                userNameLayout1.setVisibility(View.VISIBLE);
                userNameLayout2.setVisibility(View.VISIBLE);
                curUserNameText.setText(pkUserBeanList.get(0).getUserName());
                userNameText1.setText(pkUserBeanList.get(1).getUserName());
                schoolText1.setText(pkUserBeanList.get(1).getSchoolName());

                userNameText2.setText(pkUserBeanList.get(2).getUserName());
                schoolText2.setText(pkUserBeanList.get(2).getSchoolName());
                userProgressMap.put(String.valueOf(pkUserBeanList.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(pkUserBeanList.get(1).getUserId()), 1);
                userProgressMap.put(String.valueOf(pkUserBeanList.get(2).getUserId()), 2);

                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
                progressView.setPurpleProgress(0);
            } else if (pkUserBeanList.size() == 1) {
                imageView1.setVisibility(View.INVISIBLE);
                userProgressMap.put(String.valueOf(pkUserBeanList.get(0).getUserId()), 0);
                curUserNameText.setText(pkUserBeanList.get(0).getUserName());
                userNameLayout1.setVisibility(View.GONE);
                userNameLayout2.setVisibility(View.GONE);

                progressView.setSelfProgress(0);
            }
            // Runs after whichever size branch matched, or after none for lists longer than three,
            // and passes the whole id-to-track map to the socket log.
            SocketLogUtils.updateUsers(userProgressMap);

        } catch (Exception e) {
            // Any exception while filling the rows is printed and swallowed, so the exit trace
            // call below still runs.
            e.printStackTrace();
        }
        AppMethodBeat.o(3561);
    }


    public void setMaxProgress(int maxProgress) {
        AppMethodBeat.i(3562);
        progressView.setMaxProgress(maxProgress);
        AppMethodBeat.o(3562);
    }

    /**
     * Finds the track that updateUsers gave this id and sets only that track. For example, after
     * updateUsers with ids 7 and 9, updateProgress("9", 4) finds index 1 and sets the red track to
     * 4.
     */
    public void updateProgress(final String userId, int progress) {
        AppMethodBeat.i(3563);
        if (userProgressMap.containsKey(userId)) {
            Integer index = userProgressMap.get(userId);
            if (index == 1) {
                progressView.setRedProgress(progress);
            } else if (index == 2) {
                progressView.setPurpleProgress(progress);
            } else if (index == 0) {
                progressView.setSelfProgress(progress);
            }
        }
        AppMethodBeat.o(3563);
    }


    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style1_physics;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3565);
        super.initView();
        userProgressMap = new HashMap<>();
        // Holds one image for each of the last six displayed times, from 00:05 down to 00:00; any
        // other time text hides the image.
        timeMap = new HashMap<>();
        timeMap.put("00:05", R.mipmap.img_pk_small_five_red);
        timeMap.put("00:04", R.mipmap.img_pk_small_four_red);
        timeMap.put("00:03", R.mipmap.img_pk_small_three_red);
        timeMap.put("00:02", R.mipmap.img_pk_small_two_red);
        timeMap.put("00:01", R.mipmap.img_pk_small_one_red);
        timeMap.put("00:00", R.mipmap.img_pk_small_zero_red);
        // Stays hidden until the timer shows one of the times in timeMap.
        timeImage.setVisibility(INVISIBLE);
        AppMethodBeat.o(3565);
    }


    @Override
    protected void initListener() {
        AppMethodBeat.i(3567);
        super.initListener();
        // onTimer looks up the displayed time text in timeMap. "00:03" shows the matching image,
        // while "00:06" is not a key and hides it. onFinish always hides it.
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String showTime, long diffTime) {
                AppMethodBeat.i(3554);
                if (timeMap.containsKey(showTime)) {
                    int imageId = timeMap.get(showTime);
                    timeImage.setImageResource(imageId);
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
        // Registered on the shared helper instance; the matching removal is in
        // onDetachedFromWindow.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);

        // The two school labels act as a group. Tapping an expanded label collapses it, and
        // tapping a collapsed label expands it and collapses the other, so taps alone never leave
        // both expanded.
        schoolText1.setOnChildViewClickListener((viewId, position, string) -> {
            AppMethodBeat.i(3571);
            if (schoolText1.isMore()) {
                schoolText1.setMore(false);
            } else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }
            AppMethodBeat.o(3571);
        });

        schoolText2.setOnChildViewClickListener((viewId, position, string) -> {
            AppMethodBeat.i(3570);
            if (schoolText2.isMore()) {
                schoolText2.setMore(false);
            } else {
                schoolText1.setMore(false);
                schoolText2.setMore(true);
            }
            AppMethodBeat.o(3570);
        });
        AppMethodBeat.o(3567);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(3568);
        // Removing the listener here keeps the shared helper from holding this view and calling
        // into it after it leaves the window.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        super.onDetachedFromWindow();
        AppMethodBeat.o(3568);
    }


    /**
     * Each entry's student id becomes the lookup key and its rival progress the value. Null
     * entries are skipped, and ids that updateUsers never registered are ignored by
     * updateProgress.
     */
    public void updateUserProgress(List<PkUserProgressBean> pkUserProgressList) {
        AppMethodBeat.i(3569);
        if (!Utils.isListEmpty(pkUserProgressList)) {
            for (int i = 0; i < pkUserProgressList.size(); i++) {
                PkUserProgressBean pkUserProgressBean = pkUserProgressList.get(i);
                if (pkUserProgressBean == null) continue;
                updateProgress(String.valueOf(pkUserProgressBean.getStudentId()), pkUserProgressBean.getRivalProgress());
            }
        }
        AppMethodBeat.o(3569);
    }
}
