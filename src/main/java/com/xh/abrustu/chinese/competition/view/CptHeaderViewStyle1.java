/*
 * Builds a competition header for one to three players: it fills in names and schools, gives each
 * user id a progress slot (0 for self, 1 for red, 2 for purple) and sends later progress updates
 * to the matching bar of progressView. It also listens to the shared ExerciseTimerHelper and shows
 * a countdown image during the last five seconds. initView creates both maps, so the update
 * methods depend on it running first. The listener is added in initListener and removed in
 * onDetachedFromWindow. The two school texts are coupled so a tap leaves at most one expanded.
 */
package com.xh.abrustu.chinese.competition.view;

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
     * Maps a user id, as a decimal string, to its progress slot. updateUsers adds entries and
     * nothing removes them, so ids from an earlier call keep their slots.
     */
    Map<String, Integer> userProgressMap;

    /**
     * Kept so onDetachedFromWindow can remove the same instance that initListener registered.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Maps countdown text to an image resource for the last five seconds; any other text hides
     * timeImage.
     */
    Map<String, Integer> timeMap;

    public CptHeaderViewStyle1(Context context) {
        super(context);
    }

    public CptHeaderViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds users by position: index 0 is the current user, index 1 the red rival and index 2 the
     * purple rival. Only sizes 1, 2 and 3 change the view; for any other size only the map is
     * logged. For [A, B], A gets slot 0 and B slot 1, row 2 is hidden and the self and red bars
     * reset to 0.
     */
    public void updateUsers(List<PkUserBean> users) {
        if (Utils.isListEmpty(users)) return;
        try {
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
                // A lone player has no rival, so the image stays INVISIBLE and still takes space,
                // while both rival rows are GONE.
                imageView1.setVisibility(View.INVISIBLE);
                userProgressMap.put(String.valueOf(users.get(0).getUserId()), 0);
                curUserNameText.setText(users.get(0).getUserName());
                userNameLayout1.setVisibility(View.GONE);
                userNameLayout2.setVisibility(View.GONE);
                progressView.setSelfProgress(0);
            }
            SocketLogUtils.updateUsers(userProgressMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaxProgress(int maxProgress) {
        progressView.setMaxProgress(maxProgress);
    }

    /**
     * Unknown ids and slots outside 0 to 2 are ignored. After updateUsers with [A, B],
     * updateProgress("B", 7) sets the red bar to 7.
     */
    public void updateProgress(String userId, int progress) {
        if (userProgressMap.containsKey(userId)) {
            Integer integer = userProgressMap.get(userId);
            if (integer == 1) {
                progressView.setRedProgress(progress);
            } else if (integer == 2) {
                progressView.setPurpleProgress(progress);
            } else if (integer == 0) {
                progressView.setSelfProgress(progress);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here rather than at declaration, so updateUsers and updateProgress rely on
        // initView having run.
        userProgressMap = new HashMap<>();

        timeMap = new HashMap<>();
        timeMap.put("00:05", R.mipmap.img_pk_small_five_red);
        timeMap.put("00:04", R.mipmap.img_pk_small_four_red);
        timeMap.put("00:03", R.mipmap.img_pk_small_three_red);
        timeMap.put("00:02", R.mipmap.img_pk_small_two_red);
        timeMap.put("00:01", R.mipmap.img_pk_small_one_red);
        timeMap.put("00:00", R.mipmap.img_pk_small_zero_red);

        timeImage.setVisibility(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String timeStr, long time) {
                // For "00:03" the matching image is shown; for "00:06" or any other unmapped text
                // the image is hidden.
                if (timeMap.containsKey(timeStr)) {
                    Integer imgId = timeMap.get(timeStr);
                    timeImage.setImageResource(imgId);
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
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);

        // Tapping a collapsed school text expands it and collapses the other one; tapping an
        // expanded one collapses it.
        schoolText1.setOnChildViewClickListener((view, position, str) -> {
            if (schoolText1.isMore()) {
                schoolText1.setMore(false);
            } else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }
        });

        schoolText2.setOnChildViewClickListener((view, position, str) -> {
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
        // Removes the listener so the shared timer stops calling into this detached view.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style1;
    }

    /**
     * Each non-null entry's student id is turned into a string and its rival progress is passed to
     * updateProgress; ids missing from the map change nothing.
     */
    public void updateUserProgress(List<PkUserProgressBean> pkUserProgressList) {
        if (Utils.isListEmpty(pkUserProgressList)) return;
        for (int i = 0; i < pkUserProgressList.size(); i++) {
            PkUserProgressBean pkUserProgressBean = pkUserProgressList.get(i);
            if (pkUserProgressBean != null) {
                updateProgress(String.valueOf(pkUserProgressBean.getStudentId()), pkUserProgressBean.getRivalProgress());
            }
        }
    }
}
