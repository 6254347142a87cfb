/*
 * Keeps rows that link a book to a grade in the table returned by
 * DBUtil.getBookGradeRelationTable(). createRelation builds such a row from a book, and
 * insertOrReplaceInTx stores a batch of them. The private query getBookGradeRelations is shared by
 * the asynchronous loader and by deleteBookList, so both select the same rows for a given grade
 * and subject.
 */
package com.xh.abrustu.chinese.bookstore.db;

import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.xh.abrustu.math.bookstore.bean.BookGradeRelation;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.greendao.BookGradeRelationDao;
import com.xh.common.base.AppManager;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookGradeRelationTable;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BookGradeRelationDaoHelper extends BaseDaoHelper {

    private BookGradeRelationTable bookGradeRelationDao() {
        return DBUtil.getBookGradeRelationTable();
    }

    /**
     * The id is bookId + "_" + gradeId: book "b7" in grade 3 gets "b7_3". Re-inserting the same
     * book for the same grade replaces one row, while each other grade gets its own row.
     */
    public BookGradeRelation createRelation(BookResBean data) {
        BookGradeRelation relation = new BookGradeRelation();
        int gradeId = data.getGradeId();
        relation.setGradeId(gradeId);
        String bookId = data.getBookId();
        relation.setId(bookId+"_"+gradeId);
        relation.setSubjectId(data.getSubjectId());
        relation.setBookId(bookId);
        relation.setTextBookVersion(data.getTextBookVersion());
        return relation;
    }

    public void insertOrReplaceInTx(List<BookGradeRelation> relations) {
        bookGradeRelationDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (Iterable) relations);
    }

    /**
     * The query runs as a task on executorService, and daoCallBack receives the list from inside
     * that task.
     */
    public void loadBookRelationList(int gradeId, int subjectId, IDaoCallBack<List<BookGradeRelation>> daoCallBack) {
        executorService.execute(() -> {
            List<BookGradeRelation> list = getBookGradeRelations(gradeId, subjectId);
            daoCallBack.onDataBaseBack(list);
        });
    }

    /**
     * The grade filter is always applied. A subjectId of 0 adds no subject filter, so every
     * subject in that grade matches; any other value also requires an equal SubjectId.
     */
    private List<BookGradeRelation> getBookGradeRelations(int gradeId, int subjectId) {
        QueryBuilder<com.xh.abrustu.math.bookstore.bean.BookGradeRelation> queryBuilder = bookGradeRelationDao().queryBuilder();
        queryBuilder.where(BookGradeRelationDao.Properties.GradeId.eq(gradeId));
        if (subjectId!=0) {
            queryBuilder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
        }
        return (List) queryBuilder.list();
    }

    /**
     * Deletes exactly the rows that getBookGradeRelations would return. A read-only-database error
     * exits the app through AppManager, and other exceptions reach the caller.
     */
    public void deleteBookList(int gradeId, int subjectId) {
        try {
            bookGradeRelationDao().deleteInTx((List<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (List) getBookGradeRelations(gradeId, subjectId));
        } catch (SQLiteReadOnlyDatabaseException e) {
            AppManager.getAppManager().appExit();
        }
    }
}
