/*
 * Loads a book's catalog for a student or a teacher and lets the view switch catalog items on or
 * off. init reads the bundle, sets up the view header and starts the network request. A successful
 * reply is parsed off the main thread and checked by result code. It is then saved through the
 * model, and the page is filled from the stored copy by loadCatalogDataFromDB; a failed request
 * falls back to that stored copy directly. switchItems sends node switch changes and, depending on
 * the reply, either saves the new states or flips them back. View calls are null-checked because
 * the view may detach while work is in flight.
 */
package com.xh.abrustu.english.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.english.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.english.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.english.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.english.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.english.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
import com.xh.abrustu.chinese.homepage.bean.SwitchCatalogueResBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogDataBean;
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
import com.xh.common.util.Utils;
import com.xh.common.widget.WrongDialog;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.logutils.LogManager;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChineseBasicsCatalogPresenter extends XhBasePresenter<IChineseBasicsCatalogView> implements IChineseBasicsCatalogPresenter {

    /**
     * Created in init; requestCatalogData returns early while it is null, and the other methods
     * use it directly, so init must run first.
     */
    private IChineseBasicsCatalogModel mModel;
    private String bookId;
    /**
     * Picks the student or teacher path: the view header, which result codes count as success and
     * which catalog list is saved.
     */
    private boolean isForStudent;
    /**
     * Defaults to 0 when the bundle lacks the key; only sent with the catalog request.
     */
    private int studentId;
    /**
     * getInt without a default gives 0 when the key is absent; used for the local load, the switch
     * request and saving switched nodes.
     */
    private int classId;

    @Override
    public void init(Bundle bundle) {
        // May be null if the key is missing; it is passed on to the model, the sound player and
        // the error report.
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");
        mModel = new ChineseBasicsCatalogModel(bookId,isForStudent);
        // Defaults to true when the bundle omits the key.
        boolean switchEnable = bundle.getBoolean("switchEnable", true);
        if(mView != null)mView.setSwitchEnable(switchEnable);
        if(mView != null){
            if (isForStudent) mView.initStudentHead();
            else mView.initTeacherHead(classId);
        }
        // Runs last, after the model exists and the header is set; it does nothing if the view is
        // not attached.
        requestCatalogData();
    }

    /**
     * Reads the stored catalog on an io thread and hands it to the view on the main thread. It
     * runs both after fresh data is saved and when the request fails, so the page can show stored
     * data offline.
     */
    public void loadCatalogDataFromDB() {
        if (mView != null) mView.showProgress();
        final long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> emitter) {
                List<WordsBookCatalogBean> list = mModel.loadBookCatalogueList(bookId, classId);
                // Logs the milliseconds spent since this method started.
                DebugLogUtils.e("loadCatalogDataFromDB"+(System.currentTimeMillis()-curTime));
                emitter.onNext(list);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                    @Override
                    public void accept(List<WordsBookCatalogBean> list) {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(list);
                        }
                    }
                },throwable -> {
                    if (mView != null) mView.hideProgress();
                });
    }

    @Override
    public void playSound(String soundName) {
        SoundManager.getInstance().startPlaySound(bookId, soundName,new OnJump2DoExercisePageListener() {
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
        if (mView == null || mModel == null) return;

        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                // An empty body or a detached view ends here without parsing; an empty body hides
                // the progress.
                if (mView == null) return;
                if (TextUtils.isEmpty(parse)) {
                    mView.hideProgress();
                    return;
                }
                final long curTime = System.currentTimeMillis();
                // Parsing runs on an io thread so a large body does not block the UI thread. A
                // JsonSyntaxException goes to onError, whose handler only hides the progress.
                Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> emitter) {
                        Gson gson = new Gson();
                        WordsBookCatalogDataBean catalogDataBean = null;
                        try {
                            catalogDataBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                            return;
                        }
                        emitter.onNext(catalogDataBean);
                        DebugLogUtils.e("Gson\u8017\u65f6"+(System.currentTimeMillis()-curTime));
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                            @Override
                            public void accept(WordsBookCatalogDataBean data) {
                                if (mView != null && data != null) {
                                    // Student codes: 201 loads normally, 202 also shows the
                                    // teacher-control hint and then loads, and 106 only shows the
                                    // message. Any other code only hides the progress. In teacher
                                    // mode only code 0 counts as success.
                                    if (isForStudent) {
                                        switch (data.getCode()) {
                                            case 201:
                                                dealCatalogData(data);
                                                break;
                                            case 202:
                                                mView.showTeacherControlHint(true);
                                                dealCatalogData(data);
                                                break;
                                            case 106:
                                                mView.hideProgress();
                                                mView.showToast(data.getMessage());
                                                break;
                                            default:
                                                mView.hideProgress();
                                                break;
                                        }
                                    } else {
                                        if (data.getCode() == 0) {
                                            dealCatalogData(data);
                                        } else {
                                            if (mView != null) {
                                                mView.hideProgress();
                                                mView.showErrorMessage(data.getMessage());
                                            }
                                        }
                                    }
                                }
                            }
                        },throwable -> {
                            if(mView != null) mView.hideProgress();
                        });
            }

            @Override
            public void failed(RequestFailBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(bean);
                    loadCatalogDataFromDB();
                }
            }
        });
    }

    /**
     * Saves the server catalog on an io thread, then reloads from the local store, so the page
     * shows what was stored rather than the raw reply. Student mode saves getStudentCatalog and
     * teacher mode saves getCatalogList, both under the class id from the reply body, not the
     * classId field. Any exception in map, such as a null response body, reaches the error
     * consumer. That consumer hides the progress and shows the message.
     */
    private void dealCatalogData(WordsBookCatalogDataBean data) {
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .map(catalogDataBean1 -> {
                    long curTime = System.currentTimeMillis();
                    int bookClassId = catalogDataBean1.getResponseBody().getClassId();
                    List<WordsCatalogListBean> wordsCatalogListBeans = isForStudent
                            ? catalogDataBean1.getResponseBody().getStudentCatalog() : catalogDataBean1.getResponseBody().getCatalogList();
                    mModel.saveWordsCatalogList(wordsCatalogListBeans, bookClassId);
                    List<TagListBean> tagListBeans = catalogDataBean1.getResponseBody().getTagList();
                    // Tags are saved only when the list is non-empty, so stored tags are kept when
                    // the reply carries none.
                    if (!Utils.isListEmpty(tagListBeans))
                        mModel.saveWordsTaglist(tagListBeans, bookClassId);
                    DebugLogUtils.e("map\u65f6\u95f4"+(System.currentTimeMillis()-curTime));
                    return catalogDataBean1;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(catalogDataBean -> {
                    // The progress shown by requestCatalogData is still up here; this reload hides
                    // it when the read finishes.
                    loadCatalogDataFromDB();
                },throwable -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showErrorMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void reportError(String tagCode) {
        if (mView == null) {
            return;
        }
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setTagCode(tagCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
        wrongDialog.showWrongDialog(((ChineseBasicsCatalogFragment) mView)
                        .getActivity(), bookId, null, tagCode, "wrongChineseBaseType");
    }

    @Override
    public void switchItems(List<Node> nodes) {
        if (Utils.isListEmpty(nodes) || mView == null) return;

        mView.showProgress();
        mModel.patchBookCatalogReq(bookId, classId, nodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                SwitchCatalogueResBean switchCatalogueResBean = null;
                try {
                    switchCatalogueResBean = new Gson().fromJson(response, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }
                // A null bean covers both a syntax error and a body that Gson maps to null, such
                // as an empty or null response.
                if (switchCatalogueResBean == null) {
                    resetCatalogStatus(nodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("\u8bbe\u7f6e\u7ae0\u8282\u5931\u8d25");
                    }
                    // Replaces a null body with a marker before it goes into the uploaded log
                    // line.
                    if (response == null) {
                        response = "self:null";
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----" + response);
                    return;
                }
                if (switchCatalogueResBean.getCode() != 0) {
                    resetCatalogStatus(nodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(switchCatalogueResBean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----" + response);
                    return;
                }
                // The new states are written to the local store before the page is refreshed. This
                // keeps later loads from the store in line with what is displayed.
                saveModifiedNodes(nodes);
                CustomToastUtil.showSuccessToast("\u8bbe\u7f6e\u7ae0\u8282\u6210\u529f");
                if (mView != null) {
                    mView.notifyPage();
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean bean) {
                // Same rollback as a bad reply, but the error text comes from the failure bean and
                // is shown as an error toast.
                resetCatalogStatus(nodes);
                if (mView != null) mView.hideProgress();
                CustomToastUtil.showErrorToast(bean.getTipInfo());
            }
        });
    }

    // Flips the switch state of all given nodes back, based on the first node's current state
    private void resetCatalogStatus(List<Node> nodes) {
        if (!Utils.isListEmpty(nodes)) {
            WordsBookCatalogBean childBean = (WordsBookCatalogBean) nodes.get(0).getTag();
            // Example: if the first node's switch is 1, every node is set to 0, even one that was
            // already 0. Each tag must be a WordsBookCatalogBean or the cast throws.
            int setSwitchStatus = childBean.getItemSwitch() == 1 ? 0 : 1;
            for (int i = 0; i < nodes.size(); i++) {
                childBean = (WordsBookCatalogBean) nodes.get(i).getTag();
                childBean.setItemSwitch(setSwitchStatus);
            }
        }
    }

    /**
     * Copies each node's itemSwitch into its catalog bean and tag bean and saves both lists under
     * the presenter's classId. Nodes whose tag is not a WordsBookCatalogBean are skipped, and null
     * beans are left out. Both save calls still run when a list ends up empty.
     */
    private void saveModifiedNodes(List<Node> nodes) {
        if (!Utils.isListEmpty(nodes)) {
            List<WordsCatalogListBean> wordsCatalogListBeansToBeSave = new ArrayList<>();
            List<TagListBean> tagListBeansToBeSave = new ArrayList<>();
            for (Node node : nodes) {
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean bookCatalogBean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean wordsCatalogListBean = bookCatalogBean.getWordsCatalogListBean();
                    if (wordsCatalogListBean != null) {
                        wordsCatalogListBean.setCatalogSwitch(bookCatalogBean.getItemSwitch());
                        wordsCatalogListBeansToBeSave.add(wordsCatalogListBean);
                    }
                    TagListBean tagListBean = bookCatalogBean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(bookCatalogBean.getItemSwitch());
                        tagListBeansToBeSave.add(tagListBean);
                    }
                }
            }
            mModel.saveWordsCatalogList(wordsCatalogListBeansToBeSave, classId);
            mModel.saveWordsTaglist(tagListBeansToBeSave, classId);
        }
    }

}
