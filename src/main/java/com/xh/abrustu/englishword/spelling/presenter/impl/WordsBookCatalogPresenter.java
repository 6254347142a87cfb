/*
 * Presenter for a words-book catalogue screen: it fetches the catalogue for one book and class
 * from the server, stores it locally through the model, and then fills the page only from the
 * local database. When the request fails, it shows whatever the database already holds. init must
 * run first, because it sets the book id, class id, student flag and model that every other method
 * uses. Parsing and database work run on RxJava io threads, while view updates run on the main
 * thread, each guarded against a detached view. Switching catalogue items sends the chosen nodes
 * to the server and then either saves their new switch state or flips it back.
 */
package com.xh.abrustu.englishword.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.chinese.homepage.bean.SwitchCatalogueResBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogDataBean;
import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;
import com.xh.abrustu.englishword.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.englishword.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.englishword.spelling.ui.impl.WordsBookCatalogFragment;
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

public class WordsBookCatalogPresenter extends XhBasePresenter<IWordsBookCatalogView> implements IWordsBookCatalogPresenter {

    /**
     * Created in init from bookId and the student flag; requestCatalogData does nothing while it
     * is null.
     */
    private IWordsBookCatalogModel mModel;

    private String bookId;

    /**
     * Chooses the student catalogue data and the student success codes; false unless the bundle
     * sets it.
     */
    private boolean isForStudent;

    /**
     * Read with getInt, so it is 0 when the bundle lacks the key; it keys the server request and
     * every local save and load.
     */
    private int classId;

    /**
     * Must run before any other method. It ends by starting the network request, so the first
     * render comes through requestCatalogData.
     */
    @Override
    public void init(Bundle mBundle) {
        bookId = mBundle.getString("KEY_BOOK_ID");
        isForStudent = mBundle.getBoolean("isForStudent", false);
        classId = mBundle.getInt("KEY_CLASS_ID");
        mModel = new WordsBookCatalogModel(bookId, isForStudent);
        // The student header is set up before the request starts, and only when a view is
        // attached.
        if (isForStudent && mView != null) {
            mView.initStudentHead();
        }
        requestCatalogData();
    }


    /**
     * Reads the stored catalogue for bookId and classId on an io thread and hands it to the view
     * on the main thread. This is the only place the page is refreshed, so both the network
     * success path and the failure fallback end here. A read error only hides the progress and
     * leaves the page as it was.
     */
    public void loadCatalogDataFromDB() {
        // Captured before subscribing, so the logged time includes the thread switch as well as
        // the load itself.
        long curTime = System.currentTimeMillis();
        Observable.create((ObservableOnSubscribe<List<WordsBookCatalogBean>>) emitter -> {
            List<WordsBookCatalogBean> wordsBookCatalogList = mModel.loadBookCatalogueList(bookId, classId);
            DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
            emitter.onNext(wordsBookCatalogList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                               @Override
                               public void accept(List<WordsBookCatalogBean> wordsBookCatalogBeans) throws Exception {
                                   if (mView != null) {
                                       mView.hideProgress();
                                       mView.refreshPage(wordsBookCatalogBeans);
                                   }
                               }
                           }, throwable -> {
                               if (mView != null) {
                               mView.hideProgress();
                               }
                           }
                );
    }

    /**
     * Playback goes to the shared SoundManager with this book's id; its progress callbacks map
     * directly to the view's progress indicator.
     */
    @Override
    public void playSound(String url) {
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

    /**
     * Skipped entirely when the view or model is missing, so no progress is shown in that case. On
     * success the JSON is parsed off the main thread and routed by response code to
     * dealCatalogData; on HTTP failure the stored catalogue is shown instead.
     */
    @Override
    public void requestCatalogData() {
        if (mView != null && mModel != null) {
            mView.showProgress();
            mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String parse) {
                    // An empty response body is neither parsed nor dispatched; it only hides the
                    // progress.
                    if (!TextUtils.isEmpty(parse) && mView != null) {
                        long curTime = System.currentTimeMillis();

                        // A JsonSyntaxException is emitted as an error, and the error handler only
                        // hides the progress, so a malformed body shows no message.
                        Observable.create((ObservableOnSubscribe<WordsBookCatalogDataBean>) emitter -> {
                            Gson gson = new Gson();
                            WordsBookCatalogDataBean responseBean = null;
                            try {
                                responseBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                emitter.onError(e);
                                return;
                            }
                            emitter.onNext(responseBean);
                            DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                                               @Override
                                               public void accept(WordsBookCatalogDataBean wordsBookCatalogDataBean) throws Exception {
                                                   // Checked again because the view can detach while
                                                   // parsing runs on the io thread.
                                                   if (mView != null && wordsBookCatalogDataBean != null) {
                                                       // Students and teachers use different success codes.
                                                       // For students, 201 and 202 are accepted, and 202
                                                       // also shows the teacher-control hint. 106 only
                                                       // hides progress and shows the server message. Any
                                                       // other code hides progress and shows the message. For
                                                       // teachers, only 0 is accepted.
                                                       if (isForStudent) {
                                                           switch (wordsBookCatalogDataBean.getCode()) {
                                                               case 201:
                                                                   dealCatalogData(wordsBookCatalogDataBean);
                                                                   break;
                                                               case 202:
                                                                   mView.showTeacherControlHint(true);
                                                                   dealCatalogData(wordsBookCatalogDataBean);
                                                                   break;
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
                                               }
                                           }, throwable -> {
                                               if (mView != null) {
                                               mView.hideProgress();
                                               }
                                           }
                                );
                    } else if (mView != null) {
                        mView.hideProgress();
                    }
                }

                @Override
                public void failed(RequestFailBean bean) {
                    // The failure is reported first, then loadCatalogDataFromDB shows the stored
                    // catalogue and hides the progress again when it finishes.
                    if (mView != null) {
                        mView.hideProgress();
                        mView.httpFailed(bean);
                        loadCatalogDataFromDB();
                    }
                }
            });
        }
    }

    /**
     * Stores the fresh catalogue and tags, then re-reads from the database to render, so the view
     * shows the stored form rather than the raw response. The saves run in map on an io thread;
     * any exception there, such as one from a missing response body, skips the reload and shows
     * the exception message instead.
     */
    private void dealCatalogData(WordsBookCatalogDataBean data) {
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .map(bean -> {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Rows are stored under the classId field, the id the database is read with.
                    List<WordsCatalogListBean> catalogListBeans = isForStudent ? bean.getResponseBody().getStudentCatalog() : bean.getResponseBody().getCatalogList();
                    mModel.saveWordsCatalogList(catalogListBeans, classId);
                    List<TagListBean> tagListBeans = bean.getResponseBody().getTagList();
                    // An empty tag list skips the tag save, while the catalogue list is saved in
                    // every case.
                    if (!Utils.isListEmpty(tagListBeans)) {
                        mModel.saveWordsTaglist(tagListBeans, classId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - currentTimeMillis));
                    return bean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            loadCatalogDataFromDB();
                        }
                        , error -> {
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (mView != null) {
                                mView.showErrorMessage(error.getMessage());
                            }
                        });
    }

    /**
     * Does nothing without a view. The objection request carries the book, its subject from
     * BookProxyManager, the user's grade and the error tag. The dialog needs an activity, which
     * comes from casting the view to WordsBookCatalogFragment, so any other view implementation
     * throws ClassCastException here.
     */
    @Override
    public void reportError(String errorTypeCode) {
        if (mView == null) {
            return;
        }
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setGrade(UserInfoUtil.getGrade());
        sendObjectionReqBean.setTagCode(errorTypeCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
        wrongDialog.showWrongDialog(((WordsBookCatalogFragment) mView).getActivity(), bookId, null, errorTypeCode, "wrongSpellWordType");
    }

    /**
     * Sends the changed nodes for this book and class to the server; an empty list or a missing
     * view does nothing. The nodes' switch values must already hold the new state: success saves
     * those values, while failure or a non-zero code flips them back through resetCatalogStatus.
     */
    @Override
    public void switchItems(final List<Node> nodeList) {
        if (!Utils.isListEmpty(nodeList)) {
            if (mView != null) {
                mView.showProgress();

                mModel.patchBookCatalogReq(bookId, classId, nodeList, new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String parse) {
                        // A body that fails to parse leaves bean null and is handled like a
                        // rejected request, but with no toast, since there is no message to show.
                        SwitchCatalogueResBean bean = null;
                        try {
                            bean = new Gson().fromJson(parse, SwitchCatalogueResBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (bean == null || bean.getCode() != 0) {
                            resetCatalogStatus(nodeList);
                            if (mView != null) {
                                mView.hideProgress();
                                if (bean != null) {
                                    mView.showToast(bean.getMessage());
                                }
                            }
                            return;
                        }
                        // The new switch values are written to the local store before the page is
                        // notified and the progress is hidden.
                        saveModifiedNodes(nodeList);
                        if (mView != null) {
                            mView.notifyPage();
                        }
                        CustomToastUtil.showSuccessToast("设置章节成功");
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void failed(RequestFailBean bean) {
                        // Transport failures also revert the nodes, then show the request's tip
                        // text as an error toast.
                        resetCatalogStatus(nodeList);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        CustomToastUtil.showErrorToast(bean.getTipInfo());
                    }
                });
            }
        }
    }

    /**
     * Copies each node's item switch onto the catalogue row and tag row it wraps, then saves both
     * lists under classId. Nodes whose tag is not a WordsBookCatalogBean are skipped, and a bean
     * adds to either list, both or neither, depending on which rows it holds. Unlike
     * dealCatalogData, the tag save runs even when the tag list is empty.
     */
    private void saveModifiedNodes(List<Node> nodeList) {
        if (!Utils.isListEmpty(nodeList)) {
            List<WordsCatalogListBean> catalogListBeans = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for (Node node : nodeList) {
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean bean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean catalogListBean = bean.getWordsCatalogListBean();
                    if (catalogListBean != null) {
                        catalogListBean.setCatalogSwitch(bean.getItemSwitch());
                        catalogListBeans.add(catalogListBean);
                    }
                    TagListBean tagListBean = bean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(bean.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            mModel.saveWordsCatalogList(catalogListBeans, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }
    }

    /**
     * Sets every node to the opposite of the first node's switch: if the first is 1, all become 0;
     * if it is 0 or any other value, all become 1. Every node's tag must be a
     * WordsBookCatalogBean, because each one is cast without a check.
     */
    private void resetCatalogStatus(List<Node> nodeList) {
        if (!Utils.isListEmpty(nodeList)) {
            //检查当前状态
            int status = ((WordsBookCatalogBean) nodeList.get(0).getTag()).getItemSwitch();
            int resultStatus = 1;
            resultStatus = status == 1 ? 0 : 1;
            for (int i = 0; i < nodeList.size(); i++) {
                ((WordsBookCatalogBean) nodeList.get(i).getTag()).setItemSwitch(resultStatus);
            }
        }
    }
}
