/*
 * Contract for a book's catalogue. It loads catalogue entries merged with per-student catalogue
 * records, which are either read locally or passed in. It sends catalogue switch changes to the
 * server with a callback, and builds entries for knowledge books from given records.
 */
package com.xh.abrustu.englishword.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public interface IBookCatalogueModel {

    List<BookCatalogueBean> loadBookCatalogueList(String bookId);
    List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean> studentCatalogListBeans);

    void patchBookCatalogReq(String bookId, List<Node<String>> nodes, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 获取知识库的catalogs
     *
     * @param bookId   知识库id
     * @param catalogs 动态catalog
     * @return 转化后的catalog列表
     */
    List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> catalogs);
}
