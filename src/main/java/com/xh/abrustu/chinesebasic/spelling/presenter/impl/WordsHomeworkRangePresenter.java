/*
 * Shows the catalogue range of one homework. init reads the book and homework ids, then, inside a
 * greenDAO async transaction, loads the stored catalogue rows and tag rows for that homework.
 * dealData trims the tag codes, and the model builds the list the view shows. The database work
 * runs off the main thread, and the result is posted back with ViewHandler.runOnMain. Without a
 * homework id an error toast is shown and nothing loads, although the model is already created.
 */
package com.xh.abrustu.chinesebasic.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.chinesebasic.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.chinesebasic.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.chinesebasic.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.chinesebasic.spelling.ui.IWordsHomeworkRangeView;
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
    public void init(Bundle bd) {
        AppMethodBeat.i(7376);
        // A null bundle leaves mModel null and loads nothing, without any toast.
        if (bd != null) {
            String bookId = bd.getString("KEY_BOOK_ID");
            mModel = new WordsHomeworkRangeModel(bookId);
            String homeworkId = bd.getString("homeworkId");
            if (TextUtils.isEmpty(homeworkId)) {
                CustomToastUtil.showErrorToast("作业id为空");
                AppMethodBeat.o(7376);
                return;
            }

            if (mView != null) {
                mView.showProgress();
            }
            // runInTx runs the lambda on the AsyncSession's background thread in one transaction,
            // so dealData and the model's loadCatalogs call run off the main thread too.
            AsyncSession asyncSession = new AsyncSession(DBCore.getDaoSession());
            asyncSession.runInTx(() -> {
                AppMethodBeat.i(7383);
                List<CatalogsBean> catalogsBeans = (List<CatalogsBean>) (List) DBUtil.getCatalogsBeanTable().queryBuilder()
                        .where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeworkId)).list();
                List<TagListBean> tagListBeans = DBUtil.getWordsTaglistBeanTable().queryBuilder()
                        .where(TagListBeanDao.Properties.HomeworkId.eq(homeworkId)).list();
                dealData(catalogsBeans, tagListBeans);
                AppMethodBeat.o(7383);
            });
        }
        AppMethodBeat.o(7376);
    }

    private void dealData(List<CatalogsBean> catalogsBeans, List<TagListBean> tagListBeans) {
        AppMethodBeat.i(7378);
        List<WordsCatalogListBean> catalogListBeans = transformCatalogs(catalogsBeans);
        if (!Utils.isListEmpty(tagListBeans)) {
            for (TagListBean tagListBean : tagListBeans) {
                String tagCode = tagListBean.getTagCode();
                String tagCodeNew = "";
                try {
                    // Keeps the text after the first underscore, so "a_b_c" becomes "b_c". With no
                    // underscore, indexOf gives -1 and the whole code is kept.
                    tagCodeNew = tagCode.substring(tagCode.indexOf("_") + 1, tagCode.length());
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // The trimmed code is set only on the loaded objects; nothing here writes it back
                // to the database.
                tagListBean.setTagCode(tagCodeNew);
            }
        }
        List catalogs = mModel.loadCatalogs(catalogListBeans, tagListBeans);
        // The view is touched only on the main thread, and only if it is still attached when the
        // posted task runs.
        ViewHandler.runOnMain(() -> {
            AppMethodBeat.i(7382);
            if (mView != null) {
                mView.hideProgress();
                mView.refreshPage(catalogs);
            }
            AppMethodBeat.o(7382);
        });
        AppMethodBeat.o(7378);
    }

    /**
     * Converts each CatalogsBean one to one; a null or empty input gives an empty list, never
     * null.
     */
    private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> catalogsBeans) {
        AppMethodBeat.i(7380);
        List<WordsCatalogListBean> catalogListBeans = new ArrayList<>();
        if (!Utils.isListEmpty(catalogsBeans)) {
            for (CatalogsBean catalogsBean : catalogsBeans) {
                catalogListBeans.add(WordsCatalogListBean.transformFromCatalogBean(catalogsBean));
            }
        }
        AppMethodBeat.o(7380);
        return catalogListBeans;
    }
}
