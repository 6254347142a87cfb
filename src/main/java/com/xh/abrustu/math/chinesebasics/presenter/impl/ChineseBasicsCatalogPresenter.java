/*
 * Loads and edits a book's word catalog for either a student or a teacher, using the bookId,
 * classId, studentId and role that init reads from the Bundle. The network result is parsed off
 * the main thread and checked against role-specific response codes. Its catalog and tag lists are
 * saved through the model, and the view is then refreshed by reading back from the database, so
 * the view always shows stored data. If the request fails, the stored data is shown instead.
 * Switching nodes on or off sends a patch request; on success the new switch values are stored,
 * and on any failure the nodes' switch values are flipped back. init must run before the other
 * methods, since it creates the model they all use.
 */
package com.xh.abrustu.math.chinesebasics.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.math.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.chinesebasics.model.impl.ChineseBasicsCatalogModel;
import com.xh.abrustu.math.chinesebasics.presenter.IChineseBasicsCatalogPresenter;
import com.xh.abrustu.math.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.math.chinesebasics.ui.impl.ChineseBasicsCatalogFragment;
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
 * 语文识字目录
 */
public class ChineseBasicsCatalogPresenter  extends XhBasePresenter<IChineseBasicsCatalogView>
                                            implements IChineseBasicsCatalogPresenter {

    // 类型为教师或学生
    private boolean isForStudent;
    /**
     * Book id from the Bundle; it is passed to the model, the sound player and the error-report
     * request.
     */
    private String bookId;
    /**
     * Created in init; requestCatalogData returns early while it is null, but the other methods
     * use it unchecked.
     */
    private IChineseBasicsCatalogModel mModel;

    /**
     * Class id from the Bundle, used when reading the catalog from the database and when patching
     * or saving switch changes.
     */
    private int classId;
    /**
     * Sent with the catalog request; it defaults to 0 when the Bundle has no student id.
     */
    private int studentId;

    @Override
    public void init(Bundle bundle) {
        bookId = bundle.getString("KEY_BOOK_ID");
        isForStudent = bundle.getBoolean("isForStudent", false);
        studentId = bundle.getInt("KEY_STUDENT_ID", 0);
        classId = bundle.getInt("KEY_CLASS_ID");

        // The model gets the same book id and role, so its request and storage calls match this
        // presenter's state.
        mModel = new ChineseBasicsCatalogModel(bookId, isForStudent);

        // Defaults to true, so switching stays enabled unless the caller passes false.
        boolean switchEnable = bundle.getBoolean("switchEnable", true);
        if (mView != null) {
            mView.setSwitchEnable(switchEnable);
        }
        // The header depends on the role; the teacher header also needs the class id.
        if (mView != null) {
            if (isForStudent) {
                mView.initStudentHead();
            } else {
                mView.initTeacherHead(classId);
            }
        }

        // Each init ends with a network request, which falls back to the database if it fails.
        requestCatalogData();
    }

    /**
     * The progress is shown only while mView is attached. The database read runs on the io thread
     * and the result is delivered on the main thread.
     */
    public void loadCatalogDataFromDB() {
        if (mView != null) {
            mView.showProgress();
        }
        final long curTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<List<WordsBookCatalogBean>>() {

            @Override
            public void subscribe(ObservableEmitter<List<WordsBookCatalogBean>> e) {
                // Reads with the field classId, which may differ from the class id that
                // dealCatalogData used when it saved.
                List<WordsBookCatalogBean> wordsBookCatalogBeanList = mModel.loadBookCatalogueList(bookId, classId);
                DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
                e.onNext(wordsBookCatalogBeanList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WordsBookCatalogBean>>() {
                    @Override
                    public void accept(List<WordsBookCatalogBean> wordsBookCatalogBeans) {
                        if (mView != null) {
                            mView.hideProgress();
                            // Progress is hidden here rather than by the caller, because this read
                            // is the last step of every successful load.
                            mView.refreshPage(wordsBookCatalogBeans);
                        }


                    }
                }, throwable-> {
                    // A failed database read only hides the progress; the page keeps its old
                    // contents.
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });

    }

    @Override
    public void playSound(String id) {
        // Delegates to SoundManager with the book id; the listener only maps its progress
        // callbacks onto the view.
        SoundManager.getInstance().startPlaySound(bookId, id, new OnJump2DoExercisePageListener() {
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
        // A call before init or after the view detaches does nothing, and no progress is shown.
        if (mView == null || mModel == null) {
            return;
        }
        mView.showProgress();
        mModel.requestCatalogData(studentId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                // An empty body only hides the progress, with no parsing and no reload.
                if (!TextUtils.isEmpty(parse) && mView != null) {
                    final long curTime = System.currentTimeMillis();
                    Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {

                        @Override
                        public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> e) {
                            // Parsing runs on the io thread so a large catalog body does not block
                            // the UI.
                            Gson gson = new Gson();
                            WordsBookCatalogDataBean wordsBookCatalogDataBean = null;
                            try {
                                wordsBookCatalogDataBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                            } catch (JsonSyntaxException exception) {
                                exception.printStackTrace();
                                // onError sends the parse failure to the throwable handler below,
                                // which hides the progress; the return stops onNext from also
                                // running.
                                e.onError(exception);
                                return;
                            }
                            e.onNext(wordsBookCatalogDataBean);
                            DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                                @Override
                                public void accept(WordsBookCatalogDataBean wordsBookCatalogDataBean) {
                                    // A null bean ends here without hiding the progress.
                                    if (mView == null || wordsBookCatalogDataBean == null) {
                                        return;
                                    }
                                    if (isForStudent) { // 学生
                                        // Students: 201 and 202 both save and reload, 202 also
                                        // shows the teacher-control hint, 106 only shows the
                                        // message and saves nothing. Any other code only hides
                                        // the progress.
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
                                                break;
                                        }
                                    } else { // 教师
                                        // Teachers treat only code 0 as success; any other code
                                        // shows the server message as an error.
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
                            }, throwable-> {
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                            });
                } else if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                    // After the error is reported, cached catalog data is loaded, which shows the
                    // progress again until the read finishes.
                    loadCatalogDataFromDB();
                }
            }
        });
    }

    private void dealCatalogData(final WordsBookCatalogDataBean wordsBookCatalogDataBean) {
        // Saving runs on the io thread, and the reload is triggered on the main thread after the
        // save completes.
        Observable.just(wordsBookCatalogDataBean).subscribeOn(Schedulers.io())
                .map(catalogData-> {
                    final long curTime = System.currentTimeMillis();
                    // This local class id comes from the response body and overrides the field
                    // only for the saves in this method.
                    int classId = catalogData.getResponseBody().getClassId();
                    List<WordsCatalogListBean> wordsCatalogListBeans = null;
                    if (isForStudent) {
                        // Students get their own catalog list and teachers get the class catalog
                        // list; both are saved the same way.
                        wordsCatalogListBeans = catalogData.getResponseBody().getStudentCatalog();
                    } else {
                        wordsCatalogListBeans = catalogData.getResponseBody().getCatalogList();
                    }
                    mModel.saveWordsCatalogList(wordsCatalogListBeans, classId);
                    List<TagListBean> tagListBeans = catalogData.getResponseBody().getTagList();
                    // The tag list is saved only when it has items, while the catalog list is
                    // always saved.
                    if (!Utils.isListEmpty(tagListBeans)) {
                        mModel.saveWordsTaglist(tagListBeans, classId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - curTime));
                    return catalogData;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(catalogData-> {
                    // The page is not filled from the response itself; it is reloaded from what
                    // was just stored.
                    loadCatalogDataFromDB();
                }, throwable-> {
                    // A failure while saving skips the reload and shows the exception message.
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
       BookProxyManager bookProxyManager = BookProxyManager.getInstance();
       // The subject is looked up from the book id, so the report carries the book, its subject
       // and the tag code.
       int bookSubject = bookProxyManager.getBookSubject(bookId);
       sendObjectionReqBean.setSubjectId(bookSubject);
       sendObjectionReqBean.setTagCode(tagCode);
       WrongDialog wrongDialog = new WrongDialog();
       wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
       final String bigType = "wrongChineseBaseType";
       // The view must be a ChineseBasicsCatalogFragment, because the dialog needs its activity;
       // any other view type would fail this cast.
       wrongDialog.showWrongDialog(((ChineseBasicsCatalogFragment) mView).getActivity(), bookId,
                null, tagCode, bigType);
    }

    @Override
    public void switchItems(final List<Node> nodeList) {
        // An empty node list or a detached view sends no request.
        if (Utils.isListEmpty(nodeList)
                || mView == null) {
            return;
        }
        mView.showProgress();
        // The nodes' switch values are expected to be set already; this call only confirms them
        // with the server.
        mModel.patchBookCatalogReq(bookId, classId, nodeList, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String selfJson) {
                SwitchCatalogueResBean switchCatalogueResBean = null;
                try {
                    // A parse error leaves the bean null, and the null case below handles it as a
                    // failure.
                    switchCatalogueResBean = new Gson().fromJson(selfJson, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }
                if (switchCatalogueResBean == null) {
                    resetCatalogStatus(nodeList);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("设置章节失败");
                    }
                    // A null body is replaced by a marker string so the uploaded log still records
                    // what came back.
                    if (selfJson == null) {
                        selfJson = "self:null";
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----switchItems----" + selfJson);
                    return;
                }
                // A parsed response with a non-zero code is also rejected: the nodes are reverted,
                // the server message is shown and the whole body is logged.
                if (switchCatalogueResBean.getCode() != 0) {
                    resetCatalogStatus(nodeList);
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(switchCatalogueResBean.getMessage());
                    }
                    LogManager.getInstance().uploadLog("ChineseBasicsCatalogPresenter----errorMessage----" + selfJson);
                    return;
                }
                // The new switch values are stored before the page is notified, so a later
                // database reload matches what the user sees.
                saveModifiedNodes(nodeList);
                CustomToastUtil.showSuccessToast("设置章节成功");
                if (mView != null) {
                    mView.notifyPage();
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                // A transport failure reverts the nodes like a rejected response; the error toast
                // is shown even if the view has detached.
                resetCatalogStatus(nodeList);
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast(requestFailBean.getTipInfo());
            }
        });
    }

    // 恢复节点数据
    private void resetCatalogStatus(List<Node> nodeList) {
        if (Utils.isListEmpty(nodeList)) {
            return;
        }
        // 以第一个元素的状态为基准，将其值反转
        int curStatus = ((WordsBookCatalogBean)nodeList.get(0).getTag()).getItemSwitch();
        // For example, if the first node's switch is 1, every node in the list becomes 0; any
        // value other than 1 on the first node makes every node 1.
        int newStatus = curStatus == 1 ? 0 : 1;
        for (int i = 0;i < nodeList.size();i ++) {
            Node curNode = nodeList.get(i);
            // Every node's tag is cast without a check, so all nodes here must carry a
            // WordsBookCatalogBean.
            WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean)curNode.getTag();
            wordsBookCatalogBean.setItemSwitch(newStatus);
        }
    }

    private void saveModifiedNodes(final List<Node> nodeList) {
        if (Utils.isListEmpty(nodeList)) {
            return;
        }
        List<WordsCatalogListBean> wordsCatalogListBeans = new ArrayList<>();
        List<TagListBean> tagListBeans = new ArrayList<>();
        for (Node node: nodeList) {
            // Nodes without a WordsBookCatalogBean tag are skipped and are not saved.
            if (!(node.getTag() instanceof WordsBookCatalogBean)) {
                continue;
            }
            WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean)node.getTag();
            // A node may carry a catalog bean, a tag bean or both; each one present gets the
            // node's current switch value and is saved.
            WordsCatalogListBean wordsCatalogListBean = wordsBookCatalogBean.getWordsCatalogListBean();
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
        // Both lists are saved with the field classId, even when one of them is empty.
        mModel.saveWordsCatalogList(wordsCatalogListBeans, classId);
        mModel.saveWordsTaglist(tagListBeans, classId);
    }
}
