/*
 * Empty contract; unlike the other presenter interfaces it does not extend IBasePresenter.
 */
package com.xh.abrustu.physics.homepage.presenter;

public interface IStudentRankingListPresenter {
}
