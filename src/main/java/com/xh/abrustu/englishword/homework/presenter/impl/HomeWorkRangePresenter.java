/*
 * Builds a book's catalogue for a homework's range as BookCatalogueBean entries, each carrying a
 * WordsCatalogListBean whose catalog switch marks whether the homework chose it.
 * initBookCatalogList picks one of two paths. For knowledge books it requests the catalogue from
 * the server and merges in the homework's stored switches. For other books it reads the local
 * question database on executorService and posts the list back through ViewHandler. Both paths
 * read the homework's chosen catalogs from homeWorkDaoHelper, and both drop the result when mView
 * is null.
 */
package com.xh.abrustu.englishword.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.englishword.homework.presenter.IHomeWorkRangePresenter;
import com.xh.abrustu.englishword.homework.ui.IHomeWorkRangeView;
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

/**
 * 与作业相关后台交互逻辑
 */

public class HomeWorkRangePresenter extends XhBasePresenter<IHomeWorkRangeView> implements IHomeWorkRangePresenter {
    /**
     * Checked by the executor path after loading; when true, the loaded list is discarded before
     * it reaches the view.
     */
    boolean destroyed = false;
    /**
     * Runs the local-database path of initBookCatalogList.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();

    /**
     * 处理新版catalog
     */
    @Override
    public void initBookCatalogList(Bundle extras) {
        // extras must not be null; a missing key gives a null id, which is passed on unchanged.
        String bookId = extras.getString("bookId");
        String homeWorkId = extras.getString("homeWorkId");
        // Knowledge books take the server path, and every other book takes the local-database
        // path.
        if (BookUtil.isKnowledge(bookId)) {
            requestNewScienceCatalogs(bookId, homeWorkId);
        } else {
            executorService.execute(() -> {
                List<BookCatalogueBean> catalogs = loadNewBookCatalogList(bookId, homeWorkId);
                if (destroyed) {
                    return;
                }
                // mView is checked again inside because the view may detach between posting and
                // running.
                ViewHandler.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.setNewBookCatalogList(catalogs);
                }, mView);
            });
        }
    }

    /**
     * 加载本地课本目录，并标记作业所选的目录
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId) {
        // Returns an empty list when the book has no TCatalogHelper or no stored catalogs.
        // Homework catalogs are keyed by catalogId, and a duplicate id keeps the last entry.
        // Example: book catalogs A, B, C with homework catalog B give switches 0, 1, 0, in book
        // order.
        List<CatalogsBean> homeWorkCatalogList = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> catalogsBeans = tCatalogHelper == null ? new ArrayList<>() : tCatalogHelper.queryAll();
        if (Utils.isListEmpty(catalogsBeans)) {
            return new ArrayList<>();
        }
        Map<String, CatalogsBean> mappings = new HashMap<>();
        for (CatalogsBean item : homeWorkCatalogList) {
            mappings.put(item.getCatalogId(), item);
        }
        List<BookCatalogueBean> data = new ArrayList<>(catalogsBeans.size());
        for (int i = 0; i < catalogsBeans.size(); i++) {
            CatalogBean item = catalogsBeans.get(i);
            CatalogsBean catalogsBean = mappings.get(item.getCatalogId());

            WordsCatalogListBean wordsCatalogBean = new WordsCatalogListBean();
            wordsCatalogBean.setBookId(bookId);
            wordsCatalogBean.setCatalogId(item.getCatalogId());
            if (null != catalogsBean) {
                wordsCatalogBean.setCatalogSwitch(1);
            } else {
                wordsCatalogBean.setCatalogSwitch(0);
            }

            // Each entry keeps the book catalog's own fields, and the switch bean built above is
            // attached to it.
            BookCatalogueBean bookCatalogueBean = BookCatalogueBean.fromCatalogBean(item);
            bookCatalogueBean.setStudentCatalogBean(wordsCatalogBean);
            data.add(bookCatalogueBean);
        }
        return data;
    }

    /**
     * Builds a catalogId-to-switch map from the homework's stored catalogs, then fetches the
     * book's full catalogue for the current user.
     */
    private void requestNewScienceCatalogs(final String bookId, String homeWorkId) {
        final List<CatalogsBean> catalogsBeans = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        final Map<String, Integer> mappings = new HashMap<>(catalogsBeans == null ? 0 : catalogsBeans.size());
        if (!Utils.isListEmpty(catalogsBeans)) {
            for (CatalogsBean item : catalogsBeans) {
                mappings.put(item.getCatalogId(), item.getCatalogSwitch());
            }
        }
        if (mView != null) {
            mView.showProgress();
        }
        // The path is filled with the book id and user id, so bookId "b1" and userId 42 give
        // /api/v2/books/b1/user/42/catalogs. The user type goes in reqBean.
        long userId = UserManager.getInstance().getLongUserId();
        KnowledgeGraphBookCatalogReqBean reqBean = new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType());
        HttpBaseReq.requestGet("SA101010", String.format(Locale.getDefault(), "/api/v2/books/%s/user/%s/catalogs", bookId, userId), reqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                // Results are dropped if the view has detached, and the progress indicator is
                // hidden only while a view is attached. An empty body only hides it.
                if (mView != null) {
                    mView.hideProgress();
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    List<WordsCatalogListBean> catalogListBeans = null;
                    // A parse failure is logged and reported to the view as a failed request.
                    try {
                        Gson gson = new Gson();
                        // The body must be a JSON object with a catalogList array. Anything else
                        // throws and is reported as a parse failure.
                        JsonObject rootObject = new JsonParser().parse(response).getAsJsonObject();
                        catalogListBeans = gson.fromJson(rootObject.getAsJsonArray("catalogList").toString(), new TypeToken<List<WordsCatalogListBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    }
                    // After a parse failure catalogListBeans is still null, so nothing more is
                    // sent to the view.
                    if (!Utils.isListEmpty(catalogListBeans)) {
                        // With no stored homework catalogs, the switches stay as parsed from the
                        // response. Otherwise an id missing from the map gets 0. Example: map
                        // {c1:1} and response c1, c2 give switches 1, 0.
                        if (mappings.size() > 0) {
                            for (WordsCatalogListBean item : catalogListBeans) {
                                Integer switchSta = mappings.get(item.getCatalogId());
                                item.setCatalogSwitch(switchSta == null ? 0 : switchSta);
                            }
                        }
                        mView.setNewBookCatalogList(buildNewScienceCatalogs(bookId, catalogListBeans));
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
     * Sets bookId on each WordsCatalogListBean it is given as well as on the new entry, and keeps
     * the response order.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookId, List<WordsCatalogListBean> catalogListBeans) {
        List<BookCatalogueBean> data = new ArrayList<>(catalogListBeans.size());
        for (WordsCatalogListBean item : catalogListBeans) {
            BookCatalogueBean catalogueBean = new BookCatalogueBean();
            item.setBookId(bookId);
            catalogueBean.setBookId(bookId);
            catalogueBean.setCatalogId(item.getCatalogId());
            catalogueBean.setCatalogName(item.getCatalogName());
            catalogueBean.setDeleteType(item.getDeleteType());
            catalogueBean.setParentCatalogId(item.getParentCatalogId());
            catalogueBean.setStudentCatalogBean(item);
            data.add(catalogueBean);
        }
        return data;
    }

    /**
     * Request parameters for the catalogue GET, carrying only the user type.
     */
    class KnowledgeGraphBookCatalogReqBean {

        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType) {
            this.userType = userType;
        }
    }
}
