/*
 * Builds a book's catalogue list and sends catalogue switch changes back to the server. For
 * non-knowledge books, the constructor opens a per-book catalogue helper. The two loaders pair
 * each catalogue row from that helper with the student's record for the same catalog id, taken
 * either from the local WordsCatalogListBean table or from a caller-supplied list. Knowledge books
 * skip the helper, and buildCatalogsOfKnowledge turns supplied records into entries directly.
 * patchBookCatalogReq reads each switch value from a tree node's tag.
 */
package com.xh.abrustu.englishword.homepage.model.impl;

import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.englishword.homepage.model.IBookCatalogueModel;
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

public class BookCatalogueModel implements IBookCatalogueModel {

    /**
     * Stays null for knowledge books; both loaders check it and return an empty list in that case.
     */
    private TCatalogHelper mTCatalogHelper;

    public BookCatalogueModel(String bookId) {
        if(!BookUtil.isKnowledge(bookId)){
            mTCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        }
    }

    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String bookId) {
        if (mTCatalogHelper == null) {
            return new ArrayList<>();
        }
        long start = System.currentTimeMillis();
        // Catalogue rows come from the book's question database, and their order sets the order of
        // the result.
        List<CatalogBean> catalogs = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogs)) {
            return new ArrayList<>();
        }
        // These are the student catalogue records stored locally for this book, indexed below by
        // catalog id; if two records share an id, the later one wins.
        List<WordsCatalogListBean> catalogDbBeans = DBUtil.getWordsCatalogListBeanTable()
                .queryBuilder()
                .where(WordsCatalogListBeanDao.Properties.BookId.eq(bookId))
                .list();
        HashMap<String, WordsCatalogListBean> studentCatalogMap = new HashMap<>();
        for (WordsCatalogListBean catalogListBean : catalogDbBeans) {
            studentCatalogMap.put(catalogListBean.getCatalogId(), catalogListBean);
        }
        List<BookCatalogueBean> result = new ArrayList<>(catalogs.size());
        for (int i = 0; i < catalogs.size(); i++) {
            CatalogBean catalogBean = catalogs.get(i);
            WordsCatalogListBean studentCatalog = studentCatalogMap.get(catalogBean.getCatalogId());
            // A catalogue with no student record gets a fresh one with switch 0, built in memory
            // only and not saved here. Example: rows A, B and C with a stored record only for B
            // give A and C new records with switch 0, and B keeps its stored one.
            if (studentCatalog == null) {
                studentCatalog = new WordsCatalogListBean();
                studentCatalog.setBookId(bookId);
                studentCatalog.setCatalogId(catalogBean.getCatalogId());
                studentCatalog.setCatalogSwitch(0);

            }

            // Each entry is built from the catalogue row and then given the matched or fresh
            // student record.
            BookCatalogueBean item = BookCatalogueBean.fromCatalogBean(catalogs.get(i));
            item.setStudentCatalogBean(studentCatalog);
            result.add(item);
        }

        return result;
    }

    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean> studentCatalogListBeans) {
        if (mTCatalogHelper == null) {
            return new ArrayList<>();
        }
        long start = System.currentTimeMillis();
        List<CatalogBean> catalogs = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogs)) {
            return new ArrayList<>();
        }
        HashMap<String, WordsCatalogListBean> studentCatalogMap = new HashMap<>();
        for (WordsCatalogListBean catalogListBean : studentCatalogListBeans) {
            studentCatalogMap.put(catalogListBean.getCatalogId(), catalogListBean);
        }

        List<BookCatalogueBean> result = new ArrayList<>(catalogs.size());
        for (int i = 0; i < catalogs.size(); i++) {
            CatalogBean catalogBean = catalogs.get(i);
            WordsCatalogListBean studentCatalog = studentCatalogMap.get(catalogBean.getCatalogId());
            if (studentCatalog == null) {
                studentCatalog = new WordsCatalogListBean();
                studentCatalog.setBookId(bookId);
                studentCatalog.setCatalogId(catalogBean.getCatalogId());
                studentCatalog.setCatalogSwitch(0);
            }

            BookCatalogueBean item = BookCatalogueBean.fromCatalogBean(catalogs.get(i));
            item.setStudentCatalogBean(studentCatalog);
            result.add(item);
        }

        return result;
    }

    @Override
    public void patchBookCatalogReq(String bookId, List<Node<String>> nodes, RequestCallBack.HttpCallBack httpCallBack) {
        PatchBookCatalogReqBean patchBookCatalogReqBean = getPatchBookCatalogReqBean(bookId, nodes);
        // The locally stored library version of the book is sent along with the catalogue
        // switches.
        patchBookCatalogReqBean.setLibraryBookVersion(new FileDownloadStatusDaoHelper().loadBookVersion(bookId));
        BookManagerRequest.patchBookCatalogReq(patchBookCatalogReqBean, httpCallBack);
    }


    private PatchBookCatalogReqBean getPatchBookCatalogReqBean(String bookId, List<Node<String>> nodes) {
        PatchBookCatalogReqBean patchBookCatalogReqBean = new PatchBookCatalogReqBean();
        patchBookCatalogReqBean.setBookId(bookId);

        // classId comes from the first stored user-info row, or is 0 when the table is empty.
        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        int classId = Utils.isListEmpty(userInfoBeans) ? 0 : userInfoBeans.get(0).getClassId();
        patchBookCatalogReqBean.setClassId(classId);
        patchBookCatalogReqBean.setType(UserManager.getInstance().getUserType());
        List<PatchBookCatalogReqBean.CatalogListBean> catalogListBeans = new ArrayList<>(nodes.size());

        for (Node<String> node : nodes) {
            PatchBookCatalogReqBean.CatalogListBean catalogListBean = new PatchBookCatalogReqBean.CatalogListBean();
            catalogListBean.setCatalogId(node.getId());
            // Nodes without a tag are left out of the request, and the entry prepared for them is
            // dropped. Every tag that is present must be a WordsCatalogListBean, or the cast below
            // throws.
            if (node.getTag() == null) {
                continue;
            }
            catalogListBean.setCatalogSwitch(((WordsCatalogListBean) node.getTag()).getCatalogSwitch());
            catalogListBeans.add(catalogListBean);
        }

        patchBookCatalogReqBean.setCatalogList(catalogListBeans);

        return patchBookCatalogReqBean;
    }

    @Override
    public List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> catalogs) {
        // Null or empty input gives an empty list.
        if (Utils.isListEmpty(catalogs)) {
            return new ArrayList<>();
        }
        List<BookCatalogueBean> result = new ArrayList<>(catalogs.size());
        for (WordsCatalogListBean catalog : catalogs) {
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            // The caller's record gets the book id set in place and is then attached to the entry
            // as its student record.
            catalog.setBookId(bookId);
            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(catalog.getCatalogId());
            bookCatalogueBean.setCatalogName(catalog.getCatalogName());
            bookCatalogueBean.setDeleteType(catalog.getDeleteType());
            bookCatalogueBean.setParentCatalogId(catalog.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(catalog);
            result.add(bookCatalogueBean);
        }
        return result;
    }

}
