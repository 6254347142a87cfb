/*
 * Implements the empty student model contract with a class that has no members.
 */
package com.xh.abrustu.biology.chinesebasics.model.impl;

import com.xh.abrustu.biology.chinesebasics.model.IStudentChineseBasicCataModel;

public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {
}
