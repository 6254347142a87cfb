/*
 * Declares the data operations for a book's catalogue: loading catalogue entries by book id,
 * optionally built from supplied word catalogue rows, and building knowledge catalogues for a game
 * id. It also submits the selected tree nodes as a request whose result comes back through an
 * HttpCallBack.
 */
package com.xh.abrustu.math.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public interface IBookCatalogueModel {

    List<BookCatalogueBean> loadBookCatalogueList(String bookId);

    List<BookCatalogueBean> loadBookCatalogueList(String bookId,
                                                  List<WordsCatalogListBean> wordsCatalogListBeans);

    void patchBookCatalogReq(String bookId,
                             List<Node<String>> selectedNodes,
                             RequestCallBack.HttpCallBack httpCallBack);

    List<BookCatalogueBean> buildCatalogsOfKnowledge(String gameId,
                                                     List<WordsCatalogListBean> wordsCatalogListBeans);
}
