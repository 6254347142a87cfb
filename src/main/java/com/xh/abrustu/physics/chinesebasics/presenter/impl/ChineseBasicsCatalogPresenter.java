/*
 * Drives a catalog tree page for one book, for either a student or a teacher. init reads the book,
 * class, student and mode from a Bundle, builds the model and asks it for the catalog from the
 * server. A parsed response is written into the local database, and the page is always filled by
 * reading that database back, which is also the fallback when the request fails or returns an
 * empty body. Parsing and database work run on the io scheduler and view updates on the main
 * thread, each guarded by a null check on the view. switchItems sends toggled nodes to the server
 * and then either stores their new switch values or flips them back.
 */
package com.xh.abrustu.physics.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.physics.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.physics.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.physics.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.physics.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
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
 * Every catalog request, save and read goes through mModel, and each view call checks mView for
 * null because the asynchronous callbacks can run when no view is attached.
 */
public class ChineseBasicsCatalogPresenter extends XhBasePresenter<IChineseBasicsCatalogView> implements IChineseBasicsCatalogPresenter {

    //是否是学生端
    private boolean isForStudent;

    /**
     * Set in init; it keys the model, sound playback, the stored catalog read and error reports.
     */
    private String bookId;

    /**
     * Created in init; requestCatalogData returns early while it is null, so init must run before
     * any request.
     */
    private IChineseBasicsCatalogModel mModel;

    //学生ID
    private int studentId;
    //班级ID
    private int classId;

    public ChineseBasicsCatalogPresenter() {}

    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(3234);
        // Missing keys fall back to defaults: isForStudent false, studentId and classId 0, while
        // bookId may be null.
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");
        mModel = new ChineseBasicsCatalogModel(bookId, isForStudent);
        // Defaults to true when the bundle has no such key.
        boolean switchEnable = bundle.getBoolean("switchEnable", true);
        if (mView != null) {
            mView.setSwitchEnable(switchEnable);
        }
        if (mView != null) {
            // The mode picks the header: students get the student head, teachers get one built for
            // the class id.
            if (isForStudent) {
                mView.initStudentHead();
            } else {
                mView.initTeacherHead(classId);
            }
        }
        //加载远端tree数据
        requestCatalogData();
        AppMethodBeat.o(3234);
    }

    //加载本地tree数据
    public void loadCatalogDataFromDB() {
        // Reads the stored catalog for this book and the field classId on the io scheduler and
        // hands it to the view on the main thread; every path that shows catalog data ends here.
        AppMethodBeat.i(3235);
        if (mView != null) {
            //显示加载框
            mView.showProgress();
        }
        // Start time used only for the elapsed-time debug log below.
        long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> emitter){ AppMethodBeat.i(3226);
                //读取本地目录数据
                List<WordsBookCatalogBean> bookBeanList = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                emitter.onNext(bookBeanList);
                emitter.onComplete(); AppMethodBeat.o(3226);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                               @Override
                               public void accept(List<WordsBookCatalogBean> bookBeanList){ AppMethodBeat.i(3221);
                                   if (mView != null) {
                                       mView.hideProgress();
                                       mView.refreshPage(bookBeanList);
                                   } AppMethodBeat.o(3221);
                               }
                           }, e -> {
                               // A read error only hides the progress, so the page keeps whatever
                               // it showed before.
                               AppMethodBeat.i(3247);
                               if (mView != null) {
                                   mView.hideProgress();
                               } AppMethodBeat.o(3247);
                           }
                );
        AppMethodBeat.o(3235);
    }

    @Override
    public void playSound(String soundName) {
        AppMethodBeat.i(3236);
        // SoundManager reports its own loading through these callbacks, so the same progress view
        // also covers sound loading.
        SoundManager.getInstance().startPlaySound(bookId, soundName, new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress(){ AppMethodBeat.i(3223);
                if (mView != null) {
                    mView.showProgress();
                } AppMethodBeat.o(3223);
            }

            @Override
            public void onHideProgress(){ AppMethodBeat.i(3224);
                if (mView != null) {
                    mView.hideProgress();
                } AppMethodBeat.o(3224);
            }
        });
        AppMethodBeat.o(3236);
    }

    //请求目录数据
    @Override
    public void requestCatalogData() {
        AppMethodBeat.i(3237);
        // Without a model there is nothing to request and without a view nothing to show, so the
        // call is skipped.
        if (mView == null || mModel == null) {
            AppMethodBeat.o(3237);
            return;
        }
        // This progress is hidden in each branch below, or, when the data is saved, by the result
        // handler of loadCatalogDataFromDB.
        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse){ AppMethodBeat.i(3229);
                // An empty body is not parsed or stored; the local copy is shown instead.
                if (!TextUtils.isEmpty(parse) && mView != null) {
                    long curTime = System.currentTimeMillis();
                    Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> emitter){ AppMethodBeat.i(3228);
                            WordsBookCatalogDataBean bean = null;
                            Gson gson = new Gson();
                            // Parsing happens on the io scheduler; a JSON syntax error goes to the
                            // error consumer, which only hides the progress.
                            try {
                                bean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                emitter.onError(e);
                                AppMethodBeat.o(3228);
                                return;
                            }
                            emitter.onNext(bean);
                            DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                            emitter.onComplete(); AppMethodBeat.o(3228);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                                           @Override
                                           public void accept(WordsBookCatalogDataBean bean){ AppMethodBeat.i(3225);
                                               if(mView != null && bean != null){
                                                   // For students, codes 201 and 202 both store the
                                                   // catalog, and 202 also shows the teacher-control
                                                   // hint. Code 106 only shows a toast. Any other code
                                                   // only hides the progress.
                                                   if (isForStudent) {
                                                       switch (bean.getCode()) {
                                                           case 201:
                                                               dealCatalogData(bean);
                                                               break;
                                                           case 202:
                                                               mView.showTeacherControlHint(true);
                                                               dealCatalogData(bean);
                                                               break;
                                                           case 106:
                                                               mView.hideProgress();
                                                               mView.showToast(bean.getMessage());
                                                               break;
                                                           default:
                                                               mView.hideProgress();
                                                               break;
                                                       }
                                                   } else if (bean.getCode() != 0) {
                                                       if (mView != null) {
                                                           mView.hideProgress();
                                                           mView.showErrorMessage(bean.getMessage());
                                                       }
                                                   } else {
                                                       // The progress stays up here until
                                                       // loadCatalogDataFromDB delivers the saved catalog.
                                                       dealCatalogData(bean);
                                                   }
                                               } AppMethodBeat.o(3225);
                                           }
                                       }, e -> {
                                           AppMethodBeat.i(3231);
                                           if (mView != null){
                                               mView.hideProgress();
                                           } AppMethodBeat.o(3231);
                                       }
                            );AppMethodBeat.o(3229);
                } else {
                    if (mView != null) {
                        // The progress is hidden and then shown again at once by
                        // loadCatalogDataFromDB.
                        mView.hideProgress();
                        loadCatalogDataFromDB();
                    }
                    AppMethodBeat.o(3229);
                }
            }

            @Override
            public void failed(RequestFailBean bean){ AppMethodBeat.i(3230);
                if (mView != null) {
                    mView.hideProgress();
                    // The failure is passed to the view first, then the page falls back to
                    // whatever the database already holds.
                    mView.httpFailed(bean);
                    loadCatalogDataFromDB();
                } AppMethodBeat.o(3230);
            }
        }); AppMethodBeat.o(3237);
    }

    //处理目录数据
    private void dealCatalogData(WordsBookCatalogDataBean bean){ AppMethodBeat.i(3238);
        // Stores the response on the io scheduler, then rereads the page from the database on the
        // main thread, so what is displayed is what was saved.
        Observable.just(bean)
                .subscribeOn(Schedulers.io())
                .map(dataBean -> {
                    AppMethodBeat.i(3245);
                    long currentTimeMillis = System.currentTimeMillis();
                    //获取班级id
                    int classId = dataBean.getResponseBody().getClassId();
                    // Students store the student catalog, teachers the full catalog list.
                    List<WordsCatalogListBean> catalogList = isForStudent ? dataBean.getResponseBody().getStudentCatalog() : dataBean.getResponseBody().getCatalogList();
                    mModel.saveWordsCatalogList(catalogList, classId);
                    List<TagListBean> tagList = dataBean.getResponseBody().getTagList();
                    // An empty tag list leaves stored tags as they were, while the catalog list is
                    // saved in every case.
                    if (!Utils.isListEmpty(tagList)) {
                        mModel.saveWordsTaglist(tagList, classId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - currentTimeMillis));
                    AppMethodBeat.o(3245);
                    return dataBean;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBean -> {
                    AppMethodBeat.i(3244);
                    loadCatalogDataFromDB();
                    AppMethodBeat.o(3244);
                }, e -> {
                    // Any exception while saving, for example from a missing response body, hides
                    // the progress and shows the exception message.
                    AppMethodBeat.i(3243);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showErrorMessage(e.getMessage());
                    } AppMethodBeat.o(3243);
                }); AppMethodBeat.o(3238);
    }

    //举报错误
    @Override
    public void reportError(String tagCode) {
        AppMethodBeat.i(3239);
        // Without a view there is no activity to host the dialog.
        if (mView == null) {
            AppMethodBeat.o(3239);
            return;
        }
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        // The subject id is looked up from the book through BookProxyManager.
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setTagCode(tagCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
        // mView is cast to ChineseBasicsCatalogFragment to reach its Activity, so this works only
        // when the view is that fragment.
        wrongDialog.showWrongDialog(((ChineseBasicsCatalogFragment)mView).getActivity(), bookId, null, tagCode, "wrongChineseBaseType");
        AppMethodBeat.o(3239);
    }

    @Override
    public void switchItems(List<Node> modifiedNodes){ AppMethodBeat.i(3240);
        // A null or empty list sends nothing and leaves the nodes unchanged.
        if (Utils.isListEmpty(modifiedNodes) || mView == null) {
            AppMethodBeat.o(3240);
            return;
        }
        mView.showProgress();
        // The nodes already hold their new switch values; each outcome below either keeps them by
        // saving or reverts them with resetCatalogStatus.
        mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response){ AppMethodBeat.i(3232);
                SwitchCatalogueResBean resBean = null;
                // A syntax error leaves resBean null, and Gson also returns null for a null or
                // empty response, so all three take the failure branch.
                try {
                    resBean = new Gson().fromJson(response, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }
                if (resBean == null) {
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("设置章节失败");
                    }
                    if (response == null){
                        // A null response is replaced by a marker before it is appended to the
                        // uploaded log line.
                        response = "self:null";
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----" + response);
                } else  if (resBean.getCode() != 0) {
                    // 还原磁贴开关状态
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(resBean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----" + response);
                } else {
                    // 保存修改
                    saveModifiedNodes(modifiedNodes);
                    // 更新数据
                    CustomToastUtil.showSuccessToast("设置章节成功");
                    // notifyPage redraws the tree from the nodes in memory; no database read
                    // follows here.
                    if (mView != null) {
                        mView.notifyPage();
                        mView.hideProgress();
                    }
                } AppMethodBeat.o(3232);
            }

            @Override
            public void failed(RequestFailBean bean){ AppMethodBeat.i(3233);
                // A network failure also reverts the switches, and the error toast shows the
                // request's tip text.
                resetCatalogStatus(modifiedNodes);
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast(bean.getTipInfo()); AppMethodBeat.o(3233);
            }
        }); AppMethodBeat.o(3240);
    }

    //还原原有磁贴开关状态
    private void resetCatalogStatus(List<Node> nodes){ AppMethodBeat.i(3241);
        // A null or empty list has nothing to revert.
        if (Utils.isListEmpty(nodes)) {
            AppMethodBeat.o(3241);
            return;
        }
        // Every node gets the opposite of the first node's current value: if the first reads 1,
        // all become 0; with any other value, all become 1. Each tag must be a
        // WordsBookCatalogBean or the cast throws.
        int status = ((WordsBookCatalogBean) nodes.get(0).getTag()).getItemSwitch() == 1 ? 0 : 1;
        for (int i = 0; i < nodes.size(); i++) {
            ((WordsBookCatalogBean) nodes.get(i).getTag()).setItemSwitch(status);
        } AppMethodBeat.o(3241);
    }

    //保存修改
    private void saveModifiedNodes(List<Node> nodes){ AppMethodBeat.i(3242);
        if (!Utils.isListEmpty(nodes)) {
            // Copies each node's switch value into its catalog bean and tag bean, whichever exist,
            // collecting them into two lists; tags of other types are skipped.
            List<WordsCatalogListBean> catalogList = new ArrayList<>();
            List<TagListBean> tagListForSave = new ArrayList<>();
            for (Node item : nodes) {
                if (item.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean bean = (WordsBookCatalogBean) item.getTag();
                    WordsCatalogListBean wordsCatalogListBean = bean.getWordsCatalogListBean();
                    if (wordsCatalogListBean != null) {
                        wordsCatalogListBean.setCatalogSwitch(bean.getItemSwitch());
                        catalogList.add(wordsCatalogListBean);
                    }
                    TagListBean tagListBean = bean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(bean.getItemSwitch());
                        tagListForSave.add(tagListBean);
                    }
                }
            }
            // Both lists are saved under the field classId even when one is empty, for example
            // nodes carrying only tag beans give an empty catalog list.
            mModel.saveWordsCatalogList(catalogList, classId);
            mModel.saveWordsTaglist(tagListForSave, classId);
        } AppMethodBeat.o(3242);

    }
}
