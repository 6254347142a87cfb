/*
 * Draws the top bar of a competition screen for one to three players, showing names, schools, one
 * progress bar per player and an image for the last seconds of a countdown. updateUsers assigns
 * each player a slot (0 for the current user, then 1 and 2) in userProgressMap, keyed by the user
 * id as text. updateProgress and updateUserProgress then use that map to send each incoming value
 * to the matching bar. Both maps are built in initView, so they must exist before the update
 * methods run. initListener registers a timer listener with the shared ExerciseTimerHelper
 * instance, and onDetachedFromWindow removes it.
 */
package com.xh.abrustu.biology.competition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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

public class CptHeaderViewStyle1 extends BaseFrameLayout{

    @BindView(R.id.progressView)
    CptProgressView progressView;

    @BindView(R.id.schoolText1)
    SingleMoreTextView schoolText1;

    @BindView(R.id.schoolText2)
    SingleMoreTextView schoolText2;

    @BindView(R.id.timeImage)
    ImageView timeImage;

    // countdown text -> image resource
    Map<String,Integer> timeMap;

    /**
     * Kept in a field so the exact instance registered in initListener can be removed again on
     * detach.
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
        return R.layout.view_cpt_header_style1_biology;
    }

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
     * Slot order follows list order: index 0 is always shown as the current user. Lists of any
     * size other than 1, 2 or 3 change no views but still log the map. Old entries are never
     * cleared, so ids from an earlier call keep their slots. Any exception is caught and printed,
     * which can leave the header partly updated.
     */
    public void updateUsers(List<PkUserBean> users){
        if(Utils.isListEmpty(users))
            return;
        try {
            // Two players: only the first opponent row is shown, and the second row is removed
            // from layout with GONE.
            if(users.size() == 2){
                imageView1.setVisibility(VISIBLE);
                userNameLayout1.setVisibility(VISIBLE);
                userNameLayout2.setVisibility(GONE);

                curUserNameText.setText(users.get(0).getUserName());

                userNameText1.setText(users.get(1).getUserName());
                schoolText1.setText(users.get(1).getSchoolName());

                // Ids are stored as strings so they match the string ids given to updateProgress;
                // e.g. user id 42 becomes key "42" mapped to slot 0, the self bar.
                userProgressMap.put(String.valueOf(users.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(users.get(1).getUserId()), 1);

                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
            }else
            if(users.size() == 3){
                imageView1.setVisibility(VISIBLE);
                userNameLayout1.setVisibility(VISIBLE);
                userNameLayout2.setVisibility(VISIBLE);

                curUserNameText.setText(users.get(0).getUserName());

                userNameText1.setText(users.get(1).getUserName());
                schoolText1.setText(users.get(1).getSchoolName());

                userNameText2.setText(users.get(2).getUserName());
                schoolText2.setText(users.get(2).getSchoolName());

                userProgressMap.put(String.valueOf(users.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(users.get(1).getUserId()), 1);
                userProgressMap.put(String.valueOf(users.get(2).getUserId()), 2);

                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
                progressView.setPurpleProgress(0);
            }else
            if(users.size() == 1){
                // One player: INVISIBLE keeps imageView1's space in the layout, while both
                // opponent rows are collapsed.
                imageView1.setVisibility(INVISIBLE);
                userProgressMap.put(String.valueOf(users.get(0).getUserId()), 0);
                curUserNameText.setText(users.get(0).getUserName());
                userNameLayout1.setVisibility(GONE);
                userNameLayout2.setVisibility(GONE);
                progressView.setSelfProgress(0);
            }

            SocketLogUtils.updateUsers(userProgressMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setMaxProgress(int max){
        progressView.setMaxProgress(max);
    }

    /**
     * Maps a user id string to a bar slot: 0 is self, 1 is red and 2 is purple.
     */
    Map<String,Integer> userProgressMap;
    public void updateProgress(String userId,int progress){
        // Progress for ids that updateUsers never mapped is dropped without error.
        if(userProgressMap.containsKey(userId)){
            Integer index = userProgressMap.get(userId);
            if(index == 1){
                progressView.setRedProgress(progress);
            }else if(index == 2){
                progressView.setPurpleProgress(progress);
            }else if(index == 0){
                progressView.setSelfProgress(progress);
            }
        }
    }

    @Override
    protected void initView(){
        super.initView();
        userProgressMap = new HashMap<>();
        timeMap = new HashMap<>();
        // Keys must equal the exact time text passed to onTimer; only the five seconds down to
        // zero have an image.
        timeMap.put("00:05", R.mipmap.img_pk_small_five_red);
        timeMap.put("00:04", R.mipmap.img_pk_small_four_red);
        timeMap.put("00:03", R.mipmap.img_pk_small_three_red);
        timeMap.put("00:02", R.mipmap.img_pk_small_two_red);
        timeMap.put("00:01", R.mipmap.img_pk_small_one_red);
        timeMap.put("00:00", R.mipmap.img_pk_small_zero_red);

        timeImage.setVisibility(INVISIBLE);
    }

    @Override
    protected void initListener(){
        super.initListener();
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener(){
            @Override
            public void onTimer(String time, long longTime) {
                // E.g. "00:03" shows the three image, while "00:12" hides the image.
                if(timeMap.containsKey(time)){
                    int resId = timeMap.get(time).intValue();
                    timeImage.setImageResource(resId);
                    timeImage.setVisibility(VISIBLE);
                }else {
                    timeImage.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onFinish() {
                timeImage.setVisibility(INVISIBLE);
            }
        };
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);

        // Tapping a collapsed school text expands it and collapses the other, so at most one of
        // the two is expanded; tapping an expanded one only collapses it.
        schoolText1.setOnChildViewClickListener((view, position, data) -> {
            if(schoolText1.isMore()) {
                schoolText1.setMore(false);
            }else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }

        });

        schoolText2.setOnChildViewClickListener((view, position, data) -> {
            if(schoolText2.isMore()){
                schoolText2.setMore(false);
            }else {
                schoolText1.setMore(false);
                schoolText2.setMore(true);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the super call so the shared timer stops calling into
        // this detached view.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        super.onDetachedFromWindow();
    }

    /**
     * Null entries are skipped. studentId is turned into a string to match the keys built from
     * getUserId, and the value used is rivalProgress.
     */
    public void updateUserProgress(List<PkUserProgressBean> pkUserProgressBeans){
        if(!Utils.isListEmpty(pkUserProgressBeans)){
            for (int i = 0; i < pkUserProgressBeans.size(); i++) {
                PkUserProgressBean pkUserProgressBean = pkUserProgressBeans.get(i);
                if(pkUserProgressBean != null)
                    updateProgress(String.valueOf(pkUserProgressBean.getStudentId()), pkUserProgressBean.getRivalProgress());
            }
        }
    }
}
