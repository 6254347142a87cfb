/*
 * Stores which books belong to which grade and subject. createRelation builds a row from a book,
 * and insertOrReplaceInTx saves rows. getBookGradeRelations backs both the background lookup and
 * the synchronous delete, so both filter by the same grade and optional subject.
 */
package com.xh.abrustu.biology.bookstore.db;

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

/**
 * 书本年级关系数据库操作类
 */

public class BookGradeRelationDaoHelper extends BaseDaoHelper{
	
	private BookGradeRelationTable  bookGradeRelationDao(){
		return DBUtil.getBookGradeRelationTable();
	}
	
	/**
	 * 创建新的关系
	 */
	public BookGradeRelation createRelation(BookResBean book){
		BookGradeRelation relation = new BookGradeRelation();
		int gradeId=book.getGradeId();
		relation.setGradeId(gradeId);
		String bookId = book.getBookId();
		// The id joins book and grade, e.g. book "B1" in grade 7 gives "B1_7", so inserting the
		// same pair again replaces the old row instead of adding a second one.
		relation.setId(bookId+"_"+gradeId);
		relation.setSubjectId(book.getSubjectId());
		relation.setBookId(bookId);
		relation.setTextBookVersion(book.getTextBookVersion());
		return relation;
		
	}
	
	/**
	 * 插入或更新数据
	 * @param relations
	 */
	public void insertOrReplaceInTx(List<BookGradeRelation> relations){
		bookGradeRelationDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (Iterable) relations);
	}
	
	/**
	 * 根据年级id,学科id,加载书本id
	 */
	public void loadBookRelationList(int gradeId,int subjectId,IDaoCallBack<List<BookGradeRelation>> dao){
		executorService.execute(()->{
			List<BookGradeRelation> relations = getBookGradeRelations(gradeId, subjectId);
			dao.onDataBaseBack(relations);
		});
	}
	
	private List<BookGradeRelation> getBookGradeRelations(int gradeId, int subjectId) {
		QueryBuilder<com.xh.abrustu.math.bookstore.bean.BookGradeRelation> builder = bookGradeRelationDao().queryBuilder();
		builder.where(BookGradeRelationDao.Properties.GradeId.eq(gradeId));
		// A subjectId of 0 skips the subject filter, so grade 7 with subject 0 matches every
		// grade-7 relation.
		if(subjectId!=0){
			builder.where(BookGradeRelationDao.Properties.SubjectId.eq(subjectId));
		}
		List relations = builder.list();
		return relations;
	}
	
	/**
	 * 根据年级id,学科id,删除书本关系
	 */
	public void deleteBookList(int gradeId,int subjectId){
		// Runs on the caller's thread; a read-only database shuts the app down via AppManager,
		// while other exceptions propagate.
		try {
			bookGradeRelationDao().deleteInTx((List<com.xh.abrustu.math.bookstore.bean.BookGradeRelation>) (List) getBookGradeRelations(gradeId, subjectId));
		} catch (SQLiteReadOnlyDatabaseException e) {
			AppManager.getAppManager().appExit();
		}
	}
	
}
