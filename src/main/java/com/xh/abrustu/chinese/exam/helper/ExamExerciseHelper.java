/*
 * Reads finished game records saved on the device and turns them, or server transcripts, into
 * ExamGameUploadedResponseBean lists. Each query filters the local student game table by book id,
 * status and a type field, and returns the rows newest first by createTime. The two conversion
 * methods build one response bean per input item and keep the input order, so a query's result can
 * be passed straight to toExamGameUploadedResponseBeanList.
 */
package com.xh.abrustu.chinese.exam.helper;

import android.content.Context;

import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.abrustu.math.main.beans.WrongTranscript;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业指导业务逻辑
 */
public class ExamExerciseHelper {

    private Context mContext;

    public ExamExerciseHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 获取保存至手机端的历史游戏数据
     *
     * @return 本地游戏列表
     */
    public List<StudentGameBean> getLocalHistoryGameByCapture() {
        // Rows with IsHomeWork equal to 4 are excluded here, and those are exactly the rows that
        // getLocalHistoryGameByCapture1 and getLocalHistoryGameByCapture2 select. ExamCaptureType
        // 0 or 1 keeps these rows apart from the type 2 rows of getLocalHistoryGameByTest.
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.BookId.in("EXAM_SCIENCE"),
                        StudentGameBeanDao.Properties.Status.in(3, 4, 2),
                        StudentGameBeanDao.Properties.ExamCaptureType.in(0, 1),
                        StudentGameBeanDao.Properties.IsHomeWork.notEq(4))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * 获取保存至手机端的历史游戏数据
     *
     * @return 本地游戏列表
     */
    public List<StudentGameBean> getLocalHistoryGameByCapture1(int subjectId) {
        // Uses the same filter as getLocalHistoryGameByCapture2 plus a SubjectId match. Both also
        // accept the WRONG_REPOSITORY book id besides EXAM_SCIENCE and do not filter
        // ExamCaptureType.
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.BookId.in("EXAM_SCIENCE",
                        "WRONG_REPOSITORY"),
                        StudentGameBeanDao.Properties.Status.in(3, 4, 2),
                        StudentGameBeanDao.Properties.IsHomeWork.eq(4),
                        StudentGameBeanDao.Properties.SubjectId.eq(subjectId))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * 获取保存至手机端的历史游戏数据
     *
     * @return 本地游戏列表
     */
    public List<StudentGameBean> getLocalHistoryGameByCapture2() {
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.BookId.in("EXAM_SCIENCE",
                        "WRONG_REPOSITORY"),
                        StudentGameBeanDao.Properties.Status.in(3, 4, 2),
                        StudentGameBeanDao.Properties.IsHomeWork.eq(4)).orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * 获取保存至手机端的历史游戏
     *
     * @return 本地游戏列表
     */
    public List<StudentGameBean> getLocalHistoryGameByTest() {
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.BookId.in("EXAM_SCIENCE"),
                        StudentGameBeanDao.Properties.Status.in(3, 4, 2),
                        StudentGameBeanDao.Properties.ExamCaptureType.in(2))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * 将本地游戏跟创建试卷的数据结构转成一致。
     */
    public List<ExamGameUploadedResponseBean> toExamGameUploadedResponseBeanList(
            List<StudentGameBean> list) {
        List<ExamGameUploadedResponseBean> unloaded = new ArrayList<>();
        for (StudentGameBean gameBean : list) {
            ExamGameUploadedResponseBean uploaded = new ExamGameUploadedResponseBean();
            uploaded.setTimeConsuming(gameBean.getTimeConsuming());
            uploaded.setCreateTime(gameBean.getCreateTime());
            uploaded.setExamCaptureType(gameBean.getExamCaptureType());
            // Every converted entry gets game status 3, whatever the row's own status was.
            uploaded.setGameStatus(3);
            uploaded.setStudentGameBean(gameBean);
            // Accuracy uses integer division after scaling by 100, so 7 right out of 9 gives 700 /
            // 9 = 77 and the text "77%". A question count of 0 throws ArithmeticException.
            uploaded.setShowAccuracy(
                    gameBean.getNewQuestionRight() * 100 / gameBean.getQuestionCount() + "%");
            unloaded.add(uploaded);
        }
        return unloaded;
    }

    public List<ExamGameUploadedResponseBean> toList(List<WrongTranscript> historyGameList) {
        List<ExamGameUploadedResponseBean> gameList = new ArrayList<>();
        for (WrongTranscript tsript : historyGameList) {
            // Each transcript is converted by serializing it to JSON and parsing that text as the
            // target class, so the result depends on the JSON forms of the two classes matching;
            // no field is copied by hand.
            String json = JsonUtil.toJsonString(tsript);
            gameList.add(JsonUtil.parseObject(json, ExamGameUploadedResponseBean.class));
        }
        return gameList;
    }

}
