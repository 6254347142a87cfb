/*
 * Shows the header of a competition round: the current user's name, up to two rivals with their
 * names and schools, a progress bar with one track per player, and a countdown image for the last
 * seconds. updateUsers gives each user id a slot in userProgressMap (0 self, 1 red, 2 purple).
 * updateProgress and updateUserProgress later use that map to send progress values to the matching
 * track. initView creates both maps, so it must run before those calls. initListener registers a
 * timer listener with the shared ExerciseTimerHelper, and onDetachedFromWindow removes it again.
 */
package com.xh.abrustu.chemistry.competition.view;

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
     * Kept in a field so the same instance can be removed from the helper in onDetachedFromWindow.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Maps an exact countdown string such as "00:03" to the image resource shown for it; filled in
     * initView.
     */
    Map<String, Integer> timeMap;
    /**
     * Maps String.valueOf(userId) to a track slot: 0 self, 1 red, 2 purple. Entries are only ever
     * added, so ids from earlier updateUsers calls keep their slots.
     */
    Map<String, Integer> userProgressMap;

    public CptHeaderViewStyle1(Context context) {
        super(context);
    }

    public CptHeaderViewStyle1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only lists of one, two or three users change the views, and the first user is always the
     * current user. With two users, the ids map to slots 0 and 1 and the second user fills the
     * first rival row; a third user adds slot 2 and the second rival row. Any other size leaves
     * the views as they were but still reports the map to SocketLogUtils.
     */
    public void updateUsers(List<PkUserBean> users) {
        AppMethodBeat.i(3556);
        // An empty list returns early without logging; the trace exit call is repeated here so
        // entry and exit stay paired.
        if (Utils.isListEmpty(users)) {
            AppMethodBeat.o(3556);
            return;
        }
        // Any exception is printed and swallowed, so a failure partway leaves the header partly
        // updated and skips the log call.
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
                // INVISIBLE rather than GONE hides imageView1 when there are no rivals but keeps
                // its space in the layout.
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
        AppMethodBeat.o(3556);
    }

    /**
     * Delegates to progressView; nothing here checks the value.
     */
    public void setMaxProgress(int maxProgress) {
        AppMethodBeat.i(3557);
        progressView.setMaxProgress(maxProgress);
        AppMethodBeat.o(3557);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style1_chemistry;
    }

    /**
     * userId must have the same String.valueOf(userId) form used in updateUsers; ids not in the map
     * are ignored. For example, an id mapped to slot 1 sends progress to the red bar.
     */
    public void updateProgress(String userId, int progress) {
        AppMethodBeat.i(3559);
        if (userProgressMap.containsKey(userId)) {
            Integer num = userProgressMap.get(userId);
            if (num.intValue() == 1) {
                progressView.setRedProgress(progress);
            } else if (num.intValue() == 2) {
                progressView.setPurpleProgress(progress);
            } else if (num.intValue() == 0) {
                progressView.setSelfProgress(progress);
            }
        }
        AppMethodBeat.o(3559);
    }

    @Override // com.xh.brush.view.base.BaseFrameLayout
    protected void initView() {
        AppMethodBeat.i(3561);
        super.initView();
        // Both maps are created here, so updateUsers, updateProgress and the timer callback depend
        // on initView having run first.
        userProgressMap = new HashMap<>();
        timeMap = new HashMap<>();
        timeMap.put("00:05", Integer.valueOf(R.mipmap.img_pk_small_five_red));
        timeMap.put("00:04", Integer.valueOf(R.mipmap.img_pk_small_four_red));
        timeMap.put("00:03", Integer.valueOf(R.mipmap.img_pk_small_three_red));
        timeMap.put("00:02", Integer.valueOf(R.mipmap.img_pk_small_two_red));
        timeMap.put("00:01", Integer.valueOf(R.mipmap.img_pk_small_one_red));
        timeMap.put("00:00", Integer.valueOf(R.mipmap.img_pk_small_zero_red));
        // Hidden until the timer reports a time that has a matching image.
        timeImage.setVisibility(View.INVISIBLE);
        AppMethodBeat.o(3561);
    }

    @Override // com.xh.brush.view.base.BaseFrameLayout
    protected void initListener() {
        AppMethodBeat.i(3562);
        super.initListener();
        this.simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {

            @Override
            public void onFinish() {
                AppMethodBeat.i(3555);
                timeImage.setVisibility(View.INVISIBLE);
                AppMethodBeat.o(3555);
            }

            @Override
            public void onTimer(String time, long millisUntilFinished) {
                AppMethodBeat.i(3554);
                if (CptHeaderViewStyle1.this.timeMap.containsKey(time)) {
                    timeImage.setImageResource(timeMap.get(time).intValue());
                    timeImage.setVisibility(View.VISIBLE);
                } else {
                    timeImage.setVisibility(View.INVISIBLE);
                }
                AppMethodBeat.o(3554);
            }
        };
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(this.simpleExerciseTimerListener);
        // Tapping one school name expands it and collapses the other
        schoolText1.setOnChildViewClickListener((view, i, obj) -> {
            AppMethodBeat.i(3569);
            if (schoolText1.isMore()) {
                schoolText1.setMore(false);
            } else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }
            AppMethodBeat.o(3569);
        });
        schoolText2.setOnChildViewClickListener((view, i, obj) -> {
            AppMethodBeat.i(3567);
            if (schoolText2.isMore()) {
                schoolText2.setMore(false);
            } else {
                schoolText1.setMore(false);
                schoolText2.setMore(true);
            }
            AppMethodBeat.o(3567);
        });
        AppMethodBeat.o(3562);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(3564);
        // Removing the listener here stops the shared helper from calling back into a view that
        // has left the window.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(this.simpleExerciseTimerListener);
        super.onDetachedFromWindow();
        AppMethodBeat.o(3564);
    }

    /**
     * Passes each entry's getRivalProgress value to updateProgress under
     * String.valueOf(getStudentId()), the same key form that updateUsers stores. For example, an
     * entry with student id 42 and progress 7 sets the purple track to 7 when "42" holds slot 2.
     * Null entries are skipped, and updateProgress ignores unknown ids.
     */
    public void updateUserProgress(List<PkUserProgressBean> list) {
        AppMethodBeat.i(3566);
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                PkUserProgressBean pkUserProgressBean = list.get(i);
                if (pkUserProgressBean != null) {
                    updateProgress(String.valueOf(pkUserProgressBean.getStudentId()), pkUserProgressBean.getRivalProgress());
                }
            }
        }
        AppMethodBeat.o(3566);
    }
}
