/*
 * Drives a word-book catalogue screen in either teacher or student mode. init reads the book,
 * class and student ids from a bundle, builds the model, sets up the view header and requests the
 * catalogue over the network. A reply that parses is saved through the model to the local database
 * off the main thread, and the screen is then refreshed by reloading from that database. A network
 * failure falls back to the database directly. Chapter toggles send a patch request: on success
 * the new switch values are written locally, and on every failure path the nodes' switches are
 * flipped back.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.chinesebasic.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.chinesebasic.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.chinesebasic.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinesebasic.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChineseBasicsCatalogPresenter extends XhBasePresenter<IChineseBasicsCatalogView> implements IChineseBasicsCatalogPresenter {
    /**
     * Set only in init. requestCatalogData returns early while this is null, but the other methods
     * that call the model expect init to have run first.
     */
    private IChineseBasicsCatalogModel mModel;
    private String bookId;
    private boolean isForStudent;
    /**
     * Defaults to 0 when the bundle has no student id, and is passed as-is to the catalogue
     * request.
     */
    private int studentId;
    /**
     * Read with getInt's default of 0. It is used for the database query and for saving toggled
     * nodes, while dealCatalogData saves using the class id carried in the response instead.
     */
    private int classId;

    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(3234);
        bookId = bundle.getString("KEY_BOOK_ID");
        // Teacher mode is the default. This flag chooses the header, how response codes are
        // handled, and which catalogue list from the response is saved.
        isForStudent = bundle.getBoolean("isForStudent", false);//默认老师
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");
        // The model must exist before requestCatalogData at the end of init, which otherwise
        // returns without doing anything.
        mModel = new ChineseBasicsCatalogModel(bookId, isForStudent);
        // Toggling stays enabled unless the bundle explicitly passes false.
        boolean switchEnable = bundle.getBoolean("switchEnable", true);
        if (mView != null) {
            mView.setSwitchEnable(switchEnable);
        }
        if (mView != null) {
            if (isForStudent) {
                mView.initStudentHead();
            } else {
                mView.initTeacherHead(classId);
            }
        }
        // Runs after the header is set up, so the progress indicator appears on a view that is
        // already initialised.
        requestCatalogData();
        AppMethodBeat.o(3234);
    }

    /**
     * 加载数据从数据库
     */
    public void loadCatalogDataFromDB() {
        // Queries the catalogue for bookId and classId on the io scheduler and delivers the list
        // to refreshPage on the main thread. Progress is hidden on both success and error. This is
        // called after a network reply has been saved and also when the request fails.
        AppMethodBeat.i(3235);
        if (mView != null) {
            mView.showProgress();
        }
        // Captured before subscribing, so the logged duration includes the hop to the io thread as
        // well as the query.
        long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> e) {
                AppMethodBeat.i(3223);
                List<WordsBookCatalogBean> wordsBookCatalogList = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                e.onNext(wordsBookCatalogList);
                e.onComplete();
                AppMethodBeat.o(3223);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WordsBookCatalogBean>>() {
            @Override
            public void accept(List<WordsBookCatalogBean> list) {
                AppMethodBeat.i(3221);
                //回调刷新页面
                if (mView != null) {
                    mView.hideProgress();
                    mView.refreshPage(list);
                }
                AppMethodBeat.o(3221);
            }
        }, throwable -> {
            // A failed read only hides progress. No message is shown and the page keeps whatever
            // it already displayed.
            AppMethodBeat.i(3246);
            if (mView != null) {
                mView.hideProgress();
            }
            AppMethodBeat.o(3246);
        });
        AppMethodBeat.o(3235);
    }


    /**
     * 朗读按钮点击
     *
     * @param soundName 语音地址
     */
    @Override
    public void playSound(String soundName) {
        // Playback is keyed by bookId plus the sound name. The listener maps SoundManager's
        // progress callbacks onto the view's progress indicator, skipping them once the view is
        // gone.
        AppMethodBeat.i(3236);
        SoundManager.getInstance().startPlaySound(bookId, soundName, new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                AppMethodBeat.i(3224);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(3224);
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(3225);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(3225);
            }
        });
        AppMethodBeat.o(3236);
    }

    /**
     * 网络请求获取目录数据
     */
    @Override
    public void requestCatalogData() {
        AppMethodBeat.i(3237);
        // Before init has created the model, or while no view is attached, no request is sent and
        // no progress is shown.
        if (mView == null || mModel == null) {
            AppMethodBeat.o(3237);
            return;
        }
        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String json) {
                AppMethodBeat.i(3231);
                // An empty body only hides progress: no error is shown and there is no fallback to
                // the database.
                if (TextUtils.isEmpty(json) || mView == null) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(3231);
                    return;
                }
                long curTime = System.currentTimeMillis();
                Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> e) {
                        AppMethodBeat.i(3228);
                        // Parsing runs on the io scheduler. A syntax error is passed to onError,
                        // and the throwable handler below only hides progress.
                        Gson gson = new Gson();
                        WordsBookCatalogDataBean result = null;
                        try {
                            result = gson.fromJson(json, WordsBookCatalogDataBean.class);
                        } catch (JsonSyntaxException exception) {
                            exception.printStackTrace();
                            e.onError(exception);
                            AppMethodBeat.o(3228);
                            return;
                        }
                        e.onNext(result);
                        DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                        e.onComplete();
                        AppMethodBeat.o(3228);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                            @Override
                            public void accept(WordsBookCatalogDataBean result) {
                                AppMethodBeat.i(3226);
                                if (mView != null && result != null) {
                                    // The student and teacher branches read different success
                                    // codes: 201/202 for students, 0 for teachers.
                                    if (isForStudent) {//学生端
                                        // Student codes: 202 shows the teacher-control hint and
                                        // still loads the catalogue; 201 just loads it; 106 only
                                        // toasts the message. Any other code only hides the
                                        // progress.
                                        switch (result.getCode()) {
                                            case 202://未开启
                                                mView.showTeacherControlHint(true);
                                                dealCatalogData(result);
                                                break;
                                            case 201://已开启
                                                dealCatalogData(result);
                                                break;
                                            case 106://已关闭
                                                mView.hideProgress();
                                                mView.showToast(result.getMessage());
                                                break;
                                            default:
                                                mView.hideProgress();
                                                break;
                                        }
                                    } else {//老师
                                        // For teachers only code 0 counts as success. Any other
                                        // code shows the server's message and leaves the page as
                                        // it was.
                                        if (result.getCode() == 0) {
                                            dealCatalogData(result);
                                        } else if (mView != null) {
                                            mView.hideProgress();
                                            mView.showErrorMessage(result.getMessage());
                                        }
                                    }
                                }
                                AppMethodBeat.o(3226);
                            }
                        }, throwable -> {
                            AppMethodBeat.i(3233);
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            AppMethodBeat.o(3233);
                        });
                AppMethodBeat.o(3231);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(3232);
                // Progress is hidden and the failure reported before falling back to the cached
                // catalogue. loadCatalogDataFromDB then shows its own progress while it reads.
                // Nothing happens if the view has detached.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                    loadCatalogDataFromDB();
                }
                AppMethodBeat.o(3232);
            }
        });
        AppMethodBeat.o(3237);
    }

    /**
     * 处理网络数据
     */
    private void dealCatalogData(WordsBookCatalogDataBean body) {
        // Saving happens on the io scheduler. Afterwards the page is reloaded from the database on
        // the main thread, so the view always shows the stored form rather than the raw response.
        AppMethodBeat.i(3238);
        Observable.just(body).subscribeOn(Schedulers.io()).map(new Function<WordsBookCatalogDataBean, WordsBookCatalogDataBean>() {
            @Override
            public WordsBookCatalogDataBean apply(WordsBookCatalogDataBean catalogData_New) throws Exception {
                AppMethodBeat.i(3245);
                long curTime = System.currentTimeMillis();
                // This local variable shadows the classId field, so rows are saved under the class
                // id returned by the server.
                int classId = catalogData_New.getResponseBody().getClassId();
                // Student replies carry studentCatalog and teacher replies carry catalogList. Only
                // the list matching the mode is stored.
                List<WordsCatalogListBean> catalogList = isForStudent ?
                        catalogData_New.getResponseBody().getStudentCatalog() : catalogData_New.getResponseBody().getCatalogList();
                //保存目录到本地,子线程中
                mModel.saveWordsCatalogList(catalogList, classId);

                //保存标签到本地,子线程中
                List<TagListBean> tagList = catalogData_New.getResponseBody().getTagList();
                // The tag list is saved only when it is non-empty, so an empty reply leaves stored
                // tags untouched. The catalogue list is saved unconditionally.
                if (!Utils.isListEmpty(tagList)) {
                    mModel.saveWordsTaglist(tagList, classId);
                }
                DebugLogUtils.e("map时间" + (System.currentTimeMillis() - curTime));
                AppMethodBeat.o(3245);
                return catalogData_New;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WordsBookCatalogDataBean>() {
            @Override
            public void accept(WordsBookCatalogDataBean catalogData_New) {
                AppMethodBeat.i(3244);
                //重新从数据库取数据
                loadCatalogDataFromDB();
                AppMethodBeat.o(3244);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AppMethodBeat.i(3243);
                if (mView != null) {
                    mView.hideProgress();
                    // Exceptions thrown by either model save arrive here, and their message is
                    // shown as the error.
                    mView.showErrorMessage(throwable.getMessage());
                }
                AppMethodBeat.o(3243);
            }
        });
        AppMethodBeat.o(3238);
    }

    /**
     * 教材校正点击事件点击
     */
    @Override
    public void reportError(String tagCode) {
        AppMethodBeat.i(3239);
        // Without a view there is no Activity to host the dialog, so nothing is built.
        if (mView == null) {
            AppMethodBeat.o(3239);
            return;
        }
        //跳转到教材校正弹窗
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        // The subject is looked up from BookProxyManager by bookId rather than passed in.
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setTagCode(tagCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
        // mView is cast to ChineseBasicsCatalogFragment to reach its Activity, so the attached
        // view must be that fragment or the cast throws.
        wrongDialog.showWrongDialog(((ChineseBasicsCatalogFragment) mView).getActivity(), bookId, null, tagCode, "wrongChineseBaseType");
        AppMethodBeat.o(3239);
    }

    /**
     * 列表开关切换, 提交网络请求成功之后,保存到本地数据库
     */
    @Override
    public void switchItems(List<Node> gradationNodes) {
        // Each node's WordsBookCatalogBean tag is expected to already hold the new switch value
        // when this is called. Success persists that value, and every failure path inverts it back
        // via resetCatalogStatus.
        AppMethodBeat.i(3240);
        // An empty node list, or no attached view, sends no request and shows no progress.
        if (Utils.isListEmpty(gradationNodes) || mView == null) {
            AppMethodBeat.o(3240);
            return;
        }
        mView.showProgress();
        mModel.patchBookCatalogReq(bookId, classId, gradationNodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                AppMethodBeat.i(3229);
                // Gson returns null for null or empty input, and malformed input is caught; both
                // are handled below as a failed switch.
                SwitchCatalogueResBean switchCatalogueResBean = null;
                try {
                    switchCatalogueResBean = new Gson().fromJson(s, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }
                if (switchCatalogueResBean == null) {
                    resetCatalogStatus(gradationNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("设置章节失败");
                    }
                    // A null body is logged as a fixed marker string, so the uploaded log line
                    // still says what came back.
                    if (s == null) {
                        s = "self:null";
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----" + s);
                    AppMethodBeat.o(3229);
                    return;
                }
                // A parsed reply with a non-zero code is a rejection. The toggle is reverted, the
                // server's message is toasted and the raw reply is uploaded.
                if (switchCatalogueResBean.getCode() != 0) {//返回错误码
                    resetCatalogStatus(gradationNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(switchCatalogueResBean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----" + s);
                    AppMethodBeat.o(3229);
                    return;
                }
                //保存到本地DB
                saveModifiedNodes(gradationNodes);
                CustomToastUtil.showSuccessToast("设置章节成功");
                if (mView != null) {
                    mView.notifyPage();
                    mView.hideProgress();
                }
                AppMethodBeat.o(3229);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(3230);
                resetCatalogStatus(gradationNodes);
                if (mView != null) {
                    mView.hideProgress();
                }
                // The error toast is shown even when the view has detached, because it does not go
                // through mView.
                CustomToastUtil.showErrorToast(requestFailBean.getTipInfo());
                AppMethodBeat.o(3230);
            }
        });
        AppMethodBeat.o(3240);
    }

    /**
     * Reads the first node's switch and sets every node to its inverse, so it assumes all nodes
     * share one value. For example, a first value of 1 sets all nodes to 0, and any other value
     * sets all to 1. Every tag is cast to WordsBookCatalogBean without a check.
     */
    private void resetCatalogStatus(List<Node> gradationNodes) {
        AppMethodBeat.i(3241);
        if (!Utils.isListEmpty(gradationNodes)) {
            // An empty list skips the inversion entirely, since there is no first node to read.
            int isShow = ((WordsBookCatalogBean) (gradationNodes.get(0).getTag())).getItemSwitch();
            if (isShow == 1) {
                isShow = 0;
            } else {
                isShow = 1;
            }
            for (int i = 0; i < gradationNodes.size(); i++) {
                ((WordsBookCatalogBean) (gradationNodes.get(i).getTag())).setItemSwitch(isShow);
            }
        }
        AppMethodBeat.o(3241);
    }

    /**
     * Copies each WordsBookCatalogBean tag's itemSwitch onto its catalogue bean and its tag bean,
     * skipping tags of other types and beans that are null. It then saves both lists under the
     * classId field.
     */
    private void saveModifiedNodes(List<Node> gradationNodes) {
        AppMethodBeat.i(3242);
        if (!Utils.isListEmpty(gradationNodes)) {
            List<WordsCatalogListBean> wordsCatalogLists = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for (Node gradationNode : gradationNodes) {
                if ((gradationNode.getTag()) instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) gradationNode.getTag();
                    WordsCatalogListBean wordsCatalogListBean = wordsBookCatalogBean.getWordsCatalogListBean();
                    if (wordsCatalogListBean != null) {
                        wordsCatalogListBean.setCatalogSwitch(wordsBookCatalogBean.getItemSwitch());
                        wordsCatalogLists.add(wordsCatalogListBean);
                    }
                    TagListBean tagListBean = wordsBookCatalogBean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(wordsBookCatalogBean.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            // Runs on whichever thread delivers the HTTP success callback. Both saves are made
            // even if one list ended up empty.
            mModel.saveWordsCatalogList(wordsCatalogLists, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }
        AppMethodBeat.o(3242);
    }
}
