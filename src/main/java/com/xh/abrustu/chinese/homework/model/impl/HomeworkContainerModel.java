/*
 * Implements IHomeworkContainerModel as an empty class with no state or methods.
 */
package com.xh.abrustu.chinese.homework.model.impl;

import com.xh.abrustu.chinese.homework.model.IHomeworkContainerModel;

public class HomeworkContainerModel implements IHomeworkContainerModel {
}
