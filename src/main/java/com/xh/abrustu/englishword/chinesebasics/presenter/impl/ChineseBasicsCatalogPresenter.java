/*
 * Loads and edits the catalogue of one book. It reads the book, class and student ids from the
 * launch bundle, sets up the view header, and fetches the catalogue from the network through the
 * model. A good response is parsed with Gson on an io thread and its catalogue and tag lists are
 * written to the database. The page is then rebuilt by reading back from the database, and a
 * failed request falls back to that same read. Switch changes go to the server first: on success
 * the changed nodes are saved locally, and on failure their in-memory switch values are flipped
 * back. Each callback re-checks mView because the view can be gone by then.
 */
package com.xh.abrustu.englishword.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.englishword.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.englishword.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.englishword.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.englishword.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.englishword.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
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
 * 课本目录表现层
 */

public class ChineseBasicsCatalogPresenter extends XhBasePresenter<IChineseBasicsCatalogView> implements IChineseBasicsCatalogPresenter {

    /**
     * Book id passed to the model, the sound player and the objection request.
     */
    private String bookId;
    /**
     * Selects the header, how response codes are handled, and which list in the response body is
     * saved.
     */
    private boolean isForStudent;
    private IChineseBasicsCatalogModel mModel;
    /**
     * Read without an explicit default, so it is 0 when the bundle lacks the key. It is used for
     * database reads and switch requests, but dealCatalogData saves under the class id taken from
     * the response instead.
     */
    private int classId;
    /**
     * Sent with the catalogue request and 0 when absent.
     */
    private int studentId;

    /**
     * Must run before the other methods, because mModel is created here and requestCatalogData
     * returns early while it is null. The header calls only take effect if the view is already
     * attached.
     */
    @Override
    public void init(Bundle bundle) {
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");
        // The model is bound to the book and the student/teacher mode for the presenter's
        // lifetime.
        mModel = new ChineseBasicsCatalogModel(bookId, isForStudent);
        // Defaults to true, so switching stays enabled unless the caller turns it off.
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

        requestCatalogData();

    }


    /**
     * 从数据库加载课本目录数据
     */
    public void loadCatalogDataFromDB() {
        // Shows progress, reads the list on an io thread and hands it to the view on the main
        // thread, where it replaces the page content.
        if (mView != null) {
            mView.showProgress();
        }
        final long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> emitter) throws Exception {

                // Reads with the classId field from the bundle.
                List<WordsBookCatalogBean> bookBeanList = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));

                emitter.onNext(bookBeanList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WordsBookCatalogBean>>() {
            @Override
            public void accept(List<WordsBookCatalogBean> wordsBookCatalogBeans) throws Exception {
                if (mView != null) {
                    mView.hideProgress();
                    mView.refreshPage(wordsBookCatalogBeans);
                }
            }
        }, throwable -> {
            // A database error is swallowed: the view only loses its progress indicator and keeps
            // its previous content.
            if (mView != null) {
                mView.hideProgress();
            }
        });
    }

    /**
     * 播放练习题
     *
     * @param itemCode
     */
    @Override
    public void playSound(String itemCode) {
        // The sound manager drives the progress indicator through these listener callbacks while
        // it prepares playback.
        SoundManager.getInstance().startPlaySound(bookId, itemCode, new OnJump2DoExercisePageListener() {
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
     * 1. 先从网络拉取数据；
     * 2. 如果拉取失败，就从数据库获取；
     * 3， 如果拉取成功，就把数据存入数据库，并再从数据库读取一次；
     */
    @Override
    public void requestCatalogData() {
        // Returns without showing anything if the view is detached or init has not run yet.
        if (mView == null || mModel == null) {
            return;
        }
        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                //数据拉取成功之后解析
                if (!TextUtils.isEmpty(parse)) {
                    // Parsing only starts if a view is still attached, and an empty body only
                    // hides progress, below.
                    if (mView != null) {
                        final long curTime = System.currentTimeMillis();
                        Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> emitter) throws Exception {
                                // JSON parsing runs off the main thread. A syntax error goes to
                                // onError, whose handler below only hides progress.
                                Gson gson = new Gson();
                                WordsBookCatalogDataBean dataBean = null;
                                try {
                                    dataBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                                } catch (JsonSyntaxException j) {
                                    j.printStackTrace();
                                    emitter.onError(j);
                                    return;
                                }
                                emitter.onNext(dataBean);
                                DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WordsBookCatalogDataBean>() {
                            @Override
                            public void accept(WordsBookCatalogDataBean catalogDataBean) {
                                // A null parse result is ignored here, so progress stays shown.
                                if (mView != null && catalogDataBean != null) {
                                    if (isForStudent) {
                                        // Student codes: 201 is normal, 202 means the teacher
                                        // locked the catalogue (the hint is shown and data still
                                        // loads), and 106 means it is not open, so only a toast is
                                        // shown. Other codes only hide the progress.
                                        switch (catalogDataBean.getCode()) {
                                            case 201:
                                                dealCatalogData(catalogDataBean);
                                                break;
                                            case 202:
                                                //目录上锁
                                                mView.showTeacherControlHint(true);
                                                dealCatalogData(catalogDataBean);
                                                break;
                                            case 106:
                                                //目录未开启
                                                mView.hideProgress();
                                                mView.showToast(catalogDataBean.getMessage());
                                                break;
                                            default:
                                                mView.hideProgress();
                                                break;
                                        }
                                    } else {
                                        // The teacher path uses different codes: 0 means success,
                                        // and any other code hides progress and shows the server
                                        // message.
                                        if (catalogDataBean.getCode() != 0) {
                                            if (mView != null) {
                                                mView.hideProgress();
                                                mView.showErrorMessage(catalogDataBean.getMessage());
                                            }
                                        } else {
                                            dealCatalogData(catalogDataBean);
                                        }
                                    }
                                }
                            }
                        }, d -> {

                            // Reached on a parse error or any other failure in the chain, so the
                            // error itself is not shown to the user.
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        });

                    }
                } else if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean failBean) {
                // Reports the network failure and then falls back to the local copy.
                // loadCatalogDataFromDB shows progress again right after it was hidden here.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                    loadCatalogDataFromDB(); //请求接口失败从数据库获取数据
                }
            }
        });
    }


    /**
     * 处理从网络拉取回来的目录数据
     *
     * @param dataBean
     */
    private void dealCatalogData(WordsBookCatalogDataBean dataBean) {
        // Keeps the progress indicator up through the write. On success loadCatalogDataFromDB
        // hides it after re-reading. A failure while saving hides it and shows the exception
        // message.
        Observable.just(dataBean).subscribeOn(Schedulers.io())
                .map(catalogDataBean -> {
                    //data数据写入数据库
                    final long startTime = System.currentTimeMillis();
                    // Rows are stored under the class id the server returns, not the classId field
                    // that loadCatalogDataFromDB later reads with.
                    int responseClassId = dataBean.getResponseBody().getClassId();
                    // Students save getStudentCatalog and teachers save getCatalogList from the
                    // same response body.
                    List<WordsCatalogListBean> catalogList = isForStudent ? dataBean.getResponseBody().getStudentCatalog() : dataBean.getResponseBody().getCatalogList();
                    mModel.saveWordsCatalogList(catalogList, responseClassId);
                    List<TagListBean> tagList = dataBean.getResponseBody().getTagList();
                    // The catalogue list is saved unconditionally, but tags are only written when
                    // the list is non-empty, so existing tag rows stay untouched otherwise.
                    if (!Utils.isListEmpty(tagList)) {
                        mModel.saveWordsTaglist(tagList, responseClassId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - startTime));
                    return catalogDataBean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(catalogDataBean -> {
                    //从数据库加载课本目录数据
                    loadCatalogDataFromDB();
                }, e -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showErrorMessage(e.getMessage());
                    }
                });
    }

    /**
     * 错题反馈
     */
    @Override
    public void reportError(String tagCode) {
        // The view must be a ChineseBasicsCatalogFragment, since its activity is needed to host
        // the dialog and the cast is unchecked.
        if (mView == null) {
            return;
        }
        SendObjectionReqBean reqBean = new SendObjectionReqBean();
        reqBean.setBookId(bookId);
        reqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        reqBean.setTagCode(tagCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(reqBean);
        wrongDialog.showWrongDialog(((ChineseBasicsCatalogFragment) mView).getActivity(), bookId, null, tagCode, "wrongChineseBaseType");
    }

    /**
     * 切换目录和标签的开关
     *
     * @param modifiedNodes
     */
    @Override
    public void switchItems(List<Node> modifiedNodes) {

        // An empty or null list, or a detached view, is ignored. The node tags are expected to
        // already hold the new switch value, because both the save path and the reset path read it
        // from them.
        if (Utils.isListEmpty(modifiedNodes) || mView == null) {
            return;
        }
        mView.showProgress();
        mModel.patchBookCatalogReq(bookId, classId, modifiedNodes, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                SwitchCatalogueResBean switchCatalogueResBean = null;
                try {
                    // A malformed body leaves the bean null, and that is handled as a failed
                    // switch.
                    switchCatalogueResBean = new Gson().fromJson(s, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }
                if (switchCatalogueResBean == null) {
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("设置章节失败");
                    }
                    // A null body is logged as "self:null", so the uploaded log always carries
                    // some text.
                    String localS = s;
                    if (localS == null) {
                        localS = "self:" + "null";
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----" + localS);
                    return;
                }
                // Only code 0 persists the change. The database is updated before notifyPage so
                // that a later reload agrees with what is shown.
                if (switchCatalogueResBean.getCode() == 0) {
                    saveModifiedNodes(modifiedNodes);//保存修改过的数据到数据库
                    CustomToastUtil.showSuccessToast("设置章节成功");
                    if (mView != null) {
                        mView.notifyPage();
                        mView.hideProgress();
                    }
                } else {
                    // A server refusal undoes the toggle in memory, shows the server message and
                    // uploads the raw body.
                    resetCatalogStatus(modifiedNodes);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(switchCatalogueResBean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----" + s);
                }

            }

            @Override
            public void failed(RequestFailBean failBean) {
                // A network failure also undoes the toggle. Progress is hidden only if a view is
                // attached, while the error toast is shown either way.
                resetCatalogStatus(modifiedNodes);
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast(failBean.getTipInfo());
            }
        });
    }

    /**
     * 重置开关状体
     *
     * @param modifiedNodes
     */
    private void resetCatalogStatus(List<Node> modifiedNodes) {
        //将所有数据的开关状体都重置为当前状体的相反值
        if (!Utils.isListEmpty(modifiedNodes)) {
            // Takes the first node's value and sets every node to its opposite. For example, if
            // the first node is 1, all nodes become 0, which assumes they were all toggled to the
            // same value. Every tag must be a WordsBookCatalogBean here because the cast is
            // unchecked, unlike saveModifiedNodes, which skips other tag types.
            int itemSwitch = ((WordsBookCatalogBean) modifiedNodes.get(0).getTag()).getItemSwitch();
            int switchValue = itemSwitch == 1 ? 0 : 1;
            for (int i = 0; i < modifiedNodes.size(); i++) {
                ((WordsBookCatalogBean) modifiedNodes.get(i).getTag()).setItemSwitch(switchValue);
            }
        }
    }

    /**
     * 保存修改的节点数据
     *
     * @param modifiedNodes
     */
    private void saveModifiedNodes(List<Node> modifiedNodes) {
        // Copies each node's itemSwitch into its backing catalogue row and tag row, so one node
        // can add to both lists. Both lists are saved under the classId field even when one of
        // them is empty.
        if (!Utils.isListEmpty(modifiedNodes)) {
            List<WordsCatalogListBean> catalogListBeans = new ArrayList<>();
            List<TagListBean> tagListBeans = new ArrayList<>();
            for (Node node : modifiedNodes) {
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean wordsCatalogListBean = catalogBean.getWordsCatalogListBean();
                    if (wordsCatalogListBean != null) {
                        wordsCatalogListBean.setCatalogSwitch(catalogBean.getItemSwitch());
                        catalogListBeans.add(wordsCatalogListBean);
                    }
                    TagListBean tagListBean = catalogBean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(catalogBean.getItemSwitch());
                        tagListBeans.add(tagListBean);
                    }
                }
            }
            //保存数据
            mModel.saveWordsCatalogList(catalogListBeans, classId);
            mModel.saveWordsTaglist(tagListBeans, classId);
        }
    }

}
