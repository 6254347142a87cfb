package com.xh.abrustu.biology.bookstore.model;

/**
 * 教材库首页数据model层接口
 */

public interface IBookStoreIndexModel{
}
