/*
 * Stores and queries book-to-grade relation rows, derived from BookResBean, in the relation table
 * from DBUtil. Each row's id combines the book id and grade id, so saving the same book and grade
 * again replaces the existing row. Reads and deletes share one grade/subject filter. Only
 * loadBookRelationList runs on the background executor; the other methods run on the caller's
 * thread.
 */
package com.xh.abrustu.english.bookstore.db;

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

    private BookGradeRelationTable bookGradeRelationDao() {
        AppMethodBeat.i(2968);
        BookGradeRelationTable bookGradeRelationDao = DBUtil.getBookGradeRelationTable();
        AppMethodBeat.o(2968);
        return bookGradeRelationDao;
    }

    /**
     * Builds the relation without saving it. The id is bookId + "_" + gradeId; for example, book
     * "B1" in grade 5 gets id "B1_5". Subject and textbook version are copied from the book.
     */
    public BookGradeRelation createRelation(BookResBean bookResBean) {
        AppMethodBeat.i(2971);
        BookGradeRelation relation = new BookGradeRelation();
        int gradeId = bookResBean.getGradeId();
        relation.setGradeId(gradeId);
        String bookId = bookResBean.getBookId();
        relation.setId(bookId + "_" + gradeId);
        relation.setSubjectId(bookResBean.getSubjectId());
        relation.setBookId(bookId);
        relation.setTextBookVersion(bookResBean.getTextBookVersion());
        AppMethodBeat.o(2971);
        return relation;
    }

    /**
     * Blocking transactional upsert with no exception handling, unlike the book helper's blocking
     * variant.
     */
    public void insertOrReplaceInTx(List<BookGradeRelation> bookList) {
        AppMethodBeat.i(2972);
        bookGradeRelationDao()
                .insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (Iterable) bookList);
        AppMethodBeat.o(2972);
    }

    public void loadBookRelationList(int gradeId, int subjectId, IDaoCallBack<List<BookGradeRelation>> callBack) {
        AppMethodBeat.i(2975);
        executorService.execute(() -> {
            AppMethodBeat.i(2981);
            List<BookGradeRelation> list = getBookGradeRelations(gradeId, subjectId);
            callBack.onDataBaseBack(list);
            AppMethodBeat.o(2981);
        });
        AppMethodBeat.o(2975);
    }


    /**
     * Always filters on grade. A subjectId of 0 skips the subject filter, so every subject for
     * that grade is returned.
     */
    private List<BookGradeRelation> getBookGradeRelations(int gradeId, int subjectId) {
        AppMethodBeat.i(2978);
        QueryBuilder<com.xh.abrustu.math.bookstore.bean.BookGradeRelation> builder = bookGradeRelationDao()
                .queryBuilder();
        builder.where(BookGradeRelationDao.Properties.GradeId.eq(gradeId));
        if (subjectId != 0) {
            builder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
        }
        List list = builder.list();
        AppMethodBeat.o(2978);
        return list;
    }

    /**
     * Deletes by first querying with the same filter as the loaders, then deleting those rows in
     * one transaction. If the database is read-only, the whole app is exited rather than the error
     * being returned.
     */
    public void deleteBookList(int gradeId, int subjectId) {
        AppMethodBeat.i(2980);
        try {
            bookGradeRelationDao()
                    .deleteInTx((List<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (List) getBookGradeRelations(gradeId,
                    subjectId));
        } catch (SQLiteReadOnlyDatabaseException e) {
            AppManager.getAppManager().appExit();
        }
        AppMethodBeat.o(2980);
    }
}
