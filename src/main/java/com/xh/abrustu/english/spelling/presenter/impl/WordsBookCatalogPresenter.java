/*
 * Loads a book's word catalogue for one class, shows it, lets the user switch chapters on or off,
 * and sends error reports. Loading is network first: the JSON reply is parsed on an IO thread, the
 * catalog and tag rows it carries are written to the local database, and the page is filled only
 * by reading those rows back. The same database read is the fallback when the request fails.
 * Switching chapters sends nodes the UI has already toggled, then either saves their new state or
 * flips them back. bookId, classId and the student flag set in init feed every request and
 * database call, so init must run before the other methods.
 */
package com.xh.abrustu.english.spelling.presenter.impl;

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
import com.xh.abrustu.english.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.english.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.english.spelling.ui.impl.WordsBookCatalogFragment;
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

/**
 * Description：巩固单词 章节目录列表
 */

public class WordsBookCatalogPresenter extends XhBasePresenter<IWordsBookCatalogView> implements IWordsBookCatalogPresenter {


    private String bookId;
    private IWordsBookCatalogModel mModel;
    /**
     * Class id sent with the catalog request and used as the key under which catalog and tag rows
     * are saved and read back.
     */
    private int classId;
    /**
     * Selects the student flow, which counts codes 201 and 202 as success instead of 0 and saves a
     * different list from the response.
     */
    private boolean isForStudent ;

    /**
     * Needs a non-null bundle; the model is built from the bundle values, so it must exist before
     * requestCatalogData, which returns early without it.
     */
    @Override
    public void init(Bundle bundle) {

        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        classId = bundle.getInt("KEY_CLASS_ID");
        mModel = new WordsBookCatalogModel(bookId, isForStudent);
        if (isForStudent && mView != null) {
            mView.initStudentHead();
        }
        requestCatalogData();
    }

    /**
     * 查询book章节列表
     */
    public void loadCatalogDataFromDB() {
        // Start time is used only for the debug log of how long the database read took.
        final long curTime = System.currentTimeMillis();
        // The read runs on an IO thread and the result reaches the view on the main thread;
        // hideProgress here ends the progress that requestCatalogData leaves shown on its success
        // path.
        Observable.create((ObservableOnSubscribe<List<WordsBookCatalogBean>>) e -> {
            List<WordsBookCatalogBean> catalogListBeans = mModel.loadBookCatalogueList(bookId, classId);
            DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
            e.onNext(catalogListBeans);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.refreshPage(data);
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * 播放音频
     */
    @Override
    public void playSound(String secondCode) {
        // Progress display is left to the sound manager through this listener, which forwards each
        // show and hide to the view while it is attached.
        SoundManager.getInstance().startPlaySound(bookId, secondCode, new OnJump2DoExercisePageListener() {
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

    /**
     * 请求章节目录
     */
    @Override
    public void requestCatalogData() {
        // Without an attached view or a model from init there is nothing to show or ask, so the
        // call does nothing.
        if (mView == null || mModel == null) {return;}
        mView.showProgress();
        mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack() {

            @Override
            public void success(String parse) {
                // An empty body ends the load: progress is hidden and nothing is parsed, stored or
                // read from the database.
                if (TextUtils.isEmpty(parse) || mView == null) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }
                final long curTime = System.currentTimeMillis();
                // Parsing runs on an IO thread, and the code handling below runs back on the main
                // thread.
                Observable.create((ObservableOnSubscribe<WordsBookCatalogDataBean>) e -> {
                    Gson gson = new Gson();
                    WordsBookCatalogDataBean bookCatalogDataBean = null;
                    try {
                        bookCatalogDataBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                    } catch (JsonSyntaxException exception) {
                        exception.printStackTrace();
                        // A syntax error goes to the error consumer below, which only hides the
                        // progress.
                        e.onError(exception);
                        return;
                    }
                    e.onNext(bookCatalogDataBean);
                    DebugLogUtils.e("Gson耗时"+(System.currentTimeMillis() - curTime));
                    e.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(wordsBookCatalogDataBean -> {
                            if (mView != null && wordsBookCatalogDataBean != null) {
                                // In student mode 202 takes the same storing path as 201 but first
                                // calls showTeacherControlHint(true).
                                if (isForStudent) {
                                    switch (wordsBookCatalogDataBean.getCode()) {
                                        case 201:
                                            // Progress stays shown here; dealCatalogData stores
                                            // the rows, and the database read it triggers hides
                                            // it.
                                            dealCatalogData(wordsBookCatalogDataBean);
                                            break;
                                        case 202:
                                            mView.showTeacherControlHint(true);
                                            dealCatalogData(wordsBookCatalogDataBean)  ;
                                            break;
                                        // 106 ends the flow with the server message as a toast.
                                        // Codes other than 201, 202 and 106 hide the progress
                                        // and show the message.
                                        case 106:
                                            mView.hideProgress();
                                            mView.showToast(wordsBookCatalogDataBean.getMessage());
                                            break;
                                        default:
                                            mView.hideProgress();
                                            mView.showErrorMessage(wordsBookCatalogDataBean.getMessage());
                                            break;
                                    }
                                } else {
                                    // Outside student mode only code 0 counts as success; any
                                    // other code hides the progress and shows the server message.
                                    if (wordsBookCatalogDataBean.getCode() != 0) {
                                        if (mView != null) {
                                            mView.hideProgress();
                                            mView.showErrorMessage(wordsBookCatalogDataBean.getMessage());
                                        }
                                    } else {
                                        dealCatalogData(wordsBookCatalogDataBean);
                                    }
                                }
                            }
                        }, throwable -> {
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        });
            }

            @Override
            public void failed(RequestFailBean failBean) {
                // A failed request is reported to the view, then the page falls back to rows saved
                // by an earlier successful load; with no view attached nothing is read.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                    loadCatalogDataFromDB();
                }
            }
        });
    }

    /**
     * 对数据格式化存储
     */
    private void dealCatalogData(final WordsBookCatalogDataBean dataBean) {
        // Saving runs inside map on an IO thread; only after it finishes is the page rebuilt from
        // the database on the main thread, so what is shown is read back from what was just
        // stored.
        Observable.just(dataBean)
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    long curTime = System.currentTimeMillis();
                    // Rows are stored under the classId field, the id the database is read with.
                    //book在线请求保存数据
                    List<WordsCatalogListBean> catalogListBeans = !isForStudent ? data.getResponseBody().getCatalogList() : data.getResponseBody().getStudentCatalog();
                    mModel.saveWordsCatalogList(catalogListBeans, classId);
                    List<TagListBean> tagList = data.getResponseBody().getTagList();
                    // Tags are saved only when the response has some; with an empty tag list no
                    // tag rows are written.
                    if (!Utils.isListEmpty(tagList)) {
                        mModel.saveWordsTaglist(tagList, classId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - curTime));
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wordsBookCatalogDataBean -> {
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
    public void reportError(String issueType) {
        if (mView == null) {return;}
        // The report carries the book, its subject from BookProxyManager, the user's grade and the
        // issue type as tag code.
        SendObjectionReqBean objectionReqBean = new SendObjectionReqBean();
        objectionReqBean.setBookId(bookId);
        objectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        objectionReqBean.setGrade(UserInfoUtil.getGrade());
        objectionReqBean.setTagCode(issueType);

        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(objectionReqBean);
        // mView must be a WordsBookCatalogFragment, because the dialog is shown on its activity;
        // the cast throws for any other view.
        wrongDialog.showWrongDialog(((WordsBookCatalogFragment)mView).getActivity(), bookId, null, issueType,"wrongSpellWordType");
    }

    @Override
    public void switchItems(List<Node> modifiedNodes) {
        // Nothing is sent when no node changed or the view is gone.
        if (Utils.isListEmpty(modifiedNodes) || mView == null) {return;}
        mView.showProgress();
        // The nodes arrive already toggled in the UI; the request sends those new states, and the
        // callbacks either keep them or reverse them.
        mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                Gson gson = new Gson();
                SwitchCatalogueResBean switchCatalogueResBean = null;
                try {
                    switchCatalogueResBean = gson.fromJson(response, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                //如果请求结果为失败。将超前状态还原
                if (switchCatalogueResBean == null || switchCatalogueResBean.getCode() != 0) {
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        if (switchCatalogueResBean != null) {
                            mView.showToast(switchCatalogueResBean.getMessage());
                        }
                    }
                    return;
                }
                //If Success update DB
                saveModifiedNodes(modifiedNodes);

                if (mView != null) {
                    mView.notifyPage();
                }
                CustomToastUtil.showSuccessToast("设置章节成功");
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean failBean) {
                // A transport failure reverses the toggles the same way as a rejected reply, then
                // shows the failure tip as a toast.
                resetCatalogStatus(modifiedNodes);
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast(failBean.getTipInfo());
            }
        });
    }

    /**
     * 请求成功存储修改过的catalogs
     */
    private void saveModifiedNodes(List<Node> modifiedNodes) {
        // Each node's new itemSwitch is copied onto the catalog row and the tag row it wraps, so
        // either kind of node is saved with the state the server accepted.
        if (!Utils.isListEmpty(modifiedNodes)) {
            List<WordsCatalogListBean> wordsCatalogs = new ArrayList<>();
            List<TagListBean> wordsTaglist = new ArrayList<>();

            for (Node modifiedNode : modifiedNodes) {
                // Nodes whose tag is not a WordsBookCatalogBean are skipped, not cast.
                if (modifiedNode.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) modifiedNode.getTag();
                    WordsCatalogListBean catalogListBean = catalogBean.getWordsCatalogListBean();
                    if (catalogListBean != null) {
                        catalogListBean.setCatalogSwitch(catalogBean.getItemSwitch());
                        wordsCatalogs.add(catalogListBean);
                    }
                    TagListBean tagListBean = catalogBean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(catalogBean.getItemSwitch());
                        wordsTaglist.add(tagListBean);
                    }
                }
            }
            // Both lists are saved under classId even when one of them ended up empty.
            mModel.saveWordsCatalogList(wordsCatalogs, classId);
            mModel.saveWordsTaglist(wordsTaglist, classId);
        }
    }

    /**
     * Each node's tag must be a WordsBookCatalogBean; the casts below throw otherwise.
     */
    private void resetCatalogStatus(List<Node> modifiedNodes) {
        if (!Utils.isListEmpty(modifiedNodes)) {
            //所有节点置为与第一个节点当前状态相反的值：当前为1则置0，否则置1
            int initItemSwitch = ((WordsBookCatalogBean) modifiedNodes.get(0).getTag()).getItemSwitch();
            int nextItemSwitch = initItemSwitch == 1 ? 0 : 1;
            // Every node gets the one value derived from the first node, so this restores the
            // earlier state only when all modified nodes were toggled to the same value.
            for (int i = 0; i < modifiedNodes.size(); i++) {
                WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) modifiedNodes.get(i).getTag();
                catalogBean.setItemSwitch(nextItemSwitch);
            }
        }
    }
}
