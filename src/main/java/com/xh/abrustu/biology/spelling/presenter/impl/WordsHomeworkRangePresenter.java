/*
 * Presenter that shows a homework's word range from local database rows rather than a network
 * request. `init` reads the book and homework ids, then queries the catalog rows and tag rows
 * stored under that homework id inside a greenDAO async transaction. `dealData` strips the prefix
 * from each tag code, has the model build the hierarchical catalog beans, and posts them to the
 * view on the main thread. Null args do nothing, and an empty homework id only shows an error
 * toast, with no progress shown.
 */
package com.xh.abrustu.biology.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.biology.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.biology.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.biology.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.biology.spelling.ui.IWordsHomeworkRangeView;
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
    public void init(Bundle args) {
        if (args != null) {
            String bookId = args.getString("KEY_BOOK_ID");
            mModel = new WordsHomeworkRangeModel(bookId);
            //然后根据HomeWorkId去获取数据库对应的数据
            String homeWorkId = args.getString("homeworkId");
            if (TextUtils.isEmpty(homeWorkId)) {
                CustomToastUtil.showErrorToast("作业id为空");
                return;
            }
            if (mView != null) {
                mView.showProgress();
            }
            // `runInTx` runs the queries and `dealData` on greenDAO's async thread inside a
            // transaction, which is why `dealData` switches to the main thread before touching the
            // view.
            AsyncSession mSession = new AsyncSession(DBCore.getDaoSession());
            mSession.runInTx(() -> {
                //查询catalog表
                List<CatalogsBean> homeworkCatalogsList = (List<CatalogsBean>) (List) DBUtil.getCatalogsBeanTable().queryBuilder().where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeWorkId)).list();
                //查询tag表
                List<TagListBean> homeworkTagList = DBUtil.getWordsTaglistBeanTable().queryBuilder().where(TagListBeanDao.Properties.HomeworkId.eq(homeWorkId)).list();
                //处理数据，传递给前端显示
                dealData(homeworkCatalogsList, homeworkTagList);
            });
        }
    }

    private void dealData(List<CatalogsBean> homeworkCatalogsList, List<TagListBean> homeworkTagList) {
        //将catalogBean转化成wordsCatalog
        List<WordsCatalogListBean> transformedList = transformCatalogs(homeworkCatalogsList);
        //taglist
        if (!Utils.isListEmpty(homeworkTagList)) {
            for (TagListBean listBean : homeworkTagList) {
                String tagCode = listBean.getTagCode();
                String substring = "";
                try {
                    // This keeps the text after the first underscore, so "abc_123" becomes "123".
                    // A code with no underscore gives `indexOf` -1 and is kept whole. The queried
                    // entities themselves are modified.
                    substring = tagCode.substring(tagCode.indexOf("_") + 1, tagCode.length());
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                listBean.setTagCode(substring);
            }
        }
        //根据catalogslist和tagList两个list构造对应的catalogbean 返回需要展示数据的层级关系
        List<WordsBookCatalogBean> beans = mModel.loadCatalogs(transformedList, homeworkTagList);

        //传递给ui层
        ViewHandler.runOnMain(() -> {
            if (mView != null) {
                mView.hideProgress();
                mView.refreshPage(beans);
            }
        });
    }

    /**
     * Each `CatalogsBean` is converted through `WordsCatalogListBean.transformFromCatalogBean`.
     * Empty input gives an empty list; the result is never null.
     */
    private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> homeworkCatalogsList) {
        List<WordsCatalogListBean> list = new ArrayList<>();
        if (!Utils.isListEmpty(homeworkCatalogsList)) {
            for (CatalogsBean catalogsBean : homeworkCatalogsList) {
                WordsCatalogListBean catalogListBean = WordsCatalogListBean.transformFromCatalogBean(catalogsBean);
                list.add(catalogListBean);
            }
        }
        return list;
    }
}
