/*
 * Implementation of the student catalog model contract, with no state or methods.
 */
package com.xh.abrustu.physics.chinesebasics.model.impl;

import com.xh.abrustu.physics.chinesebasics.model.IStudentChineseBasicCataModel;

public class StudentChineseBasicCataModel implements IStudentChineseBasicCataModel {

}
