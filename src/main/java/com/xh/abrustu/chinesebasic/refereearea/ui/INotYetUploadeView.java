package com.xh.abrustu.chinesebasic.refereearea.ui;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 未上传排行榜页面逻辑接口
 */
public interface INotYetUploadeView extends IBasicView {
    /**
     * 渲染页面数据
     * @param dataList
     */
    void bindData(List<NotUploadGameBean> dataList);

    /**
     * 更新页面（因为删除）
     * @param currentPosition 删除项的位置
     */
    void refreshPageWhenDeleted(int currentPosition);

    /**
     * 更新界面（因为上传成功）
     */
    void refreshPageWhenUploaded();

    /**
     * 提示一下用户不能上传
     */
    void showTipsDialog();

    /**
     * 展示空数据的时候的界面
     * @param isShown 是否展示
     */
    void showEmptyView(boolean isShown);
}
