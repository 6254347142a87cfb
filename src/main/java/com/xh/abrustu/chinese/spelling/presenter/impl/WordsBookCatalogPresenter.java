/*
 * Loads the spelling word-book catalog for one book and class and keeps the local database in step
 * with the server. On init the model fetches catalog JSON, which is parsed on an io thread. The
 * catalog and tag rows are saved through the model, then reread from the database and passed to
 * the view on the main thread. On a network failure the view is filled from rows already stored.
 * Section toggles go to the server; success stores the new switches, while rejection or failure
 * flips the in-memory switches back. init sets bookId, classId, isForStudent and the model, so it
 * must run first; the view can detach at any time, so each callback checks mView before using it.
 */
package com.xh.abrustu.chinese.spelling.presenter.impl;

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
import com.xh.abrustu.chinese.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.chinese.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.chinese.spelling.ui.impl.WordsBookCatalogFragment;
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

public class WordsBookCatalogPresenter extends XhBasePresenter<IWordsBookCatalogView> implements IWordsBookCatalogPresenter {
    private String bookId;
    private boolean isForStudent;
    /**
     * Built in init from bookId and isForStudent; requestCatalogData does nothing while this is
     * still null.
     */
    private IWordsBookCatalogModel mModel;
    private int classId;

    @Override
    public void init(Bundle bundle) {
        // Each AppMethodBeat.i id is matched by AppMethodBeat.o with the same id on every exit,
        // including early returns, so the trace stays balanced.
        AppMethodBeat.i(7410);
        this.bookId = bundle.getString("KEY_BOOK_ID");
        this.isForStudent = bundle.getBoolean("isForStudent", false);
        // Bundle.getInt returns 0 when the key is absent, so a missing class id reads and writes
        // rows under class 0.
        this.classId = bundle.getInt("KEY_CLASS_ID");
        // The model must exist before requestCatalogData runs, or that call returns at once
        // without showing progress.
        mModel = new WordsBookCatalogModel(bookId, isForStudent);
        if (isForStudent && mView != null) {
            mView.initStudentHead();
        }
        requestCatalogData();
        AppMethodBeat.o(7410);
    }

    /**
     * Reads the stored catalog on an io thread and delivers it on the main thread, so this can be
     * called from main-thread callbacks. The success path and the error path both hide the
     * progress; an error shows no message.
     */
    public void loadCatalogDataFromDB() {
        AppMethodBeat.i(7411);
        // Captured on the calling thread so the io-thread log reports the time taken from
        // subscription setup to the end of the database read.
        long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> e) {
                        AppMethodBeat.i(7399);
                        List<WordsBookCatalogBean> catalogBeans = mModel.loadBookCatalogueList(bookId, classId);
                        DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                        e.onNext((catalogBeans));
                        e.onComplete();
                        AppMethodBeat.o(7399);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                    @Override
                    public void accept(List<WordsBookCatalogBean> catalogBeans) {
                        AppMethodBeat.i(7397);
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(catalogBeans);
                        }
                        AppMethodBeat.o(7397);
                    }
                }, e -> {
                    AppMethodBeat.i(7427);
                    if (mView != null) mView.hideProgress();
                    AppMethodBeat.o(7427);
                });
        AppMethodBeat.o(7411);
    }

    @Override
    public void playSound(String soundId) {
        AppMethodBeat.i(7412);
        // Progress is driven by the sound manager through the listener, so the view shows and
        // hides it only when the manager calls back.
        SoundManager.getInstance().startPlaySound(bookId, soundId, new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                AppMethodBeat.i(7400);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(7400);
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(7401);
                if (mView != null) mView.hideProgress();
                AppMethodBeat.o(7401);
            }
        });
        AppMethodBeat.o(7412);
    }

    /**
     * 获取后台的目录数据
     */
    @Override
    public void requestCatalogData() {
        AppMethodBeat.i(7413);
        // Returning here happens before showProgress, so no progress indicator is left showing.
        if (mView == null || mModel == null) {
            AppMethodBeat.o(7413);
            return;
        }
        // Each later path ends by hiding this progress: directly on errors and non-success codes,
        // or through dealCatalogData and loadCatalogDataFromDB on success.
        mView.showProgress();
        mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                AppMethodBeat.i(7405);
                // An empty body or a detached view ends the callback here, before any parsing; an
                // empty body still hides the progress.
                if (TextUtils.isEmpty(parse) || mView == null) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(7405);
                    return;
                }
                // Start time for the parse-duration log written from the io thread.
                long curTime = System.currentTimeMillis();
                Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> e) {
                        AppMethodBeat.i(7404);
                        Gson gson = new Gson();
                        WordsBookCatalogDataBean bean = null;
                        try {
                            // Parsing runs on the io scheduler, keeping Gson work off the main
                            // thread.
                            bean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            // A malformed body goes to the error consumer, which only hides the
                            // progress; the cached catalog is not reloaded on this path.
                            e.onError(e1);
                            AppMethodBeat.o(7404);
                            return;
                        }
                        e.onNext(bean);
                        DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                        e.onComplete();
                        AppMethodBeat.o(7404);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                            @Override
                            public void accept(WordsBookCatalogDataBean wordsBookCatalogDataBean) {
                                AppMethodBeat.i(7402);
                                if (mView != null && wordsBookCatalogDataBean != null) {
                                    // Student responses are handled for codes 106, 201 and 202.
                                    // 106 shows the server message as a toast. 201 and 202 both
                                    // store the catalog, and 202 also shows the teacher control
                                    // hint first. Any other code hides the progress and shows the
                                    // server message.
                                    if (isForStudent) {
                                        switch (wordsBookCatalogDataBean.getCode()) {
                                            case 106:
                                                mView.hideProgress();
                                                mView.showToast(wordsBookCatalogDataBean.getMessage());
                                                break;
                                            case 201:
                                                dealCatalogData(wordsBookCatalogDataBean);
                                                break;
                                            case 202:
                                                mView.showTeacherControlHint(true);
                                                dealCatalogData(wordsBookCatalogDataBean);
                                                break;
                                            default:
                                                mView.hideProgress();
                                                mView.showErrorMessage(wordsBookCatalogDataBean.getMessage());
                                                break;
                                        }
                                    } else {
                                        // For non-students the only success code is 0; any other
                                        // code shows the server message and stores nothing.
                                        if (wordsBookCatalogDataBean.getCode() == 0) {
                                            dealCatalogData(wordsBookCatalogDataBean);
                                        } else {
                                            if (mView != null) {
                                                mView.hideProgress();
                                                mView.showErrorMessage(wordsBookCatalogDataBean.getMessage());
                                            }
                                        }
                                    }

                                }
                                AppMethodBeat.o(7402);
                            }
                        }, e -> {
                            AppMethodBeat.i(7407);
                            if (mView != null) mView.hideProgress();
                            AppMethodBeat.o(7407);
                        });
                AppMethodBeat.o(7405);
            }

            @Override
            public void failed(RequestFailBean bean) {
                AppMethodBeat.i(7406);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(bean);
                    // After the failure is reported, the catalog already in the database is shown
                    // so the page is not empty offline; that load hides the progress again.
                    loadCatalogDataFromDB();
                }
                AppMethodBeat.o(7406);
            }
        });
        AppMethodBeat.o(7413);
    }

    /**
     * 解析目录数据
     *
     * @param wordsBookCatalogDataBean
     */
    private void dealCatalogData(WordsBookCatalogDataBean wordsBookCatalogDataBean) {
        AppMethodBeat.i(7414);
        // Rows are written before the page is refreshed, and the refresh reads them back from the
        // database. The view therefore shows the data as stored, merged by the model, rather than
        // the raw response.
        Observable.just(wordsBookCatalogDataBean)
                .subscribeOn(Schedulers.io())
                .map(dataBean -> {
                    AppMethodBeat.i(7426);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Rows are stored under the classId field, the same id the database is read
                    // with.
                    int currentClassId = classId;
                    // Students read the studentCatalog list and others read catalogList; the
                    // chosen list is saved even when empty.
                    List<WordsCatalogListBean> wordsCatalogListBeans = isForStudent ? dataBean.getResponseBody().getStudentCatalog() : dataBean.getResponseBody().getCatalogList();
                    mModel.saveWordsCatalogList(wordsCatalogListBeans, currentClassId);
                    List<TagListBean> tagBeans = dataBean.getResponseBody().getTagList();
                    // Tags are saved only when the response has some; an empty or absent tag list
                    // leaves the stored tags unchanged.
                    if (!Utils.isListEmpty(tagBeans)) {
                        mModel.saveWordsTaglist(tagBeans, currentClassId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - currentTimeMillis));
                    AppMethodBeat.o(7426);
                    return dataBean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    AppMethodBeat.i(7425);
                    // The reload runs on the main thread after the save, and it hides the progress
                    // shown by requestCatalogData.
                    loadCatalogDataFromDB();
                    AppMethodBeat.o(7425);
                }, e -> {
                    // Any exception thrown while saving, such as a missing response body, ends
                    // here and its message is shown to the user.
                    AppMethodBeat.i(7424);
                    if (mView != null) mView.hideProgress();
                    if (mView != null) {
                        mView.showErrorMessage(e.getMessage());
                    }
                    AppMethodBeat.o(7424);
                });
        AppMethodBeat.o(7414);
    }


    /**
     * 错题上报
     *
     * @param tagCode 上报的标签code
     */
    @Override
    public void reportError(String tagCode) {
        AppMethodBeat.i(7416);
        if (mView == null) {
            AppMethodBeat.o(7416);
            return;
        }
        // The objection request carries the book, its subject from BookProxyManager, the user's
        // grade and the reported tag code.
        SendObjectionReqBean bean = new SendObjectionReqBean();
        bean.setBookId(bookId);
        bean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        bean.setGrade(UserInfoUtil.getGrade());
        bean.setTagCode(tagCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(bean);
        // The view must be a WordsBookCatalogFragment here, because its host activity is used to
        // show the dialog.
        wrongDialog.showWrongDialog(((WordsBookCatalogFragment) mView).getActivity(),
                bookId, null, tagCode, "wrongSpellWordType");
        AppMethodBeat.o(7416);
    }

    /**
     * 目录设置开关
     *
     * @param modifiedNodes 需要修改的items
     */

    @Override
    public void switchItems(List<Node> modifiedNodes) {
        AppMethodBeat.i(7417);
        // An empty list or a detached view sends nothing and shows no progress.
        if (Utils.isListEmpty(modifiedNodes) || mView == null) {
            AppMethodBeat.o(7417);
            return;
        }
        mView.showProgress();
        mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                AppMethodBeat.i(7408);
                SwitchCatalogueResBean bean = null;
                try {
                    // A parse failure leaves bean null, which the check below treats the same as a
                    // rejected change.
                    bean = new Gson().fromJson(response, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A missing body or a non-zero code is treated as a rejection: the in-memory
                // toggles are undone and the server message, if any, is shown.
                if (bean == null || bean.getCode() != 0) {
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        if (bean != null) mView.showToast(bean.getMessage());
                    }
                    AppMethodBeat.o(7408);
                    return;
                }
                // Switches are written to the database only after the server accepts them, so
                // stored state never runs ahead of the server.
                saveModifiedNodes(modifiedNodes);

                if (mView != null) mView.notifyPage();
                // The success toast is shown even if the view has detached.
                CustomToastUtil.showSuccessToast("设置章节成功");
                if (mView != null) mView.hideProgress();
                AppMethodBeat.o(7408);
            }

            @Override
            public void failed(RequestFailBean bean) {
                AppMethodBeat.i(7409);
                // Transport failures undo the in-memory toggles just as a rejection does, then
                // show the failure tip as a toast.
                resetCatalogStatus(modifiedNodes);
                if (mView != null) mView.hideProgress();
                CustomToastUtil.showErrorToast(bean.getTipInfo());
                AppMethodBeat.o(7409);
            }
        });
        AppMethodBeat.o(7417);
    }

    /**
     * 保存设置界面修改的按钮状态bean到数据库
     *
     * @param modifiedNodes 修改的items
     */
    private void saveModifiedNodes(List<Node> modifiedNodes) {
        // For each node tagged with a WordsBookCatalogBean, its itemSwitch is copied onto the
        // linked catalog row, the linked tag row, or both. The rows are then saved under classId,
        // so a later database reload shows the new state.
        AppMethodBeat.i(7420);
        if (!Utils.isListEmpty(modifiedNodes)) {
            List<WordsCatalogListBean> catalogueListBeans = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for (Node node : modifiedNodes) {
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean listBean = catalogBean.getWordsCatalogListBean();
                    if (listBean != null) {
                        listBean.setCatalogSwitch(catalogBean.getItemSwitch());
                        catalogueListBeans.add(listBean);
                    }
                    TagListBean tagListBean = catalogBean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(catalogBean.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            // Both saves run even when one list is empty, for example when every modified node
            // links only to a tag row.
            mModel.saveWordsCatalogList(catalogueListBeans, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }
        AppMethodBeat.o(7420);
    }


    /**
     * 设置目录失败重置修改状态
     *
     * @param checkedNodes
     */
    private void resetCatalogStatus(List<Node> checkedNodes) {
        AppMethodBeat.i(7422);
        if (!Utils.isListEmpty(checkedNodes)) {
            // All modified nodes are taken to share one new switch value, so the first node's
            // value is inverted and written to every node. For example, a first value of 1 sets
            // all nodes to 0, while 0 or any other value sets all nodes to 1. Every node's tag
            // must be a WordsBookCatalogBean.
            int switchValue = ((WordsBookCatalogBean) checkedNodes.get(0).getTag()).getItemSwitch();
            switchValue = (switchValue == 1) ? 0 : 1;
            for (int i = 0; i < checkedNodes.size(); i++) {
                ((WordsBookCatalogBean) checkedNodes.get(i).getTag()).setItemSwitch(switchValue);
            }
        }
        AppMethodBeat.o(7422);
    }
}
