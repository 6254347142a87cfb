/*
 * Student catalog model with no state or behavior; it only implements the empty interface.
 */
package com.xh.abrustu.chinese.chinesebasics.model.impl;

import com.xh.abrustu.chinese.chinesebasics.model.IStudentChineseBasicCataModel;

public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {
}
