/*
 * Loads a book's catalog list and marks which catalogs a given homework covers, then hands the
 * list to the range view. Knowledge books are fetched over the network, and the server's switches
 * are overwritten from the homework's stored catalogs. Other books are read from the local
 * question database as an executor task and matched against the same stored catalogs. Both paths
 * produce BookCatalogueBean items carrying a WordsCatalogListBean with the switch, and both drop
 * their result when the view is gone.
 */
package com.xh.abrustu.chinesebasic.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.chinesebasic.homework.presenter.IHomeWorkRangePresenter;
import com.xh.abrustu.chinesebasic.homework.ui.IHomeWorkRangeView;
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
     * Read by the executor task after loading; when true, the loaded list is dropped instead of
     * being posted to the view.
     */
    boolean destroyed = false;
    /**
     * Runs the local-database catalog load as a task so initBookCatalogList returns without
     * waiting for it.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();

    /**
     * Reads "bookId" and "homeWorkId" from the bundle and picks one of two paths; a null bundle
     * throws here.
     */
    @Override
    public void initBookCatalogList(Bundle bundle) {
        String bookId = bundle.getString("bookId");
        String homeWorkId = bundle.getString("homeWorkId");
        if (BookUtil.isKnowledge(bookId)) {
            requestNewScienceCatalogs(bookId, homeWorkId);
        } else {
            // The network path reports progress itself, while this path shows no progress
            // indicator.
            executorService.execute(() -> {
                List<BookCatalogueBean> catalogs = loadNewBookCatalogList(bookId, homeWorkId);
                if (destroyed) {
                    return;
                }
                // mView is checked again on the main side because the view may detach between
                // posting and running.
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
     * Builds one entry per catalog in the book database, in queryAll order, with switch 1 when the
     * homework holds that catalog id and 0 otherwise. Example: book catalogs A, B, C and homework
     * catalogs {B} give switches 0, 1, 0.
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId) {
        // 1. 先拉取学生作业的目录列表信息
        List<CatalogsBean> catalogs = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> all;
        if (tCatalogHelper == null) {
            all = new ArrayList<>();
        } else {
            all = tCatalogHelper.queryAll();
        }
        // A missing catalog helper and an empty table both end here with an empty list, before the
        // homework catalogs are indexed.
        if (Utils.isListEmpty(all)) {
            return new ArrayList<>();
        }
        // 2. 转换一下学生作业的目录信息， 便于匹配
        HashMap<String, CatalogsBean> catalogsMap = new HashMap<>();
        // Only presence of an id is tested later, so duplicate homework ids collapse harmlessly to
        // one map entry.
        for (CatalogsBean x : catalogs) {
            catalogsMap.put(x.getCatalogId(), x);
        }
        // 3. 把书籍所有的目录信息和学生作业里的目录信息匹配上
        List<BookCatalogueBean> bookCatalogueBeanList = new ArrayList<>(all.size());
        for (int i = 0; i < all.size(); i++) {
            CatalogBean catalogBean = all.get(i);
            CatalogsBean catalogsBean = catalogsMap.get(catalogBean.getCatalogId());
            WordsCatalogListBean studentCatalog = new WordsCatalogListBean();
            studentCatalog.setBookId(bookId);
            studentCatalog.setCatalogId(catalogBean.getCatalogId());
            if (catalogsBean != null) {
                studentCatalog.setCatalogSwitch(1);
            } else {
                studentCatalog.setCatalogSwitch(0);
            }
            // Catalog fields come from the book database; only the switch comes from the homework.
            BookCatalogueBean tmp = BookCatalogueBean.fromCatalogBean(catalogBean);
            tmp.setStudentCatalogBean(studentCatalog);
            bookCatalogueBeanList.add(tmp);
        }

        return bookCatalogueBeanList;
    }

    /**
     * Runs on the calling thread, so the homework catalog read happens synchronously before the
     * request is sent.
     */
    private void requestNewScienceCatalogs(String bookID, String homeWorkId) {
        //step1 先取出作业里各目录的开关状态，本地设置一下开关状态显示
        List<CatalogsBean> catalogs = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        // Maps catalog id to the homework's stored switch; the capacity falls back to 0 when the
        // DAO returns null.
        Map<String, Integer> statusList = new HashMap<>(catalogs == null ? 0 : catalogs.size());
        if (!Utils.isListEmpty(catalogs)) {
            for (CatalogsBean bean : catalogs) {
                statusList.put(bean.getCatalogId(), bean.getCatalogSwitch());
            }
        }
        if (mView != null) {
            mView.showProgress();
        }
        //step2 去拉取书本的全部目录
        long userId = UserManager.getInstance().getLongUserId();
        KnowledgeGraphBookCatalogReqBean reqBean =
                new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType());

        // reqBean carries the user type alongside the GET; the callback decides whether the view
        // receives a list or a failure.
        HttpBaseReq.requestGet("SA101010",
                String.format(Locale.getDefault(), "/api/v2/books/%s/user/%s/catalogs",
                        bookID, userId), reqBean, new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String json) {
                        // With the view detached, nothing happens, not even hiding the progress
                        // indicator.
                        if (mView == null) return;
                        mView.hideProgress();
                        // An empty body hides the progress indicator and ends without reporting a
                        // list or a failure.
                        if (TextUtils.isEmpty(json)) return;
                        List<WordsCatalogListBean> listBeans = null;
                        Gson gson = new Gson();
                        try {
                            // Takes the "catalogList" array from the root object. Any parse error
                            // is reported to the view as a failed request.
                            listBeans =
                                    gson.fromJson(new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("catalogList").toString(),
                                            new TypeToken<List<WordsCatalogListBean>>() {
                                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                        }
                        // After a parse failure listBeans is still null, so this check stops the
                        // method.
                        if (Utils.isListEmpty(listBeans)) {
                            return;
                        }
                        // set isChecked
                        if (statusList.size() > 0) {
                            for (WordsCatalogListBean listBean : listBeans) {
                                Integer integer = statusList.get(listBean.getCatalogId());
                                listBean.setCatalogSwitch(integer == null ? 0 : integer);
                            }
                        }

                        mView.setNewBookCatalogList(buildNewScienceCatalogs(bookID,
                                listBeans));
                    }

                    @Override
                    public void failed(RequestFailBean bean) {
                        // The progress indicator is hidden before the failure is shown, matching
                        // the success path.
                        if (mView != null) {
                            mView.hideProgress();
                            mView.httpFailed(bean);
                        }
                    }
                });


    }

    /**
     * Copies the server fields into display beans in server order and stamps bookID onto each
     * server item, which then serves as the attached student catalog bean.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookID, List<WordsCatalogListBean> listBeans) {
        List<BookCatalogueBean> result = new ArrayList<>(listBeans.size());
        for (WordsCatalogListBean listBean : listBeans) {
            BookCatalogueBean tmp = new BookCatalogueBean();
            listBean.setBookId(bookID);
            tmp.setBookId(bookID);
            tmp.setCatalogId(listBean.getCatalogId());
            tmp.setCatalogName(listBean.getCatalogName());
            tmp.setDeleteType(listBean.getDeleteType());
            tmp.setParentCatalogId(listBean.getParentCatalogId());
            tmp.setStudentCatalogBean(listBean);
            result.add(tmp);
        }
        return result;
    }

    /**
     * Request bean whose only field is the current user's type.
     */
    class KnowledgeGraphBookCatalogReqBean {
        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType) {
            this.userType = userType;
        }
    }
}
