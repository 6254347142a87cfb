/*
 * Empty implementation of the student Chinese-basics catalog model contract.
 */
package com.xh.abrustu.chemistry.chinesebasics.model.impl;

import com.xh.abrustu.chemistry.chinesebasics.model.IStudentChineseBasicCataModel;

public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {
}
