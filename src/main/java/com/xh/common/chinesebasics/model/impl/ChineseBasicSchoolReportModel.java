/*
 * Uploads a finished Chinese basics game to the server, and reads and writes the local greenDAO
 * tables for games, their questions and homework. uploadOneGame picks the request body from the
 * game's isHomeWork flag and loads the game's top-level questions from the question table before
 * posting. saveTopicList2Db writes a game's questions under a given game id, which is the id those
 * later uploads query by.
 */
package com.xh.common.chinesebasics.model.impl;

import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao;
import com.xh.abrustu.greendao.StudentChineseBasicQuestionBeanDao;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.chinesebasics.bean.upload.PostSelfStudyBean;
import com.xh.common.chinesebasics.model.IChineseBasicSchoolReportModel;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChineseBasicSchoolReportModel implements IChineseBasicSchoolReportModel {

    public ChineseBasicSchoolReportModel(String tag) {
    }

    @Override
    public void uploadOneGame(StudentChineseBasicGameBean gameBean, RequestCallBack.HttpCallBack callBack) {
        //生字打卡,学习游戏上传
        int isHomeWork = gameBean.getIsHomeWork();
        // -2 sends a self-study body: one Word per top-level question, carrying its catalog id,
        // tag code and wrong flag, plus the book id. 1 or 0 sends the whole game bean with its
        // questions attached. Any other value posts nothing and the callback is never called.
        if (isHomeWork == -2) {  //-2代表语文基础的自学
            PostSelfStudyBean postSelfStudyBean = new PostSelfStudyBean();
            List<StudentChineseBasicQuestionBean> questionList = queryQuestionListByGameId(gameBean.getKId());
            List<PostSelfStudyBean.Word> words = new ArrayList<>();
            for (StudentChineseBasicQuestionBean questionBean : questionList) {
                PostSelfStudyBean.Word word = new PostSelfStudyBean.Word();
                word.setCatalogId(questionBean.getCatalogId());
                word.setTagCode(questionBean.getTagCode());
                word.setWrongWord(questionBean.isWrongWord());
                words.add(word);
            }
            postSelfStudyBean.setWordList(words);
            postSelfStudyBean.setBookId(gameBean.getBookId());
            uploadOneLearnGameForSpellWord(postSelfStudyBean, callBack);
        } else if (isHomeWork == 1 || isHomeWork == 0) {
            //生字打卡,完成一道练习题的上传
            gameBean.setQuestionList(queryQuestionListByGameId(gameBean.getKId()));
            uploadOneExerciseGameForSpellWord(gameBean, callBack);
        }

    }

    @Override
    public StudentChineseBasicGameBean queryStudentSpellWordGameById(long id) {
        return DBUtil.getStudentChineseBasicGameTable().query(id);
    }

    @Override
    public int getLocalHomeWorkFinishNum(String homeWorkId, String bookId) {
        // Counts this homework and book's games whose status is 2, 3 or 4; the long count is
        // narrowed to int.
        return (int) DBUtil.getStudentChineseBasicGameTable().queryBuilder().where(StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                StudentChineseBasicGameBeanDao.Properties.Status.in(2, 3, 4)).buildCount().count();
    }

    @Override
    public List<StudentChineseBasicQuestionBean> getEliminateOrNewAddSpellWord(Long gameId, int type) {
        // Lists every question row of the game with the given word type, child questions included,
        // since no parent filter is applied.
        return DBUtil.getStudentChineseBasicQuestionTable().queryBuilder().where(StudentChineseBasicQuestionBeanDao.Properties.GameId.eq(gameId),
                StudentChineseBasicQuestionBeanDao.Properties.WordType.eq(type)).build().list();
    }

    @Override
    public Long saveTopicList2Db(long position, StudentChineseBasicGameBean gameBean, int unSubmitID) {


        List<StudentChineseBasicQuestionBean> questionList = gameBean.getQuestionList();
        // With no questions, the game's perfect and progress strings are not filled; the given
        // position is returned unchanged either way.
        if (Utils.isListEmpty(questionList)) {
            return position;
        }
        // The lists are kept as JSON strings on the bean so they fit table columns; the game row
        // itself is not written here.
        String perfectList = JsonUtil.toJsonString(gameBean.getPerfectList());
        String progressList = JsonUtil.toJsonString(gameBean.getProgressList());
        gameBean.setPerfectListStr(perfectList);
        gameBean.setProgressListStr(progressList);


        for (int j = 0; j < questionList.size(); j++) {
            StudentChineseBasicQuestionBean questionBean = questionList.get(j);
            questionBean.setGameId(position); //把该学习游戏id关联到题目
            questionBean.setServerId(gameBean.getServerId());

            try {
                // A question is matched by game id, question id and catalog id, so saving the same
                // game twice updates rows instead of adding duplicates. When several rows match,
                // the first one's id is reused.
                List<StudentChineseBasicQuestionBean> cacheQuestionBeans = DBUtil.getStudentChineseBasicQuestionTable().queryBuilder().where(StudentChineseBasicQuestionBeanDao.Properties.GameId.eq(position),
                        StudentChineseBasicQuestionBeanDao.Properties.QuestionId.eq(questionBean.getQuestionId()),
                        StudentChineseBasicQuestionBeanDao.Properties.CatalogId.eq(questionBean.getCatalogId())).list();//查看本地是否有该题

                if (Utils.isListEmpty(cacheQuestionBeans)) { //如果题库里没有该题，插入该题
                    DBUtil.getStudentChineseBasicQuestionTable().insert(questionBean);
                } else {  //如果题库里有该题，更新该题答案
                    questionBean.setId(cacheQuestionBeans.get(0).getId());
                    DBUtil.getStudentChineseBasicQuestionTable().update(questionBean);
                }
            } catch (Exception e) {
                // A failure on one question is printed and the loop goes on with the rest.
                e.printStackTrace();

            }
        }


        return position;
    }

    @Override
    public HomeWorkResBean getHomeWorkById(String id) {
        // limit(1) keeps at most one row, so unique gives that row, or null when the id is absent.
        return DBUtil.getHomeWorkResBeanTable().queryBuilder().where(HomeWorkResBeanDao.Properties.Id.eq(id)).limit(1).unique();
    }

    /**
     * 通过gameId，查询数据库匹配的数据
     */
    private static List<StudentChineseBasicQuestionBean> queryQuestionListByGameId(Long id) {
        // Only top-level questions are returned; rows with a parent question id are left out.
        return DBUtil.getStudentChineseBasicQuestionTable().queryBuilder().where(StudentChineseBasicQuestionBeanDao.Properties.GameId.eq(id), StudentChineseBasicQuestionBeanDao.Properties.ParentQuestionId.isNull()).list();
    }

    /**
     * Both uploads post to a games path holding the current user's id: the self-study body goes to
     * selfStudy/game and the exercise body to word/game.
     */
    private static void uploadOneLearnGameForSpellWord(PostSelfStudyBean postSelfStudyBean, RequestCallBack.HttpCallBack callBack) {

        String userId = UserManager.getInstance().getUserId();
        HttpBaseReq.requestPost("SA101010", String.format(Locale.getDefault(), "%s/api/v1/games/%s/selfStudy/game", "", userId), postSelfStudyBean, callBack);
    }

    private static void uploadOneExerciseGameForSpellWord(StudentChineseBasicGameBean gameBean, RequestCallBack.HttpCallBack callBack) {
        String userId = UserManager.getInstance().getUserId();
        HttpBaseReq.requestPost("SA101010", String.format(Locale.getDefault(), "/api/v1/games/%s/word/game", userId), gameBean, callBack);
    }
}
