/*
 * Contract for building a book's catalogue entries, each paired with the student's per-catalogue
 * switch record, and for sending changed switches to the server.
 */
package com.xh.abrustu.chinese.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public interface IBookCatalogueModel {
     List<BookCatalogueBean> loadBookCatalogueList(String bookId);

     /**
      * Same join as the single-argument form, but it uses the given switch records instead of
      * reading them from the database.
      */
     List<BookCatalogueBean> loadBookCatalogueList(String bookId ,List<WordsCatalogListBean> catalogListBeanList);

     void patchBookCatalogReq(String bookId, List<Node<String>> data,
                              RequestCallBack.HttpCallBack callBack);

    /**
     * 根据catalogListBeans构造catalogBean
     */
    List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId,List<WordsCatalogListBean> catalogListBeans);
}
