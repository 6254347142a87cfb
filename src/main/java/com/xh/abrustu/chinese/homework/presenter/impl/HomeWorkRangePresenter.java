/*
 * Builds the list of book catalogs a homework covers and marks each one as switched on or off for
 * the homework range screen. initBookCatalogList picks one of two paths by bookId. Knowledge books
 * fetch their catalogs over HTTP. Other books read catalogs from a per-book local database on a
 * single background thread and post the result to the main thread. Both paths merge in the
 * homework's stored catalogs from HomeWorkDaoHelper by catalogId and end by passing a
 * BookCatalogueBean list to the view's setNewBookCatalogList.
 */
package com.xh.abrustu.chinese.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.chinese.homework.presenter.IHomeWorkRangePresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeWorkRangeView;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.daos.TCatalogHelper;
import com.xh.common.db.questionBean.CatalogBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class HomeWorkRangePresenter extends XhBasePresenter<IHomeWorkRangeView> implements IHomeWorkRangePresenter {
    /**
     * The background task checks this after loading, and when it is true the result is dropped
     * instead of posted to the view.
     */
    boolean destroyed = false;
    /**
     * A single thread runs the local catalog loads in submission order and keeps database reads
     * off the main thread.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
    @Override
    public void initBookCatalogList(Bundle extras) {
        String bookId = extras.getString("bookId");
        String homeWorkId = extras.getString("homeWorkId");
        if (BookUtil.isKnowledge(bookId)) {
            requestNewScienceCatalogs(bookId, homeWorkId);
        } else {
            executorService.execute(() -> {
                List<BookCatalogueBean> bookCatalog = loadNewBookCatalogList(bookId, homeWorkId);
                if (destroyed) {
                    return;
                }
                // mView is checked again on the main thread because it may be gone by the time the
                // background load finishes.
                ViewHandler.runOnMain(() -> {
                    if (mView == null) return;
                    mView.setNewBookCatalogList(bookCatalog);
                }, mView);
            });
        }

    }

    /**
     * Walks the book's own catalogs in stored order and wraps each one, so the result has one
     * entry per book catalog and ignores homework catalogs the book lacks.
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogList = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> bookCatalogs;
        if (tCatalogHelper == null) {
            bookCatalogs = new ArrayList<>();
        } else {
            bookCatalogs = tCatalogHelper.queryAll();
        }
        // A missing database helper or an empty catalog table yields an empty list, whatever the
        // homework selected.
        if (Utils.isListEmpty(bookCatalogs)) {
            return new ArrayList<>();
        }
        // Indexes the homework's catalogs by id so each book catalog needs one lookup; when ids
        // repeat, the later entry wins.
        Map<String, CatalogsBean> catalogsMap = new HashMap<>();
        for (CatalogsBean item : catalogList) {
            catalogsMap.put(item.getCatalogId(), item);
        }
        List<BookCatalogueBean> result = new ArrayList<>(bookCatalogs.size());

        for (int i = 0; i < bookCatalogs.size(); i++) {
            CatalogBean catalogBean = bookCatalogs.get(i);
            CatalogsBean catalogsBean = catalogsMap.get(catalogBean.getCatalogId());

            WordsCatalogListBean studentCatalogBean = new WordsCatalogListBean();
            studentCatalogBean.setBookId(bookId);
            studentCatalogBean.setCatalogId(catalogBean.getCatalogId());
            // The switch is 1 when the homework includes this catalog and 0 otherwise. For book
            // catalogs A, B, C and a homework holding only B, the switches come out 0, 1, 0.
            if (catalogsBean != null) {
                studentCatalogBean.setCatalogSwitch(1);
            } else {
                studentCatalogBean.setCatalogSwitch(0);
            }
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBean);
            bookCatalogueBean.setStudentCatalogBean(studentCatalogBean);
            result.add(bookCatalogueBean);
        }
        return result;
    }

    /**
     * Knowledge-book path: the server supplies the catalog list, and the homework's stored
     * switches are laid over it before the view list is built.
     */
    private void requestNewScienceCatalogs(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogList = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        int capacity = catalogList == null ? 0 : catalogList.size();
        Map<String, Integer> catalogSwitchCacheMap = new HashMap<>(capacity);
        if (!Utils.isListEmpty(catalogList)) {
            for (CatalogsBean bookCatalogs : catalogList) {
                catalogSwitchCacheMap.put(bookCatalogs.getCatalogId(), bookCatalogs.getCatalogSwitch());
            }
        }
        if (mView != null) mView.showProgress();
        long longUserId = UserManager.getInstance().getLongUserId();
        KnowledgeGraphBookCatalogReqBean reqBean = new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType());
        // The path takes bookId and the numeric user id, so bookId b1 and user 42 give
        // /api/v2/books/b1/user/42/catalogs; reqBean carries the user type.
        HttpBaseReq.requestGet("SA101010", String.format(Locale.getDefault(), "/api/v2/books/%s/user/%s/catalogs",
                bookId, longUserId), reqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                if (mView == null) return;
                mView.hideProgress();
                if (TextUtils.isEmpty(s)) return;
                Gson gson = new Gson();
                List<WordsCatalogListBean> bookCatalogs = null;
                try {
                    // Expects an object holding a catalogList array; a body that fails to parse is
                    // logged and reported to the view as a failed request.
                    bookCatalogs = gson.fromJson(new JsonParser().parse(s).getAsJsonObject()
                                    .getAsJsonArray("catalogList").toString(),
                            new TypeToken<List<WordsCatalogListBean>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                }
                // After a parse failure bookCatalogs stays null, so this returns without updating
                // the list.
                if (Utils.isListEmpty(bookCatalogs)) return;
                // 合并已经选择到的
                if (catalogSwitchCacheMap.size() > 0) {
                    for (WordsCatalogListBean bean : bookCatalogs) {
                        Integer catalogSwitch = catalogSwitchCacheMap.get(bean.getCatalogId());
                        bean.setCatalogSwitch(catalogSwitch == null ? 0 : catalogSwitch);
                    }
                }
                mView.setNewBookCatalogList(buildNewScienceCatalogs(bookId, bookCatalogs));
            }

            @Override
            public void failed(RequestFailBean failBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
            }
        });
    }

    /**
     * Copies id, name, delete type and parent id into a new BookCatalogueBean and stamps bookId on
     * both beans. It keeps the server bean as the student catalog, so its switch travels with the
     * entry.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookId, List<WordsCatalogListBean> bookCatalogs) {
        List<BookCatalogueBean> result = new ArrayList<>(bookCatalogs.size());
        for (WordsCatalogListBean bean : bookCatalogs) {
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            bean.setBookId(bookId);
            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(bean.getCatalogId());
            bookCatalogueBean.setCatalogName(bean.getCatalogName());
            bookCatalogueBean.setDeleteType(bean.getDeleteType());
            bookCatalogueBean.setParentCatalogId(bean.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(bean);
            result.add(bookCatalogueBean);
        }
        return result;
    }

    class KnowledgeGraphBookCatalogReqBean {
        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType) {
            this.userType = userType;
        }
    }
}
