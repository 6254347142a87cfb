package com.xh.abrustu.english.mine.model.impl;

import com.xh.abrustu.english.mine.model.IMineModel;
import com.xh.abrustu.math.mine.presenter.IMinePresenter;

/**
 * Implements the method-less IMineModel and only holds the presenter from its constructor; no code
 * here reads it.
 */
public class MineModel implements IMineModel {
    IMinePresenter minePresenter;

    public MineModel(IMinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }
}
