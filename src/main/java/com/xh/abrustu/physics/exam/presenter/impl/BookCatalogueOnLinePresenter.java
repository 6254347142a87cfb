/*
 * Loads the online catalogue of one book and hands it to a view as a flat list of entries. init
 * must run first, since it stores the book id from the launch Bundle that refreshCatalogList later
 * turns into the request URL. refreshCatalogList shows progress, sends a GET request and passes
 * control to a callback. On success, the response's tags become extra catalogue entries appended
 * to the catalogue list, and the combined list goes to the view. On failure, the server message is
 * shown as a toast, and mView is checked for null before each use.
 */
package com.xh.abrustu.physics.exam.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.abrustu.physics.exam.presenter.IBookCatalogueOnLinePresenter;
import com.xh.abrustu.physics.exam.ui.IBookCatalogueOnLineView;
import com.xh.common.constants.NetConst;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.List;

public class BookCatalogueOnLinePresenter extends XhBasePresenter<IBookCatalogueOnLineView> implements
        IBookCatalogueOnLinePresenter{

    /**
     * Set only by init; it stays null until then, or when the extras carry no KEY_BOOK_ID.
     */
    private String bookId;
    private String bookName;

    @Override
    public void init(Bundle extras) {
        AppMethodBeat.i(4017);
        // extras must not be null; the book id is the only value read from it.
        bookId = extras.getString("KEY_BOOK_ID");
        AppMethodBeat.o(4017);
    }

    /**
     * Lets the activity pick its list style from the same id that the request uses.
     */
    public String getBookId() {
        return bookId;
    }

    @Override
    public void refreshCatalogList() {
        AppMethodBeat.i(4018);
        if (mView != null) {
            mView.showProgress();
        }
        // The URL is built from whatever init stored, which is null if init has not run yet.
        String url = NetConst.studentOnlineBookCatalog(bookId);
        // No request body is sent; the callback is typed to CatalogOnLineBeanResp and receives
        // either that response or an error code and message.
        BrushXHHttpBaseReq.requestWithObject(
                "SA101010", HttpRequest.RequestMethod.GET,
                url, null, new XHRequestCallBack.HttpCallBack<CatalogOnLineBeanResp>(){
                    @Override
                    public void success(CatalogOnLineBeanResp bean) {
                        AppMethodBeat.i(4014);
                        // Progress is hidden before the bean is checked, so a null response still
                        // ends the spinner but leaves the list as it was.
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        if (mView != null && bean != null) {
                            List<CatalogOnLineBeanResp.CatalogOnLineBean> beans = bean
                                    .getCatalogs();
                            List<CatalogOnLineBeanResp.TagOnLineBean> tags = bean.getTagList();
                            // Each tag becomes one extra entry: the tag code is its id, the tag's
                            // catalog id is its parent, and the tag name is its name. For example,
                            // tag T1 under catalog C3 is appended as entry T1 with parent C3,
                            // after all the real catalogue entries.
                            for (CatalogOnLineBeanResp.TagOnLineBean tagBean : tags) {
                                CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = new
                                        CatalogOnLineBeanResp.CatalogOnLineBean();
                                catalogOnLineBean.setCatalogId(tagBean.getTagCode());
                                catalogOnLineBean.setParentCatalogId(tagBean.getCatalogId());
                                catalogOnLineBean.setCatalogName(tagBean.getTagName());
                                beans.add(catalogOnLineBean);
                            }

                            // The view receives the same list object that getCatalogs returned,
                            // with the tag entries at its end.
                            mView.refreshPage(beans);
                        }
                        AppMethodBeat.o(4014);
                    }

                    @Override
                    public void failed(int code, String message) {
                        AppMethodBeat.i(4015);
                        // With no view there is nothing to update, but the trace is still closed
                        // before returning, as on every exit path.
                        if (mView == null) {
                            AppMethodBeat.o(4015);
                            return;
                        }
                        mView.hideProgress();
                        // The message text is shown exactly as the server sent it.
                        mView.showToast(message);
                        AppMethodBeat.o(4015);
                    }
                });
        AppMethodBeat.o(4018);
    }
}
