/*
 * Drives the Chinese basics chapter catalog screen. init reads the book, class and student ids
 * from the bundle, builds the model, sets up the page header and requests the catalog. A response
 * is parsed with Gson on an io thread and checked against its code. dealCatalogData then writes it
 * to the local database, and loadCatalogDataFromDB reads it back to redraw the page; refreshPage
 * is only called from there, so the page shows the stored copy. A failed request or an empty body
 * goes straight to the stored copy, and switchItems sends changed chapter switch states, then
 * either persists them or flips them back.
 */
package com.xh.abrustu.chinese.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.chinese.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.chinese.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.chinese.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.chinese.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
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

/**
 * 语文基础章节Presenter
 */

public class ChineseBasicsCatalogPresenter extends XhBasePresenter<IChineseBasicsCatalogView> implements IChineseBasicsCatalogPresenter {

    /**
     * Created in init; requestCatalogData returns early while it is null, but the other methods
     * use it unchecked, so init must run before them.
     */
    private IChineseBasicsCatalogModel mModel;
    private String bookId;
    /**
     * Read with getInt and so 0 when the key is absent; used for database loads and for saving
     * switched nodes, while dealCatalogData saves under the class id from the response instead.
     */
    private int classId;
    private boolean isForStudent;//标记是否学生端
    /**
     * Defaults to 0 when absent and is sent with every catalog request.
     */
    private int studentId;


    /**
     * Expects a bundle holding the keys read below; each missing key falls back to null, false, 0
     * or true as given at each read.
     */
    @Override
    public void init(Bundle bundle) {
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");
        mModel = new ChineseBasicsCatalogModel(bookId, isForStudent);
        // Defaults to true, so switching stays enabled unless the caller turns it off explicitly.
        boolean switchEnable = bundle.getBoolean("switchEnable",true);
        if(mView != null)
            mView.setSwitchEnable(switchEnable);
        if (mView != null) {
            if (isForStudent) {
                mView.initStudentHead();
            } else {
                mView.initTeacherHead(classId);
            }
        }
        // Issued last so the model and the header already exist when the request and its callbacks
        // run.
        requestCatalogData();
    }

    /**
     * 从数据库中加载章节目录列表
     */
    public void loadCatalogDataFromDB() {
        // The view can detach at any time, so every use of mView checks it.
        if (mView != null) {
            mView.showProgress();
        }
        // Only used to log how long the database read took.
        final long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> e) {
                // Runs on an io thread because of subscribeOn; the list is delivered to the
                // consumer on the main thread.
                List<WordsBookCatalogBean> wordsBookCatalogBeanList = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                e.onNext(wordsBookCatalogBeanList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                    @Override
                    public void accept(List<WordsBookCatalogBean> wordsBookCatalogBeans) {
                        // Hides the progress and redraws the page; this is also where a save in
                        // dealCatalogData finally clears the progress it inherited.
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(wordsBookCatalogBeans);
                        }
                    }
                }, (e) -> {
                    // On a read error only the progress is hidden, so the page keeps whatever it
                    // showed before.
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });
    }


    /**
     * 播放音频
     */
    @Override
    public void playSound(String key) {
        // Progress is shown and hidden through the listener callbacks, and each one checks the
        // view because playback may outlive it.
        SoundManager.getInstance().startPlaySound(bookId, key, new OnJump2DoExercisePageListener() {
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
        // Guards against a call before init or after the view has detached; nothing is shown or
        // sent in that case.
        if (mView == null || mModel == null) {
            return;
        }
        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String json) {
                // An empty body is not parsed; the progress indicator shown above is hidden and the
                // local copy is shown instead.
                if (TextUtils.isEmpty(json) || mView == null) {
                    if (mView != null) {
                        mView.hideProgress();
                        loadCatalogDataFromDB();
                    }
                    return;
                }
                final long curTime = System.currentTimeMillis();
                Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> e) {
                        Gson gson = new Gson();
                        WordsBookCatalogDataBean dataBean = null;
                        try {
                            // A syntax error is passed to onError so the error consumer below
                            // hides the progress instead of the page waiting forever.
                            dataBean = gson.fromJson(json, WordsBookCatalogDataBean.class);
                        } catch (JsonSyntaxException jsonSyntaxException) {
                            jsonSyntaxException.printStackTrace();
                            e.onError(jsonSyntaxException);
                            return;
                        }
                        e.onNext(dataBean);
                        DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                            @Override
                            public void accept(WordsBookCatalogDataBean dataBean) {
                                // A response that parsed to null is dropped here without hiding
                                // the progress.
                                if (mView == null || dataBean == null) {
                                    return;
                                }
                                // Student responses use their own codes. 201 saves the catalog,
                                // 202 also shows the teacher control hint before saving, and 106
                                // only shows the message. Any other code only hides the progress.
                                if(isForStudent){
                                    int code = dataBean.getCode();
                                    switch (code){
                                        case 201:
                                            dealCatalogData(dataBean);
                                            break;
                                        case 106:
                                            mView.hideProgress();
                                            mView.showToast(dataBean.getMessage());
                                            break;
                                        case 202:
                                            mView.showTeacherControlHint(true);
                                            dealCatalogData(dataBean);
                                            break;
                                        default:
                                            mView.hideProgress();
                                            break;
                                    }
                                }else{
                                    // Teacher side: only code 0 counts as success. For example,
                                    // code 1 hides the progress and shows the server message, and
                                    // the stored catalog is not reloaded.
                                    if (dataBean.getCode() != 0) {
                                        if (mView != null) {
                                            mView.hideProgress();
                                            mView.showErrorMessage(dataBean.getMessage());
                                        }
                                    } else {
                                        dealCatalogData(dataBean);
                                    }
                                }
                            }
                        }, (e) -> {
                            // Any parse or delivery error only hides the progress; the stored copy
                            // is not loaded here.
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        });
            }

            @Override
            public void failed(RequestFailBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(bean);
                    // The failure is reported first, then the stored copy is shown so the page is
                    // not left empty.
                    loadCatalogDataFromDB();//网络请求失败，从数据库加载数据
                }
            }
        });
    }


    /**
     * 处理接口返回的数据,保存到数据库
     */
    private void dealCatalogData(WordsBookCatalogDataBean dataBean) {
        // map runs on an io thread because of subscribeOn, so both database writes happen off the
        // main thread; it returns the same bean unchanged.
        Observable.just(dataBean).subscribeOn(Schedulers.io()).map((dataBean1) -> {
            long curTime = System.currentTimeMillis();
            // The class id from the response, not the classId field, keys the saved rows.
            int classIdFromNet = dataBean1.getResponseBody().getClassId();
            //保存章节相关信息
            List<WordsCatalogListBean> catalogListBeans = isForStudent ? dataBean1.getResponseBody().getStudentCatalog() : dataBean1.getResponseBody().getCatalogList();
            // Students get the studentCatalog list and teachers the catalogList, both saved the
            // same way.
            mModel.saveWordsCatalogList(catalogListBeans, classIdFromNet);
            //保存章节标签相关信息
            List<TagListBean> tagListBeans = dataBean1.getResponseBody().getTagList();
            // An empty or missing tag list is skipped, so this call writes no tag rows in that
            // case.
            if (!Utils.isListEmpty(tagListBeans)) {
                mModel.saveWordsTaglist(tagListBeans, classIdFromNet);
            }
            DebugLogUtils.e("map时间" + (System.currentTimeMillis() - curTime));
            return dataBean1;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((dataBean1) -> {
            //更新页面
            loadCatalogDataFromDB();
        }, (e) -> {
            // A failed save hides the progress and shows the exception message; the page is not
            // reloaded.
            if (mView != null) {
                mView.hideProgress();
                mView.showErrorMessage(e.getMessage());
            }
        });

    }


    /**
     * 上报错误
     */
    @Override
    public void reportError(String key) {
        if (mView == null)
            return;
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        // The subject is looked up from the book id rather than stored on the presenter.
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setTagCode(key);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
        // The cast requires the view to be a ChineseBasicsCatalogFragment; any other view
        // implementation throws ClassCastException here.
        wrongDialog.showWrongDialog(((ChineseBasicsCatalogFragment) mView).getActivity(), bookId, null, key, "wrongChineseBaseType");
    }

    /**
     * 切换章节状态并提交
     *
     * @param nodes 需要修改状态的nodes列表
     */
    @Override
    public void switchItems(List<Node> nodes) {
        // With no nodes or no view, nothing is sent and no progress is shown.
        if (Utils.isListEmpty(nodes) || mView == null)
            return;
        mView.showProgress();
        // The class id from init and the node list go to the model, which builds the patch
        // request.
        mModel.patchBookCatalogReq(bookId, classId, nodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String responseJson) {
                // The nodes reaching this point already carry the new switch state. On success it
                // is persisted, and on any failure (a malformed body too) it is flipped back.
                SwitchCatalogueResBean responseBean = null;
                try {
                    responseBean = new Gson().fromJson(responseJson, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    jsonSyntaxException.printStackTrace();
                }
                if (responseBean == null) {
                    //若返回的数据为null,将状态重置为之前的状态
                    resetCatalogStatus(nodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("设置章节失败");
                    }
                    // A null body is replaced by a marker so the uploaded log line still records
                    // the null case.
                    if (responseJson == null) {
                        responseJson = "self:null";
                    }

                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----" + responseJson);
                    return;
                }
                // A non-zero code reverts the nodes, shows the server message and uploads the raw
                // body to the log.
                if (responseBean.getCode() != 0) {
                    resetCatalogStatus(nodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(responseBean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----" + responseJson);
                } else {
                    // The new states are saved before notifyPage so a redraw that reads them back
                    // sees the stored values.
                    saveModifiedNodes(nodes);
                    CustomToastUtil.showSuccessToast("设置章节成功");
                    if (mView != null) {
                        mView.notifyPage();
                        mView.hideProgress();
                    }
                }

            }

            @Override
            public void failed(RequestFailBean bean) {
                //请求失败,将状态重置为之前的状态
                resetCatalogStatus(nodes);
                if (mView != null) {
                    mView.hideProgress();
                }
                // The error toast is shown even when the view is gone, since it does not go
                // through the view.
                CustomToastUtil.showErrorToast(bean.getTipInfo());
            }
        });
    }

    /**
     * 重置自己的节点状态
     *
     * @param nodes 需要修改状态的nodes列表
     */
    private void resetCatalogStatus(List<Node> nodes) {
        // Every node is set to the opposite of the first node's switch, which assumes all nodes
        // were switched to the same value. Example: the first node holds 1, so appliedStatus is 0
        // and every node gets 0.
        if (!Utils.isListEmpty(nodes)) {
            // Casts each tag without a type check, so every node here must carry a
            // WordsBookCatalogBean tag.
            int status = ((WordsBookCatalogBean) nodes.get(0).getTag()).getItemSwitch();
            int appliedStatus;
            if (status == 1)
                appliedStatus = 0;
            else
                appliedStatus = 1;
            for (int i = 0; i < nodes.size(); i++) {
                ((WordsBookCatalogBean) nodes.get(i).getTag()).setItemSwitch(appliedStatus);
            }
        }
    }

    /**
     * 保存修改后的数据到本地数据库
     */
    private void saveModifiedNodes(List<Node> nodes) {
        // Copies each node's current switch onto its catalog and tag beans and saves both lists
        // under classId.
        if (!Utils.isListEmpty(nodes)) {
            List<WordsCatalogListBean> wordsCatalogListBeans = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for (Node node : nodes) {
                // Nodes whose tag is not a WordsBookCatalogBean are skipped here, unlike in
                // resetCatalogStatus.
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean wordsCatalogListBean = wordsBookCatalogBean.getWordsCatalogListBean();
                    // A bean may hold a catalog entry, a tag entry or both; each part present is
                    // updated and collected separately.
                    if (wordsCatalogListBean != null) {
                        wordsCatalogListBean.setCatalogSwitch(wordsBookCatalogBean.getItemSwitch());
                        wordsCatalogListBeans.add(wordsCatalogListBean);
                    }
                    TagListBean tagListBean = wordsBookCatalogBean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(wordsBookCatalogBean.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            // Both saves run even when one list stayed empty, for example when every node carried
            // only tag entries.
            mModel.saveWordsCatalogList(wordsCatalogListBeans, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }
    }


}
