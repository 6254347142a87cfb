/*
 * Declares the catalogue model. It loads a book's catalogue merged with the student's
 * per-catalogue settings, patches chapter settings to the server, and builds catalogues for
 * knowledge books straight from student entries.
 */
package com.xh.abrustu.english.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

/**
 * 描述：作业本目录的Model层
 */
public interface IBookCatalogueModel {

    /**获取书本目录*/
    List<BookCatalogueBean> loadBookCatalogueList(String libraryId);

    /**获取书本目录*/
    List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean> studentCatalogs);

    /**同步章节数据*/
    void patchBookCatalogReq(String bookId, List<Node<String>> nodesList, RequestCallBack.HttpCallBack callBack);

    List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> studentCatalogs);
}
