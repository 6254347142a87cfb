package com.xh.abrustu.english.bookstore.presenter;

/**
 *
 * 热门同系列书籍
 *
 */

public interface IBookDetailSeriesBookPresenter {
}
