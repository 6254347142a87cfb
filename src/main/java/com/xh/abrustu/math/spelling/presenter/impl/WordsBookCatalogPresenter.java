/*
 * Loads, shows and edits the word-spelling catalogue tree for one book and class. init reads the
 * book id, class id and student flag from the bundle, builds the model and requests the catalogue
 * from the server at once. A good response is parsed and written to the database on an io thread,
 * and the page is then rebuilt by reading the database back. An HTTP failure falls back to
 * whatever the database already holds. switchItems sends toggled nodes to the server and then
 * either stores their new switch values or flips them back. View calls are checked for a null view
 * because results arrive asynchronously, possibly after the view has gone.
 */
package com.xh.abrustu.math.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.chinese.homepage.bean.SwitchCatalogueResBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogDataBean;
import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;
import com.xh.abrustu.math.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.math.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.math.spelling.ui.impl.WordsBookCatalogFragment;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WordsBookCatalogPresenter extends XhBasePresenter<IWordsBookCatalogView>
        implements IWordsBookCatalogPresenter {
    /**
     * Created in init. requestCatalogData does nothing while it is still null.
     */
    private IWordsBookCatalogModel mModel;
    private String bookId;
    private boolean isForStudent;
    /**
     * Read with Bundle.getInt, so it is 0 when the key is absent. The same value keys both the
     * rows saved and the rows loaded, so both must use it.
     */
    private int classId;

    @Override
    public void init(Bundle bundle) {
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        classId = bundle.getInt("KEY_CLASS_ID");
        mModel = new WordsBookCatalogModel(bookId, isForStudent);

        if(isForStudent && mView != null){
            mView.initStudentHead();
        }
        // The request starts during init. If no view is attached yet, requestCatalogData returns
        // at once and nothing is loaded.
        requestCatalogData();
    }

    /**
     * Reads the stored catalogue on an io thread and hands it to the view on the main thread. Both
     * outcomes hide progress. It runs after a successful save and after a failed request.
     */
    public void loadCatalogDataFromDB(){
        // Captured before subscribing, so the logged time includes the wait for the io thread as
        // well as the query.
        long curTime = System.currentTimeMillis();
        Observable.create((ObservableOnSubscribe<List<WordsBookCatalogBean>>) emitter -> {
            List<WordsBookCatalogBean> list = mModel.loadBookCatalogueList(bookId, classId);
            DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
            // RxJava 2 rejects null values, so a null list ends in the error branch, which only
            // hides progress.
            emitter.onNext(list);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            if(mView != null) {
                mView.hideProgress();
                mView.refreshPage(list);
            }
        }, throwable -> {
            if(mView != null){
                mView.hideProgress();
            }
        });
    }

    @Override
    public void playSound(String sound) {
        // Playback goes through the SoundManager singleton with the book id. The listener forwards
        // its progress callbacks to the view.
        SoundManager.getInstance().startPlaySound(bookId, sound, new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                if(mView != null){
                    mView.showProgress();
                }
            }

            @Override
            public void onHideProgress() {
                if(mView != null){
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * 请求目录树数据
     */
    @Override
    public void requestCatalogData() {
        // Returns silently when init has not run or the view is detached, leaving no progress
        // shown.
        if(mView == null || mModel == null){
            return;
        }
        mView.showProgress();
        mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                // An empty body or a detached view ends here; an empty body hides the progress
                // indicator shown above.
                if(TextUtils.isEmpty(parse) || mView == null){
                    if(mView != null){
                        mView.hideProgress();
                    }
                    return;
                }

                long curTime = System.currentTimeMillis();
                // Parsing runs on an io thread; the result is handled on the main thread.
                Observable.create((ObservableOnSubscribe<WordsBookCatalogDataBean>) emitter -> {
                    Gson gson = new Gson();
                    WordsBookCatalogDataBean bean = null;
                    try {
                        bean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        // A malformed body reaches the error branch below, which hides progress
                        // but shows no message.
                        emitter.onError(e);
                        return;
                    }
                    emitter.onNext(bean);
                    DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> {
                            if(mView == null || bean == null){
                                return;
                            }
                            // Students and teachers get different success codes. For students, 201
                            // and 202 both save and reload, and 202 also shows the teacher-control
                            // hint. 106 hides progress and toasts the server message. Any other
                            // code hides progress and shows the message. For teachers only code 0
                            // saves and reloads.
                            if (isForStudent) {
                                switch (bean.getCode()) {
                                    case 201:
                                        // Progress stays visible here. It is hidden once the save
                                        // and reload finish in loadCatalogDataFromDB, or by the
                                        // error branch of dealCatalogData.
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
                                        mView.showErrorMessage(bean.getMessage());
                                        break;
                                }
                            } else {
                                if(bean.getCode() == 0){
                                    dealCatalogData(bean);
                                }else{
                                    if(mView != null) {
                                        mView.hideProgress();
                                        mView.showErrorMessage(bean.getMessage());
                                    }
                                }
                            }
                        }, throwable -> {
                            if(mView != null){
                                mView.hideProgress();
                            }
                        });
            }

            @Override
            public void failed(RequestFailBean errorBean) {
                // The failure is reported first, and the cached catalogue is then shown in its
                // place. That is skipped when no view is attached.
                if(mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(errorBean);
                    // 请求失败时加载本地目录数据
                    loadCatalogDataFromDB();
                }
            }
        });
    }

    /**
     * Saves the server catalogue and tags on an io thread, then reloads the page from the database
     * on the main thread. The screen therefore always shows stored rows, not the parsed bean.
     */
    private void dealCatalogData(WordsBookCatalogDataBean bean) {
        Observable.just(bean).subscribeOn(Schedulers.io()).map((data) -> {
            long currentTimeMillis = System.currentTimeMillis();
            // Rows are stored under the classId field, the id the database is read with.
            List<WordsCatalogListBean> list;
            if (isForStudent) {
                // Students and teachers read different lists from the same response body. If the
                // body is missing, the NullPointerException thrown inside map goes to the error
                // handler, which shows its message.
                list = data.getResponseBody().getStudentCatalog();
            } else {
                list = data.getResponseBody().getCatalogList();
            }
            mModel.saveWordsCatalogList(list, classId);
            List<TagListBean> tagList = data.getResponseBody().getTagList();
            // saveWordsTaglist is skipped when Utils.isListEmpty reports the tag list empty.
            if(!Utils.isListEmpty(tagList)){
                mModel.saveWordsTaglist(tagList, classId);
            }
            DebugLogUtils.e("map时间" + (System.currentTimeMillis() - currentTimeMillis));
            return data;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    loadCatalogDataFromDB();
                }, e -> {
                    if(mView != null) {
                        mView.hideProgress();
                    }
                    if(mView != null) {
                        mView.showErrorMessage(e.getMessage());
                    }
                });
    }

    /**
     * Builds an objection request from the book id, the book's subject from BookProxyManager, the
     * user's grade and the tag code. WrongDialog then shows it.
     */
    @Override
    public void reportError(String tagCode) {
        if(mView == null){
            return;
        }
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setGrade(UserInfoUtil.getGrade());
        sendObjectionReqBean.setTagCode(tagCode);

        WrongDialog dialog = new WrongDialog();
        dialog.setSendObjectionReqBean(sendObjectionReqBean);
        // The view must be a WordsBookCatalogFragment, because its activity hosts the dialog. Any
        // other IWordsBookCatalogView causes a ClassCastException here.
        dialog.showWrongDialog(((WordsBookCatalogFragment) mView).getActivity(), bookId, null, tagCode, "wrongSpellWordType");
    }

    @Override
    public void switchItems(List<Node> modifiedNodes) {
        if(!Utils.isListEmpty(modifiedNodes) && mView != null){
            mView.showProgress();
            mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack(){
                @Override
                public void success(String json) {
                    SwitchCatalogueResBean resBean = null;
                    try {
                        // A parse failure leaves resBean null, which is handled like a rejection:
                        // the nodes are reverted and progress is hidden, but no toast is shown.
                        resBean = new Gson().fromJson(json, SwitchCatalogueResBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Only code 0 stores the new values. On any other code, resetCatalogStatus
                    // flips the nodes back and the server message is shown.
                    if(resBean != null && resBean.getCode() == 0){
                        saveModifiedNodes(modifiedNodes);
                        if(mView != null) {
                            mView.notifyPage();
                        }
                        // The success toast is shown even when the view is gone.
                        CustomToastUtil.showSuccessToast("设置章节成功");
                        if(mView != null) {
                            mView.hideProgress();
                        }
                    }else{
                        resetCatalogStatus(modifiedNodes);
                        if(mView != null) {
                            mView.hideProgress();
                            if(resBean != null) {
                                mView.showToast(resBean.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void failed(RequestFailBean errorBean) {
                    resetCatalogStatus(modifiedNodes);
                    if(mView != null) {
                        mView.hideProgress();
                    }
                    CustomToastUtil.showErrorToast(errorBean.getTipInfo());
                }
            });
        }
    }

    /**
     * Copies each node's item switch onto its catalogue row and its tag row, then saves both lists
     * under classId. For example, a node switched to 1 that has both rows stores 1 in
     * catalogSwitch and in tagSwitch. Nodes whose tag is not a WordsBookCatalogBean are skipped.
     */
    private void saveModifiedNodes(List<Node> modifiedNodes) {
        if(!Utils.isListEmpty(modifiedNodes)){
            List<WordsCatalogListBean> catalogListBeans = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for(Node node : modifiedNodes){
                if(node.getTag() instanceof WordsBookCatalogBean){
                    WordsBookCatalogBean bean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean catalogListBean = bean.getWordsCatalogListBean();
                    if(catalogListBean != null){
                        catalogListBean.setCatalogSwitch(bean.getItemSwitch());
                        catalogListBeans.add(catalogListBean);
                    }
                    TagListBean tagListBean = bean.getTagListBean();
                    if(tagListBean != null){
                        tagListBean.setTagSwitch(bean.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            // Both saves run even when a list is empty, unlike in dealCatalogData.
            mModel.saveWordsCatalogList(catalogListBeans, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }
    }

    /**
     * Inverts the first node's switch and applies the result to every node, so all nodes are
     * assumed to have been toggled to the same value. If the first node is 1, all become 0; if it
     * is any other value, all become 1. Every node's tag must be a WordsBookCatalogBean, or the
     * cast throws.
     */
    private void resetCatalogStatus(List<Node> modifiedNodes){
        if(!Utils.isListEmpty(modifiedNodes)){
            WordsBookCatalogBean bean = (WordsBookCatalogBean) modifiedNodes.get(0).getTag();
            int itemSwitch = bean.getItemSwitch();
            int setSwitch = 0;
            if(itemSwitch == 1){
                setSwitch = 0;
            }else{
                setSwitch = 1;
            }
            for(int i=0; i < modifiedNodes.size(); i++){
                ((WordsBookCatalogBean)modifiedNodes.get(i).getTag()).setItemSwitch(setSwitch);
            }
        }
    }
}
