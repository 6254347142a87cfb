/*
 * Callbacks through which the not-yet-uploaded games screen is told to show its list, drop a
 * deleted row, show a tip, redraw after an upload, or toggle the empty placeholder.
 */
package com.xh.abrustu.physics.refereearea.ui;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 未上传
 */
public interface INotYetUploadeView extends IBasicView {
    void bindData(List<NotUploadGameBean> notUploadGameBeanList);

    void refreshPageWhenDeleted(int deletePosition);

    void showTipsDialog();

    void refreshPageWhenUploaded();

    void showEmptyView(boolean isShow);
}
