/*
 * Lists locally stored games in status 3, 4 or 2 and writes a single game back to its source
 * table. Listing always queries the general and English game tables, adding the spelling and
 * Chinese basic tables when isSeaElection is false. It merges all rows into one StudentGameBean
 * list, copies each into a NotUploadGameBean and fills in any missing book name from the book
 * table. deleteOneGameBean first clears the stored question selection, then updates the row in
 * whichever table the book id selects.
 */
package com.xh.abrustu.chinese.refereearea.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.chinese.refereearea.model.INotYetUploadGameModel;
import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotYetUploadGameModel implements INotYetUploadGameModel {

    /**
     * Fixed at construction. When true, only games with a non-null match id are listed, and only
     * the general and English tables are searched.
     */
    private boolean isSeaElection;

    public NotYetUploadGameModel(boolean isSearElection) {
        this.isSeaElection = isSearElection;
    }

    public List<NotUploadGameBean> getAllNotYetUploadGames() {
        AppMethodBeat.i(7003);
        List<StudentGameBean> gameList;
        // In this mode the spelling and Chinese basic tables are skipped, so games stored there
        // never appear in the result.
        if (isSeaElection) {
            gameList = DBUtil.getStudentGameTable().queryBuilder()
                    .where(StudentGameBeanDao.Properties.Status.in(3, 4, 2)
                            , StudentGameBeanDao.Properties.MatchId.isNotNull())
                    .list();
            // English rows are converted to StudentGameBean so every source shares one list type
            // before wrapping.
            gameList.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(
                    DBUtil.getStudentEnglishGameTable().queryBuilder().
                            where(StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2)
                                    , StudentEnglishGameBeanDao.Properties.MatchId.isNotNull()).list()));

        } else {
            gameList = DBUtil.getStudentGameTable().queryBuilder()
                    .where(StudentGameBeanDao.Properties.Status.in(3, 4, 2)).list();
            gameList.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(
                    DBUtil.getStudentEnglishGameTable().queryBuilder().
                            where(StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2)).list()));


            gameList.addAll(StudentSpellWordGameBean.transformToStudentGameBeanList(DBUtil.getStudentSpellWordGameTable().queryBuilder().where(StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2)).list()));

            gameList.addAll(StudentChineseBasicGameBean.transformToStudentGameBeanList(DBUtil.getStudentChineseBasicGameTable().queryBuilder().where(StudentChineseBasicGameBeanDao.Properties.Status.in(3, 4, 2)).list()));
        }
        // An empty result gives a new empty list rather than null.
        if (Utils.isListEmpty(gameList)) {
            AppMethodBeat.o(7003);
            return new ArrayList<>();
        }
        List<NotUploadGameBean> list = new ArrayList<>();
        for (StudentGameBean gameBean : gameList) {
            NotUploadGameBean notUploadGameBean = NotUploadGameBean.fromStudentGameBean(gameBean);
            list.add(notUploadGameBean);
            // Only an empty or null name triggers the lookup, limited to one row. For example, a
            // game whose bookId matches a stored book takes that book's name. With no match, or if
            // the query threw, it gets a fixed not-found label.
            if (TextUtils.isEmpty(notUploadGameBean.getBookName())) {
                List<BookBean> books = null;
                // An IllegalArgumentException from the query is printed and leaves books null,
                // which the next check treats the same as no matching book.
                try {
                    books = DBUtil.getBookBeanTable().queryBuilder().
                            where(BookBeanDao.Properties.BookId.eq(gameBean.getBookId())).limit(1).list();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (Utils.isListEmpty(books)) {
                    notUploadGameBean.setBookName("书籍不存在");
                } else {
                    notUploadGameBean.setBookName(books.get(0).getBookName());
                }
            }
        }
        AppMethodBeat.o(7003);
        return list;
    }

    /**
     * The row is updated, not removed: whatever the bean currently holds is written back. The
     * saved question selection for its book and homework is cleared first.
     */
    public void deleteOneGameBean(StudentGameBean gameBean) {
        AppMethodBeat.i(7004);
        deleteSelectQuestion(gameBean.getBookId(), gameBean.getHomeWorkId());
        // Branch order matters: the book id is tested as Chinese basic, then science or knowledge,
        // then English or ancient subscription, then spelling. Anything else falls back to the
        // general table, the same table science uses.
        if (BookUtil.isChineseBasic(gameBean.getBookId())) {
            DBUtil.getStudentChineseBasicGameTable().update(StudentChineseBasicGameBean.fromStudentGameBean(gameBean));
        } else if (BookUtil.isScience(gameBean.getBookId()) || BookUtil.isKnowledge(gameBean.getBookId())) {
            DBUtil.getStudentGameTable().update(gameBean);
        } else if (BookUtil.isEnglish(gameBean.getBookId())
                || BookUtil.isAncientSubscription(gameBean.getBookId())) {
            DBUtil.getStudentEnglishGameTable().update(StudentEnglishGameBean.fromStudentGameBean(gameBean));
        } else if (BookUtil.isSpellWords(gameBean.getBookId())) {
            // For spelling games, the stored row is looked up by kId and only the status is copied
            // onto it; no other field of gameBean is written.
            StudentSpellWordGameBean studentSpellWordGameBean = DBUtil.getStudentSpellWordGameTable().query(gameBean.getKId());
            studentSpellWordGameBean.setStatus(gameBean.getStatus());
            DBUtil.getStudentSpellWordGameTable().update(studentSpellWordGameBean);
        } else {
            DBUtil.getStudentGameTable().update(gameBean);
        }
        AppMethodBeat.o(7004);
    }

    /**
     * Exceptions from PaperDBManager are printed and swallowed, so the table update in
     * deleteOneGameBean still runs.
     */
    private void deleteSelectQuestion(String bookId, String homeworkId) {
        AppMethodBeat.i(7005);
        try {
            PaperDBManager.deleteSelectQuestionData(bookId, homeworkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(7005);
    }

}
