/*
 * Model for the mine screen that only keeps the presenter passed to its constructor and declares
 * no operations.
 */
package com.xh.abrustu.physics.mine.model.impl;

import com.xh.abrustu.physics.mine.model.IMineModel;
import com.xh.abrustu.physics.mine.presenter.IMinePresenter;

public class MineModel implements IMineModel {
IMinePresenter minePresenter;
    public MineModel(IMinePresenter minePresenter) {
        this.minePresenter=minePresenter;
    }

}
