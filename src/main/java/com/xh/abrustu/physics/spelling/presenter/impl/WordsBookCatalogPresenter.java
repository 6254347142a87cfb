/*
 * Drives a word-book catalogue screen. init reads the book id, class id and student flag, builds
 * the model and requests the catalogue from the server. A good response is parsed with Gson on an
 * io thread and checked against its result code for student or teacher mode. It is then written to
 * the local database through the model, and the screen is filled by reading the database back. A
 * failed request shows the failure and falls back to the stored rows. switchItems sends toggled
 * tree nodes to the server, then either saves them locally or flips them back.
 */
package com.xh.abrustu.physics.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.SwitchCatalogueResBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogDataBean;
import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;
import com.xh.abrustu.physics.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.physics.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.physics.spelling.ui.impl.WordsBookCatalogFragment;
import com.xh.abrustu.math.spelling.widget.SoundManager;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.SendObjectionReqBean;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DebugLogUtils;
import com.xh.common.util.UserInfoUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.WrongDialog;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WordsBookCatalogPresenter extends XhBasePresenter<IWordsBookCatalogView> implements IWordsBookCatalogPresenter
{

	/**
	 * Created in init and needed by every request. bookId, classId and isForStudent are also fixed
	 * in init and reused by all later calls.
	 */
	private IWordsBookCatalogModel mModel;
	private String bookId;
	private int classId;
	private boolean isForStudent;


	/**
	 * The model must exist before requestCatalogData runs, because that method returns silently
	 * while mModel is null. A missing class id reads as 0 through Bundle.getInt.
	 */
	@Override
	public void init(Bundle arguments)
	{
		bookId = arguments.getString("KEY_BOOK_ID");
		isForStudent = arguments.getBoolean("isForStudent", false);
		classId = arguments.getInt("KEY_CLASS_ID");
		mModel = new WordsBookCatalogModel(bookId, isForStudent);
		if (isForStudent && mView != null)
		{
			mView.initStudentHead();
		}
		requestCatalogData();

	}

	//加载本地数据
	public void loadCatalogDataFromDB()
	{
		// Taken before subscribing, so the logged time covers thread scheduling as well as the
		// query.
		long curTime = System.currentTimeMillis();
		// The query runs on an io thread and the list is delivered on the main thread. An error
		// only hides the progress and leaves the page as it was.
		Observable.create((ObservableOnSubscribe<List<WordsBookCatalogBean>>)
				emitter ->
				{
					List<WordsBookCatalogBean> list = mModel.loadBookCatalogueList(bookId, classId);
					DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
					emitter.onNext(list);
					emitter.onComplete();
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
				(Consumer<List<WordsBookCatalogBean>>) list ->
				{
					if (mView != null)
					{
						mView.hideProgress();
						mView.refreshPage(list);
					}

				}, throwable -> {
					if (mView != null)
					{
						mView.hideProgress();
					}

				});

	}

	@Override
	public void playSound(String catalogId)
	{
		// SoundManager plays the clip, and the listener only forwards its progress show and hide
		// events to the view.
		SoundManager.getInstance().startPlaySound(bookId, catalogId, new OnJump2DoExercisePageListener()
		{
			@Override
			public void onShowProgress()
			{
				if (mView != null)
				{
					mView.showProgress();
				}
			}

			@Override
			public void onHideProgress()
			{
				if (mView != null)
				{
					mView.hideProgress();
				}
			}
		});
	}


	@Override
	public void requestCatalogData()
	{
		// Nothing happens, not even a progress indicator, if init has not built the model or no
		// view is attached.
		if (mView == null || mModel == null)
		{
			return;
		}
		mView.showProgress();
		mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack()
		{
			@Override
			public void success(final String parse)
			{
				// An empty body hides the progress and stops without reading the database or
				// showing an error.
				if (TextUtils.isEmpty(parse) || mView == null)
				{
					if (mView != null)
					{
						mView.hideProgress();
					}
					return;
				}

				long curTime = System.currentTimeMillis();

				// Parsing is moved off the main thread. A JsonSyntaxException goes to onError, and
				// the error consumer below only hides the progress.
				Observable.create((ObservableOnSubscribe<WordsBookCatalogDataBean>)
						emitter ->
						{
							Gson gson = new Gson();
							WordsBookCatalogDataBean dataBean = null;
							try
							{
								dataBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
							} catch (JsonSyntaxException e)
							{
								e.printStackTrace();
								emitter.onError(e);
								return;
							}
							emitter.onNext(dataBean);
							DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
							emitter.onComplete();

						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe((Consumer<WordsBookCatalogDataBean>) dataBean ->
						{
							if (mView == null || dataBean == null)
							{
								return;
							}
							// Student requests report success as 201 or 202, while teacher
							// requests report success as 0. Any other code hides the progress and
							// shows the message.
							if (isForStudent)
							{
								switch (dataBean.getCode())
								{
									// Code 106 shows the message as a toast instead of the error
									// view, and no catalogue is loaded.
									case 106:
										mView.hideProgress();
										mView.showToast(dataBean.getMessage());
										break;

									case 201://请求成功
										// Progress stays visible here, because
										// loadCatalogDataFromDB hides it once the saved rows are
										// read back.
										dealCatalogData(dataBean);

										break;
									case 202://教师锁定权限
										// The lock hint is shown first, and the catalogue is still
										// saved and displayed below it.
										mView.showTeacherControlHint(true);
										dealCatalogData(dataBean);
										break;
									default:
										mView.hideProgress();
										mView.showErrorMessage(dataBean.getMessage());
										break;
								}
							} else
							{
								if (dataBean.getCode() != 0)
								{
									if (mView != null)
									{
										mView.hideProgress();
										mView.showErrorMessage(dataBean.getMessage());
									}

								} else
								{
									dealCatalogData(dataBean);
								}
							}

						}, throwable -> {
							if (mView != null)
							{
								mView.hideProgress();
							}
						});


			}

			@Override
			public void failed(RequestFailBean requestFailBean)
			{
				if (mView != null)
				{
					mView.hideProgress();
					mView.httpFailed(requestFailBean);
					// Progress is hidden first. The fallback read does not show it again, so
					// stored rows appear without an indicator.
					loadCatalogDataFromDB();

				}
			}
		});
	}

	/**
	 * Saves a parsed response on an io thread, then rebuilds the page from the database on the
	 * main thread. The displayed list therefore always comes from stored rows, never straight from
	 * the response. Any exception inside map, such as a missing response body, hides the progress
	 * and shows its message.
	 */
	private void dealCatalogData(WordsBookCatalogDataBean dataBean)
	{
		Observable.just(dataBean).subscribeOn(Schedulers.io())
				.map(bean -> {
					//存到数据库
					long currentTimeMillis = System.currentTimeMillis();
					// Rows are stored under the classId field, the id the database is read with.
					List<WordsCatalogListBean> catalogs = isForStudent ? bean.getResponseBody().getStudentCatalog() : bean.getResponseBody().getCatalogList();
					mModel.saveWordsCatalogList(catalogs, classId);
					List<TagListBean> tagList = bean.getResponseBody().getTagList();
					// Tags are written only when the response carries some, while catalogue rows
					// are written every time.
					if (!Utils.isListEmpty(tagList))
					{
						mModel.saveWordsTaglist(tagList, classId);
					}
					DebugLogUtils.e("map时间" + (System.currentTimeMillis() - currentTimeMillis));


					return bean;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(bean -> {
					// The mapped bean is ignored here. The page is rebuilt from what was just
					// stored.
					loadCatalogDataFromDB();

				}, e -> {
					if (mView != null)
					{
						mView.hideProgress();
					}
					if (mView != null)
					{
						mView.showErrorMessage(e.getMessage());
					}

				});
	}


	@Override
	public void reportError(String catalogId)
	{
		// The report goes through a dialog seeded with the book, its subject, the user's grade and
		// the catalogue id as tag code.
		if (mView == null)
		{
			return;
		}
		SendObjectionReqBean reqBean = new SendObjectionReqBean();
		reqBean.setBookId(bookId);
		reqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
		reqBean.setGrade(UserInfoUtil.getGrade());
		reqBean.setTagCode(catalogId);
		WrongDialog wrongDialog = new WrongDialog();
		wrongDialog.setSendObjectionReqBean(reqBean);
		// mView is cast to WordsBookCatalogFragment to get its Activity, so this only works when
		// the view is that fragment.
		wrongDialog.showWrongDialog(((WordsBookCatalogFragment) mView).getActivity(), bookId, null, catalogId, "wrongSpellWordType");
	}

	@Override
	public void switchItems(List<Node> modifiedNodes)
	{
		if (Utils.isListEmpty(modifiedNodes) || mView == null)
		{
			return;
		}
		// Progress is hidden on every outcome below: success, rejected code or request failure.
		mView.showProgress();
		mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack()
		{
			@Override
			public void success(String result)
			{
				SwitchCatalogueResBean switchCatalogueResBean = null;
				try
				{
					// A parse error leaves the bean null, which the check below treats as a
					// failure with no toast.
					switchCatalogueResBean = new Gson().fromJson(result, SwitchCatalogueResBean.class);
				} catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				}
				// A missing body or any non-zero code undoes the local toggle, so the tree matches the
				// server again.
				if (switchCatalogueResBean == null || switchCatalogueResBean.getCode() != 0)
				{
					resetCatalogStatus(modifiedNodes);
					if (mView != null)
					{
						mView.hideProgress();
						if (switchCatalogueResBean != null)
						{
							mView.showToast(switchCatalogueResBean.getMessage());
						}
					}
				} else
				{
					// On success the new switch states are written to the database before the page
					// is redrawn.
					saveModifiedNodes(modifiedNodes);
					if (mView != null)
					{
						mView.notifyPage();
					}
					CustomToastUtil.showSuccessToast("设置章节成功");
					if (mView != null)
					{
						mView.hideProgress();
					}
				}

			}

			@Override
			public void failed(RequestFailBean requestFailBean)
			{
				resetCatalogStatus(modifiedNodes);
				if (mView != null)
				{
					mView.hideProgress();
				}
				// Network failure also reverts the nodes, then shows the failure tip as an error
				// toast.
				CustomToastUtil.showErrorToast(requestFailBean.getTipInfo());

			}
		});
	}

	//保存修改的数据
	private void saveModifiedNodes(List<Node> modifiedNodes)
	{
		// Copies each node's item switch onto the catalogue row or tag row it wraps. Nodes whose
		// tag is not a WordsBookCatalogBean are skipped. Both lists are saved even if one of them
		// ends up empty.
		if (!Utils.isListEmpty(modifiedNodes))
		{
			List<WordsCatalogListBean> catalogs = new ArrayList<>();
			List<TagListBean> tagListBeanList = new ArrayList<>();
			for (Node node : modifiedNodes)
			{
				if (node.getTag() instanceof WordsBookCatalogBean)
				{
					WordsBookCatalogBean bean = (WordsBookCatalogBean) node.getTag();
					WordsCatalogListBean catalogBean = bean.getWordsCatalogListBean();
					if (catalogBean != null)
					{
						catalogBean.setCatalogSwitch(bean.getItemSwitch());
						catalogs.add(catalogBean);
					}
					TagListBean tagListBean = bean.getTagListBean();
					if (tagListBean != null)
					{
						tagListBean.setTagSwitch(bean.getItemSwitch());
						tagListBeanList.add(tagListBean);
					}

				}
			}
			mModel.saveWordsCatalogList(catalogs, classId);
			mModel.saveWordsTaglist(tagListBeanList, classId);
		}

	}

	//恢复数据
	private void resetCatalogStatus(List<Node> modifiedNodes)
	{
		// The first node decides the state for all of them. If its switch is 1, every node becomes
		// 0, and otherwise every node becomes 1. For example, switches [1, 0, 1] become [0, 0, 0],
		// and [0, 1] become [1, 1].
		if (!Utils.isListEmpty(modifiedNodes))
		{
			int flag = 1;
			if (((WordsBookCatalogBean) modifiedNodes.get(0).getTag()).getItemSwitch() == 1)
			{
				flag = 0;
			}
			for (int i = 0; i < modifiedNodes.size(); i++)
			{
				((WordsBookCatalogBean) modifiedNodes.get(i).getTag()).setItemSwitch(flag);
			}
		}

	}
}
