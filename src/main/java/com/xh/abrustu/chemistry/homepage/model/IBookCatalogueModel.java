/*
 * Declares how a book's catalogue is built, either from the book id alone or from a supplied
 * WordsCatalogListBean list, and how edited tree nodes are sent in a request reported through an
 * HttpCallBack.
 */
package com.xh.abrustu.chemistry.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public interface IBookCatalogueModel {

    List<BookCatalogueBean> loadBookCatalogueList(String bookId);

    List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean> catalogListBeans);

    void patchBookCatalogReq(String bookId, List<Node<String>> datas, RequestCallBack.HttpCallBack httpCallBack);

    List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> catalogListBeans);
}
