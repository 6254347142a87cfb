/*
 * Holds the presenter handed in at construction and implements a contract with no methods, so it
 * does no work itself.
 */
package com.xh.abrustu.chemistry.mine.model.impl;

import com.xh.abrustu.chemistry.mine.model.IMineModel;
import com.xh.abrustu.chemistry.mine.presenter.IMinePresenter;

public class MineModel implements IMineModel {

    IMinePresenter minePresenter;

    public MineModel(IMinePresenter iMinePresenter) {
        this.minePresenter = iMinePresenter;
    }
}
