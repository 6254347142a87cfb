/*
 * Maintains rows linking a book to a grade, built from book records and queried or deleted by
 * grade and an optional subject. createRelation only builds an object, and storing it takes a
 * separate insertOrReplaceInTx call. Lookups share getBookGradeRelations, which
 * loadBookRelationList uses asynchronously and deleteBookList uses synchronously.
 */
package com.xh.abrustu.math.bookstore.db;

import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.xh.abrustu.greendao.BookGradeRelationDao;
import com.xh.abrustu.math.bookstore.bean.BookGradeRelation;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.AppManager;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookGradeRelationTable;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BookGradeRelationDaoHelper extends BaseDaoHelper {

    private BookGradeRelationTable bookGradeRelationDao(){
        return DBUtil.getBookGradeRelationTable();
    }

    public BookGradeRelation createRelation(BookResBean bean){
        BookGradeRelation relation = new BookGradeRelation();
        int gradeId = bean.getGradeId();
        relation.setGradeId(gradeId);
        String bookId = bean.getBookId();
        // The id joins book and grade, e.g. book "b7" in grade 3 gives "b7_3", so one book can
        // have a row per grade and storing the same pair again overwrites it.
        relation.setId(bookId + "_"+gradeId);
        relation.setSubjectId(bean.getSubjectId());
        relation.setBookId(bookId);
        relation.setTextBookVersion(bean.getTextBookVersion());

        return relation;
    }

    public void insertOrReplaceInTx(List<BookGradeRelation> list){
        bookGradeRelationDao().insertOrReplaceInTx(list);
    }

    public void loadBookRelationList(int gradeId, int subjectId, IDaoCallBack<List<BookGradeRelation>> callBack){
        executorService.execute(() -> {
            List<BookGradeRelation> list = getBookGradeRelations(gradeId, subjectId);
            // Delivered on the executor's thread, not the caller's.
            callBack.onDataBaseBack(list);
        });
    }

    private List<BookGradeRelation> getBookGradeRelations(int gradeId, int subjectId) {
        QueryBuilder<BookGradeRelation> queryBuilder = bookGradeRelationDao().queryBuilder();
        queryBuilder.where(BookGradeRelationDao.Properties.GradeId.eq(gradeId));
        // A subjectId of 0 adds no subject filter, so every relation in the grade is returned.
        if (subjectId != 0){
            queryBuilder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
        }
        List<BookGradeRelation> list = queryBuilder.list();
        return list;
    }

    public void deleteBookList(int gradeId, int subjectId) {
        try {
            List<BookGradeRelation> list = getBookGradeRelations(gradeId, subjectId);
            bookGradeRelationDao().deleteInTx(list);
        } catch (SQLiteReadOnlyDatabaseException e) {
            AppManager.getAppManager().appExit();
        }
    }
}
