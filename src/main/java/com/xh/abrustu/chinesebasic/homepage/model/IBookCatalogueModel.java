package com.xh.abrustu.chinesebasic.homepage.model;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

/**
 * Catalogue access for one book, keyed by bookId. Both load variants return null on failure, so
 * callers must null-check before iterating. Pass knowledgeList only when the abstract knowledge
 * points need updating. patchBookCatalogReq reports its outcome through the callback, not a return
 * value.
 */
public interface IBookCatalogueModel {

    /**
     * 加载某书的目录信息
     *
     * @param bookId    书本ID
     * @return          加载成功，返回目录，失败，返回null
     */
    List<BookCatalogueBean> loadBookCatalogueList(String bookId);

    /**
     * 加载某书的目录信息（需要已有抽象知识的目录）
     *
     * @param bookId            书本ID
     * @param knowledgeList     若抽象知识点需要更新，则传递，否则不传递
     * @return                  加载成功，返回目录，失败，返回null
     */
    List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean>
            knowledgeList);

    /**
     * 若目录数据需要更新，则使用此方法
     *
     * @param bookId            书本ID
     * @param knowledgeList     知识点列表
     * @return                  知识目录列表
     */
    List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId,
                                                     List<WordsCatalogListBean> knowledgeList);

    /**
     * 数据有更改 --- 更新
     *
     * @param bookId    书本ID
     * @param data      本地数据
     * @param httpCallBack  回调
     */
    void patchBookCatalogReq(String bookId, List<Node<String>> data,
                             RequestCallBack.HttpCallBack httpCallBack);

}
