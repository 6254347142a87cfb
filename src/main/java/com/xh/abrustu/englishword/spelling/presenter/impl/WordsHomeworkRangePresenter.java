/*
 * Builds the catalogue range for one homework from locally stored rows rather than from the
 * network. init creates the model from the book id, then queries the stored catalogues and tags
 * for the homework id inside a greenDAO async transaction, off the main thread. dealData converts
 * the rows, trims the tag codes and asks the model for the display list, then posts the result
 * back to the main thread for the view.
 */
package com.xh.abrustu.englishword.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.englishword.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.englishword.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.englishword.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.englishword.spelling.ui.IWordsHomeworkRangeView;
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
    public void init(Bundle mBundle) {
        // A null bundle leaves the model unset, and nothing loads. The model is created before the
        // homework id check, so it exists even when an empty id stops the load, and in that case
        // progress is never shown.
        if (mBundle != null) {
            String bookId = mBundle.getString("KEY_BOOK_ID");
            mModel = new WordsHomeworkRangeModel(bookId);

            String homeworkId = mBundle.getString("homeworkId");
            if (TextUtils.isEmpty(homeworkId)) {
                CustomToastUtil.showErrorToast("作业id为空");
                return;
            }
            if (mView != null) {
                mView.showProgress();
            }
            AsyncSession asyncSession = new AsyncSession(DBCore.getDaoSession());
            asyncSession.runInTx(() -> {

                List<CatalogsBean> catalogsBeans = (List<CatalogsBean>) (List) DBUtil.getCatalogsBeanTable().queryBuilder().
                        where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeworkId)).
                        list();
                List<TagListBean> tagListBeans = DBUtil.getWordsTaglistBeanTable().queryBuilder().
                        where(TagListBeanDao.Properties.HomeworkId.eq(homeworkId)).
                        list();
                dealData(catalogsBeans, tagListBeans);
            });
        }
    }

    private void dealData(List<CatalogsBean> catalogsBeans, List<TagListBean> tagListBeans) {


        List<WordsCatalogListBean> wordsCatalogListBeans = transformCatalogs(catalogsBeans);

        // Each tag code keeps only the text after its first underscore, so "u1_t3_a" becomes
        // "t3_a"; with no underscore, indexOf returns -1 and substring(0) keeps the whole code.
        // The fetched beans themselves are changed before they reach the model.
        if (!Utils.isListEmpty(tagListBeans)) {
            for (TagListBean tagListBean : tagListBeans) {
                String tagCode = tagListBean.getTagCode();
                try {
                    tagCode = tagCode.substring(tagCode.indexOf("_") + 1, tagCode.length());
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    tagCode = "";
                }
                tagListBean.setTagCode(tagCode);
            }
        }
        List<WordsBookCatalogBean> cataLogBeans = mModel.loadCatalogs(wordsCatalogListBeans, tagListBeans);
        // dealData runs on the async session's thread, so the view is touched only after switching
        // back to the main thread.
        ViewHandler.runOnMain(() -> {
            if (mView != null) {
                mView.hideProgress();
                mView.refreshPage(cataLogBeans);
            }
        });
    }

    /**
     * Converts each stored homework catalogue row with transformFromCatalogBean and keeps their
     * order; an empty input gives an empty list, never null.
     */
    private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> catalogsBeans) {
        List<WordsCatalogListBean> wordsCatalogListBeans = new ArrayList<>();
        if (!Utils.isListEmpty(catalogsBeans)) {
            for (CatalogsBean catalogsBean : catalogsBeans) {
                WordsCatalogListBean wordsCatalogListBean = WordsCatalogListBean.transformFromCatalogBean(catalogsBean);
                wordsCatalogListBeans.add(wordsCatalogListBean);
            }
        }
        return wordsCatalogListBeans;
    }
}
