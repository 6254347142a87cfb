/*
 * Hosts two child question views and shows one of them according to a type code: 1024 for
 * spelling-word questions in englishQuestionView and 1025 for the rest in scienceQuestionView.
 * update stamps the bean's creation time, stops any playing audio, switches visibility and hands
 * the bean to the chosen child. For 1024 it also shows the Chinese definition and plays the
 * pronunciation. With no audio URL, it shows a toast and fetches the word from the server, then
 * plays it or falls back to the definition. checkInputContent and getQuestionBean read the answer
 * from the child matching the current type and write the result and timing back into that same
 * bean.
 */
package com.xh.abrustu.englishword.competition.view;

import com.xh.abrustu.chinese.competition.view.CptEnglishQuestionView;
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

public class CptQuestionView extends BaseFrameLayout {


    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;

    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;
    /**
     * Only 1024 and 1025 are handled; any other value leaves visibility unchanged and makes
     * checkInputContent return false.
     */
    private int questionType;

    public CptQuestionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_question;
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
        englishQuestionView.setOnChildViewClickListener((view, type, object) -> {
            //点击播放语音
            if (type == 108) {
                playAudio();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here, and stopAudio only acts once this exists.
        audioPlayerController = new PkAudioPlayerController(context);
    }

    private CompetitionQuestionBean questionBean;

    //questionType: 1024 英语单词题, 1025 普通题
    public void update(int questionType, int questionIdx, CompetitionQuestionBean bean) {
        this.questionType = questionType;
        this.questionBean = bean;
        // Starting point for timeConsuming in getQuestionBean.
        bean.setCreateTime(System.currentTimeMillis());
        // Stops the previous question's audio before switching questions.
        stopAudio();
        if (questionType == 1024) {
            englishQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.setVisibility(GONE);
            englishQuestionView.update(questionIdx, bean);
            if (bean.getTagDescription() != null) {
                englishQuestionView.updateCnText(bean.getTagDescription().getCnDefinition());
            }
            playAudio();
        } else if (questionType == 1025) {
            englishQuestionView.setVisibility(GONE);
            scienceQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.update(questionIdx, bean);
        }

    }


    public void updateQuestion(int questionIdx, CompetitionQuestionBean bean) {
        int questionType;
        //根据题目id识别题型
        if (TextUtils.isEmpty(bean.getQuestionId())) {
            questionType = 1024;
        } else {
            questionType = 1025;
        }
        this.questionType = questionType;
        update(questionType, questionIdx, bean);
    }

    private PkAudioPlayerController audioPlayerController;

    private void stopAudio() {
        if (null != audioPlayerController) {
            audioPlayerController.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAudio();
        super.onDetachedFromWindow();
    }

    public SpellWrongRequest newWrongRequest() {
        String sId = null;
        if (questionBean != null) {
            // Long.parseLong throws NumberFormatException if gId is not a decimal number. The
            // match id from the local competition game table becomes the request id.
            Long id = Long.parseLong(questionBean.getGId());
            sId = DBUtil.getCompetitionGameBeanTable().query(id).getMatchId();
        }
        SpellWrongRequest request = new SpellWrongRequest();
        request.setId(sId);
        request.setType(3);
        request.setTagCode(questionBean.getTagCode());
        request.setTagName(questionBean.getTagName());
        // The tag description is sent as a Gson JSON string.
        request.setTagDescription(new Gson().toJson(questionBean.getTagDescription()));
        return request;
    }

    /**
     * 播放语音
     */
    private void playAudio() {
        String voicePath = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);

        if (!TextUtils.isEmpty(voicePath)) {
            englishQuestionView.playAnimator();
            audioPlayerController.play(voicePath);
        } else {
            BrushToastUtil.showToast(context, "音频地址为空,请联系星桥老师");
            if (questionBean != null) {
                requestRemoteWord();
            }
        }
    }

    /**
     * 更新语音
     */
    private void requestRemoteWord() {
        // Kept so a late response can be compared with whichever question is current.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(), new AbstractOnApiListener<PkQuestionBean>() {
            @Override
            public void onSuccess(PkQuestionBean pkQuestionBean) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                // The question is still the one requested, so it is current. Without a URL it
                // falls back to showing the Chinese definition.
                String voicePath = PkAudioPlayerController.getAudioUrl(pkQuestionBean.getTagDescription(), newWrongRequest());
                if (!TextUtils.isEmpty(voicePath)) {
                    englishQuestionView.playAnimator();
                    audioPlayerController.play(voicePath);
                } else if (questionBean.getTagDescription() != null) {
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                // On failure, shows the current question's definition and reports the failure
                // through the activity found from the context.
                if (questionBean.getTagDescription() != null) {
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
                Utils.httpFailed(BrushUtil.findActivity(context), requestFailBean);
            }
        });
    }

    public boolean checkInputContent() throws Exception {
        if (questionType == 1024) {
            // A spelling answer counts as entered when it is non-empty.
            if (TextUtils.isEmpty(englishQuestionView.getAnswer())) {
                return false;
            } else {
                return true;
            }
        } else if (questionType == 1025) {
            if (!scienceQuestionView.checkInputContent()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置答案
     */
    public CompetitionQuestionBean getQuestionBean() throws Exception {
        if (questionType == 1024) {
            // Also stores the stack of letters the student picked.
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025) {
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            questionBean.setQuestionId(questionBean.getQuestionId());
        }

        questionBean.setSystemJudge(false);

        // Milliseconds since update stamped the bean; e.g. created at 1000 and read at 6500 gives
        // 5500.
        long timeConsuming = System.currentTimeMillis() - questionBean.getCreateTime();
        questionBean.setTimeConsuming(timeConsuming);
        questionBean.setUpdateTime(System.currentTimeMillis());

        return questionBean;
    }
}
