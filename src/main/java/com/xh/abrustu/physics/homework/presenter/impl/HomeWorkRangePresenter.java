/*
 * Builds the catalog list for a homework's book, marks which catalogs the homework covers, and
 * hands the list to IHomeWorkRangeView. initBookCatalogList picks the source. Knowledge-graph
 * books are fetched over HTTP and parsed with Gson. Other books are read through a TCatalogHelper
 * on a background executor, and the result is posted back on the main thread. In both paths the
 * catalogs saved for the homework, loaded through HomeWorkDaoHelper, set each entry's catalog
 * switch before the entries are wrapped as BookCatalogueBean items for the view.
 */
package com.xh.abrustu.physics.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.physics.homework.presenter.IHomeWorkRangePresenter;
import com.xh.abrustu.physics.homework.ui.IHomeWorkRangeView;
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
    boolean destroyed = false;
    /**
     * Runs the local catalog load off the caller's thread, because that path queries the database.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();

    @Override
    public void initBookCatalogList(Bundle bundle) {
        // The bundle must be non-null; a missing key gives a null id, which is passed on unchanged
        // to the lookups below.
        final String bookId = bundle.getString("bookId");
        final String homeWorkId = bundle.getString("homeWorkId");
        // The book id alone chooses the path: knowledge-graph books go to the server, and all
        // others are built from local catalog data.
        if (BookUtil.isKnowledge(bookId)) {
            //新的知识图谱使用，请求服务器
            requestNewScienceCatalogs(bookId, homeWorkId);
        }
        else {
            executorService.execute(() -> {
                List<BookCatalogueBean> result = loadNewBookCatalogList(bookId, homeWorkId);
                if (destroyed) {
                    return;
                }
                // Results are applied on the main thread, and mView is checked again there because
                // the view may be gone by the time the post runs.
                ViewHandler.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.setNewBookCatalogList(result);
                }, mView);
            });
        }
    }

    /**
     * 获取老版书目
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId) {
        // Catalogs saved for this homework; below, only whether a catalog id appears here matters,
        // not its stored switch value.
        List<CatalogsBean> existCatalogsList = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper catalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> catalogList;
        // A book with no catalog helper is treated like a book with no catalogs, so the method
        // returns an empty list at the next check.
        if (catalogHelper == null) {
            catalogList = new ArrayList<>();
        }
        else {
            catalogList = catalogHelper.queryAll();
        }
        if (Utils.isListEmpty(catalogList)) {
            return new ArrayList<>();
        }
        // Indexes the saved catalogs by id for constant-time lookups; if an id appears twice, the
        // later entry replaces the earlier, which does not change the result since only presence
        // is tested.
        Map<String, CatalogsBean> existMap = new HashMap<>();
        for (CatalogsBean cat : existCatalogsList) {
            existMap.put(cat.getCatalogId(), cat);
        }
        List<BookCatalogueBean> result = new ArrayList<>(catalogList.size());
        // Keeps the database order of the book's catalogs. For example, with saved ids {A, C} and
        // book catalogs A, B, C, the switches come out 1, 0, 1.
        for (int index = 0; index < catalogList.size(); index++) {
            CatalogBean catalogBeanItem = catalogList.get(index);
            CatalogsBean cat = existMap.get(catalogBeanItem.getCatalogId());
            WordsCatalogListBean bean = new WordsCatalogListBean();
            bean.setBookId(bookId);
            bean.setCatalogId(catalogBeanItem.getCatalogId());
            if (cat != null) {
                bean.setCatalogSwitch(1);
            }
            else {
                bean.setCatalogSwitch(0);
            }
            // The display fields come from the catalog row, and the attached WordsCatalogListBean
            // carries the book id, catalog id and switch for this homework.
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBeanItem);
            bookCatalogueBean.setStudentCatalogBean(bean);
            result.add(bookCatalogueBean);
        }
        return result;
    }

    /**
     * 获取新的知识图谱
     */
    private void requestNewScienceCatalogs(String bookId, String homeWorkId) {
        // Unlike the local path, this keeps each saved catalog's own switch value rather than just
        // marking it present; a null list gives an empty map.
        List<CatalogsBean> existCatalogsList = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        final Map<String, Integer> switchMap = new HashMap<>(existCatalogsList == null ? 0 : existCatalogsList.size());
        if (!Utils.isListEmpty(existCatalogsList)) {
            for (CatalogsBean cat : existCatalogsList) {
                switchMap.put(cat.getCatalogId(), cat.getCatalogSwitch());
            }
        }
        // Progress is shown before the request starts and hidden first thing in both callbacks.
        if (mView != null) {
            mView.showProgress();
        }
        long userId = UserManager.getInstance().getLongUserId();
        KnowledgeGraphBookCatalogReqBean bean = new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType());
        // Requests the catalogs for this book and the current user. For example, book id "b1" and
        // user id 42 give the path /api/v2/books/b1/user/42/catalogs, and the request bean carries
        // the user type.
        HttpBaseReq.requestGet("SA101010", String.format(Locale.getDefault(), "/api/v2/books/%s/user/%s/catalogs", bookId, userId), bean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                if (mView != null) {
                    mView.hideProgress();
                }
                // An empty body or a detached view ends the callback here, with the progress
                // already hidden and nothing shown.
                if (!TextUtils.isEmpty(result) && mView != null) {
                    Gson gson = new Gson();
                    List<WordsCatalogListBean> catalogList = null;
                    try {
                        // The body must be an object holding a "catalogList" array. A parse error
                        // is reported to the view as a failed request.
                        JsonElement jsonElement = new JsonParser().parse(result);
                        catalogList = gson.fromJson(jsonElement.getAsJsonObject().getAsJsonArray("catalogList").toString(), new TypeToken<List<WordsCatalogListBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    }
                    // After a parse failure catalogList is still null, so nothing is set; an empty
                    // list from the server also sets nothing.
                    if (!Utils.isListEmpty(catalogList)) {
                        // When the homework has no saved catalogs, the switches from the server
                        // are kept. Otherwise every item is overwritten with its saved value, or 0
                        // if it is not saved. For example, saved {A→1} with server items A and B
                        // gives A=1, B=0.
                        if (switchMap.size() > 0) {
                            for (WordsCatalogListBean item : catalogList) {
                                Integer catalogSwitch = switchMap.get(item.getCatalogId());
                                item.setCatalogSwitch(catalogSwitch == null ? 0 : catalogSwitch);
                            }
                        }
                        mView.setNewBookCatalogList(buildNewScienceCatalogs(bookId, catalogList));
                    }
                }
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
     * Copies id, name, delete type and parent id into a new BookCatalogueBean, and also stamps the
     * book id onto the server item before attaching it as the student catalog bean. Order matches
     * the server list.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookId, List<WordsCatalogListBean> catalogList) {
        List<BookCatalogueBean> result = new ArrayList<>(catalogList.size());
        for (WordsCatalogListBean catalogBean : catalogList) {
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            catalogBean.setBookId(bookId);
            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(catalogBean.getCatalogId());
            bookCatalogueBean.setCatalogName(catalogBean.getCatalogName());
            bookCatalogueBean.setDeleteType(catalogBean.getDeleteType());
            bookCatalogueBean.setParentCatalogId(catalogBean.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(catalogBean);
            result.add(bookCatalogueBean);
        }
        return result;
    }

    /**
     * Parameter object passed with the catalog request; it holds only the user type read from
     * UserManager.
     */
    class KnowledgeGraphBookCatalogReqBean {
        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType) {
            this.userType = userType;
        }
    }
}
