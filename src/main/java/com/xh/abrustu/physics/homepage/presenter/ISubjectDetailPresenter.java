/*
 * Contract for the subject detail presenter: init from saved state and creation of batch download
 * tasks from a list of BatchDownloadResult.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 科目详情页面的presenter
 */
public interface ISubjectDetailPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    /**
     * 创建一系列新的下载任务
     */
    void createNewDownloadTasks(List<BatchDownloadResult> bookDownloadInfoList);
}
