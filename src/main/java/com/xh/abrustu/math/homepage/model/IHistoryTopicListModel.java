/*
 * Declares no members: an empty model interface for the history topic list.
 */
package com.xh.abrustu.math.homepage.model;

public interface IHistoryTopicListModel {
}
