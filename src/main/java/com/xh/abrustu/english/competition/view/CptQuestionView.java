/*
 * Shows one competition question in either the English subview or the science subview, chosen by
 * questionType, and gathers the student's answer. update switches the visible child, stamps
 * createTime and stops any audio. For English questions it then plays the word audio, and when the
 * question has no audio URL it fetches the word from the server instead. checkInputContent and
 * getQuestionBean dispatch on the type stored by the last update; getQuestionBean writes the
 * answer, correctness and elapsed time into that same bean and returns it.
 */
package com.xh.abrustu.english.competition.view;

import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.pk.controller.PkAudioPlayerController;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.PkHomeApiImpl;
import com.xh.abrustu.networkapi.entity.SpellWrongRequest;
import com.xh.brush.util.BrushToastUtil;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.db.DBUtil;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.pk.CompetitionQuestionBean;
import com.xh.common.pk.PkQuestionBean;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.Utils;

/**
 * 描述: 竞赛题目显示
 */
public class CptQuestionView extends BaseFrameLayout {
    /**
     * Filled by CptQuestionView_ViewBinding from the inflated layout by view id.
     */
    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;
    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;
    // 1024: 英语题, 1025: 理科题
    private int questionType;
    private PkAudioPlayerController audioPlayerController;
    /**
     * The question currently shown; replaced on each update and compared by identity to discard
     * stale network replies.
     */
    private CompetitionQuestionBean questionBean;

    public CptQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_question_english;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both children stay hidden until the first update.
        scienceQuestionView.setVisibility(INVISIBLE);
        englishQuestionView.setVisibility(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //处理英语监听
        englishQuestionView.setOnChildViewClickListener((v, actionType, event) -> {
            // Only action type 108 is handled; it replays the audio.
            if (actionType == 108) {
                playAudio();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        audioPlayerController = new PkAudioPlayerController(context);
    }

    /**
     * 更改题目
     *
     * @param questionType 题目类型
     * @param position     在试卷中的位置
     * @param questionBean 题目信息
     */
    public void update(int questionType, int position, CompetitionQuestionBean questionBean) {
        this.questionType = questionType;
        this.questionBean = questionBean;
        // Start time that getQuestionBean subtracts to get the time spent.
        questionBean.setCreateTime(System.currentTimeMillis());
        // Stops the previous question's audio before the view switches.
        stopAudio();
        if (questionType == 1024) {
            englishQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.setVisibility(GONE);
            englishQuestionView.update(position, questionBean);

            //更新下方中文释义显示
            if (questionBean.getTagDescription() != null) {
                englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
            }

            //播放音频
            playAudio();
        } else if (questionType == 1025) {
            englishQuestionView.setVisibility(GONE);
            scienceQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.update(position, questionBean);
        }
    }

    /**
     * 游戏过程中替换之前的题目
     */
    public void updateQuestion(int position, CompetitionQuestionBean questionBean) {
        // An empty question id is treated as English (1024), anything else as science (1025).
        questionType = TextUtils.isEmpty(questionBean.getQuestionId()) ? 1024 : 1025;
        update(questionType, position, questionBean);
    }

    /**
     * 停止播放音频
     */
    private void stopAudio() {
        if (audioPlayerController != null) {
            audioPlayerController.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAudio();
        super.onDetachedFromWindow();
    }

    public SpellWrongRequest newWrongRequest() {
        String id = null;
        if (questionBean != null) {
            // gId must be numeric or parseLong throws; it keys the local game table that supplies
            // the match id.
            Long matchId = Long.parseLong(questionBean.getGId());
            id = DBUtil.getCompetitionGameBeanTable().query(matchId).getMatchId();
        }
        SpellWrongRequest request = new SpellWrongRequest();
        //竞赛id
        request.setId(id);
        request.setType(3);
        request.setTagCode(questionBean.getTagCode());
        request.setTagName(questionBean.getTagName());
        Gson gson = new Gson();
        // The tag description is sent as a JSON string.
        request.setTagDescription(gson.toJson(questionBean.getTagDescription()));
        return request;
    }

    private void playAudio() {
        // Local playback passes null here; the remote path passes a newWrongRequest instead.
        String audioUrl = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);
        if (!TextUtils.isEmpty(audioUrl)) {
            englishQuestionView.playAnimator();
            audioPlayerController.play(audioUrl);
        } else {
            BrushToastUtil.showToast(context, "音频地址为空,请联系知远老师");
            if (questionBean != null) {
                requestRemoteWord();
            }
        }
    }

    private void requestRemoteWord() {
        // Captured so that the callbacks can tell whether the question has changed since the
        // request was sent.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(), new AbstractOnApiListener<PkQuestionBean>() {
            @Override
            public void onSuccess(PkQuestionBean pkQuestionBean) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                String audioUrl = PkAudioPlayerController.getAudioUrl(pkQuestionBean.getTagDescription(), newWrongRequest());
                if (!TextUtils.isEmpty(audioUrl)) {
                    englishQuestionView.playAnimator();
                    audioPlayerController.play(audioUrl);
                } else {
                    // Without any audio, the Chinese definition is shown instead.
                    if (questionBean.getTagDescription() != null) {
                        englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                    }
                }
            }

            @Override
            public void onError(RequestFailBean failBean) {
                if (questionBean.getTagDescription() != null) {
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
                // The failure is reported against the activity that hosts this view.
                Utils.httpFailed(BrushUtil.findActivity(CptQuestionView.this.context), failBean);
            }
        });
    }

    /**
     * 检查用户输入内容
     */
    public boolean checkInputContent() throws Exception {
        // English needs a non-empty answer, science defers to its subview, and any other type is
        // reported as not ready.
        if (questionType == 1024) {
            if (TextUtils.isEmpty(englishQuestionView.getAnswer())) {
                return false;
            }
            return true;
        } else if (questionType == 1025) {
            if (!scienceQuestionView.checkInputContent()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 答题
     */
    public CompetitionQuestionBean getQuestionBean() throws Exception {
        // Mutates and returns the bean passed to update, not a copy.
        if (questionType == 1024) {
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025) {
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            questionBean.setQuestionId(questionBean.getQuestionId());
        }
        questionBean.setSystemJudge(false);//客户端判断
        // Elapsed time since update: shown at 1000 ms and submitted at 16000 ms gives 15000.
        long timeConsuming = System.currentTimeMillis() - questionBean.getCreateTime();
        questionBean.setTimeConsuming(timeConsuming);//用时
        questionBean.setUpdateTime(System.currentTimeMillis());
        return questionBean;
    }
}
