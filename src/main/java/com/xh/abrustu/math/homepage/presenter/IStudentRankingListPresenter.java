/*
 * Empty interface; unlike the others here, it does not extend IBasePresenter.
 */
package com.xh.abrustu.math.homepage.presenter;

public interface IStudentRankingListPresenter {
}
