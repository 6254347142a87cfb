/*
 * Shows a competition header with the current user, up to two rivals, one progress bar per user
 * and a countdown image. updateUsers gives each user id a progress slot in userProgressMap and
 * resets those bars to zero. updateProgress and updateUserProgress then look up that slot by id to
 * move the matching bar. initView creates both maps, so updateUsers and updateProgress depend on
 * it having run first. A listener registered with the shared ExerciseTimerHelper in initListener
 * swaps countdown images, and onDetachedFromWindow unregisters it.
 */
package com.xh.abrustu.englishword.competition.view;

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

    @BindView(R.id.userNameText1)
    TextView userNameText1;
    @BindView(R.id.userNameText2)
    TextView userNameText2;
    @BindView(R.id.schoolText1)
    SingleMoreTextView schoolText1;
    @BindView(R.id.schoolText2)
    SingleMoreTextView schoolText2;
    @BindView(R.id.progressView)
    CptProgressView progressView;
    @BindView(R.id.timeImage)
    ImageView timeImage;
    @BindView(R.id.curUserNameText)
    TextView curUserNameText;
    @BindView(R.id.userNameLayout1)
    View userNameLayout1;
    @BindView(R.id.userNameLayout2)
    View userNameLayout2;
    @BindView(R.id.imageView1)
    ImageView imageView1;

    /**
     * Kept in a field so onDetachedFromWindow can remove the same instance that initListener
     * registered.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    // user id -> progress slot: 0 self, 1 red, 2 purple
    Map<String, Integer> userProgressMap;
    /**
     * Maps the exact timer texts "00:05" down to "00:00" to red digit images; onTimer hides the
     * image for any other text.
     */
    Map<String, Integer> timeMap;

    public CptHeaderViewStyle1(Context context) {
        super(context);
    }

    public CptHeaderViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 更新用户的进度信息
     */
    public void updateUsers(List<PkUserBean> list) {
        AppMethodBeat.i(3556);
        // A null or empty list returns early and changes no views and no map entries.
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(3556);
            return;
        }
        try {
            // In every branch index 0 is the current user on the self bar. With two users, index 1
            // fills the first rival layout and the red bar, and the second layout is removed.
            if (list.size() == 2) {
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
            } else if (list.size() == 3) {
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
                imageView1.setVisibility(View.INVISIBLE);
                userProgressMap.put(String.valueOf(list.get(0).getUserId()), 0);
                curUserNameText.setText(list.get(0).getUserName());
                userNameLayout1.setVisibility(View.GONE);
                userNameLayout2.setVisibility(View.GONE);
                progressView.setSelfProgress(0);
            }
            // Runs for any non-empty list, including sizes no branch handles (such as four users).
            // Those sizes leave the views untouched and log the map as it stands.
            SocketLogUtils.updateUsers(userProgressMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(3556);
    }

    /**
     * 设置最大
     */
    public void setMaxProgress(int maxProgress) {
        AppMethodBeat.i(3557);
        progressView.setMaxProgress(maxProgress);
        AppMethodBeat.o(3557);
    }

    /**
     * 更新用户进度
     */
    public void updateProgress(String userId, int progress) {
        AppMethodBeat.i(3558);
        // Ids that updateUsers never registered are ignored. For example, after updateUsers([A,
        // B]), updateProgress("B", 7) looks up slot 1 and sets the red bar to 7.
        if (userProgressMap.containsKey(userId)) {
            Integer user = userProgressMap.get(userId);
            if (user.intValue() == 1) {
                progressView.setRedProgress(progress);
            } else if (user.intValue() == 2) {
                progressView.setPurpleProgress(progress);
            } else if (user.intValue() == 0) {
                progressView.setSelfProgress(progress);
            }
        }
        AppMethodBeat.o(3558);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style1_englishword;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3560);
        super.initView();
        // Created here, before any caller can reach updateUsers or updateProgress, which both
        // dereference userProgressMap.
        userProgressMap = new HashMap<>();
        timeMap = new HashMap<>();
        timeMap.put("00:05", R.mipmap.img_pk_small_five_red);
        timeMap.put("00:04", R.mipmap.img_pk_small_four_red);
        timeMap.put("00:03", R.mipmap.img_pk_small_three_red);
        timeMap.put("00:02", R.mipmap.img_pk_small_two_red);
        timeMap.put("00:01", R.mipmap.img_pk_small_one_red);
        timeMap.put("00:00", R.mipmap.img_pk_small_zero_red);
        // Starts hidden and appears only once onTimer receives one of the timeMap keys.
        timeImage.setVisibility(View.INVISIBLE);
        AppMethodBeat.o(3560);
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(3562);
        super.initListener();
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {

            @Override
            public void onTimer(String time, long costTime) {
                AppMethodBeat.i(3554);
                // Matching is exact string equality, so "00:06" or "01:05" hides the image.
                if (timeMap.containsKey(time)) {
                    Integer drawableId = timeMap.get(time);
                    timeImage.setImageResource(drawableId);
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
        // ExerciseTimerHelper is a shared instance, so this registration must be paired with the
        // removal in onDetachedFromWindow.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
        // Tapping a school text collapses it if it is expanded. Otherwise it expands it and
        // collapses the other, so at most one of the two is expanded.
        schoolText1.setOnChildViewClickListener((view, position, data) -> {
            AppMethodBeat.i(3569);
            if (schoolText1.isMore()) {
                schoolText1.setMore(false);
            } else {
                schoolText1.setMore(true);
                schoolText2.setMore(false);
            }
            AppMethodBeat.o(3569);
        });
        schoolText2.setOnChildViewClickListener((view, position, data) -> {
            AppMethodBeat.i(3568);
            if (schoolText2.isMore()) {
                schoolText2.setMore(false);
            } else {
                schoolText1.setMore(false);
                schoolText2.setMore(true);
            }
            AppMethodBeat.o(3568);
        });
        AppMethodBeat.o(3562);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(3564);
        // Removed before super so the shared timer helper no longer holds or calls into this
        // detached view.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        super.onDetachedFromWindow();
        AppMethodBeat.o(3564);
    }

    /**
     * 更新用户进度
     */
    public void updateUserProgress(List<PkUserProgressBean> progressBeans) {
        AppMethodBeat.i(3566);
        // Null entries are skipped. getStudentId is turned into a String to match the keys
        // updateUsers stored, and getRivalProgress supplies the value for every entry.
        if (!Utils.isListEmpty(progressBeans)) {
            for (int i = 0; i < progressBeans.size(); i++) {
                PkUserProgressBean pkUserProgressBean = progressBeans.get(i);
                if (pkUserProgressBean != null) {
                    updateProgress(String.valueOf(pkUserProgressBean.getStudentId()), pkUserProgressBean.getRivalProgress());
                }
            }
        }
        AppMethodBeat.o(3566);
    }
}
