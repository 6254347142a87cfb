/*
 * Shows the catalog range covered by one homework. init reads that homework's catalog rows and tag
 * rows from the local greenDAO database inside an async transaction. It cuts each tag code after
 * its first underscore, has the model build catalog beans from both lists, and posts them to the
 * view on the main thread. Without a bundle nothing happens; an empty homework id shows an error
 * toast and no progress.
 */
package com.xh.abrustu.chinese.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.chinese.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.chinese.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.chinese.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.chinese.spelling.ui.IWordsHomeworkRangeView;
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
        AppMethodBeat.i(7415);
        if (bundle != null) {
            String bookId = bundle.getString("KEY_BOOK_ID");
            // The model is created before the homework id check, so it exists even when init
            // returns early.
            mModel = new WordsHomeworkRangeModel(bookId);
            String homeworkId = bundle.getString("homeworkId");
            if (TextUtils.isEmpty(homeworkId)) {
                CustomToastUtil.showErrorToast("作业id为空");
                AppMethodBeat.o(7415);
                return;
            }

            if (mView != null) mView.showProgress();

            // greenDAO's AsyncSession runs the transaction off the calling thread, so dealData
            // runs in the background and must post view updates to the main thread.
            AsyncSession asyncSession = new AsyncSession(DBCore.getDaoSession());
            asyncSession.runInTx(() -> {
                AppMethodBeat.i(7423);
                // The double cast lets the list returned by the catalog table's query builder be
                // used as a List of CatalogsBean.
                List<CatalogsBean> catalogsBeans = (List<CatalogsBean>) (List) DBUtil.getCatalogsBeanTable().queryBuilder()
                        .where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeworkId)).list();
                List<TagListBean> tagListBeans =
                         DBUtil.getWordsTaglistBeanTable().queryBuilder()
                        .where(TagListBeanDao.Properties.HomeworkId.eq(homeworkId)).list();
                dealData(catalogsBeans, tagListBeans);
                AppMethodBeat.o(7423);
            });
        }
        AppMethodBeat.o(7415);
    }


    private void dealData(List<CatalogsBean> catalogsBeans, List<TagListBean> tagListBeans) {
        AppMethodBeat.i(7418);
        List<WordsCatalogListBean> catalogListBeans = transformCatalogs(catalogsBeans);
        if (!Utils.isListEmpty(tagListBeans)) {
            for (TagListBean bean : tagListBeans) {
                String tagCode = bean.getTagCode();
                String code = "";
                try {
                    // The code after the first underscore is kept, for example "abc_12" becomes
                    // "12"; with no underscore, indexOf gives -1, so the whole code is kept. If
                    // the substring call throws, the tag code becomes empty.
                    code = tagCode.substring(tagCode.indexOf("_") + 1, tagCode.length());
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                bean.setTagCode(code);
            }
        }

        // The tag codes were rewritten in place above, so the model receives the cut codes.
        List<WordsBookCatalogBean> catalogBeans = mModel.loadCatalogs(catalogListBeans, tagListBeans);
        // Results are built in the background thread and only handed to the view on the main
        // thread.
        ViewHandler.runOnMain(() -> {
            AppMethodBeat.i(7421);
            if (mView != null) {
                mView.hideProgress();
                mView.refreshPage(catalogBeans);
            }
            AppMethodBeat.o(7421);
        });
        AppMethodBeat.o(7418);
    }


    /**
     * Returns an empty list, never null, when there are no catalog rows.
     */
    private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> catalogsBeans) {
        AppMethodBeat.i(7419);
        List<WordsCatalogListBean> catalogListBeans = new ArrayList<>();
        if (!Utils.isListEmpty(catalogsBeans)) {
            for (CatalogsBean bean : catalogsBeans) {
                catalogListBeans.add(WordsCatalogListBean.transformFromCatalogBean(bean));
            }
        }
        AppMethodBeat.o(7419);
        return catalogListBeans;
    }
}
