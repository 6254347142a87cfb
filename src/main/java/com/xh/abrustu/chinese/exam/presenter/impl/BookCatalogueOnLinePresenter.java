/*
 * Fetches the online catalogue of one book and passes it to the view. init stores the book id from
 * the Bundle, and refreshCatalogList builds the request url from that id, so init has to run
 * first. On success the response's tag entries are turned into extra catalogue rows, appended to
 * the catalogue list and handed to refreshPage. On failure the progress is hidden and the server
 * message is shown as a toast.
 */
package com.xh.abrustu.chinese.exam.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.abrustu.chinese.exam.presenter.IBookCatalogueOnLinePresenter;
import com.xh.abrustu.chinese.exam.ui.IBookCatalogueOnLineView;
import com.xh.common.constants.NetConst;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.List;

public class BookCatalogueOnLinePresenter extends XhBasePresenter<IBookCatalogueOnLineView>
    implements IBookCatalogueOnLinePresenter {

    private String bookId;

    private String bookName;

    @Override
    public void init(Bundle bundle) {
        // Only the id under "KEY_BOOK_ID" is read from the bundle, and every later request is
        // built from that value.
        bookId = bundle.getString("KEY_BOOK_ID");
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public void refreshCatalogList() {
        if (mView != null) {
            mView.showProgress();
        }
        String url = NetConst.studentOnlineBookCatalog(bookId);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, null,
                new XHRequestCallBack.HttpCallBack<CatalogOnLineBeanResp>() {

                    @Override
                    public void success(CatalogOnLineBeanResp catalogOnLineBeanResp) {
                        // The callback runs after the request returns, so the view is checked
                        // again; if it is gone, nothing is done.
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        // A null response hides the progress but leaves the page's list as it was.
                        if (catalogOnLineBeanResp == null) {
                            return;
                        }
                        List<CatalogOnLineBeanResp.CatalogOnLineBean> resultData = catalogOnLineBeanResp.getCatalogs();
                        List<CatalogOnLineBeanResp.TagOnLineBean> tagOnLineBeans = catalogOnLineBeanResp.getTagList();
                        // Each tag becomes a row whose id is the tag code and whose parent is the
                        // tag's catalogue; for example, tag code T1 under catalogue C5 becomes row
                        // T1 with parent C5. These rows are added to the end of the catalogue list
                        // itself.
                        for (CatalogOnLineBeanResp.TagOnLineBean tagOnLineBean : tagOnLineBeans) {
                            CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean =
                                new CatalogOnLineBeanResp.CatalogOnLineBean();
                            catalogOnLineBean.setCatalogId(tagOnLineBean.getTagCode());
                            catalogOnLineBean.setParentCatalogId(tagOnLineBean.getCatalogId());
                            catalogOnLineBean.setCatalogName(tagOnLineBean.getTagName());
                            resultData.add(catalogOnLineBean);
                        }
                        mView.refreshPage(resultData);
                    }

                    @Override
                    public void failed(int code, String info) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        mView.showToast(info);
                    }
                });
    }
}
