/*
 * Declares the callbacks a presenter uses to drive the list of games not yet uploaded, from
 * filling it to removing rows.
 */
package com.xh.abrustu.englishword.refereearea.ui;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 未上传的局列表
 */
public interface INotYetUploadeView extends IBasicView {

    /**
     * 绑定数据
     */
    void bindData(List<NotUploadGameBean> dataList);

    /**
     * 删除后刷新界面
     */
    void refreshPageWhenDeleted(int position);

    /**
     * 显示提示对话框
     */
    void showTipsDialog();

    /**
     * 刷新界面
     */
    void refreshPageWhenUploaded();

    /**
     * true shows the empty placeholder and false hides it.
     */
    void showEmptyView(boolean show);
}
