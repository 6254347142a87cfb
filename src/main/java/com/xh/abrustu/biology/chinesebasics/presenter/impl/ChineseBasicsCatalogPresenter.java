/*
 * Loads and shows a chapter catalog for a book, in a student or teacher mode, and lets chapters be
 * switched on or off. init reads the bundle, builds the model and header, then calls
 * requestCatalogData. A successful response is parsed with Gson on an IO thread and checked by its
 * code on the main thread. dealCatalogData then writes it into the local database, and
 * loadCatalogDataFromDB reads it back into the view; a failed HTTP request goes straight to the
 * database copy. switchItems sends toggled nodes to the server, saving their switch state on
 * success and flipping it back on failure. The fields set in init feed every later request, so
 * init must run first.
 */
package com.xh.abrustu.biology.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.biology.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.biology.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.biology.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.biology.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.biology.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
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
 * 语文基础积累目录页的Presenter，学生端和老师端共用
 */

public class ChineseBasicsCatalogPresenter extends XhBasePresenter<IChineseBasicsCatalogView> implements IChineseBasicsCatalogPresenter {

    /**
     * Created in init. requestCatalogData returns early while this is null, but the other methods
     * use it directly.
     */
    private IChineseBasicsCatalogModel mModel;
    private String bookId;
    /**
     * Also selects getStudentCatalog over getCatalogList in dealCatalogData and picks the
     * response-code rules in requestCatalogData.
     */
    private boolean isForStudent;//是否是学生
    /**
     * Is 0 when the bundle has no such key. It is the database key for loading and saving and is
     * sent with patchBookCatalogReq.
     */
    private int classId;
    /**
     * Is 0 when absent; it is only passed to mModel.requestCatalogData.
     */
    private int studentId;

    @Override
    public void init(Bundle bundle) {
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");//classId
        // Must come after the bundle reads because the model takes bookId and isForStudent.
        mModel = new ChineseBasicsCatalogModel(bookId, isForStudent);
        // Defaults to true when the key is missing.
        boolean switchEnable = bundle.getBoolean("switchEnable", true);
        if (mView != null) {
            mView.setSwitchEnable(switchEnable);
        }
        //初始化头部
        if (mView != null) {
            if (isForStudent) {
                mView.initStudentHead();
            }else{
                mView.initTeacherHead(classId);
            }
        }
        //这里要向表请求真实数据了
        requestCatalogData();
    }

    /**
     * Reads the stored catalog for bookId and classId on an IO thread and hands the list to
     * refreshPage on the main thread. On an error, progress is hidden and the page stays as it
     * was.
     */
    public void loadCatalogDataFromDB() {
        if (mView != null) {
            mView.showProgress();
        }
        final long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {

            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> emitter) {
                List<WordsBookCatalogBean> list = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                // Emits one list and then completes, so accept runs at most once per call.
                emitter.onNext(list);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                    @Override
                    public void accept(List<WordsBookCatalogBean> list) {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(list);
                        }
                    }
                }, throwable -> {
                    if (mView != null) {

                        mView.hideProgress();
                    }
                });

    }

    @Override
    public void playSound(String soundClip) {
        // The listener forwards SoundManager's progress callbacks to the view's progress
        // indicator.
        SoundManager.getInstance().startPlaySound(bookId, soundClip, new OnJump2DoExercisePageListener() {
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
        // With no view or model nothing happens, not even the progress indicator.
        if (mView == null ||mModel==null) {
            return;
        }
        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                if (mView == null) return;
                // A null or empty body only hides progress; unlike failed, it does not fall back
                // to the database.
                if (TextUtils.isEmpty(parse)) {
                    mView.hideProgress();
                    return;
                }

                final long curTime = System.currentTimeMillis();

                Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {

                    @Override
                    public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> emitter) {
                        Gson gson = new Gson();
                        WordsBookCatalogDataBean bean = null;
                        try {
                            bean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // A syntax error goes to the throwable handler below, which only hides
                            // progress.
                            emitter.onError(e);
                            return;
                        }
                        emitter.onNext(bean);
                        DebugLogUtils.e("Gson\u8017\u65f6" + (System.currentTimeMillis() - curTime));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                            @Override
                            public void accept(WordsBookCatalogDataBean bean) {
                                if (mView != null) {
                                    if (bean == null) {
                                        return;
                                    }
                                    // Students: 106 hides progress and toasts the message, 201
                                    // stores and reloads, and 202 does the same after showing the
                                    // teacher-control hint. Any other code only hides progress.
                                    // For 201 and 202, progress stays visible until the database
                                    // reload ends.
                                    if (isForStudent) {
                                        //代表学生
                                        switch (bean.getCode()) {
                                            case 106:
                                                mView.hideProgress();
                                                mView.showToast(bean.getMessage());
                                                break;
                                            case 201:
                                                dealCatalogData(bean);
                                                break;
                                            case 202:
                                                mView.showTeacherControlHint(true);
                                                dealCatalogData(bean);
                                                break;
                                            default:
                                                mView.hideProgress();
                                                break;
                                        }

                                    }else{
                                        // Teachers: only code 0 counts as success; anything else
                                        // is shown as an error message.
                                        if (bean.getCode() != 0) {
                                            if (mView != null) {
                                                mView.hideProgress();
                                                mView.showErrorMessage(bean.getMessage());
                                            }
                                            return;
                                        }
                                        dealCatalogData(bean);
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
            public void failed(RequestFailBean message) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(message);
                    // hideProgress ran first, but loadCatalogDataFromDB shows progress again until
                    // its read ends.
                    loadCatalogDataFromDB();
                }
            }
        });

    }

    /**
     * The save runs inside map on an IO thread, then the main thread reloads from the database.
     * The page therefore shows what was stored, not the raw response. Any exception in map, such
     * as a missing response body, reaches the error handler, which shows its message.
     */
    private void dealCatalogData(WordsBookCatalogDataBean bean) {
        //数据保存到数据库后，从数据库加载并显示
        Observable.just(bean).subscribeOn(Schedulers.io()).map(wordsBookCatalogDataBean -> {
            final long currentTimeMillis = System.currentTimeMillis();
            // This local shadows the classId field, so rows are saved under the class id from the
            // response. The reload that follows still uses the field set in init.
            int classId = wordsBookCatalogDataBean.getResponseBody().getClassId();
            List<WordsCatalogListBean> catalogList = isForStudent?wordsBookCatalogDataBean.getResponseBody().getStudentCatalog():wordsBookCatalogDataBean.getResponseBody().getCatalogList();
            mModel.saveWordsCatalogList(catalogList, classId);
            List<TagListBean> tagList = wordsBookCatalogDataBean.getResponseBody().getTagList();

            // The catalog list is always saved; the tag save is skipped when the tag list is null
            // or empty.
            if (!Utils.isListEmpty(tagList)) {
                mModel.saveWordsTaglist(tagList, classId);
            }
            DebugLogUtils.e("map\u65f6\u95f4" + (System.currentTimeMillis() - currentTimeMillis));
            return wordsBookCatalogDataBean;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(wordsBookCatalogDataBean -> {

            loadCatalogDataFromDB();
        }, throwable -> {
            if (mView != null) {

                mView.hideProgress();
                mView.showErrorMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Builds an objection request from bookId, the book's subject from BookProxyManager, and the
     * tag code, then opens WrongDialog. mView must be a ChineseBasicsCatalogFragment or the cast
     * throws ClassCastException.
     */
    @Override
    public void reportError(String code) {
        if (mView == null) return;

        SendObjectionReqBean bean = new SendObjectionReqBean();
        bean.setBookId(bookId);
        bean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        bean.setTagCode(code);
        WrongDialog dialog = new WrongDialog();
        dialog.setSendObjectionReqBean(bean);
        dialog.showWrongDialog(((ChineseBasicsCatalogFragment) mView).getActivity(), bookId,null,code, "wrongChineseBaseType");

    }

    /**
     * The nodes' WordsBookCatalogBean tags already hold the new switch state when this runs. On
     * success that state is written to the database. On an unparseable body, a nonzero code or an
     * HTTP failure, resetCatalogStatus flips it back.
     */
    @Override
    public void switchItems(List<Node> nodes) {
        // An empty or null list, or no view, sends no request.
        if (Utils.isListEmpty(nodes) || mView == null) return;

        mView.showProgress();
        mModel.patchBookCatalogReq(bookId, classId, nodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String self) {
                SwitchCatalogueResBean bean = null;
                try {
                    bean = new Gson().fromJson(self, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }
                // Null here means parsing threw, or Gson returned null for a null or empty body.
                if (bean == null) {

                    resetCatalogStatus(nodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("\u8bbe\u7f6e\u7ae0\u8282\u5931\u8d25");
                    }
                    String printMessage = self==null?"self:null":self;
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----"+printMessage);
                    return;
                }
                if (bean.getCode() != 0) {

                    resetCatalogStatus(nodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(bean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----"+self);
                    return;
                }
                //这个时候更新表
                saveModifiedNodes(nodes);
                CustomToastUtil.showSuccessToast("\u8bbe\u7f6e\u7ae0\u8282\u6210\u529f");
                if (mView != null) {
                    //刷新ui
                    mView.notifyPage();
                    mView.hideProgress();
                }

            }

            @Override
            public void failed(RequestFailBean message) {
                /**
                 * 修改失败,将nodes的状态修改回来
                 */
                resetCatalogStatus(nodes);

                if (mView != null) {
                    mView.hideProgress();
                }

                // Shown through CustomToastUtil rather than mView, so it appears even when the
                // view is gone.
                CustomToastUtil.showErrorToast(message.getTipInfo());
            }
        });
    }

    /**
     * Takes the first node's switch as the state of the whole list: 1 becomes 0 and any other
     * value becomes 1, and the result is written to every node. For example, if the first node
     * holds 1, all nodes get 0. Every tag must be a WordsBookCatalogBean or the cast throws.
     */
    private void resetCatalogStatus(List<Node> nodes) {
        if (Utils.isListEmpty(nodes)) return;
        int switchStatus = ((WordsBookCatalogBean) nodes.get(0).getTag()).getItemSwitch();
        switchStatus = (switchStatus == 1) ? 0 : 1;
        for (int i = 0; i < nodes.size(); i++) {
            ((WordsBookCatalogBean) nodes.get(i).getTag()).setItemSwitch(switchStatus);
        }
    }

    /**
     * 更新word开关的
     *
     * @param nodes
     */
    private void saveModifiedNodes(List<Node> nodes) {
        // Copies each node's itemSwitch into its linked catalog row and its tag row, so one node
        // can add to both lists. Nodes whose tag is not a WordsBookCatalogBean are skipped.
        if (Utils.isListEmpty(nodes)) return;
        List<WordsCatalogListBean> cataBeans = new ArrayList<>();
        List<TagListBean> tagBeans = new ArrayList<>();
        for (Node node : nodes) {
            if (node.getTag() instanceof WordsBookCatalogBean) {
                WordsBookCatalogBean dataBean = (WordsBookCatalogBean) node.getTag();
                WordsCatalogListBean wordsCatalogListBean = dataBean.getWordsCatalogListBean();
                if (wordsCatalogListBean != null) {
                    wordsCatalogListBean.setCatalogSwitch(dataBean.getItemSwitch());
                    cataBeans.add(wordsCatalogListBean);
                }
                TagListBean tagListBean = dataBean.getTagListBean();
                if (tagListBean != null) {
                    tagListBean.setTagSwitch(dataBean.getItemSwitch());
                    tagBeans.add(tagListBean);
                }
            }
        }
        // Both saves run even when a list is empty, and both use the classId field from init.
        mModel.saveWordsCatalogList(cataBeans, classId);
        mModel.saveWordsTaglist(tagBeans, classId);

    }


}
