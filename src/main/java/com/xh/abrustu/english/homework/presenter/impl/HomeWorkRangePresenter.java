/*
 * Builds the catalog list for a homework range screen and marks which catalogs of a book belong to
 * a given homework. initBookCatalogList reads bookId and homeWorkId from the Bundle and picks one
 * of two paths. Knowledge books fetch their catalogs over HTTP and then overlay the switch states
 * stored locally for the homework. Other books read catalogs from the book's local question
 * database on an executor and switch on the ones the homework's stored catalogs contain. Both
 * paths end in mView.setNewBookCatalogList, and each view access is guarded against a null mView.
 */
package com.xh.abrustu.english.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.english.homework.presenter.IHomeWorkRangePresenter;
import com.xh.abrustu.english.homework.ui.IHomeWorkRangeView;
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
import java.util.concurrent.ExecutorService;

public class HomeWorkRangePresenter extends XhBasePresenter<IHomeWorkRangeView> implements IHomeWorkRangePresenter
{
    /**
     * Checked by the background catalog task once loading is done; when true, the result is
     * dropped before the view is touched.
     */
    boolean destroyed = false;
    /**
     * Runs the database catalog loads off the calling thread.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    /**
     * Reads the catalogs stored locally for a homework; both paths use it.
     */
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();

    @Override
    public void initBookCatalogList(Bundle bundle)
    {
        // Bundle.getString gives null for a missing key, and both ids are passed on without a
        // check.
        String bookId = bundle.getString("bookId");
        String homeWorkId = bundle.getString("homeWorkId");
        // Knowledge books take the network path and return at once, but that path still does its
        // local lookup on the calling thread.
        if (BookUtil.isKnowledge(bookId))
        {
            requestNewScienceCatalogs(bookId, homeWorkId);
            return;
        }
        // Other books query two local databases, so the work goes to the executor.
        executorService.execute(() ->
        {
            List<BookCatalogueBean> beans = loadNewBookCatalogList(bookId, homeWorkId);
            if (destroyed)
            {
                return;
            }
            // The result is handed to ViewHandler.runOnMain, and mView is checked again inside
            // because the view can be gone by the time delivery happens.
            ViewHandler.runOnMain(() ->
            {
                if (mView == null)
                {
                    return;
                }
                mView.setNewBookCatalogList(beans);
            }, mView);
        });

    }

    /**
     * Returns one entry per catalog of the book, in the book database's order. Each entry wraps a
     * WordsCatalogListBean whose switch is 1 if the homework stores that catalog id and 0
     * otherwise. Example: book catalogs A, B, C with homework catalogs {B} gives switches 0, 1, 0.
     * Returns an empty list when the book has no catalog helper or no catalogs.
     */
    private List<BookCatalogueBean> loadNewBookCatalogList(String bookId, String homeWorkId)
    {
        List<CatalogsBean> catalogsBeans = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        TCatalogHelper tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> catalogBeans;
        if (tCatalogHelper == null)
        {
            catalogBeans = new ArrayList<>();
        }
        else
        {
            catalogBeans = tCatalogHelper.queryAll();
        }
        if (Utils.isListEmpty(catalogBeans))
        {
            return new ArrayList<>();
        }
        // Indexing the homework catalogs by id makes each lookup constant time; a duplicate id
        // keeps the last entry, which is harmless because only presence is tested.
        HashMap<String, CatalogsBean> catalogsBeanHashMap = new HashMap<>();
        for (CatalogsBean catalogsBean : catalogsBeans)
        {
            catalogsBeanHashMap.put(catalogsBean.getCatalogId(), catalogsBean);
        }
        List<BookCatalogueBean> newBookCatalogueBeans = new ArrayList<>(catalogBeans.size());
        for (int i = 0; i < catalogBeans.size(); i++)
        {
            CatalogBean catalogBean = catalogBeans.get(i);
            CatalogsBean catalogsBean = catalogsBeanHashMap.get(catalogBean.getCatalogId());
            WordsCatalogListBean wordsCatalogListBean = new WordsCatalogListBean();

            wordsCatalogListBean.setBookId(bookId);
            wordsCatalogListBean.setCatalogId(catalogBean.getCatalogId());
            // A catalog is switched on when it belongs to the homework
            if (catalogsBean != null)
            {
                wordsCatalogListBean.setCatalogSwitch(1);
            }
            else
            {
                wordsCatalogListBean.setCatalogSwitch(0);
            }
            // The display bean is built from the book's catalog record, and the student bean
            // carrying the switch is attached to it.
            BookCatalogueBean newBookCatalogueBean = BookCatalogueBean.fromCatalogBean(catalogBean);

            newBookCatalogueBean.setStudentCatalogBean(wordsCatalogListBean);
            newBookCatalogueBeans.add(newBookCatalogueBean);
        }
        return newBookCatalogueBeans;
    }

    /**
     * Does its local lookup and showProgress on the calling thread, then requests the user's
     * catalogs for the book; both outcomes arrive through the HttpCallBack.
     */
    private void requestNewScienceCatalogs(String bookId, String homeWorkId)
    {
        List<CatalogsBean> catalogsBeans = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId);
        // Maps catalog id to the switch stored for this homework. A null or empty homework list
        // leaves it empty, and in that case the server's own switch values are kept.
        HashMap<String, Integer> cachedSwitchStatus = new HashMap<>(catalogsBeans == null ? 0 : catalogsBeans.size());
        if (!Utils.isListEmpty(catalogsBeans))
        {
            for (CatalogsBean catalogsBean : catalogsBeans)
            {
                cachedSwitchStatus.put(catalogsBean.getCatalogId(), catalogsBean.getCatalogSwitch());
            }
        }
        if (mView != null)
        {
            mView.showProgress();
        }

        // The path embeds the book id and the numeric user id, and the request bean carries the
        // user type.
        long userId = UserManager.getInstance().getLongUserId();
        KnowledgeGraphBookCatalogReqBean reqBean = new KnowledgeGraphBookCatalogReqBean(UserManager.getInstance().getUserType());
        HttpBaseReq.requestGet("SA101010", String.format(Locale.getDefault(), "/api/v2/books/%s/user/%s/catalogs", bookId, userId), reqBean, new RequestCallBack.HttpCallBack()
        {
            @Override
            public void success(String string)
            {
                // A detached view gets nothing; an empty body only hides the progress.
                if (mView == null)
                {
                    return;
                }
                mView.hideProgress();
                if (TextUtils.isEmpty(string))
                {
                    return;
                }
                Gson gson = new Gson();
                List<WordsCatalogListBean> catalogListBeans = null;
                // The body must be an object with a "catalogList" array. Any parse error is
                // reported to the view as a failed request.
                try
                {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(string);
                    JsonArray jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("catalogList");
                    catalogListBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<WordsCatalogListBean>>()
                    {
                    }.getType());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mView.httpFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                }


                // catalogListBeans stays null when parsing fails, so this check ends the handler
                // after the failure has been reported.
                if (Utils.isListEmpty(catalogListBeans))
                {
                    return;
                }

                // Restore the switch state stored locally for this homework
                if (cachedSwitchStatus.size() > 0)
                {
                    for (WordsCatalogListBean catalogListBean : catalogListBeans)
                    {
                        Integer status = cachedSwitchStatus.get(catalogListBean.getCatalogId());
                        // A catalog missing from the cache is switched off. Example: cache {c1: 1}
                        // with server catalogs c1 and c2 gives c1 on and c2 off, whatever switch
                        // values the server sent.
                        catalogListBean.setCatalogSwitch(status == null ? 0 : status);
                    }
                }

                mView.setNewBookCatalogList(buildNewScienceCatalogs(bookId, catalogListBeans));
            }

            // Hides the progress and forwards the failure, unless the view is gone.
            @Override
            public void failed(RequestFailBean failBean)
            {
                if (mView != null)
                {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
            }
        });
    }

    /**
     * Wraps each server catalog in a BookCatalogueBean in response order, copying the id, name,
     * delete type and parent id, and keeps the catalog itself as the student bean. It also writes
     * bookId into each input bean, so the attached student bean carries the book id just as the
     * database path's beans do.
     */
    private List<BookCatalogueBean> buildNewScienceCatalogs(String bookId, List<WordsCatalogListBean> catalogListBeans)
    {
        List<BookCatalogueBean> bookCatalogueBeans = new ArrayList<>(catalogListBeans.size());
        for (WordsCatalogListBean catalogListBean : catalogListBeans)
        {
            BookCatalogueBean bookCatalogueBean = new BookCatalogueBean();
            catalogListBean.setBookId(bookId);

            bookCatalogueBean.setBookId(bookId);
            bookCatalogueBean.setCatalogId(catalogListBean.getCatalogId());
            bookCatalogueBean.setCatalogName(catalogListBean.getCatalogName());
            bookCatalogueBean.setDeleteType(catalogListBean.getDeleteType());
            bookCatalogueBean.setParentCatalogId(catalogListBean.getParentCatalogId());
            bookCatalogueBean.setStudentCatalogBean(catalogListBean);
            bookCatalogueBeans.add(bookCatalogueBean);
        }
        return bookCatalogueBeans;
    }

    /**
     * Request object for the catalog GET; it holds only the caller's user type.
     */
    class KnowledgeGraphBookCatalogReqBean
    {
        int userType;

        public KnowledgeGraphBookCatalogReqBean(int userType)
        {
            this.userType = userType;
        }
    }
}
