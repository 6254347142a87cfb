package com.xh.abrustu.math.chinesebasics.model.impl;

import com.xh.abrustu.math.chinesebasics.model.IStudentChineseBasicCataModel;

/**
 * Implements the student catalog model interface with no state or methods.
 */
public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {
}
