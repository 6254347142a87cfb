package com.xh.abrustu.english.bookstore.presenter;

/**
 *
 * 书城主页面Presenter抽象类
 *
 */

public interface IBookStoreActivityPresenter {
}
