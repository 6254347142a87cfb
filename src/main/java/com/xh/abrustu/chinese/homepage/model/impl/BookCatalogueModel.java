/*
 * Builds the catalogue list for a book by joining catalogue rows from the book's question database
 * with the student's per-catalogue switch records, and sends edited switches back to the server.
 * Ordinary books read their catalogues through a helper opened in the constructor. Knowledge books
 * get no helper, so both loadBookCatalogueList forms return empty lists for them, and their
 * entries come from buildCatalogsOfKnowledge, which uses the switch records alone. Each
 * list-returning path returns a new list, never null.
 */
package com.xh.abrustu.chinese.homepage.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.model.IBookCatalogueModel;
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
     * Null for knowledge books and whenever the helper lookup returns null; both loaders check
     * this first.
     */
    private TCatalogHelper mTCatalogHelper;

    public BookCatalogueModel(String bookId) {
        AppMethodBeat.i(4470);
        // Knowledge books skip opening the per-book catalogue helper.
        if(!BookUtil.isKnowledge(bookId)) {
            mTCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        }
        AppMethodBeat.o(4470);
    }

    public List<BookCatalogueBean> loadBookCatalogueList(String bookId) {
        AppMethodBeat.i(4471);
        // Without a helper there is no catalogue source, so an empty list is returned rather than
        // null.
        if (mTCatalogHelper == null) {
            // Each early return closes its AppMethodBeat.i call with the matching o id, so the
            // trace pairs stay balanced.
            AppMethodBeat.o(4471);
            return new ArrayList<>();
        }
        System.currentTimeMillis();
        List<CatalogBean> catalogBeanList = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogBeanList)) {
            AppMethodBeat.o(4471);
            return new ArrayList<>();
        }
        // Switch records for this book are read from the local words catalogue table and indexed
        // by catalog id; if an id appears twice, the later record in query order wins.
        List<WordsCatalogListBean> wordsCatalogListBeans = DBUtil.getWordsCatalogListBeanTable().queryBuilder().where(WordsCatalogListBeanDao.Properties.BookId.eq(bookId)).list();
        Map<String, WordsCatalogListBean> wordsCatalogListBeanMap = new HashMap<>();
        for(WordsCatalogListBean bean : wordsCatalogListBeans){
            wordsCatalogListBeanMap.put(bean.getCatalogId(), bean);
        }
        // The output follows queryAll order and has exactly one entry per catalogue row.
        List<BookCatalogueBean> bookCatalogueBeanList = new ArrayList<>(catalogBeanList.size());
        for(int i=0;i<catalogBeanList.size();i++){
            CatalogBean catalogBean = catalogBeanList.get(i);
            // A catalogue row with no stored record gets a new default record with switch 0, which
            // is not saved here. For example, catalogues A and B with a stored record only for A
            // yield A paired with its record and B paired with a fresh switch-0 record.
            WordsCatalogListBean wordsCatalogListBean = wordsCatalogListBeanMap.get(catalogBean.getCatalogId());
            if(null == wordsCatalogListBean){
                wordsCatalogListBean = new WordsCatalogListBean();
                wordsCatalogListBean.setBookId(bookId);
                wordsCatalogListBean.setCatalogId(catalogBean.getCatalogId());
                wordsCatalogListBean.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBeanList.get(i));
            bookCatalogueBean.setStudentCatalogBean(wordsCatalogListBean);
            bookCatalogueBeanList.add(bookCatalogueBean);
        }
        AppMethodBeat.o(4471);
        return bookCatalogueBeanList;

    }

    /**
     * Same join as the one-argument form, except the switch records come from the caller. A null
     * list throws NullPointerException when iterated, while an empty list gives every row a
     * default switch-0 record.
     */
    public List<BookCatalogueBean> loadBookCatalogueList(String bookId ,List<WordsCatalogListBean> wordsCatalogListBeans) {
        AppMethodBeat.i(4472);
        if (mTCatalogHelper == null) {
            AppMethodBeat.o(4472);
            return new ArrayList<>();
        }
        System.currentTimeMillis();
        List<CatalogBean> catalogBeanList = mTCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogBeanList)) {
            AppMethodBeat.o(4472);
            return new ArrayList<>();
        }
        Map<String, WordsCatalogListBean> wordsCatalogListBeanMap = new HashMap<>();
        for(WordsCatalogListBean bean : wordsCatalogListBeans){
            wordsCatalogListBeanMap.put(bean.getCatalogId(), bean);
        }
        List<BookCatalogueBean> bookCatalogueBeanList = new ArrayList<>(catalogBeanList.size());
        for(int i=0;i<catalogBeanList.size();i++){
            CatalogBean catalogBean = catalogBeanList.get(i);
            WordsCatalogListBean wordsCatalogListBean = wordsCatalogListBeanMap.get(catalogBean.getCatalogId());
            if(null == wordsCatalogListBean){
                wordsCatalogListBean = new WordsCatalogListBean();
                wordsCatalogListBean.setBookId(bookId);
                wordsCatalogListBean.setCatalogId(catalogBean.getCatalogId());
                wordsCatalogListBean.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBeanList.get(i));
            bookCatalogueBean.setStudentCatalogBean(wordsCatalogListBean);
            bookCatalogueBeanList.add(bookCatalogueBean);
        }
        AppMethodBeat.o(4472);
        return bookCatalogueBeanList;

    }


    @Override
    public void patchBookCatalogReq(String bookId, List<Node<String>> data,
                                    RequestCallBack.HttpCallBack callBack) {
        AppMethodBeat.i(4474);
        // Alongside the switches, the request carries the book's downloaded library version, taken
        // from the file-download status table.
        PatchBookCatalogReqBean patchBookCatalogReqBean = getPatchBookCatalogReqBean(bookId, data);
        patchBookCatalogReqBean.setLibraryBookVersion(new FileDownloadStatusDaoHelper().loadBookVersion(bookId));
        BookManagerRequest.patchBookCatalogReq(patchBookCatalogReqBean,callBack);
        AppMethodBeat.o(4474);
    }

    /**
     * Builds the request body: the book id, the class id of the first stored user (0 when there is
     * none), the current user type, and at most one entry per tree node.
     */
    private PatchBookCatalogReqBean getPatchBookCatalogReqBean(String bookId, List<Node<String>> data) {
        AppMethodBeat.i(4477);
        PatchBookCatalogReqBean patchBookCatalogReqBean = new PatchBookCatalogReqBean();
        patchBookCatalogReqBean.setBookId(bookId);
        List<UserInfoBean> userInfoBeanList = DBUtil.getUserInfoTable().queryAll();
        patchBookCatalogReqBean.setClassId(Utils.isListEmpty(userInfoBeanList)?0:userInfoBeanList.get(0).getClassId());
        patchBookCatalogReqBean.setType(UserManager.getInstance().getUserType());
        List<PatchBookCatalogReqBean.CatalogListBean> catalogListBeans = new ArrayList<>(data.size());
        for(Node<String> node : data){
            PatchBookCatalogReqBean.CatalogListBean catalogListBean = new PatchBookCatalogReqBean.CatalogListBean();
            catalogListBean.setCatalogId(node.getId());
            // Nodes without a tag are left out of the list. A tagged node must carry a
            // WordsCatalogListBean, or the cast throws ClassCastException. For example, three
            // nodes of which one has no tag produce two entries.
            if(node.getTag() == null) {
                continue;
            }
            catalogListBean.setCatalogSwitch(((WordsCatalogListBean)(node.getTag())).getCatalogSwitch());
            catalogListBeans.add(catalogListBean);
        }
        patchBookCatalogReqBean.setCatalogList(catalogListBeans);
        AppMethodBeat.o(4477);
        return patchBookCatalogReqBean;
    }

    @Override
    public List<BookCatalogueBean> buildCatalogsOfKnowledge(String bookId, List<WordsCatalogListBean> catalogListBeans) {
        AppMethodBeat.i(4479);
        // An empty input list gives an empty result.
        if(Utils.isListEmpty(catalogListBeans)) {
            AppMethodBeat.o(4479);
            return new ArrayList<>();
        }
        List<BookCatalogueBean> bookCatalogueBeanList = new ArrayList<>(catalogListBeans.size());
        for(WordsCatalogListBean wordsBean : catalogListBeans){
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            // The book id is also written into each input record, so the caller's records change
            // in place. The same record object becomes the entry's student catalogue bean, so an
            // edit made through one is visible through the other.
            wordsBean.setBookId(bookId);
            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(wordsBean.getCatalogId());
            bookCatalogueBean.setCatalogName(wordsBean.getCatalogName());
            bookCatalogueBean.setDeleteType(wordsBean.getDeleteType());
            bookCatalogueBean.setParentCatalogId(wordsBean.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(wordsBean);
            bookCatalogueBeanList.add(bookCatalogueBean);
        }
        AppMethodBeat.o(4479);
        return bookCatalogueBeanList;
    }


}
