/*
 * Shows one of two child question views, chosen by questionType: 1024 shows the English view and
 * plays the word's audio, 1025 shows the science view. update stamps the question's creation time
 * and stops any audio, and getQuestionBean later writes the answer, correctness and time taken
 * back into the same bean. When the tag description has no audio URL, the view shows a toast and
 * asks the remote word API for one, falling back to the Chinese definition text. playAudio and the
 * remote callbacks use audioPlayerController, which is created in initData.
 */
package com.xh.abrustu.chinese.competition.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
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
 * 竞赛答题视图
 */
public class CptQuestionView extends BaseFrameLayout {
    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;
    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;

    /**
     * Holds 1024 or 1025 as set by update; checkInputContent and getQuestionBean branch on it.
     */
    private int questionType;
    private PkAudioPlayerController audioPlayerController;
    private CompetitionQuestionBean questionBean;

    public CptQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3670);
        super.initView();
        // Both children start hidden until update picks one.
        scienceQuestionView.setVisibility(View.INVISIBLE);
        englishQuestionView.setVisibility(View.INVISIBLE);
        AppMethodBeat.o(3670);
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(3672);
        super.initListener();

        englishQuestionView.setOnChildViewClickListener((childView, childId, data) -> {
            AppMethodBeat.i(3683);
            switch (childId) {
                // Child id 108 from the English view replays the word audio.
                case 108:
                    playAudio();
                    break;
                default:
            }
            AppMethodBeat.o(3683);
        });
        AppMethodBeat.o(3672);
    }

    @Override
    protected void initData() {
        AppMethodBeat.i(3674);
        super.initData();
        audioPlayerController = new PkAudioPlayerController(context);
        AppMethodBeat.o(3674);
    }

    public void update(int questionType, int position, CompetitionQuestionBean questionBean) {
        AppMethodBeat.i(3675);
        this.questionType = questionType;
        this.questionBean = questionBean;
        // The start time that getQuestionBean later subtracts to get timeConsuming.
        questionBean.setCreateTime(System.currentTimeMillis());
        // Stops audio from the previous question before the next one is shown.
        stopAudio();
        if (questionType == 1024) {
            englishQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.setVisibility(View.GONE);
            englishQuestionView.update(position, questionBean);
            if (questionBean.getTagDescription() != null) {
                englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
            }
            playAudio();
        } else if (questionType == 1025) {
            englishQuestionView.setVisibility(View.GONE);
            scienceQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.update(position, questionBean);
        }
        AppMethodBeat.o(3675);
    }

    public void updateQuestion(int pos, CompetitionQuestionBean bean) {
        AppMethodBeat.i(3676);
        // A question with no question id is treated as type 1024, and one with an id as 1025.
        questionType = TextUtils.isEmpty(bean.getQuestionId())
                ? 1024
                : 1025;
        update(questionType, pos, bean);
        AppMethodBeat.o(3676);
    }

    private void stopAudio() {
        AppMethodBeat.i(3677);
        if (audioPlayerController != null) {
            audioPlayerController.stop();
        }
        AppMethodBeat.o(3677);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback before the view is detached, so audio does not outlive it.
        stopAudio();
        super.onDetachedFromWindow();
    }

    public SpellWrongRequest newWrongRequest() {
        AppMethodBeat.i(3678);
        String matchId = null;
        if (questionBean != null) {
            // The match id comes from the stored game record found by the bean's numeric game id;
            // with no bean it stays null.
            Long gameId = Long.parseLong(questionBean.getGId());
            matchId = DBUtil.getCompetitionGameBeanTable().query(gameId).getMatchId();
        }
        SpellWrongRequest wrongRequest = new SpellWrongRequest();
        wrongRequest.setId(matchId);
        // Fixed request type 3 for this competition view.
        wrongRequest.setType(3);
        wrongRequest.setTagCode(questionBean.getTagCode());
        wrongRequest.setTagName(questionBean.getTagName());
        Gson gson = new Gson();
        // The tag description is sent as a JSON string.
        wrongRequest.setTagDescription(gson.toJson(questionBean.getTagDescription()));
        AppMethodBeat.o(3678);
        return wrongRequest;
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_question;
    }

    private void playAudio() {
        AppMethodBeat.i(3679);
        // Only the question's own tag description is read here; the remote path below instead
        // passes a wrong-word request built by newWrongRequest.
        String audioUrl = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);
        if (!TextUtils.isEmpty(audioUrl)) {
            englishQuestionView.playAnimator();
            audioPlayerController.play(audioUrl);
        } else {
            BrushToastUtil.showToast(context, "音频地址为空,请联系星桥老师");
            //判断此次是否需要请求远程接口
            if (questionBean != null) {
                requestRemoteWord();
            }
        }
        AppMethodBeat.o(3679);
    }

    private void requestRemoteWord() {
        AppMethodBeat.i(3680);
        // The callbacks read the questionBean field when they fire. After a later update, a
        // success is dropped; a failure still works on the newer question.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(), new AbstractOnApiListener<PkQuestionBean>() {
            @Override
            public void onSuccess(PkQuestionBean data) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                AppMethodBeat.i(3669);
                String audioUrl = PkAudioPlayerController.getAudioUrl(data.getTagDescription(), newWrongRequest());
                if (!TextUtils.isEmpty(audioUrl)) {
                    englishQuestionView.playAnimator();
                    audioPlayerController.play(audioUrl);
                } else {
                    // With no remote audio either, the Chinese definition is shown in its place.
                    if (questionBean.getTagDescription() != null) {
                        englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                    }
                }
                AppMethodBeat.o(3669);
            }

            @Override
            public void onError(RequestFailBean bean) {
                AppMethodBeat.i(3671);
                if (questionBean.getTagDescription() != null) {
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
                // Hands the failure to the shared HTTP error handler, using the hosting Activity.
                Utils.httpFailed(BrushUtil.findActivity(CptQuestionView.this.context), bean);
                AppMethodBeat.o(3671);
            }
        });
        AppMethodBeat.o(3680);
    }

    public boolean checkInputContent() throws Exception {
        AppMethodBeat.i(3681);
        boolean result;
        if (questionType == 1024) {
            // English input counts as filled when its answer is not empty; science delegates to
            // its view, and any other type returns false.
            result = !TextUtils.isEmpty(englishQuestionView.getAnswer());
        } else if (questionType == 1025) {
            result = scienceQuestionView.checkInputContent();
        } else {
            result = false;
        }
        AppMethodBeat.o(3681);
        return result;
    }

    public CompetitionQuestionBean getQuestionBean() throws Exception {
        AppMethodBeat.i(3682);
        if (questionType == 1024) {
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025) {
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            questionBean.setQuestionId(questionBean.getQuestionId());
        }
        // Marks the result as answered by the student, not judged by the system.
        questionBean.setSystemJudge(false);
        // Example: a question created at time t and submitted at t + 8000 records 8000 ms.
        long timeConsuming = System.currentTimeMillis() - questionBean.getCreateTime();
        questionBean.setTimeConsuming(timeConsuming);
        questionBean.setUpdateTime(System.currentTimeMillis());
        AppMethodBeat.o(3682);
        return questionBean;
    }
}
