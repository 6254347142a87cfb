package com.xh.abrustu.chinesebasic.homework.model;

/**
 * fileName: IHomeworkContainerModel
 * <p>
 *
 */
public interface IHomeworkContainerModel {

}
