/*
 * Drives a words book catalogue screen and keeps its local database copy in step with the server.
 * init reads the book id, student flag and class id from the Bundle, builds the model and requests
 * the catalogue. A reply with a success code is parsed with Gson on an io thread, saved to the
 * database under the class id and read back through loadCatalogDataFromDB, which is also the
 * fallback when the request fails. switchItems sends changed chapter switches to the server, then
 * either stores the new switch values or flips the nodes back. Callbacks check mView before
 * touching it, because the view can be detached by the time async work ends.
 */
package com.xh.abrustu.chemistry.spelling.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.chinese.homepage.bean.SwitchCatalogueResBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogDataBean;
import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;
import com.xh.abrustu.chemistry.spelling.presenter.IWordsBookCatalogPresenter;
import com.xh.abrustu.chemistry.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.chemistry.spelling.ui.impl.WordsBookCatalogFragment;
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

    /**
     * Created in init from the book id and student flag; requestCatalogData returns early while it
     * is null, so init must run first.
     */
    private IWordsBookCatalogModel mModel;

    /**
     * Read from the Bundle in init; classId falls back to 0 and isForStudent to false when their
     * keys are missing, and classId is the key that catalogue and tag rows are saved and loaded
     * under.
     */
    private String bookId;
    private boolean isForStudent;
    private int classId;

    @Override
    public void init(Bundle intent) {
        bookId = intent.getString("KEY_BOOK_ID");
        isForStudent = intent.getBoolean("isForStudent", false);
        classId = intent.getInt("KEY_CLASS_ID");
        mModel = new WordsBookCatalogModel(bookId, isForStudent);
        //判断是否为学生，学生要显示头部
        if (isForStudent && mView != null) {
            mView.initStudentHead();
        }
        // The catalogue is requested as soon as the presenter is set up; if no view is attached
        // yet, the request is skipped.
        requestCatalogData();
    }

    /**
     * Reads the stored catalogue for this book and class on an io thread and hands it to the view
     * on the main thread, hiding the progress either way; a read error only hides the progress,
     * with no message. Used after saving fresh data and after a failed network request.
     */
    public void loadCatalogDataFromDB() {
        // Start time for the debug log of how long the database read took.
        long curTime = System.currentTimeMillis();
        Observable.create(emitter -> {
            List<WordsBookCatalogBean> catalogueList = mModel.loadBookCatalogueList(bookId, classId);
            DebugLogUtils.e("loadCatalogDataFromDB" + (System.currentTimeMillis() - curTime));
            emitter.onNext(catalogueList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(catalogueDatas -> {
                            if (mView != null) {
                                mView.hideProgress();
                                // The lambda-built Observable has no element type, so the list is
                                // cast back here.
                                mView.refreshPage((List<WordsBookCatalogBean>) catalogueDatas);
                            }
                        }, throwable -> {
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        }
                );

    }

    @Override
    public void playSound(String url) {
        // Playback is keyed by bookId and url; the listener only maps the sound manager's show and
        // hide calls onto the view's progress indicator.
        SoundManager.getInstance().startPlaySound(bookId, url, new OnJump2DoExercisePageListener() {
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
        // Both must exist: mModel is built in init and mView must be attached, otherwise nothing
        // is requested and no progress is shown.
        if (mView == null || mModel == null) {
            return;
        }
        mView.showProgress();
        mModel.requestCatalogData(classId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                // An empty body skips parsing and just hides the progress in the else branch
                // below.
                if (!TextUtils.isEmpty(parse) && mView != null) {
                    long curTime = System.currentTimeMillis();
                    //数据存到数据库里
                    Observable.create(new ObservableOnSubscribe<WordsBookCatalogDataBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<WordsBookCatalogDataBean> emitter) {
                            WordsBookCatalogDataBean catalogDataBean = null;
                            Gson gson = new Gson();
                            try {
                                catalogDataBean = gson.fromJson(parse, WordsBookCatalogDataBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed body goes to the error consumer below, which only
                                // hides the progress.
                                emitter.onError(e);
                                return;
                            }
                            emitter.onNext(catalogDataBean);
                            DebugLogUtils.e("Gson耗时" + (System.currentTimeMillis() - curTime));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<WordsBookCatalogDataBean>() {
                                           @Override
                                           public void accept(WordsBookCatalogDataBean catalogDataBean) {
                                               if (mView != null && catalogDataBean != null) {
                                                   // Students get business codes: 106 only shows the
                                                   // server message, 201 stores the data, and 202 also
                                                   // marks the catalogue as teacher controlled. Any
                                                   // other code hides the progress and shows the message.
                                                   if (isForStudent) {
                                                       switch (catalogDataBean.getCode()) {
                                                           case 106:
                                                               mView.hideProgress();
                                                               mView.showToast(catalogDataBean.getMessage());
                                                               break;
                                                           case 201:
                                                               dealCatalogData(catalogDataBean);
                                                               break;
                                                           case 202:
                                                               //老师干预
                                                               mView.showTeacherControlHint(true);
                                                               dealCatalogData(catalogDataBean);
                                                               break;
                                                           default:
                                                               mView.hideProgress();
                                                               mView.showErrorMessage(catalogDataBean.getMessage());
                                                               break;
                                                       }
                                                   } else {
                                                       // Teacher replies use 0 as the only success code;
                                                       // any other code hides the progress and shows the
                                                       // server message.
                                                       if (catalogDataBean.getCode() != 0) {
                                                           if (mView != null) {
                                                               mView.hideProgress();
                                                               mView.showErrorMessage(catalogDataBean.getMessage());
                                                           }
                                                       } else {
                                                           // On success the progress stays up; dealCatalogData
                                                           // and the reload it triggers hide it.
                                                           dealCatalogData(catalogDataBean);
                                                       }
                                                   }
                                               }
                                           }
                                       }

                                    , throwable -> {
                                        if (mView != null) {
                                            mView.hideProgress();
                                        }
                                    });
                } else if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean data) {
                // With the view gone nothing happens here, not even the database fallback.
                if (mView != null) {
                    mView.hideProgress();
                    // The failure is reported first, then the stored catalogue is loaded so the
                    // page still has content without the network.
                    mView.httpFailed(data);
                    //网络失败去数据库加载目录
                    loadCatalogDataFromDB();

                }
            }
        });
    }

    /**
     * Saves a successful reply, then reloads it from the database so the view shows the stored
     * rows rather than the raw reply. Students save the studentCatalog list and teachers the
     * catalogList; tags are saved only when present. Any exception while saving hides the progress
     * and shows its message.
     */
    private void dealCatalogData(WordsBookCatalogDataBean catalogDataBean) {
        //返回的数据保存到数据库
        Observable.just(catalogDataBean).subscribeOn(Schedulers.io())
                .map(wordsBookCatalogDataBean -> {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Rows are stored under the classId field, the id the database is read with.
                    List<WordsCatalogListBean> wordsCatalogListBeanList;
                    // The student flag picks which list of the response body is stored.
                    if (isForStudent) {
                        wordsCatalogListBeanList = wordsBookCatalogDataBean.getResponseBody().getStudentCatalog();
                    } else {
                        wordsCatalogListBeanList = wordsBookCatalogDataBean.getResponseBody().getCatalogList();
                    }
                    mModel.saveWordsCatalogList(wordsCatalogListBeanList, classId);
                    List<TagListBean> tagListBeans = wordsBookCatalogDataBean.getResponseBody().getTagList();
                    // An empty or missing tag list leaves the stored tags untouched.
                    if (!Utils.isListEmpty(tagListBeans)) {
                        mModel.saveWordsTaglist(tagListBeans, classId);
                    }
                    DebugLogUtils.e("map时间" + (System.currentTimeMillis() - currentTimeMillis));
                    return wordsBookCatalogDataBean;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wordsBookCatalogDataBean -> loadCatalogDataFromDB(), throwable -> {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    if (mView != null) {
                        mView.showErrorMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Opens the dialog for reporting an error on one tag of this book; the request carries the
     * book id, its subject, the user's grade and the tag code. Nothing happens without a view.
     */
    @Override
    public void reportError(String tagCode) {
        if (mView == null) {
            return;
        }
        SendObjectionReqBean sendObjectionReqBean = new SendObjectionReqBean();
        sendObjectionReqBean.setBookId(bookId);
        sendObjectionReqBean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        sendObjectionReqBean.setGrade(UserInfoUtil.getGrade());
        sendObjectionReqBean.setTagCode(tagCode);
        WrongDialog wrongDialog = new WrongDialog();
        wrongDialog.setSendObjectionReqBean(sendObjectionReqBean);
        // The cast needs the view to be a WordsBookCatalogFragment, whose activity hosts the
        // dialog.
        wrongDialog.showWrongDialog(((WordsBookCatalogFragment) mView).getActivity(), bookId, null, tagCode, "wrongSpellWordType");

    }

    /**
     * Sends the new switch state of the given nodes to the server. The nodes' beans are expected
     * to hold the new itemSwitch already: failure paths invert it, and success stores it as is.
     */
    @Override
    public void switchItems(List<Node> lists) {
        // No nodes or no view means no request and no progress.
        if (Utils.isListEmpty(lists) || mView == null) {
            return;
        }
        mView.showProgress();
        mModel.patchBookCatalogReq(bookId, classId, lists, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String data) {
                SwitchCatalogueResBean resBean = null;
                try {
                    resBean = new Gson().fromJson(data, SwitchCatalogueResBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An unparsable body or a non-zero code counts as failure; the server message is
                // shown only when the body parsed.
                if (resBean == null || resBean.getCode() != 0) {
                    // 服务器端设置有误，恢复原来状态
                    resetCatalogStatus(lists);
                    if (mView != null) {
                        mView.hideProgress();
                        if (resBean != null) {
                            mView.showToast(resBean.getMessage());
                        }
                    }
                } else {
                    // 保存修改后的节点
                    saveModifiedNodes(lists);
                    if (mView != null) {
                        mView.notifyPage();
                    }
                    // The success toast does not depend on the view and is shown even if it has
                    // gone.
                    CustomToastUtil.showSuccessToast("设置章节成功");
                    if (mView != null) {
                        mView.hideProgress();
                    }
                }
            }

            @Override
            public void failed(RequestFailBean data) {
                // 请求失败，恢复原来状态
                resetCatalogStatus(lists);
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast(data.getTipInfo());
            }

        });
    }

    // 保存修改后的节点
    private void saveModifiedNodes(List<Node> lists) {
        // Copies each node's itemSwitch onto its catalogue row and tag row, whichever exist, and
        // saves both lists under classId so a later loadCatalogDataFromDB shows the new state.
        // Nodes whose tag is not a WordsBookCatalogBean are skipped; both saves run even when a
        // list ends up empty.
        if (!Utils.isListEmpty(lists)) {
            List<WordsCatalogListBean> catalogList = new ArrayList<>();
            List<TagListBean> tagList = new ArrayList<>();
            // 更新本地数据库
            for (int i = 0; i < lists.size(); i++) {
                Node node = lists.get(i);
                if (node.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean bean = (WordsBookCatalogBean) node.getTag();
                    WordsCatalogListBean catalogListBean = bean.getWordsCatalogListBean();
                    if (catalogListBean != null) {
                        catalogListBean.setCatalogSwitch(bean.getItemSwitch());
                        catalogList.add(catalogListBean);
                    }
                    TagListBean tagListBean = bean.getTagListBean();
                    if (tagListBean != null) {
                        tagListBean.setTagSwitch(bean.getItemSwitch());
                        tagList.add(tagListBean);
                    }
                }
            }
            //更新数据库
            mModel.saveWordsCatalogList(catalogList, classId);
            mModel.saveWordsTaglist(tagList, classId);
        }
    }

    // 服务器设置出现问题，将开关恢复为原来的状态
    private void resetCatalogStatus(List<Node> lists) {
        if (Utils.isListEmpty(lists)) {
            return;
        }
        // All nodes are taken to share one switch value, so the first node's value is inverted and
        // written to every node: 1 becomes 0, any other value becomes 1. Example: nodes just
        // switched on to 1 go back to 0. Every node's tag must be a WordsBookCatalogBean, as these
        // casts have no type check.
        int itemSwitch = ((WordsBookCatalogBean) lists.get(0).getTag()).getItemSwitch();
        if (itemSwitch == 1) {
            itemSwitch = 0;
        } else {
            itemSwitch = 1;
        }
        for (int i = 0; i < lists.size(); i++) {
            ((WordsBookCatalogBean) lists.get(i).getTag()).setItemSwitch(itemSwitch);
        }
    }
}
