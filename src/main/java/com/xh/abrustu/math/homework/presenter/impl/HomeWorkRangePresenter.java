/*
 * Builds the catalog list shown when choosing a homework's range, marking each catalog as on or
 * off for that homework. For knowledge books it fetches catalogs from the server and overlays
 * switch states saved locally for the homework. For other books it reads the book's local catalog
 * table on a background thread and posts the result to the main thread. Both paths end in
 * setNewBookCatalogList with BookCatalogueBean items whose attached WordsCatalogListBean carries
 * the switch.
 */
package com.xh.abrustu.math.homework.presenter.impl;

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
import com.xh.abrustu.math.homework.presenter.IHomeWorkRangePresenter;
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
     * Checked after the background load finishes; when true the result is dropped instead of being
     * posted to the view.
     */
    boolean destroyed;

    @Override
    public void initBookCatalogList(Bundle bundle) {
        // Both keys are read from the Bundle as plain strings, and bookId also selects which of
        // the two loading paths runs.
        String bookId = bundle.getString("bookId");
        String homeWorkId = bundle.getString("homeWorkId");
        if (BookUtil.isKnowledge(bookId)) {
            requestNewScienceCatalogs(bookId, homeWorkId);
        } else {
            // Database reads run on executorService, and the view is touched only inside
            // ViewHandler.runOnMain; mView is rechecked there because the view may have detached
            // during the load.
            executorService.execute(() -> {
                List<BookCatalogueBean> beans = loadNewBookCatalogList(bookId, homeWorkId);
                if (destroyed) {
                    return;
                }
                ViewHandler.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.setNewBookCatalogList(beans);
                }, mView);
            });
        }

    }

    /**
     * Returns one entry per catalog in the book's own catalog table, in queryAll order, with
     * catalogSwitch 1 when the homework's stored catalogs include that catalogId and 0 otherwise.
     * Example: book catalogs A, B, C and homework catalogs {B} give switches 0, 1, 0. A missing
     * catalog helper or an empty table yields an empty list.
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogs = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> catalogBeans;
        if (tCatalogHelper == null) {
            catalogBeans = new ArrayList<>();
        } else {
            catalogBeans = tCatalogHelper.queryAll();
        }
        if (Utils.isListEmpty(catalogBeans)) {
            return new ArrayList<>();
        }
        Map<String, CatalogsBean> catalogsBeanMap = new HashMap<>();
        for (CatalogsBean b : catalogs) {
            catalogsBeanMap.put(b.getCatalogId(), b);
        }
        List<BookCatalogueBean> newCatalogList = new ArrayList<>(catalogBeans.size());
        for (int i = 0; i < catalogBeans.size(); i ++) {
            CatalogBean catalogBean = catalogBeans.get(i);
            CatalogsBean catalog = catalogsBeanMap.get(catalogBean.getCatalogId());
            WordsCatalogListBean studentCatalogBean = new WordsCatalogListBean();
            studentCatalogBean.setBookId(bookId);
            studentCatalogBean.setCatalogId(catalogBean.getCatalogId());
            if (catalog != null) {
                studentCatalogBean.setCatalogSwitch(1);
            } else {
                studentCatalogBean.setCatalogSwitch(0);
            }
            BookCatalogueBean newCatalog = BookCatalogueBean.fromCatalogBean(catalogBean);
            newCatalog.setStudentCatalogBean(studentCatalogBean);
            newCatalogList.add(newCatalog);
        }
        return newCatalogList;
    }

    /**
     * Fetches the catalog list for this book and the current user, then replaces each returned
     * catalogSwitch with the value stored locally for this homework. Progress is shown before the
     * request and hidden in both callbacks.
     */
    private void requestNewScienceCatalogs(String bookId, String homeWorkId) {
        List<CatalogsBean> catalogs = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        Map<String, Integer> cachedSwitchStatus = new HashMap<>(catalogs == null ? 0 : catalogs.size());
        if (!Utils.isListEmpty(catalogs)) {
            for (CatalogsBean bean: catalogs) {
                cachedSwitchStatus.put(bean.getCatalogId(), bean.getCatalogSwitch());
            }
        }
        if (mView != null) {
            mView.showProgress();
        }
        long uid = UserManager.getInstance().getLongUserId();
        KnowledgeGraphBookCatalogReqBean reqBean = new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType());
        // The path embeds bookId and the user id, so book 7 and user 42 give
        // /api/v2/books/7/user/42/catalogs.
        HttpBaseReq.requestGet("SA101010", 
                String.format(Locale.getDefault(), "/api/v2/books/%s/user/%s/catalogs", bookId, uid), 
                reqBean, 
                new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                if (mView != null) {
                    mView.hideProgress();
                }
                if (!TextUtils.isEmpty(response) && mView != null) {
                    Gson gson = new Gson();
                    List<WordsCatalogListBean> catalogListBeans = null;
                    // A malformed body or a missing "catalogList" is reported to the view as a
                    // failed request.
                    try {
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        JsonArray jsonArray = jsonObject.getAsJsonArray("catalogList");
                        catalogListBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<WordsCatalogListBean>>(){}.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    }
                    // A parse failure leaves the list null and an empty list passes nothing on, so
                    // in both cases setNewBookCatalogList is not called.
                    if (!Utils.isListEmpty(catalogListBeans)) {
                        // 更新课程本地点读状态
                        if (cachedSwitchStatus.size() > 0) {
                            // Server switch values are kept only when no local states exist;
                            // otherwise a catalog absent from the local map becomes 0. Example:
                            // local {A:1, B:0} and server A, B, C give 1, 0, 0.
                            for (WordsCatalogListBean b: catalogListBeans) {
                                Integer s = cachedSwitchStatus.get(b.getCatalogId());
                                b.setCatalogSwitch(s == null ? 0 : s);
                            }
                        }
                        mView.setNewBookCatalogList(buildNewScienceCatalogs(bookId, catalogListBeans));
                    }
                }
            }

            @Override
            public void failed(RequestFailBean failInfo) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failInfo);
                }
            }
        });
    }

    /**
     * Copies id, name, delete type and parent id from each server bean into a new
     * BookCatalogueBean, stamps bookId on the server bean itself and attaches it as the student
     * catalog bean, keeping the server order.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookId, List<WordsCatalogListBean> catalogListBeans) {
        List<BookCatalogueBean> bookCatalogueBeans = new ArrayList<>(catalogListBeans.size());
        for (WordsCatalogListBean b: catalogListBeans) {
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            b.setBookId(bookId);
            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(b.getCatalogId());
            bookCatalogueBean.setCatalogName(b.getCatalogName());
            bookCatalogueBean.setDeleteType(b.getDeleteType());
            bookCatalogueBean.setParentCatalogId(b.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(b);
            bookCatalogueBeans.add(bookCatalogueBean);
        }
        return bookCatalogueBeans;
    }

    /**
     * Single-thread executor, so local catalog loads run one at a time in submission order.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();

    /**
     * Request parameter object for the catalog fetch, holding only the current user's type.
     */
    class KnowledgeGraphBookCatalogReqBean {
        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType) {
            this.userType = userType;
        }
    }
}
