/*
 * Holds an English spelling view and a science view and shows one at a time, chosen by a type code
 * (1024 English, 1025 science). update stores the question bean, stamps its start time, stops any
 * audio, switches views and, for English, plays the word's audio. When no audio URL is found, it
 * shows a toast and fetches the word remotely to try again, with stale replies dropped.
 * checkInputContent and getQuestionBean read the answer from whichever view the stored type names;
 * getQuestionBean writes the answer back into the same bean passed to update.
 */
package com.xh.abrustu.physics.competition.view;

import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.google.gson.Gson;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.PkHomeApiImpl;
import com.xh.abrustu.networkapi.entity.SpellWrongRequest;
import com.xh.abrustu.chinese.pk.controller.PkAudioPlayerController;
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
 *@describe 比赛房间题目页
 */

public class CptQuestionView extends BaseFrameLayout{

    /**
     * Filled by CptQuestionView_ViewBinding from the layout's ids.
     */
    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;

    /**
     * Created in initData; playAudio calls it without a null check, while stopAudio checks.
     */
    private PkAudioPlayerController audioPlayerController;

    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;
    //题目类型: 1024 英语, 1025 理科
    private int questionType;

    /**
     * The bean last passed to update. getQuestionBean changes and returns this same object, and
     * requestRemoteWord compares it by identity.
     */
    private CompetitionQuestionBean questionBean;

    public CptQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();

        // Both start hidden; update shows one, and a type other than 1024 or 1025 leaves them as
        // they are.
        scienceQuestionView.setVisibility(INVISIBLE);
        englishQuestionView.setVisibility(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Code 108 from the English view replays the word audio.
        englishQuestionView.setOnChildViewClickListener((view, code, o) -> {
            if (code == 108){
                playAudio();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        //初始化语音
        audioPlayerController = new PkAudioPlayerController(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_question_physics;
    }

    public void update(int questionType, int position, CompetitionQuestionBean question){
        this.questionType = questionType;
        this.questionBean = question;
        // Start time for the answer timer; if it is stamped at 10000 ms and getQuestionBean runs
        // at 25000 ms, timeConsuming is 15000.
        questionBean.setCreateTime(System.currentTimeMillis());
        // Stops the previous question's audio so it cannot overlap the new one.
        stopAudio();
        if (questionType == 1024){
            englishQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.setVisibility(GONE);

            englishQuestionView.update(position, question);

            if (question.getTagDescription() != null) {
                englishQuestionView.updateCnText(question.getTagDescription().getCnDefinition());
            }
            playAudio();
        } else if (questionType == 1025){
            englishQuestionView.setVisibility(GONE);
            scienceQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.update(position, question);
        }
    }

    //用于动态更新问题
    public void updateQuestion(int position, CompetitionQuestionBean question) {
        int questionType;
        // Without a type, an empty questionId marks an English word (1024); any other value marks
        // a science question (1025).
        if (TextUtils.isEmpty(question.getQuestionId())){
            //英语
            questionType = 1024;
        } else {
            //理科
            questionType = 1025;
        }
        this.questionType = questionType;
        update(questionType, position, question);
    }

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

    public SpellWrongRequest newWrongRequest(){
        String diagnosisId = null;
        if (questionBean != null) {
            //通过gId查询比赛对象,并获取matchId
            Long gId = Long.parseLong(questionBean.getGId());
            // gId must be a decimal long string, or Long.parseLong throws; the matching game row's
            // matchId becomes the request id.
            diagnosisId = DBUtil.getCompetitionGameBeanTable().query(gId).getMatchId();
        }

        SpellWrongRequest bean  = new SpellWrongRequest();
        bean.setId(diagnosisId);
        bean.setType(3);
        bean.setTagCode(questionBean.getTagCode());
        bean.setTagName(questionBean.getTagName());
        // The tag description is sent as JSON text built by Gson.
        bean.setTagDescription(new Gson().toJson(questionBean.getTagDescription()));

        return bean;
    }

    private void playAudio() {
        String audioUrl = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);

        if (!TextUtils.isEmpty(audioUrl)) {
            //播放音频
            englishQuestionView.playAnimator();
            audioPlayerController.play(audioUrl);
        } else {
            // With no audio URL, a toast is shown and the word is fetched remotely, if a question
            // is stored.
            BrushToastUtil.showToast(context, "音频地址为空,请联系云帆老师");
            if (questionBean != null) {
                requestRemoteWord();
            }
        }
    }

    //请求远端单词
    private void requestRemoteWord() {
        // Captured so the callback can tell, by identity, whether the question changed while the
        // request was pending.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(), new AbstractOnApiListener<PkQuestionBean>() {
            @Override
            public void onSuccess(PkQuestionBean pkQuestionBean) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                // Unlike playAudio, this lookup passes a request from newWrongRequest, which reads
                // the game table on every successful reply.
                String audioUrl = PkAudioPlayerController.getAudioUrl(pkQuestionBean.getTagDescription(), newWrongRequest());
                if (!TextUtils.isEmpty(audioUrl)) {
                    englishQuestionView.playAnimator();
                    audioPlayerController.play(audioUrl);
                } else {
                    // With still no audio, the Chinese definition is shown instead.
                    if (questionBean.getTagDescription() != null) {
                        englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                    }
                }
            }

            @Override
            public void onError(RequestFailBean pRequestFailBean) {
                // On failure, the Chinese definition is shown as well, and the error goes to
                // Utils.httpFailed with the activity found from context.
                if (questionBean.getTagDescription() != null) {
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
                Utils.httpFailed(BrushUtil.findActivity(context), pRequestFailBean);
            }
        });
    }

    public boolean checkInputContent() throws Exception {

        // English needs a non-empty answer, and science defers to its own view. Any other type,
        // including 0 before the first update, returns false.
        if (questionType == 1024){
            //检查输入内容不能为空
            if (TextUtils.isEmpty(englishQuestionView.getAnswer())){
                return false;
            }
            return true;
        } else if (questionType == 1025){
            if (!scienceQuestionView.checkInputContent()){
                return false;
            }
            return true;
        }

        return false;
    }

    //获得题目中收集信息并返回的过程
    public CompetitionQuestionBean getQuestionBean() throws Exception {
        // Requires update to have stored a bean; the answer and correctness come from the view
        // matching the stored type.
        if (questionType == 1024){
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025){
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            //将questionId设为本身的题目的Id
            questionBean.setQuestionId(questionBean.getQuestionId());
        }
        questionBean.setSystemJudge(false);
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time since update stamped createTime, in milliseconds.
        long timeConsuming = currentTimeMillis - questionBean.getCreateTime();
        questionBean.setTimeConsuming(timeConsuming);
        questionBean.setUpdateTime(System.currentTimeMillis());
        return questionBean;
    }
}
