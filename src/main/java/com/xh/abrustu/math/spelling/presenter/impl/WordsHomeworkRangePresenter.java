/*
 * Builds the word-homework range page from database rows stored under one homework id. init
 * creates the model from the book id, then queries catalogue rows and tag rows for that homework
 * inside a greenDAO AsyncSession transaction, which runs on a background thread. dealData converts
 * the catalogues, strips each tag code's prefix, asks the model to build the page list, and posts
 * the result to the main thread.
 */
package com.xh.abrustu.math.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.greendao.CatalogsBeanDao;
import com.xh.abrustu.greendao.TagListBeanDao;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.math.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.math.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.math.spelling.ui.IWordsHomeworkRangeView;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class WordsHomeworkRangePresenter extends XhBasePresenter<IWordsHomeworkRangeView>
        implements IWordsHomeworkRangePresenter {
    private IWordsHomeworkRangeModel mModel;

    @Override
    public void init(Bundle bundle) {
        // A null bundle does nothing: no model is created and no query runs.
        if(bundle != null){
            String bookId = bundle.getString("KEY_BOOK_ID");
            mModel = new WordsHomeworkRangeModel(bookId);
            String homeworkId = bundle.getString("homeworkId");
            // With no homework id, the model exists but no progress or query follows; only an
            // error toast appears.
            if(TextUtils.isEmpty(homeworkId)){
                CustomToastUtil.showErrorToast("作业id为空");
                return;
            }
            if(mView != null){
                mView.showProgress();
            }
            AsyncSession asyncSession = new AsyncSession(DBCore.getDaoSession());
            asyncSession.runInTx(() -> {
                List<CatalogsBean> list = DBUtil.getCatalogsBeanTable().queryBuilder().where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeworkId)).list();
                List<TagListBean> taglist = DBUtil.getWordsTaglistBeanTable().queryBuilder().where(TagListBeanDao.Properties.HomeworkId.eq(homeworkId)).list();
                dealData(list, taglist);
            });
        }
    }

    /**
     * Runs on the AsyncSession background thread, which is why the view update is posted with
     * ViewHandler.runOnMain.
     */
    private void dealData(List<CatalogsBean> list, List<TagListBean> taglist) {
        List<WordsCatalogListBean> catalogsBeans = transformCatalogs(list);
        if(!Utils.isListEmpty(taglist)){
            for (TagListBean bean : taglist){
                String tagCode = bean.getTagCode();
                String realTagCode = "";
                try{
                    // Keeps the text after the first underscore, so "ab_12" becomes "12". With no
                    // underscore, indexOf gives -1 and the start is 0, leaving the code unchanged.
                    realTagCode = tagCode.substring(tagCode.indexOf("_") + 1, tagCode.length());
                }catch (StringIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                // The stripped code is set on the loaded objects before they reach the model.
                bean.setTagCode(realTagCode);
            }
        }
        List result = mModel.loadCatalogs(catalogsBeans, taglist);
        ViewHandler.runOnMain(() -> {
            if(mView != null) {
                mView.hideProgress();
                mView.refreshPage(result);
            }
        });
    }

    /**
     * Always returns a list, which is empty when the input is null or empty, so loadCatalogs never
     * receives null catalogues.
     */
    private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> list) {
        List<WordsCatalogListBean> transformList = new ArrayList<>();
        if(!Utils.isListEmpty(list)){
            for(CatalogsBean bean : list){
                WordsCatalogListBean tableBean = WordsCatalogListBean.transformFromCatalogBean(bean);
                transformList.add(tableBean);
            }
        }
        return transformList;
    }
}
