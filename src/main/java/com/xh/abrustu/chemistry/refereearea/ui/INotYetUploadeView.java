/*
 * View contract for the screen listing games not yet uploaded: it receives the list, per-item
 * removal, an empty-state toggle, a tip dialog and a refresh after upload.
 */
package com.xh.abrustu.chemistry.refereearea.ui;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface INotYetUploadeView extends IBasicView {
    void bindData(List<NotUploadGameBean> datas);

    void refreshPageWhenDeleted(int position);

    void showEmptyView(boolean isShow);

    void showTipsDialog();

    void refreshPageWhenUploaded();
}
