/*
 * Builds and stores book-to-grade relation rows, and reads or removes them by grade with an
 * optional subject. createRelation derives a row from a BookResBean, and insertOrReplaceInTx saves
 * a batch. getBookGradeRelations holds the shared filter used by both the asynchronous list load
 * and the synchronous delete.
 */
package com.xh.abrustu.physics.bookstore.db;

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
    private BookGradeRelationTable bookGradeRelationDao() {
        return DBUtil.getBookGradeRelationTable();
    }

    /**
     * 创建年级图书关系
     *
     * @param bookResBean
     * @return
     */
    public BookGradeRelation createRelation(BookResBean bookResBean) {
        BookGradeRelation bookGradeRelation = new BookGradeRelation();
        int gradeId = bookResBean.getGradeId();
        bookGradeRelation.setGradeId(gradeId);
        String bookId = bookResBean.getBookId();
        // The key joins book id and grade, e.g. book "b1" in grade 3 gives "b1_3", so saving the
        // same pair again replaces the earlier row instead of adding one.
        bookGradeRelation.setId(bookId + "_" + gradeId);
        bookGradeRelation.setSubjectId(bookResBean.getSubjectId());
        bookGradeRelation.setBookId(bookId);
        bookGradeRelation.setTextBookVersion(bookResBean.getTextBookVersion());
        return bookGradeRelation;
    }

    /**
     * 插入指定资源到本地
     *
     * @param bookGradeRelations
     */
    public void insertOrReplaceInTx(List<BookGradeRelation> bookGradeRelations) {
        bookGradeRelationDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (Iterable) bookGradeRelations);
    }

    /**
     * 加载年级对应的图书关系
     *
     * @param gradeId
     * @param subjectId
     * @param callBack
     */
    public void loadBookRelationList(int gradeId, int subjectId, IDaoCallBack<List<BookGradeRelation>> callBack) {
        executorService.execute(() -> {
            List<BookGradeRelation> bookGradeRelations = getBookGradeRelations(gradeId, subjectId);
            // Called from inside the executor task, so the callback runs wherever that executor
            // runs it, not on the caller's thread.
            callBack.onDataBaseBack(bookGradeRelations);
        });
    }

    private List<BookGradeRelation> getBookGradeRelations(int gradeId, int subjectId) {
        QueryBuilder<com.xh.abrustu.math.bookstore.bean.BookGradeRelation> queryBuilder = bookGradeRelationDao().queryBuilder();
        // Successive where calls on a greenDAO QueryBuilder are combined with AND.
        queryBuilder.where(BookGradeRelationDao.Properties.GradeId.eq(gradeId));
        // A subjectId of 0 skips the subject filter and returns every relation for the grade.
        if (subjectId != 0)
            queryBuilder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
        return (List<BookGradeRelation>) (List) queryBuilder.list();
    }

    /**
     * 清除年级、学科下所有图书
     *
     * @param gradeId
     * @param subjectId
     */
    public void deleteBookList(int gradeId, int subjectId) {
        try {
            // Loads the matching rows first and then removes them in one transaction, all on the
            // calling thread.
            bookGradeRelationDao().deleteInTx((List<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (List) getBookGradeRelations(gradeId, subjectId));
        }catch (SQLiteReadOnlyDatabaseException e){
            // A read-only database ends the whole app; any other exception is not caught here and
            // reaches the caller.
            AppManager.getAppManager().appExit();
        }
    }
}
