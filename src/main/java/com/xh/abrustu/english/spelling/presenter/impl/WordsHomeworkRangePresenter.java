/*
 * Loads the catalogue range of one homework from the local database and shows it. init reads the
 * book and homework ids, then starts a greenDAO transaction that queries the catalog and tag rows
 * for that homework and hands them to dealData. AsyncSession runs the transaction on its own
 * thread, so dealData posts the view update back to the main thread. dealData converts catalog
 * rows, trims each tag code and lets the model merge both lists into what the page shows.
 */
package com.xh.abrustu.english.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.english.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.english.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.english.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.english.spelling.ui.IWordsHomeworkRangeView;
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
        // A null bundle does nothing: no model is built and nothing is loaded.
        if (bundle != null) {
            String bookId = bundle.getString("KEY_BOOK_ID");
            mModel = new WordsHomeworkRangeModel(bookId);
            String homeworkId = bundle.getString("homeworkId");
            // Without a homework id only an error toast appears; the model exists but no query
            // runs and no progress is shown.
            if (TextUtils.isEmpty(homeworkId)) {
                CustomToastUtil.showErrorToast("作业id为空");
                return;
            }
            if (mView != null){
                mView.showProgress();
            }
            AsyncSession session = new AsyncSession(DBCore.getDaoSession());
            session.runInTx(() -> {
                List<CatalogsBean> catalogsBeans = (List<CatalogsBean>) (List) DBUtil.getCatalogsBeanTable().queryBuilder().where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeworkId)).list();
                List<TagListBean> tagListBeans = DBUtil.getWordsTaglistBeanTable().queryBuilder().where(TagListBeanDao.Properties.HomeworkId.eq(homeworkId)).list();
                dealData(catalogsBeans, tagListBeans);
            });
        }
    }

    private void dealData(List<CatalogsBean> catalogsBeans, List<TagListBean> tagListBeans) {
        List<WordsCatalogListBean> catalogs = transformCatalogs(catalogsBeans);
        if (!Utils.isListEmpty(tagListBeans)) {
            String tagCode;
            for (TagListBean tagListBean : tagListBeans) {
                tagCode = tagListBean.getTagCode();
                try {
                    // Keeps what follows the first underscore, so "u1_07" becomes "07"; with no
                    // underscore indexOf gives -1, the start is 0 and the code stays whole.
                    tagCode = tagCode.substring(tagCode.indexOf("_") + 1, tagCode.length());
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    tagCode = "";
                }
                // The trimmed code is written back into the loaded bean that the model then
                // receives.
                tagListBean.setTagCode(tagCode);
            }
        }
        // The merge runs on the transaction thread; only the view calls are posted to the main
        // thread.
        List loadedCatalogs = mModel.loadCatalogs(catalogs, tagListBeans);
        ViewHandler.runOnMain(() -> {
            if (mView != null) {
                mView.hideProgress();
                mView.refreshPage(loadedCatalogs);
            }
        });
    }

    /**
     * 将catalogsBeans转换为wordsCatalogListBeans
     */
    private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> list) {
        // An empty list, not null, is returned when there are no catalog rows, so the model always
        // gets a list.
        List<WordsCatalogListBean> result = new ArrayList<>();
        if (!Utils.isListEmpty(list)) {
            for (CatalogsBean catalogsBean : list) {
                result.add(WordsCatalogListBean.transformFromCatalogBean(catalogsBean));
            }
        }
        return result;
    }
}
