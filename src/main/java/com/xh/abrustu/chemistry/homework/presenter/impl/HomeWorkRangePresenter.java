/*
 * Builds the catalogue list for the homework range screen and hands it to the view through
 * setNewBookCatalogList. Knowledge books take a network path: the homework's stored catalogue
 * switches are read, the book's catalogues are fetched from the server, and each fetched entry
 * gets its stored switch. Other books take a local path on a single background thread, marking
 * each catalogue in the book's local table on or off by whether the homework stores it.
 */
package com.xh.abrustu.chemistry.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.chemistry.homework.presenter.IHomeWorkRangePresenter;
import com.xh.abrustu.chemistry.homework.ui.IHomeWorkRangeView;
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

public class HomeWorkRangePresenter extends XhBasePresenter<IHomeWorkRangeView>
        implements IHomeWorkRangePresenter {
    /**
     * Checked on the worker thread after a local load; when true, the loaded list is dropped
     * instead of being posted to the view.
     */
    boolean destroyed = false;
    /**
     * Single-thread executor, so local catalogue loads run off the calling thread, one after
     * another in submission order.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();

    @Override
    public void initBookCatalogList(Bundle bundle) {
        // Both keys come from the launch extras; either is null if the caller did not put it.
        String bookId = bundle.getString("bookId");
        String homeWorkId = bundle.getString("homeWorkId");
        if (BookUtil.isKnowledge(bookId)) {
            requestNewScienceCatalogs(bookId, homeWorkId);
        } else {
            // The local load queries databases, so it runs on the executor, and the view is
            // updated on the main thread.
            executorService.execute(() -> {
                List<BookCatalogueBean> bookCatalogs = loadNewBookCatalogList(bookId, homeWorkId);
                if (destroyed) {
                    return;
                }
                ViewHandler.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.setNewBookCatalogList(bookCatalogs);
                }, mView);
            });
        }
    }

    /**
     * Returns one entry per catalogue in the book's local table, in table order, with a switch of
     * 1 if the homework stores that catalogue id and 0 otherwise. For example, with catalogues c1,
     * c2 and c3 and a homework storing only c2, the switches are 0, 1, 0. Returns an empty list
     * when the book has no local catalogue helper or its table is empty.
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogsBeans = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> catalogs = tCatalogHelper == null ? new ArrayList<>() : tCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogs)) {
            return new ArrayList<>();
        }
        Map<String, CatalogsBean> catalogsBeanMap = new HashMap<>();
        for (CatalogsBean catalogsBean : catalogsBeans) {
            catalogsBeanMap.put(catalogsBean.getCatalogId(), catalogsBean);
        }
        List<BookCatalogueBean> bookCatalogs = new ArrayList<>(catalogs.size());
        for (int i = 0; i < catalogs.size(); i++) {
            CatalogBean catalog = catalogs.get(i);
            CatalogsBean catalogsBean = catalogsBeanMap.get(catalog.getCatalogId());
            WordsCatalogListBean wordsCatalogListBean = new WordsCatalogListBean();
            wordsCatalogListBean.setBookId(bookId);
            wordsCatalogListBean.setCatalogId(catalog.getCatalogId());
            if (catalogsBean != null) {
                wordsCatalogListBean.setCatalogSwitch(1);
            } else {
                wordsCatalogListBean.setCatalogSwitch(0);
            }
            // The display data comes from the local catalogue; the attached WordsCatalogListBean
            // carries only the book id, catalogue id and switch.
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalog);
            bookCatalogueBean.setStudentCatalogBean(wordsCatalogListBean);
            bookCatalogs.add(bookCatalogueBean);
        }

        return bookCatalogs;
    }

    /**
     * Fetches the book's catalogues from the server for the current user and overlays the
     * homework's stored switches on them. The stored catalogues are read on the caller's thread
     * before the request, and progress stays shown until success or failure hides it.
     */
    private void requestNewScienceCatalogs(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogsBeans = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        // Maps catalogue id to stored switch; it stays empty when the homework has no stored
        // catalogues or the lookup returns null.
        final Map<String, Integer> switchStatusMap = new HashMap<>(catalogsBeans == null ? 0 : catalogsBeans.size());
        if (!Utils.isListEmpty(catalogsBeans)) {
            for (CatalogsBean catalogsBean : catalogsBeans) {
                switchStatusMap.put(catalogsBean.getCatalogId(), catalogsBean.getCatalogSwitch());
            }
        }
        if (mView != null) {
            mView.showProgress();
        }
        long studentGroupId = UserManager.getInstance().getLongUserId();

        KnowledgeGraphBookCatalogReqBean reqBean = new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType());
        HttpBaseReq.requestGet(
                "SA101010",
                String.format(
                        Locale.getDefault(),
                        "/api/v2/books/%s/user/%s/catalogs",
                        bookId,
                        studentGroupId
                ),
                reqBean,
                new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String result) {
                        // Nothing is done for a detached view. An empty body only hides progress.
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        Gson gson = new Gson();
                        List<WordsCatalogListBean> catalogList = null;
                        // The body is expected as {"catalogList":[...]}. Any parse error is
                        // reported to the view as a failed request.
                        try {//解析成列表
                            JsonObject catalogListObject = new JsonParser().parse(result).getAsJsonObject();
                            JsonArray catalogListArray = catalogListObject.getAsJsonArray("catalogList");
                            catalogList = gson.fromJson(catalogListArray.toString(), new TypeToken<List<WordsCatalogListBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                        }
                        // An empty or unparsed list leaves the view's current catalogue list in
                        // place; after a parse failure catalogList is still null, so only the
                        // failure reaches the view.
                        if (!Utils.isListEmpty(catalogList)) {
                            // With stored switches, each server entry takes its stored value, or 0
                            // when the homework lacks it: stored {A:1} and server entries A and B
                            // give A=1 and B=0. With no stored switches, the server's own switch
                            // values are kept.
                            if (switchStatusMap.size() > 0) {
                                for (WordsCatalogListBean wordsCatalogListBean : catalogList) {
                                    Integer switchStatus = switchStatusMap.get(wordsCatalogListBean.getCatalogId());
                                    wordsCatalogListBean.setCatalogSwitch(switchStatus == null ? 0 : switchStatus);
                                }
                            }
                            mView.setNewBookCatalogList(buildNewScienceCatalogs(bookId, catalogList));
                        }

                    }

                    // For a network or server failure, progress is hidden and the failure is
                    // passed on, unless the view is gone.
                    @Override
                    public void failed(RequestFailBean failureBean) {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.httpFailed(failureBean);
                        }
                    }
                }
        );
    }

    /**
     * Wraps each server entry in a BookCatalogueBean, copying the id, name, delete type and parent
     * id, and attaches the entry itself so its switch travels with the catalogue; output keeps the
     * server's order.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookId, List<WordsCatalogListBean> catalogList) {
        List<BookCatalogueBean> catalogueBeans = new ArrayList<>(catalogList.size());
        for (WordsCatalogListBean wordsCatalogListBean : catalogList) {
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            wordsCatalogListBean.setBookId(bookId);
            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(wordsCatalogListBean.getCatalogId());
            bookCatalogueBean.setCatalogName(wordsCatalogListBean.getCatalogName());
            bookCatalogueBean.setDeleteType(wordsCatalogListBean.getDeleteType());
            bookCatalogueBean.setParentCatalogId(wordsCatalogListBean.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(wordsCatalogListBean);
            catalogueBeans.add(bookCatalogueBean);
        }
        return catalogueBeans;
    }

    /**
     * Holds the single userType value sent as the request's parameter object.
     */
    class KnowledgeGraphBookCatalogReqBean {

        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType) {
            this.userType = userType;
        }
    }
}
