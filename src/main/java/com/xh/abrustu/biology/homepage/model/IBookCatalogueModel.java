/*
 * Contract for building a book's catalogue list merged with the student's per-catalog switch
 * records, and for submitting the switches of a list of tree nodes with a callback.
 */
package com.xh.abrustu.biology.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public interface IBookCatalogueModel {


    /**
     * 根据题本ID，加载题本的目录树
     * @param bookId
     * @return
     */
    List<BookCatalogueBean> loadBookCatalogueList(String bookId);

    /**
     * 根据题本ID，加载题本的章节目录
     * @param bookId
     * @return
     */
    List<BookCatalogueBean> loadBookCatalogueList(String bookId,List<WordsCatalogListBean> catalogListBeans);


    /**
     * 提交开关修改
     * @param compoundListBeanList
     */
    void patchBookCatalogReq(String bookId, List<Node<String>> compoundListBeanList, RequestCallBack.HttpCallBack callBack);

    /**
     * Builds the list straight from the given records, without reading the book's catalogue
     * database.
     */
    List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> resultList);
}
