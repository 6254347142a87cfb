/*
 * Shows the head of a contest for one to three players: names and schools, a shared progress bar
 * with one track per player, and a countdown icon for the last seconds. updateUsers gives each
 * player id a track slot in userProgressMap: 0 for the current user, 1 and 2 for rivals.
 * updateProgress and updateUserProgress then look up that slot to move the matching track.
 * initView builds both maps, and initListener subscribes to the shared exercise timer, which
 * onDetachedFromWindow undoes.
 */
package com.xh.abrustu.chinesebasic.competition.view;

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

/**
 * Pk头部
 */
public class CptHeaderViewStyle1 extends BaseFrameLayout {
    @BindView(R.id.progressView)
    CptProgressView progressView;//进度条
    @BindView(R.id.schoolText1)
    SingleMoreTextView schoolText1;
    @BindView(R.id.schoolText2)
    SingleMoreTextView schoolText2;
    @BindView(R.id.timeImage)
    ImageView timeImage;//读秒
    @BindView(R.id.curUserNameText)
    TextView curUserNameText;//当前用户
    @BindView(R.id.userNameText1)
    TextView userNameText1;//用户1
    @BindView(R.id.userNameText2)
    TextView userNameText2;//用户2
    @BindView(R.id.userNameLayout1)
    View userNameLayout1;
    @BindView(R.id.userNameLayout2)
    View userNameLayout2;
    @BindView(R.id.imageView1)
    ImageView imageView1;

    /**
     * Keys are user ids as strings, values the track slot: 0 self, 1 red, 2 purple. The map is
     * null until initView runs and is never cleared, so ids from an earlier updateUsers call stay
     * mapped.
     */
    Map<String, Integer> userProgressMap;//用户进度
    /**
     * Maps timer text to a countdown icon; only the six strings from 00:05 down to 00:00 have
     * entries, so the icon shows just for the final seconds.
     */
    Map<String, Integer> timeMap;//读秒

    public CptHeaderViewStyle1(Context context) {
        super(context);
    }

    public CptHeaderViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style1_chinesebasic;
    }

    /**
     * List order decides the layout: index 0 is always the current user, index 1 fills the first
     * rival row and red track, and index 2 fills the second row and purple track. A list rejected
     * by Utils.isListEmpty does nothing, and a list of more than three changes no views.
     */
    public void updateUsers(List<PkUserBean> users) {
        if (Utils.isListEmpty(users)) {
            return;
        }
        try {
            // With two players one rival row is shown, the second row is removed from the layout,
            // and both used tracks restart at zero.
            if (users.size() == 2) {
                imageView1.setVisibility(View.VISIBLE);
                userNameLayout1.setVisibility(View.VISIBLE);
                userNameLayout2.setVisibility(View.GONE);
                curUserNameText.setText(users.get(0).getUserName());
                userNameText1.setText(users.get(1).getUserName());
                schoolText1.setText(users.get(1).getSchoolName());
                userProgressMap.put(String.valueOf(users.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(users.get(1).getUserId()), 1);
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
                userProgressMap.put(String.valueOf(users.get(0).getUserId()), 0);
                userProgressMap.put(String.valueOf(users.get(1).getUserId()), 1);
                userProgressMap.put(String.valueOf(users.get(2).getUserId()), 2);
                progressView.setSelfProgress(0);
                progressView.setRedProgress(0);
                progressView.setPurpleProgress(0);
            } else if (users.size() == 1) {
                imageView1.setVisibility(View.INVISIBLE);
                userProgressMap.put(String.valueOf(users.get(0).getUserId()), 0);
                curUserNameText.setText(users.get(0).getUserName());
                userNameLayout1.setVisibility(View.GONE);
                userNameLayout2.setVisibility(View.GONE);
                progressView.setSelfProgress(0);
            }
            // Runs for every list that passes the empty check, whatever its size, with the map's
            // current contents.
            SocketLogUtils.updateUsers(userProgressMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setMaxProgress(int progress) {
        progressView.setMaxProgress(progress);
    }


    /**
     * Ids not added by updateUsers are ignored. Example: after updateUsers with ids 7 and 9,
     * updateProgress("9", 4) passes 4 to setRedProgress.
     */
    public void updateProgress(String userId, int progress) {


        if (userProgressMap.containsKey(userId)) {
            Integer type = userProgressMap.get(userId);
            if (type == 1) {
                progressView.setRedProgress(progress);
            } else if (type == 2) {
                progressView.setPurpleProgress(progress);
            } else if (type == 0) {
                progressView.setSelfProgress(progress);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        userProgressMap = new HashMap<>();
        timeMap = new HashMap<>();
        timeMap.put("00:05", R.mipmap.img_pk_small_five_red);
        timeMap.put("00:04", R.mipmap.img_pk_small_four_red);
        timeMap.put("00:03", R.mipmap.img_pk_small_three_red);
        timeMap.put("00:02", R.mipmap.img_pk_small_two_red);
        timeMap.put("00:01", R.mipmap.img_pk_small_one_red);
        timeMap.put("00:00", R.mipmap.img_pk_small_zero_red);
        timeImage.setVisibility(View.INVISIBLE);
    }


    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;

    @Override
    protected void initListener() {
        super.initListener();
        // The shared ExerciseTimerHelper calls this; a time string outside timeMap, such as 00:06,
        // hides the icon, while 00:03 shows its mapped icon.
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String time, long timeLong) {
                if (timeMap.containsKey(time)) {
                    int icon = timeMap.get(time);
                    timeImage.setImageResource(icon);
                    timeImage.setVisibility(View.VISIBLE);
                } else {
                    timeImage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFinish() {
                timeImage.setVisibility(View.INVISIBLE);
            }
        };
        // The listener refers to this view, so it stays registered on the singleton until
        // onDetachedFromWindow removes it.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);


        // The two school labels toggle their expanded state, and expanding one collapses the
        // other, so these clicks leave at most one expanded.
        schoolText1.setOnChildViewClickListener((targetId, position, o) -> {
            if (schoolText1.isMore()) {
                schoolText1.setMore(false);
            } else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }
        });
        schoolText2.setOnChildViewClickListener((targetId, position, o) -> {
            if (schoolText2.isMore()) {
                schoolText2.setMore(false);
            } else {
                schoolText1.setMore(false);
                schoolText2.setMore(true);
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the listener added in initListener so the shared timer stops calling into
        // this detached view.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        super.onDetachedFromWindow();

    }


    /**
     * Matches each entry's student id against the ids from updateUsers and applies its rival
     * progress to that slot. Null entries are skipped, and updateProgress ignores unknown ids.
     */
    public void updateUserProgress(List<PkUserProgressBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PkUserProgressBean pkUserProgressBean = list.get(i);
            if (pkUserProgressBean != null) {
                updateProgress(String.valueOf(pkUserProgressBean.getStudentId()), pkUserProgressBean.getRivalProgress());
            }
        }
    }
}
