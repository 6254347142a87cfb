/*
 * Builds a book's catalogue list by pairing each row from the book's question database with the
 * student's own catalogue entry for that id. For knowledge books the constructor opens no helper,
 * so both load methods return empty lists and buildCatalogsOfKnowledge converts given student
 * entries directly. The two load methods differ only in where student entries come from: the local
 * table or the caller. The class also builds the request that uploads the student's catalogue
 * switches.
 */
package com.xh.abrustu.physics.homepage.model.impl;

import com.xh.abrustu.greendao.WordsCatalogListBeanDao;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.physics.homepage.model.IBookCatalogueModel;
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
     * Stays null for knowledge books; both load methods test it before querying.
     */
    private TCatalogHelper mTCatalogHelper = null;

    public BookCatalogueModel(String bookId) {
        if (BookUtil.isKnowledge(bookId)) {
            return;
        }
        mTCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
    }

    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String bookId) {
        // Null here means the constructor found a knowledge book, so there is nothing to query.
        if (mTCatalogHelper == null) {
            return new ArrayList<>();
        }
        long startTime = System.currentTimeMillis();
        List<CatalogBean> catalogBeans = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogBeans)) {
            return new ArrayList<>();
        }
        // Only this book's stored student entries are read, so the result reflects what has been
        // saved locally.
        List<WordsCatalogListBean> studentCatalogLists =
                DBUtil.getWordsCatalogListBeanTable().
                        queryBuilder().
                        where(WordsCatalogListBeanDao.Properties.BookId.eq(bookId)).
                        list();
        // Keyed by catalogue id; if two entries share an id, the later one in the list wins.
        Map<String, WordsCatalogListBean> cataId2StudentCata = new HashMap<>();
        for (WordsCatalogListBean wordsCatalogListBean : studentCatalogLists) {
            cataId2StudentCata.put(wordsCatalogListBean.getCatalogId(), wordsCatalogListBean);
        }
        List<BookCatalogueBean> catalogueBeans = new ArrayList<>(catalogBeans.size());
        for (int i = 0; i < catalogBeans.size(); i++) {
            CatalogBean catalogBean = catalogBeans.get(i);
            WordsCatalogListBean studentCata = cataId2StudentCata.get(catalogBean.getCatalogId());

            // A catalogue row with no student entry gets a fresh entry with switch 0, which is not
            // saved here. Every bean therefore carries a non-null entry. Example: rows A and B
            // with only A stored give A its stored entry and B a new entry with switch 0.
            if (studentCata == null) {
                studentCata = new WordsCatalogListBean();
                studentCata.setBookId(bookId);
                studentCata.setCatalogId(catalogBean.getCatalogId());
                studentCata.setCatalogSwitch(0);
            }
            // One bean per catalogue row, in the order queryAll returns them.
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBeans.get(i));
            bookCatalogueBean.setStudentCatalogBean(studentCata);
            catalogueBeans.add(bookCatalogueBean);
        }
        return catalogueBeans;
    }

    @Override
    public List<BookCatalogueBean> loadBookCatalogueList(String bookId, List<WordsCatalogListBean> studentCatalogs) {
        if (mTCatalogHelper == null) {
            return new ArrayList<>();
        }
        long startTime = System.currentTimeMillis();
        List<CatalogBean> catalogBeans = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogBeans)) {
            return new ArrayList<>();
        }
        Map<String, WordsCatalogListBean> cataId2StudentCata = new HashMap<>();
        for (WordsCatalogListBean wordsCatalogListBean : studentCatalogs) {
            cataId2StudentCata.put(wordsCatalogListBean.getCatalogId(), wordsCatalogListBean);
        }
        List<BookCatalogueBean> catalogueBeans = new ArrayList<>(catalogBeans.size());
        for (int i = 0; i < catalogBeans.size(); i++) {
            CatalogBean catalogBean = catalogBeans.get(i);
            WordsCatalogListBean studentCata = cataId2StudentCata.get(catalogBean.getCatalogId());

            if (studentCata == null) {
                studentCata = new WordsCatalogListBean();
                studentCata.setBookId(bookId);
                studentCata.setCatalogId(catalogBean.getCatalogId());
                studentCata.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBeans.get(i));
            bookCatalogueBean.setStudentCatalogBean(studentCata);
            catalogueBeans.add(bookCatalogueBean);
        }
        return catalogueBeans;
    }

    @Override
    public void patchBookCatalogReq(String bookId, List<Node<String>> node, RequestCallBack.HttpCallBack httpCallBack) {
        // The request carries the book id, class id, user type and switch list, plus the library
        // book version read from the download status records.
        PatchBookCatalogReqBean patchBookCatalogReqBean = getPatchBookCatalogReqBean(bookId, node);
        FileDownloadStatusDaoHelper helper = new FileDownloadStatusDaoHelper();
        patchBookCatalogReqBean.setLibraryBookVersion(helper.loadBookVersion(bookId));
        BookManagerRequest.patchBookCatalogReq(patchBookCatalogReqBean, httpCallBack);
    }


    private PatchBookCatalogReqBean getPatchBookCatalogReqBean(String bookId, List<Node<String>> node) {
        PatchBookCatalogReqBean req = new PatchBookCatalogReqBean();
        req.setBookId(bookId);
        // Uses the class id of the first stored user info row, or 0 when that table is empty.
        List<UserInfoBean> userInfos = DBUtil.getUserInfoTable().queryAll();
        if (!Utils.isListEmpty(userInfos)) {
            req.setClassId(userInfos.get(0).getClassId());
        } else {
            req.setClassId(0);
        }
        // The user type comes from the UserManager singleton at the time of the call.
        req.setType(UserManager.getInstance().getUserType());
        // Sized for every node but can end shorter. Example: three nodes, one with a null tag,
        // give two entries.
        List<PatchBookCatalogReqBean.CatalogListBean> clib = new ArrayList<>(node.size());
        for (Node<String> catalog : node) {
            PatchBookCatalogReqBean.CatalogListBean cb = new PatchBookCatalogReqBean.CatalogListBean();
            cb.setCatalogId(catalog.getId());
            // nodes without a student catalog attached are not sent
            if (catalog.getTag() == null) {
                continue;
            }
            // The cast requires every non-null tag to be a WordsCatalogListBean.
            cb.setCatalogSwitch(((WordsCatalogListBean) catalog.getTag()).getCatalogSwitch());
            clib.add(cb);
        }
        req.setCatalogList(clib);
        return req;
    }

    @Override
    public List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> catalogList) {
        // An empty input returns an empty list before any entry is touched.
        if (Utils.isListEmpty(catalogList)) {
            return new ArrayList<>();
        }
        List<BookCatalogueBean> catalogueBeans = new ArrayList<>(catalogList.size());
        for (WordsCatalogListBean wordsCatalogListBean : catalogList) {
            BookCatalogueBean bean = new BookCatalogueBean();
            // Writes bookId into the caller's own entry, so the passed list is modified. That same
            // entry is then attached to the bean.
            wordsCatalogListBean.setBookId(bookId);
            bean.setBookId(bookId);
            // Id, name, delete type and parent are copied from the student entry, not from a
            // catalogue database, keeping input order.
            bean.setCatalogId(wordsCatalogListBean.getCatalogId());
            bean.setCatalogName(wordsCatalogListBean.getCatalogName());
            bean.setDeleteType(wordsCatalogListBean.getDeleteType());
            bean.setParentCatalogId(wordsCatalogListBean.getParentCatalogId());
            bean.setStudentCatalogBean(wordsCatalogListBean);
            catalogueBeans.add(bean);
        }
        return catalogueBeans;
    }

}
