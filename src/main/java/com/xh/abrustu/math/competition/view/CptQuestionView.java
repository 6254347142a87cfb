/*
 * Shows one competition question at a time in one of two child views, picked by question type:
 * 1024 uses the English view and 1025 the science view. It then gathers the student's answer back
 * into the question bean. update stamps the bean's creation time, stops any audio that is playing
 * and switches visibility; for English questions it also plays the word audio, and if no audio URL
 * is known it asks the server for the word. getQuestionBean copies the answer and its correctness
 * from the visible view and records the time elapsed since update. initData must run before any
 * audio plays, because it creates the audio controller.
 */
package com.xh.abrustu.math.competition.view;

import com.xh.abrustu.chinese.competition.view.CptEnglishQuestionView;
import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.google.gson.Gson;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.pk.controller.PkAudioPlayerController;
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

public class CptQuestionView extends BaseFrameLayout {

    private CompetitionQuestionBean questionBean;
    private int questionType;
    private PkAudioPlayerController audioPlayerController;

    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;
    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;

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
        // Both children stay hidden until update picks one; INVISIBLE keeps their layout space,
        // while update uses GONE for the view it does not use.
        scienceQuestionView.setVisibility(INVISIBLE);
        englishQuestionView.setVisibility(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        englishQuestionView.setOnChildViewClickListener((view, eventType, intent) -> {
            // Event type 108 from the English view plays the word audio again; other event types
            // are ignored here.
            if (eventType == 108) {
                //播放音频
                playAudio();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //播放音频
        audioPlayerController = new PkAudioPlayerController(context);
    }

    // questionType: 1024 英语题, 1025 理科题
    public void update(int questionType, int order, CompetitionQuestionBean cptQuestionBean) {
        // Any other questionType only stores the type and the timestamp: no view is shown, and
        // checkInputContent returns false.
        this.questionType = questionType;
        this.questionBean = cptQuestionBean;
        // The bean is changed in place; getQuestionBean later subtracts this time to get the time
        // spent.
        this.questionBean.setCreateTime(System.currentTimeMillis());
        // Stops the previous question's audio before the new question may start its own.
        stopAudio();
        if (questionType == 1024) {
            englishQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.setVisibility(GONE);
            englishQuestionView.update(order, cptQuestionBean);
            if(cptQuestionBean.getTagDescription() != null){
                englishQuestionView.updateCnText(cptQuestionBean.getTagDescription().getCnDefinition());
            }
            playAudio();
        } else if (questionType == 1025) {
            englishQuestionView.setVisibility(GONE);
            scienceQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.update(order, cptQuestionBean);
        }
    }

    public void updateQuestion(int order, CompetitionQuestionBean questionBean) {
        // An empty or null questionId counts as an English word question (1024); anything else
        // counts as science (1025).
        this.questionType = TextUtils.isEmpty(questionBean.getQuestionId()) ? 1024 : 1025;
        update(questionType, order, questionBean);
    }

    private void stopAudio() {
        //结束音频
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
        String matchId = null;
        if (null != questionBean) {
            // gId must parse as a long; the match id is read from the stored game row with that
            // key.
            Long l = Long.parseLong(questionBean.getGId());
            matchId = DBUtil.getCompetitionGameBeanTable().query(l).getMatchId();
        }
        SpellWrongRequest request = new SpellWrongRequest();
        request.setId(matchId);
        request.setType(3);
        request.setTagCode(questionBean.getTagCode());
        request.setTagName(questionBean.getTagName());
        // The tag description is sent as a JSON string made by Gson.
        request.setTagDescription(new Gson().toJson(questionBean.getTagDescription()));
        return request;
    }

    private void playAudio() {
        // Without a URL the user gets a toast and the word is fetched from the server, which may
        // play audio later or fall back to showing the Chinese definition.
        String audioUrl = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);
        if (!TextUtils.isEmpty(audioUrl)) {
            englishQuestionView.playAnimator();
            audioPlayerController.play(audioUrl);
        } else {
            BrushToastUtil.showToast(context, "音频地址为空,请联系启明老师");
            if (questionBean != null)
                requestRemoteWord();
        }
    }

    private void requestRemoteWord() {
        // Captured so the callback can tell whether update has shown another bean since the
        // request was sent; the check compares object identity.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(),new AbstractOnApiListener<PkQuestionBean>(){
            @Override
            public void onSuccess(PkQuestionBean pkQuestionBean) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                // Looks up the URL from the fetched word's description, passing a fresh
                // wrong-report request along with it; if the URL is still empty, the Chinese
                // definition is shown instead.
                String audioUrl = PkAudioPlayerController.getAudioUrl(pkQuestionBean.getTagDescription(), newWrongRequest());
                if (!TextUtils.isEmpty(audioUrl)) {
                    englishQuestionView.playAnimator();
                    audioPlayerController.play(audioUrl);
                } else {
                    if (questionBean.getTagDescription() != null)
                        englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
            }

            @Override
            public void onError(RequestFailBean failBean) {
                // On failure the Chinese definition is shown and the error goes to the shared HTTP
                // failure handler, together with the hosting activity.
                if (questionBean.getTagDescription() != null)
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                Utils.httpFailed(BrushUtil.findActivity(context), failBean);
            }
        });
    }

    public boolean checkInputContent() throws Exception {
        // An English answer counts as entered when its text is not empty; the science view makes
        // its own check; any other type returns false.
        if (questionType == 1024) {
            return !TextUtils.isEmpty(englishQuestionView.getAnswer());
        } else if (questionType == 1025) {
            return scienceQuestionView.checkInputContent();
        }
        return false;
    }

    public CompetitionQuestionBean getQuestionBean() throws Exception {
        if (questionType == 1024) {
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            // Correctness is stored as 1 or 0.
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025) {
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            questionBean.setQuestionId(questionBean.getQuestionId());
        }
        // Marks the result as not judged by the system.
        questionBean.setSystemJudge(false);
        long currentTimeMillis = System.currentTimeMillis();
        // Example: update at 1,000 ms and this call at 46,000 ms give timeConsuming 45,000 ms.
        // Calling again later gives a larger value, because createTime is not reset here.
        long timeConsuming = currentTimeMillis - questionBean.getCreateTime();
        questionBean.setTimeConsuming(timeConsuming);
        questionBean.setUpdateTime(currentTimeMillis);
        return questionBean;
    }
}
