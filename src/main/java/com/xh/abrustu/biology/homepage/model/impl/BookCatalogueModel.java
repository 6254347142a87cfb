/*
 * Turns a book's catalogue into BookCatalogueBean lists, each paired with the student's
 * WordsCatalogListBean switch record, and sends switch changes back. For ordinary books the
 * constructor opens a TCatalogHelper; both loadBookCatalogueList overloads match its rows to
 * switch records by catalog id and fill gaps with a switch-off default. Knowledge books get no
 * helper, so those overloads return empty lists and buildCatalogsOfKnowledge wraps the given
 * records instead.
 */
package com.xh.abrustu.biology.homepage.model.impl;

import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.biology.homepage.model.IBookCatalogueModel;
import com.xh.abrustu.greendao.WordsCatalogListBeanDao;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daos.TCatalogHelper;
import com.xh.common.db.questionBean.CatalogBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.PatchBookCatalogReqBean;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCatalogueModel implements IBookCatalogueModel {
    /**
     * Stays null when the constructor gets a knowledge book id; it is never reassigned, so that
     * choice holds for the object's whole life.
     */
    private TCatalogHelper mTCatalogHelper;

    /**
     * The helper is bound to engBookId here, so catalogue rows come from this book whatever bookId
     * the load methods later receive; bookId only tags and filters switch records.
     */
    public BookCatalogueModel(String engBookId) {
        if (!BookUtil.isKnowledge(engBookId)) {
            mTCatalogHelper = DBForQuestionUtil.getTCatalogHelper(engBookId);
        }
    }



    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String bookId) {
        if (mTCatalogHelper == null) {
            return new ArrayList<>();
        }
        long currentTimeMillis = System.currentTimeMillis();
        List<CatalogBean> catalogBeanList = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogBeanList)) {
            return new ArrayList<>();
        }
        List<WordsCatalogListBean> catalogListBeans =
                DBUtil.getWordsCatalogListBeanTable().queryBuilder().where(WordsCatalogListBeanDao.Properties.BookId.eq(bookId)).list();
        // Indexed by catalog id so each row finds its record in one lookup; if two records share
        // an id, the later one wins.
        Map<String, WordsCatalogListBean> listBeanMap = new HashMap<>();
        for (WordsCatalogListBean catalogListBean : catalogListBeans) {
            listBeanMap.put(catalogListBean.getCatalogId(), catalogListBean);
        }
        List<BookCatalogueBean> bookCatalogueBeanList = new ArrayList<>(catalogBeanList.size());
        WordsCatalogListBean newCatalog;
        for (int i = 0; i < catalogBeanList.size(); i++) {
            CatalogBean catalogBean = catalogBeanList.get(i);
            newCatalog = listBeanMap.get(catalogBean.getCatalogId());
            //没有答题目录，因此需要去构建
            if (newCatalog == null) {
                newCatalog = new WordsCatalogListBean();
                newCatalog.setBookId(bookId);
                newCatalog.setCatalogId(catalogBean.getCatalogId());
                newCatalog.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBeanList.get(i));
            bookCatalogueBean.setStudentCatalogBean(newCatalog);
            bookCatalogueBeanList.add(bookCatalogueBean);
        }
        return bookCatalogueBeanList;
    }

    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean> catalogListBeans) {
        if (mTCatalogHelper == null) {
            return new ArrayList<>();
        }
        long currentTimeMillis = System.currentTimeMillis();
        List<CatalogBean> catalogBeanList = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogBeanList)) {
            return new ArrayList<>();
        }
        Map<String, WordsCatalogListBean> listBeanMap = new HashMap<>();
        for (WordsCatalogListBean catalogListBean : catalogListBeans) {
            listBeanMap.put(catalogListBean.getCatalogId(), catalogListBean);
        }
        List<BookCatalogueBean> bookCatalogueBeanList = new ArrayList<>(catalogBeanList.size());
        WordsCatalogListBean newCatalog;
        for (int i = 0; i < catalogBeanList.size(); i++) {
            CatalogBean catalogBean = catalogBeanList.get(i);
            newCatalog = listBeanMap.get(catalogBean.getCatalogId());
            //没有答题目录，因此需要去构建
            if (newCatalog == null) {
                newCatalog = new WordsCatalogListBean();
                newCatalog.setBookId(bookId);
                newCatalog.setCatalogId(catalogBean.getCatalogId());
                newCatalog.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBeanList.get(i));
            bookCatalogueBean.setStudentCatalogBean(newCatalog);
            bookCatalogueBeanList.add(bookCatalogueBean);
        }
        return bookCatalogueBeanList;
    }

    @Override
    public void patchBookCatalogReq(String bookId, List<Node<String>> dataList, RequestCallBack.HttpCallBack callBack) {

        // The version is read from the local download-status table after the body is built; the
        // result reaches the caller only through callBack.
        PatchBookCatalogReqBean reqBean = getPatchBookCatalogReqBean(bookId, dataList);
        FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        reqBean.setLibraryBookVersion(
                fileDownloadStatusDaoHelper.loadBookVersion(bookId)
        );
        BookManagerRequest.patchBookCatalogReq(reqBean, callBack);
    }

    private PatchBookCatalogReqBean getPatchBookCatalogReqBean(String bookId, List<Node<String>> dataList) {
        PatchBookCatalogReqBean patchBookCatalogReqBean = new PatchBookCatalogReqBean();
        patchBookCatalogReqBean.setBookId(bookId);

        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        // Class id comes from the first stored user-info row, or 0 when the table is empty.
        int classId = Utils.isListEmpty(userInfoBeans) ? 0 : userInfoBeans.get(0).getClassId();
        patchBookCatalogReqBean.setClassId(classId);

        int type = UserManager.getInstance().getUserType();
        patchBookCatalogReqBean.setType(type);
        // Nodes without a tag are skipped, so the list can be shorter than dataList: five nodes,
        // two untagged, give three entries. The cast runs before the null check, harmless for null
        // but throwing ClassCastException for a tag of another type.
        List<PatchBookCatalogReqBean.CatalogListBean> reqBeans = new ArrayList<>(dataList.size());
        PatchBookCatalogReqBean.CatalogListBean bean;
        for (Node<String> data : dataList) {
            bean = new PatchBookCatalogReqBean.CatalogListBean();
            bean.setCatalogId(data.getId());
            WordsCatalogListBean tag = (WordsCatalogListBean)data.getTag();
            if (data.getTag() == null) {
                continue;
            }
            bean.setCatalogSwitch(tag.getCatalogSwitch());
            reqBeans.add(bean);
        }
        patchBookCatalogReqBean.setCatalogList(reqBeans);
        return patchBookCatalogReqBean;
    }

    @Override
    public List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> resultList) {
        // A null or empty list gives an empty result.
        if (Utils.isListEmpty(resultList)) {
            return new ArrayList<>();
        }
        List<BookCatalogueBean> catalogueBeans = new ArrayList<>(resultList.size());
        BookCatalogueBean newBean;
        for (WordsCatalogListBean wordsCatalogListBean : resultList) {
            newBean = new BookCatalogueBean();
            // Writes bookId into the caller's own records, and each new bean keeps a reference to
            // that same record.
            wordsCatalogListBean.setBookId(bookId);
            newBean.setBookId(bookId);
            newBean.setCatalogId(wordsCatalogListBean.getCatalogId());
            newBean.setCatalogName(wordsCatalogListBean.getCatalogName());
            newBean.setDeleteType(wordsCatalogListBean.getDeleteType());
            newBean.setParentCatalogId(wordsCatalogListBean.getParentCatalogId());
            newBean.setStudentCatalogBean(wordsCatalogListBean);
            catalogueBeans.add(newBean);
        }
        return catalogueBeans;
    }
}
