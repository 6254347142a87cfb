/*
 * Holds the presenter given at construction and adds no behaviour, since IMineModel declares no
 * methods.
 */
package com.xh.abrustu.biology.mine.model.impl;

import com.xh.abrustu.biology.mine.model.IMineModel;
import com.xh.abrustu.biology.mine.presenter.IMinePresenter;

public class MineModel implements IMineModel {
    IMinePresenter minePresenter;

    public MineModel(IMinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }
}
