/*
 * Shows a book's catalogue and lets the user switch chapters on or off, for the book named in the
 * launch extras. init must run first, because it sets bookId and the model used by every other
 * method. Knowledge books are handled separately: init hides practice count and accuracy,
 * refreshCatalogList sends version 0 and builds the list with buildCatalogsOfKnowledge, and every
 * other book uses the locally stored version and loadBookCatalogueList. A server refresh builds
 * its list on an io thread and delivers it on the main thread. Chapter-switch failures rewrite the
 * sent nodes' switch values.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.bean.SwitchCatalogueResBean;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogDataBean;
import com.xh.abrustu.chinese.homepage.model.IBookCatalogueModel;
import com.xh.abrustu.chinese.homepage.model.impl.BookCatalogueModel;
import com.xh.abrustu.chinese.homepage.presenter.IBookCataloguePresenter;
import com.xh.abrustu.chinese.homepage.ui.IBookCatalogueView;
import com.xh.common.constants.NetConst;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.BookVersionReqBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DebugLogUtils;
import com.xh.common.util.Utils;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BookCataloguePresenter extends XhBasePresenter<IBookCatalogueView> implements IBookCataloguePresenter {

    /**
     * Created in init from bookId and stays null until then.
     */
    private IBookCatalogueModel mModel;
    private String bookName;
    private String bookId;

    public BookCataloguePresenter() {
        super();
    }

    @Override
    public void init(Bundle extras) {
        bookName = extras.getString("KEY_BOOK_NAME");
        bookId = extras.getString("KEY_BOOK_ID");
        mModel = new BookCatalogueModel(bookId);
        // Only knowledge books hide practice count and accuracy, and only if a view is attached
        // when init runs.
        if (BookUtil.isKnowledge(bookId) && mView != null) mView.hidePracticeCountAndAccuracy();
    }

    @Override
    public void loadData() {
        // Built synchronously from local data only, without the server catalogue.
        List<BookCatalogueBean> dataList = mModel.loadBookCatalogueList(bookId);
        if (mView != null) mView.refreshPage(dataList);
    }

    @Override
    public void modifyCatalogSwitch(List<Node<String>> allNode) {
        // A null or empty list returns before any progress is shown or any request is sent.
        if (Utils.isListEmpty(allNode)) return;
        if (mView != null) mView.showProgress();
        mModel.patchBookCatalogReq(bookId, allNode, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                if (mView != null) {
                    SwitchCatalogueResBean bean = new Gson().fromJson(response, SwitchCatalogueResBean.class);
                    // Code 106 shows the server message and skips the page notify and the success
                    // toast.
                    if (bean.getCode() == 106) {
                        mView.hideProgress();
                        mView.showToast(bean.getMessage());
                        return;
                    }
                    mView.notifyPage();
                    CustomToastUtil.showSuccessToast("设置章节成功");
                    mView.hideProgress();
                }
            }

            @Override
            public void failed(RequestFailBean failBean) {
                //失败就回退掉选中的
                if (!Utils.isListEmpty(allNode)) {
                    // The value to write comes from the first node only. If that switch is 1, all
                    // nodes become 0; otherwise all become 1. For example, switches 0, 1 both
                    // become 1. Tags must be WordsCatalogListBean or the cast throws.
                    int newSwitch = 1;
                    int oldSwitch = ((WordsCatalogListBean) ((Node) allNode.get(0)).getTag()).getCatalogSwitch();
                    if (oldSwitch == 1) newSwitch = 0;
                    for (int i = 0; i < allNode.size(); i++) {
                        ((WordsCatalogListBean) ((Node) allNode.get(i)).getTag()).setCatalogSwitch(newSwitch);
                    }
                }
                // Nodes are rewritten whether or not a view is attached; only the UI updates are
                // skipped.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
            }
        });
    }

    @Override
    public void refreshCatalogList() {
        if (mView != null) mView.showProgress();
        String url = NetConst.studentBookCatalog(bookId);
        BookVersionReqBean req = new BookVersionReqBean();
        FileDownloadStatusDaoHelper helper = new FileDownloadStatusDaoHelper();
        // Knowledge books keep version 0L. Other books send the version stored locally for this
        // bookId.
        long bookVersion = 0L;
        if (!BookUtil.isKnowledge(bookId)) bookVersion = helper.loadBookVersion(bookId);
        req.setLibraryBookVersion(bookVersion);
        // The long user id is narrowed to int by the cast.
        req.setStudentId(((int) UserManager.getInstance().getLongUserId()));
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, req, new XHRequestCallBack.HttpCallBack<WordsBookCatalogDataBean>() {
            @Override
            public void success(WordsBookCatalogDataBean response) {
                if (mView == null) return;
                WordsBookCatalogDataBean bean = response;
                // A null response only hides the progress and shows no message to the user.
                if (bean == null) {
                    mView.hideProgress();
                    return;
                }
                if (bean.getCode() == 106) {
                    mView.hideProgress();
                    mView.showToast(bean.getMessage());
                    return;
                }
                // Code 202 marks the user as a teacher, and any other code that reaches this line
                // marks them as not a teacher.
                mView.setIsTeacher(bean.getCode() == 202);
                List<WordsCatalogListBean> studentCatalog = bean.getResponseBody().getStudentCatalog();
                // The start time is logged after delivery, so the timing covers both the build and
                // the thread switch.
                long startTime = System.currentTimeMillis();
                Observable.create((ObservableEmitter<List<BookCatalogueBean>> emitter) -> {
                    // The book kind is checked again on the io thread to pick the builder.
                    // Knowledge books use buildCatalogsOfKnowledge and every other book uses
                    // loadBookCatalogueList.
                    emitter.onNext(BookUtil.isKnowledge(bookId) ? mModel.buildCatalogsOfKnowledge(bookId, studentCatalog) : mModel.loadBookCatalogueList(bookId, studentCatalog));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((List<BookCatalogueBean> dataList) -> {
                    // The view may have detached while the list was built on the io thread.
                    if (mView != null) {
                        mView.hideProgress();
                        DebugLogUtils.e("refreshCatalogList" + (System.currentTimeMillis() - startTime));
                        mView.refreshPage(dataList);
                    }
                }, throwable -> {
                    // Build errors only hide the progress and leave the page unchanged.
                    if (mView != null) mView.hideProgress();
                });
            }

            @Override
            public void failed(int code, String msg) {
                // The code argument is unused, and the message text is shown as a toast.
                if (mView == null) return;
                mView.hideProgress();
                mView.showToast(msg);
            }
        });
    }
}
