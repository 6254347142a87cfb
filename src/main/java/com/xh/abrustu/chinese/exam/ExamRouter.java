package com.xh.abrustu.chinese.exam;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.common.util.CustomToastUtil;

import java.util.ArrayList;

/**
 * Opens the exam screens: an exam paper's detail, its question list, its capture and test
 * histories, a knowledge point's detail, the excellent answers, the teacher's notes and the
 * student's own note of a question. Every subject's exam analysis uses this one router, so it
 * reaches the screens by the actions they declare in the manifest instead of linking them, and
 * opens the running app's own copy of a screen where its subject holds one.
 */
public class ExamRouter {

    private static final String ACTION = "com.xh.abrustu.exam.action.";
    static final String EXAM_PAPER_DETAIL = ACTION + "EXAM_PAPER_DETAIL";
    static final String EXAMINATION_QUESTION_LIST = ACTION + "EXAMINATION_QUESTION_LIST";
    static final String CAPTURE_HISTORY = ACTION + "CAPTURE_HISTORY";
    static final String TEST_HISTORY = ACTION + "TEST_HISTORY";
    static final String SHOW_IMAGES = ACTION + "SHOW_IMAGES";
    static final String EXCELLENT_ANSWER = ACTION + "EXCELLENT_ANSWER";
    static final String TEACHER_EXAM_NOTE = ACTION + "TEACHER_EXAM_NOTE";
    static final String KNOWLEDGE_POINT_DETAIL2 = ACTION + "KNOWLEDGE_POINT_DETAIL";

    /** The subject package whose screens the actions name in the manifest. */
    private static final String HOME_PKG = "com.xh.abrustu.chinese.";

    private ExamRouter() {
    }

    /**
     * 考试详情
     */
    public static void nextExamPaperDetail(Context context, String examId, int subjectId) {
        Bundle extras = new Bundle();
        extras.putString("examId", examId);
        extras.putInt("KEY_SUBJECT_ID", subjectId);
        open(context, EXAM_PAPER_DETAIL, extras);
    }

    /**
     * 考试题目列表; isLimit: the exam lets only its sub-questions be captured; onlyWrong: open on
     * the wrong questions alone.
     */
    public static void nextExaminationQuestionList(Context context, String examId, int subjectId,
                                                   boolean isLimit, boolean onlyWrong) {
        Bundle extras = new Bundle();
        extras.putString("examId", examId);
        extras.putInt("KEY_SUBJECT_ID", subjectId);
        extras.putBoolean("isLimit", isLimit);
        extras.putBoolean("onlyWrong", onlyWrong);
        open(context, EXAMINATION_QUESTION_LIST, extras);
    }

    /**
     * 拍照（攻克）记录
     */
    public static void nextCaptureHistory(Context context, String examId, int subjectId, boolean isKnowledgeSubject) {
        Bundle extras = new Bundle();
        extras.putString("examId", examId);
        extras.putInt("KEY_SUBJECT_ID", subjectId);
        extras.putBoolean("isKnowledgeSubject", isKnowledgeSubject);
        open(context, CAPTURE_HISTORY, extras);
    }

    /**
     * 测试记录
     */
    public static void nextTestHistory(Context context, String examId, int subjectId) {
        Bundle extras = new Bundle();
        extras.putString("examId", examId);
        extras.putInt("KEY_SUBJECT_ID", subjectId);
        open(context, TEST_HISTORY, extras);
    }

    /**
     * 知识点详情
     */
    public static void nextKnowledgePointDetail2(Context context, String nodeId, int subjectId) {
        Bundle extras = new Bundle();
        extras.putString("KEY_NODE_ID", nodeId);
        extras.putInt("KEY_SUBJECT_ID", subjectId);
        open(context, KNOWLEDGE_POINT_DETAIL2, extras);
    }

    /**
     * 老师笔记: the question (saved beforehand with TopicUtil.saveQuestion) and the teacher's notes
     * on it.
     */
    public static void nextTeacherExamNote(Activity activity, String examId, String questionId, int questionIndex) {
        Bundle extras = new Bundle();
        extras.putString("examId", examId);
        extras.putString("questionId", questionId);
        extras.putInt("KEY_QUESTION_INDEX", questionIndex);
        open(activity, TEACHER_EXAM_NOTE, extras);
    }

    /**
     * 我的笔记: shows the student's saved note of the question (its image), or says there is none.
     */
    public static void nextExamNote(Activity activity, String examId, int questionIndex, String questionId, String noteUrl) {
        if (TextUtils.isEmpty(noteUrl)) {
            CustomToastUtil.showErrorToast("暂无笔记");
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("examId", examId);
        extras.putString("questionId", questionId);
        extras.putInt("KEY_QUESTION_INDEX", questionIndex);
        extras.putString("noteUrl", noteUrl);
        ExamQuestionInfoEntity.ImageDto image = new ExamQuestionInfoEntity.ImageDto();
        image.setImageUrl(noteUrl);
        ArrayList<ExamQuestionInfoEntity.ImageDto> images = new ArrayList<>();
        images.add(image);
        extras.putParcelableArrayList("images", images);
        open(activity, SHOW_IMAGES, extras);
    }

    /**
     * 优质回答 of a question of the exam (saved beforehand with TopicUtil.saveQuestion), with the
     * entries to the teacher's notes and the student's own note.
     */
    public static void nextExcellentAnswer(Activity activity, String examId, String questionId, int questionIndex,
                                           String noteUrl, boolean hasTeacherNote, boolean hasLecture) {
        Bundle extras = new Bundle();
        extras.putString("KEY_EXAM_ID", examId);
        extras.putString("KEY_QUESTION_ID", questionId);
        extras.putInt("KEY_QUESTION_INDEX", questionIndex);
        extras.putString("noteUrl", noteUrl);
        extras.putBoolean("isExitTeacherNote", hasTeacherNote);
        extras.putBoolean("KEY_QUESTIONS_HAS_LECTURE", hasLecture);
        open(activity, EXCELLENT_ANSWER, extras);
    }

    /**
     * 答题卡: the answer-sheet images of an exam, one a page.
     */
    public static void nextShowImages(Context context, ArrayList<ExamQuestionInfoEntity.ImageDto> images) {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("images", images);
        open(context, SHOW_IMAGES, extras);
    }

    private static void open(Context context, String action, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            CustomToastUtil.showErrorToast("暂不支持该功能");
            return;
        }
        intent.setComponent(new ComponentName(context.getPackageName(), subjectClass(context, info.activityInfo.name)));
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The running app's own copy of a screen (its subject's package in place of the one the
     * manifest names) when the app has it, else the screen the manifest names.
     */
    private static String subjectClass(Context context, String className) {
        Package appPackage = context.getApplicationContext().getClass().getPackage();
        String base = "com.xh.abrustu.";
        if (appPackage == null || !appPackage.getName().startsWith(base) || !className.startsWith(HOME_PKG)) {
            return className;
        }
        String rest = appPackage.getName().substring(base.length());
        int dot = rest.indexOf('.');
        String own = base + (dot < 0 ? rest : rest.substring(0, dot)) + "." + className.substring(HOME_PKG.length());
        if (own.equals(className)) {
            return className;
        }
        Intent probe = new Intent();
        probe.setComponent(new ComponentName(context.getPackageName(), own));
        return context.getPackageManager().resolveActivity(probe, 0) != null ? own : className;
    }
}
