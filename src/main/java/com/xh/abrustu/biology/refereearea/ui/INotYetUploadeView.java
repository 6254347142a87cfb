/*
 * Callbacks a screen of not-yet-uploaded games implements so a presenter can fill the list, remove
 * or refresh rows, and toggle an empty placeholder.
 */
package com.xh.abrustu.biology.refereearea.ui;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface INotYetUploadeView extends IBasicView {


    void bindData(List<NotUploadGameBean> notUploadGameBeanList);

    void refreshPageWhenDeleted(int position);

    void showTipsDialog();

    void refreshPageWhenUploaded();

    void showEmptyView(boolean visible);
}
