/*
 * Model for the mine screen that only holds the presenter passed to its constructor and has no
 * other behaviour.
 */
package com.xh.abrustu.chinese.mine.model.impl;

import com.xh.abrustu.chinese.mine.model.IMineModel;
import com.xh.abrustu.chinese.mine.presenter.IMinePresenter;

public class MineModel implements IMineModel {
    IMinePresenter minePresenter;

    public MineModel(IMinePresenter presenter) {
        this.minePresenter = presenter;
    }
}
