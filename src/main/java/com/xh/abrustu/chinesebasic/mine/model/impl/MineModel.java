/*
 * Stores the presenter handed to its constructor and otherwise adds nothing to the empty
 * IMineModel contract.
 */
package com.xh.abrustu.chinesebasic.mine.model.impl;

import com.xh.abrustu.chinesebasic.mine.model.IMineModel;
import com.xh.abrustu.chinesebasic.mine.presenter.IMinePresenter;

public class MineModel implements IMineModel {

    IMinePresenter minePresenter;

    public MineModel(IMinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }

}
