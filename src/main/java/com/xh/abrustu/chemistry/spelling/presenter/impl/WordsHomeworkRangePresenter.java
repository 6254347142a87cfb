/*
 * Shows the catalogue range of one homework, read from the local database. init builds the model
 * from the book id, then, if a homework id is present, reads that homework's catalogue rows and
 * tag rows inside a greenDAO async transaction. dealData converts the rows, trims each tag code,
 * has the model build the display list and posts it to the view on the main thread. A missing
 * homework id shows an error toast and loads nothing.
 */
package com.xh.abrustu.chemistry.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.chemistry.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.chemistry.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.chemistry.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.chemistry.spelling.ui.IWordsHomeworkRangeView;
import com.xh.abrustu.greendao.CatalogsBeanDao;
import com.xh.abrustu.greendao.TagListBeanDao;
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

public class WordsHomeworkRangePresenter extends XhBasePresenter<IWordsHomeworkRangeView> implements IWordsHomeworkRangePresenter {

    private IWordsHomeworkRangeModel mModel;

    @Override
    public void init(Bundle bundle) {
        // A null Bundle leaves the model unset and nothing is loaded or shown.
        if (bundle != null) {
            String bookId = bundle.getString("KEY_BOOK_ID");
            mModel = new WordsHomeworkRangeModel(bookId);
            String homeworkId = bundle.getString("homeworkId");
            if (TextUtils.isEmpty(homeworkId)) {
                CustomToastUtil.showErrorToast("作业id为空");
                return;
            }
            if (mView != null) {
                mView.showProgress();
            }
            // runInTx runs the queries on the async session's worker thread, so dealData and the
            // model call also run off the main thread.
            AsyncSession asyncSession = new AsyncSession(DBCore.getDaoSession());
            //加载本地内容返回给界面
            asyncSession.runInTx(() -> {
                // The double cast through raw List lets the query result be used as a CatalogsBean
                // list.
                List<CatalogsBean> catalogsBeanList = (List<CatalogsBean>) (List) DBUtil.getCatalogsBeanTable().queryBuilder().where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeworkId)).list();
                //加载作业涉及到的扩展点
                List<TagListBean> tagList = DBUtil.getWordsTaglistBeanTable().queryBuilder().where(TagListBeanDao.Properties.HomeworkId.eq(homeworkId)).list();
                dealData(catalogsBeanList, tagList);
            });

        }
    }

    /**
     * Runs on the async session's thread; only the view update is posted to the main thread.
     */
    private void dealData(List<CatalogsBean> catalogsBeanList, List<TagListBean> tagList) {
        List<WordsCatalogListBean> wordsCatalogListBeans = transformCatalogs(catalogsBeanList);
        if (!Utils.isListEmpty(tagList)) {
            for (TagListBean tagListBean : tagList) {
                String queryTagCode = tagListBean.getTagCode();
                String tagCode = "";
                try {
                    // Keeps the text after the first underscore, e.g. "ab_cd_ef" becomes "cd_ef";
                    // with no underscore indexOf gives -1, so the whole code is kept.
                    tagCode = queryTagCode.substring(queryTagCode.indexOf("_") + 1, queryTagCode.length());
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                tagListBean.setTagCode(tagCode);
            }
        }
        //从本地数据获取数据后，重新load后显示
        List<WordsBookCatalogBean> showCatalogs = mModel.loadCatalogs(wordsCatalogListBeans, tagList);
        ViewHandler.runOnMain(() -> {
            if (mView != null) {
                mView.hideProgress();
                mView.refreshPage(showCatalogs);
            }
        });
    }

    /**
     * Converts each row with WordsCatalogListBean.transformFromCatalogBean; null or empty input
     * gives an empty list, never null.
     */
    private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> catalogList) {
        List<WordsCatalogListBean> wordsCatalogListBeans = new ArrayList<>();
        if (!Utils.isListEmpty(catalogList)) {
            for (CatalogsBean catalogsBean : catalogList) {
                wordsCatalogListBeans.add(WordsCatalogListBean.transformFromCatalogBean(catalogsBean));
            }
        }
        return wordsCatalogListBeans;
    }
}
