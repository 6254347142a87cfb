/*
 * Keeps the rows that link a book to a grade, subject and textbook version, using the table from
 * DBUtil and the executor inherited from BaseDaoHelper. createRelation builds a row whose id joins
 * bookId and gradeId, so insertOrReplaceInTx overwrites an existing link for the same pair instead
 * of duplicating it. Queries always filter by grade and filter by subject only when one is given.
 * deleteBookList removes exactly the rows that this same query selects. Loading runs on the
 * executor and answers through a callback, while inserting and deleting run on the caller's
 * thread.
 */
package com.xh.abrustu.englishword.bookstore.db;

import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.tencent.matrix.trace.core.AppMethodBeat;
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

    private BookGradeRelationTable bookGradeRelationDao(){
        AppMethodBeat.i(2967);
        BookGradeRelationTable bookGradeRelationTable = DBUtil.getBookGradeRelationTable();
        AppMethodBeat.o(2967);
        return bookGradeRelationTable;
    }

    /**
     * Copies grade, subject, book id and textbook version from the bean and derives the row id.
     * For example, book "B1" in grade 7 gets id "B1_7", so the same book listed under two grades
     * yields two distinct rows.
     */
    public BookGradeRelation createRelation(BookResBean bookResBean){
        AppMethodBeat.i(2969);
        BookGradeRelation relation = new BookGradeRelation();
        int gradeId = bookResBean.getGradeId();
        relation.setGradeId(gradeId);
        String bookId = bookResBean.getBookId();
        relation.setId(bookId + "_" + gradeId);
        relation.setSubjectId(bookResBean.getSubjectId());
        relation.setBookId(bookId);
        relation.setTextBookVersion(bookResBean.getTextBookVersion());

        AppMethodBeat.o(2969);
        return relation;
    }

    /**
     * The whole list is written in one transaction. Exceptions are not caught here, unlike the
     * read-only case in deleteBookList.
     */
    public void insertOrReplaceInTx(List<BookGradeRelation> relationList){

        AppMethodBeat.i(2971);
        bookGradeRelationDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (Iterable) relationList);
        AppMethodBeat.o(2971);
    }

    /**
     * Runs the grade/subject query on the worker thread and hands the list to the callback there.
     */
    public void loadBookRelationList(final int gradeId, final int subjectId, final IDaoCallBack<List<BookGradeRelation>> daoCallBack){
        AppMethodBeat.i(2974);
        executorService.execute(()->{
            AppMethodBeat.i(2980);
            List<BookGradeRelation> relationList = getBookGradeRelations(gradeId, subjectId);
            daoCallBack.onDataBaseBack(relationList);
            AppMethodBeat.o(2980);
        });

        AppMethodBeat.o(2974);
    }

    /**
     * A subjectId of 0 disables the subject filter; the two where conditions combine with AND. For
     * example, (7, 0) returns every grade-7 link across all subjects, while (7, 3) returns only
     * the grade-7 links for subject 3.
     */
    private List<BookGradeRelation> getBookGradeRelations(int gradeId, int subjectId) {
        AppMethodBeat.i(2976);
        QueryBuilder<com.xh.abrustu.math.bookstore.bean.BookGradeRelation> bookGradeRelationQueryBuilder = bookGradeRelationDao().queryBuilder();
        bookGradeRelationQueryBuilder.where(BookGradeRelationDao.Properties.GradeId.eq(gradeId));
        if(subjectId != 0){
            bookGradeRelationQueryBuilder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
        }
        List<BookGradeRelation> relationList = (List) bookGradeRelationQueryBuilder.list();
        AppMethodBeat.o(2976);
        return relationList;
    }

    /**
     * Deletes in one transaction whatever getBookGradeRelations returns for the same arguments, so
     * subjectId 0 clears the whole grade.
     */
    public void deleteBookList(final int gradeId, final int subjectId){
        AppMethodBeat.i(2978);
        try {
            List<BookGradeRelation> bookGradeRelations = getBookGradeRelations(gradeId, subjectId);
            bookGradeRelationDao().deleteInTx((List<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (List) bookGradeRelations);
        }catch (SQLiteReadOnlyDatabaseException exception){
            // A read-only database error ends the app through AppManager instead of returning; any
            // other exception reaches the caller.
            AppManager.getAppManager().appExit();
        }
        AppMethodBeat.o(2978);
    }
}
