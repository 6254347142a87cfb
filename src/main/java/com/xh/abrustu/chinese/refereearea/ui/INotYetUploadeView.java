/*
 * Contract the presenter uses to drive the screen for games not yet uploaded: it fills the list,
 * removes one row, refreshes after an upload, shows a tip dialog and toggles an empty state.
 */
package com.xh.abrustu.chinese.refereearea.ui;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface INotYetUploadeView extends IBasicView {

    void bindData(List<NotUploadGameBean> data);

    void refreshPageWhenDeleted(int position);

    void showTipsDialog();

    void refreshPageWhenUploaded();

    void showEmptyView(boolean isShow);
}
