/*
 * View contract that lets the main screen show the homework red-dot count.
 */
package com.xh.abrustu.chinese.main.ui;

import com.xh.common.base.IBasicView;

public interface IMainView extends IBasicView {

    /**
     * 更新作业红点数量
     */
    void updateDotView(int count);
}
