/*
 * Builds a book's catalog entries, each carrying a switch for whether the homework selected it,
 * and hands them to the range view. initBookCatalogList picks one of two paths by book id.
 * Knowledge books are fetched over HTTP, and the homework's saved switch values are copied onto
 * the response. Other books are read from the local question database on the executor and marked
 * by whether their id was saved. Both paths end in setNewBookCatalogList. The worker checks
 * destroyed and the main-thread step checks mView before delivering.
 */
package com.xh.abrustu.biology.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.biology.homework.presenter.IHomeWorkRangePresenter;
import com.xh.abrustu.biology.homework.ui.IHomeWorkRangeView;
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
     * Used only by the local-database path in initBookCatalogList.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    /**
     * Read by the background task before it posts to the main thread; true drops the loaded list.
     */
    boolean destroyed = false;
    /**
     * Source of the catalog ids saved for a homework; both paths query it.
     */
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();

    @Override
    public void initBookCatalogList(Bundle bundle) {
        // Both extras are read with getString, so a missing key yields null and is passed on
        // unchecked.
        String bookId = bundle.getString("bookId");
        String homeWorkId = bundle.getString("homeWorkId");
        if (BookUtil.isKnowledge(bookId)) {
            requestNewScienceCatalogs(bookId, homeWorkId);
        } else {
            executorService.execute(() -> {
                List<BookCatalogueBean> list = loadNewBookCatalogList(bookId, homeWorkId);
                // Checked after the load finishes, so a result that arrives late is dropped rather
                // than posted.
                if (destroyed) return;
                ViewHandler.runOnMain(() -> {
                    // Checked again on the main thread because the view may detach between posting
                    // and running.
                    if (mView == null) return;
                    mView.setNewBookCatalogList(list);
                }, mView);
            });
        }
    }

    /**
     * Runs on the executor thread. Returns an empty list when the book has no catalog helper or no
     * catalogs. Otherwise every book catalog appears once, in queryAll order.
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogSelected = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper catalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> catalogBeans;
        // A missing helper becomes an empty list, which the check below turns into an empty
        // result.
        if (catalogHelper == null) {
            catalogBeans = new ArrayList<>();
        } else {
            catalogBeans = catalogHelper.queryAll();
        }

        if (Utils.isListEmpty(catalogBeans)) {
            return new ArrayList<>();
        }

        // Indexes saved catalogs by id for lookup; a duplicate id keeps the last saved entry.
        Map<String, CatalogsBean> map = new HashMap<>();
        for (CatalogsBean selected : catalogSelected) {
            map.put(selected.getCatalogId(), selected);
        }

        List<BookCatalogueBean> list = new ArrayList<>(catalogBeans.size());
        for (int i = 0; i < catalogBeans.size(); i++) {
            CatalogBean catalogBean = catalogBeans.get(i);
            CatalogsBean catalogsBean = map.get(catalogBean.getCatalogId());
            WordsCatalogListBean studentCatalogBean = new WordsCatalogListBean();
            studentCatalogBean.setBookId(bookId);
            studentCatalogBean.setCatalogId(catalogBean.getCatalogId());
            // Only presence counts here, not the saved switch value: saved {c2} against book
            // catalogs c1, c2, c3 gives switches 0, 1, 0.
            if (catalogsBean != null) {
                studentCatalogBean.setCatalogSwitch(1);
            } else {
                studentCatalogBean.setCatalogSwitch(0);
            }
            // Each entry gets a fresh WordsCatalogListBean as its student state, holding book id,
            // catalog id and switch.
            BookCatalogueBean bookCatalogue = BookCatalogueBean.fromCatalogBean(catalogBean);
            bookCatalogue.setStudentCatalogBean(studentCatalogBean);
            list.add(bookCatalogue);
        }
        return list;
    }

    /**
     * Asynchronous path for knowledge books: reads the saved selection, shows progress, requests
     * the user's catalogs for the book, then merges and delivers the result from the callback.
     */
    private void requestNewScienceCatalogs(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogSelected = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        // Holds the saved switch value per catalog id, not just presence; the capacity falls back
        // to 0 when the lookup returns null.
        Map<String, Integer> selected = new HashMap<>(catalogSelected == null ? 0 : catalogSelected.size());
        if (!Utils.isListEmpty(catalogSelected)) {
            for (CatalogsBean catalogsBean : catalogSelected) {
                selected.put(catalogsBean.getCatalogId(), catalogsBean.getCatalogSwitch());
            }
        }

        // Progress is shown only if a view is attached; the callbacks hide it again.
        if (mView != null) {
            mView.showProgress();
        }

        // The path embeds the book id and numeric user id, so book b1 and user 42 give
        // /api/v2/books/b1/user/42/catalogs. The user type travels separately in the request bean.
        long userId = UserManager.getInstance().getLongUserId();
        HttpBaseReq.requestGet("SA101010", String.format(Locale.getDefault(),
                "/api/v2/books/%s/user/%s/catalogs", bookId, userId),
                new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType()),
                new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String result) {
                        // A detached view ends handling before progress is hidden or anything is
                        // parsed.
                        if (mView == null) return;
                        mView.hideProgress();
                        // An empty body leaves the view with progress hidden and no list
                        // delivered.
                        if (TextUtils.isEmpty(result)) return;
                        List<WordsCatalogListBean> catalogListBeans = null;
                        Gson gson = new Gson();
                        try {
                            // The response must be a JSON object with a "catalogList" array. A
                            // parse error is reported to the view as a failed request.
                            catalogListBeans = gson.fromJson(new JsonParser().parse(result).getAsJsonObject()
                                    .getAsJsonArray("catalogList").toString(), new TypeToken<List<WordsCatalogListBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                        }
                        // Also reached after a parse failure, since catalogListBeans stays null;
                        // an empty array likewise delivers nothing.
                        if (Utils.isListEmpty(catalogListBeans)) return;
                        // With no saved selection the server's switches are kept as sent.
                        // Otherwise every entry is overwritten, with 0 for ids the homework did
                        // not save.
                        if (selected.size() > 0) {
                            for (WordsCatalogListBean catalog : catalogListBeans) {
                                Integer isSelected = selected.get(catalog.getCatalogId());
                                // Saved {c1:1, c2:0} with server entries c1, c2, c3 yields
                                // switches 1, 0, 0.
                                catalog.setCatalogSwitch(isSelected == null ? 0 : isSelected);
                            }
                        }
                        mView.setNewBookCatalogList(buildNewScienceCatalogs(bookId, catalogListBeans));
                    }

                    @Override
                    public void failed(RequestFailBean error) {
                        // On failure with a view attached, progress is hidden and the error is
                        // passed to the view unchanged.
                        if (mView == null) return;
                        mView.hideProgress();
                        mView.httpFailed(error);
                    }
                });
    }

    /**
     * Keeps server order. Each server entry's id, name, delete type and parent id are copied onto
     * a new BookCatalogueBean, and the server entry itself becomes the student state.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookId, List<WordsCatalogListBean> catalogListBeans) {

        List<BookCatalogueBean> list = new ArrayList<>(catalogListBeans.size());
        for (WordsCatalogListBean catalogListBean : catalogListBeans) {
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            // Overwrites the entry's book id with the requested one before it is attached as
            // student state.
            catalogListBean.setBookId(bookId);

            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(catalogListBean.getCatalogId());
            bookCatalogueBean.setCatalogName(catalogListBean.getCatalogName());
            bookCatalogueBean.setDeleteType(catalogListBean.getDeleteType());
            bookCatalogueBean.setParentCatalogId(catalogListBean.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(catalogListBean);
            list.add(bookCatalogueBean);
        }
        return list;
    }

    /**
     * Wraps the user type that is sent with the catalog request.
     */
    class KnowledgeGraphBookCatalogReqBean {
        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType) {
            this.userType = userType;
        }
    }

}
