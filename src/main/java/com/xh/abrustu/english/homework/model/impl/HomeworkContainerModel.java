/*
 * Empty model for the homework container that only implements the interface.
 */
package com.xh.abrustu.english.homework.model.impl;

import com.xh.abrustu.english.homework.model.IHomeworkContainerModel;

public class HomeworkContainerModel implements IHomeworkContainerModel {
}
