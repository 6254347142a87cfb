/*
 * Loads the catalogue range of one homework for display. init builds the model from the book id,
 * then reads the catalogue rows and word tag rows stored under the homework id inside a greenDAO
 * async transaction. The catalogue rows are converted, tag codes are trimmed, and the model merges
 * both into one list. That list is posted to the view on the main thread.
 */
package com.xh.abrustu.physics.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.CatalogsBeanDao;
import com.xh.abrustu.greendao.TagListBeanDao;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.physics.spelling.model.IWordsHomeworkRangeModel;
import com.xh.abrustu.physics.spelling.model.impl.WordsHomeworkRangeModel;
import com.xh.abrustu.physics.spelling.presenter.IWordsHomeworkRangePresenter;
import com.xh.abrustu.physics.spelling.ui.IWordsHomeworkRangeView;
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

public class WordsHomeworkRangePresenter extends XhBasePresenter<IWordsHomeworkRangeView> implements IWordsHomeworkRangePresenter
{
	private IWordsHomeworkRangeModel mModel;

	@Override
	public void init(Bundle args)
	{
		// With null arguments nothing runs: mModel stays null and the view is never refreshed.
		if (args != null)
		{
			String bookId = args.getString("KEY_BOOK_ID");
			// The model is built before the homework id check, so it exists even when loading
			// stops below.
			mModel = new WordsHomeworkRangeModel(bookId);

			String homeworkId = args.getString("homeworkId");
			if (TextUtils.isEmpty(homeworkId))
			{
				// The toast is the only feedback. No progress is shown and the page is not
				// refreshed.
				CustomToastUtil.showErrorToast("作业id为空");
				return;

			}
			if (mView != null)
			{
				mView.showProgress();
			}
			// AsyncSession runs the block in a transaction off the caller thread, so dealData runs
			// there as well and has to post its view updates to the main thread.
			AsyncSession asyncSession = new AsyncSession(DBCore.getDaoSession());
			asyncSession.runInTx(() -> {
				List filterList = DBUtil.getCatalogsBeanTable().queryBuilder().where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeworkId)).list();
				List<TagListBean> words_taglist = DBUtil.getWordsTaglistBeanTable().queryBuilder().where(TagListBeanDao.Properties.HomeworkId.eq(homeworkId)).list();
				dealData(filterList, words_taglist);
			});
		}

	}

	private void dealData(List<CatalogsBean> filterList, List<TagListBean> words_taglist)
	{
		List<WordsCatalogListBean> catalogListBeans = transformCatalogs(filterList);
		if (!Utils.isListEmpty(words_taglist))
		{
			for (TagListBean tagListBean : words_taglist)
			{
				String tagCode = tagListBean.getTagCode();
				String id = "";
				try
				{
					// Keeps the text after the first underscore, so "ab_12" becomes "12". With no
					// underscore, indexOf gives -1 and substring(0) keeps the whole code.
					id = tagCode.substring(tagCode.indexOf("_") + 1, tagCode.length());
				} catch (StringIndexOutOfBoundsException e)
				{
					e.printStackTrace();
				}
				// The code is rewritten in place on the queried rows before they reach the model.
				tagListBean.setTagCode(id);
			}
		}
		List list = mModel.loadCatalogs(catalogListBeans, words_taglist);
		// The view may have been detached while the query ran, so it is checked again on the main
		// thread.
		ViewHandler.runOnMain(() -> {
			if (mView == null)
			{
				return;
			}
			mView.hideProgress();
			mView.refreshPage(list);
		});


	}


	/**
	 * Converts each stored homework catalogue row into the word-catalogue type the model expects.
	 * Empty input gives an empty list rather than null.
	 */
	private List<WordsCatalogListBean> transformCatalogs(List<CatalogsBean> filterList)
	{
		List<WordsCatalogListBean> catalogListBeans = new ArrayList<>();
		if (!Utils.isListEmpty(filterList))
		{
			for (CatalogsBean catalogsBean : filterList)
			{
				catalogListBeans.add(WordsCatalogListBean.transformFromCatalogBean(catalogsBean));
			}
		}
		return catalogListBeans;
	}


}
