/*
 * Holds the mine presenter reference and adds no behavior beyond the empty IMineModel contract.
 */
package com.xh.abrustu.math.mine.model.impl;

import com.xh.abrustu.math.mine.model.IMineModel;
import com.xh.abrustu.math.mine.presenter.IMinePresenter;

public class MineModel implements IMineModel {
    IMinePresenter minePresenter;
    public MineModel(IMinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }
}
