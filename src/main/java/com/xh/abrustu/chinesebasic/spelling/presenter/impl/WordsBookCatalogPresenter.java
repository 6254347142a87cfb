/*
 * Loads a words book catalogue for a student or a teacher and sends changed catalogue switches to
 * the server. init reads the book id, class id and student flag from the arguments, builds the
 * model and calls requestCatalogData. A good response is parsed with Gson on an io thread;
 * dealCatalogData then stores the catalogue and tag rows and loadCatalogDataFromDB reads them back
 * for the view. A failed request also falls back to loadCatalogDataFromDB, so in this class the
 * page is only refreshed from stored rows. switchItems posts the changed nodes, then either saves
 * their switch values or flips them back with resetCatalogStatus. bookId, classId, isForStudent
 * and mModel are set in init and used by every later call, so init must run first.
 */
package com.xh.abrustu.chinesebasic.spelling.presenter.impl;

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
import com.xh.abrustu.chinesebasic.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.chinesebasic.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.chinesebasic.spelling.ui.impl.WordsBookCatalogFragment;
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
    //课本id
    private String bookId;
    //班级id
    private int classId;
    //是教师还是学生
    private boolean isForStudent;
    /**
     * Created in init from bookId and isForStudent; requestCatalogData does nothing until it
     * exists.
     */
    private IWordsBookCatalogModel mModel;

    @Override
    public void init(Bundle arguments) {
        // Each AppMethodBeat.i is paired with an AppMethodBeat.o using the same number to trace
        // the method, so every early return below calls the matching .o first.
        AppMethodBeat.i(7372);
        //课本id
        bookId = arguments.getString("KEY_BOOK_ID");
        //是教师还是学生
        isForStudent = arguments.getBoolean("isForStudent", false);
        //班级id
        classId = arguments.getInt("KEY_CLASS_ID");

        mModel = new WordsBookCatalogModel(bookId, isForStudent);

        if (isForStudent && mView != null) {
            mView.initStudentHead();
        }

        // init ends with the network request; the database is read only after it finishes, with
        // fresh rows or as a fallback on failure.
        requestCatalogData();
        AppMethodBeat.o(7372);
    }

    /**
     * Reads the stored catalogue for bookId and classId on an io thread and hands it to the view
     * on the main thread. It is reached after dealCatalogData saves a response and after a failed
     * request.
     */
    public void loadCatalogDataFromDB() {
        AppMethodBeat.i(7373);
        // Taken on the calling thread, so the logged figure includes the wait for the io thread as
        // well as the database read.
        long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> emitter) {
                AppMethodBeat.i(7361);
                List<WordsBookCatalogBean> data = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                emitter.onNext(data);
                emitter.onComplete();
                AppMethodBeat.o(7361);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                    @Override
                    public void accept(List<WordsBookCatalogBean> data) {
                        AppMethodBeat.i(7359);
                        // The view may be gone by the time the read finishes, so both calls are
                        // skipped then.
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(data);
                        }
                        AppMethodBeat.o(7359);
                    }
                }, throwable -> {
                    // A read error only hides the progress; the page keeps what it showed and no
                    // message is given.
                    AppMethodBeat.i(7389);
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(7389);
                });
        AppMethodBeat.o(7373);
    }

    @Override
    public void playSound(String spellingSoundPath) {
        AppMethodBeat.i(7374);
        // SoundManager does the playback; this presenter only forwards its show and hide progress
        // callbacks to the view, and skips them once the view is gone.
        SoundManager.getInstance().startPlaySound(bookId, spellingSoundPath, new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                AppMethodBeat.i(7362);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(7362);
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(7363);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(7363);
            }
        });
        AppMethodBeat.o(7374);
    }

    @Override
    public void requestCatalogData() {
        AppMethodBeat.i(7375);
        // With no view or model nothing is requested and no progress is shown, so an init that
        // runs before the view is attached loads nothing.
        if (mView == null || mModel == null) {
            AppMethodBeat.o(7375);
            return;
        }
        // Whichever branch below ends the request hides this progress again while the view is
        // attached: empty body, parse error, error code, save error, or the later database read.
        mView.showProgress();
        mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(final String parse) {
                AppMethodBeat.i(7367);
                // With an empty body there is nothing to parse, so the callback only hides the
                // progress.
                if (TextUtils.isEmpty(parse)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(7367);
                    return;
                }
                // Checked after the empty case, so an empty body still hides the progress; a
                // detached view skips parsing.
                if (mView == null) {
                    AppMethodBeat.o(7367);
                    return;
                }
                long curTime = System.currentTimeMillis();
                Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> emitter) {
                        AppMethodBeat.i(7366);
                        Gson gson = new Gson();
                        WordsBookCatalogDataBean dataBean = null;
                        try {
                            dataBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // A JsonSyntaxException goes to the error handler below, which only
                            // hides the progress.
                            emitter.onError(e);
                            AppMethodBeat.o(7366);
                            return;
                        }
                        // If Gson returns null, RxJava 2 rejects the null item and sends an error
                        // instead, which also ends in the error handler.
                        emitter.onNext(dataBean);
                        DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                        emitter.onComplete();
                        AppMethodBeat.o(7366);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                            @Override
                            public void accept(WordsBookCatalogDataBean dataBean) {
                                AppMethodBeat.i(7364);
                                if (mView != null && dataBean != null) {
                                    if (isForStudent) {
                                        // For students, 201 means load, 202 means load and show
                                        // the teacher-control hint, and 106 means show the
                                        // message. Any other code hides the progress and shows
                                        // the message.
                                        switch (dataBean.getCode()) {
                                            case 201:
                                                dealCatalogData(dataBean);
                                                break;
                                            case 202:
                                                //需要提示
                                                mView.showTeacherControlHint(true);
                                                dealCatalogData(dataBean);
                                                break;
                                            case 106:
                                                mView.hideProgress();
                                                mView.showToast(dataBean.getMessage());
                                                break;
                                            default:
                                                mView.hideProgress();
                                                mView.showErrorMessage(dataBean.getMessage());
                                                break;
                                        }
                                    } else {//老师
                                        // Teachers succeed only on code 0, unlike the 201 and 202
                                        // codes used for students.
                                        if (dataBean.getCode() == 0) {
                                            dealCatalogData(dataBean);
                                        } else if (mView != null) {
                                            mView.hideProgress();
                                            mView.showErrorMessage(dataBean.getMessage());
                                        }
                                    }
                                }
                                AppMethodBeat.o(7364);
                            }
                        }, throwable -> {
                            // Unlike the failed callback, a parse error does not fall back to the
                            // stored catalogue; the page keeps its current content.
                            AppMethodBeat.i(7369);
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            AppMethodBeat.o(7369);
                        });
                AppMethodBeat.o(7367);
            }

            @Override
            public void failed(RequestFailBean request) {
                AppMethodBeat.i(7368);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(request);
                    // After a network failure the page is filled from the rows saved last time for
                    // this bookId and classId. The progress is hidden before the read, and the
                    // read hides it again.
                    loadCatalogDataFromDB();
                }
                AppMethodBeat.o(7368);
            }
        });
        AppMethodBeat.o(7375);
    }

    private void dealCatalogData(WordsBookCatalogDataBean dataBean) {
        AppMethodBeat.i(7377);
        // The map step runs the database writes on an io thread; the reread starts on the main
        // thread afterwards, so the view gets the model's stored rows and not the raw response.
        Observable.just(dataBean).subscribeOn(Schedulers.io())
                .map(dataBean1 -> {
                    AppMethodBeat.i(7388);
                    long curTime = System.currentTimeMillis();
                    // Rows are stored under the classId field, the id the database is read with.
                    // Students read studentCatalog and teachers read catalogList.
                    List<WordsCatalogListBean> catalogList = isForStudent ? dataBean1.getResponseBody().getStudentCatalog() : dataBean1.getResponseBody().getCatalogList();
                    // The catalogue list is passed on even when empty, whereas an empty or missing
                    // tag list skips the tag save.
                    mModel.saveWordsCatalogList(catalogList, classId);

                    List<TagListBean> taglist = dataBean1.getResponseBody().getTagList();
                    if (!Utils.isListEmpty(taglist)) {
                        mModel.saveWordsTaglist(taglist, classId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - curTime));
                    AppMethodBeat.o(7388);
                    return dataBean1;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    AppMethodBeat.i(7387);
                    // The mapped value is not used; only the completed save matters before the
                    // reread.
                    loadCatalogDataFromDB();
                    AppMethodBeat.o(7387);
                }, throwable -> {
                    // Any exception thrown in map lands here, for example a null response body;
                    // the view then shows that exception's own message.
                    AppMethodBeat.i(7386);
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    if (mView != null) {
                        mView.showErrorMessage(throwable.getMessage());
                    }
                    AppMethodBeat.o(7386);
                });
        AppMethodBeat.o(7377);
    }

    /**
     * 上报错误
     */
    @Override
    public void reportError(String tagCode) {
        AppMethodBeat.i(7379);
        // Without a view there is no activity to host the dialog, so nothing is reported.
        if (mView == null) {
            AppMethodBeat.o(7379);
            return;
        }
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        // The subject is looked up from the book id, and the grade from the current user.
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setGrade(UserInfoUtil.getGrade());
        sendObjectionReqBean.setTagCode(tagCode);

        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);

        // The view must be a WordsBookCatalogFragment here, because its activity hosts the dialog;
        // bookId and tagCode go to the dialog as well as to the request bean.
        wrongDialog.showWrongDialog(((WordsBookCatalogFragment) mView).getActivity(), bookId, null, tagCode, "wrongSpellWordType");
        AppMethodBeat.o(7379);
    }

    @Override
    public void switchItems(final List<Node> modifiedNodes) {
        AppMethodBeat.i(7381);
        // An empty list or a missing view sends nothing and shows no progress.
        if (Utils.isListEmpty(modifiedNodes) || mView == null) {
            AppMethodBeat.o(7381);
            return;
        }
        mView.showProgress();
        mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                AppMethodBeat.i(7967);
                SwitchCatalogueResBean bean = null;
                try {
                    // A malformed body is logged and leaves bean null, which the check below
                    // handles like an error code.
                    bean = new Gson().fromJson(response, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The UI has already flipped the switches before this request. A non-zero code
                // undoes that flip in memory, and nothing is written to the database. A missing body
                // counts as a non-zero code.
                if (bean == null || bean.getCode() != 0) {
                    //失败时 变回原来的状态
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        if (bean != null) {
                            mView.showToast(bean.getMessage());
                        }
                    }
                    AppMethodBeat.o(7967);
                    return;
                }

                //保存数据
                saveModifiedNodes(modifiedNodes);
                if (mView != null) {
                    mView.notifyPage();
                }
                // 处理成功
                CustomToastUtil.showSuccessToast("设置章节成功");
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(7967);
            }

            @Override
            public void failed(RequestFailBean request) {
                AppMethodBeat.i(7968);
                //失败时 变回原来的值
                resetCatalogStatus(modifiedNodes);
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast(request.getTipInfo());
                AppMethodBeat.o(7968);
            }
        });
        AppMethodBeat.o(7381);
    }

    /**
     * 保存数据到数据库
     */
    private void saveModifiedNodes(List<Node> modifiedNodes) {
        // For each node tagged with a WordsBookCatalogBean, copies its current itemSwitch onto its
        // catalogue bean and its tag bean, whichever are present, and saves both lists under
        // classId. Nodes with other tags are skipped, and both saves run even if one list ends up
        // empty.
        AppMethodBeat.i(7384);
        if (!Utils.isListEmpty(modifiedNodes)) {
            //修改数据库中的开关。
            List<WordsCatalogListBean> catalogListBeans = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for (Node node : modifiedNodes) {
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean tagData = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean catalogListBean = tagData.getWordsCatalogListBean();
                    if (catalogListBean != null) {
                        catalogListBean.setCatalogSwitch(tagData.getItemSwitch());
                        catalogListBeans.add(catalogListBean);
                    }
                    TagListBean tagListBean = tagData.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(tagData.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            mModel.saveWordsCatalogList(catalogListBeans, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }
        AppMethodBeat.o(7384);
    }

    //错误时 变回原来的值
    private void resetCatalogStatus(List<Node> modifiedNodes) {
        // Reads the first node's switch and gives every node the opposite value; this restores the
        // old state only when all nodes were flipped to the same value.
        AppMethodBeat.i(7385);
        if (!Utils.isListEmpty(modifiedNodes)) {
            int switchStatus = ((WordsBookCatalogBean) modifiedNodes.get(0).getTag()).getItemSwitch();
            // For example, a first switch of 1 sets all nodes to 0, and any other value, such as
            // 0, sets all to 1.
            switchStatus = (switchStatus == 1) ? 0 : 1;
            for (int i = 0; i < modifiedNodes.size(); i++) {
                ((WordsBookCatalogBean) modifiedNodes.get(i).getTag()).setItemSwitch(switchStatus);
            }
        }
        AppMethodBeat.o(7385);
    }
}
