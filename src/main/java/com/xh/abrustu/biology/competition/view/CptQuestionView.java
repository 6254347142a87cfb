/*
 * Shows one competition question by switching between an English vocabulary child view (type 1024)
 * and a science child view (type 1025). The type is either passed in or inferred from whether the
 * question has an id. Each update stamps the bean's creation time and stops any running audio, and
 * English questions then play their word audio. When no audio URL is found, a toast is shown and
 * the word is fetched remotely; a reply that arrives after the question has changed is ignored.
 * getQuestionBean writes the answer, correctness and elapsed time back into the same bean.
 */
package com.xh.abrustu.biology.competition.view;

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

/**
 * 功能描述：此视图处理科普赛题目类型
 * 1. 科学词汇
 * 2. 英文词汇
 */
public class CptQuestionView extends BaseFrameLayout {

    @BindView(R.id.scienceQuestionView)
    CptScienceQuestionView scienceQuestionView;    // 科学词汇
    @BindView(R.id.englishQuestionView)
    CptEnglishQuestionView englishQuestionView;    // 英文词汇

    private CompetitionQuestionBean questionBean;
    /**
     * Any value other than 1024 or 1025 leaves both child views as they are and makes
     * checkInputContent return false.
     */
    private int questionType;  // 题目类型 1024:英文,1025:科学
    private PkAudioPlayerController audioPlayerController;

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
        // Both child views stay hidden until update picks one.
        scienceQuestionView.setVisibility(INVISIBLE);
        englishQuestionView.setVisibility(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //1.处理通知
        englishQuestionView.setOnChildViewClickListener((view, eventCode, data) -> {
            // Event 108 from the English view replays the current word's audio.
            if (eventCode == 108) {
                playAudio();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here; stopAudio checks for null to cover calls made before this runs.
        audioPlayerController = new PkAudioPlayerController(context);
    }

    /**
     * 更新PK题目
     *
     * @param type  题目类型
     * @param index 题目序号
     * @param body  题目数据
     */
    public void update(int type, int index, CompetitionQuestionBean body) {
        // 记录数据
        questionType = type;
        questionBean = body;
        // The creation time starts the answering clock that getQuestionBean reads.
        questionBean.setCreateTime(System.currentTimeMillis());
        // Stops the previous question's audio before the new one can start.
        stopAudio();
        if (type == 1024) {
            // 1. 切换英文视图
            englishQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.setVisibility(GONE);
            englishQuestionView.update(index, body);
            if (body.getTagDescription() != null)
                englishQuestionView.updateCnText(body.getTagDescription().getCnDefinition());
            // 2. 播放声音
            playAudio();
        } else if (type == 1025) {
            // 1. 切换科学视图
            englishQuestionView.setVisibility(GONE);
            scienceQuestionView.setVisibility(VISIBLE);
            scienceQuestionView.update(index, body);
        }
    }

    /**
     * 根据题目数据判断类型并更新发题
     *
     * @param index 题目序号
     * @param body  题目数据
     */
    public void updateQuestion(int index, CompetitionQuestionBean body) {
        int type;
        // body没有科学id
        if (TextUtils.isEmpty(body.getQuestionId())) {
            type = 1024;
        } else {
            type = 1025;
        }
        this.questionType = type;
        update(type, index, body);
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


    //============================ 错误词汇上传 ============================
    public SpellWrongRequest newWrongRequest() {
        String matchId = null;
        if (questionBean != null) {
            // The game record is found by gId parsed as a long; a non-numeric gId throws
            // NumberFormatException.
            Long aLong = Long.parseLong(questionBean.getGId());
            matchId = DBUtil.getCompetitionGameBeanTable().query(aLong).getMatchId();
        }
        SpellWrongRequest request = new SpellWrongRequest();
        request.setId(matchId);
        request.setType(3);
        request.setTagCode(questionBean.getTagCode());
        request.setTagName(questionBean.getTagName());
        // The description object is sent as a JSON string.
        request.setTagDescription(new Gson().toJson(questionBean.getTagDescription()));
        return request;
    }


    //========================= 音频播放 =========================================
    private void playAudio() {
        String audioUrl = PkAudioPlayerController.getAudioUrl(questionBean.getTagDescription(), null);
        if (!TextUtils.isEmpty(audioUrl)) {
            //1. 播放动画
            englishQuestionView.playAnimator();
            //2. 播放音频
            audioPlayerController.play(audioUrl);
        } else {
            BrushToastUtil.showToast(context, "音频地址为空,请联系星辰老师");
            if (questionBean != null) {
                requestRemoteWord();
            }
        }
    }

    /**
     * 请求远程题目
     */
    private void requestRemoteWord() {
        // Captures the bean this request was made for; onSuccess compares it by reference with the
        // bean shown at that moment.
        final CompetitionQuestionBean requestedBean = questionBean;
        PkHomeApiImpl.getPkApi().getRemoteWord(questionBean.getTagCode(), new AbstractOnApiListener<PkQuestionBean>() {
            @Override
            public void onSuccess(PkQuestionBean data) {
                // A newer question has been shown since this request was sent.
                if (requestedBean != questionBean) {
                    return;
                }
                SpellWrongRequest request = newWrongRequest();
                // The audio URL now comes from the remote word's description, passed together with
                // a wrong-word request built from the current bean.
                String audioUrl = PkAudioPlayerController.getAudioUrl(data.getTagDescription(), request);
                if (!TextUtils.isEmpty(audioUrl)) {
                    //1. 播放动画
                    englishQuestionView.playAnimator();
                    //2. 播放音频
                    audioPlayerController.play(audioUrl);
                } else {
                    // When there is still no audio, the Chinese definition is shown instead;
                    // onError does the same before reporting the failure.
                    if (questionBean.getTagDescription() != null)
                        englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                }
            }

            @Override
            public void onError(RequestFailBean errorBean) {
                if (questionBean.getTagDescription() != null)
                    englishQuestionView.updateCnText(questionBean.getTagDescription().getCnDefinition());
                Utils.httpFailed(BrushUtil.findActivity(context), errorBean);
            }
        });
    }

    /**
     * 检查是否已作答
     */
    public boolean checkInputContent() throws Exception {
        // An English question counts as answered once its answer text is non-empty, science defers
        // to its child view, and other types never count.
        if (questionType == 1024) {
            if (TextUtils.isEmpty(englishQuestionView.getAnswer())) {
                return false;
            }
            return true;
        } else if (questionType == 1025) {
            return scienceQuestionView.checkInputContent();
        }
        return false;
    }

    public CompetitionQuestionBean getQuestionBean() throws Exception {
        if (questionType == 1024) {
            questionBean.setStudentAnswer(englishQuestionView.getAnswer());
            // 记录字母选择顺序
            questionBean.setSelectedLetters(englishQuestionView.getSelectedLetterStack());
            questionBean.setRight(englishQuestionView.isRight() ? 1 : 0);
        } else if (questionType == 1025) {
            questionBean.setStudentAnswer(scienceQuestionView.getAnswer());
            questionBean.setRight(scienceQuestionView.isRight() ? 1 : 0);
            questionBean.setQuestionId(questionBean.getQuestionId());
        }
        questionBean.setSystemJudge(false);
        // Elapsed time in milliseconds since update; a bean created at 1,000 and read at 46,000
        // gives 45,000.
        long time = System.currentTimeMillis() - questionBean.getCreateTime();
        questionBean.setTimeConsuming(time);
        questionBean.setUpdateTime(System.currentTimeMillis());
        return questionBean;
    }

}
