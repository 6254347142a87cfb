package com.xh.abrustu.englishword.bookstore.presenter;

/**
 * 同系列图书
 */
public interface IBookDetailSeriesBookPresenter {
}
