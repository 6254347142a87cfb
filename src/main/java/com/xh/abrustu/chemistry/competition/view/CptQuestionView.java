/*
 * Hosts one English and one science question view, shows the one matching the question type, and
 * collects the student's answer into the question bean. update stamps the bean's creation time,
 * stops any playing audio and switches the visible child. English questions play their audio right
 * away and again when the child reports click type 108. When the audio URL is empty, the view
 * requests the word again from the server and drops the reply if another question was shown in the
 * meantime. getQuestionBean writes the answer, the result and the elapsed time since update back
 * into the same bean.
 */
package com.xh.abrustu.chemistry.competition.view;

import com.xh.abrustu.chinese.competition.view.CptEnglishQuestionView;
import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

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
 * 赛事答题
 */
public class CptQuestionView extends BaseFrameLayout {

    /**
     * Both child views are filled in by the generated binding class, so the layout must contain
     * both ids.
     */
    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;
    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;

    private PkAudioPlayerController audioPlayerController;
    private int questionType;
    private CompetitionQuestionBean questionBean;

    public CptQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_question;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both stay hidden until the first update chooses one of them.
        scienceQuestionView.setVisibility(View.INVISIBLE);
        englishQuestionView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        englishQuestionView.setOnChildViewClickListener((view, type, data) -> {
            // 108: 点击播放
            if (type == 108) {
                playAudio();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller exists only after initData, which is why stopAudio checks it for null.
        audioPlayerController = new PkAudioPlayerController(context);
    }

    /**
     * 更新题目
     *
     * @param questionType 题型，1024 英语，1025 理科
     * @param position     题目位置
     * @param questionBean 题目实体
     */
    public void update(int questionType, int position, CompetitionQuestionBean questionBean) {
        this.questionType = questionType;
        this.questionBean = questionBean;
        // This stamp is the starting point for timeConsuming in getQuestionBean; calling update
        // again with the same bean restarts the timer.
        this.questionBean.setCreateTime(System.currentTimeMillis());
        // Stopped before switching, so audio from the previous question does not keep playing over
        // the new one.
        stopAudio();
        // For any type other than these two, visibility and content stay as they were.
        if (questionType == 1024) {
            englishQuestionView.setVisibility(View.VISIBLE);
            scienceQuestionView.setVisibility(View.GONE);
            englishQuestionView.update(position, questionBean);
            if (questionBean.getTagDescription() != null) {
                englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
            }
            playAudio();
        } else if (questionType == 1025) {
            englishQuestionView.setVisibility(View.GONE);
            scienceQuestionView.setVisibility(View.VISIBLE);
            scienceQuestionView.update(position, questionBean);
        }
    }

    /**
     * 更新下一题
     *
     * @param position     题目位置
     * @param questionBean 下一题题目来源
     */
    public void updateQuestion(int position, CompetitionQuestionBean questionBean) {
        // 没有题目id的为英语题
        int questionType = TextUtils.isEmpty(questionBean.getQuestionId()) ? 1024 : 1025;
        this.questionType = questionType;
        update(questionType, position, questionBean);
    }

    private void stopAudio() {
        if (audioPlayerController != null) audioPlayerController.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Audio is stopped before detaching so playback does not outlive the view.
        stopAudio();
        super.onDetachedFromWindow();
    }

    public SpellWrongRequest newWrongRequest() {
        String matchId = null;
        if (questionBean != null) {
            // Parses the bean's gId as a long key for the local game table and uses the stored
            // match id as the request id; a gId that is not a number throws NumberFormatException.
            Long localGid = Long.parseLong(questionBean.getGId());
            matchId = DBUtil.getCompetitionGameBeanTable().query(localGid).getMatchId();
        }
        SpellWrongRequest spellWrongRequest = new SpellWrongRequest();
        spellWrongRequest.setId(matchId);
        spellWrongRequest.setType(3);
        spellWrongRequest.setTagCode(questionBean.getTagCode());
        spellWrongRequest.setTagName(questionBean.getTagName());
        // The tag description is sent as a JSON string, not as an object.
        spellWrongRequest.setTagDescription(new Gson().toJson(questionBean.getTagDescription()));
        return spellWrongRequest;
    }


    /**
     * 播放音频
     */
    private void playAudio() {
        // The first attempt passes no wrong-request, while the retry in requestRemoteWord passes
        // one built by newWrongRequest.
        String playAudioUrl = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);
        if (!TextUtils.isEmpty(playAudioUrl)) {
            englishQuestionView.playAnimator();
            audioPlayerController.play(playAudioUrl);
        } else {
            BrushToastUtil.showToast(context, "音频地址为空,请联系书苑老师");
            if (questionBean != null) requestRemoteWord();
        }
    }

    /**
     * 音频播放为空，重新获取，尝试挽救
     */
    private void requestRemoteWord() {
        // Captured so the callback can tell whether the question changed while the request was in
        // flight.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(), new AbstractOnApiListener<PkQuestionBean>() {
            @Override
            public void onSuccess(PkQuestionBean bean) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                // When the refetched word also has no audio, the Chinese definition is shown in
                // place of playback.
                String playAudioUrl = audioPlayerController.getAudioUrl(bean.getTagDescription(), newWrongRequest());
                if (!TextUtils.isEmpty(playAudioUrl)) {
                    englishQuestionView.playAnimator();
                    audioPlayerController.play(playAudioUrl);
                } else {
                    if (questionBean.getTagDescription() != null) {
                        englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                    }
                }
            }

            @Override
            public void onError(RequestFailBean error) {
                // On failure the current question's Chinese definition is shown and the error is
                // passed on to the hosting activity's handler.
                if (questionBean.getTagDescription() != null) {
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
                Utils.httpFailed(BrushUtil.findActivity(context), error);
            }
        });
    }

    /**
     * 检查内容合法性
     *
     * @return false->不合法
     */
    public boolean checkInputContent() throws Exception {
        // 检查当前作答内容
        if (questionType == 1024) {
            if (TextUtils.isEmpty(englishQuestionView.getAnswer())) return false;
        } else if (questionType == 1025) {
            if (!scienceQuestionView.checkInputContent()) return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Fills the current bean in place and returns the same instance. Timing is stamped for any
     * type, e.g. createTime 10000 and now 25500 give 15500 ms. An unknown type leaves the answer
     * fields untouched.
     */
    public CompetitionQuestionBean getQuestionBean() throws Exception {
        if (questionType == 1024) {
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025) {
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            questionBean.setQuestionId(questionBean.getQuestionId());
        }
        questionBean.setSystemJudge(false); // 非系统判定
        long consuming = System.currentTimeMillis() - questionBean.getCreateTime();
        questionBean.setTimeConsuming(consuming);
        questionBean.setUpdateTime(System.currentTimeMillis());
        return questionBean;
    }
}
