/*
 * Wraps the book resource table from DBUtil with batch insert-or-replace, lookup by one id or a
 * set of ids, and update. The callback variants queue their work on the inherited executorService
 * and hand the result to IDaoCallBack from inside that task; the other methods run on the caller's
 * thread.
 */
package com.xh.abrustu.biology.bookstore.db;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BookResBeanTable;

import java.util.List;

/**
 * 书本数据库操作类
 */

public class BookDaoHelper extends BaseDaoHelper{
	
	/**
	 * Fetched from DBUtil on every call rather than kept in a field, so each operation uses
	 * whatever table DBUtil returns at that moment.
	 */
	private BookResBeanTable  bookResBeanDao(){
		return DBUtil.getBookResBeanTable();
	}
	
	
	/**
	 * 插入或更新数据
	 * @param books
	 */
	public void insertOrReplaceInTxBooks(List<BookResBean> books){
		// Any exception is caught and only printed, so a failed batch write is invisible to the
		// caller.
		try {
			bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) books);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入或更新数据
	 * @param books
	 */
	public void insertOrReplaceInTxBooks(List<BookResBean> books, IDaoCallBack<List<BookResBean>> dao){
		// Nothing is caught here, so an exception from the write ends the task before the callback
		// runs.
		executorService.execute(()->{
			bookResBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.bookstore.bean.BookResBean>) (Iterable) books);
			dao.onDataBaseBack(books);
		});
	}
	
	/**
	 * 根据id，加载书本
	 */
	public void loadBookList(List<String> bookId,IDaoCallBack<List<BookResBean>> dao){
		executorService.execute(()->{
			List books = bookResBeanDao().queryBuilder().where(BookResBeanDao.Properties.BookId.in(bookId)).list();
			dao.onDataBaseBack(books);
		});
	}
	
	/**
	 * 根据id，加载书本
	 */
	public void loadBook(String bookId,IDaoCallBack<BookResBean> dao){
		executorService.execute(()->{
			BookResBean book = bookResBeanDao().load(bookId);
			dao.onDataBaseBack(book);
		});
	}
	
	/**
	 * 根据id，加载书本
	 */
	public BookResBean loadBook(String bookId){
		BookResBean book = bookResBeanDao().load(bookId);
		return book;
	}
	
	
	/**
	 * 更新书本
	 * @param book
	 */
	public void updateBook(BookResBean book){
		bookResBeanDao().update(book);
	}
	
}
