/*
 * Holds the presenter passed in at construction. The class adds no behaviour, since IMineModel
 * declares no methods.
 */
package com.xh.abrustu.englishword.mine.model.impl;

import com.xh.abrustu.englishword.mine.model.IMineModel;
import com.xh.abrustu.englishword.mine.presenter.IMinePresenter;

public class MineModel implements IMineModel {

    IMinePresenter minePresenter;
    public MineModel(IMinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }
}
