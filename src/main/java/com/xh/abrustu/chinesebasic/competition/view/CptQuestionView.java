/*
 * Shows one competition question at a time in one of two child views, chosen by question type, and
 * collects the student's answer from it. update shows the matching child and stamps the bean's
 * create time; for English questions it also starts the word audio. getQuestionBean later writes
 * the answer, correctness, time spent and update time back into the same bean. When a word has no
 * audio URL, the word is fetched from the server and its audio played, ignoring successful replies
 * that arrive after a newer question was shown. Audio stops on each update and when the view
 * leaves the window.
 */
package com.xh.abrustu.chinesebasic.competition.view;

import com.xh.abrustu.chinese.competition.view.CptEnglishQuestionView;
import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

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

public class CptQuestionView extends BaseFrameLayout {

    /**
     * CptQuestionView_ViewBinding assigns both child fields from these ids.
     */
    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;

    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;
    //语音控制器
    private PkAudioPlayerController audioPlayerController;

    //所属的网络实体
    private CompetitionQuestionBean questionBean;

    //1024:英语题 1025:理科题
    private int questionType;

    public CptQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_question;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3585);
        super.initView();
        // Both children start hidden until update picks one. INVISIBLE keeps their space in the
        // layout, while update uses GONE for the unused child.
        scienceQuestionView.setVisibility(INVISIBLE);
        englishQuestionView.setVisibility(INVISIBLE);
        AppMethodBeat.o(3585);
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(3586);
        super.initListener();
        englishQuestionView.setOnChildViewClickListener((view, clickCode, data) -> {
            AppMethodBeat.i(3598);
            // 108: 点击播放
            if (clickCode == 108) {
                playAudio();
            }
            AppMethodBeat.o(3598);
        });
        AppMethodBeat.o(3586);
    }

    @Override
    protected void initData() {
        AppMethodBeat.i(3588);
        super.initData();
        // The controller exists only after initData, so stopAudio checks it for null.
        audioPlayerController = new PkAudioPlayerController(context);
        AppMethodBeat.o(3588);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback before detaching so audio does not continue after the view is removed.
        stopAudio();
        super.onDetachedFromWindow();
    }

    /**
     * 根据类型更新View
     * @param type
     * @param questionBean
     */
    public void update(int type, int questionPosition, CompetitionQuestionBean questionBean) {
        AppMethodBeat.i(3589);
        this.questionType = type;
        this.questionBean = questionBean;
        // This time starts the answering clock; getQuestionBean subtracts it to get timeConsuming,
        // so update must run first.
        questionBean.setCreateTime(System.currentTimeMillis());

        // Stops the previous question's audio before the new question can start its own.
        stopAudio();
        // Only 1024 and 1025 switch views; any other type keeps the previous child visible but
        // still replaces questionBean and questionType.
        if (type == 1024) {
            englishQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.setVisibility(GONE);
            englishQuestionView.update(questionPosition, questionBean);
            if (questionBean.getTagDescription() != null){
                englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
            }

            playAudio();
        } else if (type == 1025) {
            englishQuestionView.setVisibility(GONE);
            scienceQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.update(questionPosition, questionBean);
        }

        AppMethodBeat.o(3589);
    }

    /**
     * 根据类型更新View
     * @param questionBean
     */
    public void updateQuestion(int questionPosition, CompetitionQuestionBean questionBean) {
        AppMethodBeat.i(3590);
        // TextUtils.isEmpty is true for null too, so a missing or empty question id means 1024 and
        // any other id means 1025.
        questionType = TextUtils.isEmpty(questionBean.getQuestionId()) ? 1024 : 1025;
        update(questionType, questionPosition, questionBean);
        AppMethodBeat.o(3590);
    }

    /**
     * 暂停语音播放
     */
    private void stopAudio(){
        AppMethodBeat.i(3591);
        if (audioPlayerController != null){
            audioPlayerController.stop();
        }
        AppMethodBeat.o(3591);
    }

    /**
     * Parses the bean's gId as a long to look up the stored game record and take its match id; a
     * gId that is not a decimal number makes Long.parseLong throw NumberFormatException. The tag
     * code and name are then copied across, and the tag description is serialised to JSON with
     * Gson.
     */
    public SpellWrongRequest newWrongRequest(){
        AppMethodBeat.i(3592);
        String matchId = null;
        if (questionBean != null) {
            Long competitionGameId = Long.parseLong(questionBean.getGId());
            matchId = DBUtil.getCompetitionGameBeanTable().query(competitionGameId).getMatchId();

        }
        SpellWrongRequest spellWrongRequest = new SpellWrongRequest();
        spellWrongRequest.setId(matchId);
        spellWrongRequest.setType(3);
        spellWrongRequest.setTagCode(questionBean.getTagCode());
        spellWrongRequest.setTagName(questionBean.getTagName());
        spellWrongRequest.setTagDescription(new Gson().toJson(questionBean.getTagDescription()));
        AppMethodBeat.o(3592);
        return spellWrongRequest;
    }

    /**
     * 播放语音
     */
    private void playAudio() {
        AppMethodBeat.i(3594);
        String url = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);
        if (!TextUtils.isEmpty(url)) {
            //开始播放音频并更新动效
            englishQuestionView.playAnimator();
            audioPlayerController.play(url);
        } else {
            BrushToastUtil.showToast(context, "音频地址为空,请联系青禾老师");
            //音频地址为空时请求云端单词数据
            if (questionBean != null) {
                requestRemoteWord();
            }
        }
        AppMethodBeat.o(3594);
    }

    /**
     * 请求单词接口
     */
    private void requestRemoteWord() {
        AppMethodBeat.i(3595);
        // Captures the question this request is for; onSuccess compares by reference, so calling
        // update again with the same bean object still counts as current.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(), new AbstractOnApiListener<PkQuestionBean>() {
            @Override
            public void onSuccess(PkQuestionBean obj) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                AppMethodBeat.i(3587);
                // Unlike playAudio, this passes newWrongRequest(), built from the current
                // question, to getAudioUrl.
                String url = PkAudioPlayerController.getAudioUrl(obj.getTagDescription(), newWrongRequest());
                if (!TextUtils.isEmpty(url)) {
                    //开始播放音频并更新动效
                    englishQuestionView.playAnimator();
                    audioPlayerController.play(url);
                } else {
                    // With still no URL, only the local Chinese definition is shown, with no audio
                    // and no toast.
                    if (questionBean.getTagDescription() != null){
                        englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                    }
                }
                AppMethodBeat.o(3587);
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                AppMethodBeat.i(3593);
                // onError has no staleness check, so it acts on whichever question is current when
                // the failure arrives.
                if (questionBean.getTagDescription() != null){
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
                Utils.httpFailed(BrushUtil.findActivity(context), requestFailBean);
                AppMethodBeat.o(3593);
            }
        });
        AppMethodBeat.o(3595);
    }

    public boolean checkInputContent() throws Exception{
        AppMethodBeat.i(3596);
        // English answers count as entered when the answer text is non-empty; science answers
        // defer to the child view. Any other type, including before the first update, returns
        // false.
        if (questionType == 1024) {
            if (TextUtils.isEmpty(englishQuestionView.getAnswer())) {
                AppMethodBeat.o(3596);
                return false;
            }
            AppMethodBeat.o(3596);
            return true;
        } else if (questionType == 1025) {
            if (!scienceQuestionView.checkInputContent()) {
                AppMethodBeat.o(3596);
                return false;
            }
            AppMethodBeat.o(3596);
            return true;
        }
        AppMethodBeat.o(3596);
        return false;
    }

    /**
     * 获取答题数据
     */
    public CompetitionQuestionBean getQuestionBean() throws Exception{
        AppMethodBeat.i(3597);
        // Writes into and returns the same bean given to update, so the caller and this view share
        // one object.
        if (questionType == 1024) {
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025) {
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            questionBean.setQuestionId(questionBean.getQuestionId());
        }

        questionBean.setSystemJudge(false);

        // Time spent is the current time minus the create time stamped in update, in milliseconds:
        // shown at 1,000 and collected at 13,500 gives 12,500.
        long spendTime = System.currentTimeMillis() - questionBean.getCreateTime();
        questionBean.setTimeConsuming(spendTime);
        questionBean.setUpdateTime(System.currentTimeMillis());

        AppMethodBeat.o(3597);
        return questionBean;
    }
}
