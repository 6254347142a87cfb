/*
 * Defines the word-book catalog model. Two methods store tag and catalog rows under a subject id,
 * and one loads catalog beans synchronously for a user and a subject. Two network calls return
 * nothing and report their results through an HttpCallBack.
 */
package com.xh.abrustu.math.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public interface IWordsBookCatalogModel {
    void saveWordsTaglist(List<TagListBean> receTagList, int subjectId);

    void saveWordsCatalogList(List<WordsCatalogListBean> receWordsCatalogList, int subjectId);

    void requestCatalogData(int subjectId, RequestCallBack.HttpCallBack callback);

    List<WordsBookCatalogBean> loadBookCatalogueList(String userName, int subjectId);

    void patchBookCatalogReq(String bookVersion, int subjectId, List<Node> selectTagAndCatalogList, RequestCallBack.HttpCallBack callback);

}
