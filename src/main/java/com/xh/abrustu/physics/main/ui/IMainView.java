/*
 * View contract for the main screen, which receives the homework red-dot count.
 */
package com.xh.abrustu.physics.main.ui;

import com.xh.common.base.IBasicView;

public interface IMainView extends IBasicView {

    void updateDotView(int size);

}
