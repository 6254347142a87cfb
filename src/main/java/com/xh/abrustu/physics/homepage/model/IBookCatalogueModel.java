/*
 * Declares the book catalogue model. It builds a book's catalogue list merged with the student's
 * catalogue entries, taken either from storage or from the caller. It also builds knowledge
 * catalogues from student entries alone and uploads switch changes for catalogue nodes.
 */
package com.xh.abrustu.physics.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public interface IBookCatalogueModel {

    /**
     * 加载书本目录数据
     */
    List<BookCatalogueBean> loadBookCatalogueList(String bookID);

    /**
     * 加载时候需要学生端的目录信息
     * */
    List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean> catalogList);


    /**
     * 上传书本目录开关变化
     */
    void patchBookCatalogReq(String bookId, List<Node<String>> node, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 知识点目录
     * */
    List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> catalogList);
}
