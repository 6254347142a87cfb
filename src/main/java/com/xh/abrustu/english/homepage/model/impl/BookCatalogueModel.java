/*
 * Builds a book's catalogue view by joining the question system's catalogue table with the
 * student's per-catalogue records, and sends the student's catalogue switches back to the server.
 * The constructor picks the source: for non-knowledge books it opens a TCatalogHelper, and both
 * loadBookCatalogueList overloads return an empty list whenever that helper is absent. Knowledge
 * books go through buildCatalogsOfKnowledge, which uses the student records alone.
 * patchBookCatalogReq turns tree nodes, whose tags carry WordsCatalogListBean records, into a
 * request stamped with class, user type and the locally stored book version.
 */
package com.xh.abrustu.english.homepage.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.english.homepage.model.IBookCatalogueModel;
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

/**
 * 描述：书本目录的Model层的实现
 */

public class BookCatalogueModel implements IBookCatalogueModel {

    /**
     * Null for knowledge books, because the constructor opens it only otherwise; this null is what
     * makes both loaders return empty lists.
     */
    private TCatalogHelper mTCatalogHelper;

    public BookCatalogueModel(String bookId) {
        AppMethodBeat.i(4469);
        if (!BookUtil.isKnowledge(bookId)) {
            mTCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        }
        AppMethodBeat.o(4469);
    }

    /**
     * Loads the catalogue with student records read from the database for libraryId. Output order
     * and length follow queryAll, and a student record whose catalogId matches no catalogue entry
     * is dropped. Example: catalogues A, B and C with one stored record for B (switch 1) give
     * three beans, where B carries the stored record and A and C get fresh records with switch 0.
     */
    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String libraryId) {
        AppMethodBeat.i(4470);
        // Every return path ends with AppMethodBeat.o using the same id as the entry call, so a
        // new early return needs its own o call.
        if (mTCatalogHelper == null) {
            ArrayList<BookCatalogueBean> result = new ArrayList<>();
            AppMethodBeat.o(4470);
            return result;
        }
        long startTime = System.currentTimeMillis();
        List<CatalogBean> questionSystemCatalogBeans = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(questionSystemCatalogBeans)) {
            ArrayList<BookCatalogueBean> result = new ArrayList<>();
            AppMethodBeat.o(4470);
            return result;
        }

        List<WordsCatalogListBean> studentCatalogs = DBUtil.getWordsCatalogListBeanTable().queryBuilder()
                .where(WordsCatalogListBeanDao.Properties.BookId.eq(libraryId)).list();
        // If two records share a catalogId, the later one in the query result wins.
        Map<String, WordsCatalogListBean> studentCatalogMap = new HashMap();
        for (WordsCatalogListBean bean : studentCatalogs) {
            studentCatalogMap.put(bean.getCatalogId(), bean);
        }
        List<BookCatalogueBean> bookCatalogueBeans = new ArrayList<>(questionSystemCatalogBeans.size());
        for (int i = 0; i < questionSystemCatalogBeans.size(); i++) {
            CatalogBean catalogBean = questionSystemCatalogBeans.get(i);
            WordsCatalogListBean wordsCatalogListBean = studentCatalogMap.get(catalogBean.getCatalogId());
            if (wordsCatalogListBean == null) {
                // The default record is built in memory only and is not saved here.
                wordsCatalogListBean = new WordsCatalogListBean();
                wordsCatalogListBean.setBookId(libraryId);
                wordsCatalogListBean.setCatalogId(catalogBean.getCatalogId());
                wordsCatalogListBean.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(questionSystemCatalogBeans.get(i));
            bookCatalogueBean.setStudentCatalogBean(wordsCatalogListBean);
            bookCatalogueBeans.add(bookCatalogueBean);
        }
        AppMethodBeat.o(4470);
        return bookCatalogueBeans;
    }

    /**
     * Does the same merge as the other overload, but the caller supplies the student records.
     * studentCatalogs must be non-null unless the helper is missing or the catalogue is empty,
     * because it is iterated only after those two checks.
     */
    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String libraryId, List<WordsCatalogListBean> studentCatalogs) {
        AppMethodBeat.i(4471);
        if (mTCatalogHelper == null) {
            ArrayList<BookCatalogueBean> result = new ArrayList<>();
            AppMethodBeat.o(4471);
            return result;
        }
        long startTime = System.currentTimeMillis();
        List<CatalogBean> questionSystemCatalogBeans = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(questionSystemCatalogBeans)) {
            ArrayList<BookCatalogueBean> result = new ArrayList<>();
            AppMethodBeat.o(4471);
            return result;
        }
        Map<String, WordsCatalogListBean> studentCatalogMap = new HashMap();
        for (WordsCatalogListBean bean : studentCatalogs) {
            studentCatalogMap.put(bean.getCatalogId(), bean);
        }
        List<BookCatalogueBean> bookCatalogueBeans = new ArrayList<>(questionSystemCatalogBeans.size());

        for (int i = 0; i < questionSystemCatalogBeans.size(); i++) {
            CatalogBean catalogBean = questionSystemCatalogBeans.get(i);
            WordsCatalogListBean wordsCatalogListBean = studentCatalogMap.get(catalogBean.getCatalogId());
            if (wordsCatalogListBean == null) {
                wordsCatalogListBean = new WordsCatalogListBean();
                wordsCatalogListBean.setBookId(libraryId);
                wordsCatalogListBean.setCatalogId(catalogBean.getCatalogId());
                wordsCatalogListBean.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(questionSystemCatalogBeans.get(i));
            bookCatalogueBean.setStudentCatalogBean(wordsCatalogListBean);
            bookCatalogueBeans.add(bookCatalogueBean);
        }
        AppMethodBeat.o(4471);
        return bookCatalogueBeans;
    }

    /**
     * Sends the catalogue switches for libraryId. The book version is read from
     * FileDownloadStatusDaoHelper and set after the bean is built, and the response goes to
     * callBack.
     */
    @Override
    public void patchBookCatalogReq(String libraryId, List<Node<String>> nodesList, RequestCallBack.HttpCallBack callBack) {
        AppMethodBeat.i(4473);
        PatchBookCatalogReqBean patchBookCatalogReqBean = getPatchBookCatalogReqBean(libraryId, nodesList);
        FileDownloadStatusDaoHelper statusDaoHelper = new FileDownloadStatusDaoHelper();
        long version = statusDaoHelper.loadBookVersion(libraryId);
        patchBookCatalogReqBean.setLibraryBookVersion(version);
        BookManagerRequest.patchBookCatalogReq(patchBookCatalogReqBean, callBack);
        AppMethodBeat.o(4473);
    }

    private PatchBookCatalogReqBean getPatchBookCatalogReqBean(String libraryId, List<Node<String>> nodesList) {
        AppMethodBeat.i(4475);
        PatchBookCatalogReqBean patchBookCatalogReqBean = new PatchBookCatalogReqBean();
        patchBookCatalogReqBean.setBookId(libraryId);
        // The class id comes from the first stored user info row and falls back to 0 when the
        // table is empty.
        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        int classId = !Utils.isListEmpty(userInfoBeans) ? userInfoBeans.get(0).getClassId() : 0;

        patchBookCatalogReqBean.setClassId(classId);
        patchBookCatalogReqBean.setType(UserManager.getInstance().getUserType());

        List<PatchBookCatalogReqBean.CatalogListBean> catalogListBeans = new ArrayList<>(nodesList.size());
        // Adds one entry per node that has a tag; untagged nodes are skipped, so the list can be
        // shorter than nodesList. A tag of any type other than WordsCatalogListBean throws
        // ClassCastException.
        for (Node<String> node : nodesList) {
            PatchBookCatalogReqBean.CatalogListBean catalogListBean = new PatchBookCatalogReqBean.CatalogListBean();
            catalogListBean.setCatalogId(node.getId());
            if (node.getTag() == null) {
                continue;
            }
            catalogListBean.setCatalogSwitch(((WordsCatalogListBean) node.getTag()).getCatalogSwitch());
            catalogListBeans.add(catalogListBean);
        }
        patchBookCatalogReqBean.setCatalogList(catalogListBeans);
        AppMethodBeat.o(4475);
        return patchBookCatalogReqBean;
    }

    /**
     * Builds one bean per student record in the given order, copying id, name, delete type and
     * parent id; when Utils.isListEmpty reports the input empty, an empty list comes back.
     */
    @Override
    public List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> studentCatalogs) {
        AppMethodBeat.i(4477);
        if (Utils.isListEmpty(studentCatalogs)) {
            ArrayList<BookCatalogueBean> result = new ArrayList<>();
            AppMethodBeat.o(4477);
            return result;
        }
        List<BookCatalogueBean> catalogueBeans = new ArrayList<>(studentCatalogs.size());
        for (WordsCatalogListBean studentCatalog : studentCatalogs) {
            BookCatalogueBean catalogueBean = new BookCatalogueBean();
            // This writes bookId into the caller's own record objects as well as into the new
            // beans, so those records stay tied to this book after the call.
            studentCatalog.setBookId(bookId);
            catalogueBean.setBookId(bookId);
            catalogueBean.setCatalogId(studentCatalog.getCatalogId());
            catalogueBean.setCatalogName(studentCatalog.getCatalogName());
            catalogueBean.setDeleteType(studentCatalog.getDeleteType());
            catalogueBean.setParentCatalogId(studentCatalog.getParentCatalogId());
            catalogueBean.setStudentCatalogBean(studentCatalog);
            catalogueBeans.add(catalogueBean);
        }
        AppMethodBeat.o(4477);
        return catalogueBeans;
    }
}
