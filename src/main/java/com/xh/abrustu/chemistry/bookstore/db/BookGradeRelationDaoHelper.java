/*
 * Keeps the rows that link a book to a grade, each keyed by book id and grade id. createRelation
 * builds such a row from a book without saving it. insertOrReplaceInTx saves a batch of them.
 * getBookGradeRelations is the single query for grade and optional subject. The async load and the
 * synchronous delete both use it, so they always select the same rows.
 */
package com.xh.abrustu.chemistry.bookstore.db;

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

public class BookGradeRelationDaoHelper  extends BaseDaoHelper {
    private BookGradeRelationTable bookGradeRelationDao() {
        AppMethodBeat.i(2970);
        BookGradeRelationTable resourceDao = DBUtil.getBookGradeRelationTable();
        AppMethodBeat.o(2970);
        return resourceDao;
    }
    /**
     * Builds the row in memory only; callers persist it with insertOrReplaceInTx. For example,
     * bookId "B1" with gradeId 7 gets the id "B1_7". The same book in the same grade always
     * produces the same key, so saving it again replaces the row instead of adding a second one,
     * while a book in two grades gets two rows.
     */
    public BookGradeRelation createRelation(BookResBean bookResBean) {
        AppMethodBeat.i(2973);
        BookGradeRelation bookGradeRelation = new BookGradeRelation();
        int gradeId = bookResBean.getGradeId();
        bookGradeRelation.setGradeId(gradeId);
        String bookId = bookResBean.getBookId();
        bookGradeRelation.setId(bookId + "_" + gradeId);
        bookGradeRelation.setSubjectId(bookResBean.getSubjectId());
        bookGradeRelation.setBookId(bookId);
        bookGradeRelation.setTextBookVersion(bookResBean.getTextBookVersion());
        AppMethodBeat.o(2973);
        return bookGradeRelation;
    }
    /**
     * Writes the whole list in one transaction. Existing rows with the same composite id are
     * overwritten.
     */
    public void insertOrReplaceInTx(List<BookGradeRelation> rs){
        AppMethodBeat.i(2975);
        bookGradeRelationDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (Iterable) rs);
        AppMethodBeat.o(2975);
    }
    /**
     * The query runs on the inherited executor, and the callback is invoked on that executor's
     * thread.
     */
    public void loadBookRelationList(int gId , int subjectId,IDaoCallBack<List<BookGradeRelation> > callBack){
        AppMethodBeat.i(2979);
        executorService.execute(()->{
            AppMethodBeat.i(2986);
            List<BookGradeRelation> relations = getBookGradeRelations(gId, subjectId);
            callBack.onDataBaseBack(relations);
            AppMethodBeat.o(2986);
        });
        AppMethodBeat.o(2979);
    }

    private List<BookGradeRelation> getBookGradeRelations(int gId, int subjectId) {
        AppMethodBeat.i(2982);
        QueryBuilder<com.xh.abrustu.math.bookstore.bean.BookGradeRelation> queryBuilder = bookGradeRelationDao().queryBuilder();
        queryBuilder.where(BookGradeRelationDao.Properties.GradeId.eq(gId));
        // A subjectId of 0 means no subject filter. For example, (3, 0) returns every relation in
        // grade 3, while (3, 8) returns only subject 8 within grade 3.
        if(subjectId != 0){
            queryBuilder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
        }
        List relations = queryBuilder.list();
        AppMethodBeat.o(2982);
        return relations;
    }
    /**
     * Loads the matching rows first and then deletes them in one transaction. Passing subjectId 0
     * clears every relation for the grade.
     */
    public void deleteBookList(int gradeId, int subjectId){
        AppMethodBeat.i(2985);
        try {
            List<BookGradeRelation> relations  = getBookGradeRelations(gradeId, subjectId);
            bookGradeRelationDao().deleteInTx((List<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (List) relations);
        } catch (SQLiteReadOnlyDatabaseException e){
            // A read-only database exits the app through AppManager. Other exceptions are not
            // caught and reach the caller.
            AppManager.getAppManager().appExit();
        }
        AppMethodBeat.o(2985);
    }
}
