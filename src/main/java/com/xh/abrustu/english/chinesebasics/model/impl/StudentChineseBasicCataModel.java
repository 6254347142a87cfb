/*
 * An empty implementation of the student Chinese basics catalog model interface.
 */
package com.xh.abrustu.english.chinesebasics.model.impl;

import com.xh.abrustu.english.chinesebasics.model.IStudentChineseBasicCataModel;

public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {
}
