/*
 * Presenter contract for one subject's detail: init with saved state, and batch creation of
 * download tasks from a list of results.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 单科详情
 */
public interface ISubjectDetailPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    // 批量创建下载任务
    void createNewDownloadTasks(List<BatchDownloadResult> batchDownloadResultList);
}
