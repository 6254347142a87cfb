/*
 * Each setQuestion call throws away the previous views and lists, then rebuilds from the question:
 * stem, optional listening toggle, one answer area picked by system type, stored results, and an
 * answer line when shown. Answers live in the entity's result SparseArray keyed by answer index.
 * Option clicks rewrite all results through storeChoice, each blank writes its own index, and
 * handwriting writes its strokes into index 0. Every change ends in notifyAnswerChanged. Most
 * private helpers read mQuestion without a null check, so they rely on setQuestion having run.
 */
package com.xh.questiontype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.synevia.format.QTQuestionCons;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTQuestionOption;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.utils.JsoupBuilderUtils;
import com.xh.questiontype.utils.QTRichTextUtils;
import com.xh.questiontype.utils.QTStringUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.richtext.XHRichText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows one question and takes its answer. The stem is rich text (html); below it come a
 * listening button when the question has a listening file, then the answer area by question
 * system type: option rows for choice and judge questions, one input per blank for fill-blank
 * questions, a handwriting area for subjective ones, nothing for complex (parent) questions.
 * <p>
 * The student's answers are kept in the question entity's results, one per answer index, and
 * objective answers are proofread against the correct ones as they change. Only the doing scene
 * takes input; the finish scene shows the student's answers marked right or wrong; the correct
 * answers are shown in the finish and teacher browse scenes or when the question asks for them.
 */
public class QTQuestionView extends LinearLayout {
    /**
     * Right and wrong colours are used only in the finish scene; COLOR_ANSWER is for the listening
     * button, the answer label and a selected option's border.
     */
    private static final int COLOR_TEXT = Color.parseColor("#2A2A2A");
    private static final int COLOR_HINT = Color.parseColor("#8C9BB0");
    private static final int COLOR_RIGHT = Color.parseColor("#2EB872");
    private static final int COLOR_WRONG = Color.parseColor("#FF5A5A");
    private static final int COLOR_ANSWER = Color.parseColor("#3A8DFF");
    private static final int COLOR_OPTION_BG = Color.parseColor("#F5F6F8");
    private static final int COLOR_OPTION_SELECTED_BG = Color.parseColor("#D9E8FF");
    /**
     * judgeValue compares against these after trimming and ignoring case, so "T", "true" and "√"
     * all count as the same true answer.
     */
    private static final String[] JUDGE_RIGHT = {"T", "对", "正确", "√", "true", "1"};
    private static final String[] JUDGE_WRONG = {"F", "错", "错误", "×", "false", "0"};

    private QTQuestion mQuestion;
    private StemImgClickListener mStemImgListener;
    private IQTListeningClickListener mListeningClickListener;
    private HandWritingView.IGeometryViewListener mGeometryViewListener;
    private OnAnswerChangedListener mAnswerChangedListener;
    /**
     * Only the button's own toggle state, reset by setQuestion; it follows real playback only when
     * the host calls setListeningPlaying.
     */
    private boolean mIsListeningPlaying;

    private XHRichText mStemView;
    private TextView mListeningView;
    /**
     * Parallel to mOptionKeys: view i shows key i, and this order defines option order for
     * selection and grading.
     */
    private final List<TextView> mOptionViews = new ArrayList<>();
    private final List<String> mOptionKeys = new ArrayList<>();
    /**
     * Blank i reads and writes result i.
     */
    private final List<EditText> mBlankViews = new ArrayList<>();
    /**
     * Null unless the current question is subjective or handwriting.
     */
    private HandWritingView mHandWritingView;

    public QTQuestionView(Context context) {
        this(context, null);
    }

    public QTQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QTQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public interface StemImgClickListener {
        void onImgClick(String path);
    }

    public interface IQTListeningClickListener {
        void play();

        void pause();
    }

    public interface OnAnswerChangedListener {
        void onAnswerChanged(QTQuestionView view, SparseArray<QTResultEntity> results);
    }

    /**
     * Builds the views of question. Throws when the question, its entity or its content is
     * missing.
     */
    public void setQuestion(QTQuestion question) throws Exception {
        // All three checks run before any state is touched, so a rejected question leaves the
        // current views in place.
        if (question == null)
            throw new IllegalArgumentException("question不能为NULL!!!");
        QTQuestionEntity entity = question.getQTQuestionEntity();
        if (entity == null)
            throw new IllegalArgumentException("题干内容字段,mQTQuestionEntity不能为NULL!!!");
        QTQuestionContent content = entity.getQuestionContent();
        if (content == null)
            throw new IllegalArgumentException("题目内容字段封装有误,questionContent不能为NULL!!!");
        mQuestion = question;
        mIsListeningPlaying = false;
        // Clearing everything first keeps views and keys of an earlier question from mixing with
        // the new one.
        removeAllViews();
        mOptionViews.clear();
        mOptionKeys.clear();
        mBlankViews.clear();
        mHandWritingView = null;
        mListeningView = null;

        addStem(question, content);
        if (!TextUtils.isEmpty(content.getFileListeningUrl()))
            addListening();
        int type = content.getQuestionSystemType();
        // Complex questions get only their stem and listening button: no answer area, no restored
        // results, no answer line.
        if (type == QTQuestionCons.QuestionSystemType.COMPLEX || type == QTQuestionCons.QuestionSystemType.COMPLEX_LISTENING)
            return;
        // Judge is tested first, and any other type with an option list also gets options, even if
        // it is not a choice type. Only MULTIPLE_CHOICE allows several keys.
        if (type == QTQuestionCons.QuestionSystemType.JUDGE) {
            addOptions(judgeOptions(content), false);
        } else if (isChoice(type) || QTUtils.isListNotEmpty(content.getOptionList())) {
            addOptions(QTUtils.isListNotEmpty(content.getOptionList()) ? content.getOptionList() : defaultOptions(content),
                    type == QTQuestionCons.QuestionSystemType.MULTIPLE_CHOICE);
        } else if (type == QTQuestionCons.QuestionSystemType.SUBJECTIVE || type == QTQuestionCons.QuestionSystemType.HANDWRITING) {
            addHandWriting(entity);
        } else if (QTUtils.isListNotEmpty(content.getAnswerFileList())) {
            addBlanks(content.getAnswerFileList().size());
        }
        // Runs after the views exist, since it fills them from the stored results.
        restoreResults(entity);
        if (isShowCorrectAnswer())
            addCorrectAnswer(content);
    }

    public QTQuestion getQuestion() {
        return mQuestion;
    }

    /**
     * The student's results, one per answer index; empty before a question is set.
     */
    public SparseArray<QTResultEntity> getResultDataSparse() {
        // Before any question is set, each call returns a new empty array.
        return mQuestion == null ? new SparseArray<>() : mQuestion.getQTQuestionEntity().getResultDataSparse();
    }

    public void setStemImgListener(StemImgClickListener listener) {
        mStemImgListener = listener;
    }

    public void setQTListeningClickListener(IQTListeningClickListener listener) {
        mListeningClickListener = listener;
    }

    /**
     * Passed to the handwriting area of a subjective question, now and when one is built later.
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        // Kept so that a handwriting area built by a later setQuestion gets it too.
        mGeometryViewListener = listener;
        if (mHandWritingView != null)
            mHandWritingView.setGeometryViewListener(listener);
    }

    public void setOnAnswerChangedListener(OnAnswerChangedListener listener) {
        mAnswerChangedListener = listener;
    }

    public HandWritingView getHandWritingView() {
        return mHandWritingView;
    }

    /**
     * Sets the listening button's state, for example back to paused when playback ends.
     */
    public void setListeningPlaying(boolean playing) {
        mIsListeningPlaying = playing;
        if (mListeningView != null)
            mListeningView.setText(playing ? "❚❚ 暂停听力" : "▶ 播放听力");
    }

    public boolean isListeningPlaying() {
        return mIsListeningPlaying;
    }

    /**
     * False when no question is set, so every input path does nothing.
     */
    private boolean isEditable() {
        return mQuestion != null && mQuestion.isEditable();
    }

    private boolean isShowCorrectAnswer() {
        return mQuestion.isShowAnswer() || mQuestion.getSceneType() == QTQuestion.SCENE_FINISH
                || mQuestion.getSceneType() == QTQuestion.SCENE_TEACHER_BROWSE;
    }

    private boolean isShowMarks() {
        return mQuestion.getSceneType() == QTQuestion.SCENE_FINISH;
    }

    private static boolean isChoice(int type) {
        return type == QTQuestionCons.QuestionSystemType.SINGLE_CHOICE || type == QTQuestionCons.QuestionSystemType.MULTIPLE_CHOICE;
    }

    /**
     * A size of zero or less falls back to the default.
     */
    private int textSize() {
        return mQuestion.getTextSize() > 0 ? mQuestion.getTextSize() : QTQuestion.DEFAULT_TEXT_SIZE;
    }

    private int dp(float dp) {
        return QTUtils.dp2px(getContext(), dp);
    }

    // ------------------------------------------------------------------ building

    private void addStem(QTQuestion question, QTQuestionContent content) {
        mStemView = new XHRichText(getContext());
        String stem = content.getStemContent() == null ? "" : content.getStemContent();
        // For example index "3" and stem "x" give "3. x".
        if (!TextUtils.isEmpty(question.getQuestionIndex()))
            stem = question.getQuestionIndex() + ". " + stem;
        JsoupBuilderUtils.fromBuilder(mStemView, stem, COLOR_TEXT, textSize(), question.getImgScale(),
                src -> {
                    if (mStemImgListener != null)
                        mStemImgListener.onImgClick(src);
                });
        addView(mStemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addListening() {
        mListeningView = new TextView(getContext());
        mListeningView.setTextColor(COLOR_ANSWER);
        mListeningView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize());
        mListeningView.setPadding(0, dp(8), 0, dp(8));
        setListeningPlaying(false);
        mListeningView.setOnClickListener(v -> {
            // The local state flips before the host is told. If playback ends without
            // setListeningPlaying(false), the next click sends pause, not play.
            boolean play = !mIsListeningPlaying;
            setListeningPlaying(play);
            if (mListeningClickListener != null) {
                if (play)
                    mListeningClickListener.play();
                else
                    mListeningClickListener.pause();
            }
        });
        addView(mListeningView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private List<QTQuestionOption> judgeOptions(QTQuestionContent content) {
        // A given option list wins; otherwise keys T and F are used, both of which judgeValue
        // recognises.
        if (QTUtils.isListNotEmpty(content.getOptionList()))
            return content.getOptionList();
        List<QTQuestionOption> options = new ArrayList<>();
        options.add(new QTQuestionOption("T", "正确"));
        options.add(new QTQuestionOption("F", "错误"));
        return options;
    }

    /**
     * Without an option list the options are in the stem; keys A to D are offered, more when a
     * correct answer names a later key.
     */
    private List<QTQuestionOption> defaultOptions(QTQuestionContent content) {
        // Example: answers "A" and "ce" give the letters A, C and E; E is the fifth letter, so
        // five keys are made. Characters other than A to Z are ignored.
        int count = 4;
        if (content.getAnswerFileList() != null) {
            for (QTQuestionAnswer answer : content.getAnswerFileList()) {
                String key = QTRichTextUtils.toPlainText(answer.getAnswerContent()).trim().toUpperCase();
                for (int i = 0; i < key.length(); i++) {
                    char c = key.charAt(i);
                    if (c >= 'A' && c <= 'Z')
                        count = Math.max(count, c - 'A' + 1);
                }
            }
        }
        List<QTQuestionOption> options = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            options.add(new QTQuestionOption(QTUtils.indexToOptionKey(i), ""));
        }
        return options;
    }

    private void addOptions(List<QTQuestionOption> options, boolean multiple) {
        for (int i = 0; i < options.size(); i++) {
            QTQuestionOption option = options.get(i);
            // An option without a key gets one from its position.
            String key = TextUtils.isEmpty(option.getOptionKey()) ? QTUtils.indexToOptionKey(i) : option.getOptionKey();
            XHRichText optionView = new XHRichText(getContext());
            // "B. text", or just "B" when the option has no content.
            String text = TextUtils.isEmpty(option.getOptionContent()) ? key : key + ". " + option.getOptionContent();
            JsoupBuilderUtils.fromBuilder(optionView, text, COLOR_TEXT, textSize(), mQuestion.getImgScale(), null);
            optionView.setPadding(dp(12), dp(8), dp(12), dp(8));
            optionView.setBackground(optionBg(false));
            // Disabled outside editing; onOptionClick checks again in any case.
            optionView.setEnabled(isEditable());
            optionView.setOnClickListener(v -> onOptionClick(key, multiple));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            addView(optionView, lp);
            mOptionViews.add(optionView);
            mOptionKeys.add(key);
        }
    }

    private GradientDrawable optionBg(boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(6));
        bg.setColor(selected ? COLOR_OPTION_SELECTED_BG : COLOR_OPTION_BG);
        // At least one pixel, so the border shows even when 1dp rounds down to 0.
        bg.setStroke(Math.max(1, dp(1)), selected ? COLOR_ANSWER : Color.parseColor("#E1E4EA"));
        return bg;
    }

    private void addBlanks(int count) {
        for (int i = 0; i < count; i++) {
            // Captured so each watcher writes its own result index.
            final int index = i;
            EditText blank = new EditText(getContext());
            blank.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize());
            blank.setTextColor(COLOR_TEXT);
            blank.setHintTextColor(COLOR_HINT);
            blank.setHint("(" + (i + 1) + ")");
            blank.setSingleLine(true);
            blank.setEnabled(isEditable());
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setColor(Color.WHITE);
            bg.setStroke(Math.max(1, dp(1)), Color.parseColor("#C5CAD3"));
            blank.setBackground(bg);
            blank.setPadding(dp(8), dp(6), dp(8), dp(6));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            addView(blank, lp);
            mBlankViews.add(blank);
            blank.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // restoreResults's setText also lands here. When the question is not editable,
                    // this guard leaves stored replies and their marks untouched; when it is, the
                    // restored text is proofread again and reported as a change.
                    if (!isEditable())
                        return;
                    QTResultEntity result = mQuestion.getQTQuestionEntity().obtainResult(index);
                    result.setStuReply(s.toString());
                    proofreadBlank(index, result);
                    notifyAnswerChanged();
                }
            });
        }
    }

    private void addHandWriting(QTQuestionEntity entity) {
        mHandWritingView = new HandWritingView(getContext());
        mHandWritingView.setBackgroundColor(Color.WHITE);
        // Fixed 300dp tall, whatever the content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(300));
        lp.topMargin = dp(8);
        addView(mHandWritingView, lp);
        mHandWritingView.setGeometryViewListener(mGeometryViewListener);
        // Read-only scenes close writing but still show restored strokes.
        if (!isEditable())
            mHandWritingView.closeHandWrite();
        mHandWritingView.setMotionEventCallback(event -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // the stroke is committed after this callback, so it is read on the next frame
                post(this::saveHandWriting);
            }
        });
        // Strokes come back from result 0 on the view's queue, later than this call; the null
        // check covers a setQuestion in between that cleared the view.
        QTResultEntity result = entity.getResult(0);
        if (result != null && !TextUtils.isEmpty(result.getStrokes())) {
            String strokes = result.getStrokes();
            mHandWritingView.post(() -> {
                if (mHandWritingView != null)
                    mHandWritingView.restoreToImage(strokes);
            });
        }
    }

    /**
     * Keeps the handwriting's strokes in result 0; stuReply stays whatever the host saved there
     * (such as the image path).
     */
    public void saveHandWriting() {
        // No-op outside editing, so stored strokes are never overwritten in the finish or browse
        // scenes.
        if (mHandWritingView == null || mQuestion == null || !isEditable())
            return;
        QTResultEntity result = mQuestion.getQTQuestionEntity().obtainResult(0);
        result.setStrokes(mHandWritingView.getStrokes());
        notifyAnswerChanged();
    }

    private void addCorrectAnswer(QTQuestionContent content) {
        List<QTQuestionAnswer> answers = content.getAnswerFileList();
        if (QTUtils.isListEmpty(answers))
            return;
        // Example: three blank answers x, y, z give "答案：(1)x；(2)y；(3)z"; choice answers A and C
        // give "答案：A C".
        StringBuilder html = new StringBuilder("<font color=\"#3A8DFF\">答案：</font>");
        for (int i = 0; i < answers.size(); i++) {
            if (i > 0)
                html.append(answers.size() > 1 && !isChoice(content.getQuestionSystemType()) ? "；" : " ");
            if (answers.size() > 1 && !isChoice(content.getQuestionSystemType()))
                html.append('(').append(i + 1).append(')');
            String answerContent = answers.get(i).getAnswerContent();
            html.append(answerContent == null ? "" : answerContent);
        }
        XHRichText answerView = new XHRichText(getContext());
        JsoupBuilderUtils.fromBuilder(answerView, html.toString(), COLOR_TEXT, textSize(), mQuestion.getImgScale(),
                src -> {
                    if (mStemImgListener != null)
                        mStemImgListener.onImgClick(src);
                });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        addView(answerView, lp);
    }

    // ------------------------------------------------------------------ answers

    private void restoreResults(QTQuestionEntity entity) {
        // For options every non-empty reply counts as a selected key, whatever its index; blanks
        // read their own index.
        SparseArray<QTResultEntity> results = entity.getResultDataSparse();
        if (!mOptionViews.isEmpty()) {
            List<String> selected = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                String reply = results.valueAt(i).getStuReply();
                if (!TextUtils.isEmpty(reply))
                    selected.add(reply.trim());
            }
            updateOptionViews(selected);
        }
        for (int i = 0; i < mBlankViews.size(); i++) {
            QTResultEntity result = results.get(i);
            EditText blank = mBlankViews.get(i);
            if (result != null)
                blank.setText(result.getStuReply());
            // Marks appear only in the finish scene, and only for results that were proofread.
            if (isShowMarks() && result != null && result.getProofreadResult() != QTResultEntity.PROOFREAD_NONE)
                blank.setTextColor(result.getProofreadResult() == QTResultEntity.PROOFREAD_RIGHT ? COLOR_RIGHT : COLOR_WRONG);
        }
    }

    /**
     * Built from the current results each time, so the view holds no separate selection state.
     */
    private List<String> selectedKeys() {
        List<String> selected = new ArrayList<>();
        SparseArray<QTResultEntity> results = getResultDataSparse();
        for (int i = 0; i < results.size(); i++) {
            String reply = results.valueAt(i).getStuReply();
            if (!TextUtils.isEmpty(reply))
                selected.add(reply.trim());
        }
        return selected;
    }

    private void onOptionClick(String key, boolean multiple) {
        if (!isEditable())
            return;
        List<String> selected = selectedKeys();
        // Multiple choice toggles the key; single choice and judge replace the whole selection
        // with it.
        if (multiple) {
            if (selected.contains(key))
                selected.remove(key);
            else
                selected.add(key);
        } else {
            selected.clear();
            selected.add(key);
        }
        // keys are kept in option order, so "CA" and "AC" are the same answer
        List<String> ordered = new ArrayList<>();
        // A key not among the current options is dropped here.
        for (String k : mOptionKeys) {
            if (selected.contains(k))
                ordered.add(k);
        }
        storeChoice(ordered);
        updateOptionViews(ordered);
        notifyAnswerChanged();
    }

    /**
     * Result i holds the i-th selected key and is right when it equals the i-th correct key (both
     * in option order); there are as many results as the larger of the two counts.
     */
    private void storeChoice(List<String> selected) {
        // All results are cleared and rebuilt, so no stale result is left at a higher index.
        // Example: selected A, B, C against correct A, C gives A right, B wrong (expected C) and C
        // wrong (expected nothing).
        QTQuestionEntity entity = mQuestion.getQTQuestionEntity();
        QTQuestionContent content = entity.getQuestionContent();
        List<String> correct = correctKeys(content);
        entity.clearResults();
        // At least one result, so clearing every choice still leaves an empty reply marked wrong.
        int count = Math.max(Math.max(selected.size(), correct.size()), 1);
        boolean judge = content.getQuestionSystemType() == QTQuestionCons.QuestionSystemType.JUDGE;
        for (int i = 0; i < count; i++) {
            QTResultEntity result = entity.obtainResult(i);
            String reply = i < selected.size() ? selected.get(i) : "";
            result.setStuReply(reply);
            // With no correct answer known, results are stored unmarked.
            if (correct.isEmpty()) {
                result.setProofreadResult(QTResultEntity.PROOFREAD_NONE);
            } else {
                String expected = i < correct.size() ? correct.get(i) : "";
                boolean right = judge ? isSameJudge(reply, expected) : QTStringUtils.isSameAnswer(reply, expected);
                // An empty reply is never right, even against an empty expected key.
                result.setProofreadResult(right && !TextUtils.isEmpty(reply) ? QTResultEntity.PROOFREAD_RIGHT : QTResultEntity.PROOFREAD_WRONG);
            }
        }
    }

    /**
     * The correct option keys in option order; an answer such as "AC" counts as two keys.
     */
    private List<String> correctKeys(QTQuestionContent content) {
        // Judge answers and answers that are not letters only (such as "A,C") are kept whole; a
        // letters-only answer like "ac" becomes A and C.
        List<String> keys = new ArrayList<>();
        if (content.getAnswerFileList() == null)
            return keys;
        boolean judge = content.getQuestionSystemType() == QTQuestionCons.QuestionSystemType.JUDGE;
        for (QTQuestionAnswer answer : content.getAnswerFileList()) {
            String text = QTRichTextUtils.toPlainText(answer.getAnswerContent()).trim();
            if (judge || !text.matches("[A-Za-z]+")) {
                if (!text.isEmpty())
                    keys.add(text);
            } else {
                for (char c : text.toUpperCase().toCharArray()) {
                    keys.add(String.valueOf(c));
                }
            }
        }
        // Keys found among the options come first in option order, then the rest in answer order;
        // a repeated key appears only once.
        if (!judge) {
            List<String> ordered = new ArrayList<>();
            for (String k : mOptionKeys) {
                if (keys.contains(k))
                    ordered.add(k);
            }
            for (String k : keys) {
                if (!ordered.contains(k))
                    ordered.add(k);
            }
            return ordered;
        }
        return keys;
    }

    public static boolean isSameJudge(String reply, String expected) {
        // A reply outside both tables never matches, not even another unrecognised value. Example:
        // "√" against "true" gives 1 and 1, a match.
        return judgeValue(reply) != 0 && judgeValue(reply) == judgeValue(expected);
    }

    /**
     * 1 for a true spelling, -1 for a false one, 0 for anything else, null included.
     */
    private static int judgeValue(String value) {
        if (value == null)
            return 0;
        String v = value.trim();
        for (String s : JUDGE_RIGHT) {
            if (s.equalsIgnoreCase(v))
                return 1;
        }
        for (String s : JUDGE_WRONG) {
            if (s.equalsIgnoreCase(v))
                return -1;
        }
        return 0;
    }

    private void proofreadBlank(int index, QTResultEntity result) {
        List<QTQuestionAnswer> answers = mQuestion.getQTQuestionEntity().getQuestionContent().getAnswerFileList();
        // A blank with no matching correct answer is stored unmarked.
        if (answers == null || index >= answers.size()) {
            result.setProofreadResult(QTResultEntity.PROOFREAD_NONE);
            return;
        }
        String expected = QTRichTextUtils.toPlainText(answers.get(index).getAnswerContent());
        // An empty blank is always wrong, never right.
        boolean right = !TextUtils.isEmpty(result.getStuReply()) && QTStringUtils.isSameAnswer(result.getStuReply(), expected);
        result.setProofreadResult(right ? QTResultEntity.PROOFREAD_RIGHT : QTResultEntity.PROOFREAD_WRONG);
    }

    private void updateOptionViews(List<String> selected) {
        // Correct keys are needed only for marking, so they are not computed in other scenes.
        List<String> correct = isShowMarks() ? correctKeys(mQuestion.getQTQuestionEntity().getQuestionContent())
                : Collections.emptyList();
        for (int i = 0; i < mOptionViews.size(); i++) {
            TextView view = mOptionViews.get(i);
            String key = mOptionKeys.get(i);
            boolean isSelected = selected.contains(key);
            view.setSelected(isSelected);
            view.setBackground(optionBg(isSelected));
            // Only selected options are coloured right or wrong; an unselected correct option
            // keeps the normal colour.
            if (isShowMarks() && isSelected)
                view.setTextColor(isCorrectKey(key, correct) ? COLOR_RIGHT : COLOR_WRONG);
            else
                view.setTextColor(COLOR_TEXT);
            view.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    private boolean isCorrectKey(String key, List<String> correct) {
        // Judge keys are compared by meaning, so option key "T" counts as correct against an
        // answer "正确".
        if (mQuestion.getQTQuestionEntity().getQuestionContent().getQuestionSystemType() != QTQuestionCons.QuestionSystemType.JUDGE)
            return correct.contains(key);
        for (String c : correct) {
            if (isSameJudge(key, c))
                return true;
        }
        return false;
    }

    private void notifyAnswerChanged() {
        // Called after every stored change; the listener gets the live results of the entity.
        if (mAnswerChangedListener != null)
            mAnswerChangedListener.onAnswerChanged(this, getResultDataSparse());
    }
}
