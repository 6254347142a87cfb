/*
 * Contract for a book-store list model keyed by subject and type value. It offers plain load and
 * refresh calls, plus network fetches that either return an RxJava Observable of book arrays or
 * report through a callback.
 */
package com.xh.abrustu.chinesebasic.bookstore.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.RequestCallBack;

import io.reactivex.Observable;

public interface IBookStoreListModel extends IBaseModel {
    
    void loadBookStoreList(int subjectId, int typeValue);
    
    void refreshBookStoreList(int subjectId, int typeValue, String studyId);
    
    /**
     * Takes a callback and also returns an Observable, so results can come through either channel.
     */
    Observable<BookResBean[]> getTeacherSelfBookList(int subjectId, int typeValue, int[] gradeIDs, BaseResHttpCallBack<BookResBean[]> baseResHttpCallBack);
    
    Observable<BookResBean[]> getBookMarkList(final int subjectId, final int typeValue, BaseResHttpCallBack<BookResBean[]> baseResHttpCallBack);
    
    void getNetGetBookCityBookList(int subjectId, int typeValue, RequestCallBack.HttpCallBack httpCallBack);
    
    
}
