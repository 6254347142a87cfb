/*
 * Collects locally stored games whose status is 2, 3 or 4, turns each into a NotUploadGameBean,
 * and fills a missing book name from the book table. The isSeaElection flag is fixed at
 * construction. When set, it narrows the read to two tables and to rows that have a match id.
 * deleteOneGameBean first drops the saved question data for the bean's book and homework, then
 * writes the bean back to the table its book id belongs to.
 */
package com.xh.abrustu.english.refereearea.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.english.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.english.refereearea.model.INotYetUploadGameModel;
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
     * Fixed for the life of the model, so one instance always reads the same set of tables.
     */
    private boolean isSeaElection;

    public NotYetUploadGameModel(boolean isSeaElection) {
        this.isSeaElection = isSeaElection;
    }

    @Override
    public List<NotUploadGameBean> getAllNotYetUploadGames() {
        List<StudentGameBean> list;
        // With the flag set, spell-word and Chinese basic games are not read at all, and rows
        // without a match id are left out of both tables that are read.
        if (isSeaElection) {
            list = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.Status.in(3,
                    4, 2),StudentGameBeanDao.Properties.MatchId.isNotNull()).list();
            // English rows are converted to StudentGameBean so every table merges into one list.
            // General game rows come first, then each converted table in turn.
            list.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(DBUtil.getStudentEnglishGameTable().queryBuilder().where(StudentEnglishGameBeanDao.Properties.Status.in(3,
                    4, 2),StudentEnglishGameBeanDao.Properties.MatchId.isNotNull()).list()));
        } else {
            // Without the flag, four tables are read with the same status filter and no match id
            // condition.
            list = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.Status.in(3,
                    4, 2)).list();
            list.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(DBUtil.getStudentEnglishGameTable().queryBuilder().where(StudentEnglishGameBeanDao.Properties.Status.in(3,
                    4, 2)).list()));
            list.addAll(StudentSpellWordGameBean.transformToStudentGameBeanList(DBUtil.getStudentSpellWordGameTable().queryBuilder().where(StudentSpellWordGameBeanDao.Properties.Status.in(3,
                    4, 2)).list()));
            list.addAll(StudentChineseBasicGameBean.transformToStudentGameBeanList(DBUtil.getStudentChineseBasicGameTable().queryBuilder().where(StudentChineseBasicGameBeanDao.Properties.Status.in(
                    3,
                    4,
                    2
            )).list()));
        }
        // Returns a new empty list instead of null when no table had matching rows.
        if (Utils.isListEmpty(list)) {
            return new ArrayList<>();
        }
        List<NotUploadGameBean> notUploadGameBeans = new ArrayList<>();
        for (StudentGameBean bean : list) {
            // The bean is added before its book name is filled. This works because the same object
            // is then changed in place.
            NotUploadGameBean notUploadGameBean = NotUploadGameBean.fromStudentGameBean(bean);
            notUploadGameBeans.add(notUploadGameBean);
            // Only a null or empty book name triggers the lookup, and at most one book row with
            // that id is read.
            if (TextUtils.isEmpty(notUploadGameBean.getBookName())) {
                List<BookBean> bookBeanList = null;
                // An IllegalArgumentException from the query is printed and leaves bookBeanList
                // null, which the next check treats the same as no match.
                try {
                    bookBeanList = DBUtil.getBookBeanTable().queryBuilder().where(BookBeanDao.Properties.BookId.eq(bean.getBookId())).limit(1).list();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (Utils.isListEmpty(bookBeanList)) {
                    // When no book is found, the name is set to a fixed placeholder text so the
                    // field is never left empty.
                    notUploadGameBean.setBookName("书籍不存在");
                } else {
                    notUploadGameBean.setBookName(bookBeanList.get(0).getBookName());
                }
            }
        }
        return notUploadGameBeans;
    }

    @Override
    public void deleteOneGameBean(StudentGameBean bean) {
        // Selected question data is removed first. Any failure there is printed and swallowed, so
        // the table write below still runs.
        deleteSelectQuestion(bean.getBookId(), bean.getHomeWorkId());
        // The branches are tested in order, so a book id that passes more than one BookUtil test
        // goes to the first matching table. Any book id that passes none falls back to the general
        // game table.
        if (BookUtil.isChineseBasic(bean.getBookId())) {
            DBUtil.getStudentChineseBasicGameTable().update(StudentChineseBasicGameBean.fromStudentGameBean(bean));
        } else if (BookUtil.isScience(bean.getBookId()) || BookUtil.isKnowledge(bean.getBookId())) {
            DBUtil.getStudentGameTable().update(bean);
        } else if (BookUtil.isEnglish(bean.getBookId()) || BookUtil.isAncientSubscription(bean.getBookId())) {
            DBUtil.getStudentEnglishGameTable().update(StudentEnglishGameBean.fromStudentGameBean(bean));
        } else if (BookUtil.isSpellWords(bean.getBookId())) {
            // The spell-word row is reloaded by kId and only its status is changed before the
            // write. Other fields of the passed bean are not written to this table.
            StudentSpellWordGameBean spellWordGameBean = DBUtil.getStudentSpellWordGameTable().query(bean.getKId());
            spellWordGameBean.setStatus(bean.getStatus());
            DBUtil.getStudentSpellWordGameTable().update(spellWordGameBean);
        } else {
            DBUtil.getStudentGameTable().update(bean);
        }
    }

    /**
     * Wraps PaperDBManager.deleteSelectQuestionData so that an exception is printed instead of
     * stopping the caller.
     */
    private void deleteSelectQuestion(String bookId, String homeWorkId) {
        try {
            PaperDBManager.deleteSelectQuestionData(bookId, homeWorkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
