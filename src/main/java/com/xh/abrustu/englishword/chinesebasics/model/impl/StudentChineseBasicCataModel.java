/*
 * Empty implementation of the student catalog model interface, with no fields or methods.
 */
package com.xh.abrustu.englishword.chinesebasics.model.impl;

import com.xh.abrustu.englishword.chinesebasics.model.IStudentChineseBasicCataModel;

public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {
}
