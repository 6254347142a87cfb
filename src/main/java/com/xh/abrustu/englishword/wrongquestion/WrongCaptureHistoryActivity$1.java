/*
 * API callback for one page of the wrong-question record list. It is created for each request with
 * the activity and the requested page number, hides the loader, and hands either the rows or an
 * error to the activity's refresh controller.
 */
package com.xh.abrustu.englishword.wrongquestion;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.networkapi.entity.WrongCaptureListResponse;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.Utils;

import java.util.List;

class WrongCaptureHistoryActivity$1 extends AbstractOnApiListener<List<WrongCaptureListResponse>> {
    WrongCaptureHistoryActivity$1(WrongCaptureHistoryActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<WrongCaptureListResponse> dataList) {
        AppMethodBeat.i(7605);
        activity.closeLoader();
        // Only the first page gets the locally stored games that are not yet uploaded put in
        // front, so they appear once at the top rather than on every page.
        if (pageIndex == 1) {
            dataList.addAll(0, activity.getLocalHistoryGameByCapture());
        }
        activity.getRefreshController().refreshComplete(dataList);
        AppMethodBeat.o(7605);
    }

    @Override
    public void onError(RequestFailBean failBean) {
        AppMethodBeat.i(7606);
        activity.closeLoader();
        activity.getRefreshController().refreshError(new Exception(Utils.getHttpFailedMsg(failBean)));
        Utils.httpFailed(activity, failBean);
        AppMethodBeat.o(7606);
    }

    final WrongCaptureHistoryActivity activity;
    final int pageIndex;
}
