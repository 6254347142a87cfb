/*
 * Loads and shows a book's catalogue and writes catalogue switch changes. The flow is: init reads
 * the launch arguments and calls requestCatalogData; a successful response is parsed on an io
 * thread, saved through the model by dealCatalogData, and then read back from local storage by
 * loadCatalogDataFromDB. A network failure goes straight to that same local read, so cached data
 * is shown instead. switchItems sends changed nodes to the server; on success the new switch
 * values are saved locally, and on any failure the nodes' in-memory switches are flipped back. The
 * presenter also plays a unit's sound and opens an error-report dialog.
 */
package com.xh.abrustu.chemistry.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.chemistry.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.chemistry.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.chemistry.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chemistry.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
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
     * Created only in init. requestCatalogData returns early while it is null, but
     * loadCatalogDataFromDB, switchItems and the save helpers use it without a check, so init must
     * run before them.
     */
    private IChineseBasicsCatalogModel mModel;

    private String bookId;
    /**
     * Taken from the bundle with a default of 0 when the key is absent. Local reads and switch
     * saves use this value.
     */
    private int classId;
    /**
     * Picks the response codes that count as success and which catalogue list in the response is
     * saved.
     */
    private boolean isForStudent;
    /**
     * Sent with the catalogue request. A missing key gives 0.
     */
    private int studentId;

    @Override
    public void init(Bundle bundle) {
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");
        // The model is built from the values just read, so those keys must be set before this line
        // runs.
        mModel = new ChineseBasicsCatalogModel(bookId, isForStudent);
        // Switching is enabled unless the caller passes false explicitly.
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
        // If no view is attached yet, this call does nothing and no fetch happens.
        requestCatalogData();
    }

    /**
     * This is the single render path, reached after a successful save and after a network failure.
     * The progress is shown only while the view is attached.
     */
    public void loadCatalogDataFromDB() {
        if (mView != null) {
            mView.showProgress();
        }
        // Used only to log how long the local read took.
        final long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> emitter) {
                // Runs on the io scheduler set below, so the storage read happens off the main
                // thread.
                List<WordsBookCatalogBean> wordsBookCatalogBeans = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                emitter.onNext(wordsBookCatalogBeans);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                    @Override
                    public void accept(List<WordsBookCatalogBean> wordsBookCatalogBeans) {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(wordsBookCatalogBeans);
                        }
                    }
                }, throwable -> {
                    // A failed read only hides the progress, and the page keeps whatever it showed
                    // before.
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void playSound(String unitOrSecID) {
        // The listener only turns the view's progress on and off. The sound is located by the book
        // id together with the given unit or section id.
        SoundManager.getInstance().startPlaySound(bookId, unitOrSecID, new OnJump2DoExercisePageListener() {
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
        // Returns without showing progress when the view or the model is missing, for example when
        // init has not run yet.
        if (mView == null || mModel == null) return;
        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                // An empty body ends the request without rendering anything and without falling
                // back to local data, unlike the failure path.
                if (TextUtils.isEmpty(parse)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }
                if (mView != null) {
                    final long curTime = System.currentTimeMillis();
                    // JSON parsing runs on an io thread, and the result is handled on the main
                    // thread.
                    Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> emitter) {
                            WordsBookCatalogDataBean resBean = null;
                            Gson mGson = new Gson();
                            try {
                                resBean = mGson.fromJson(parse, WordsBookCatalogDataBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Malformed JSON goes to the error handler below, which only hides
                                // the progress.
                                emitter.onError(e);
                                return;
                            }
                            emitter.onNext(resBean);
                            DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                                @Override
                                public void accept(WordsBookCatalogDataBean resBean) {
                                    if (mView != null && resBean != null) {
                                        // Students and teachers use different success codes. For
                                        // students, 201 is plain success, 202 also shows the
                                        // teacher-control hint before rendering, and 106 only
                                        // shows the message. Any other student code only hides
                                        // the progress.
                                        // For teachers, only 0 counts as success.
                                        if (isForStudent) {
                                            switch (resBean.getCode()) {
                                                case 201://成功
                                                    // The progress shown at the start stays visible
                                                    // here. It is hidden only when the local read that
                                                    // follows the save finishes.
                                                    dealCatalogData(resBean);
                                                    break;
                                                case 202:
                                                    mView.showTeacherControlHint(true);
                                                    dealCatalogData(resBean);
                                                    break;
                                                case 106:
                                                    mView.hideProgress();
                                                    mView.showToast(resBean.getMessage());
                                                    break;
                                                default:
                                                    mView.hideProgress();
                                                    break;
                                            }
                                        } else {
                                            if (resBean.getCode() == 0) {
                                                dealCatalogData(resBean);
                                            } else {
                                                if (mView != null) {
                                                    mView.hideProgress();
                                                    mView.showErrorMessage(resBean.getMessage());
                                                }
                                            }
                                        }
                                    }
                                }
                            }, throwable -> {
                                // Parse errors, and errors thrown while handling the result, only
                                // hide the progress, with no message.
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                            });
                }
            }

            @Override
            public void failed(RequestFailBean errotMessage) {
                if (mView != null) {
                    // After reporting the failure, cached data from local storage is rendered.
                    // This only happens while a view is attached.
                    mView.hideProgress();
                    mView.httpFailed(errotMessage);
                    loadCatalogDataFromDB();
                }
            }
        });
    }

    /**
     * Saves the catalogue and tags on an io thread, then renders by reading them back. The view is
     * therefore always filled from storage and never from the response object.
     */
    private void dealCatalogData(WordsBookCatalogDataBean resBean) {
        Observable.just(resBean)
                .subscribeOn(Schedulers.io())
                .map(wordsBookCatalogDataBean -> {
                    long curTime = System.currentTimeMillis();
                    // This local variable shadows the field. Data is saved under the class id in
                    // the response, while loadCatalogDataFromDB reads with the class id from init.
                    int classId = resBean.getResponseBody().getClassId();
                    // Students save the student catalogue and teachers save the catalogue list.
                    // The raw List type is passed on to the model unchanged.
                    List list = isForStudent ? resBean.getResponseBody().getStudentCatalog() : resBean.getResponseBody().getCatalogList();
                    mModel.saveWordsCatalogList(list, classId);
                    List tagList = resBean.getResponseBody().getTagList();
                    // When Utils.isListEmpty reports the tag list empty, the tag save is skipped.
                    if (!Utils.isListEmpty(tagList)) {
                        mModel.saveWordsTaglist(tagList, classId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - curTime));
                    // The bean is returned unchanged. The map exists only to run the saves on the
                    // io thread.
                    return wordsBookCatalogDataBean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wordsBookCatalogDataBean -> {
                    // Runs on the main thread after both saves finish, and shows the progress
                    // again for the read.
                    loadCatalogDataFromDB();
                }, throwable -> {
                    if (mView != null) {
                        // An exception from either save shows its message and skips rendering.
                        mView.hideProgress();
                        mView.showErrorMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void reportError(String tagCode) {
        // Without a view there is no activity to host the dialog, so nothing is reported.
        if (mView == null) return;
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        // The subject id is looked up by book id and sent along with the tag code.
        int bookSubject = BookProxyManager.getInstance().getBookSubject(bookId);
        sendObjectionReqBean.setSubjectId(bookSubject);
        sendObjectionReqBean.setTagCode(tagCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
        // mView is cast to ChineseBasicsCatalogFragment to get its host activity. Any other view
        // type throws ClassCastException here.
        wrongDialog.showWrongDialog(((ChineseBasicsCatalogFragment) mView).getActivity(), bookId, null, tagCode, "wrongChineseBaseType");
    }

    @Override
    public void switchItems(List<Node> modifiedNodes) {
        // An empty list or a missing view sends nothing and leaves the progress untouched.
        if (Utils.isListEmpty(modifiedNodes)||mView==null) return;
        mView.showProgress();
        // The nodes' tags are expected to already hold the new switch values. Every failure path
        // below flips them back through resetCatalogStatus.
        mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String successMessage) {
                SwitchCatalogueResBean switchCatalogueResBean = null;
                try {
                    switchCatalogueResBean = new Gson().fromJson(successMessage, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }
                // Malformed JSON leaves the bean null, and so does a null or empty body, since
                // Gson returns null for those.
                if (switchCatalogueResBean == null) {
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("设置章节失败");
                    }
                    // A null body is replaced with a marker text so the uploaded log still shows
                    // what came back.
                    if (successMessage == null) successMessage = "self:null";
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----"+successMessage);
                    return;
                }
                //判断是否专门的错误
                if (switchCatalogueResBean.getCode() != 0) {
                    // A parsed response with any code other than 0 is treated as a rejection: the
                    // switches are reverted and the server's message is shown.
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(switchCatalogueResBean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----" + successMessage);
                    return;
                }
                // Local storage is updated only after the server accepts the change with code 0.
                saveModifiedNodes(modifiedNodes);
                CustomToastUtil.showSuccessToast("设置章节成功");
                if (mView != null) {
                    // Redraws from the in-memory nodes, which already hold the new values, without
                    // reloading from storage.
                    mView.notifyPage();
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean errorMessage) {
                // Transport failures also revert the switches. The error toast is shown even when
                // no view is attached.
                resetCatalogStatus(modifiedNodes);
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast(errorMessage.getTipInfo());
            }
        });
    }

    //重新设置开关状态
    private void resetCatalogStatus(List<Node> modifiedNodes) {
        if (!Utils.isListEmpty(modifiedNodes)) {
            // The first node's switch decides the reverted value for all nodes: 1 becomes 0, and
            // any other value becomes 1. For example, nodes holding 1, 1, 1 are all set to 0. This
            // assumes every node shares the same value. Each tag is cast without a check, so a tag
            // that is not a WordsBookCatalogBean throws ClassCastException.
            int itemSwitch = ((WordsBookCatalogBean) modifiedNodes.get(0).getTag()).getItemSwitch();
            int itemSwitchInt = itemSwitch == 1 ? 0 : 1;
            for (int i = 0; i < modifiedNodes.size(); i++) {
                ((WordsBookCatalogBean) modifiedNodes.get(i).getTag()).setItemSwitch(itemSwitchInt);
            }
        }
    }

    //将新的开关本地更新
    private void saveModifiedNodes(List<Node> modifiedNodes) {
        if (!Utils.isListEmpty(modifiedNodes)) {
            List<WordsCatalogListBean> wordsCatalogListBeanList = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for (Node node : modifiedNodes) {
                // Tags of other types are skipped here, unlike in resetCatalogStatus.
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean tag = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean wordsCatalogListBean = tag.getWordsCatalogListBean();
                    // A node may carry a catalogue entry, a tag entry, both, or neither. Each
                    // entry that is present gets the item's switch value copied into it.
                    if (wordsCatalogListBean != null) {
                        wordsCatalogListBean.setCatalogSwitch(tag.getItemSwitch());
                        wordsCatalogListBeanList.add(wordsCatalogListBean);
                    }
                    TagListBean tagListBean = tag.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(tag.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            // Both lists are saved under the class id from init, even when a list is empty.
            // dealCatalogData, by contrast, skips an empty tag list.
            mModel.saveWordsCatalogList(wordsCatalogListBeanList, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }

    }


}
