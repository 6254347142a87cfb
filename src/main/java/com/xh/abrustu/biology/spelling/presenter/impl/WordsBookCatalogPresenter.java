/*
 * Presenter for a word-book catalog screen whose `init` must run first, because it sets `bookId`,
 * `classId`, the role flag and `mModel`, which every other method reads. The catalog is fetched
 * over the network, parsed off the main thread, checked against a role-specific result code, saved
 * through the model, and then reloaded from the model's local store, which is what the view
 * finally shows. When the network request fails, the same local reload runs as a fallback.
 * `switchItems` sends toggled catalog nodes to the server and either persists their new switch
 * values locally or flips them back. The view may detach at any point, so each view call is
 * guarded against a null `mView`.
 */
package com.xh.abrustu.biology.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.chinese.homepage.bean.SwitchCatalogueResBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogDataBean;
import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;
import com.xh.abrustu.biology.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.biology.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.biology.spelling.ui.impl.WordsBookCatalogFragment;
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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WordsBookCatalogPresenter extends XhBasePresenter<IWordsBookCatalogView>
        implements IWordsBookCatalogPresenter {
    private IWordsBookCatalogModel mModel;

    private String bookId;
    private int classId;
    private boolean isForStudent;

    @Override
    public void init(Bundle args) {
        // Missing keys fall back to Bundle defaults: null for the book id, false for the role flag
        // and 0 for the class id.
        bookId = args.getString("KEY_BOOK_ID");
        isForStudent = args.getBoolean("isForStudent", false);
        classId = args.getInt("KEY_CLASS_ID");
        // The model must exist before `requestCatalogData` runs below, since that method returns
        // early when `mModel` is null.
        mModel = new WordsBookCatalogModel(bookId, isForStudent);
        if (isForStudent && mView != null) {
            mView.initStudentHead();
        }
        requestCatalogData();
    }

    /**
     * Reads the stored catalog on an io thread and delivers it on the main thread. Success and
     * error both hide the progress indicator, so this method ends every loading path that reaches
     * it, from `dealCatalogData` or from a failed request.
     */
    public void loadCatalogDataFromDB() {
        //从数据库中取出数据填充目录
        final long curTime = System.currentTimeMillis();
        Observable.create((ObservableOnSubscribe<List<WordsBookCatalogBean>>) emitter -> {
            List<WordsBookCatalogBean> catalogBeans = mModel.loadBookCatalogueList(bookId, classId);
            // The elapsed time counts from when this method was called, so it includes the wait
            // for the io scheduler as well as the read.
            DebugLogUtils.e("loadCatalogDataFromDB"+(System.currentTimeMillis() - curTime));
            emitter.onNext(catalogBeans);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wordsBookCatalogBeans -> {
            if (mView != null) {
                mView.hideProgress();
                mView.refreshPage(wordsBookCatalogBeans);
            }
        }, throwable -> {
            if (mView != null) {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void playSound(String url) {
        // The listener maps the sound manager's show and hide callbacks onto the view's progress
        // indicator.
        SoundManager.getInstance().startPlaySound(bookId, url, new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                if (mView != null) {
                    mView.showProgress();
                }
            }

            @Override
            public void onHideProgress() {
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }

    @Override
    public void requestCatalogData() {
        // This silently does nothing, with no progress shown, when the view is detached or `init`
        // has not set the model.
        if (mView == null || mModel == null) return;
        mView.showProgress();
        mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(final String parse) {
                // An empty body ends loading with no message and no local fallback.
                if (TextUtils.isEmpty(parse) || mView == null) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }
                final long curTime = System.currentTimeMillis();
                // JSON parsing runs on an io thread. A `JsonSyntaxException` is passed to
                // `onError`, which reaches the error consumer below, and `return` stops it from
                // also emitting a value.
                Observable.create((ObservableOnSubscribe<WordsBookCatalogDataBean>) emitter -> {
                    Gson gson = new Gson();
                    WordsBookCatalogDataBean catalog = null;
                    try {
                        catalog = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                        return;
                    }
                    emitter.onNext(catalog);
                    DebugLogUtils.e("Gson耗时"+(System.currentTimeMillis() - curTime));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WordsBookCatalogDataBean>() {
                    @Override
                    public void accept(WordsBookCatalogDataBean wordsBookCatalogDataBean) {
                        if (mView == null || wordsBookCatalogDataBean == null) {
                            return;
                        }
                        // Student and teacher responses use different success codes. For students,
                        // 201 and 202 both carry a catalog, and 202 also shows the teacher-control
                        // hint. Code 106 only shows the server message, and any other code hides
                        // the progress indicator and shows the message as an error. Teachers accept
                        // only code 0, and any other code shows the server message as an error.
                        if (isForStudent) {
                            switch (wordsBookCatalogDataBean.getCode()) {
                                case 201: {
                                    // The progress indicator stays visible here, because
                                    // `dealCatalogData` hides it only after the save and the local
                                    // reload finish.
                                    dealCatalogData(wordsBookCatalogDataBean);
                                    break;
                                }
                                case 106: {
                                    mView.hideProgress();
                                    mView.showToast(wordsBookCatalogDataBean.getMessage());
                                    break;
                                }
                                case 202: {
                                    mView.showTeacherControlHint(true);
                                    dealCatalogData(wordsBookCatalogDataBean);
                                    break;
                                }
                                default: {
                                    mView.hideProgress();
                                    mView.showErrorMessage(wordsBookCatalogDataBean.getMessage());
                                    break;
                                }
                            }
                        } else {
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
                }, throwable -> {
                    // Parse errors and any exception thrown in the consumer only hide the progress
                    // indicator; no message is shown and no local fallback runs.
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                // `httpFailed` runs first, and then the locally stored catalog is loaded so the
                // page still fills offline. That reload hides the progress indicator a second
                // time, which has no further effect. Nothing happens at all if the view has
                // already detached.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                    loadCatalogDataFromDB();
                }
            }
        });
    }

    /**
     * For students the catalog list comes from `getStudentCatalog`, and for teachers from
     * `getCatalogList`. The save runs in `map` on an io thread, so the main-thread subscriber
     * reloads only after it completes. Any exception, including a null response body, goes to the
     * error branch, which hides progress and shows the throwable's message.
     */
    private void dealCatalogData(WordsBookCatalogDataBean wordsBookCatalogDataBean) {
        Observable.just(wordsBookCatalogDataBean).subscribeOn(Schedulers.io()).map(data -> {
            long curTime2 = System.currentTimeMillis();
            List<WordsCatalogListBean> catalogList = isForStudent ? data.getResponseBody().getStudentCatalog() : data.getResponseBody().getCatalogList();
            //先存储数据
            mModel.saveWordsCatalogList(catalogList, classId);
            // No tag save is made when the response's tag list is empty according to
            // `Utils.isListEmpty`, while the catalog list above is saved regardless.
            List<TagListBean> taglist = data.getResponseBody().getTagList();
            if (!Utils.isListEmpty(taglist)) {
                mModel.saveWordsTaglist(taglist, classId);
            }
            DebugLogUtils.e("map时间"+(System.currentTimeMillis() - curTime2));
            // The data is passed through unchanged; it only signals that the saves are done.
            return data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            //加载本地数据库的
            loadCatalogDataFromDB();
        }, throwable -> {
            if (mView != null) {
                mView.hideProgress();
            }
            if (mView != null) {
                mView.showErrorMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public void reportError(String errorType) {
        if (mView == null) return;
        SendObjectionReqBean reqBean = new SendObjectionReqBean();
        reqBean.setBookId(bookId);
        reqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        reqBean.setGrade(UserInfoUtil.getGrade());
        reqBean.setTagCode(errorType);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(reqBean);
        wrongDialog.showWrongDialog(((WordsBookCatalogFragment) mView).getActivity(), bookId, null, errorType, "wrongSpellWordType");
    }

    @Override
    public void switchItems(List<Node> modifiedNodes) {
        // An empty list or a detached view makes this a no-op with no request sent. The nodes
        // already hold their new switch values: success keeps them and failure reverts them.
        if (!Utils.isListEmpty(modifiedNodes) && mView != null) {
            mView.showProgress();
            mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String s) {
                    SwitchCatalogueResBean resBean = null;
                    try {
                        // A malformed body leaves `resBean` null, which takes the failure branch
                        // below with no toast, since no message is available.
                        resBean = new Gson().fromJson(s, SwitchCatalogueResBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (resBean != null && resBean.getCode() == 0) {
                        //先进行本地数据库的替换，再进行页面刷新
                        saveModifiedNodes(modifiedNodes);
                        if (mView != null) {
                            mView.notifyPage();
                        }
                        CustomToastUtil.showSuccessToast("设置章节成功");

                        if (mView != null) {
                            mView.hideProgress();
                        }
                    } else {
                        //回退已经修改了的转态
                        resetCatalogStatus(modifiedNodes);

                        if (mView != null) {
                            mView.hideProgress();
                            if (resBean != null) {
                                mView.showToast(resBean.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void failed(RequestFailBean requestFailBean) {
                    // On a network failure the nodes are reverted as well, and the request's tip
                    // text is shown as an error toast.
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    CustomToastUtil.showErrorToast(requestFailBean.getTipInfo());
                }
            });
        }
    }

    /**
     * The item switch of each `WordsBookCatalogBean` node is copied onto its catalog row and its
     * tag row, when present, so one node can add to both lists. Nodes whose tag is some other type
     * are skipped. Both save calls run even if one of the lists ends up empty.
     */
    private void saveModifiedNodes(List<Node> modifiedNodes) {
        if (!Utils.isListEmpty(modifiedNodes)) {
            List<WordsCatalogListBean> catalogsList = new ArrayList<>();
            List<TagListBean> tagLists = new ArrayList<>();
            //先更改目录和列表，再保存全部的
            for (Node node : modifiedNodes) {
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean catalog = catalogBean.getWordsCatalogListBean();
                    if (catalog != null) {
                        catalog.setCatalogSwitch(catalogBean.getItemSwitch());
                        catalogsList.add(catalog);
                    }
                    TagListBean tagLsit = catalogBean.getTagListBean();
                    if (tagLsit != null) {
                        tagLsit.setTagSwitch(catalogBean.getItemSwitch());
                        tagLists.add(tagLsit);
                    }
                }
            }
            //根据目录和标签的列表更新对应项
            mModel.saveWordsCatalogList(catalogsList,classId);
            mModel.saveWordsTaglist(tagLists,classId);
        }
    }

    /**
     * The previous state is inferred from the first node alone, and that value is then applied to
     * every node, so a batch is expected to share one switch value and hold only
     * `WordsBookCatalogBean` tags. For example, if three nodes were switched on (1), all three are
     * set to 0; any other first value sets all of them to 1.
     */
    private void resetCatalogStatus(List<Node> modifiedNodes) {
        if (!Utils.isListEmpty(modifiedNodes)) {
            int changedSwitch = 1;
            if (((WordsBookCatalogBean) modifiedNodes.get(0).getTag()).getItemSwitch() == 1) {
                changedSwitch = 0;
            }
            for (int i = 0; i < modifiedNodes.size(); i++) {
                WordsBookCatalogBean tag = ((WordsBookCatalogBean) modifiedNodes.get(i).getTag());
                tag.setItemSwitch(changedSwitch);
            }
        }
    }
}
