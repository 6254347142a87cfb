/*
 * Contract for the screen that lists games not yet uploaded: it binds the list, refreshes after
 * deletes or uploads, and switches the tips dialog and empty state.
 */
package com.xh.abrustu.english.refereearea.ui;

import com.xh.abrustu.english.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface INotYetUploadeView extends IBasicView {

    void bindData(List<NotUploadGameBean> notUploadGameBeans);

    void refreshPageWhenDeleted(int index);

    void refreshPageWhenUploaded();

    void showTipsDialog();

    void showEmptyView(boolean show);

}
