/*
 * Manages the table that links books to grades: it builds one relation per book, writes relations
 * in a batch, and queries or deletes them by grade and an optional subject. getBookGradeRelations
 * is the single query behind both the asynchronous load and the delete, so both select the same
 * rows for the same arguments. The load runs on the inherited executorService and hands its list
 * to the callback on that worker thread.
 */
package com.xh.abrustu.chinesebasic.bookstore.db;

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
    
    public BookGradeRelation createRelation(BookResBean bookResBean) {
        BookGradeRelation relation = new BookGradeRelation();
        int gradeId = bookResBean.getGradeId();
        relation.setGradeId(gradeId);
        String bookId = bookResBean.getBookId();
        // The key joins book and grade. For example, book "b7" in grade 3 gives "b7_3", so
        // re-inserting the same pair replaces one row, while the same book in another grade gets
        // its own row.
        relation.setId(bookId + "_" + gradeId);
        relation.setSubjectId(bookResBean.getSubjectId());
        relation.setBookId(bookId);
        relation.setTextBookVersion(bookResBean.getTextBookVersion());
        return relation;
    }
    
    public void insertOrReplaceInTx(List<BookGradeRelation> relationList) {
        // No exception handling here, so any failure of the batch write reaches the caller.
        bookGradeRelationDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (Iterable) relationList);
    }
    
    /**
     * 加载年级书籍关系列表
     */
    public void loadBookRelationList(int gradeId, int subjectId, final IDaoCallBack<List<BookGradeRelation>> daoCallBack) {
        executorService.execute(() -> {
            List<BookGradeRelation> relationList = getBookGradeRelations(gradeId, subjectId);
            daoCallBack.onDataBaseBack(relationList);
        });
    }
    
    private List<BookGradeRelation> getBookGradeRelations(int gradeId, int subjectId) {
        QueryBuilder<com.xh.abrustu.math.bookstore.bean.BookGradeRelation> bookGradeRelationQueryBuilder = bookGradeRelationDao().queryBuilder();
        // Grade is always filtered, and a second where call is combined with this one by AND.
        bookGradeRelationQueryBuilder.where(BookGradeRelationDao.Properties.GradeId.eq(gradeId));
        // 0 means all subjects
        if (subjectId != 0) {
            bookGradeRelationQueryBuilder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
        }
        List relationList = bookGradeRelationQueryBuilder.list();
        return relationList;
    }
    
    public void deleteBookList(int gradeId, int subjectId) {
        try {
            // Reads the matching rows first and then deletes exactly those in one transaction.
            // With subjectId 0, every relation of the grade is removed.
            bookGradeRelationDao().deleteInTx((List<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (List) getBookGradeRelations(gradeId, subjectId));
        } catch (SQLiteReadOnlyDatabaseException e) {
            // A read-only database during the delete exits the application through AppManager; any
            // other exception propagates to the caller.
            AppManager.getAppManager().appExit();
        }
    }
    

    /** Callback of loadBookRelationList named for the relations it gets. */
    public interface LoadBookRelationListBack extends IDaoCallBack<List<BookGradeRelation>> {
        void onLoadBookRelationListBack(List<BookGradeRelation> list);

        @Override
        default void onDataBaseBack(List<BookGradeRelation> list) {
            onLoadBookRelationListBack(list);
        }
    }
}
