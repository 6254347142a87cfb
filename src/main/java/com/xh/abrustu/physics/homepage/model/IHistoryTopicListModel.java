/*
 * Declares no methods, so implementers take on no contract from it.
 */
package com.xh.abrustu.physics.homepage.model;

public interface IHistoryTopicListModel {
}
