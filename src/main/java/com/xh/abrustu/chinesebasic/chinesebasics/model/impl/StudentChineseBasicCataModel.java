/*
 * Implements the empty student model interface; it holds no state and defines no methods.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.model.impl;

import com.xh.abrustu.chinesebasic.chinesebasics.model.IStudentChineseBasicCataModel;

public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {

}
