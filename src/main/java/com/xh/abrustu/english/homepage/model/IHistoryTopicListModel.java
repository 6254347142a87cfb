package com.xh.abrustu.english.homepage.model;

/**
 * 描述：查看历史做题的model层
 */
public interface IHistoryTopicListModel {
}
