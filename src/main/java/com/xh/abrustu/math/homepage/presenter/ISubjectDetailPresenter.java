/*
 * Presenter contract extending IBasePresenter, with init from saved state and creation of download
 * tasks from a BatchDownloadResult list.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISubjectDetailPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void createNewDownloadTasks(List<BatchDownloadResult> batchDownloadResults);

}
