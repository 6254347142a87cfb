package com.xh.abrustu.chinese.homepage.presenter.impl;

import com.xh.abrustu.chinese.homepage.presenter.IHistoryTopicListPresenter;
import com.xh.abrustu.chinese.homepage.ui.IHistoryTopicListView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Presenter of the page that hosts a finished game's topic list; the list itself is run by the
 * hosted TopicListFragment and its presenter.
 */
public class HistoryTopicListPresenter extends XhBasePresenter<IHistoryTopicListView> implements IHistoryTopicListPresenter {
}
