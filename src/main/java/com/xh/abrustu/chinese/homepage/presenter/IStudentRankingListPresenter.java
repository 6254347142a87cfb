/*
 * Empty presenter type; unlike the others here it does not extend IBasePresenter.
 */
package com.xh.abrustu.chinese.homepage.presenter;

public interface IStudentRankingListPresenter {
}
